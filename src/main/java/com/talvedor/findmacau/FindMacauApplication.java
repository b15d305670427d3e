package com.talvedor.findmacau;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.talvedor.findmacau.utils.FMKeyManager;
import com.talvedor.findmacau.utils.netdetector.NetStateChangeReceiver;
import com.talvedor.fmcore.CoreUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Sets up what the screens expect before the first one starts: the fmcore context (token,
 * preferences), Umeng analytics with manual page timing (BaseActivity/BaseFragment report the
 * pages), FileDownloader, and the connectivity receiver behind NetStateChangeObserver.
 */
public class FindMacauApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CoreUtil.init(this);

        UMConfigure.init(this, FMKeyManager.UMENG_APPKEY, "findmacau", UMConfigure.DEVICE_TYPE_PHONE,
                FMKeyManager.UMENG_APPSECRET);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        FileDownloader.setup(this);

        NetStateChangeReceiver.registerReceiver(this);
    }
}
