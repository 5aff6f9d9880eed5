/*
 * A ViewPager with its own adapter that shows the views last passed to setBannerViews, in order,
 * one page each. The adapter adds a view to the container when its page is created and removes it
 * when the page is destroyed, using the view itself as the page key.
 */
package com.fenrazo.firedata.clf.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through banner views.
 */
public class BannerView extends ViewPager {

    public interface OnBannerChangeListener {
        void onBannerChanged(int position);
    }

    /**
     * Holds the caller's views by reference, but in a separate list: later changes to the caller's
     * list don't show until setBannerViews is called again.
     */
    private final List<View> mViews = new ArrayList<>();

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself, so a page matches only its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViews.get(position));
                return mViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setBannerViews(List<? extends View> views) {
        mViews.clear();
        mViews.addAll(views);
        // Tells the pager that the count and pages may have changed after the list was replaced.
        getAdapter().notifyDataSetChanged();
    }
}
