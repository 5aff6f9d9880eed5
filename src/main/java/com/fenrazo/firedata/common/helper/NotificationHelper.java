/*
 * Keeps one process-wide helper, created by init(), that stores a context and the system
 * NotificationManager. instance() returns null until init() has run, so init() must come first.
 * notifyInfo builds a notification that shows the given message and opens MainActivity when
 * tapped. It posts the notification under the fixed id TYPE_Normal, so each new one replaces the
 * one already shown.
 */
package com.fenrazo.firedata.common.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.fenrazo.firedata.MainActivity;
import com.fenrazo.firedata.R;

public class NotificationHelper {

    private static NotificationHelper notificationHelper;

    public static final int TYPE_Normal = 1;

    private NotificationManager mManager;

    private Context context;

    public static void init(Context context){
        // Only the first call creates the helper, and later calls change nothing, even with
        // another context.
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(context);
        }
    }

    public static NotificationHelper instance(){
        return notificationHelper;
    }

    private NotificationHelper(Context _context){
        this.context = _context;
        mManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void notifyInfo(Context cxt, String msg){
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(cxt);
        mBuilder.setTicker("发生新状况啦！");
        mBuilder.setContentTitle("msg");
        mBuilder.setContentText(msg);
        mBuilder.setSubText("...");
        mBuilder.setNumber(2);
        // Auto-cancel removes the notification once it is tapped.
        mBuilder.setAutoCancel(true);
        mBuilder.setSmallIcon(R.drawable.notify_icon);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(cxt.getResources(), R.mipmap.ic_launcher));
        Intent intent = new Intent(cxt, MainActivity.class);
        // The same constant serves as the PendingIntent request code and as the notification id
        // below.
        PendingIntent pendingIntent = PendingIntent.getActivity(cxt,
                TYPE_Normal, intent, 0);
        mBuilder.setContentIntent(pendingIntent);
        // DEFAULT_ALL turns on the default sound, vibration and lights.
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = mBuilder.build();
        mManager.notify(TYPE_Normal, notification);
    }

}
