/*
 * Tracks whether a pull-to-refresh is in progress and forwards the frame's refresh start to one
 * registered listener. The flag is set when a refresh begins and is cleared by onComplete or
 * setRefreshing(false) once loading ends.
 */
package com.fenrazo.firedata.clf.JDRefresh;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class RecyclerPtrDefaultHandler extends PtrDefaultHandler {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mRefreshListener;
    private boolean mRefreshing;

    public void setRefreshListener(OnRefreshListener onRefreshListener) {
        mRefreshListener = onRefreshListener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.mRefreshing = refreshing;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mRefreshing = true;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        } else {
            // With no listener, nothing would ever end this refresh, so the flag is reset at once.
            mRefreshing = false;
        }
    }

    public void onComplete() {
        mRefreshing = false;
    }
}
