package com.talvedor.findmacau.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.findmacau.main.contract.MainContract;
import com.talvedor.findmacau.main.fragment.HomeFragment;
import com.talvedor.findmacau.main.fragment.HotelFragment;
import com.talvedor.findmacau.main.fragment.MapFragment;
import com.talvedor.findmacau.main.fragment.PersonFragment;
import com.talvedor.findmacau.main.presenter.MainPresenter;
import com.talvedor.findmacau.store.fragment.StoreFragment;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.qmui.QMUIStatusBarHelper;
import com.talvedor.findmacau.widget.bottombar.FMAHBottomNavigation;
import com.talvedor.findmacau.widget.imagewatcher.ImageWatcherHelper;
import com.talvedor.fmcore.helper.AppManager;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.talvedor.fmcore.helper.rxbus.RxBusReact;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainContract.View {

    @BindView(R.id.bottom_navigation)
    FMAHBottomNavigation bottomNavigation;
    private List<BaseFragment> baseFragments;
    private HomeFragment homeFragment;
    private StoreFragment storeFragment;
    private MapFragment mapFragment;
    private HotelFragment hotelFragment;
    private PersonFragment personFragment;
    private BroadcastReceiver broadcastReceiver;
    private UnreadCountChangeListener mUnreadCountListener;

    private MainContract.Presenter mPresenter;
    public ImageWatcherHelper<String> mIwHelper;

    public void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    public void launchActivity(Context context, int type) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        intent.putExtra("bundle", bundle);
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void reStart(Context aContext) {
        Intent intent = new Intent(aContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        aContext.startActivity(intent);
    }

    @RxBusReact(clazz = Bundle.class, tag = "EVENT_HOME_PAGE")
    public void homeEventNotice(Bundle bundle, String tag) {
        // A missing key leaves the tab alone; the -1 default is never reached because the key is
        // checked first.
        if (bundle.containsKey("switch_tab_position"))
            switchTab(bundle.getInt("switch_tab_position", -1));

        boolean isShowBadage = bundle.getBoolean("is_show_badge", false);
        // The badge is only touched when a position is sent; count 0 means a shown badge displays
        // "0", a hidden one gets empty text.
        if (bundle.containsKey("tab_badge_position")) {
            int badagPosition = bundle.getInt("tab_badge_position", 0);
            setTabMessageReminding(badagPosition, 0, isShowBadage);
        }

        // This handler reads "push_tag" and passes is_show_badge through, while the broadcast
        // receiver reads "push" and always shows the badge.
        switch (bundle.getString("push_tag", "")) {
            case "push":  //首页推送
                if (mapFragment != null) {
                    mapFragment.setPushStatus(true);
                    // Index 2 is the map tab; the order of baseFragments, the fragments loaded
                    // into the frame and the bottom items must stay identical for indexes to
                    // match.
                    switchTab(2);
                }
                break;
            case "msg":   //消息
                if (personFragment != null)
                    personFragment.setBadgeNumber(404, isShowBadage);
                break;
            case "coupon_package": //更多福利
                if (personFragment != null)
                    personFragment.setBadgeNumber(201, isShowBadage);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        RxBus.getDefault().register(this);
        setSwipeBackEnable(false);
        initData();
        registUMNotificationBroadcast();
        adaptiveVirtualKeyboard(true);
        initQYMonitor();

        // An existing presenter is reused, so init can run again without replacing it; attachView
        // is still called each time.
        mPresenter = (mPresenter == null ? new MainPresenter(this) : mPresenter);
        mPresenter.attchView(this);
        mIwHelper = mPresenter.getImageWatcher();
        mPresenter.getPublicConfigure();
        mPresenter.checkUpgrade();
    }

    /**
     * 设置消息提醒
     *
     * @param position    哪个tab 消息提醒
     * @param count       消息数量
     * @param isShowBagde 是否显示提醒
     */
    public void setTabMessageReminding(@IntRange(from = 0, to = 4) int position, int count, boolean isShowBagde) {
        // Shown with count <= 0 gives "0"; hidden gives empty text, which clears the badge. E.g.
        // (true, 5) -> "5", (false, 5) -> "".
        String text = (isShowBagde ? (count <= 0 ? "0" : String.valueOf(count)) : "");
        // The binding may not exist yet or may be cleared after unbind, so calls from listeners
        // before or after that are ignored.
        if (bottomNavigation == null)
            return;
        bottomNavigation.setNotification(text, position);
    }

    /**
     * 集成bottomtab
     */
    private void initData() {
        baseFragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        storeFragment = new StoreFragment();
        mapFragment = new MapFragment();
        hotelFragment = new HotelFragment();
        personFragment = new PersonFragment();

        baseFragments.add(homeFragment);
        baseFragments.add(storeFragment);
        baseFragments.add(mapFragment);
        baseFragments.add(hotelFragment);
        baseFragments.add(personFragment);

        // Launch extras under "bundle" (for example "type" from launchActivity) are forwarded to
        // the home fragment only.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null)
                homeFragment.setArguments(bundle);
        }

        // The 0 makes the home fragment the one shown at start, matching the selected icon of
        // item1.
        loadMultipleRootFragment(R.id.framelayout, 0, homeFragment, storeFragment, mapFragment, hotelFragment, personFragment);

        // Create items
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(getString(R.string.tab_home), R.drawable.home_main_tab_sel);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(getString(R.string.ticket), R.drawable.home_reserve_tab_nor);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(getString(R.string.tab_flow_map), R.drawable.home_map_tab_nor);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem(getString(R.string.hotel), R.drawable.home_hotel_tab_nor);
        AHBottomNavigationItem item5 = new AHBottomNavigationItem(getString(R.string.tab_my), R.drawable.home_mine_tab_nor);

        // Add items
        bottomNavigation.addItem(item1);
        bottomNavigation.addItem(item2);
        bottomNavigation.addItem(item3);
        bottomNavigation.addItem(item4);
        bottomNavigation.addItem(item5);

        // Manage titles
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setAccentColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // Set listeners
        bottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {
            updateTabIcon(position);
            showBottomBar(true);
            baseFragments.get(position).onSupportVisible();
            showHideFragment(baseFragments.get(position));
            if (mapFragment != null) {
                if (position == 2) {
                    mapFragment.refreshData(false);
                    mapFragment.registSensorManager();
                } else {
                    mapFragment.unregistSensorManager();
                }
            }

            //umeng 统计
            switch (position) {
                case 0: //首页
                    FMEventUtils.getInstance(MainActivity.this).onUMEvent("kHomeEventKeyUserClick");
                    break;
                case 1: //商城
                    FMEventUtils.getInstance(MainActivity.this).onUMEvent("kStoreEventKeyUserClick");
                    break;
                case 2: //地图
                    FMEventUtils.getInstance(MainActivity.this).onUMEvent("kMapEventKeyUserClick");
                    break;
                case 3: //酒店
                    FMEventUtils.getInstance(MainActivity.this).onUMEvent("kStoreEventKeyHotelUserClick");
                    break;
                case 4: //我的
                    FMEventUtils.getInstance(MainActivity.this).onUMEvent("kMineEventKeyUserClick");
                    break;
                default:
                    break;
            }
            // Returning true accepts the selection so the navigation marks the tab selected.
            return true;
        });
    }

    /**
     * 显示或隐藏底部导航条
     */
    public void showBottomBar(boolean show) {
        if (show) {
            // A running hide animation leaves the bar VISIBLE until it ends, so a show call during
            // it returns early and the bar still ends up GONE.
            if (bottomNavigation.getVisibility() == View.VISIBLE) {
                return;
            }
            ViewCompat.animate(bottomNavigation).translationY(0).setInterpolator(new LinearOutSlowInInterpolator())
                    .setDuration(300)
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                            // Visibility is set on start so the bar is seen while it slides up
                            // from its hidden offset.
                            bottomNavigation.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                        }

                        @Override
                        public void onAnimationEnd(View view) {

                        }
                    }).start();
        } else {
            if (bottomNavigation.getVisibility() == View.GONE) {
                return;
            }
            // The bar slides down by its own height; it is made GONE only at the end, so layout
            // does not jump mid-animation.
            ViewCompat.animate(bottomNavigation).translationY(bottomNavigation.getHeight())
                    .setInterpolator(new LinearOutSlowInInterpolator())
                    .setDuration(300)
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            bottomNavigation.setVisibility(View.GONE);
                        }
                    }).start();
        }
    }

    /**
     * 更新tab 图标
     */
    private void updateTabIcon(@IntRange(from = 0, to = 4) int position) {
        // Exactly one item gets its _sel drawable; positions outside 0 to 4 change nothing.
        switch (position) {
            case 0:
                bottomNavigation.getItem(0).setDrawable(R.drawable.home_main_tab_sel);
                bottomNavigation.getItem(1).setDrawable(R.drawable.home_reserve_tab_nor);
                bottomNavigation.getItem(2).setDrawable(R.drawable.home_map_tab_nor);
                bottomNavigation.getItem(3).setDrawable(R.drawable.home_hotel_tab_nor);
                bottomNavigation.getItem(4).setDrawable(R.drawable.home_mine_tab_nor);
                break;
            case 1:
                bottomNavigation.getItem(0).setDrawable(R.drawable.home_main_tab_nor);
                bottomNavigation.getItem(1).setDrawable(R.drawable.home_reserve_tab_sel);
                bottomNavigation.getItem(2).setDrawable(R.drawable.home_map_tab_nor);
                bottomNavigation.getItem(3).setDrawable(R.drawable.home_hotel_tab_nor);
                bottomNavigation.getItem(4).setDrawable(R.drawable.home_mine_tab_nor);
                break;
            case 2:
                bottomNavigation.getItem(0).setDrawable(R.drawable.home_main_tab_nor);
                bottomNavigation.getItem(1).setDrawable(R.drawable.home_reserve_tab_nor);
                bottomNavigation.getItem(2).setDrawable(R.drawable.home_map_tab_sel);
                bottomNavigation.getItem(3).setDrawable(R.drawable.home_hotel_tab_nor);
                bottomNavigation.getItem(4).setDrawable(R.drawable.home_mine_tab_nor);
                break;
            case 3:
                bottomNavigation.getItem(0).setDrawable(R.drawable.home_main_tab_nor);
                bottomNavigation.getItem(1).setDrawable(R.drawable.home_reserve_tab_nor);
                bottomNavigation.getItem(2).setDrawable(R.drawable.home_map_tab_nor);
                bottomNavigation.getItem(3).setDrawable(R.drawable.home_hotel_tab_sel);
                bottomNavigation.getItem(4).setDrawable(R.drawable.home_mine_tab_nor);
                break;
            case 4:
                bottomNavigation.getItem(0).setDrawable(R.drawable.home_main_tab_nor);
                bottomNavigation.getItem(1).setDrawable(R.drawable.home_reserve_tab_nor);
                bottomNavigation.getItem(2).setDrawable(R.drawable.home_map_tab_nor);
                bottomNavigation.getItem(3).setDrawable(R.drawable.home_hotel_tab_nor);
                bottomNavigation.getItem(4).setDrawable(R.drawable.home_mine_tab_sel);
                break;

        }
    }

    /**
     * 切换tab
     */
    public void switchTab(@IntRange(from = 0, to = 4) int position) {
        // Routes through the navigation, which fires the tab-selected listener, so switching from
        // code runs the same fragment, sensor and analytics steps as a tap.
        bottomNavigation.setCurrentItem(position, true);
    }

    /**
     * 注册友盟推送广播
     */
    public void registUMNotificationBroadcast() {
        // Registered in init and unregistered in onDestroy; both must stay paired or the receiver
        // leaks or the unregister throws.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null)
                    return;
                Bundle bundle = intent.getExtras();
                if (bundle == null)
                    return;

                boolean isShowBadage = bundle.getBoolean("is_show_badge", false);
                if (bundle.containsKey("tab_badge_position")) {
                    int badagPosition = bundle.getInt("tab_badge_position", 0);
                    setTabMessageReminding(badagPosition, 0, isShowBadage);
                }
                switch (bundle.getString("push", "")) {
                    case "msg":   //消息
                        if (personFragment != null)
                            personFragment.setBadgeNumber(404, true);
                        break;
                    case "coupon_package": //更多福利
                        if (personFragment != null)
                            personFragment.setBadgeNumber(201, true);
                        break;
                    default:
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("UM_NOTIFICATION");
        registerReceiver(broadcastReceiver, filter);
    }


    /**
     * 初始化七鱼监听器，接收并监听未读消息数目
     */
    private void initQYMonitor() {
        // 设置未读消息监听
        mUnreadCountListener = count -> {
            // Tab 1 carries the unread customer-service count; zero or less hides its badge.
            if (count > 0) {
                setTabMessageReminding(1, count, true);
            } else {
                setTabMessageReminding(1, count, false);
            }
            if (storeFragment != null) {
                storeFragment.setUnReadCount(count);
            }
        };
        // The true flag adds the listener; onDestroy passes false with the same instance to remove
        // it, so the field must not be replaced in between.
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, true);
        // The listener only reports changes, so the current count is read once to set the badge at
        // start.
        int count = Unicorn.getUnreadCount();
        if (count > 0) {
            setTabMessageReminding(1, count, true);
        } else {
            setTabMessageReminding(1, count, false);
        }
        if (storeFragment != null) {
            storeFragment.setUnReadCount(count);
        }
    }

    /**
     * 监听网络连接
     */
    @Override
    public void onNetConnected(NetworkUtils.NetworkType networkType) {
        super.onNetConnected(networkType);
        // A regained connection repeats the configuration and upgrade requests from init; after
        // onDestroy mPresenter is null and this does nothing.
        if (mPresenter != null) {
            mPresenter.getPublicConfigure();
            mPresenter.checkUpgrade();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //友盟
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        //扫描结果
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Any recognised scan result is handed to the home presenter, whatever tab is showing.
            if (homeFragment != null && homeFragment.mPresenter != null)
                homeFragment.mPresenter.getScanQRcodeResult(result);
        }

        // Request codes 102 through 108 all trigger a card-info refresh over RxBus; the result
        // code is not checked, so a cancelled result also refreshes.
        if (requestCode == BaseStatic.REQUEST_CODE_USER_INFO || requestCode == BaseStatic.REQUEST_CODE_SUBSCRIBE || requestCode == BaseStatic.REQUEST_CODE_NET_CARD
                || requestCode == BaseStatic.REQUEST_CODE_MAP || requestCode == BaseStatic.REQUEST_CODE_FINDMACAU || requestCode == BaseStatic.REQUEST_CODE_H5
                || requestCode == BaseStatic.REQUEST_CODE_MOBILE) {
            RxBus.getDefault().post(true, "EVENT_REFRESH_CARDINFO");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // A null image watcher also consumes Back, so until init has assigned mIwHelper the
            // key does nothing here; a non-null watcher gets first claim to close an open image
            // view.
            if (mIwHelper == null || mIwHelper.handleBackPressed())
                return true;
            if (mapFragment != null) {
                //AR 关闭
                List<Fragment> fragments = mapFragment.getChildFragmentManager().getFragments();
                // Any child fragment on the map's child manager counts as an open overlay; Back
                // pops one level instead of leaving.
                if (fragments != null && fragments.size() > 0) {
                    mapFragment.getChildFragmentManager().popBackStack();
                    return true;
                } else if (mapFragment.closeBottomInfo())
                    return true;
            }
            // Double-press to exit: the first Back (or one more than 2000 ms after the last) only
            // shows a toast and stamps exitTime, a second within 2000 ms exits the app. exitTime
            // starts at 0 so the first press always shows the toast.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShort(getResources().getString(R.string.tip_click_again_exit));
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                AppManager.getInstance().exitApp();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击输入框以外区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                if (v != null && v.getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据坐标 判断是否需要隐藏软键盘
     */
    public boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only an EditText in focus can trigger hiding; taps strictly inside its window-relative
        // bounds keep the keyboard, edges count as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //get layout gain location
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)
                return false;
            else {
                //用户点击空白地方文本框失去焦点
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapFragment == null) {
            return;
        }
        // Resume re-registers sensors only while the map fragment is visible, mirroring the tab
        // listener; onPause always releases them.
        if (mapFragment.isHidden()) {
            mapFragment.unregistSensorManager();
        } else {
            mapFragment.registSensorManager();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selected tab is saved so onRestoreInstanceState can switch back to it, defaulting to
        // tab 0.
        outState.putInt("home_tab_position", bottomNavigation.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        switchTab(savedInstanceState.getInt("home_tab_position", 0));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapFragment == null) {
            return;
        }
        mapFragment.unregistSensorManager();
    }

    @Override
    protected void onDestroy() {
        //注销事件接收
        RxBus.getDefault().unregister(this);
        // False removes the listener added in initQYMonitor.
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, false);
        unregisterReceiver(broadcastReceiver);
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();

    }
}
