/*
 * Adds page-time analytics, custom page-path reporting and network-state hooks on top of
 * CoreBaseFragment. When the fragment becomes visible it starts a MobclickAgent page timer under
 * TAG and reports the id stored by setStatisticPagePathId, and when it is hidden it ends that
 * timer. Subclasses that return true from needRegisterNetworkChangeObserver are registered with
 * NetStateChangeReceiver in onResume and removed in onStop.
 */
package com.talvedor.findmacau.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.talvedor.findmacau.injection.component.ActivityComponent;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.netdetector.NetStateChangeObserver;
import com.talvedor.findmacau.utils.netdetector.NetStateChangeReceiver;
import com.talvedor.fmcore.base.CoreBaseFragment;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends CoreBaseFragment implements NetStateChangeObserver {
    /**
     * Stays 0 until setStatisticPagePathId is called, and statisticPagePath then reports it as
     * 999.
     */
    private int mStatisticPathId;//当前页面的自定义页面路径统计id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs once per view creation, whether or not the subclass registers for changes, so a
        // device that is offline at this point always gets one onNetDisconnected call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //网络状态的变化
        if (!NetworkUtils.isConnected()) {
            onNetDisconnected();
        }
        return view;
    }

    /**
     * Must be called before the fragment becomes visible, because onSupportVisible reads the
     * stored id.
     */
    protected void setStatisticPagePathId(int pathId) {
        mStatisticPathId = pathId;
    }

    /**
     * 自定义页面路径统计
     */
    protected void statisticPagePath(int pathId) {
        // A zero or negative id becomes 999, so a page that never set an id reports 999.
        if (pathId <= 0) pathId = 999;
        if (mContext == null) return;
        FMEventUtils.getInstance(mContext).onCustomPagePathStatistic(pathId);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        //页面时长统计
        MobclickAgent.onPageStart(TAG);
        //自定义页面路径统计
        statisticPagePath(mStatisticPathId);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        //页面时长统计
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needRegisterNetworkChangeObserver())
            NetStateChangeReceiver.registerObserver(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The flag is read again here, so it must return the same value it returned in onResume or
        // registration and removal won't pair up.
        if (needRegisterNetworkChangeObserver())
            NetStateChangeReceiver.unregisterObserver(this);
    }

    protected ActivityComponent getActivityComponent() {
        // Requires a BaseActivity host: another activity type throws ClassCastException, and a
        // detached fragment gets a null activity.
        return ((BaseActivity) getActivity()).getActivityComponent();
    }

    /**
     * Defaults to false, so the onNetConnected and onNetDisconnected callbacks come from the
     * receiver only when a subclass overrides this.
     */
    protected boolean needRegisterNetworkChangeObserver() {
        return false;
    }

    @Override
    public void onNetDisconnected() {
        LogUtils.i("无网络连接");
    }

    @Override
    public void onNetConnected(NetworkUtils.NetworkType networkType) {
        LogUtils.i("有网络连接:" + networkType.toString());
    }

}
