/*
 * A single guide slide whose only content is a background drawable set on the root view of
 * fragment_guide_base.
 */
package com.fenrazo.firedata.clf.guidePage;

import android.view.View;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.base.fragment.BaseFragment;

public class GuideBaseFragment extends BaseFragment {
    /**
     * Drawable resource id set by newInstance and applied to the root view in initWidget.
     */
    private int mBgResID;

    public static GuideBaseFragment newInstance(int bgResId){
        GuideBaseFragment guideBaseFragment = new GuideBaseFragment();
        guideBaseFragment.setBgResID(bgResId);
        return guideBaseFragment;
    }

    public void setBgResID(int bgResId) {
        mBgResID = bgResId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_base;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Runs after the layout is inflated, so the root view exists when the background is set.
        root.setBackgroundResource(mBgResID);
    }
}
