/*
 * Takes decoded messages from the MINA session, wraps each in a BaseJsonProtocol and posts it on
 * the default EventBus. Errors and session closes are only logged here; reconnection is handled by
 * MNBaseHelper's filter.
 */
package com.fenrazo.firedata.mina.base;

import android.os.Process;
import android.util.Log;

import com.fenrazo.firedata.mina.bean.BaseJsonProtocol;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.greenrobot.eventbus.EventBus;

public class MNIoHandler
  extends IoHandlerAdapter
{
  public static final String TAG = "IMJService";

  public MNIoHandler()
  {
  }

  public void exceptionCaught(IoSession session, Throwable cause)
    throws Exception
  {
    Log.d(TAG, "exceptionCaught: ", cause);
  }

  public void messageReceived(IoSession session, Object message)
    throws Exception
  {
    // The codec must produce Strings; any other decoded type raises a ClassCastException here.
    String msg = (String)message;

    Log.d(TAG, "messageReceived: " + message + " myTid:" + Process.myTid());

    BaseJsonProtocol event = BaseJsonProtocol.newInstance(msg);
    EventBus.getDefault().post(event);
  }

  public void messageSent(IoSession session, Object message)
    throws Exception
  {
    super.messageSent(session, message);
  }

  public void sessionClosed(IoSession session)
    throws Exception
  {
    Log.d(TAG, "sessionClosed: ");
  }
}
