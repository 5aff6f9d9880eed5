/*
 * Shows the transmission records as a paged list. requestData asks CloudApi for the page at
 * curPageNumber and sends the reply to mHandler, not back to the caller. getType gives the reply's
 * shape as a Gson type, and getRecyclerAdapter supplies the row adapter.
 */
package com.fenrazo.firedata.tab.workplace.transOnline;

import com.fenrazo.firedata.common.api.remote.CloudApi;
import com.fenrazo.firedata.common.base.adapter.BaseRecyclerAdapter;
import com.fenrazo.firedata.common.base.fragment.BaseRecyclerFragment;
import com.fenrazo.firedata.common.bean.ArchTransmission;
import com.fenrazo.firedata.common.bean.base.PageBean;
import com.fenrazo.firedata.common.bean.base.ResultBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AllTransmissionOnlineFragment extends BaseRecyclerFragment<ArchTransmission> {

    @Override
    protected void requestData() {
        // curPageNumber and mHandler come from the base class, so paging state lives there.
        CloudApi.requestAllTransmissionState(curPageNumber, mHandler);
    }

    @Override
    public void onRefreshing() {
        super.onRefreshing();
    }

    @Override
    public void onItemClick(int position, long itemId) {

    }

    @Override
    protected Type getType() {
        // The anonymous subclass keeps the full nested generic type, which erasure would otherwise
        // drop.
        return new TypeToken<ResultBean<PageBean<ArchTransmission>>>() {
        }.getType();
    }

    @Override
    protected BaseRecyclerAdapter<ArchTransmission> getRecyclerAdapter() {
        return new TransmissionOnlineAdapter(mContext, BaseRecyclerAdapter.ONLY_FOOTER);
    }
}
