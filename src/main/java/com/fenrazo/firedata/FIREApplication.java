/*
 * Sets up process-wide services at startup: it keeps itself as a static singleton, installs the
 * crash handler, and initializes the account and HTTP helpers in every process. Only in the main
 * process does it also initialize notifications, start background auto-login and initialize the
 * Baidu map SDK.
 */
package com.fenrazo.firedata;

import com.baidu.mapapi.SDKInitializer;
import com.fenrazo.firedata.clf.communication.service.ServiceManager;
import com.fenrazo.firedata.common.account.AccountHelper;
import com.fenrazo.firedata.common.api.ApiHttpClient;
import com.fenrazo.firedata.common.base.BaseApplication;
import com.fenrazo.firedata.common.helper.NotificationHelper;

public class FIREApplication extends BaseApplication {

    private static FIREApplication instance;

    /**
     * Returns null until onCreate has run and assigned the instance.
     */
    public static synchronized FIREApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the crash handler and initBase run, so getInstance is non-null from this
        // point on.
        instance = this;
        AppCrashHandler.getInstance().init(this);
        initBase();
    }

    private void initBase() {
        AccountHelper.init(this);
        ApiHttpClient.init(this);
        // only the main process runs the full initialization
        if (getCurProcessName().equals(PROCESS_MAIN_APPLICATION)) {
            init();
        }
    }

    private void init() {
        NotificationHelper.init(this);
        ServiceManager.runInBackground(ServiceManager.LOGIN_IN_AUTO);
        initGis();
    }

    /**
     * Initializes the Baidu map SDK.
     */
    private void initGis() {
        SDKInitializer.initialize(this);
    }


}
