/*
 * Each start command runs one download on its own thread, while a minimum-priority notification
 * keeps the service in the foreground. When the thread finishes it stops that start id. Bytes are
 * written to a .part file in files/splash and renamed to the final name only after the whole body
 * is written, so the path saved in AppData never points at a partial file.
 */
package com.talvedor.findmacau.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.data.remote.dto.SplashDto;
import com.talvedor.findmacau.utils.FMStringUtls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Started by SplashPresenter with the advert for the next launch (extra "download_dto", a
 * SplashDto). Runs in the foreground while it downloads the picture or video at show_url into the
 * app's files, then stores the advert with that local path (SplashDto.filePath) in AppData, where
 * the next launch's SplashPresenter finds it. A failed download leaves the stored advert as it was.
 */
public class DownloadAdService extends Service {
    private static final String CHANNEL_ID = "download_ad";
    private static final int NOTIFICATION_ID = 1001;

    /**
     * Created once in onCreate and shared by every download thread the service starts.
     */
    private OkHttpClient mClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mClient = new OkHttpClient();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground runs before anything else, even for a null intent, and the early return
        // below undoes it.
        startForeground(NOTIFICATION_ID, buildNotification());
        SplashDto dto = intent == null ? null : intent.getParcelableExtra("download_dto");
        if (dto == null) {
            stopForeground(true);
            stopSelf(startId);
            // START_NOT_STICKY means that if the process is killed, the command is not redelivered
            // and the download is not resumed.
            return START_NOT_STICKY;
        }
        new Thread(() -> {
            download(dto);
            stopForeground(true);
            // stopSelf(startId) stops the service only if no later start has arrived since this
            // one.
            stopSelf(startId);
        }, "download-splash-ad").start();
        return START_NOT_STICKY;
    }

    private void download(SplashDto dto) {
        String url = dto.getShow_url();
        File dir = new File(getFilesDir(), "splash");
        // Without the folder nothing can be written, so the download is skipped and the stored
        // advert stays as it was.
        if (!dir.exists() && !dir.mkdirs()) return;
        // Two URLs that give the same name from FMStringUtls.getFileName write to the same file.
        File target = new File(dir, FMStringUtls.getFileName(url));
        // Example: a target named "ad.mp4" is first downloaded into "ad.mp4.part".
        File part = new File(dir, target.getName() + ".part");
        Request request = new Request.Builder().url(url).build();
        try (Response response = mClient.newCall(request).execute()) {
            // A status outside the success range, or a missing body, returns without touching any
            // file.
            if (!response.isSuccessful() || response.body() == null) return;
            // Both streams are closed before the rename, so the .part file is fully written when
            // it is renamed.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // The old file is removed first because renameTo may not replace an existing target.
            // If the delete or the rename fails, the method returns and AppData is not updated.
            if (target.exists() && !target.delete()) return;
            if (!part.renameTo(target)) return;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            // On any caught failure the partial file is deleted, so no half download is left in
            // the folder.
            part.delete();
            return;
        }
        // This is reached only after the rename succeeds, so filePath always names a complete
        // file.
        dto.setFilePath(target.getAbsolutePath());
        new AppData().saveOrUpdateSplashAdvert(dto, this);
    }

    private android.app.Notification buildNotification() {
        // Notification channels exist only from Android O; on earlier versions the channel id
        // given to the builder has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.splash_ad_download_channel), NotificationManager.IMPORTANCE_MIN));
            }
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.splash_ad_download_title))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service offers no binding and works only through start
        // commands.
        return null;
    }
}
