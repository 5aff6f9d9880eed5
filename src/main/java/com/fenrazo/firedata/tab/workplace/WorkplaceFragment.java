/*
 * Sets up the workplace tab, whose five entries are LinearLayouts each paired with an icon. After
 * the base setup in initWidget, the icons of four entries are grayed, and a click on any of the
 * five entries goes to onViewClicked. That method opens a page only for the net online state entry
 * and shows a "function developing" toast for the other four.
 */
package com.fenrazo.firedata.tab.workplace;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.base.fragment.BaseFragment;
import com.fenrazo.firedata.common.bean.SimpleBackPage;
import com.fenrazo.firedata.common.helper.UIHelper;
import com.fenrazo.firedata.common.utils.CommonUtils;

public class WorkplaceFragment extends BaseFragment {
    @BindView(R.id.iv_basic_facility)
    ImageView ivBasicFacility;
    @BindView(R.id.iv_net_online_state)
    ImageView ivNetOnlineState;
    @BindView(R.id.iv_statics_alarm)
    ImageView ivStaticsAlarm;
    @BindView(R.id.iv_statics_month)
    ImageView ivStaticsMonth;
    @BindView(R.id.iv_analysis_exception)
    ImageView ivAnalysisException;
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.ll_basic_facility)
    LinearLayout llBasicFacility;
    @BindView(R.id.ll_net_online_state)
    LinearLayout llNetOnlineState;
    @BindView(R.id.ll_statics_alarm)
    LinearLayout llStaticsAlarm;
    @BindView(R.id.ll_statics_month)
    LinearLayout llStaticsMonth;
    @BindView(R.id.ll_analysis_exception)
    LinearLayout llAnalysisException;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workplace;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        developingFunctions();
    }

    /**
     * 将开发中功能的图标置灰
     */
    private void developingFunctions() {
        // ivNetOnlineState is the one icon left in color, matching the one entry that
        // onViewClicked routes to a real page.
        CommonUtils.setImgViewBgGray(ivBasicFacility);
        CommonUtils.setImgViewBgGray(ivStaticsAlarm);
        CommonUtils.setImgViewBgGray(ivStaticsMonth);
        CommonUtils.setImgViewBgGray(ivAnalysisException);
    }


    /**
     * 非在建功能show toast: 开发中、敬请期待
     */
    @OnClick({R.id.ll_basic_facility, R.id.ll_net_online_state, R.id.ll_statics_alarm, R.id.ll_statics_month, R.id.ll_analysis_exception})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Only this entry opens a page: the ALL_TRANSMISSION_ONLINE_STATE page hosted in a
            // simple back activity.
            case R.id.ll_net_online_state:
                UIHelper.showSimpleBackActivity(mContext, SimpleBackPage.ALL_TRANSMISSION_ONLINE_STATE);
                break;

            // The four other bound entry ids land here, so adding a working entry means adding its
            // own case above this.
            default:
                showToast(R.string.tip_function_developing);
                break;
        }
    }
}
