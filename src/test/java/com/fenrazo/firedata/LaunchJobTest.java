package com.fenrazo.firedata;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenrazo.firedata.clf.guidePage.GuideActivity;
import com.fenrazo.firedata.common.account.activity.LoginActivity;
import com.fenrazo.firedata.common.helper.SharePreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J1 and J2: the first launch routes to the guide, whose skip opens the login screen. */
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
        assertTrue(SharePreferenceHelper.getBooleanVal(app, "PRE_SHOW_GUIDES_V2"));
    }
}
