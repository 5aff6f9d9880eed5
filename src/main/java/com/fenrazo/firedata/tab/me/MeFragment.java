/*
 * Personal tab with bound profile, message and phone verification views. Of the six clickable ids,
 * only the settings icon does something: it opens the settings page in a SimpleBackActivity. Every
 * other id shows the tip_function_developing toast.
 */
package com.fenrazo.firedata.tab.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.base.fragment.BaseFragment;
import com.fenrazo.firedata.common.bean.SimpleBackPage;
import com.fenrazo.firedata.common.helper.UIHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment extends BaseFragment {
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.ll_display_my_profile)
    LinearLayout llDisplayMyProfile;
    @BindView(R.id.civ_face)
    CircleImageView civFace;
    @BindView(R.id.user_info_notice_message)
    TextView userInfoNoticeMessage;
    @BindView(R.id.ll_my_msg)
    LinearLayout llMyMsg;
    @BindView(R.id.ll_to_telephone_verify)
    LinearLayout llToTelephoneVerify;
    @BindView(R.id.iv_telephone_verify)
    ImageView ivTelephoneVerify;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * fm_record and fm_top have no bound field; they are wired only for clicks and fall through to
     * the default branch.
     */
    @OnClick({R.id.ll_display_my_profile, R.id.ll_my_msg, R.id.ll_to_telephone_verify, R.id.iv_setting, R.id.fm_record, R.id.fm_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                UIHelper.showSimpleBackActivity(mContext, SimpleBackPage.SETTING);
                break;
            default:
                showToast(R.string.tip_function_developing);
                break;
        }
    }
}
