package com.fenrazo.firedata;

import org.junit.Test;

/** When the push server drops the connection, the app says so and connects again. */
public class ReconnectJobTest extends JobTest {

    @Test
    public void aDroppedConnectionIsMadeAgain() throws Exception {
        logIn();
        server.dropPushConnections();
        host.waitFor("reconnecting", () -> toasts("断线重连中...") == 1);
        host.waitFor("online again", () -> toasts("登陆成功") == 2);
    }
}
