/*
 * Tab bar item view that inflates an icon, a title and a count badge into itself and holds the
 * fragment class its tab shows. init supplies the icon, title and class, and it must run before
 * the tab is selected, because the fragment tag comes from the class name. The tab controller
 * stores the fragment it creates back on the button, so a later selection reattaches that
 * instance.
 */
package com.fenrazo.firedata.clf.TabBarController;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrazo.firedata.R;

public class TabbarButton extends FrameLayout {

    private Class<?> mClx;
    private String mTag;
    TextView tabDot;
    ImageView tabIcon;
    TextView tabTitle;
    /**
     * Null until the tab is first selected; the controller sets it after adding the fragment.
     */
    private Fragment mTargetFragment = null;



    public TabbarButton(@NonNull Context context) {
        super(context);
        initView();
    }

    public TabbarButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TabbarButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TabbarButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void init( @DrawableRes int resId, @StringRes int strId, Class<?> clx) {
        tabIcon.setImageResource(resId);
        tabTitle.setText(strId);

        mClx = clx;
        // The fully qualified class name serves as the fragment tag, so a null clx throws here.
        mTag = mClx.getName();
    }

    private void initView() {
        // Inflating with attachToRoot true makes this FrameLayout the parent of the item layout,
        // so the lookups below search its children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tabbar_item, this, true);
        tabIcon = (ImageView) findViewById(R.id.tab_icon);
        tabDot = (TextView) findViewById(R.id.tab_dot);
        tabTitle = (TextView) findViewById(R.id.tab_title);
    }


    @Override
    public void setSelected(boolean selected) {
        // Passing the state on to the icon and title lets their own selected-state styling follow
        // the tab.
        super.setSelected(selected);
        tabIcon.setSelected(selected);
        tabTitle.setSelected(selected);
    }

    public void showRedDot(int count) {
        // A zero or negative count hides the badge, but the text is still set; a count of 0 leaves
        // a hidden "0", and 3 shows "3".
        tabDot.setVisibility(count > 0 ? VISIBLE : GONE);
        tabDot.setText(String.valueOf(count));
    }

    public String getmTag() {
        return mTag;
    }

    public Class<?> getmClx() {
        return mClx;
    }

    public Fragment getmTargetFragment() {
        return mTargetFragment;
    }

    public void setmTargetFragment(Fragment mTargetFragment) {
        this.mTargetFragment = mTargetFragment;
    }
}
