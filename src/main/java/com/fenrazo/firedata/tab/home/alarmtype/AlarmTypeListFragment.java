/*
 * Builds the list of alarm types for one fire unit in one system from ArchStore data and tracks
 * which type the user opened. initData finds the unit's AlarmFireUnit once and fills the rows from
 * its type map. updateAdapter rebuilds the rows from that same object when the hosting activity
 * sees new data. Tapping a row records its type in selectAlarmType, subtracts that type's unread
 * count from the unit's total and opens AlarmListActivity. The activity reads selectAlarmType to
 * pause event handling and resets it to -1 on resume.
 */
package com.fenrazo.firedata.tab.home.alarmtype;

import android.os.Bundle;
import android.view.View;

import com.fenrazo.firedata.common.base.adapter.BaseRecyclerAdapter;
import com.fenrazo.firedata.common.base.fragment.BaseRecyclerFragment;
import com.fenrazo.firedata.common.ui.EmptyLayout;
import com.fenrazo.firedata.service.GsonMsgBean;
import com.fenrazo.firedata.tab.home.alarmlist.AlarmListActivity;
import com.fenrazo.firedata.tab.home.model.ArchStore;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmFireUnit;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmSys;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//报警类型
public class AlarmTypeListFragment extends BaseRecyclerFragment<AlarmTypes> {

    private AlarmTypeListAdapter alarmTypeListAdapter;
    private Integer sysCode;
    private Integer fireUnitId;
    private AlarmFireUnit alarmFireUnit;

    private int selectAlarmType = -1; // -1: no alarm type opened

    public static AlarmTypeListFragment newInstance() {
        return new AlarmTypeListFragment();
    }

    @Override
    protected BaseRecyclerAdapter<AlarmTypes> getRecyclerAdapter() {
        // Created once and kept in a field, so zeroUnReadNum can read its items through the typed
        // adapter.
        if (alarmTypeListAdapter == null)
            alarmTypeListAdapter = new AlarmTypeListAdapter(getActivity(), BaseRecyclerAdapter.ONLY_FOOTER);
        return alarmTypeListAdapter;
    }

    public int getSelectAlarmType() {
        return selectAlarmType;
    }

    public void setSelectAlarmType(int selectAlarmType) {
        this.selectAlarmType = selectAlarmType;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        this.sysCode = bundle.getInt(AlarmListActivity.BUNDLE_SYS_CODE);
        this.fireUnitId = bundle.getInt(AlarmListActivity.BUNDLE_SYS_FIRE_UNIT_ID);


    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRefreshLayout.setEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        getAlarmFireUnit();
        setAlarmTypeData();
        errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }


    public void updateAdapter() {
        setAlarmTypeData();
    }


    /**
     * Looked up only from initData; if the system or the fire unit is not in the store,
     * alarmFireUnit stays null and the list shows no rows.
     */
    private void getAlarmFireUnit() {
        Map<Integer, AlarmSys> alarmSysMap = ArchStore.instance().getMapSysWithFireUnits();
        if (alarmSysMap.containsKey(sysCode)) {
            AlarmSys alarmSys = alarmSysMap.get(sysCode);
            if (alarmSys.getAlarmFireUnits().containsKey(fireUnitId)) {
                alarmFireUnit = alarmSys.getAlarmFireUnits().get(fireUnitId);
            }
        }

    }

    private void zeroUnReadNum(int type) {
        // Only the first row with the type is reset, and then the loop stops. For example, an
        // unread count of 4 lowers the unit's count by 4 and the row then shows 0.
        if(selectAlarmType != -1) {
            List<AlarmTypes> list = alarmTypeListAdapter.getItems();
            for (AlarmTypes alarmTypes : list) {
                if (alarmTypes.getAlarmType() == type) {
                    alarmFireUnit.deCreaseAlarmCount(alarmTypes.getUnReadAlarmCount());
                    alarmTypes.setUnReadAlarmCount(0);

                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(int position, long itemId) {
        AlarmTypes alarmTypes = mAdapter.getItem(position);
        if (alarmTypes != null) {
            // Set before zeroUnReadNum is called, because that method does nothing while
            // selectAlarmType is -1.
            selectAlarmType = alarmTypes.getAlarmType();
            zeroUnReadNum(selectAlarmType);

            ArrayList<GsonMsgBean> beans = alarmTypes.getMsgBeans();
            if (beans.size() > 0)
                AlarmListActivity.show(alarmTypes.getAlarmType(),getActivity(), sysCode, fireUnitId, beans);
        }
    }


    public void setAlarmTypeData() {
        mAdapter.clear();
        // Rows are rebuilt from scratch on every call. Types with no messages are skipped, and
        // each kept entry is stamped with its map key so a tap can tell which type it is. For
        // example, a map {1: three messages, 2: none} gives one row, of type 1.
        if (alarmFireUnit != null) {
            Map<Integer, AlarmTypes> listMap = alarmFireUnit.getMsgAlarmBeansWithTypeKey();
            if (listMap.size() > 0) {
                for (Map.Entry<Integer, AlarmTypes> entry : listMap.entrySet()) {
                    Integer type = entry.getKey();
                    AlarmTypes alarmTypes = entry.getValue();
                    List<GsonMsgBean> msgList = alarmTypes.getMsgBeans();

                    int count = msgList.size();
                    if (count > 0) {
                        alarmTypes.setAlarmType(type);
                        mAdapter.addItem(alarmTypes);
                    }
                }
            }
        }
        mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
        if (mAdapter.getCount() > 0) {
            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setErrorType(isNeedEmptyView() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
        }
    }

}
