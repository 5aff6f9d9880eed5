package com.fenrazo.firedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.LocalBroadcastManager;

import com.fenrazo.firedata.clf.communication.service.resolver.ConResolver;
import com.fenrazo.firedata.common.account.activity.LoginActivity;
import com.fenrazo.firedata.common.base.activity.SimpleBackActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * The me tab, settings with the update check of a server whose latest version is
 * this one, the about page, and logging out.
 */
public class MeJobTest extends JobTest {

    @BeforeClass
    public static void serveThisVersionAsTheLatest() throws Exception {
        server.stop();
        Path data = Files.createTempFile("data", ".json");
        Files.write(data, new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)
                .replace("\"code\":201", "\"code\":200").getBytes(StandardCharsets.UTF_8));
        server = serve(data, 0, 0);
    }

    @Test
    public void meSettingsAboutAndLogOut() {
        logIn();
        host.click("我的");
        for (String entry : new String[]{"我的资料", "我的消息", "手机验证", "我的记录", "置顶单位"}) {
            host.click(entry);
        }
        assertEquals(5, toasts(app.getString(R.string.tip_function_developing)));

        host.click("iv_setting");
        host.top(SimpleBackActivity.class);
        host.click("检查更新");
        host.waitFor("up to date", () -> host.screenText().contains("已经是最新版本了"));
        assertTrue(host.dialogs.contains(" | 正在检查中..."));
        host.click("确定");

        host.click("关于我们");
        host.waitFor("about", () -> host.screenText().contains("版本号 2.0.0"));
        host.click("微信公众号");
        assertEquals(1, toasts("具体相关正开发..."));
        host.back();

        host.click("退出登录");
        host.waitFor("confirm", () -> host.screenText().contains("退出？"));
        host.click("坚决退出");
        host.top(LoginActivity.class);
        assertEquals(1, toasts("退出成功"));
        assertNull(ConResolver.getLoginName(app));
        assertEquals(1, host.opened.stream().filter(MainActivity.class::equals).count());
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(app), "mReceivers");
        assertTrue("the closed main screen's logout receiver is released",
                receivers.keySet().stream().noneMatch(receiver -> receiver.getClass().getEnclosingClass() == MainActivity.class));
    }
}
