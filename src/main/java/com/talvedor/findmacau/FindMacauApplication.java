/*
 * Runs once per process, before any screen, and prepares the libraries the screens rely on. The
 * order matters: CoreUtil.init comes first because AppConfig and AppData open their preferences
 * through CoreUtil.getContext(). Analytics is then set to manual page timing, and customer service
 * is given a Glide-backed image loader. The web engine, feedback, download and connectivity set-up
 * follow. onConfigurationChanged re-applies the stored language after every configuration change.
 */
package com.talvedor.findmacau;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.liulishuo.filedownloader.FileDownloader;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFOptions;
import com.talvedor.findmacau.utils.FMKeyManager;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.QYUtils;
import com.talvedor.findmacau.utils.UserUtils;
import com.talvedor.findmacau.utils.netdetector.NetStateChangeReceiver;
import com.talvedor.fmcore.CoreUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Sets up what the screens expect before the first one starts: the fmcore context (token,
 * preferences), Umeng analytics with manual page timing (BaseActivity/BaseFragment report the
 * pages), the Qiyu customer service with the options QYUtils customises, the X5 web engine, the
 * feedback SDK, FileDownloader, and the connectivity receiver behind NetStateChangeObserver.
 */
public class FindMacauApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must stay first: later code, including preference reads in AppConfig and AppData,
        // resolves its context through CoreUtil.
        CoreUtil.init(this);

        UMConfigure.init(this, FMKeyManager.UMENG_APPKEY, "findmacau", UMConfigure.DEVICE_TYPE_PHONE,
                FMKeyManager.UMENG_APPSECRET);
        // In manual mode the SDK does not time pages by itself, so a screen that never reports its
        // page is missing from the page statistics.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        // The instance is stored in QYUtils and then handed to Unicorn.init, so both refer to the
        // same options object.
        QYUtils.ysfOptions = new YSFOptions();
        Unicorn.init(this, FMKeyManager.QIYU_APPKEY, QYUtils.ysfOptions, new UnicornImageLoader() {
            @Override
            public Bitmap loadImageSync(String uri, int width, int height) {
                // The SDK asks for a bitmap synchronously, at the size it needs. Glide serves it
                // through GlideUtil, with the application as context so no activity is held.
                return GlideUtil.getBitmap(FindMacauApplication.this, uri, false, width, height);
            }
        });

        // Both callbacks are empty, so start-up never waits for the X5 core and nothing changes
        // whether it loads or not.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
            }
        });

        FeedbackAPI.init(this, FMKeyManager.FEEDBACK_APPKEY, FMKeyManager.FEEDBACK_APPSECRET);

        FileDownloader.setup(this);

        // Registered against the application, so connectivity changes are observed for the whole
        // process lifetime rather than per screen.
        NetStateChangeReceiver.registerReceiver(this);
    }

    /** A system change (rotation, locale) would drop the stored language: apply it again. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UserUtils.onConfigurationChanged(this);
    }
}
