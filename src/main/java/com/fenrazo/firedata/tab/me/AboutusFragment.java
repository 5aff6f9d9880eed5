/*
 * About page that shows the app version name and handles taps on four entries.
 */
package com.fenrazo.firedata.tab.me;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.base.fragment.BaseFragment;
import com.fenrazo.firedata.common.utils.CommonUtils;

public class AboutusFragment extends BaseFragment {

    @BindView(R.id.tv_version)
    protected TextView mTvVersion;

    @Override
    protected int getLayoutId() {
            return R.layout.fragment_aboutus;
        }


    /**
     * The grade, QR code and website cases break without doing anything; only tv_wechat reaches
     * the default branch and shows a toast.
     */
    @OnClick({ R.id.fm_grade, R.id.iv_app_qr, R.id.tv_website, R.id.tv_wechat})
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.fm_grade:  //去应用商店评分

                break;
            case R.id.iv_app_qr: //app二维码

                break;
            case R.id.tv_website://官网

                break;
            default:
                Toast.makeText(getActivity(), "具体相关正开发...", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // The version name from CommonUtils is appended to a fixed label.
        mTvVersion.setText("版本号 " + CommonUtils.getVersionName());
    }
}
