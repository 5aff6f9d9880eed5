/*
 * Holds the logged-in User and the saved credentials, and drives login and logout. init creates
 * one AccountHelper that holds the Application and an in-memory User, which getUser fills lazily
 * from SharePreferenceHelper. Most other static methods dereference that instance, so init must
 * run first. Credentials are written to a private preferences file and also through ConResolver
 * for the service side. Login stores the state, saves the user and can start the background
 * service; logout clears the caches, stops the core and IM services and broadcasts
 * LOGIN_OUT_MANUAL locally.
 */
package com.fenrazo.firedata.common.account;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.SharedPreferencesCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fenrazo.firedata.clf.communication.service.ServiceManager;
import com.fenrazo.firedata.clf.communication.service.resolver.ConResolver;
import com.fenrazo.firedata.common.api.ApiHttpClient;
import com.fenrazo.firedata.common.base.BaseApplication;
import com.fenrazo.firedata.common.bean.User;
import com.fenrazo.firedata.common.helper.SharePreferenceHelper;
import com.fenrazo.firedata.tab.home.model.ArchStore;

/*
 * 用户账号帮助类：更新缓存，退出等
 */

public class AccountHelper {

    /**
     * Name of the private SharedPreferences file that holds the last login name and password under
     * the two keys below.
     */
    public static final String PREFER_LOGIN_INFO = "PREFER_LOGIN_INFO";
    public static final String LOGIN_ACCOUNT_NAME = "LOGIN_ACCOUNT_NAME";
    public static final String LOGIN_ACCOUNT_PWD = "LOGIN_ACCOUNT_PWD";

    /**
     * Process-wide instance; it is null until init is called.
     */
    private static AccountHelper instance;
    private Application application;
    private User user;

    private AccountHelper(Application application) {
        super();
        this.application = application;
    }

    /**
     * The first call creates the instance without loading a user. Later calls reload the User from
     * preferences, replacing the in-memory copy.
     */
    public static void init(Application application){
        if (instance == null){
            instance = new AccountHelper(application);
        }else{
            instance.user = SharePreferenceHelper.loadFromSource(
                    instance.application, User.class);
        }
    }
    /**
     * Null returns false without touching the header or storage. Otherwise the jbfid header is set
     * on the shared HTTP client before saving, so it is set even if the save returns false. The
     * in-memory user is not replaced here.
     */
    public static boolean updateUserCache(User user){
        if (user == null)
            return false;
        ApiHttpClient.getCLIENT().addHeader("jbfid", user.getJbfid());

        return SharePreferenceHelper.save(instance.application, user);
    }

    /**
     * Never returns null. With no instance it returns a new empty User that is not kept. Otherwise
     * it loads once from preferences, falls back to an empty User, and keeps that result;
     * synchronized makes concurrent first calls share one load.
     */
    public static synchronized User getUser(){
        User user;
        if (instance == null){
            user = new User();
        }else{
            if (instance.user == null){
                instance.user = SharePreferenceHelper.loadFromSource(
                        instance.application, User.class);
            }
            if (instance.user == null)
                instance.user = new User();
            user = instance.user;
        }
        return user;
    }

    public static String getLoginName() {
        SharedPreferences setPreferences =
                instance.application.getSharedPreferences(PREFER_LOGIN_INFO, Context.MODE_PRIVATE);
        // Returns an empty value when no name has been saved yet.
        return setPreferences.getString(LOGIN_ACCOUNT_NAME,"");
    }

    public static String getLoginPWD() {
        SharedPreferences setPreferences =
                instance.application.getSharedPreferences(PREFER_LOGIN_INFO, Context.MODE_PRIVATE);
        return setPreferences.getString(LOGIN_ACCOUNT_PWD,"");
    }

    public static void updateAccountInfo(String userName, String userPwd) {
        SharedPreferences setPreferences =
                instance.application.getSharedPreferences(PREFER_LOGIN_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setPreferences.edit();
        editor.putString(LOGIN_ACCOUNT_NAME, userName);
        editor.putString(LOGIN_ACCOUNT_PWD, userPwd);
        // apply writes asynchronously; the ConResolver copies are written right after it without
        // waiting.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);

        // for service
        ConResolver.saveLoginName(instance.application,userName);
        ConResolver.saveLoginPwd(instance.application,userPwd);
    }

    /*
     * 过程：
     * 1>更新登录状态后缓存用户信息，用于判断后面一次登录操作是否有效；
     * 2>启动服务
     */
    public static boolean loginThenAction(User user, boolean runBgWork, String action){
        //更新用户缓存
        UserLoginState.updateLoginState(instance.application, ConResolver.STATE_LOGIN_ED);
        // The login state and jbfid are stored before the user is saved, so they are set even when
        // updateUserCache returns false.
        ConResolver.saveJbfId(instance.application, user.getJbfid());   //for service
        Log.d("TAG", "loginThenAction");
        // This result decides both the return value and whether the service starts; with runBgWork
        // false the method only persists data.
        boolean ret = updateUserCache(user);

        //启动连接服务
        if (ret && runBgWork){
            // LoginActivity passes LOGIN_IN_MANUAL as the action here.
            ServiceManager.runInBackground(action);
        }

        return ret;
    }

    /**
     * After this call, the next getUser reloads from storage or falls back to an empty User.
     */
    public static void clearUserCache() {
        SharePreferenceHelper.remove(instance.application,User.class);
        instance.user = null;
    }

    /**
     * Stops both services after clearing ArchStore and ConResolver, then sends LOGIN_OUT_MANUAL
     * through LocalBroadcastManager, so only receivers registered in this process get it.
     */
    private static void clearAndPostBroadcast(Application application){
        ArchStore.instance().clearUserExit();
        ConResolver.delete(instance.application);
        ServiceManager.stopCoreService(ServiceManager.LOGIN_OUT_MANUAL);
        ServiceManager.stopIMJobService(ServiceManager.LOGIN_OUT_MANUAL);
        Intent intent = new Intent(ServiceManager.LOGIN_OUT_MANUAL);
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
    }

    /*
    * 利用BaseApplication中context注销登录状态，清理缓存
    */
    public static void logOutBgMode(){
        // 清空app缓存信息
        clearUserCache();
        // 清空base应用缓存
        ConResolver.delete(BaseApplication.context());
        // 停止核心服务 ，和消息处理服务
        ServiceManager.stopCoreService(ServiceManager.LOGIN_OUT_MANUAL);
        // Unlike logOut, this path needs no View, sends no broadcast and leaves ArchStore
        // untouched.
        ServiceManager.stopIMJobService(ServiceManager.LOGIN_OUT_MANUAL);
    }

    //notify to user exit .
    public static void logOut(final View view, final Runnable runnable){
        // 清空app缓存信息
        clearUserCache();
        // 每300ms检查一次，缓存清空后再发送退出广播
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removing this runnable before any repost keeps at most one check pending on the
                // view.
                view.removeCallbacks(this);
                // Checks every 300 ms until the stored User is absent or has an empty jbfid. Only
                // then are the services stopped, the broadcast sent and the caller's runnable run.
                // For example, if the removal is visible at the first check, the runnable runs
                // about 300 ms after logOut is called.
                User localData = SharePreferenceHelper.load(
                        instance.application , User.class);
                //还没有清空
                if (localData != null && !TextUtils.isEmpty(localData.getJbfid())){
                    view.postDelayed(this,300);
                }else{
                    clearAndPostBroadcast(instance.application);
                    runnable.run();
                }
            }
        },300);
    }
}
