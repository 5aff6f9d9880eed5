/*
 * Bottom tab bar with three buttons, each tied to a fragment class, that swaps the matching
 * fragment into a container id supplied by the caller. setup must run before any selection: it
 * stores the manager, context and container id, removes other fragments already held by the
 * manager, then selects the home tab. Every selection goes through doSelect, which deselects the
 * previous button, detaches its fragment and attaches the new one. The new fragment is created on
 * first use and cached on its button. Tapping the tab that is already current goes to the reselect
 * listener and changes no fragments.
 */
package com.fenrazo.firedata.clf.TabBarController;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.base.fragment.BaseFragment;
import com.fenrazo.firedata.tab.home.HomeFragment;
import com.fenrazo.firedata.tab.me.MeFragment;
import com.fenrazo.firedata.tab.workplace.WorkplaceFragment;

import java.util.List;

public class TabFragment extends BaseFragment {

    private OnTabbarReselectListener mOnTabbarReselectListener;
    private int mContainerId;
    private FragmentManager mFragmentManager;
    private Context mContext;
    @BindView(R.id.tab_item_home)TabbarButton tabItemHome;
    @BindView(R.id.tab_item_workplace)TabbarButton tabItemWorkplace;
    @BindView(R.id.tab_item_me)
    TabbarButton tabItemMe;

    /**
     * Null until setup first selects home, so that first doSelect has no old button and no
     * fragment to detach.
     */
    private TabbarButton mCurTabbarButton;

    public interface OnTabbarReselectListener {
        void onReselect(TabbarButton tabbarButton);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tabbar;
    }

    protected void initWidget(View root) {
        super.initWidget(root);
        // Each button's tag becomes its fragment class name, which doTabChanged later uses as the
        // fragment tag.
        tabItemHome.init(  R.drawable.tab_icon_home, R.string.tabbar_item_title_homepage,
                HomeFragment.class);
        tabItemWorkplace.init(R.drawable.tab_icon_workplace, R.string.tabbar_item_title_workplace,
                WorkplaceFragment.class);
        tabItemMe.init( R.drawable.tab_icon_me, R.string.tabbar_item_title_me,
                MeFragment.class);
    }


    public void setup(Context cxt, FragmentManager fragmentManager, int containerViewId,
                      OnTabbarReselectListener reselectListener) {
        mContext = cxt;
        mFragmentManager = fragmentManager;
        mContainerId = containerViewId;
        mOnTabbarReselectListener = reselectListener;
        clearOldFragment();
        doSelect(tabItemHome);
    }

    public void select(int index){
        // A null tabItemMe means the views are not bound yet, so nothing is selected. Index 0
        // picks home, 1 picks workplace, and any other value, including negatives, picks me.
        if(tabItemMe!=null) {
            doSelect(index == 0 ? tabItemHome : index == 1 ? tabItemWorkplace : tabItemMe);
        }
    }

    /**
     * 清除老的fragment 填充框架时避免重复和重叠
     */
    private void clearOldFragment() {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        List<Fragment> fragments = mFragmentManager.getFragments();
        // A null or empty list means there is nothing to clear.
        if (fragmentTransaction == null || fragments == null || fragments.size() == 0) {
            return;
        }
        boolean doCommit = false;

        for (Fragment fragment : fragments) {
            // The tab bar fragment itself is kept, since it can be among the fragments of the same
            // manager.
            if (fragment != this && fragment != null) {
                fragmentTransaction.remove(fragment);
                doCommit = true;
            }
        }
        if (doCommit) {
            // commitNow applies the removals right away, before setup queues the transaction that
            // adds the home fragment. It runs only when something was removed.
            fragmentTransaction.commitNow();
        }
    }

    private void doSelect(TabbarButton newButton) {
        TabbarButton oldButton = null;
        if (mCurTabbarButton != null) {
            oldButton = mCurTabbarButton;
            // Tapping the current tab only reports a reselect; selection state and fragments stay
            // as they are.
            if (mCurTabbarButton == newButton) {
                onReselect(oldButton);
                return;
            } else {
                oldButton.setSelected(false);
            }
        }
        newButton.setSelected(true);
        doTabChanged(oldButton, newButton);
        mCurTabbarButton = newButton;
    }


    private void doTabChanged(TabbarButton oldButton, TabbarButton newButton) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (oldButton != null) {
            if (oldButton.getmTargetFragment() != null) {
                // Detaching keeps the instance in the manager, so selecting this tab again
                // reattaches the same fragment instead of creating a new one.
                ft.detach(oldButton.getmTargetFragment());
            }
        }
        if (newButton != null) {
            // On a tab's first selection its class is instantiated by name with no arguments and
            // cached on the button. Later selections reattach that instance.
            if (newButton.getmTargetFragment() == null) {
                Fragment fragment = Fragment.instantiate(mContext,
                        newButton.getmClx().getName(), null);
                ft.add(mContainerId, fragment, newButton.getmTag());
                newButton.setmTargetFragment(fragment);
            } else {
                ft.attach(newButton.getmTargetFragment());
            }
        }
        // commit is asynchronous, so the detach and attach take effect later on the main thread.
        ft.commit();

    }

    private void onReselect(TabbarButton tabbarButton) {
        if (mOnTabbarReselectListener != null) {
            mOnTabbarReselectListener.onReselect(tabbarButton);
        }
    }

    @OnClick({R.id.tab_item_me, R.id.tab_item_workplace, R.id.tab_item_home})
    public void onViewClicked(View view) {
        // Clicks on any of the three bound ids take the same doSelect path as select.
        if (view instanceof TabbarButton) {
            TabbarButton curButton = (TabbarButton) view;
            doSelect(curButton);
        }
    }
}
