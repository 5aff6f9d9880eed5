/*
 * Lists the alarm messages passed in through the fragment arguments and opens the detail screen
 * for a tapped one. The first list comes from the bundle in initData, and AlarmListActivity later
 * calls setDataSource to swap in newer messages. Pull-to-refresh is turned off and the adapter is
 * put in its no-more state, so only these two paths change the list.
 */
package com.fenrazo.firedata.tab.home.alarmlist;

import android.os.Bundle;
import android.view.View;

import com.fenrazo.firedata.common.base.adapter.BaseRecyclerAdapter;
import com.fenrazo.firedata.common.base.fragment.BaseRecyclerFragment;
import com.fenrazo.firedata.common.ui.EmptyLayout;
import com.fenrazo.firedata.service.GsonMsgBean;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmTypes;
import com.fenrazo.firedata.tab.home.piecealarm.DetailAlarmActivity;

import java.util.ArrayList;

public class AlarmListFragment extends BaseRecyclerFragment<GsonMsgBean> {

    private Integer sysCode;
    private Integer fireUnitId;

    ArrayList<GsonMsgBean> alarmDataSource;

    public static AlarmListFragment newInstance() {
        return new AlarmListFragment();
    }

    @Override
    protected BaseRecyclerAdapter<GsonMsgBean> getRecyclerAdapter() {
        return new AlarmListAdapter(getActivity(), BaseRecyclerAdapter.ONLY_FOOTER);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // sysCode and fireUnitId are kept only to pass on to DetailAlarmActivity when an item is
        // tapped.
        sysCode = bundle.getInt(AlarmListActivity.BUNDLE_SYS_CODE);
        fireUnitId = bundle.getInt(AlarmListActivity.BUNDLE_SYS_FIRE_UNIT_ID);
        // Carries the messages that AlarmListActivity.show put into the intent extras.
        alarmDataSource = bundle.getParcelableArrayList(AlarmListActivity.BUNDLE_ALARM_LIST);

    }

    @Override
    protected void initData() {
        super.initData();
        setListData();
        errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRefreshLayout.setEnabled(false);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(int position, long itemId) {
        GsonMsgBean bean = mAdapter.getItem(position);
        if (null != bean) {
            DetailAlarmActivity.show(getActivity(),sysCode,fireUnitId,bean);


        }
    }

    private void setListData() {
        // Unlike setDataSource, this does not clear the adapter first; it is called only from
        // initData.
        mAdapter.addAll(alarmDataSource);
        mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
        if (mAdapter.getCount() > 0) {
            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setErrorType(isNeedEmptyView() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
        }
    }


    public void setDataSource(AlarmTypes alarmTypes) {
        alarmDataSource = alarmTypes.getMsgBeans();
        // Cleared before adding, so the new messages replace the rows instead of being appended to
        // them.
        mAdapter.clear();
        mAdapter.addAll(alarmDataSource);
        mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
        // An empty list shows the no-data layout only when isNeedEmptyView allows it; otherwise
        // the error layout is hidden.
        if (mAdapter.getCount() > 0) {
            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setErrorType(isNeedEmptyView() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
        }
    }
}
