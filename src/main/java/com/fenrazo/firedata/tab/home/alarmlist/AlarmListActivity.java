/*
 * Shows the alarm messages of one alarm type for one fire unit in one system, and keeps that list
 * current as results arrive on the event bus. show packs the system code, fire unit id, alarm type
 * and first messages into the intent. initBundle reads them back, and initWidget hands the same
 * bundle to an AlarmListFragment as its arguments. Each ResultProtocolBean event is tried against
 * both of its system codes. A match is stored through ArchStore, and the stored entry for this
 * alarm type replaces the fragment's list.
 */
package com.fenrazo.firedata.tab.home.alarmlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.base.activity.DetailActivity;
import com.fenrazo.firedata.service.GsonMsgBean;
import com.fenrazo.firedata.service.ResultProtocolBean;
import com.fenrazo.firedata.tab.home.model.ArchStore;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmFireUnit;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmSysWrapper;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmListActivity extends DetailActivity {

    /**
     * Extra keys; AlarmListFragment and the alarm type screens read and write bundles using these
     * same keys.
     */
    public static String BUNDLE_SYS_CODE = "BUNDLE_SYS_CODE";
    public static String BUNDLE_SYS_FIRE_UNIT_ID = "BUNDLE_SYS_FIREUNIT_ID";
    public static String BUNDLE_ALARM_LIST = "BUNDLE_ALARM_LIST";
    public static String BUNDLE_ALARM_ONE = "BUNDLE_ALARM_ONE";
    public static String BUNDLE_ALARM_TYPE = "BUNDLE_ALARM_TYPE";


    private int mSysCode;
    private int mFireUnitId;

    private Bundle mBundle;
    private int mAlarmType;


    AlarmListFragment mFragment;

    @Override
    protected boolean initBundle(Bundle bundle) {
        // The whole bundle is kept because initWidget hands it to the fragment, which reads the
        // alarm list from it.
        mBundle = bundle;
        mSysCode = bundle.getInt(BUNDLE_SYS_CODE);
        mFireUnitId = bundle.getInt(BUNDLE_SYS_FIRE_UNIT_ID);
        mAlarmType = bundle.getInt(BUNDLE_ALARM_TYPE);

        return true;
    }

    public static void show(int alarmType,Context cxt, Integer sysCode, Integer fireUnitId,
                            ArrayList<GsonMsgBean> beans) {
        Intent intent = new Intent(cxt, AlarmListActivity.class);
        intent.putExtra(BUNDLE_SYS_CODE, sysCode);
        intent.putExtra(BUNDLE_SYS_FIRE_UNIT_ID, fireUnitId);
        intent.putParcelableArrayListExtra(BUNDLE_ALARM_LIST, beans);
        intent.putExtra(BUNDLE_ALARM_TYPE, alarmType);
        cxt.startActivity(intent);


    }


    @Override
    protected int getContentView() {
        return R.layout.activity_container;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Registered here and unregistered in onDestroy, so onEvent only runs between these two
        // points.
        registerEventBus();

        mFragment = AlarmListFragment.newInstance();
        mFragment.setArguments(mBundle);
        addFragment(R.id.lay_container, mFragment);
    }

    @Override
    protected void onDestroy() {
        unRegisterEventBus();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultProtocolBean protocolBean) {

        int sysCode = protocolBean.getSysTypeCode();
        dealResultBean(sysCode, protocolBean);

        int otherSysCode = protocolBean.getOtherSysTypeCode();
        // When both codes are equal the bean is handled once. For example, with sysCode 3,
        // otherSysCode 5 and this screen on system 5, only the second call stores anything, since
        // dealResultBean ignores any code other than mSysCode.
        if (otherSysCode != sysCode) {
            dealResultBean(otherSysCode, protocolBean);
        }

    }


    private void dealResultBean(int code, ResultProtocolBean result) {
        // Accepts only a positive code equal to this screen's system, and a fire unit id string
        // equal to mFireUnitId written in decimal, e.g. "12" for 12.
        if (code > 0 && code == mSysCode &&
                result.getFireUnitId().equals(mFireUnitId + "")) {
            List<GsonMsgBean> beans = result.getMsg();
            if (beans != null && beans.size() > 0) {
                AlarmSysWrapper wrapper = ArchStore.instance().addAlarmList(code,Integer.valueOf(result.getFireUnitId())
                        , mAlarmType, beans);
                if (wrapper != null) {
                    AlarmFireUnit fireUnit = wrapper.getFireUnit();
                    Map<Integer, AlarmTypes> alarmTypesMap = fireUnit.getMsgAlarmBeansWithTypeKey();
                    // Only this screen's alarm type is pushed to the fragment; if the stored unit
                    // has no entry for it, the list stays as it was.
                    Integer key = mAlarmType;
                    if (alarmTypesMap.containsKey(key)) {
                        AlarmTypes alarmTypes = alarmTypesMap.get(key);
                        mFragment.setDataSource(alarmTypes);
                    }

                }
            }
        }
    }
}
