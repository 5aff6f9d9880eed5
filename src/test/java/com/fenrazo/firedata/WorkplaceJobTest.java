/*
 * Drives the workplace tab through host, which clicks by text or view id and waits on named
 * conditions. It runs against a backend that the test stops, swaps for a refusing HTTP server and
 * restarts on the same ports. The helpers read the transmission states list straight off its
 * RecyclerView.
 */
package com.fenrazo.firedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrazo.firedata.clf.JDRefresh.JdRefreshLayout;
import com.fenrazo.firedata.common.base.activity.SimpleBackActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The workplace's greyed entries; the transmission states page loads in pages of 10
 * with its footer's states, refreshes on a pull, and shows the error layout that retries on a tap,
 * for a refused request as for no server.
 */
public class WorkplaceJobTest extends JobTest {

    private RecyclerView list() {
        return (RecyclerView) host.find("recycler_view");
    }

    /**
     * The adapter's last position is the footer row. findViewByPosition gives null while that row
     * is not laid out, so null here means the footer is off screen or hidden, not empty.
     */
    private String footer() {
        RecyclerView list = list();
        TextView footer = (TextView) list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        return footer == null || !footer.isShown() ? null : footer.getText().toString();
    }

    private void scrollToEnd() {
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
    }

    /** Answers every request on the port with an unsuccessful result. */
    private static HttpServer refuse(int port) throws Exception {
        HttpServer refusing = bound(() -> HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"code\":500,\"msg\":\"服务器错误\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            // HTTP 200 carries code 500, so the request itself succeeds and the app has to reject
            // the result by its content, unlike the failed connection the test causes next.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        return refusing;
    }

    @Test
    public void greyedEntriesToastAndTransmissionStatesPage() throws Exception {
        logIn();
        host.click("工作台");
        for (String entry : new String[]{"基础设施", "报警统计", "月度统计", "异常分析"}) {
            host.click(entry);
        }
        assertEquals(4, toasts(app.getString(R.string.tip_function_developing)));
        assertNotNull(((ImageView) host.find("iv_basic_facility")).getColorFilter());
        assertNull(((ImageView) host.find("iv_net_online_state")).getColorFilter());

        // Kept so that the refusing server and the restarted backend both answer at the addresses
        // the app already uses.
        int httpPort = server.httpPort();
        int pushPort = server.pushPort();
        server.stop();
        HttpServer refusing = refuse(httpPort);
        host.click("在线状态");
        host.top(SimpleBackActivity.class);
        host.waitFor("error layout for a refusal", () -> host.screenText().contains("网络错误，点击重试"));
        refusing.stop(0);
        host.click("网络错误，点击重试");
        host.waitFor("error layout for no server", () -> host.screenText().contains("网络错误，点击重试"));
        assertEquals("网络错误，加载失败", footer());

        server = serve(DATA, httpPort, pushPort);
        host.click("网络错误，点击重试");
        // 11 is a page of 10 rows plus the footer row.
        host.waitFor("first page", () -> list().getAdapter().getItemCount() == 11);
        list().scrollToPosition(2);
        host.waitFor("third row", () -> list().getLayoutManager().findViewByPosition(2) != null);
        TextView offline = list().getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_online_state);
        assertEquals("离线", offline.getText().toString());
        assertEquals(Color.RED, offline.getCurrentTextColor());

        // Reaching the last row loads the next page. 21 is two pages plus the footer, and a short
        // third page of 3 rows then brings it to 24.
        scrollToEnd();
        host.waitFor("second page", () -> list().getAdapter().getItemCount() == 21);
        scrollToEnd();
        host.waitFor("last, short page", () -> list().getAdapter().getItemCount() == 24);
        scrollToEnd();
        host.waitFor("end of the list", () -> "没有更多数据了".equals(footer()));
        // After the end-of-list footer, half a second passes and the check confirms no further
        // page was appended.
        host.run(500);
        assertEquals(24, list().getAdapter().getItemCount());

        ((JdRefreshLayout) host.find("recycler_view_layout")).autoRefresh();
        host.waitFor("refreshed to the first page", () -> list().getAdapter().getItemCount() == 11);
    }
}
