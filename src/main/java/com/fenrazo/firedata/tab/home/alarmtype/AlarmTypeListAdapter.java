/*
 * Binds AlarmTypes entries to rows of item_list_sub_alarm_type, showing each type's text and its
 * unread alarm count. AlarmTypeHolder looks up the two text views once per row view.
 */
package com.fenrazo.firedata.tab.home.alarmtype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.base.adapter.BaseRecyclerAdapter;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmTypes;

public class AlarmTypeListAdapter extends BaseRecyclerAdapter<AlarmTypes> {

    public AlarmTypeListAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new AlarmTypeHolder(mInflater.inflate(R.layout.item_list_sub_alarm_type, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, AlarmTypes item, int position) {
        AlarmTypeHolder ah = (AlarmTypeHolder) holder;

        ah.tvAlarmType.setText(item.getTypeString());
        // The count is read on every bind, so the reset to 0 in
        // AlarmTypeListFragment.zeroUnReadNum shows once notifyDataSetChanged rebinds the rows.
        ah.tvUnreadCount.setText(String.format("未读报警数量:%d", item.getUnReadAlarmCount()));
    }

    public static class AlarmTypeHolder extends RecyclerView.ViewHolder {

        TextView tvAlarmType;
        TextView tvUnreadCount;

        public AlarmTypeHolder(View itemView) {
            super(itemView);
            tvAlarmType = (TextView) itemView.findViewById(R.id.tv_alarm_type);
            tvUnreadCount = (TextView) itemView.findViewById(R.id.tv_unread_count);
        }
    }
}
