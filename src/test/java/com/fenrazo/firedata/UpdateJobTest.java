package com.fenrazo.firedata;

import static org.junit.Assert.assertEquals;

import com.fenrazo.firedata.common.base.activity.SimpleBackActivity;
import com.fenrazo.firedata.common.utils.AppConfig;
import com.fenrazo.firedata.tab.me.appUpdate.UpdateActivity;

import java.io.File;

import org.junit.Test;

/**
 * A newer version downloads with its notification and progress dialog; the download
 * page opened from the notification pauses and continues it; the finished file is checked and,
 * being no APK signed like the app, deleted.
 */
public class UpdateJobTest extends JobTest {

    @Test
    public void anUpdateDownloadsPausesResumesAndIsCheckedBeforeInstall() {
        logIn();
        host.click("我的");
        host.click("iv_setting");
        host.click("检查更新");
        host.top(UpdateActivity.class);
        host.click("立即更新");
        host.waitFor("progress dialog", () -> host.screenText().contains("更新中"));

        host.click("开始下载");
        host.top(SimpleBackActivity.class);
        host.waitFor("downloading file", () -> host.screenText().contains("201hPro") && host.screenText().contains("暂停"));
        host.click("暂停");
        host.waitFor("paused", () -> host.screenText().contains("继续"));
        host.run(1500);
        host.click("继续");
        host.waitFor("file checked", () -> toasts("安装文件出错，请重新下载！") == 1);
        assertEquals(0, new File(AppConfig.APP_DOWNLOAD_FILE_PATH).list().length);
    }
}
