package com.fenrazo.firedata.tab.me.appUpdate;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenrazo.firedata.common.bean.Version;

/**
 * Binds to DownloadService for one version and drops the binding itself once the service is in
 * state -2 or 0, either on connect or later via actionListener.
 */
public class DownloadServiceManager {

    private Context mHostCxt;
    private ConnectionService connectionService;
    private DownloadService downloadService;

    DownloadService.ActionInterface actionListener = new DownloadService.ActionInterface() {
        @Override
        public void action(int typ) {
            // release the binding for states -2 and 0
            switch (typ) {
                case -2:
                case 0:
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
            // The state is also checked on connect. If the service is already in -2 or 0, no
            // listener is registered and the binding is dropped at once.
            switch (downloadService.mDownloadState) {
                case -2:
                case 0:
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
