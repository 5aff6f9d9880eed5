/*
 * Turns the extras into one page. initBundle looks up the SimpleBackPage by the int under
 * BUNDLE_KEY_PAGE, and BaseActivity closes the screen when there are no extras or no page matches.
 * initWidget then sets the page's title and adds the page's fragment class, with the
 * BUNDLE_KEY_ARGS bundle as arguments, to lay_container.
 */
package com.fenrazo.firedata.common.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.bean.SimpleBackPage;

/**
 * Hosts the fragment of one SimpleBackPage, chosen by the page value under BUNDLE_KEY_PAGE, with
 * the arguments under BUNDLE_KEY_ARGS and the page's title.
 */
public class SimpleBackActivity extends DetailActivity {
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

    private SimpleBackPage mPage;
    private Bundle mArgs;

    @Override
    protected int getContentView() {
        return R.layout.activity_back_detail;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        // getInt gives 0 when the key is absent.
        mPage = SimpleBackPage.getPageByValue(bundle.getInt(BUNDLE_KEY_PAGE));
        mArgs = bundle.getBundle(BUNDLE_KEY_ARGS);
        return mPage != null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle(mPage.getmTitle());
        // Fragment.instantiate needs the page class to have a public no-argument constructor;
        // mArgs may be null when no args were sent.
        Fragment fragment = Fragment.instantiate(this, mPage.getClz().getName(), mArgs);
        addFragment(R.id.lay_container, fragment);
    }
}
