package com.cylaro.ughealth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import com.cylaro.ughealth.activities.LoadingActivity;
import com.cylaro.ughealth.activities.MainActivity;
import com.cylaro.ughealth.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The version job with a newer release on the server (its own class: the release
 * stays on the server for the JVM): the start offers it, 取消 goes on to the main screen, and the
 * start reports the device's location; Setup -> 版本信息 shows it, the dialog starts DownloadService,
 * which downloads the file the server serves.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    @Test
    public void newerReleaseIsOfferedAndDownloaded() throws Exception {
        byte[] release = "ughealth 1.1".getBytes("UTF-8");
        AppDriver.startServer().putFile("/download/ughealth-1.1.apk", release);
        AppDriver app = AppDriver.launch();
        assertTrue(app.current() instanceof LoadingActivity);
        assertTrue(app.screenText().contains("title_TextView TextView \"有新版本，是否更新？\""));
        app.click("cancel_TextView");
        assertTrue(app.current() instanceof MainActivity);
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        assertEquals((float) screen.widthPixels + "*" + (float) screen.heightPixels,
                AppDriver.server.store.gisReports.get(0).get("resolution"));
        Accounts.register(app);

        app.click("setup_LinearLayout").click("version_RelativeLayout");
        assertEquals(View.VISIBLE, app.find("hasNewTv").getVisibility());
        app.click("updateRl").click("sure_TextView");
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppDriver.server.url() + "/download/ughealth-1.1.apk", service.getStringExtra("downloadUrl"));

        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ughealth.apk");
        AppDriver.waitUntil(() -> "下载完成".equals(Shop.toast()));
        assertArrayEquals(release, Files.readAllBytes(apk.toPath()));
        assertEquals(AppDriver.server.url() + "/download/ughealth-1.1.apk",
                MineTest.post("home/loadShareDownload", "").getAsJsonObject("data").get("linkUrl").getAsString());
    }
}
