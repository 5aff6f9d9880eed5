/*
 * Shows the alarm types of one fire unit in one system, each with its unread count, and keeps the
 * counts current from ResultProtocolBean events. show puts the system code and fire unit id in a
 * bundle, which becomes the AlarmTypeListFragment's arguments. Events for this system and unit are
 * stored through ArchStore, and the fragment then rebuilds its rows from the store. While the
 * fragment marks an alarm type as opened, events are skipped here; onResume clears that mark and
 * rebuilds the rows when the user comes back.
 */
package com.fenrazo.firedata.tab.home.alarmtype;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.base.activity.DetailActivity;
import com.fenrazo.firedata.service.GsonMsgBean;
import com.fenrazo.firedata.service.ResultProtocolBean;
import com.fenrazo.firedata.tab.home.alarmlist.AlarmListActivity;
import com.fenrazo.firedata.tab.home.model.ArchStore;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmSysWrapper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmTypeListActivity extends DetailActivity {
    public static final String TAG = "TAG";

    AlarmTypeListFragment mFragment;
    private int mSysCode;
    private int mFireUnitId;
    private Bundle mBundle;

    public static void show(Context cxt, int sysCode,int fireunitId) {
        Intent intent = new Intent(cxt, AlarmTypeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(AlarmListActivity.BUNDLE_SYS_CODE,sysCode);
        bundle.putInt(AlarmListActivity.BUNDLE_SYS_FIRE_UNIT_ID,fireunitId);
        intent.putExtras(bundle);
        cxt.startActivity(intent);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_container;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mBundle = bundle;
        // Both values filter events in onEvent; mBundle is passed unchanged to the fragment as its
        // arguments.
        mSysCode = bundle.getInt(AlarmListActivity.BUNDLE_SYS_CODE);
        mFireUnitId = bundle.getInt(AlarmListActivity.BUNDLE_SYS_FIRE_UNIT_ID);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        registerEventBus();
        mFragment = AlarmTypeListFragment.newInstance();
        mFragment.setArguments(mBundle);
        addFragment(R.id.lay_container, mFragment);


    }

    @Override
    protected void onResume() {
        super.onResume();
        onUiResume();
    }

    private void onUiResume() {
        // A value other than -1 means a row was tapped and AlarmListActivity was opened, so on
        // return the mark is cleared and the rows are rebuilt from the store.
        if (mFragment.getSelectAlarmType() != -1) {
            mFragment.setSelectAlarmType(-1);
            updateFragmentAdapter();
        }
    }

    @Override
    protected void onDestroy() {
        unRegisterEventBus();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultProtocolBean protocolBean) {
        Log.d(TAG, "onEvent: ");
        // First filter: either code must match this system, and the fire unit id string must equal
        // mFireUnitId written in decimal.
        if(
                (protocolBean.getSysTypeCode() == mSysCode || protocolBean.getOtherSysTypeCode() == mSysCode) &&
                        protocolBean.getFireUnitId().equals(mFireUnitId + "")) {

            if(mFragment.getSelectAlarmType() == -1) {
                int sysCode = protocolBean.getSysTypeCode();
                // Each code is stored only if it is defined, equals mSysCode and the parsed fire
                // unit id matches. For example, codes 4 and 7 with mSysCode 7 store only through
                // dealByCode(7).
                if (sysCode != ResultProtocolBean.SYS_TYPE_UNDEFINE
                        && mSysCode != ResultProtocolBean.SYS_TYPE_UNDEFINE && mSysCode == sysCode
                        && mFireUnitId == Integer.valueOf(protocolBean.getFireUnitId())) {
                    dealByCode(sysCode, protocolBean);
                }

                int otherSysCode = protocolBean.getOtherSysTypeCode();
                // When both codes are this system, the messages are stored once.
                if (otherSysCode != sysCode && otherSysCode != ResultProtocolBean.SYS_TYPE_UNDEFINE
                        && mSysCode != ResultProtocolBean.SYS_TYPE_UNDEFINE && mSysCode == otherSysCode
                        && mFireUnitId == Integer.valueOf(protocolBean.getFireUnitId())) {
                    dealByCode(otherSysCode, protocolBean);
                }
            }
        }

    }

    private void dealByCode(int code, ResultProtocolBean result) {
        // Non-positive codes and empty message lists are ignored, and the rows are refreshed only
        // when ArchStore returns a wrapper.
        if (code > 0) {
            List<GsonMsgBean> beans = result.getMsg();
            if(beans != null && beans.size() > 0) {
                AlarmSysWrapper wrapper = ArchStore.instance().addAlarmList(code,
                        Integer.valueOf(result.getFireUnitId()), beans, null);
                if (wrapper != null) {
                    updateFragmentAdapter();
                }
            }
        }
    }

    private void updateFragmentAdapter() {
        mFragment.updateAdapter();

    }

}
