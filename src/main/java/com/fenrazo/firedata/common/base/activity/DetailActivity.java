package com.fenrazo.firedata.common.base.activity;

import android.support.v7.app.ActionBar;

/**
 * A secondary screen with an action bar whose up button goes back.
 */
public abstract class DetailActivity extends BaseActivity {

    @Override
    protected void initWidget() {
        super.initWidget();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
