/*
 * Shows the home screen: a header with a parallax background, a search bar, a banner and a paged
 * 4x4 icon grid, above a sectioned list built from one home-data response. init injects
 * dependencies, attaches the presenter and loads data only when online. The presenter answers
 * through getHomeDataSuccess, which rebuilds the list, or getHomeDataFail, which shows an error
 * state. A status layout shows loading, error and no-network states, and its retry listeners and
 * the network callbacks all reload through loadData. Scrolling toggles a floating search bar, and
 * visibility changes time the stay on the page for statistics.
 */
package com.talvedor.findmacau.main.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ms.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.findmacau.coupon.adapter.CouponMultipleItem;
import com.talvedor.findmacau.data.remote.dto.BannerDto;
import com.talvedor.findmacau.data.remote.dto.BgImagesDto;
import com.talvedor.findmacau.data.remote.dto.CommonIconDto;
import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;
import com.talvedor.findmacau.data.remote.dto.DatasDto;
import com.talvedor.findmacau.data.remote.dto.HomeDto;
import com.talvedor.findmacau.data.remote.dto.OverseaTripBean;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.main.activity.GlobalSearchActivity;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.main.contract.HomeContract;
import com.talvedor.findmacau.main.presenter.HomePresenter;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.qmui.QMUIStatusBarHelper;
import com.talvedor.findmacau.widget.multiplestatuslayout.MultipleStatusLayoutManager;
import com.talvedor.findmacau.widget.parallaxview.ParallaxProvider;
import com.talvedor.findmacau.widget.parallaxview.ParallaxView;
import com.talvedor.findmacau.widget.viewpagegridview.NestViewPager;
import com.talvedor.findmacau.widget.viewpagegridview.SmoothTransIndicator;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeFragment extends BaseFragment implements HomeContract.View {

    /**
     * isCoupon and couponType drive the coupon dialog. getCouponSuccess only builds items when
     * couponType is 0 or 1, so the default -1 ignores every response, and initCouponDialog only
     * shows the dialog while isCoupon is true.
     */
    public boolean isCoupon = false; // 是否弹领优惠券提示
    public int couponType = -1; // 优惠券弹框类型
    @Inject
    public HomePresenter mPresenter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Search bar inside the list header, found in getHeaderHome rather than bound; its on-screen
     * position decides whether the floating bar shows.
     */
    View headerSearchBar;
    @BindView(R.id.status_bg)
    View statusBg;
    @BindView(R.id.search_bar_group)
    Group floatSearchBar;
    @BindView(R.id.search_bg)
    View floatSearchBg;
    @BindView(R.id.status)
    View status;

    /**
     * Header views are taken from the inflated header in getHeaderHome, because they are not in
     * the fragment layout that the view binding reads.
     */
    Banner banner;
    NestViewPager viewPager;
    SmoothTransIndicator indicator;
    ParallaxView parallaxView;
    @Inject
    public AppData mAppData;
    private MultipleStatusLayoutManager statusLayoutManager; // 全局状态布局管理器
    private MultiItemSectionAdapter mMultiItemSectionAdapter;
    private List<CouponMultipleItem> dialogCouponListData; // 优惠券弹出信息列表
    /**
     * Set once coupon items are built; initCouponDialog resets it together with isCoupon after
     * showing the dialog, so one load shows one dialog.
     */
    private boolean isLoadCouponComplete = false;
    /**
     * Start of the current visible period in milliseconds, set in init and in each
     * onSupportVisible, and read by statisticAccessDuration.
     */
    private long startTime;

    /**
     * An empty arguments bundle is attached; nothing here reads it.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.search_root, R.id.search_bg, R.id.scan_iv})
    public void onViewClicked(View view) {
        // Bound to search_root, search_bg and scan_iv, and also set directly on the header's
        // search and scan views; an id with no case here, such as search_root, does nothing.
        switch (view.getId()) {
            case R.id.scan_iv:
                FMEventUtils.getInstance(mContext).onUMEvent("kHomeEventKeyScanUserClick");
                // A scan result that returns to onActivityResult is parsed there and handed back
                // to the presenter.
                mPresenter.scanQRcode();
                break;
            case R.id.search_bg:
                FMEventUtils.getInstance(mContext).onUMEvent("kHomeEventKeyGlobalSearchUserClick");
                GlobalSearchActivity.launchActivity(mContext, null, null);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Restarts the timer so each visible period is measured on its own; onSupportInvisible
        // reports the elapsed time.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        statisticAccessDuration();
    }

    @Override
    protected void init() {
        setStatisticPagePathId(10001);
        startTime = System.currentTimeMillis();
        // Injection must run before attchView and initView, which use mPresenter; calling them
        // first would hit a null presenter.
        getActivityComponent().inject(this);
        RxBus.getDefault().register(this);
        mPresenter.attchView(this);
        initView();
        // If the device is offline at start, the loading state set in initView stays until
        // onNetConnected calls loadData.
        if (NetworkUtils.isConnected())
            loadData();
    }

    private void initView() {
        initRecyclerview(recyclerView);
        initSwipeRefresh(refreshLayout);
        // Created after the list, so the retry listeners below can call loadData; both the error
        // retry and the no-network retry show loading first and then refetch.
        statusLayoutManager = MultipleStatusLayoutManager.generate(status);
        statusLayoutManager.setErrorListener(v -> {
            if (statusLayoutManager != null) {
                statusLayoutManager.showLoading();
                loadData();
            }
        });
        statusLayoutManager.setNoNetworkListener(v -> {
            if (statusLayoutManager != null) {
                statusLayoutManager.showLoading();
                loadData();
            }
        });
        statusLayoutManager.showLoading();
        //状态栏背景高度与状态栏一致
        ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
        // Sizing this strip to the real status bar height lets it sit exactly behind the status
        // bar when the floating search bar shows.
        layoutParams.height = QMUIStatusBarHelper.getStatusbarHeight(mContext);
        statusBg.setLayoutParams(layoutParams);
        //初始化搜索条背景
        Drawable drawable = DrawableUtil.tintDrawable(mContext, R.drawable.search_circle_bg, R.color.window_background);
        floatSearchBg.setBackground(drawable);
    }

    private void loadData() {
        // Returns early after onDestroy, which nulls mPresenter, so late retries or network
        // callbacks do not fetch.
        if (mPresenter == null) return;
        if (NetworkUtils.isConnected()) {
            mPresenter.getHomeData();
        } else if (statusLayoutManager != null) {
            statusLayoutManager.showNoNetwork();
        }
    }

    private void initRecyclerview(RecyclerView recyclerView) {
        // The adapter starts empty; getHomeDataSuccess clears and refills its data on each load.
        mMultiItemSectionAdapter = new MultiItemSectionAdapter(R.layout.adapter_section_head, new ArrayList<>());
        mMultiItemSectionAdapter.setSourceType(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMultiItemSectionAdapter.bindToRecyclerView(recyclerView);
        // The header must be built before any scroll, since onScrolled reads headerSearchBar,
        // which getHeaderHome assigns.
        mMultiItemSectionAdapter.setHeaderView(getHeaderHome());
        mMultiItemSectionAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] location = new int[2];
                headerSearchBar.getLocationOnScreen(location);
                int y = location[1]; //获取当前控件的位置

                int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(mContext);
                // Shows the floating bar once the header bar's top reaches the status bar: with a
                // 72-pixel status bar, y = 200 hides it and y = 50 shows it.
                int floatVisibility = y > statusbarHeight ? View.GONE : View.VISIBLE;
                FMUiUtils.setVisibility(statusBg, floatVisibility);
                FMUiUtils.setVisibility(floatSearchBar, floatVisibility);
            }
        });
    }

    private View getHeaderHome() {
        //头部广告栏
        View headerHome = getLayoutInflater().inflate(R.layout.headerview_home, null);
        parallaxView = headerHome.findViewById(R.id.parallax_view);
        View searchLayout = headerHome.findViewById(R.id.search_bg);
        ImageView scanIv = headerHome.findViewById(R.id.scan_iv);
        // The header's own search and scan views are routed to onViewClicked here, because the
        // click binding only covers views in the fragment layout.
        searchLayout.setOnClickListener(this::onViewClicked);
        scanIv.setOnClickListener(this::onViewClicked);
        headerSearchBar = headerHome.findViewById(R.id.search_root);
        //初始化搜索条背景
        Drawable drawable = DrawableUtil.tintDrawable(mContext, R.drawable.search_circle_bg, R.color.window_background);

        // Rounds only the top-left and top-right corners, by 40, for the header search bar
        // background.
        GradientDrawable drawable1 = new DrawableUtil.DrawableBuilder(mContext).setColor(R.color.background)
                .setGradientLTRoundRadius(40).setGradientRTRoundRadius(40).createGradientDrawable();

        searchLayout.setBackground(drawable);
        headerSearchBar.setBackground(drawable1);
        banner = headerHome.findViewById(R.id.banner);
        viewPager = headerHome.findViewById(R.id.view_pager);
        indicator = headerHome.findViewById(R.id.indicator);

        return headerHome;
    }

    private void initSwipeRefresh(SmartRefreshLayout refreshLayout) {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        // A pull reloads everything through loadData; getHomeDataSuccess or getHomeDataFail then
        // end the refresh.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            FMEventUtils.getInstance(mContext).onUMEvent("home_refresh_user_pull");
            loadData();
        });
    }

    @Override
    public void getHomeDataSuccess(HomeDto data) {
        // Refresh and load-more are ended first, so even a null response stops the spinners and
        // shows content.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(false);
        statusLayoutManager.showContent();
        //清空adapter
        mMultiItemSectionAdapter.updateEmptyView(200);
        // The list is cleared before the null check, so a null response leaves an empty list.
        mMultiItemSectionAdapter.setNewData(null);

        if (data == null) return;

        // 视差背景图加载
        List<BgImagesDto> bg_images = data.getBg_images();
        // With background images, the top padding equals the bottom padding and the parallax image
        // fills the area under the status bar; without them, the top padding adds the status bar
        // height. Both branches build from the bottom padding, so repeated loads never pile up: a
        // bottom of 20 and a status bar of 72 give a top of 92 every time.
        if (bg_images != null && !bg_images.isEmpty()) {
            //设置顶部view上padding值
            headerSearchBar.setPadding(0,
                    headerSearchBar.getPaddingBottom(),
                    0, headerSearchBar.getPaddingBottom());
            FMUiUtils.setVisibility(parallaxView, View.VISIBLE);
            ParallaxProvider mProvider = new ParallaxProvider(mContext, bg_images);
            parallaxView.setProvider(mProvider);
            // Each background drawable is set to one pickScale value and animated to a second
            // pickScale value over getAnimDuration.
            parallaxView.setAnimInterceptor(drawable -> {
                float scale = parallaxView.pickScale();
                float destScale = parallaxView.pickScale();
                drawable.setScaleX(scale);
                drawable.setScaleY(scale);
                drawable.animate().scaleX(destScale).scaleY(destScale)
                        .setDuration(parallaxView.getAnimDuration());

                return true;
            });
        } else {
            FMUiUtils.setVisibility(parallaxView, View.GONE);
            headerSearchBar.setPadding(0,
                    QMUIStatusBarHelper.getStatusbarHeight(mContext) + headerSearchBar.getPaddingBottom(),
                    0, headerSearchBar.getPaddingBottom());
        }

        //banner
        List<BannerDto> banners = data.getBanners();
        if (banners != null && !banners.isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            mPresenter.setBannerData(banner, banners);
        } else {
            banner.setVisibility(View.GONE);
            // An empty or absent banner list hides the banner and releases it.
            banner.releaseBanner();
        }

        // 4x4更多图标数据
        List<CommonIconDto> common_icons = data.getCommon_icons();
        if (common_icons != null && !common_icons.isEmpty()) {
            // Icons are laid out in pages of 4 columns by 4 rows, and each cell is rendered and
            // clicked through HomeIconGridCallBack; an absent or empty list leaves the grid as it
            // was.
            mPresenter.setPageGridData(viewPager, indicator, 4, 4, R.layout.adapter_home_menu_item,
                    common_icons, new HomeIconGridCallBack(this));
        }

        HomeDto.ActivityBean activity = data.getActivity();
        if (activity != null) {
            // Sections are appended in a fixed order: activity, recent browses, the server
            // modules, overseas trips, then travel guides. Each list section is a header entity
            // followed by one entity that holds the whole list.
            mMultiItemSectionAdapter.addData(new MultiItemSectionEntity(100, 1, activity));
        }

        //最近浏览
        List<DatasDto.DataBean> recently_browses = data.getRecently_browses();
        if (recently_browses != null && !recently_browses.isEmpty()) {
            // The recent-browses header passes false for the flag that the overseas and guide
            // headers set to true.
            mMultiItemSectionAdapter.addData(new MultiItemSectionEntity(true, getString(R.string.recent_browse), false, 200, 0));
            mMultiItemSectionAdapter.addData(new MultiItemSectionEntity(200, 1, recently_browses));
        }

        List<DatasDto> datas = data.getDatas();
        if (datas != null && datas.size() > 0) {
            for (DatasDto datasDto : datas) {
                int is_more = datasDto.getIs_more();
                MultiItemSectionEntity sectionEntity;
                // Every module gets the same kind of header, with its name, its modulesub_id, and
                // a flag that is true only when is_more is exactly 1. Only the content entity
                // differs: style 1 wraps just the module's data list as a 200 entity, and any
                // other style wraps the whole DatasDto as a 300 entity.
                if (datasDto.getStyle() != 1) {
                    sectionEntity = new MultiItemSectionEntity(true,
                            datasDto.getModule_name(),
                            is_more == 1, 300, datasDto.getModulesub_id());
                    mMultiItemSectionAdapter.addData(sectionEntity);
                    mMultiItemSectionAdapter.addData(new MultiItemSectionEntity(300,
                            1, datasDto));
                } else {
                    sectionEntity = new MultiItemSectionEntity(true,
                            datasDto.getModule_name()
                            , is_more == 1, 300, datasDto.getModulesub_id()
                    );
                    mMultiItemSectionAdapter.addData(sectionEntity);
                    mMultiItemSectionAdapter.addData(new MultiItemSectionEntity(200,
                            1, datasDto.getData()));
                }
            }
        }

        //海外旅行
        List<OverseaTripBean> oversea_trips = data.getOversea_trips();
        if (oversea_trips != null && !oversea_trips.isEmpty()) {
            mMultiItemSectionAdapter.addData(new MultiItemSectionEntity(true, getString(R.string.overseas_travel), true, 600, 0));
            mMultiItemSectionAdapter.addData(new MultiItemSectionEntity(600, 1, oversea_trips));
        }

        //推荐攻略
        List<StrategyDto> travel_guides = data.getTravel_guides();
        if (travel_guides != null && !travel_guides.isEmpty()) {
            mMultiItemSectionAdapter.addData(new MultiItemSectionEntity(true, getString(R.string.recommended_strategy), true, 700, 0));
            mMultiItemSectionAdapter.addData(new MultiItemSectionEntity(700, 1, travel_guides));
        }
    }

    @Override
    public void getHomeDataFail(int errorStatus, String errorDetail) {
        // Failure passes errorStatus to both the list's empty view and the status layout, and ends
        // refresh and load-more the same way the success path does.
        RxToast.warning(errorDetail);
        mMultiItemSectionAdapter.updateEmptyView(errorStatus);
        statusLayoutManager.showError(errorStatus);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(false);
    }

    @Override
    public void getCouponSuccess(CouponPromotionDto data) {
        if (data == null) return;
        // Type 0 takes any non-empty coupon list; type 1 also requires card_status to be exactly
        // 1. Each coupon becomes one dialog item, all with the same item type.
        if (couponType == 0) {
            List<CouponPromotionDto.CouponBean> coupons = data.getCoupons();
            if (coupons == null || coupons.size() <= 0) return;
            dialogCouponListData = new ArrayList<>();
            for (int i = 0; i < coupons.size(); i++) {
                dialogCouponListData.add(new CouponMultipleItem(10008, 1, coupons.get(i)));
            }
            isLoadCouponComplete = true;
            initCouponDialog();
        } else if (couponType == 1) {
            Integer card_status = data.getCard_status();
            // The null check comes first because comparing the Integer with 1 unboxes it.
            if (card_status == null || card_status != 1) return;
            List<CouponPromotionDto.CouponBean> coupons = data.getCoupons();
            if (coupons == null || coupons.size() <= 0) return;
            dialogCouponListData = new ArrayList<>();
            for (int i = 0; i < coupons.size(); i++) {
                dialogCouponListData.add(new CouponMultipleItem(10008, 1, coupons.get(i)));
            }
            isLoadCouponComplete = true;
            initCouponDialog();
        }
    }

    /**
     * 初始化优惠卷弹框
     */
    private void initCouponDialog() {
        // The dialog shows only when isCoupon is set and the items are loaded; both flags then
        // reset, so a later response does not reopen it unless isCoupon is set again.
        if (!isCoupon) return;
        if (isLoadCouponComplete) {
            DialogUtil.couponDialog(mActivity,
                    dialogCouponListData, couponType);
            isCoupon = false;
            isLoadCouponComplete = false;
        } else {
            isCoupon = true;
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetworkType connectedType) {
        super.onNetConnected(connectedType);
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoading();
            loadData();
        }
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        if (statusLayoutManager != null) {
            statusLayoutManager.showNoNetwork();
        }
    }

    private void statisticAccessDuration() {
        // Time is reported in milliseconds to one event and as whole seconds to another, so 12,500
        // ms gives 12.
        long stayTime = System.currentTimeMillis() - startTime;
        FMEventUtils.getInstance(mContext).onUMStayTimeEvent("kHomeEventKeyStayDuration", "首页停留时间", stayTime);
        FMEventUtils.getInstance(mContext).onCustomEventStatistic("kHomeEventKeyStayDuration", (int) (stayTime / 1000));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes through the scan parser; a non-null result goes to the presenter, and
        // the request-code check below still runs.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && mPresenter != null) {
            mPresenter.getScanQRcodeResult(result);
        }

        // Returning from any of these screens posts true tagged EVENT_REFRESH_CARDINFO on RxBus,
        // whatever the resultCode.
        if (requestCode == BaseStatic.REQUEST_CODE_USER_INFO
                || requestCode == BaseStatic.REQUEST_CODE_SUBSCRIBE
                || requestCode == BaseStatic.REQUEST_CODE_NET_CARD
                || requestCode == BaseStatic.REQUEST_CODE_MAP
                || requestCode == BaseStatic.REQUEST_CODE_FINDMACAU
                || requestCode == BaseStatic.REQUEST_CODE_H5
                || requestCode == BaseStatic.REQUEST_CODE_MOBILE) {
            RxBus.getDefault().post(true, "EVENT_REFRESH_CARDINFO");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Unregisters from RxBus to pair with the registration in init, and nulls the presenter
        // after detaching it so loadData stops fetching.
        RxBus.getDefault().unregister(this);
        if (parallaxView != null)
            parallaxView.destroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
