/*
 * Shadows the app's Context implementation so that service starts, binds and unbinds go to
 * AppHost.current, where the real services run.
 */
package com.fenrazo.firedata;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Hands the app's service starts and binds to the running AppHost, which runs the real services;
 * Robolectric alone only records them.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class HostContextImpl extends ShadowContextImpl {

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        // When no host is set, as after AppHost.stop() until the next construction or restart(),
        // the superclass handles the call.
        return AppHost.current != null ? AppHost.current.startService(service) : super.startService(service);
    }

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The flags are dropped: the host binds the same way whatever they are, creating the
        // service when needed.
        return AppHost.current != null ? AppHost.current.bindService(service, conn) : super.bindService(service, conn, flags);
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection conn) {
        if (AppHost.current != null) {
            AppHost.current.unbindService(conn);
        } else {
            super.unbindService(conn);
        }
    }
}
