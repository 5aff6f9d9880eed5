/*
 * Fixes the app's folder name and its download directory under external storage.
 */
package com.fenrazo.firedata.common.utils;

import android.os.Environment;

import java.io.File;

public class AppConfig {
    //手机里面的路径
    public static final String APP_DEF_DIR = "/CloudFire";

    /**
     * This is computed once when the class loads and ends with a separator, so a file name can be
     * appended directly.
     */
    public static final String APP_DOWNLOAD_FILE_PATH = (Environment.getExternalStorageDirectory() + APP_DEF_DIR + File.separator + "download" + File.separator);
}
