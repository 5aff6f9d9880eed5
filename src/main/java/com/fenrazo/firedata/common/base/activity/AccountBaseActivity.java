/*
 * Lets the activities of a login flow close one another. Each instance registers a local receiver
 * in initData, and when any instance calls broadcastPrepared, every registered instance finishes,
 * the sender included. onDestroy removes the receiver. Subclasses also get a shared toast for
 * failed requests.
 */
package com.fenrazo.firedata.common.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.fenrazo.firedata.R;

/**
 * 需要登录操作的activity
 */
public abstract class AccountBaseActivity extends BaseActivity {

    public static final String ACTION_FINISH_LOGIN_PREPARE = "ACTION_FINISH_LOGIN_PREPARE";

    private BroadcastReceiver receiver;
    protected LocalBroadcastManager manager;

    @Override
    protected void initData() {
        super.initData();
        registerLocalReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manager != null && receiver != null) {
            manager.unregisterReceiver(receiver);
        }
    }

    /**
     * Returns false when manager was never set, which means initData has not run. Otherwise it
     * returns whether any registered receiver matched the action.
     */
    protected boolean broadcastPrepared() {
        if (manager != null) {
            Intent intent = new Intent();
            intent.setAction(ACTION_FINISH_LOGIN_PREPARE);
            return manager.sendBroadcast(intent);
        }

        return false;
    }

    private void registerLocalReceiver() {
        if (manager == null) {
            manager = LocalBroadcastManager.getInstance(this);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FINISH_LOGIN_PREPARE);

        // The receiver is built once and then reused, so a second registration adds the same
        // object rather than a new one.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();

                    if (ACTION_FINISH_LOGIN_PREPARE.equals(action)) {
                        finish();
                    }
                }
            };
        }

        manager.registerReceiver(receiver, filter);
    }

    /**
     * Prints the stack trace when a throwable is given, and shows the same error text whatever the
     * cause.
     */
    protected void requestFailureHint(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        showToast(R.string.tip_request_error_hint);
    }
}
