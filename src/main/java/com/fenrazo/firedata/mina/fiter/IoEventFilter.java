/*
 * Logs a debug line under the IMJService tag whenever a MINA session closes, after first passing
 * the close event on to the next filter in the chain.
 */
package com.fenrazo.firedata.mina.fiter;

import android.util.Log;

import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;

public class IoEventFilter extends IoFilterAdapter {

    public static final String TAG = "IMJService";
    @Override
    public void sessionClosed(IoFilter.NextFilter nextFilter, IoSession session) throws Exception {
        super.sessionClosed(nextFilter, session);
        Log.d(TAG, "sessionClosed: IoEventFiter");
    }
}
