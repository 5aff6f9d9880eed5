/*
 * Robolectric tests that run DownloadServiceManager against an HttpServer on the loopback address,
 * which serves a 4000-byte file in 800-byte chunks from the offset given as "?point=N", or answers
 * 404 while missing is set. Every request URI is recorded, with " (missing)" appended when it was
 * refused. Each test waits through AppHost for a toast or a service state, then checks that list.
 */
package com.fenrazo.firedata.tab.me.appUpdate;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fenrazo.firedata.AppHost;
import com.fenrazo.firedata.common.bean.Version;
import com.fenrazo.firedata.common.utils.AppConfig;
import com.fenrazo.firedata.common.utils.gson.GsonHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * DownloadService resumes a partial file from its length and retries a failing download; a resume
 * while a retry is pending starts no second download.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost(null);
    /**
     * Server handler threads append while the test thread reads, so a copy-on-write list is used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final byte[] file = new byte[4000];
    private HttpServer server;
    /**
     * Volatile because the server threads read the flags the test thread sets.
     */
    private volatile boolean missing;
    private volatile boolean slow;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port; download() reads it back from getAddress().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(missing ? uri + " (missing)" : uri);
            // Takes everything after the first '='. For example, "/update.apk?point=1000" gives
            // 1000, and the body is then 3000 bytes.
            int from = uri.contains("?point=") ? Integer.parseInt(uri.substring(uri.indexOf('=') + 1)) : 0;
            // A length of -1 sends a 404 with no body, and the loop below then writes nothing.
            exchange.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : file.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int at = from; !missing && at < file.length; at += 800) {
                    out.write(file, at, Math.min(800, file.length - at));
                    out.flush();
                    // With slow set, each chunk waits a second, so a full download takes about
                    // five seconds and is still running when the test pauses and resumes.
                    if (slow) LockSupport.parkNanos(1_000_000_000L);
                }
            }
        });
        // A cached pool serves requests side by side, so a second concurrent download would show
        // up in requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void stop() {
        host.stop();
        server.stop(0);
    }

    private void download() {
        // The version code 201 matches the 201 in the partial file name that the first test
        // writes.
        String json = "{\"code\":201,\"updateUrl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk\"}";
        new DownloadServiceManager(app).startCheckAndDownLoad(GsonHelper.createGson().fromJson(json, Version.class));
    }

    @Test
    public void aPartlyDownloadedFileIsResumedFromItsLength() throws Exception {
        File partial = new File(AppConfig.APP_DOWNLOAD_FILE_PATH, "tmp201hPro.apk");
        partial.getParentFile().mkdirs();
        // Writes the first 1000 bytes, so the service must ask for point=1000.
        Files.write(partial.toPath(), Arrays.copyOf(file, 1000));
        download();
        host.waitFor("the file checked", () -> ShadowToast.showedToast("安装文件出错，请重新下载！"));
        assertEquals(Collections.singletonList("/update.apk?point=1000"), requests);
    }

    @Test
    public void aFailingDownloadIsTriedThreeTimesMoreThenPaused() {
        missing = true;
        download();
        DownloadService service = host.service(DownloadService.class);
        host.waitFor("paused", () -> service.mDownloadState == DownloadService.STATE_DOWNLOAD_PAUSED);
        // One first attempt plus three retries, all answered with 404.
        assertEquals(4, requests.size());
    }

    @Test
    public void aResumeWhileARetryWaitsStartsNoSecondDownload() {
        missing = true;
        download();
        DownloadService service = host.service(DownloadService.class);
        // Waiting for a refused request means a retry is pending when the state is toggled.
        host.waitFor("a failed request", () -> !requests.isEmpty());
        missing = false;
        slow = true;
        service.setDownloadState(DownloadService.STATE_DOWNLOAD_PAUSED);
        service.setDownloadState(DownloadService.STATE_DOWNLOADING);
        host.waitFor("the file checked", () -> ShadowToast.showedToast("安装文件出错，请重新下载！"));
        // Refused attempts are left out; only requests actually served are counted.
        assertEquals("one download, not two appending to the file", 1,
                requests.stream().filter(uri -> !uri.endsWith("(missing)")).count());
    }
}
