/*
 * A centered white overlay with a spinner and a tip text, set through setErrorType. Loading shows
 * the spinner, error and no-data show only a tip, and HIDE_LAYOUT makes the whole layout GONE. The
 * layout listens to its own clicks and passes them to the listener from setOnLayoutClickListener
 * only in the error state.
 */
package com.fenrazo.firedata.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list while it loads, failed or is empty. Only the network error state passes taps on to
 * the listener, so that a tap retries.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar mLoading;
    private final TextView mTip;
    /**
     * Starts in the loading state with the spinner shown, but the tip stays empty until
     * setErrorType is first called.
     */
    private int mErrorType = NETWORK_LOADING;
    private OnClickListener mListener;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        mLoading = new ProgressBar(context);
        mTip = new TextView(context);
        addView(mLoading);
        addView(mTip);
        // The layout is its own click listener, so taps in states other than the error state are
        // consumed here and go no further.
        setOnClickListener(this);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public void setErrorType(int type) {
        mErrorType = type;
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        mLoading.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        // HIDE_LAYOUT and any unknown type keep the previous tip text; only the three cases below
        // set one.
        switch (type) {
            case NETWORK_ERROR:
                mTip.setText("网络错误，点击重试");
                break;
            case NETWORK_LOADING:
                mTip.setText("加载中...");
                break;
            case NODATA:
                mTip.setText("暂无数据");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (mErrorType == NETWORK_ERROR && mListener != null) {
            // The listener receives this layout as the clicked view.
            mListener.onClick(v);
        }
    }
}
