/*
 * Shows a newer app Version's name and description and returns the user's choice. show starts this
 * activity for a result with REQUEST_CODE_UPDATE, from either a Fragment or an Activity.
 * initBundle then reads the Version back, initWidget fills the texts and wires both buttons, and
 * onClick sets the result and finishes.
 */
package com.fenrazo.firedata.tab.me.appUpdate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.base.activity.BaseActivity;
import com.fenrazo.firedata.common.bean.Version;

/**
 * Offers a newer version. Accepting returns RESULT_OK with the Version under "VERSION" to the
 * activity or fragment that called show; anything else cancels.
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener {
    public static final String BUNDLE_KEY_VERSION = "VERSION";
    /**
     * Callers match this code in onActivityResult.
     */
    public static final int REQUEST_CODE_UPDATE = 1;

    private Version mVersion;

    public static void show(Object context, Version version) {
        // Fragment is checked first so that the result comes back to that fragment's
        // onActivityResult; an object that is neither type starts nothing.
        if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;
            Intent intent = new Intent(fragment.getActivity(), UpdateActivity.class);
            intent.putExtra(BUNDLE_KEY_VERSION, version);
            fragment.startActivityForResult(intent, REQUEST_CODE_UPDATE);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, UpdateActivity.class);
            intent.putExtra(BUNDLE_KEY_VERSION, version);
            activity.startActivityForResult(intent, REQUEST_CODE_UPDATE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_update;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Returns true only when a Version came with the extras.
        mVersion = bundle == null ? null : (Version) bundle.getSerializable(BUNDLE_KEY_VERSION);
        return mVersion != null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.tv_update_title)).setText("发现新版本 " + mVersion.getCodeName());
        ((TextView) findViewById(R.id.tv_update_desc)).setText(mVersion.getDescr());
        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btn_update accepts, and the same Version is returned so the caller need not keep
        // its own copy; any other click, such as btn_cancel, cancels.
        if (v.getId() == R.id.btn_update) {
            Intent data = new Intent();
            data.putExtra(BUNDLE_KEY_VERSION, mVersion);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
