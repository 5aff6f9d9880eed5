/*
 * Downloads an app update APK over HTTP into a temporary file in the app's download directory,
 * resuming from that file's length, then renames it and opens the system installer. Before
 * installing, it checks that the archive has the running app's package name and signatures. The UI
 * binds either in download mode or bind-only mode, and onBind passes the Intent to startDownload,
 * which may start a worker thread. That thread posts progress, completion, acknowledgements and
 * retry exhaustion to mHandler on the main thread, which updates the ongoing notification, an
 * optional progress dialog and the registered ActionInterface listeners. File names are static and
 * rewritten from the version code, so the static helpers act on the most recently bound version.
 */
package com.fenrazo.firedata.tab.me.appUpdate;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.base.activity.SimpleBackActivity;
import com.fenrazo.firedata.common.bean.SimpleBackPage;
import com.fenrazo.firedata.common.bean.Version;
import com.fenrazo.firedata.common.utils.AppConfig;
import com.fenrazo.firedata.common.utils.CommonUtils;
import com.fenrazo.firedata.common.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class DownloadService extends Service {

    /**
     * Automatic reconnects since the last resume, capped at 3 in downloadUpdateFile and reset to 0
     * when setDownloadState resumes.
     */
    private int mTimesAutoConnect = 0;

    private NotificationManager mNotificationManager;
    private Notification mNotification;

    private Context mContext;

    private String mUrl;
    /**
     * Base text for the notification; progress updates append "(n%)" to it.
     */
    private String mTitle = "正在下载";

    // download path
    private static String mApkName_tmp = "tmp000cloud.apk";
    /**
     * startDownload rewrites this and mApkName_tmp from the version code, e.g. code 12 gives
     * "12hPro.apk" and "tmp12hPro.apk", so both stay tied to one version.
     */
    public static String apkFullName = "000hPro.apk";
    /**
     * Paths are built by plain concatenation with a file name, so this value must end with a
     * separator.
     */
    private static String mDownloadDir = AppConfig.APP_DOWNLOAD_FILE_PATH;

    // 状态信息  Download State
    static final int STATE_DOWNLOADED = 0;  //下载完毕
    static final int STATE_DOWNLOADING = 1; //正在下载
    public static final int STATE_DOWNLOAD_PAUSED = 2; //暂停
    static final int STATE_RECEIVED_CMD = 3;// 正在请求命令 CMD
    static final int STATE_ERROR = -2;// 错误 ERROR
    static final int STATE_IDLE = -1; // 空闲中 IDLE
    public static final int STATE_EXCEED_MAX_TIME = -3; // 超时  MAX TIME

    /**
     * Read by the worker's read loop before every chunk, so any value other than STATE_DOWNLOADING
     * ends the loop after the current chunk.
     */
    public int mDownloadState = STATE_IDLE;

    private String mApkMainName = "hPro.apk";

    /**
     * -1 means no version code was supplied; startDownload treats it as an error.
     */
    private int mCode = -1;

    private int mBindMode = 0; //0:默认值  1：下载模式

    /**
     * Bytes already in the temp file: seeded from the file's length before each thread starts,
     * grown per chunk, and sent as the resume offset.
     */
    private long lengthDownloaded = 0;

    CancelNotificationReceiver mCancelNotificationReceiver;

    ProgressDialog mDownloadProgressDialog;

    /**
     * Whether the latest command has been acknowledged to listeners; false after a pause, so a
     * failing download reports STATE_RECEIVED_CMD on its way to a retry.
     */
    private boolean mbHasSendCMD = true;

    /**
     * At most one worker at a time: the resume path returns early while this thread is alive,
     * including while it sleeps between retries.
     */
    private Thread mDownloadThread;

    /**
     * 0 lets the user send the dialog to the background; any other value leaves the non-cancelable
     * dialog with no button.
     */
    private int mnForceupdate = 0;

    /**
     * Hands the service instance to bound clients so they can call setContext, setAction and
     * setDownloadState directly.
     */
    public class DownloadBinder extends Binder{

        public  DownloadService getService(){

            return  DownloadService.this;
        }
    }
    ///////////////////////////////////////// download_ui - service CMD ////////////////////////////////////////
    ///////////////////////////////////////// download_ui - service CMD ////////////////////////////////////////
    ///////////////////////////////////////// download_ui - service CMD ////////////////////////////////////////
    public void setDownloadState(int state){
        // The state is stored first so the notification's content intent, refreshed next, opens
        // the download manager page with the new state.
        mDownloadState =state;
        setStateInIntent(mDownloadState);

        if(STATE_DOWNLOADING == mDownloadState){
            mbHasSendCMD = true;
            // Resume is acknowledged to listeners at once, before any network work, since the
            // worker only acknowledges when a loop ends.
            sendAction(STATE_RECEIVED_CMD);

            //重置自动重连次数
            mTimesAutoConnect = 0;
            // Installs a complete file if one exists; otherwise restarts the download unless a
            // worker is still alive.
            controlDownloadByDownloadmanager();
        }else if(STATE_DOWNLOAD_PAUSED == mDownloadState){
            // 忽略 下载 暂停
            mbHasSendCMD = false;
        }

    }

    //由UI层 调用
    public static void bindService(Context context, Version version, ServiceConnection conn) {

        // These extras are read in onBind through startDownload. Intent equality ignores extras,
        // so while the service stays bound a later bind reuses the cached binder and no new
        // download starts.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("bind", 1);// 0 默认， 只绑定， 1：下载模式
        intent.putExtra("force", version.getForce());
        intent.putExtra("url", version.getUpdateUrl());
        intent.putExtra("code", version.getCode());
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
    //由UI层 调用
    public static void justBindService(Context context, ServiceConnection conn) {
        // Bind-only mode: startDownload marks the state as downloaded and starts nothing, so the
        // UI can reach an existing service.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("bind", 0);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // The manager must exist before any notify call, and the receiver must be registered
        // before the notification's deleteIntent can fire.
        mNotificationManager=((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));

        registerNotifiCancelChangeReceiver();
    }

    private void registerNotifiCancelChangeReceiver() {
        // The action string must match the one set on intentDelete in setUpNotification.
        IntentFilter cancelfilter=new IntentFilter("NOTIFI_DOWNLOAD_CANCEL");
        mCancelNotificationReceiver =new CancelNotificationReceiver();
        registerReceiver(mCancelNotificationReceiver, cancelfilter);
    }


    @Override
    public void onDestroy () {
        super.onDestroy();

        // Id 0 is the only notification id used, so this removes any download notification left
        // behind.
        mNotificationManager.cancel(0);
        if(mCancelNotificationReceiver != null) unregisterReceiver(mCancelNotificationReceiver);
    }

    /**
     * Needed for the progress dialog; the worker started by startDownload waits up to 6 × 500 ms =
     * 3 s for it.
     */
    public void setContext(Context context){
        mContext = context;
    }


    /**
     * Without a context no dialog is shown and progress appears only in the notification. The
     * maximum of 100 matches the percentage carried in message arg1.
     */
    private void setUpProgressDialog(){

        if(mContext != null) {
            mDownloadProgressDialog = new ProgressDialog(mContext);
            mDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDownloadProgressDialog.setCancelable(false);
            mDownloadProgressDialog.setTitle("更新中");
            mDownloadProgressDialog.setMessage("请稍后");
            mDownloadProgressDialog.setMax(100);
            if(mnForceupdate == 0){
                mDownloadProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        "后台下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The reference is cleared before cancelling so later progress and
                                // completion messages skip this dialog.
                                mDownloadProgressDialog = null;
                                dialog.cancel();
                            }
                        });
            }
            mDownloadProgressDialog.show();
        }
    }


    ///////////////////////////////////////// download - method ////////////////////////////////////////
    ///////////////////////////////////////// download - method ////////////////////////////////////////
    ///////////////////////////////////////// download - method ////////////////////////////////////////
    private static void debugShowToast(Context c,String tx){
        Toast.makeText(c, "DownloadService:" + tx, Toast.LENGTH_SHORT).show();
    }
    private  void debugShowToast(String tx){
        Toast.makeText(this, "DownloadService:" + tx, Toast.LENGTH_SHORT).show();
    }

    // 检查是否已运行在 也就是是否已下载完毕
    public static boolean checkIsDownloaded(){

        //如果文件存在
        return new File(mDownloadDir + apkFullName).exists();
    }
    // 先检查本地缓存为0 则启动后台下载 否则提示安装
    private void controlDownloadByDownloadmanager(){

        // Resume path: a usable complete file is installed and nothing is downloaded. If
        // installApk fails it has deleted the file, so control falls through to a fresh download.
        boolean bIsDownloaded = checkIsDownloaded();
        if(bIsDownloaded){

            // 提示安装apk 文件
            File fullApkFile = new File(mDownloadDir + apkFullName);

            boolean res = installApk(fullApkFile);
            if(res){
                mDownloadState = STATE_DOWNLOADED; // installApk成功表现为 下载完毕
                return;
            }
        }

        //下载
        // A thread still running, e.g. waiting to retry after a pause, goes on with the download.
        if (mDownloadThread != null && mDownloadThread.isAlive()) return;
        // The existing temp file length becomes the resume offset, e.g. 40960 bytes already saved
        // requests from point=40960.
        final File tmpApkFile = new File(mDownloadDir + mApkName_tmp);
        if(tmpApkFile.exists()){
            lengthDownloaded = tmpApkFile.length();
        }

        // Set before the notification is built so its content intent carries STATE_DOWNLOADING.
        mDownloadState = STATE_DOWNLOADING;

        setUpNotification();

        // Unlike startDownload, this worker does not wait for a context and shows no dialog.
        mDownloadThread = new Thread() {
            @Override
            public void run() {
                try {
                    downloadUpdateFile(mUrl, tmpApkFile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mDownloadThread.start();
    }

    // 根据绑定参数 启动下载
    private void startDownload(Intent intent){
        // Read on every binding that reaches onBind; the defaults give bind-only mode and a
        // cancelable dialog.
        mnForceupdate = intent.getIntExtra("force", 0);
        mBindMode=  intent.getIntExtra("bind", 0);

        if(mBindMode == 0){
            // Marking the state as downloaded keeps setStateInIntent and the handler from treating
            // a bind-only service as active.
            mDownloadState = STATE_DOWNLOADED;// 只绑定 不下载
        }else {
            mCode = intent.getIntExtra("code", -1);
            mUrl = intent.getStringExtra("url");

            // Without a URL or a version code nothing starts, and listeners get no message for
            // this case.
            if (mCode == -1 || mUrl == null) {

                mDownloadState = STATE_ERROR;// ERROR
            } else {

                // Prefixing the code keeps files of different versions apart, so a stale temp file
                // from another version is never resumed.
                String nPre = mCode + "";
                mApkName_tmp = "tmp" + nPre + mApkMainName;
                apkFullName = (nPre + mApkMainName);

                // create the target dir unless exists
                File file = new File(mDownloadDir);
                if (!file.exists()) {
                    // The directory must exist before FileOutputStream opens the temp file in
                    // append mode.
                    file.mkdirs();
                }

                boolean bIsDownloaded = checkIsDownloaded();
                if (bIsDownloaded) {
                    // Set before the install attempt; if installApk fails, the code below
                    // overwrites it with STATE_DOWNLOADING.
                    mDownloadState = STATE_DOWNLOADED; // installApk成功表现为 下载完毕

                    // 提示安装apk 文件
                    File fullApkFile = new File(mDownloadDir + apkFullName);
                    boolean res = installApk(fullApkFile);
                    if (res) {

                        return;
                    }
                }

                //下载
                final File tmpApkFile = new File(mDownloadDir + mApkName_tmp);
                if (tmpApkFile.exists()) {
                    lengthDownloaded = tmpApkFile.length();
                }

                mDownloadState = STATE_DOWNLOADING;

                setUpNotification();

                mDownloadThread = new Thread() {
                    @Override
                    public void run() {
                        try {

                            // 等待界面设置 Context，最多 6 次
                            int times = 0;
                            final int waitMillis = 500;
                            // Sleeps in 500 ms steps for up to 3 s while the UI calls setContext
                            // after binding; after that the download runs without a dialog.
                            while (times < 6 && mContext == null) {
                                sleep(waitMillis);
                                times++;
                            }

                            if(mContext != null) {
                                // UI 更新
                                Message msg = mHandler.obtainMessage();
                                // Message 2 makes the handler build the dialog on the main thread,
                                // since this code runs on the worker.
                                msg.what = 2;
                                mHandler.sendMessage(msg);
                            }

                            downloadUpdateFile(mUrl, tmpApkFile);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                mDownloadThread.start();

            }
        }

    }

    // 本地下载文件
    private long downloadUpdateFile(String downloadUrl,File saveFile) throws Exception {
        int downloadCount = 0;
        long totalSize = 0;
        long updateTotalSize = 0;
        HttpURLConnection httpURLConnection = null;

        if(STATE_DOWNLOADING == mDownloadState){
            InputStream is = null;
            FileOutputStream fos = null;
            try {

                // 断点续传功能
                if(lengthDownloaded > 0){
                    // Built from mUrl rather than downloadUrl, so recursive retries replace the
                    // offset instead of stacking parameters.
                    downloadUrl = mUrl + "?" + "point=" +lengthDownloaded;
                }

                URL url = new URL(downloadUrl);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(20000);
                updateTotalSize = httpURLConnection.getContentLength();
                CommonUtils.debugLog("MINA1", "updateTotalSize:"+updateTotalSize);
                CommonUtils.debugLog("MINA1", " lengthDownloaded:"+lengthDownloaded);


                // Only 404 is rejected here; other failures surface as exceptions from
                // getInputStream or read and go to the retry branch.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                    throw new Exception("fail!");
                }
                is = httpURLConnection.getInputStream();
                // Append mode adds the resumed bytes after those already in the temp file.
                fos = new FileOutputStream(saveFile,true);
                byte[] buffer = new byte[2048];
                int length = 0;


                // 读取大文件  断点 暂停 处理
                while (STATE_DOWNLOADING == mDownloadState &&(length = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);

                    lengthDownloaded += length;
                    totalSize += length;

                    // Worked example with a 10000-byte body: first chunk, count 0 → 1; second
                    // chunk at 4096 bytes gives 40 - 1 = 39 > 1 → 2. The count rises by at most
                    // one per chunk and trails the real percentage.
                    if (downloadCount == 0 || totalSize * 100 / updateTotalSize - 1 > downloadCount) {
                        downloadCount++;

                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = downloadCount;
                        mHandler.sendMessage(msg);
                    }
                }

                CommonUtils.debugLog("MINA1", "readSize: "+length);

                // 断点 暂停
                if(STATE_DOWNLOADING == mDownloadState) {
                    mHandler.sendEmptyMessage(0);
                }else{
                    CommonUtils.debugLog("MINA", "downloadUpdateFile: sendAction(STATE_CMD)");
                    mHandler.sendEmptyMessage(STATE_RECEIVED_CMD);
                    CommonUtils.debugLog("MINA", "downloadUpdateFile: sendAction(STATE_CMD) OVER");
                }

            }catch (Exception e){
               // Retry path: closes this attempt, waits 3 s, then re-enters on the same worker
               // thread up to three times; lengthDownloaded already counts the written bytes, so
               // each retry resumes further on.
               CommonUtils.debugLog("MINA1", "Exception:"+e.toString());

                if(httpURLConnection != null) {
                    httpURLConnection.disconnect();
                    httpURLConnection = null;
                }

                // 失败时 若尚未发送命令 则通知界面
                if(!mbHasSendCMD)mHandler.sendEmptyMessage(STATE_RECEIVED_CMD);

                StreamUtils.close(is, fos);

                // 尝试重新连接（网络出错、异常退出）3次 每次尝试 延迟3秒
                Thread.sleep(3000);

                if(mTimesAutoConnect < 3) {
                    mTimesAutoConnect++;

                    downloadUpdateFile(downloadUrl, saveFile);
                }else{

                    // 超过最大连接次数
                    mHandler.sendEmptyMessage(4);
                }
            }finally {

                if(httpURLConnection != null) httpURLConnection.disconnect();
                StreamUtils.close(is, fos);
            }
        }

        return totalSize;
    }

    /**
     * Returns true once the installer intent is built, even if startActivity then throws. An
     * archive that fails the package and signature check is deleted so the next resume downloads
     * it again.
     */
    public boolean installApk(File apkFile){

        boolean bInstalled = false;
        if (apkFile.exists()) {

            // 首先检查apk 包 是否可用
            boolean bIsUsable = isAPKusable(this,mDownloadDir + apkFullName);
            if(!bIsUsable){
                apkFile.delete();
            }else {
                bInstalled = true;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上

                    //provider authorities
                    Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), "com.fenrazo.firedata.fileProvider", apkFile);
                    //Granting Temporary Permissions to a URI; NEW_TASK as started from a service
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(apkFile),
                            "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                try {
                    startActivity(intent);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

        }

        return bInstalled;
    }



    /**
     * Static entry for the UI when the service may not be bound; it returns false when the file is
     * missing or fails the check, and a failed file is deleted.
     */
    public static boolean installApp(Context context) {
        boolean ret = false;

            String apkPath =  mDownloadDir+apkFullName;
            File fullApkFile = new File(apkPath);

        if(fullApkFile.exists())
        {
            // 首先检查apk 包 是否可用
            boolean bIsUsable = isAPKusable(context,apkPath);
            if(!bIsUsable){
                fullApkFile.delete();
            }else{
                ret = true;
                installApk(context, fullApkFile);

            }
        }
        return ret;
    }

    // 检查apk 包 是否可用
    public static boolean isAPKusable(Context context,String path){
        boolean bIsUsable = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(
                    path, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (info != null && hasSameSignatures(context, info)) {
                bIsUsable = true;
            }else{
                bIsUsable = false;
            }
        }catch(Exception ex){
            ex.printStackTrace();

            CommonUtils.debugLog("MINA1", "Exception isAPKusable: "+ex.toString());
        }

        return bIsUsable;
    }

    // 检查apk 包 与当前应用的包名和签名是否一致
    private static boolean hasSameSignatures(Context context, PackageInfo archiveInfo)
            throws PackageManager.NameNotFoundException {
        PackageInfo selfInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_SIGNATURES);
        Signature[] archiveSigs = archiveInfo.signatures;
        Signature[] selfSigs = selfInfo.signatures;
        if (archiveSigs == null || archiveSigs.length == 0 || selfSigs == null || selfSigs.length == 0) {
            return false;
        }
        return context.getPackageName().equals(archiveInfo.packageName)
                && new HashSet<Signature>(Arrays.asList(archiveSigs))
                .equals(new HashSet<Signature>(Arrays.asList(selfSigs)));
    }

    // 静态 安装apk 的方法
    public static void installApk(Context context,File apkFile) {
        if (apkFile.exists()) {

            // 首先检查apk 包 是否可用
            boolean bIsUsable = isAPKusable(context,mDownloadDir + apkFullName);
            if(bIsUsable){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上

                    //provider authorities:<包名>+ ".fileProvider "
                    Uri apkUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.fenrazo.firedata.fileProvider", apkFile);
                    //Granting Temporary Permissions to a URI
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(apkFile),
                            "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(intent);
            }
        }
    }

    /**
     * Starts the installer for any existing file at the path, without the package and signature
     * check.
     */
    private void installApk(String fullPath) {

        File file = new File(fullPath);
        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上

                //provider authorities
                Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), "com.fenrazo.firedata.fileProvider", file);
                //Granting Temporary Permissions to a URI; NEW_TASK as started from a service
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }



            startActivity(intent);
        }
    }

    // 标题 显示安装中 OR 开始下载
    @TargetApi(Build.VERSION_CODES.N)
    private Notification initNotification(int ico, String tickTip, long when){
        Notification.Builder builder = new Notification.Builder(this);

        builder.setSmallIcon(ico);
        builder.setTicker(tickTip);
        builder.setWhen(when);

        //外观上和灵活性更高的类叫做RemoteViews，它代表远程视图
        //但不能滑动
        builder.setOngoing(true);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_layout_notification);
        contentView.setTextViewText(R.id.tv_download_process, mTitle);
        builder.setCustomContentView(contentView);

        return builder.build();

    }

    // getNotification
    private Notification getNotification(int ico,String tickTip,long when){
        Notification notification = null;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            notification = initNotification( ico, tickTip, when);
        }else {

            notification = new Notification(ico, tickTip, when);

            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_layout_notification);
            contentView.setTextViewText(R.id.tv_download_process, mTitle);
            notification.contentView = contentView;
        }


        return notification;
    }

    //暂停状态 显示与下载管理一致
    private void setStateInIntent(int state){
        // No notification yet after a bind-only binding or an immediate install.
        if (mNotification == null) return;

        Intent intent = new Intent(this, SimpleBackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("state",state);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS,bundle);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, SimpleBackPage.DOWNLOAD_MANAGER.getValue());

        PendingIntent pIntent = PendingIntent.getActivity(this ,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        mNotification.contentIntent = pIntent;

        mNotificationManager.notify(0,mNotification);
    }

    // 设置 状态信息 - 显示在执行中
    private void setUpNotification() {

        int ico = R.mipmap.ic_launcher;
        String tickTip = "开始下载";
        long when = System.currentTimeMillis();
        mNotification =  getNotification(ico, tickTip, when);
        // Assigning replaces all existing flags with FLAG_ONGOING_EVENT alone.
        mNotification.flags= Notification.FLAG_ONGOING_EVENT;


        Intent intent = new Intent(this, SimpleBackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("state",mDownloadState);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS,bundle);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, SimpleBackPage.DOWNLOAD_MANAGER.getValue());

        PendingIntent pIntent = PendingIntent.getActivity(this ,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = pIntent;

        // Dismissing the notification sends this broadcast, which CancelNotificationReceiver
        // handles.
        Intent intentDelete =new Intent();
        intentDelete.setAction("NOTIFI_DOWNLOAD_CANCEL");

        PendingIntent pIntentDelete = PendingIntent.getBroadcast(this, 0, intentDelete, PendingIntent.FLAG_UPDATE_CURRENT);

        mNotification.deleteIntent = pIntentDelete;

        mNotificationManager.notify(0, mNotification);
    }

    /**
     * Created on the thread that constructs the service, the main thread, so the download thread
     * posts all notification, dialog and listener work through it. Codes: 0 done, 1 progress in
     * arg1, 2 show dialog, 3 (STATE_RECEIVED_CMD) command acknowledged, 4 retry limit reached.
     */
    private Handler mHandler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0://下载完成 STATE_DOWNLOADED
                    // Completion runs on the main thread: it removes the notification, closes any
                    // dialog, then renames the temp file and installs it.
                    mNotificationManager.cancel(0);

                    // 设置状态 完毕
                    mDownloadState = STATE_DOWNLOADED;

                    if(mDownloadProgressDialog != null){

                        mDownloadProgressDialog.cancel();
                        mDownloadProgressDialog = null;
                    }

                    // 下载完毕 重命名文件
                    File tmpFile = new File(mDownloadDir + mApkName_tmp);
                    if(tmpFile.exists()) {
                        File appFile = new File(mDownloadDir + apkFullName);
                        tmpFile.renameTo(appFile);
                        boolean res = installApk(appFile);
                        // installApk has already deleted an unusable file, so the next resume
                        // downloads it again from the start.
                        if(!res){
                            Toast.makeText(DownloadService.this, "安装文件出错，请重新下载！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    sendAction(STATE_DOWNLOADED);

                    break;
                case 1:

                    int rate = msg.arg1;

                    // Updates the shared RemoteViews in place; the notify call below reposts it so
                    // the new text and bar appear.
                    if(rate<100){
                        RemoteViews contentView = mNotification.contentView;
                        contentView.setTextViewText(R.id.tv_download_process, mTitle +"("+ rate + "%)" );
                        contentView.setProgressBar(R.id.progb_download, 100, rate, false);

                        if(mDownloadProgressDialog != null)mDownloadProgressDialog.setProgress(rate);
                    }else{

                        // At 100 or more the ongoing flag is replaced by FLAG_AUTO_CANCEL so the
                        // user can dismiss the notification.
                        mNotification.flags=Notification.FLAG_AUTO_CANCEL;
                        if(mDownloadProgressDialog != null)mDownloadProgressDialog.cancel();
                    }
                    mNotificationManager.notify(0, mNotification);

                    break;
                case 2:
                    setUpProgressDialog();
                    break;
                case STATE_RECEIVED_CMD:// 收到面板命令

                    //动作
                    mbHasSendCMD = true;
                    sendAction(STATE_RECEIVED_CMD);
                    break;
                case 4:

                    // 超过最大连接次数
                    mDownloadState = STATE_DOWNLOAD_PAUSED;

                    setStateInIntent(mDownloadState);
                    sendAction(STATE_EXCEED_MAX_TIME);

                    break;
            }
        }
    };
    /**
     * Listeners receive STATE_RECEIVED_CMD, STATE_DOWNLOADED or STATE_EXCEED_MAX_TIME as cmd.
     */
    public interface ActionInterface{
        void action(int cmd);

    }
    private List<ActionInterface> mListAction = new ArrayList<>();
    /**
     * Removals are queued here and applied at the next sendAction, so removeAction called inside a
     * callback does not change mListAction during iteration.
     */
    private List<ActionInterface> mTmpDirtyListAction = new ArrayList<>();

    /**
     * Runs on the main thread, from the handler and from setDownloadState; queued removals are
     * applied before listeners are called, so a removed listener gets no further events.
     */
    private void sendAction(int type){

        if(mTmpDirtyListAction != null && mTmpDirtyListAction.size() >0 ){

            mListAction.removeAll(mTmpDirtyListAction);
            mTmpDirtyListAction = new ArrayList<>();
        }

        synchronized (this){
            //动作
            if(mListAction != null && mListAction.size() >0 ){
                Iterator<ActionInterface> it = mListAction.iterator();
                while(it.hasNext()){
                    ActionInterface listener = it.next();
                    listener.action(type);

                }
            }
        }
    }

    public void removeAction(ActionInterface action){

        synchronized (this){

            // With no registered listeners, nothing is queued.
            if(mListAction != null  && mListAction.size() >0){
                mTmpDirtyListAction.add(action);
            }
        }
    }



    public void setAction(ActionInterface action){

        synchronized (this){

            mListAction.add(action);
        }
    }

    /**
     * When the user dismisses the notification while paused, it is posted again, or rebuilt if
     * missing, so the paused download stays visible; in any other state a dismissal stands.
     */
    private class CancelNotificationReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent != null){
                String action = intent.getAction();
                if(!TextUtils.isEmpty(action) && action.equals("NOTIFI_DOWNLOAD_CANCEL")){

                    if(mDownloadState == STATE_DOWNLOAD_PAUSED){

                        if(mNotificationManager == null ||  mNotification == null){
                            setUpNotification();
                        }else {

                            mNotificationManager.notify(0, mNotification);
                        }
                    }


                }
            }

        }
    }

    /**
     * Runs startDownload for each binding that reaches onBind and returns a new binder each time.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        startDownload(intent);

        return new DownloadBinder();
    }


}
