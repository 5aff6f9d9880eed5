/*
 * Wraps a RecyclerView in a pull-to-refresh frame with a classic header. A finished pull goes
 * through RecyclerPtrDefaultHandler to onRefresh and then to the listener's onRefreshing. A scroll
 * listener on the content calls onLoadMore once the list can no longer scroll down, but only if
 * load-more is on and neither a refresh nor a load is running. The caller must call onComplete
 * after each refresh or load: it tells the handler and the frame the work is done and clears the
 * loading flag, and until then no further load-more fires.
 */
package com.fenrazo.firedata.clf.JDRefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh frame around one RecyclerView. A pull runs onRefreshing through
 * RecyclerPtrDefaultHandler; reaching the end of the list runs onLoadMore while load-more is on.
 * onComplete ends either.
 */
public class JdRefreshLayout extends PtrFrameLayout implements RecyclerPtrDefaultHandler.OnRefreshListener {

    public interface RefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();
    }

    private final RecyclerPtrDefaultHandler mPtrHandler = new RecyclerPtrDefaultHandler();
    private RefreshLayoutListener mListener;
    private boolean mCanLoadMore;
    /**
     * Set when onLoadMore fires and cleared only in onComplete, so the repeated onScrolled calls
     * at the bottom start one load, not many.
     */
    private boolean mLoadingMore;

    public JdRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPtrHandler.setRefreshListener(this);
        setPtrHandler(mPtrHandler);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
        // The scroll listener is attached only when the content view is a RecyclerView; other
        // content still gets pull-to-refresh but never onLoadMore.
        if (getContentView() instanceof RecyclerView) {
            ((RecyclerView) getContentView()).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (mCanLoadMore && !mLoadingMore && !mPtrHandler.isRefreshing()
                            && !recyclerView.canScrollVertically(1) && mListener != null) {
                        mLoadingMore = true;
                        mListener.onLoadMore();
                    }
                }
            });
        }
    }

    public void setListener(RefreshLayoutListener listener) {
        mListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    @Override
    public void onRefresh() {
        if (mListener != null) {
            mListener.onRefreshing();
        }
    }

    public void onComplete() {
        mPtrHandler.onComplete();
        mLoadingMore = false;
        refreshComplete();
    }
}
