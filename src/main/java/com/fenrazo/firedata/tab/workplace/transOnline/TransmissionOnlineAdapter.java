/*
 * Binds each ArchTransmission to a row inflated from item_list_sub_transmission_state. Each holder
 * looks up its four text views once when it is created. Each bind then fills in the name, online
 * state, system type and registration time.
 */
package com.fenrazo.firedata.tab.workplace.transOnline;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.base.adapter.BaseRecyclerAdapter;
import com.fenrazo.firedata.common.bean.ArchTransmission;

public class TransmissionOnlineAdapter extends BaseRecyclerAdapter<ArchTransmission> {
    public TransmissionOnlineAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
        // Passing false leaves attaching the row to the RecyclerView, so it is not added to the
        // parent here.
        return new TransmissionOnlineHolder(mInflater.inflate(R.layout.item_list_sub_transmission_state,
                parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ArchTransmission item, int position) {
        // The cast holds because onCreateDefaultViewHolder always returns this holder type.
        TransmissionOnlineHolder to = (TransmissionOnlineHolder) holder;
        to.tv_name.setText(item.getName());
        // Any online value other than 0 counts as online. Offline shows in red and online in blue.
        to.tv_online.setTextColor(item.getOnline() == 0 ?
                Color.RED : Color.BLUE);
        // The label uses the same zero test as the color, so red always shows "离线" and blue always
        // shows "在线".
        to.tv_online.setText(item.getOnline() == 0 ? "离线" : "在线");
        // %s prints a null value as the text "null".
        to.tv_sys_type.setText(String.format("系统类型：%s", item.getSysType()));
        to.tv_reg_time.setText(String.format("注册时间：%s", item.getRegisterTime()));
    }

    public class TransmissionOnlineHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are package-private, so onBindDefaultViewHolder reads them directly.
         */
        TextView tv_name, tv_online, tv_sys_type, tv_reg_time;

        public TransmissionOnlineHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_online = (TextView) itemView.findViewById(R.id.tv_online_state);
            tv_sys_type = (TextView) itemView.findViewById(R.id.tv_sys_type);
            tv_reg_time = (TextView) itemView.findViewById(R.id.tv_reg_time);
        }
    }
}
