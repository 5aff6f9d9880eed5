/*
 * Stores the application context in a static field during onCreate, so code with no Context can
 * reach it through context() or show a short toast. It can also look up the name of the current
 * process.
 */
package com.fenrazo.firedata.common.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import java.util.List;

public class BaseApplication extends Application {

    public final String PROCESS_MAIN_APPLICATION = "com.fenrazo.firedata";

    static Context _context;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
    }

    /**
     * Gets the name by matching this process's pid against the running app processes from
     * ActivityManager. Returns null when that list is null or nothing matches.
     */
    protected String getCurProcessName() {
        int appPid = android.os.Process.myPid();
        String processName = null;

        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runApps = am.getRunningAppProcesses();
        if (runApps != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runApps) {
                if (appProcess.pid == appPid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        }
        return processName;
    }

    public synchronized static Context context() {
        return _context;
    }

    /**
     * Uses the stored context, so it only works after onCreate has set _context.
     */
    public static void showToast(String txt) {
        Toast.makeText(_context, txt, Toast.LENGTH_SHORT).show();
    }
}
