/*
 * Shows a paged list of items tied to one coupon, either commodities or hotels depending on the
 * commodity id in the launch extras, and opens the matching detail screen when a row is tapped.
 * init reads the extras and triggers loadData. Pull-to-refresh, load-more, the retry buttons and a
 * regained connection also go through loadData, which resets or advances the shared page counter
 * and picks a path. The commodity path fetches one page and appends rows. The hotel path first
 * fetches the coupon list only to get hotel ids, then queries those hotels for a one-night window
 * starting now.
 */
package com.talvedor.findmacau.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.CommodityDto;
import com.talvedor.findmacau.data.remote.dto.CommodityListDto;
import com.talvedor.findmacau.data.remote.dto.HotelDto;
import com.talvedor.findmacau.data.remote.dto.HotelListDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.store.adapter.StoreAdapter;
import com.talvedor.findmacau.store.adapter.StoreMultipleItem;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.talvedor.findmacau.widget.multiplestatuslayout.MultipleStatusLayoutManager;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class CouponCommodityListActivity extends BaseActivity {


    /**
     * Both injected fields stay null until getActivityComponent().inject runs at the start of
     * init.
     */
    @Inject
    StoreService mStoreService;
    @Inject
    AppConfig mAppConfig;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.status)
    View status;
    private MultipleStatusLayoutManager statusLayoutManager;

    /**
     * Read from the "coupon_id" extra, 0 if absent, and sent with every list request.
     */
    private int mCouponId;
    /**
     * Read from the "commodity_id" extra with default -1; loadData only acts on -1 (commodity
     * list) or -2 (hotel list), so any other value sends no request.
     */
    private int mCommodityId;

    /**
     * Page counter shared by both paths; 1-based, reset by refreshes and raised by load-more.
     */
    private int page = 1;
    private int perPage = 20;
    /**
     * Holds the count from the last successful response; the initial 100 applies until a response
     * replaces it.
     */
    private int totalCounts = 100;

    private StoreAdapter storeAdapter;


    /**
     * Starts this screen for a result with request code 100, the same code this activity checks in
     * onActivityResult for the screens it opens.
     */
    public static void launchActivity(Activity activity,int couponId,int commodityId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("coupon_id", couponId);
        bundle.putInt("commodity_id", commodityId);
        intent.putExtras(bundle);
        intent.setClass(activity, CouponCommodityListActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Only the back view is bound here, so the switch has a single case.
     */
    @OnClick(com.amam.amlyx.R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.amam.amlyx.R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_commodity_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Injection comes first so mStoreService and mAppConfig are set before any request is
        // made.
        getActivityComponent().inject(this);
        initRecyclerview();
        initSwipeRefresh();

        // Built before getExtras triggers the first load, because every response handler calls
        // statusLayoutManager.
        statusLayoutManager = MultipleStatusLayoutManager.generate(status);
        // Error and no-network retries share one action: show the loading state and reload from
        // page 1.
        statusLayoutManager.setErrorListener(view -> {
            if (null != statusLayoutManager) {
                statusLayoutManager.showLoading();
                loadData(true);
            }
        });
        statusLayoutManager.setNoNetworkListener(view -> {
            if (null != statusLayoutManager) {
                statusLayoutManager.showLoading();
                loadData(true);
            }
        });
        getExtras();
    }

    /**
     * Without extras the method returns early and no request is made.
     */
    private void getExtras() {
        Bundle bundle=getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        mCouponId=bundle.getInt("coupon_id",0);
        mCommodityId=bundle.getInt("commodity_id",-1);
        loadData(true);
    }

    private void initRecyclerview() {
        //创建集合并传入数据
        ArrayList<StoreMultipleItem> data = new ArrayList<>();
        //创建Adapter并设置动画
        storeAdapter = new StoreAdapter(data);
        storeAdapter.openLoadAnimation(2);
        // The row type picks the destination: 10001 rows hold a CommodityDto and open the
        // commodity detail, 10003 rows hold a HotelDto and open the hotel detail with its reserve
        // date, and other types are ignored.
        storeAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (adapter.getItemViewType(position)) {
                case 10001:
                    CommodityDto commodityDto = ((StoreMultipleItem) adapter.getData().get(position))
                            .getCommodity();
                    CommodityDetailActivity.launchActivity(this, commodityDto.getCommodity_id());
                    break;
                case 10003:
                    HotelDto hotelDto = ((StoreMultipleItem) adapter.getData().get(position))
                            .getHotelsBean();
                    HotelDetailActivity.launchActivity(this, hotelDto.getId(),hotelDto.getReserve_date(),null);
                    break;
                default:
                    break;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewItemDecoration(this));
        storeAdapter.bindToRecyclerView(recyclerView);
        storeAdapter.setEmptyView(R.layout.layout_no_net_null_data);
    }

    private void initSwipeRefresh() {
        refreshLayout.setEnableNestedScroll(true);
        // Load-more can fire even when the rows don't fill the screen, so a short first page still
        // asks for the next one.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            // Paging stops once the adapter holds at least totalCounts rows: with a count of 45
            // and 20 per page, the third page brings the list to 45, and the next swipe marks
            // load-more finished instead of requesting page 4.
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //网络请求
                if (storeAdapter.getData().size() >= totalCounts) {
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadmore();
                    refreshlayout.setLoadmoreFinished(true);
                } else {
                    loadData(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner stops right away and the list is cleared before the reload, so the
                // old rows vanish while page 1 is fetched; load-more is re-enabled in case paging
                // had ended.
                refreshlayout.finishRefresh();
                refreshlayout.finishLoadmore();
                refreshlayout.setLoadmoreFinished(false);
                storeAdapter.getData().clear();
                storeAdapter.notifyDataSetChanged();
                loadData(true);
            }
        });
    }

    private void loadData(boolean isRefresh) {

        if (isRefresh) {
            page = 1;
        } else {
            // A load-more request advances the page counter, and a failed request rolls it back,
            // so a retry asks for the same page.
            page++;
        }
        // The two ids are checked separately; any other id skips both, so the page counter changes
        // but nothing is requested.
        if (mCommodityId==-1){//表示所有商品
            getCouponCommodityList(page,perPage,mCouponId);
        }
        if (mCommodityId==-2){//表示所有酒店
            getHotelList();
        }
    }
    /**
     * Fetches one page of the coupon's commodities in the configured currency and appends them as
     * rows. Inside the callbacks, page means this method's parameter, the page this request asked
     * for, while the rollback on error changes the field.
     */
    private void getCouponCommodityList(int page,int  perPage,int couponId){
        mRxManager.add(mStoreService.getCouponCommodityList(page, perPage, couponId,mAppConfig.getCurrencyType())
                .subscribe(new ResponseSubscriber<CommodityListDto>(CouponCommodityListActivity.this) {
                    @Override
                    protected void resonpseOnNext(CommodityListDto response) {

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        refreshLayout.setLoadmoreFinished(false);
                        statusLayoutManager.showContent();
                        // Clearing only on page 1 lets a refresh replace the list, while later
                        // pages append to it.
                        if (page==1){
                            if (storeAdapter.getData().size() > 0) {
                                storeAdapter.getData().clear();
                            }
                        }
                        // totalCounts takes the response count, which the load-more stop check
                        // compares against the adapter size.
                        if (response != null) {
                            totalCounts = response.getCount();
                            List<CommodityDto> list = response.getList();
                            if (list != null && list.size() > 0) {
                                for (CommodityDto item : list) {
                                    // Buy type 3 items are copied field by field into a HotelDto
                                    // so they render as hotel rows (10003) and open the hotel
                                    // detail; all other items stay commodity rows (10001).
                                    if (item.getBuy_type() == 3) {
//                                        多条目需要展示数据转换
                                        HotelDto items = new HotelDto();
                                        items.setId(item.getCommodity_id());
                                        items.setPic(item.getPhoto_url());
                                        items.setList_tag_photo_url(item.getList_tag_photo_url());
                                        items.setCommodity_tag_str(item.getCommodity_tag());
                                        items.setName(item.getTitle());
                                        items.setLevel_name(item.getLevel_name());
                                        items.setSold_count_total(item.getSold_count_total());
                                        items.setSold_count_total_str(item.getSold_count_total_str());
                                        items.setIs_sold(item.getIs_sold_out());
                                        items.setStart_price(item.getPresent_price());
                                        items.setReserve_date(item.getReserve_date());
                                        storeAdapter.addData(new StoreMultipleItem(10003, 1,
                                                items));
                                    } else {
                                        storeAdapter.addData(new StoreMultipleItem(10001, 1,
                                               item));
                                    }
                                }
                            }
                        }else {
                            // A null body is passed to the empty view as code 200, and the full
                            // error page appears only when no rows are left.
                            storeAdapter.updateEmptyView(200);
                            if (storeAdapter.getData().isEmpty()) {
                                statusLayoutManager.showError(200);
                            }
                        }
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String message) {
                        // Only load-more requests roll back, so a failed page 1 leaves page at 1.
                        if (page > 1)
                            CouponCommodityListActivity.this.page--;
                        storeAdapter.notifyDataSetChanged();
                        //error 页面显示
                        if (storeAdapter.getData().isEmpty()) {
                            statusLayoutManager.showError(errorCode);
                        }
                        storeAdapter.updateEmptyView(errorCode);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        refreshLayout.setLoadmoreFinished(false);

                    }
                }));

    }
    /**
     * First step of the hotel path: it reuses the coupon commodity request only to read hotel_ids,
     * then passes them to the overload that fetches hotels. Unlike the other subscribers, this one
     * is built without the activity, and its error handler also shows a toast.
     */
    private void getHotelList() {
        mRxManager.add(mStoreService.getCouponCommodityList(page, perPage, mCouponId,mAppConfig.getCurrencyType())
                .subscribe(new ResponseSubscriber<CommodityListDto>() {
                    @Override
                    protected void resonpseOnNext(CommodityListDto response) {
                        // A null body ends the chain here, so the hotel query never runs.
                        if (response==null){
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            storeAdapter.updateEmptyView(200);
                            if (storeAdapter.getData().isEmpty()) {
                                statusLayoutManager.showError(200);
                            }
                            return;
                        }
                       List<Integer> hotelIds= response.getHotel_ids();
                        getHotelList(hotelIds);
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String message) {
                       RxToast.warning(message);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        storeAdapter.updateEmptyView(errorCode);
                        if (storeAdapter.getData().isEmpty()) {
                            statusLayoutManager.showError(errorCode);
                        }
                    }
                }));
    }
    /**
     * Second step of the hotel path: queries only the hotels in hotelIds for a stay from now until
     * the same time tomorrow. For example, a call at 22:00 on the 31st sends an end date of 22:00
     * on the 1st of the next month, because Calendar.add rolls the month over. The other filters
     * are passed as null or 0.
     */
    private void getHotelList(List<Integer> hotelIds) {
        Date currentDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        cal.add(Calendar.DATE, 1);
        Date nowDate = cal.getTime();
        String START_DATE = TimeUtils.getISO8601Times(currentDate);
        String END_DATE = TimeUtils.getISO8601Times(nowDate);
        mRxManager.add(mStoreService.getHotelListPhp(page, perPage, null,
                hotelIds,
                null, 0, 0, START_DATE, END_DATE, null, 0)
                .subscribe(new ResponseSubscriber<HotelListDto>(CouponCommodityListActivity.this) {
                    @Override
                    protected void resonpseOnNext(HotelListDto response) {

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        refreshLayout.setLoadmoreFinished(false);
                        statusLayoutManager.showContent();
                        // showContent runs before the null and empty checks, so those branches
                        // switch the status view back to the error page when no rows are left.
                        if (response == null) {
                            storeAdapter.updateEmptyView(200);
                            if (storeAdapter.getData().isEmpty()) {
                                statusLayoutManager.showError(200);
                            }
                            return;
                        }
                        final List<HotelDto> hotels = response.getHotels();
                        // An empty hotel list leaves totalCounts unchanged and adds no rows.
                        if (hotels == null || hotels.isEmpty()) {
                            storeAdapter.updateEmptyView(200);
                            if (storeAdapter.getData().isEmpty()) {
                                statusLayoutManager.showError(200);
                            }
                            return;
                        }
                        // The count is the total of matching hotels, so load-more stops once the
                        // adapter holds all of them.
                        totalCounts = response.getCount();
                        // This reads the page field, which a refresh has already reset to 1.
                        if (page==1) {
                            //清空
                            storeAdapter.getData().clear();
                        }
                        for (HotelDto hotel : hotels) {

                            storeAdapter.addData(new StoreMultipleItem(10003, 1,
                                    hotel));

                        }

                    }




                    @Override
                    protected void resonpseOnError(int errorCode, final String message) {
                        // Shows the server message as a toast, then updates the empty and error
                        // views the same way the commodity path does.
                        RxToast.warning(message);

                        storeAdapter.notifyDataSetChanged();
                        //error 页面显示
                        if (storeAdapter.getData().isEmpty()) {
                            statusLayoutManager.showError(errorCode);
                        }
                        storeAdapter.updateEmptyView(errorCode);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        refreshLayout.setLoadmoreFinished(false);

                    }
                }));

    }

    @Override
    public void onNetConnected(NetworkUtils.NetworkType networkType) {
        super.onNetConnected(networkType);
        if (null != statusLayoutManager) {
            statusLayoutManager.showLoading();
            loadData(true);
        }
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();

        // Losing the connection only switches the status view; rows already loaded stay in the
        // adapter.
        if (null != statusLayoutManager) {
            statusLayoutManager.showNoNetwork();
        }
    }



    @Override
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens opened with request code 100 that return 200 are passed on: codes
        // 2702 and 2703, or end_pay set to true, set this activity's own result to 200 with the
        // same intent, so its caller sees them when this screen finishes. Other codes are not
        // passed on.
        if (requestCode == 100 && resultCode == 200) {
            boolean endPay = data.getBooleanExtra("end_pay", false);
            int errorCode = data.getIntExtra("submit_order_error_code", 0);
            switch (errorCode) {
                case 2702:
                    setResult(200,data);
                    break;
                case 2703:
                    setResult(200,data);
                    break;
                default:
                    break;
            }
            if (endPay) {
                setResult(200,data);
            }
        }
    }
}
