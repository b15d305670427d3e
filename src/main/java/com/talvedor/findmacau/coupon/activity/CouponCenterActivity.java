/*
 * Shows a paged, pull-to-refresh list of coupon promotions and lets a logged-in user claim one or
 * go and use it. The flow is this. init injects dependencies, registers with RxBus, attaches a
 * CouponCenterPresenter and builds the refresh layout and adapter. autoRefresh then starts
 * loadData(true), which asks the presenter for a page, and the presenter answers through
 * getCouponCenterDataSuccess or getCouponCenterDataFail. Those callbacks fill the adapter and
 * switch the status layout. The page field is shared state: loadData advances it before each
 * request, the success callback reads it to decide whether to clear, and the failure callback
 * steps it back. RxBus events and row clicks hand single-row updates to the presenter together
 * with the adapter.
 */
package com.talvedor.findmacau.coupon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.coupon.adapter.CouponAdater;
import com.talvedor.findmacau.coupon.adapter.CouponMultipleItem;
import com.talvedor.findmacau.coupon.contract.CouponCenterContract;
import com.talvedor.findmacau.coupon.presenter.CouponCenterPresenter;
import com.talvedor.findmacau.data.remote.dto.CouponCenterDto;
import com.talvedor.findmacau.data.remote.dto.CouponDto;
import com.talvedor.findmacau.data.remote.dto.UserCouponDto;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.CouponCommodityListActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.widget.CustomGridLayoutManager;
import com.talvedor.findmacau.widget.WeakHandler;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.talvedor.findmacau.widget.multiplestatuslayout.MultipleStatusLayoutManager;
import com.talvedor.fmcore.helper.AppManager;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.talvedor.fmcore.helper.rxbus.RxBusReact;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CouponCenterActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        CouponCenterContract.View, BaseQuickAdapter.OnItemClickListener {

    /**
     * Starts the activity with an explicit intent that carries no extras.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CouponCenterActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.coupon_center_rlv)
    RecyclerView recyclerView;

    /**
     * Filled by getActivityComponent().inject in init; used only to check whether a user is logged
     * in before coupon actions.
     */
    @Inject
    AppData appData;
    /**
     * Created in init and set to null in onDestroy, which is why every later use checks it for
     * null.
     */
    private CouponCenterContract.Presenter mPresenter;

    /**
     * Holds the list rows; its data size is compared against totalCount to decide whether more
     * pages exist.
     */
    private CouponAdater couponAdater;

    //===========================分页数据
    private int totalCount = 100;
    /**
     * Page size sent with every request. totalCount starts at 100 until the first successful
     * response replaces it with the server's count.
     */
    private int perPage = 10;
    /**
     * One-based number of the page last requested.
     */
    private int page = 1;
    //======
    private MultipleStatusLayoutManager statusLayoutManager;

    /**
     * Handles the EVENT_REFRESH_COUPON_CENTER bus event for one row. Status 2 reads the
     * couponPromotionDto parcelable, status 3 reads useCouponDto, and any other status passes null
     * data; the presenter then updates the adapter row at position.
     */
    @RxBusReact(clazz = Bundle.class, tag = "EVENT_REFRESH_COUPON_CENTER")
    public void onRefreshCouponCenterEvent(Bundle b, String event) {
        if (b == null) return;
        // Bundle.getInt returns 0 when the key is absent, so a bundle without position targets the
        // first row.
        int position = b.getInt("position");
        int status = b.getInt("status");
        Parcelable data = null;
        switch (status) {
            case 2:
                data = b.getParcelable("couponPromotionDto");
                break;
            case 3:
                data = b.getParcelable("useCouponDto");
                break;
        }

        // The event can arrive after onDestroy has cleared the presenter.
        if (mPresenter != null) {
            mPresenter.onRefreshCouponCenterData(couponAdater, data, position, status);
        }

    }

    @OnClick({R.id.coupon_center_back, R.id.coupon_center_coupon_package})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coupon_center_back:
                onBackPressed();
                break;
            case R.id.coupon_center_coupon_package:// 优惠券包
                // The coupon package needs a logged-in user; otherwise the user is warned and sent
                // to the login screen, and this method returns without opening the package.
                if (appData.getLoginUser(this) == null) {
                    RxToast.warning(getString(R.string.login_first));
                    new LoginActivity().launchActivity(this, true);
                    return;
                }
                new CouponPackageActivity().launchActivity(this);
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_center;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 10004 is the same value given to every CouponMultipleItem built in
        // getCouponCenterDataSuccess.
        setStatisticPagePathId(10004);
        // Must run before any click handler reads appData.
        getActivityComponent().inject(this);
        // Registration lets the @RxBusReact method receive events; onDestroy undoes it.
        RxBus.getDefault().register(this);

        mPresenter = new CouponCenterPresenter(this);
        // The view is attached before autoRefresh, so the first request already has a view to
        // report to.
        mPresenter.attchView(this);
        initSwipeRefresh();
        initRecyclerView();
        // Triggers the refresh listener, which calls loadData(true) to fetch page 1.
        refreshLayout.autoRefresh();
        initMultipleStatusView();
    }

    /**
     * 初始化刷新
     */
    private void initSwipeRefresh() {
        refreshLayout.setEnableNestedScroll(true);
        // Allows load-more even when the first page does not fill the screen.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Indicators end at once; a real request ends them again in loadData.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Example: with totalCount 25, 20 loaded rows request the next page, while 30 rows
                // mark loading as finished and send no request.
                if (couponAdater.getData().size() >= totalCount) {
                    refreshLayout.setLoadmoreFinished(true);
                } else {
                    loadData(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down always restarts from page 1.
                loadData(true);
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The span-size lookup below reads span sizes from this list by row position.
        List<CouponMultipleItem> multipleData = new ArrayList<>();
        couponAdater = new CouponAdater(multipleData);
        couponAdater.openLoadAnimation(2);
        // A single-column grid, so each row's width comes from its item's span size.
        manager = new CustomGridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        couponAdater.setSpanSizeLookup((gridLayoutManager, position) -> multipleData.get(position).getSpanSize());
        couponAdater.bindToRecyclerView(recyclerView);
        // The empty view is updated with 200 after success and with the error code after failure.
        couponAdater.setEmptyView(R.layout.layout_no_net_null_data);
        // Adds 10.0F spacing between rows, drawn in the window background color.
        recyclerView.addItemDecoration(new RecycleViewItemDecoration(this, 10.0F, R.color.window_background));
        couponAdater.setOnItemClickListener(this);
        couponAdater.setOnItemChildClickListener(this);
    }

    private CustomGridLayoutManager manager;
    /**
     * Wraps refreshLayout in a status layout. The error, empty and no-network screens all retry
     * the same way: show loading, then reload page 1.
     */
    private void initMultipleStatusView(){
        statusLayoutManager = MultipleStatusLayoutManager.generate(refreshLayout);
        statusLayoutManager.setErrorListener(view -> {
            // Guards against a listener firing while the field is unset.
            if (CouponCenterActivity.this.statusLayoutManager != null) {
                CouponCenterActivity.this.statusLayoutManager.showLoading();
                loadData(true);
            }
        });

        statusLayoutManager.setEmptyListener(view -> {
            if (CouponCenterActivity.this.statusLayoutManager != null) {
                CouponCenterActivity.this.statusLayoutManager.showLoading();
                loadData(true);
            }
        });

        statusLayoutManager.setNoNetworkListener(view -> {
            if (CouponCenterActivity.this.statusLayoutManager != null) {
                CouponCenterActivity.this.statusLayoutManager.showLoading();
                loadData(true);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TextView title_tv = view.findViewById(R.id.title_tv);
        TextView time_tv = view.findViewById(R.id.time_tv);
        CouponCenterDto.PromotionsBean promotionsBean = ((CouponMultipleItem) adapter.getData().get(position)).getPromotionsBean();
        int promotionId = promotionsBean.getPromotion_id();
        String User_coupon_code = null;
        UserCouponDto user_coupon = promotionsBean.getUser_coupon();
        if (user_coupon != null) {
            User_coupon_code = user_coupon.getUser_coupon_code();
        }
        // Shared-element scene transitions need API 21; older devices launch the same screen with
        // no options bundle.
        if (Build.VERSION.SDK_INT >= 21) {
            Pair<View, String> p1 = Pair.create(title_tv, "title_tv");
            Pair<View, String> p2 = Pair.create(time_tv, "indate_tv");
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, p1, p2);
            CouponDetailActivity.launchActivity(this, promotionId, User_coupon_code, position, 3, options.toBundle());
        } else {
            CouponDetailActivity.launchActivity(this, promotionId, User_coupon_code, position, 3, null);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
       // Only the claim/use button is handled, and it needs a logged-in user first.
       if (view.getId() == R.id.immediate_get_tv) {//立即领取
                if (appData.getLoginUser(this) == null) {
                    RxToast.warning(getString(R.string.login_first));
                    new LoginActivity().launchActivity(this, true);
                    return;
                }
                CouponCenterDto.PromotionsBean promotionsBean = couponAdater.getData().get(position).getPromotionsBean();
                int promotionId = promotionsBean.getPromotion_id();
                String User_coupon_code = null;
                // Status defaults to 1 when the promotion has no user coupon, so unclaimed
                // promotions take the claim path. Statuses other than 1 and 2 do nothing.
                int status = 1;
                UserCouponDto user_coupon = promotionsBean.getUser_coupon();
                if (user_coupon != null) {
                    User_coupon_code = user_coupon.getUser_coupon_code();
                    status = user_coupon.getStatus();
                }
                if (status == 1) {//去领取
                    if (mPresenter != null) {
                        // The presenter claims the coupon and updates this row in the adapter.
                        mPresenter.getCoupon(couponAdater, promotionId, position);
                    }

                } else if (status == 2) { // 去使用
                    // The use path needs the promotion's coupon; without one the tap does nothing.
                    CouponDto coupon = promotionsBean.getCoupon();
                    if (coupon != null) {
                        int coupon_type = coupon.getCoupon_type();
                        int coupon_id = coupon.getCoupon_id();
                        int commodity_id = coupon.getCommodity_id();
                        int hotel_id = coupon.getHotel_id();
                        int buy_type = coupon.getBuy_type();
                        // Type 3 coupons route by commodity_id and buy_type; every other type
                        // opens the coupon detail instead.
                        if (coupon_type == 3) {
                            // 负数商品 id 表示按类别跳转，而非指定单品
                            if (commodity_id == -1 || commodity_id == -2) {
                                // Passes the coupon id and the negative id on to the list screen.
                                CouponCommodityListActivity.launchActivity(this, coupon_id, commodity_id);
                                return;
                            }
                            // Posts the tab switch to the home page, then finishes every activity
                            // except MainActivity 100 ms later through a WeakHandler.
                            if (commodity_id == -3) {// 切换首页第 3 个标签
                                Bundle bundle = new Bundle();
                                bundle.putInt("switch_tab_position", 3);
                                RxBus.getDefault().post(bundle, "EVENT_HOME_PAGE");
                                WeakHandler mHandler = new WeakHandler();
                                mHandler.postDelayed(() -> AppManager.getInstance().finishOtherActivity(MainActivity.class), 100);
                                return;
                            }
                            if (commodity_id == -4) {// 切换首页第 1 个标签
                                Bundle bundle = new Bundle();
                                bundle.putInt("switch_tab_position", 1);
                                RxBus.getDefault().post(bundle, "EVENT_HOME_PAGE");
                                WeakHandler mHandler = new WeakHandler();
                                mHandler.postDelayed(() -> AppManager.getInstance().finishOtherActivity(MainActivity.class), 100);
                                return;
                            }
                            // Example: buy_type 3 with hotel_id 7 opens hotel 7's detail; any
                            // other buy_type opens the detail for commodity_id.
                            if (buy_type == 3) { // 3.酒店
                                HotelDetailActivity.launchActivity(this, hotel_id, null, null, null, null);

                            } else {
                                CommodityDetailActivity.launchActivity(this, commodity_id);
                            }

                        } else {
                            // The clicked view is the button, so the row's title and time views
                            // are looked up through the adapter for the shared-element transition.
                            TextView title_tv = (TextView) adapter.getViewByPosition(recyclerView, position, R.id.title_tv);
                            TextView time_tv = (TextView) adapter.getViewByPosition(recyclerView, position, R.id.time_tv);
                            if (Build.VERSION.SDK_INT >= 21) {
                                Pair<View, String> p1 = Pair.create(title_tv, "title_tv");
                                Pair<View, String> p2 = Pair.create(time_tv, "indate_tv");
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, p1, p2);
                                CouponDetailActivity.launchActivity(this, promotionId, User_coupon_code, position, 3, options.toBundle());
                            } else {
                                CouponDetailActivity.launchActivity(this, promotionId, User_coupon_code, position, 3, null);
                            }

                        }

                    }
                }

        }
    }



    /**
     * 加载数据
     *
     * @param refresh
     */
    private void loadData(boolean refresh) {
        // Ends both indicators and re-enables load-more before each request, so a list previously
        // marked finished can page again after a refresh.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(false);

        // Example: with page 2, a refresh sets page to 1 and a load-more sets it to 3.
        page = refresh ? 1 : (page + 1);
        if (mPresenter != null) {
            mPresenter.getCouponCenterData(page, perPage);
        }
    }


    @Override
    public void getCouponCenterDataSuccess(CouponCenterDto dto) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(false);
        // Page 1 replaces the list rather than appending to it, so a refresh does not duplicate
        // rows.
        if (page == 1) {
            couponAdater.getData().clear();
        }
        if (dto != null) {
            // This count decides when onLoadmore stops asking for pages.
            totalCount = dto.getCount();
            List<CouponCenterDto.PromotionsBean> promotions = dto.getPromotions();
            if (promotions != null && !promotions.isEmpty()) {
                for (CouponCenterDto.PromotionsBean bean : promotions) {
                    couponAdater.addData(new CouponMultipleItem(10004, 1, bean));
                }

            }

        }
        couponAdater.updateEmptyView(200);
        // An empty list after the response shows the empty screen, whose listener retries page 1.
        if (couponAdater.getData().isEmpty()){
            statusLayoutManager.showEmpty();
        }else{
            statusLayoutManager.showContent();
        }
    }

    @Override
    public void getCouponCenterDataFail(int code, String msg) {
        // Rolls the page back so the next load-more asks for the same page again. Example: if page
        // 3 fails, page becomes 2 and the next load-more requests 3. Page 1 never drops below 1.
        if (page > 1)
            page--;
        RxToast.warning(msg);
        couponAdater.updateEmptyView(code);
        // The status layout shows the error screen for the failure code, and its listener retries
        // page 1.
        statusLayoutManager.showError(code);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(false);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only for request 100 returning result 200 with no data intent; a non-null
        // intent leaves the list as it is.
        if (requestCode == 100 && resultCode == 200) {
            if (data == null) {
                refreshLayout.autoRefresh();
            }

        }

    }

    @Override
    public void onNetConnected(NetworkUtils.NetworkType networkType) {
        super.onNetConnected(networkType);
        // The null check skips a reload if a network callback arrives before
        // initMultipleStatusView has run.
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoading();
            loadData(true);
        }
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        if (statusLayoutManager != null) {
            // Switches to the no-network screen; its listener reloads page 1 when tapped.
            statusLayoutManager.showNoNetwork();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus before the presenter is detached and cleared, so the RxBus
        // handler stops receiving events.
        RxBus.getDefault().unregister(this);
        mPresenter.detachView();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

}
