package com.fenrazo.firedata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.Toast;

import com.fenrazo.firedata.clf.guidePage.GuideActivity;
import com.fenrazo.firedata.tab.me.appUpdate.UpdateActivity;

import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * A job run from the app's start against the stubs/ server, which the settings point at before the
 * app is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    static final Path DATA = Paths.get("stubs/server/data.json");
    static StubServer server;

    final Application app = RuntimeEnvironment.getApplication();
    final AppHost host = new AppHost(null);

    @BeforeClass
    public static void startServer() throws Exception {
        server = serve(DATA, 0, 0);
    }

    /**
     * Starts a server; ports given again may stay taken for a while after the server that held them
     * stopped.
     */
    static <T> T bound(Callable<T> start) throws Exception {
        for (long end = System.currentTimeMillis() + 30_000; ; Thread.sleep(200)) {
            try {
                return start.call();
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
    }

    static StubServer serve(Path data, int httpPort, int pushPort) throws Exception {
        StubServer stubServer = bound(() -> StubServer.start(httpPort, pushPort, data));
        System.setProperty("firedata.api.url", stubServer.baseUrl());
        System.setProperty("firedata.push.host", "127.0.0.1");
        System.setProperty("firedata.push.port", String.valueOf(stubServer.pushPort()));
        return stubServer;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void stopApp() {
        host.stop();
    }

    /** Publishes a message to a topic through the stub server, as the alarm centre does. */
    static void publish(String topic, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/push?topic=" + topic).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        connection.getInputStream().close();
    }

    /** How many toasts with this text were shown. */
    int toasts(String text) {
        int count = 0;
        for (Toast toast : shadowOf(app).getShownToasts()) {
            if (text.equals(ReflectionHelpers.getField(Shadow.extract(toast), "text"))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Launches the app for the first time and logs in, waiting for the push connection; an update
     * offered at start is put off.
     */
    MainActivity logIn() {
        host.launch();
        host.top(GuideActivity.class);
        host.click("skip");
        host.type("et_user_name", "admin");
        host.type("et_user_pwd", "admin123");
        host.click("btn_sign_in");
        host.waitFor("online", () -> toasts("登陆成功") == 1);
        if (host.top() instanceof UpdateActivity) {
            host.click("btn_cancel");
        }
        return host.top(MainActivity.class);
    }
}
