/*
 * Logs in, pushes three alarms and then follows the unread counts from the home row through the
 * types screen and the alarm list, back out to home and on to the map. Each screen check is polled
 * with waitFor, because pushed messages and loaded data reach the screen only after the looper has
 * run. The alarms share one JSON payload from alarm(), with the system fields rewritten through
 * SYSTEM_1.
 */
package com.fenrazo.firedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.fenrazo.firedata.clf.banner.BannerView;
import com.fenrazo.firedata.tab.home.alarmlist.AlarmListActivity;
import com.fenrazo.firedata.tab.home.alarmtype.AlarmTypeListActivity;
import com.fenrazo.firedata.tab.home.piecealarm.DetailAlarmActivity;
import com.fenrazo.firedata.tab.home.piecealarm.DetailAlarmGisActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * After login the push connection comes online; a pushed alarm raises the
 * notification and reaches the home tab, the fire unit's alarm types, the alarms of one type, one
 * alarm's detail and the fire unit's map.
 */
public class AlarmJobTest extends JobTest {
    /**
     * Topic every alarm in this test is published on; each publish goes through the stub server to
     * the app's push connection.
     */
    static final String TOPIC = "topic_jbf0001";

    /**
     * The exact text alarm() writes for the system code; it appears once in the payload, so
     * String.replace rewrites just that spot.
     */
    static final String SYSTEM_1 = "\"sysTypeCode\":1";

    /**
     * Builds one alarm message; only its type and the statType and stat of its single msg entry
     * vary, while the fire unit, its coordinates, system 1 and the device fields stay fixed. For
     * example alarm(4, 6, "故障") gives "type":4 and a msg with "statType":6,"stat":"故障".
     */
    static String alarm(int type, int statType, String stat) {
        return "{\"status\":2,\"type\":" + type + ",\"fireUnitId\":\"11\",\"fireUnitName\":\"北辰大厦\","
                + "\"fireUnitLatitude\":\"39.99321\",\"fireUnitLongitude\":\"116.39758\",\"sysTypeCode\":1,"
                + "\"msg\":[{\"statType\":" + statType + ",\"stat\":\"" + stat + "\",\"descr\":\"3楼烟感报警\","
                + "\"time\":\"2026-12-17 10:00:00\",\"devTypeCode\":21,\"sysAddr\":1,\"loopNo\":2,\"codeNo\":15,"
                + "\"devAddr\":7,\"devAddrCodeType\":0}]}";
    }

    @Test
    public void anAlarmReachesHomeTypesAlarmsDetailAndMap() throws Exception {
        logIn();
        // Both banners being loaded shows the home tab has fetched its data before any alarm is
        // pushed.
        host.waitFor("banners", () -> ((BannerView) host.find("banner_view")).getAdapter().getCount() == 2);

        publish(TOPIC, alarm(3, 1, "火警"));
        publish(TOPIC, alarm(1, 1, "火警"));
        publish(TOPIC, alarm(4, 6, "故障"));
        // Three alarms are pushed, but the home row is expected to read 2 and the types screen one
        // of each stat, so only two of them are counted unread.
        host.waitFor("fire unit with its unread alarms", () -> host.screenText().contains("北辰大厦 | 2"));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Only the first notification is checked, and its content text is the fixed "新消息", not any
        // field of the alarm.
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("新消息", shadowOf(notification).getContentText());

        host.click("北辰大厦");
        host.top(AlarmTypeListActivity.class);
        assertTrue(host.screenText().contains("火警 | 未读报警数量:1 | 故障 | 未读报警数量:1"));
        // An alarm for this system as its other system is listed, and once when both its systems
        // are this one.
        publish(TOPIC, alarm(1, 1, "火警").replace(SYSTEM_1, "\"sysTypeCode\":2,\"otherSysTypeCode\":1"));
        // The count goes from 1 to 2 even though this alarm's own system code is 2.
        host.waitFor("other system's alarm", () -> host.screenText().contains("火警 | 未读报警数量:2"));
        publish(TOPIC, alarm(1, 1, "火警").replace(SYSTEM_1, SYSTEM_1 + ",\"otherSysTypeCode\":1"));
        // A message naming the system twice still adds exactly one, taking 2 to 3.
        host.waitFor("alarm of both systems", () -> host.screenText().contains("火警 | 未读报警数量:3"));
        host.click("火警");
        host.top(AlarmListActivity.class);
        publish(TOPIC, alarm(1, 1, "火警").replace(SYSTEM_1, SYSTEM_1 + ",\"otherSysTypeCode\":1"));
        RecyclerView alarms = (RecyclerView) host.find("recycler_view");
        // The three alarms counted on the types screen plus the one just published make four rows,
        // and the adapter adds a footer item, giving 5.
        host.waitFor("the new alarm listed once: four and the footer", () -> alarms.getAdapter().getItemCount() == 5);
        assertTrue(host.screenText().contains("1机 2-15 | 火警 | 2026-12-17 10:00:00 | 1机 2-15"));
        // Running on for half a second and counting again checks that the alarm of both systems
        // was not added a second time later.
        host.run(500);
        assertEquals(5, alarms.getAdapter().getItemCount());

        host.click("1机 2-15");
        host.top(DetailAlarmActivity.class);
        // The device type name is polled for because it may show only after the detail screen is
        // on top.
        host.waitFor("device type name", () -> host.screenText().contains("感烟探测器"));

        host.back();
        host.back();
        host.top(AlarmTypeListActivity.class);
        // Having listed the 火警 alarms marks them read, so that count drops to 0 while 故障 stays at
        // 1.
        host.waitFor("types read", () -> host.screenText().contains("火警 | 未读报警数量:0 | 故障 | 未读报警数量:1"));
        host.back();
        host.top(MainActivity.class);
        // The home row now counts only the unread 故障 alarm.
        host.waitFor("home count", () -> host.screenText().contains("北辰大厦 | 1"));

        host.click("地图");
        host.top(DetailAlarmGisActivity.class);
        // The marker text carries the payload's fireUnitLatitude and fireUnitLongitude, in that
        // order.
        host.waitFor("marker", () -> host.screenText().contains("标记 39.99321,116.39758 图标 bg_marker_fire"));
    }
}
