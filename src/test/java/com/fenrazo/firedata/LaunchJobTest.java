package com.fenrazo.firedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenrazo.firedata.clf.guidePage.GuideActivity;
import com.fenrazo.firedata.common.account.activity.LoginActivity;
import com.fenrazo.firedata.common.constants.UserConstants;
import com.fenrazo.firedata.common.helper.SharePreferenceHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The first launch routes to the guide, whose skip opens the login screen; the
 * crash handler installed at start records an uncaught exception and hands it on.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost(System.out);

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void firstLaunchShowsTheGuideThenLogin() {
        host.launch();
        host.waitFor("map key toast", () -> ShadowToast.showedToast(app.getString(R.string.tip_map_key_verify_failed)));
        host.top(GuideActivity.class);
        host.click("skip");
        host.top(LoginActivity.class);
        assertTrue(SharePreferenceHelper.getBooleanVal(app, UserConstants.PRE_SHOW_GUIDES_V2));
    }

    @Test
    public void crashHandlerRecordsAnUncaughtExceptionAndHandsItOn() throws Exception {
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
        app.onCreate();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash for the handler");
        });
        thread.start();
        thread.join();

        File[] logs = new File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("crash for the handler"));
        assertEquals("crash for the handler", handedOn.get(0).getMessage());
    }
}
