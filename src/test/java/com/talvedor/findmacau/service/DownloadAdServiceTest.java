/*
 * Runs DownloadAdService under Robolectric with the splash advert the test backend offers, then
 * polls AppData until the stored advert has a file path. The service's work does not finish on the
 * test thread, so the poll drains the main looper and sleeps between checks, for up to ten
 * seconds. The checks match the stored advert to the offered one by splash id and require a
 * non-empty file on disk.
 */
package com.talvedor.findmacau.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.data.remote.dto.SplashDto;
import com.talvedor.findmacau.data.remote.service.AdvertService;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadAdServiceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The advert's media is downloaded and the advert is kept with its local file for the next launch. */
    @Test
    public void downloadedAdvertIsRecordedWithItsFile() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Fetching through AdvertService makes the expected advert exactly what the backend
        // serves, so the id comparison below does not depend on fixed seed values.
        SplashDto offered = BackendRule.await(new AdvertService().splashDetail());
        Intent intent = new Intent(app, DownloadAdService.class).putExtra("download_dto", offered);

        // startCommand(0, 1) passes no flags and start id 1; the service gets the intent carrying
        // the advert under "download_dto".
        Robolectric.buildService(DownloadAdService.class, intent).create().startCommand(0, 1);

        AppData appData = new AppData();
        // This is a ten-second deadline. If it passes without a file path, saved or its path is
        // null and the checks below throw instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (appData.getSplashAdvert(app) == null || appData.getSplashAdvert(app).getFilePath() == null)) {
            // Idling runs main-thread callbacks posted by the download, and the 20 ms sleep gives
            // other threads time to work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        SplashDto saved = appData.getSplashAdvert(app);
        assertEquals(offered.getSplash_id(), saved.getSplash_id());
        File file = new File(saved.getFilePath());
        assertTrue(file.isFile());
        assertTrue(file.length() > 0);
    }
}
