package com.fenrazo.firedata;

import static org.junit.Assert.assertEquals;

import com.fenrazo.firedata.clf.communication.service.resolver.ConResolver;
import com.fenrazo.firedata.common.account.activity.LoginActivity;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The same user logging in from a second client signs this one off; it can log in again, or
 * log out to the login screen.
 */
public class RemoteLoginJobTest extends JobTest {

    /** A second client of the same user subscribes to the push server. */
    static Socket logInElsewhere() throws Exception {
        Socket socket = new Socket("127.0.0.1", server.pushPort());
        byte[] body = "{\"status\":0, \"net\":\"Madmin\", \"info\":\"subscribe\", \"topic\":\"topic_jbf0001\"}"
                .getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(new byte[]{'$', '$'});
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(body.length).array());
        out.write(body);
        out.flush();
        return socket;
    }

    @Test
    public void aLoginElsewhereSignsThisClientOff() throws Exception {
        logIn();

        try (Socket first = logInElsewhere()) {
            host.waitFor("sign-off notice", () -> host.screenText().contains("下线通知"));
            assertEquals(ConResolver.STATE_LOGIN_REMOTE, ConResolver.getLoginState(app));
            host.click("重新登录");
            host.waitFor("online again", () -> toasts("登陆成功") == 2);
        }
        try (Socket second = logInElsewhere()) {
            host.waitFor("sign-off notice", () -> host.screenText().contains("下线通知"));
            host.click("退出");
            host.top(LoginActivity.class);
            assertEquals(1, toasts("退出成功"));
        }
    }
}
