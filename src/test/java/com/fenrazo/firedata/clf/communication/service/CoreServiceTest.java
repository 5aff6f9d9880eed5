/*
 * Drives CoreService through its binder and feeds it ResultProtocolBeans parsed from JSON. It
 * records, in order, what the service posts on the default EventBus. One test sweeps the alarm
 * types and counts notifications, and the other maps login-state messages to AppOnlineStatus
 * posts.
 */
package com.fenrazo.firedata.clf.communication.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenrazo.firedata.common.utils.gson.GsonHelper;
import com.fenrazo.firedata.mina.bean.AppOnlineStatus;
import com.fenrazo.firedata.service.ICoreService;
import com.fenrazo.firedata.service.ResultProtocolBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    private final List<String> posted = new ArrayList<>();
    /**
     * The binder from onBind is local, so Stub.asInterface hands back the service's own object and
     * each call runs directly on the test thread.
     */
    private final ICoreService core = ICoreService.Stub.asInterface(
            Robolectric.buildService(CoreService.class).create().get().onBind(new Intent()));

    public CoreServiceTest() {
        // JUnit builds one instance per test, while the default EventBus is shared by the whole
        // process. Each instance therefore registers here and unregisters after its test, or an
        // earlier instance would keep recording.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ResultProtocolBean bean) {
        posted.add("type " + bean.getType());
    }

    @Subscribe
    public void onEvent(AppOnlineStatus status) {
        posted.add(status.getStatus() + "/" + status.getReason());
    }

    private void receive(String json) throws Exception {
        core.addProtocolMsg(GsonHelper.createGson().fromJson(json, ResultProtocolBean.class));
    }

    @Test
    public void onlyTheAlarmTypesArePostedAndNotified() throws Exception {
        // Types 0 to 130 are all sent with status 2. Only the eight listed come through, in
        // sending order, and together they leave exactly one notification.
        for (int type = 0; type <= 130; type++) {
            receive("{\"status\":2,\"type\":" + type + "}");
        }
        assertEquals(Arrays.asList("type 1", "type 2", "type 4", "type 21", "type 24", "type 100", "type 105", "type 122"), posted);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void onlineStatusesFollowTheInfoCode() throws Exception {
        // Info 1, 1101 and 1102 give statuses 0, 1 and 2, with the code as the reason. Info 7
        // posts nothing, and status 3 gives status 0 with reason 3.
        receive("{\"status\":-1,\"info\":1}");
        receive("{\"status\":-1,\"info\":1101}");
        receive("{\"status\":-1,\"info\":1102}");
        receive("{\"status\":-1,\"info\":7}");
        receive("{\"status\":3}");
        assertEquals(Arrays.asList("0/1", "1/1101", "2/1102", "0/3"), posted);
    }
}
