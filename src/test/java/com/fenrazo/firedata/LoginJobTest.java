package com.fenrazo.firedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenrazo.firedata.clf.communication.service.resolver.ConResolver;
import com.fenrazo.firedata.clf.guidePage.GuideActivity;
import com.fenrazo.firedata.common.account.activity.LoginActivity;
import com.fenrazo.firedata.tab.me.appUpdate.UpdateActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in, its refusals, and the account shared through the provider. */
public class LoginJobTest extends JobTest {

    @Test
    public void logInStoresTheAccountAndALaterLaunchLogsInByItself() {
        host.launch();
        host.top(GuideActivity.class);
        host.click("skip");
        host.top(LoginActivity.class);

        host.click("btn_sign_in");
        assertEquals(app.getString(R.string.tip_login_user_invalid), ShadowToast.getTextOfLatestToast());
        host.type("et_user_name", "admin");
        host.type("et_user_pwd", "admin-123");
        host.click("btn_sign_in");
        assertEquals(app.getString(R.string.tip_login_pwd_invalid), ShadowToast.getTextOfLatestToast());
        assertNull("nothing sent", ShadowDialog.getLatestDialog());

        host.type("et_user_pwd", "wrong1");
        host.click("btn_sign_in");
        host.waitFor("refusal", () -> "用户名或密码错误,code:1001".equals(ShadowToast.getTextOfLatestToast()));

        host.type("et_user_pwd", "admin123");
        host.click("btn_sign_in");
        host.top(UpdateActivity.class);
        host.click("btn_cancel");
        host.top(MainActivity.class);
        assertEquals("admin", ConResolver.getLoginName(app));
        assertEquals("admin123", ConResolver.getLoginPwd(app));
        assertEquals("JBF0001", ConResolver.getJbfId(app));
        assertEquals(ConResolver.STATE_LOGIN_ED, ConResolver.getLoginState(app));

        host.opened.clear();
        host.restart();
        host.top(UpdateActivity.class);
        assertEquals(Arrays.asList(StartActivity.class, MainActivity.class, UpdateActivity.class), host.opened);
    }
}
