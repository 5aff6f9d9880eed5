/*
 * Runs as a sticky started service that keeps itself bound to IMJService and receives protocol
 * results from it through the CoreBinder stub. addProtocolMsg forwards eight upload message types
 * to EventBus together with a "新消息" notification, and turns app-online replies into
 * AppOnlineStatus events built from the info code. If the bound IMJService goes away, the
 * connection callback restarts it with the daemon action and binds again, and IMJService does the
 * same for this service. Intents only update the login flag.
 */
package com.fenrazo.firedata.clf.communication.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenrazo.firedata.clf.communication.service.base.BaseNormalService;
import com.fenrazo.firedata.clf.communication.service.bean.EventWithCoreService;
import com.fenrazo.firedata.clf.communication.service.bean.msg.ConstantMsg;
import com.fenrazo.firedata.common.account.UserLoginState;
import com.fenrazo.firedata.common.helper.NotificationHelper;
import com.fenrazo.firedata.common.utils.CommonUtils;
import com.fenrazo.firedata.mina.bean.AppOnlineStatus;
import com.fenrazo.firedata.service.ICoreService;
import com.fenrazo.firedata.service.ResultProtocolBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 核心服务：处理通信服务转来的数据协议，并与通信服务保持绑定
 */
public class CoreService extends BaseNormalService {
	public static final String TAG = CoreService.class.getName();
	private boolean mbBindIM = false;//是否已经绑定了MINA服务
	private boolean mbUserHasLogin = true;
	private CoreBinder mCoreBinder;

	/**
	 * 对外提供调用此服务的接口，action有四种
	 * 手动登录、自动登录、守护进程启动、用户退出登录
	 */
	public static void operateCore(Context context, String action) {
		// Explicit intent naming this class, so the action string is the only input; it reaches
		// handleIntent through onStartCommand.
		Intent intent = new Intent();
		intent.setClass(context, CoreService.class);
		intent.setAction(action);
		context.startService(intent);
	}
	
	@Override
	public int onStartCommand(final Intent intent, int flags,
			int startId) {
		// mbBindIM turns true only in onServiceConnected, so start commands that arrive before the
		// connection is up each call bindService again.
		if (!mbBindIM) bindIMService();
		// A START_STICKY restart can deliver a null intent, which is why handling is skipped then.
		if (intent != null) {
			handleIntent(intent);
		}		
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		if (mbBindIM) unbindService(connWithIMService);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onUIEvent(EventWithCoreService event) {
	}
	
	private void handleIntent(Intent intent) {
		String action = intent.getAction();
		if (!TextUtils.isEmpty(action)) {
			if (ServiceManager.LOGIN_IN_MANUAL.equals(action)) {//用户登录
				this.mbUserHasLogin = true;
			}else if (ServiceManager.LOGIN_IN_AUTO.equals(action)) {
				this.mbUserHasLogin = true;
			}else if (ServiceManager.LOGIN_IN_DAEMON.equals(action)) {
				// A daemon restart is refused when the stored login state is not online, leaving
				// the flag unchanged.
				if (!UserLoginState.isOnline(this)) {
					CommonUtils.debugLog(TAG, "守护启动失败 用户已登出");
					return;
				}
				this.mbUserHasLogin = true;
			}else if (ServiceManager.LOGIN_OUT_MANUAL.equals(action)){//用户登出
				this.mbUserHasLogin = false;
			}
		}
	}
	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		// One binder instance is created lazily and handed to every client that binds.
		if (mCoreBinder == null) {
			mCoreBinder = new CoreBinder();
		}
		return mCoreBinder;
	}
	
	private class CoreBinder extends ICoreService.Stub{

		@Override
		public void pong() throws RemoteException {
			CommonUtils.debugLog(TAG, "pong");
		}

		@Override
		public void addProtocolMsg(ResultProtocolBean msg) throws RemoteException {
			if (msg == null) {
				return;
			}
			// Only STATUS_UPLOAD and STATUS_APP_ONLINE_STATUS are acted on; any other status, and
			// any upload type not listed below, is dropped without a reply.
			switch (msg.getStatus()){
				case ResultProtocolBean.STATUS_UPLOAD:
					switch (msg.getType()){
					case ConstantMsg.MSG_UPLOAD_SYSTEM_STATUS:
					case ConstantMsg.MSG_TYPE_UPLOAD_DEVICE_RUNNING_STATUS:
					case ConstantMsg.MSG_TYPE_UPLOAD_SYSTEM_OPERATION_INFO:
					case ConstantMsg.MSG_TYPE_UPLOAD_TRANSMIT_RUNNING_STATUS:
					case ConstantMsg.MSG_TYPE_UPLOAD_TRANSMIT_OPERATION_INFO:
					case ConstantMsg.MSG_TYPE_UPLOAD_ELECTRIC_DEVICE_RUNNING_STATUS:
					case ConstantMsg.MSG_TYPE_UPLOAD_ELECTRIC_SYSTEM_STATUS:
					case ConstantMsg.MSG_UPLOAD_CHANNEL_RUNNING_STATE_AND_ANALOG:
						postEvent(msg);
						NotificationHelper.instance().notifyInfo(CoreService.this, "新消息");
						break;
					default:
						break;
					}
					break;
				case ResultProtocolBean.STATUS_APP_ONLINE_STATUS:
					AppOnlineStatus status = new AppOnlineStatus();
					status.setMsg(msg);
					// Maps info to status and reason, e.g. info 1101 gives status 1 and reason
					// 1101, while any unlisted info such as 0 gives status 0 and reason 3.
					switch (msg.getInfo()){
					case 1:
						status.setStatus(0);
						status.setReason(1);
						break;
					case 1101:
						status.setStatus(1);
						status.setReason(1101);
						break;
					case 1102:
						status.setStatus(2);
						status.setReason(1102);
						break;
						default:
							status.setStatus(0);
							status.setReason(3);
							break;
					}
					postEvent(status);
					break;
				default:
					break;
			}	
		}
	}
	
	private void postEvent(Object event) {
		EventBus.getDefault().post(event);
	}
	
	private ServiceConnection connWithIMService = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// onServiceDisconnected fires when the process hosting IMJService dies; the flag is
			// cleared first so onStartCommand will bind again, then the service is restarted with
			// the daemon action and rebound.
			CoreService.this.mbBindIM = false;
			ServiceManager.startIMJobService(CoreService.this, ServiceManager.LOGIN_IN_DAEMON);
			bindIMService();
		}
		
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			CoreService.this.mbBindIM = true;
		}
	};
	
	private void bindIMService() {
		Intent intent=new Intent(this,IMJService.class);
		// Without BIND_AUTO_CREATE this bind does not create IMJService by itself; the connection
		// comes up once that service has been started, as ServiceManager does. BIND_ABOVE_CLIENT
		// ranks IMJService above this service in importance.
		bindService(intent, connWithIMService, BIND_ABOVE_CLIENT);
	}
}
