/*
 * Displays one alarm taken from the fragment arguments and resolves its device type name.
 * initBundle reads the system code, fire unit id and GsonMsgBean, initWidget finds the
 * EmptyLayout, and initData fills the text views and looks the type name up in BasicDataStore. On
 * a cache miss, initData requests the system's type list through CloudApi. The handler parses the
 * reply, caches the list and lets setDevTypeName pick the entry whose code equals devTypeCode.
 * Meanwhile the EmptyLayout shows loading until the request finishes.
 */
package com.fenrazo.firedata.tab.home.piecealarm;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.api.remote.CloudApi;
import com.fenrazo.firedata.common.base.fragment.BaseFragment;
import com.fenrazo.firedata.common.bean.DevTypeBean;
import com.fenrazo.firedata.common.bean.base.ResultBean;
import com.fenrazo.firedata.common.ui.EmptyLayout;
import com.fenrazo.firedata.common.utils.gson.GsonHelper;
import com.fenrazo.firedata.service.GsonMsgBean;
import com.fenrazo.firedata.tab.home.alarmlist.AlarmListActivity;
import com.fenrazo.firedata.tab.home.model.BasicDataStore;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

public class DetailAlarmFragment extends BaseFragment{
    private Integer sysCode;
    private Integer fireUnitId;
    private GsonMsgBean gsonMsgBean;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_dev_type)
    TextView tvDevType;
    @BindView(R.id.tv_dev_stat)
    TextView tvDevStat;
    @BindView(R.id.tv_dev_desc)
    TextView tvDevDesc;
    @BindView(R.id.tv_time_occur_stat)
    TextView tvTimeOccurStat;
    /**
     * This view is not bound by Butter Knife; initWidget looks it up by id, so initData must not
     * run before initWidget.
     */
    EmptyLayout emptyLayout;
    /**
     * Kept in a field because the network callback runs after initData returns and compares list
     * entries against this value.
     */
    private int devTypeCode;

    public static DetailAlarmFragment newInstance() {
        return new DetailAlarmFragment();
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Bundle.getInt yields 0 when the key is absent, so a missing system code or unit id
        // becomes 0 rather than null.
        sysCode = bundle.getInt(AlarmListActivity.BUNDLE_SYS_CODE);
        fireUnitId = bundle.getInt(AlarmListActivity.BUNDLE_SYS_FIRE_UNIT_ID);
        gsonMsgBean = bundle.getParcelable(AlarmListActivity.BUNDLE_ALARM_ONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_alarm;
    }

    @Override
    protected void initWidget(View root) {
        emptyLayout = (EmptyLayout) root.findViewById(R.id.error_layout);
    }

    @Override
    protected void initData() {
        super.initData();

        // Needs the bean from the arguments; if BUNDLE_ALARM_ONE is missing, gsonMsgBean is null
        // and this line throws.
        devTypeCode = gsonMsgBean.getDevTypeCode();
        tvTitle.setText(GsonMsgBean.getAlarmTitle(gsonMsgBean));
        tvDevStat.setText(gsonMsgBean.getStat());
        tvDevDesc.setText(gsonMsgBean.getDescr());
        tvTimeOccurStat.setText(gsonMsgBean.getTime());

        // Use the cached device type name, otherwise load the type list for this system
        String devTypeName = BasicDataStore.instance().getDevTypeName(sysCode,devTypeCode);
        if(devTypeName!=null){
            tvDevType.setText(devTypeName);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }else{
            // Set before the request starts. onFinish hides the layout whether the request
            // succeeds or fails.
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            CloudApi.getDevTypeList(sysCode,handler);
        }

    }


    /**
     * A single handler instance serves every request from this fragment; its callbacks read
     * sysCode and devTypeCode at the moment they run.
     */
    private TextHttpResponseHandler handler = new TextHttpResponseHandler() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                Type jsonType = new TypeToken<ResultBean<List<DevTypeBean>>>() {
                }.getType();
                ResultBean<List<DevTypeBean>> resultBean = GsonHelper.createGson().fromJson(responseString, jsonType);
                // The cache is filled and the name set only for a successful result with at least
                // one entry; in every other case tvDevType keeps its layout text.
                if (resultBean.isSuccess()) {
                    List<DevTypeBean> beans = resultBean.getData();
                    if(beans.size()>0){
                        BasicDataStore.instance().addDevTypeList(sysCode,beans);
                        setDevTypeName(beans);
                    }
                }
            } catch (Exception e) {
                // A parse error, or a null data list reaching size(), ends up here and is passed
                // to onFailure along with the exception.
                e.printStackTrace();
                onFailure(statusCode, headers, responseString, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }
    };

    /**
     * Scans in list order and stops at the first entry whose code equals devTypeCode; with
     * devTypeCode 3 and codes 1, 3, 3, the first 3 wins. If nothing matches, or the list is null,
     * the view is left unchanged.
     */
    private void setDevTypeName(List<DevTypeBean> beans){
        if(beans!=null){
            for (DevTypeBean bean:beans) {
                if(bean.getCode()==devTypeCode){
                    tvDevType.setText(bean.getType());
                    return;
                }
            }
        }
    }

}
