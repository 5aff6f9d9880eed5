/*
 * Keeps the long-lived server connection for a logged-in user and relays what arrives on it to
 * CoreService. A login action reads the stored credentials and calls CloudApi.login, and the
 * response handler opens an MNClientHelper connection on the topic returned for the user;
 * stateLogic, guarded in firstConnectRemote, lets only one such attempt run at a time. Protocol
 * events posted on EventBus are parsed in onIMEvent, acknowledged over the connection and passed
 * to CoreService through the ICoreService binder, which this service keeps bound. A logout or a
 * remote-login command clears the login name, resets stateLogic and closes the connection.
 */
package com.fenrazo.firedata.clf.communication.service;

import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.fenrazo.firedata.clf.communication.service.base.BaseJobService;
import com.fenrazo.firedata.clf.communication.service.resolver.ConResolver;
import com.fenrazo.firedata.clf.communication.uitils.DataParserUtil;
import com.fenrazo.firedata.common.account.UserLoginState;
import com.fenrazo.firedata.common.api.remote.CloudApi;
import com.fenrazo.firedata.common.base.BaseApplication;
import com.fenrazo.firedata.common.bean.User;
import com.fenrazo.firedata.common.bean.base.ResultBean;
import com.fenrazo.firedata.common.utils.CommonUtils;
import com.fenrazo.firedata.common.utils.TDevice;
import com.fenrazo.firedata.common.utils.gson.GsonHelper;
import com.fenrazo.firedata.mina.MNClientHelper;
import com.fenrazo.firedata.mina.base.StateLogic;
import com.fenrazo.firedata.mina.bean.BaseJsonProtocol;
import com.fenrazo.firedata.mina.protocol.CommMsg;
import com.fenrazo.firedata.service.ICoreService;
import com.fenrazo.firedata.service.ResultProtocolBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通信服务：登录后建立长连接，并把收到的协议交给核心服务
 */

public class IMJService extends BaseJobService {
    public static final String TAG = "IMJService";
    private boolean mbBindCore = false;//是否已经绑定了软件服务
    private boolean mbUserHasLogin;//用户是否已经登陆了，这儿为了防止守护进程唤醒该服务
    /**
     * Last jbfId read from storage; onSuccess only saves the server's value when it differs, e.g.
     * a stored null against any returned id always triggers a save.
     */
    private String mJbfId;
    /**
     * Null whenever no user is logged in here: set in firstConnectRemote, cleared by
     * clearUserExit.
     */
    private String mLoginName;
    private String mLoginPwd;
    /**
     * Set only when connWithCoreService connects and not cleared when it disconnects, so it keeps
     * the old proxy until a rebind replaces it.
     */
    private ICoreService iCoreService;
    //指示当前状态是不是在获取远程连接中
    // CONNECT_CONNECTING 指示即将执行远程连接or正在执行
    // CONNECT_STOP 空闲，或最近连接失败
    private int stateLogic;
    /**
     * Null until the first login response carries a topic; clearUserExit closes it but keeps the
     * reference.
     */
    private MNClientHelper clientHelper;//IO数据通信


    /**
     * Every path that ends without connecting resets stateLogic to CONNECT_STOP so that
     * firstConnectRemote can run again. After a successful connect it stays CONNECT_CONNECTING.
     */
    private TextHttpResponseHandler handler = new TextHttpResponseHandler() {
        @Override
        public void onCancel() {
            super.onCancel();
            stateLogic = StateLogic.CONNECT_STOP;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            stateLogic = StateLogic.CONNECT_STOP;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Log.d(TAG, "topic:" + responseString);
            try {
                // TypeToken keeps the generic ResultBean<User> type, which a plain class literal
                // would lose to erasure.
                Type type = new TypeToken<ResultBean<User>>() {
                }.getType();
                ResultBean<User> userResultBean = GsonHelper.createGson().fromJson(responseString, type);
                if (userResultBean.isSuccess()) {
                    User user = userResultBean.getData();
                    if (user != null) {
                        String jbfId = user.getJbfid();
                        if (!jbfId.equals(mJbfId)) {
                            ConResolver.saveJbfId(IMJService.this, jbfId);
                        }
                    }
                    String tp = user.getTopic();
                    // A logout while the request was out has cleared the login name.
                    if (!TextUtils.isEmpty(tp) && mLoginName != null) {
                        // Returns with stateLogic still CONNECT_CONNECTING. Later login actions
                        // are then ignored until clearUserExit resets the state.
                        clientHelper = MNClientHelper.getInstance(mLoginName, tp);
                        clientHelper.connect();
                        return;
                    }
                }
                stateLogic = StateLogic.CONNECT_STOP;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while parsing or connecting goes through onFailure, so stateLogic
                // is reset to CONNECT_STOP instead of staying busy.
                onFailure(statusCode, headers, responseString, e);
            }
        }
    };
    private ServiceConnection connWithCoreService = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Mirrors CoreService: clears the flag, restarts CoreService with the daemon action
            // and binds again.
            IMJService.this.mbBindCore = false;
            ServiceManager.startCoreService(IMJService.this, ServiceManager.LOGIN_IN_DAEMON);
            bindCoreService();
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // asInterface returns either a proxy or the local object depending on where
            // CoreService runs; either way calls go through the ICoreService methods.
            iCoreService = ICoreService.Stub.asInterface(iBinder);
            IMJService.this.mbBindCore = true;
        }
    };

    /**
     * 用于控制启动隔离器通信服务
     */
    public static void operateIM(Context context, String action) {
        Intent intent = new Intent();
        intent.setClass(context, IMJService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    private void bindCoreService() {
        Intent intent = new Intent(this, CoreService.class);
        // As in CoreService, BIND_ABOVE_CLIENT is used without BIND_AUTO_CREATE, so the connection
        // forms once CoreService has been started.
        bindService(intent, connWithCoreService, BIND_ABOVE_CLIENT);
    }

    @Override
    public void onDestroy() {
        if (mbBindCore) unbindService(connWithCoreService);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Without this, stateLogic would keep its default of CONNECT_CONNECTING, which means busy,
        // and firstConnectRemote would always return early.
        stateLogic = StateLogic.CONNECT_STOP;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        startRouting();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags,
                              int startId) {
        if (!mbBindCore)
            bindCoreService();//绑定软件模块服务
        if (intent != null) {
            // Blocks the calling thread, which for onStartCommand is the main thread, for 3000 ms
            // before each intent is handled; the bind request above goes out first.
            SystemClock.sleep(3000);
            handleIntent(intent);
        }

        return START_STICKY;//当服务进程被杀，AMS安排系统重新创建服务，但是不会传递Intent
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEvent(final BaseJsonProtocol baseJsonProtocol) {
        DataParserUtil.parseProtocol(baseJsonProtocol.getJsonString(), new DataParserUtil.ParseCallBack() {
            @Override
            public void onStart() {
                // The acknowledgement CommMsg.msgCertain() goes out on the current connection as
                // soon as parsing starts, before the result reaches CoreService.
                clientHelper.sendMsg(CommMsg.msgCertain());
            }

            @Override
            public void onComplete(Object msg) {
                try {
                    // Only ResultProtocolBean results are forwarded; other parsed objects are
                    // dropped, and a failed binder call is only logged.
                    if (msg instanceof ResultProtocolBean)
                        iCoreService.addProtocolMsg((ResultProtocolBean) msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCommand(int command) {
                switch (command) {
                    // A remote login drops the connection and stores STATE_LOGIN_REMOTE.
                    case DataParserUtil.COMMAND_LOGIN_REMOTE:
                        clearUserExit();
                        UserLoginState.updateLoginState(BaseApplication.context(),
                                ConResolver.STATE_LOGIN_REMOTE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 远程连接
     */
    private boolean testComm() {
        String tp = "alarm";
        if (!TextUtils.isEmpty(tp)) {
            clientHelper = MNClientHelper.getInstance(mLoginName, tp);
            clientHelper.connect();
        }
        return true;
    }

    /**
     * 第一次用户登录过后启用这个方法
     */

    private void firstConnectRemote() {
        // The check and the set to CONNECT_CONNECTING run under one lock, so concurrent starts send
        // at most one login. The handler later writes the state back without the lock.
        synchronized (this) {
            if (stateLogic != StateLogic.CONNECT_STOP) {
                return;
            }
            stateLogic = StateLogic.CONNECT_CONNECTING;
            // Set before the network check, so needRouting reports true even when no request is
            // sent.
            mbUserHasLogin = true;
            // CloudApi.login only starts the request; the handler decides whether stateLogic
            // returns to CONNECT_STOP.
            if (TDevice.hasInternet()) {
                // Credentials are re-read from ConResolver on every attempt, so a changed stored
                // login takes effect on the next start.
                mJbfId = ConResolver.getJbfId(this);
                Log.d("TAG", "loginThenAction: "+mJbfId);
                mLoginName = ConResolver.getLoginName(this);
                mLoginPwd = ConResolver.getLoginPwd(this);
                if (!TextUtils.isEmpty(mLoginName)) {
                    CloudApi.login(mLoginName, mLoginPwd, handler);
                    return;
                }
            }
            // Reached with no network or an empty stored login name; the state goes back to idle
            // so a later action can retry.
            stateLogic = StateLogic.CONNECT_STOP;
        }
    }

    /**
     * Clearing mLoginName first stops a login response still in flight from connecting; resetting
     * stateLogic lets the next login action through firstConnectRemote; the helper stays assigned
     * after close.
     */
    private void clearUserExit() {
        mLoginName = null;
        mbUserHasLogin = false;
        stateLogic = StateLogic.CONNECT_STOP;
        if (clientHelper != null) {
            clientHelper.close();
        }
    }

    /**
     * Manual and auto login behave the same; a daemon start is refused once the stored state is
     * logged out, and logout tears down the connection. Unknown or empty actions do nothing.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            if (ServiceManager.LOGIN_IN_MANUAL.equals(action)) {//用户登录
                firstConnectRemote();
            } else if (ServiceManager.LOGIN_IN_AUTO.equals(action)) {
                firstConnectRemote();
            } else if (ServiceManager.LOGIN_IN_DAEMON.equals(action)) {//守护进程拉起
                if (UserLoginState.isLogOut(this)) {
                    CommonUtils.debugLog(TAG, "守护启动失败 用户已退出");
                    return;
                }
                firstConnectRemote();
            } else if (ServiceManager.LOGIN_OUT_MANUAL.equals(action)) {//用户登出
                clearUserExit();
            }
        }
    }

    @Override
    protected String packageName() {
        return getPackageName();
    }

    @Override
    protected String className() {
        return IMJService.class.getName();
    }

    @Override
    protected boolean needRouting() {
        // Reports the login flag to BaseJobService: true from the first login attempt until
        // clearUserExit.
        return mbUserHasLogin;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false tells the job scheduler that no work is still running for this job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to reschedule a stopped job.
        return false;
    }

}
