package com.talvedor.findmacau.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.store.adapter.StoreAdapter;
import com.talvedor.findmacau.store.adapter.StoreMultipleItem;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The commodities of one store category (and destination), paged: pull-down reloads page 1 and
 * pull-up appends until the server count is reached.
 */
public class StoreListActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private StoreAdapter mStoreAdapter;

    private StoreService mStoreService;
    private AppConfig mAppConfig;

    private Integer mCommodityParentTypeId;
    private Integer mCommodityTypeId;
    private Integer mDestinationId;

    private int mPage = 1;
    private int mPerPage = 20;
    /**
     * Lets load-more run before the first reply sets the real count.
     */
    private int mTotalCount = 100;

    /**
     * A null id is left out of the bundle and the list is then not filtered by it.
     */
    public static void launchActivity(Context context, Integer commodityParentTypeId, Integer commodityTypeId, Integer destinationId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (commodityParentTypeId != null) {
            bundle.putInt("commodity_parent_type_id", commodityParentTypeId);
        }
        if (commodityTypeId != null) {
            bundle.putInt("commodity_type_id", commodityTypeId);
        }
        if (destinationId != null) {
            bundle.putInt("destination_id", destinationId);
        }
        intent.putExtras(bundle);
        intent.setClass(context, StoreListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mStoreService = new StoreService();
        mAppConfig = new AppConfig();
        findViewById(R.id.back_iv).setOnClickListener(v -> onBackPressed());
        refreshLayout = findViewById(R.id.refreshLayout);
        initData();
        initRecyclerView(findViewById(R.id.recyclerview));
        initSwipeRefresh();
        loadData(true);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("commodity_parent_type_id")) {
            mCommodityParentTypeId = bundle.getInt("commodity_parent_type_id");
        }
        if (bundle.containsKey("commodity_type_id")) {
            mCommodityTypeId = bundle.getInt("commodity_type_id");
        }
        if (bundle.containsKey("destination_id")) {
            mDestinationId = bundle.getInt("destination_id");
        }
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        mStoreAdapter = new StoreAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewItemDecoration(this));
        mStoreAdapter.bindToRecyclerView(recyclerView);
        mStoreAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        mStoreAdapter.setOnItemClickListener((adapter, view, position) -> {
            StoreMultipleItem item = mStoreAdapter.getData().get(position);
            if (item.getCommodity() != null) {
                CommodityDetailActivity.launchActivity(this, item.getCommodity().getCommodity_id());
            } else if (item.getHotelsBean() != null) {
                HotelDto hotel = item.getHotelsBean();
                HotelDetailActivity.launchActivity(this, hotel.getId(), hotel.getReserve_date(), null);
            }
        });
    }

    private void initSwipeRefresh() {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (mStoreAdapter.getData().size() >= mTotalCount) {
                    refreshlayout.finishLoadmore();
                    refreshlayout.setLoadmoreFinished(true);
                    return;
                }
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.setLoadmoreFinished(false);
                loadData(true);
            }
        });
    }

    private void loadData(boolean isRefresh) {
        mPage = isRefresh ? 1 : mPage + 1;
        final int page = mPage;
        mRxManager.add(mStoreService.getCommodityList(page, mPerPage, mCommodityParentTypeId, mCommodityTypeId,
                mDestinationId, mAppConfig.getCurrencyType())
                .subscribe(new ResponseSubscriber<CommodityListDto>() {
                    @Override
                    protected void resonpseOnNext(CommodityListDto listDto) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        mStoreAdapter.updateEmptyView(200);
                        if (page == 1) {
                            mStoreAdapter.setNewData(null);
                        }
                        if (listDto == null) {
                            return;
                        }
                        mTotalCount = listDto.getCount();
                        List<CommodityDto> list = listDto.getList();
                        if (list == null) {
                            return;
                        }
                        for (CommodityDto commodity : list) {
                            // buy_type 3 is a hotel sold as a commodity; it is shown and opened as a
                            // hotel, with the commodity id as hotel id.
                            if (commodity.getBuy_type() == 3) {
                                HotelDto hotel = new HotelDto();
                                hotel.setId(commodity.getCommodity_id());
                                hotel.setPic(commodity.getPhoto_url());
                                hotel.setList_tag_photo_url(commodity.getList_tag_photo_url());
                                hotel.setCommodity_tag_str(commodity.getCommodity_tag());
                                hotel.setName(commodity.getTitle());
                                hotel.setLevel_name(commodity.getLevel_name());
                                hotel.setSold_count_total_str(commodity.getSold_count_total_str());
                                hotel.setIs_sold(commodity.getIs_sold_out());
                                hotel.setStart_price(commodity.getPresent_price());
                                hotel.setReserve_date(commodity.getReserve_date());
                                mStoreAdapter.addData(new StoreMultipleItem(StoreMultipleItem.HOTEL, 1, hotel));
                            } else {
                                mStoreAdapter.addData(new StoreMultipleItem(StoreMultipleItem.COMMODITY, 1, commodity));
                            }
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        if (page > 1 && mPage == page) {
                            mPage = page - 1;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        mStoreAdapter.updateEmptyView(code);
                    }
                }));
    }
}
