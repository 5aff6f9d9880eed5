/*
 * Runs the same start sequence for each screen. It sets the content view from getContentView,
 * binds ButterKnife, passes the intent extras to initBundle, and calls initWidget and initData
 * only if initBundle accepted them. Helpers add short toasts, one modal wait dialog that is built
 * on first use and then reused, EventBus registration that tolerates repeated calls, and adding
 * fragments to a container.
 */
package com.fenrazo.firedata.common.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrazo.firedata.common.helper.DialogHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's activities: sets the content view, binds ButterKnife, reads the extras and then
 * builds the screen in initWidget and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private MaterialDialog mWaitDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // Binding comes before initBundle and initWidget so that bound fields can be used there.
        ButterKnife.bind(this);
        // A false result means the extras are unusable, so the screen closes at once.
        if (!initBundle(getIntent().getExtras())) {
            finish();
            return;
        }
        initWidget();
        initData();
    }

    protected abstract int getContentView();

    /**
     * bundle is null when the intent has no extras; the default accepts anything.
     */
    protected boolean initBundle(Bundle bundle) {
        return true;
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    public void showToast(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void showWaitingDialog() {
        if (mWaitDialog == null) {
            // cancelable(false) keeps back presses and outside taps from closing it, so only
            // hideWaitDialog dismisses it.
            mWaitDialog = DialogHelper.getProgressDialog(this, "加载中...", true).cancelable(false).build();
        }
        mWaitDialog.show();
    }

    protected void hideWaitDialog() {
        // Does nothing if the dialog was never shown.
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void addFragment(int containerId, Fragment fragment) {
        // commit schedules the transaction for later on the main thread and throws if the activity
        // has already saved its state.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }
}
