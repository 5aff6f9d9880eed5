/*
 * Binds alarm messages to rows of item_list_sub_alarm, showing each message's title, state and
 * time. AlarmHolder looks up the three text views once per row view, so binding only sets text.
 */
package com.fenrazo.firedata.tab.home.alarmlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.base.adapter.BaseRecyclerAdapter;
import com.fenrazo.firedata.service.GsonMsgBean;

public class AlarmListAdapter extends BaseRecyclerAdapter<GsonMsgBean> {
    public AlarmListAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new AlarmHolder(mInflater.inflate(R.layout.item_list_sub_alarm, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, GsonMsgBean item, int position) {
        AlarmHolder ah = (AlarmHolder) holder;

        // The title is built by GsonMsgBean.getAlarmTitle from the whole item; state and time are
        // shown exactly as the item returns them.
        ah.tv_title.setText(GsonMsgBean.getAlarmTitle(item));
        ah.tv_stat.setText(item.getStat());
        ah.tv_time.setText(item.getTime());
    }

    public static class AlarmHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_stat;
        private TextView tv_time;

        public AlarmHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_stat = (TextView) itemView.findViewById(R.id.tv_stat);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

        }
    }
}
