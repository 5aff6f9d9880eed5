/*
 * Device helpers: a connectivity check through the application context, and hiding the soft
 * keyboard for a given view.
 */
package com.fenrazo.firedata.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenrazo.firedata.common.base.BaseApplication;

public class TDevice {

    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online, and no active network gives false.
        return info != null && info.isConnectedOrConnecting();
    }

    public static void hideSoftKeyboard(View view) {
        // A null view is ignored; otherwise the keyboard is hidden for that view's window.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
