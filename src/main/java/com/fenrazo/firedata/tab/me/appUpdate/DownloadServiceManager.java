package com.fenrazo.firedata.tab.me.appUpdate;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenrazo.firedata.common.bean.Version;

/**
 * Binds to DownloadService for one version and drops the binding itself once the service is in
 * STATE_ERROR or STATE_DOWNLOADED, either on connect or later via actionListener.
 */
public class DownloadServiceManager {

    private Context mHostCxt;
    private ConnectionService connectionService;
    private DownloadService downloadService;

    DownloadService.ActionInterface actionListener = new DownloadService.ActionInterface() {
        @Override
        public void action(int cmd) {
            // release the binding for STATE_ERROR and STATE_DOWNLOADED
            switch (cmd) {
                case DownloadService.STATE_ERROR:
                case DownloadService.STATE_DOWNLOADED:
                    releaseConnection();
                    break;
            }
        }
    };

    public DownloadServiceManager(Context context) {
        this.mHostCxt = context;
    }

    public void startCheckAndDownLoad(Version version) {
        connectionService = new ConnectionService();
        DownloadService.bindService(mHostCxt, version, connectionService);
    }

    /**
     * Calling this twice does nothing the second time, because both fields are cleared and each
     * step checks for null.
     */
    public void releaseConnection() {
        // The listener is removed before unbinding so the service no longer calls back into this
        // manager.
        if (downloadService != null) downloadService.removeAction(actionListener);
        if (connectionService != null) mHostCxt.unbindService(connectionService);
        connectionService = null;
        downloadService = null;
    }

    class ConnectionService implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) iBinder;
            downloadService = binder.getService();
            // The state is also checked on connect. If the service is already in one of them, no
            // listener is registered and the binding is dropped at once.
            switch (downloadService.mDownloadState) {
                case DownloadService.STATE_ERROR:
                case DownloadService.STATE_DOWNLOADED:
                    releaseConnection();
                    break;
                default:
                    downloadService.setContext(mHostCxt);
                    downloadService.setAction(actionListener);
                    break;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }
}
