/*
 * Starts screens from a context: the login screen through LoginActivity.show, any activity class
 * with a plain intent, or SimpleBackActivity set to one page.
 */
package com.fenrazo.firedata.common.helper;

import android.content.Context;
import android.content.Intent;

import com.fenrazo.firedata.common.account.activity.LoginActivity;
import com.fenrazo.firedata.common.base.activity.SimpleBackActivity;
import com.fenrazo.firedata.common.bean.SimpleBackPage;

/**
 * Opens the app's screens.
 */
public class UIHelper {

    public static void showLoginActivity(Context context) {
        LoginActivity.show(context);
    }

    public static void showActivity(Context context, Class<?> clx) {
        context.startActivity(new Intent(context, clx));
    }

    public static void showSimpleBackActivity(Context context, SimpleBackPage page) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        // Only the page value is sent, with no BUNDLE_KEY_ARGS, so the page's fragment gets null
        // arguments.
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
        context.startActivity(intent);
    }
}
