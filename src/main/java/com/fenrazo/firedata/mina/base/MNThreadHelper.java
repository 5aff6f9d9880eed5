/*
 * A one-shot thread that runs one blocking MNBaseHelper.connect. Call init before start. It sets
 * userOnLining to true, so connecting works again after an earlier userExit. Exceptions, including
 * the already-connected case, are logged and end the thread.
 */
package com.fenrazo.firedata.mina.base;

import android.os.Process;
import android.util.Log;

public class MNThreadHelper
  extends Thread
{
  public static final String TAG = "IMJService";
  private MNBaseHelper minaHelper;

  public void init(MNBaseHelper baseHelper)
  {
    minaHelper = baseHelper;
    minaHelper.userOnLining = true;
  }

  public void run()
  {
    Log.d(TAG, "run: myTid:" + Process.myTid());
    try
    {
      minaHelper.connect();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      Log.d(TAG, "run: Exception" + ex.toString());
    }
    Log.d(TAG, "run: myTid over:" + Process.myTid());
  }
}
