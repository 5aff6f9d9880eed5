/*
 * Static entry points that start IMJService and CoreService with one of the four action strings,
 * doing nothing below API 21. runInBackground creates the single instance holding the application
 * context, and starts both services only when the stored login state is online; the overloads
 * without a Context read that instance, while the Context overloads work without it. The stop
 * methods send the given action through the same start path rather than stopping either service.
 */
package com.fenrazo.firedata.clf.communication.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.fenrazo.firedata.common.account.UserLoginState;
import com.fenrazo.firedata.common.base.BaseApplication;

/**
 * 用于管理软件模块服务和通信模块服务连接的管理类
 * 两个服务只在5.0及以上系统启动
 */

public class ServiceManager {
    //	用于标识软件模块服务服务启动的方式
    public static final String LOGIN_IN_MANUAL = "ACTION_MANUAL_LOGIN_IN";//手动
    /**
     * Both services' handleIntent compare against these exact strings, so changing one value
     * changes which branch runs.
     */
    public static final String LOGIN_IN_AUTO = "ACTION_AUTO_LOGIN_IN";//自动
    public static final String LOGIN_IN_DAEMON = "ACTION_START_BY_DAEMON";//守护进程拉起
    public static final String LOGIN_OUT_MANUAL = "HOUSE_ACTION_USER_LOGIN_OUT";//用户登出
    /**
     * Created once and never replaced, so later calls keep the context first passed in.
     */
    private static ServiceManager instance;
    private Context application;

    public static void runInBackground(String action) {
        init(BaseApplication.context(), action);
    }

    /**
     * 用户在线时将通信模块和业务模块服务都启动起来
     * 初始化这两个服务启动的管理类
     */
    private static void init(Context context, String action) {
        // The instance is created even when the user is offline, so the no-Context methods work
        // afterwards regardless of login state.
        if (instance == null) {
            instance = new ServiceManager(context);
        }
        if (UserLoginState.isOnline(context)) {
            ServiceManager.startIMJobService(action);
            ServiceManager.startCoreService(action);
        }
    }

    private ServiceManager(Context application) {
        this.application = application;
    }

    /**
     * 当手机系统大于等于5.0时，启动通信模块
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void startIMJobService(String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This check needs instance to exist; before runInBackground has run, instance is null
            // and this line throws NullPointerException instead of the IllegalArgumentException.
            if (instance.application == null) {
                throw new IllegalArgumentException("ServiceManager need init first");
            }
            IMJService.operateIM(instance.application, action);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void startIMJobService(Context context, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Usable before init, which is why the services' disconnect callbacks use this form
            // with themselves as context.
            if (context == null) {
                throw new IllegalArgumentException("ServiceManager need context !=null");
            }
            IMJService.operateIM(context, action);
        }
    }

    /**
     * 当使用软件模块主动退出登录，停止通信功能使用
     */
    public static void stopIMJobService(String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (instance.application == null) {
                throw new IllegalArgumentException("ServiceManager need init first");
            }
            // Whether the connection actually ends depends on the action, e.g. LOGIN_OUT_MANUAL
            // makes IMJService clear the login and close its connection.
            IMJService.operateIM(instance.application, action);
        }
    }

    /**
     * 当手机系统大于等于5.0时，启动软件模块服务
     */
    public static void startCoreService(String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (instance.application == null) {
                throw new IllegalArgumentException("ServiceManager need init first");
            }
            CoreService.operateCore(instance.application, action);
        }
    }

    public static void startCoreService(Context context, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (context == null) {
                throw new IllegalArgumentException("ServiceManager need context != null");
            }
            CoreService.operateCore(context, action);
        }
    }


    public static void stopCoreService(String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (instance.application == null) {
                throw new IllegalArgumentException("ServiceManager need init first");
            }
            CoreService.operateCore(instance.application, action);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void startJobIMRouting() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (instance.application == null) {
                throw new IllegalArgumentException("ServiceManager need init first");
            }
        }
    }
}
