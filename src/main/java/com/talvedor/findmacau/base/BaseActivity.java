/*
 * Common lifecycle for the app's screens. onCreate registers the activity with AppManager, creates
 * mRxManager, inflates the layout and binds the views, and only then calls init, so subclasses can
 * use both views and mRxManager there; onDestroy undoes these steps. onResume starts page timing,
 * reports the path id and registers the network observer when asked. onPause ends the timing and
 * onStop unregisters the observer.
 */
package com.talvedor.findmacau.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.talvedor.findmacau.injection.component.ActivityComponent;
import com.talvedor.findmacau.injection.component.DaggerActivityComponent;
import com.talvedor.findmacau.injection.module.ActivityModule;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.UserUtils;
import com.talvedor.findmacau.utils.netdetector.NetStateChangeObserver;
import com.talvedor.findmacau.utils.netdetector.NetStateChangeReceiver;
import com.talvedor.fmcore.helper.AppManager;
import com.talvedor.fmcore.helper.RxManager;
import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of every screen: sets the layout from getLayoutId(), binds the views, then calls
 * init(savedInstanceState). It keeps the screen on the AppManager stack, gives subclasses an
 * RxManager cleared on destroy and the Dagger ActivityComponent, does the analytics page timing
 * and path statistics like BaseFragment, and optional network-change observing.
 */
public abstract class BaseActivity extends SupportActivity implements NetStateChangeObserver {
    /**
     * Evaluated per instance, so it holds the concrete subclass's name, not BaseActivity.
     */
    protected String TAG = getClass().getSimpleName();
    protected RxManager mRxManager;

    private Unbinder mUnbinder;
    /**
     * Built on the first call to getActivityComponent and reused for the activity's life.
     */
    private ActivityComponent mActivityComponent;
    /**
     * Zero until setStatisticPagePathId is called, which statisticPagePath reports as 999. A new
     * id takes effect at the next onResume.
     */
    private int mStatisticPathId;//当前页面的自定义页面路径统计id

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    /** The stored language ("taiwan" by default) holds for every screen. */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(UserUtils.setLocal(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        mRxManager = new RxManager();
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        init(savedInstanceState);
        //网络状态的变化
        if (!NetworkUtils.isConnected()) {
            onNetDisconnected();
        }
    }

    public ActivityComponent getActivityComponent() {
        if (mActivityComponent == null) {
            mActivityComponent = DaggerActivityComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .build();
        }
        return mActivityComponent;
    }

    protected void setStatisticPagePathId(int pathId) {
        mStatisticPathId = pathId;
    }

    /**
     * 自定义页面路径统计
     */
    protected void statisticPagePath(int pathId) {
        // As in BaseFragment, ids of zero or below are reported as 999.
        if (pathId <= 0) pathId = 999;
        FMEventUtils.getInstance(this).onCustomPagePathStatistic(pathId);
    }

    /**
     * With true the window is resized when the soft keyboard opens, so input fields and bottom
     * bars stay above it.
     */
    protected void adaptiveVirtualKeyboard(boolean adaptive) {
        // With false, ADJUST_UNSPECIFIED leaves the choice between resizing and panning to the
        // system.
        getWindow().setSoftInputMode(adaptive
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
    }

    /**
     * Puts the fragment into the container in place of what it holds.
     */
    protected void replaceFragment(int containerId, Fragment fragment, String tag) {
        // commitAllowingStateLoss does not throw when the state was already saved, but the change
        // may be lost if the activity is recreated from that state.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        // Page timing here and in onPause is keyed by TAG, so each subclass is reported under its
        // own name.
        super.onResume();
        //页面时长统计
        MobclickAgent.onPageStart(TAG);
        //自定义页面路径统计
        statisticPagePath(mStatisticPathId);
        // Registration and unregistration both read this override, so it must return the same
        // value for the activity's whole life.
        if (needRegisterNetworkChangeObserver())
            NetStateChangeReceiver.registerObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //页面时长统计
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistered in onStop rather than onPause, so the observer keeps receiving changes
        // while the screen is paused but still visible.
        if (needRegisterNetworkChangeObserver())
            NetStateChangeReceiver.unregisterObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (mRxManager != null) mRxManager.clear();
        // Removed from the AppManager stack last, after views and subscriptions are released.
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * Defaults to false; subclasses override it to receive onNetConnected and onNetDisconnected
     * callbacks.
     */
    protected boolean needRegisterNetworkChangeObserver() {
        return false;
    }

    @Override
    public void onNetDisconnected() {
        // The default handlers only log, and subclasses override them to react. onNetDisconnected
        // is also called from onCreate when the device is offline.
        LogUtils.i("无网络连接");
    }

    @Override
    public void onNetConnected(NetworkUtils.NetworkType networkType) {
        LogUtils.i("有网络连接:" + networkType.toString());
    }
}
