/*
 * Base for fragments that show a paged list with pull-to-refresh and load-more. initData wires up
 * the adapter, the refresh layout and the error layout, then starts a refresh. onRefreshing resets
 * curPageNumber to 1 and onLoadMore keeps it, and both call requestData, which subclasses fill in
 * to send the request with mHandler. mHandler decodes the body with getType as
 * ResultBean<PageBean<T>>, then either appends rows through setListData or shows error states, and
 * onFinish clears isRefreshing afterwards.
 */
package com.fenrazo.firedata.common.base.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.clf.JDRefresh.JdRefreshLayout;
import com.fenrazo.firedata.common.api.remote.CloudApi;
import com.fenrazo.firedata.common.base.adapter.BaseRecyclerAdapter;
import com.fenrazo.firedata.common.bean.base.PageBean;
import com.fenrazo.firedata.common.bean.base.ResultBean;
import com.fenrazo.firedata.common.ui.EmptyLayout;
import com.fenrazo.firedata.common.utils.TDevice;
import com.fenrazo.firedata.common.utils.gson.GsonHelper;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

/**
 * 支持刷新、加载更多的RecyclerView
 */
public abstract class BaseRecyclerFragment<T> extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener,
        View.OnClickListener, JdRefreshLayout.RefreshLayoutListener {

    /**
     * The next page to request, counted from 1. Every refresh sets it back to 1, and only
     * setListData advances it, after a full page.
     */
    protected int curPageNumber = 1;
    protected JdRefreshLayout mRefreshLayout;
    protected RecyclerView recyclerView;
    protected BaseRecyclerAdapter<T> mAdapter;
    protected EmptyLayout errorLayout;
    /**
     * True from onRefreshing until onComplete. It makes setListData replace the items instead of
     * appending, and makes onLoadMore keep the footer hidden.
     */
    protected boolean isRefreshing;

    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    protected void initWidget(View root) {
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        mRefreshLayout = (JdRefreshLayout) root.findViewById(R.id.recycler_view_layout);
        errorLayout = (EmptyLayout) root.findViewById(R.id.error_layout);
    }

    @Override
    protected void initData() {
        super.initData();

        // getRecyclerAdapter must not return null. The adapter is stored before any request so
        // mHandler and onRequestError can use it, and its footer starts hidden.
        mAdapter = getRecyclerAdapter();
        mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, false);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        errorLayout.setOnLayoutClickListener(this);
        mRefreshLayout.setListener(this);
        recyclerView.setLayoutManager(getLayoutManager());
        // Hides the soft keyboard as soon as the user starts dragging the list, but only when some
        // view holds focus.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                        TDevice.hideSoftKeyboard(getActivity().getCurrentFocus());
                    }
                }
            }

        });

        // With the empty view, the loading state shows and the refresh starts at once. Without it,
        // the layout is made visible and the refresh is posted to its queue, so it runs on a later
        // pass of the UI thread.
        if (isNeedEmptyView()) {
            errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            onRefreshing();
        } else {
            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    onRefreshing();
                }
            });
        }
    }

    /**
     * A tap on the error layout shows the loading state again and restarts from page 1.
     */
    @Override
    public void onClick(View view) {
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        onRefreshing();
    }

    protected boolean isNeedEmptyView() {
        return true;
    }

    @Override
    public void onRefreshing() {
        curPageNumber = 1;
        isRefreshing = true;
        mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
        requestData();
    }

    @Override
    public void onLoadMore() {
        // During a refresh the loading footer stays hidden, so a load-more that overlaps it shows
        // no spinner. Both requests still use the current curPageNumber.
        mAdapter.setState(isRefreshing ? BaseRecyclerAdapter.STATE_HIDE : BaseRecyclerAdapter.STATE_LOADING, true);
        requestData();
    }

    protected abstract BaseRecyclerAdapter<T> getRecyclerAdapter();

    /**
     * Does nothing here; subclasses send the request for curPageNumber.
     */
    protected void requestData() {
    }

    protected void onRequestFinish() {
        onComplete();
    }

    /**
     * Runs through onFinish after success or failure, and also at the start of onRequestError. So
     * a failed request stops the refresh indicator even before onFinish arrives.
     */
    protected void onComplete() {
        mRefreshLayout.onComplete();
        isRefreshing = false;
    }

    /**
     * The error view appears only when the list is empty. If items are already shown, a failed
     * load-more just ends the spinner and keeps the list.
     */
    protected void onRequestError() {
        onComplete();
        if (mAdapter.getItems().size() == 0) {
            if (isNeedEmptyView()) {
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
            mAdapter.setState(BaseRecyclerAdapter.STATE_INVALID_NETWORK, true);
        }
    }

    /**
     * Subclasses must return the full ResultBean<PageBean<T>> type, because mHandler decodes every
     * response with it.
     */
    protected Type getType() {
        return null;
    }

    protected TextHttpResponseHandler mHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                ResultBean<PageBean<T>> resultBean = GsonHelper.createGson().fromJson(responseString, getType());
                // A null data object throws here and ends up in onFailure. An unsuccessful result
                // or null rows ends the footer and keeps current items; with none, it is an error.
                if (resultBean != null && resultBean.isSuccess() && resultBean.getData().getRows() != null) {
                    setListData(resultBean);
                } else {
                    mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
                    onRequestError();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A decoding or processing error goes to onFailure, so it shows the same error
                // state as a network failure.
                onFailure(statusCode, headers, responseString, e);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        // onFinish comes after onSuccess or onFailure, so isRefreshing is still set while
        // setListData runs and is cleared only afterwards.
        @Override
        public void onFinish() {
            super.onFinish();
            onRequestFinish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            onRequestError();
        }

        // A cancelled request also ends the refresh state; without this, isRefreshing would stay
        // true.
        @Override
        public void onCancel() {
            super.onCancel();
            onRequestFinish();
        }
    };

    protected void setListData(ResultBean<PageBean<T>> resultBean) {
        // The page advances only on a full page of PAGE_SIZE rows. If page 1 returns 10 rows, the
        // next request asks for page 2. If it returns 7, the page stays at 1 and load-more is
        // switched off below.
        if (resultBean.getData().getRows().size() == CloudApi.PAGE_SIZE) {
            curPageNumber++;
        }

        // A refresh replaces every item and turns load-more back on, because an earlier short page
        // may have turned it off.
        if (isRefreshing) {
            mAdapter.clear();
            mAdapter.addAll(resultBean.getData().getRows());
            mRefreshLayout.setCanLoadMore(true); // 开启加载更多
        } else {
            mAdapter.addAll(resultBean.getData().getRows());
        }

        // A page of 7 rows turns load-more off and shows the no-more footer. A page of exactly 10
        // leaves it on, and if the next load-more returns 0 rows, that page turns it off.
        if (resultBean.getData().getRows() == null || resultBean.getData().getRows().size() < CloudApi.PAGE_SIZE) {
            mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
            mRefreshLayout.setCanLoadMore(false); // 关闭加载更多
        }

        // If the list is empty after a successful load, the no-data view shows only when the
        // subclass uses the empty view.
        if (mAdapter.getItems().size() > 0) {
            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            errorLayout.setErrorType(isNeedEmptyView() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
        }
    }

}
