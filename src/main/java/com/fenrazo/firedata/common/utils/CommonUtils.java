/*
 * Static helpers used across the app: debug-only logging, a letters-and-digits check, the
 * installed package's version read through BaseApplication's context, and a grey filter for image
 * views.
 */
package com.fenrazo.firedata.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.Log;
import android.widget.ImageView;

import com.fenrazo.firedata.BuildConfig;
import com.fenrazo.firedata.common.base.BaseApplication;

public class CommonUtils {

    /**
     * Logs only in debug builds.
     */
    public static void debugLog(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }

    /**
     * True only for a non-empty run of ASCII letters and digits: "ab12" passes, while "", "a-1"
     * and null fail.
     */
    public static boolean isNumberOrLetter(String str) {
        return str != null && str.matches("[A-Za-z0-9]+");
    }

    /**
     * Both version getters fall back to "" or 0 when the package lookup fails.
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Flag 0 asks for no extra package details, since only the name and code are read.
     */
    private static PackageInfo getPackageInfo() {
        Context context = BaseApplication.context();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows the image in grey, for entries that are not available yet.
     */
    public static void setImgViewBgGray(ImageView imageView) {
        // Saturation 0 removes all colour, and the new filter replaces any colour filter already
        // on the view.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
