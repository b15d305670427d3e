/*
 * Shows a paged, pull-to-refresh list of travel guides for the module sub id passed at launch. A
 * refresh requests page 1 and replaces the rows; load more requests the next page and appends to
 * the list until the adapter holds mTotalCount items. mPage and mTotalCount are shared by the
 * refresh listener and the request code. Tapping a row logs a statistics event, then opens a video
 * page or a web page depending on the guide's layout type.
 */
package com.talvedor.findmacau.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.HttpResultObserver;
import com.talvedor.findmacau.data.remote.dto.DataDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.activity.VideoDetailActivty;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游指南列表
 */
public class StrategyListActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.strategy_rlv)
    RecyclerView strategyRlv;

    MultiItemSectionAdapter mStrategyAdapter;

    private StoreService mStoreService;

    /**
     * Taken from the launch bundle; it stays 0 when the activity starts without extras.
     */
    private int mModulesubId;
    /**
     * 1-based page number of the last page requested.
     */
    private int mPage = 1;
    private int mPerPage = 10;
    /**
     * Starts at 100 so load more is allowed before the first response; after that it holds the
     * server's total count.
     */
    int mTotalCount = 100;

    public static void launchActivity(Context context, int modulesubId, String title) {
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("modulesub_id", modulesubId);
        bundle.putString("title", title);
        it.putExtras(bundle);
        it.setClass(context, StrategyListActivity.class);
        context.startActivity(it);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 10013 is the page id passed to setStatisticPagePathId.
        setStatisticPagePathId(10013);

        // initData runs first so mModulesubId and the title are set before the first request; the
        // adapter is created before the request is sent.
        initData();
        initSwipeRefresh(refreshLayout);
        initRecyclerview(strategyRlv);
        getStrategyList(true);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        mModulesubId = bundle.getInt("modulesub_id");
        String title = bundle.getString("title");
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    private void initSwipeRefresh(final SmartRefreshLayout refreshLayout) {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Both indicators stop at once rather than when the request finishes.
                refreshlayout.finishLoadmore();
                refreshlayout.finishRefresh();
                // For example, with a total of 23 and 20 rows loaded, page 3 is requested; once 23
                // rows are loaded, load more is marked finished.
                if (mStrategyAdapter.getData().size() >= mTotalCount) {
                    refreshlayout.setLoadmoreFinished(true);
                } else {
                    getStrategyList(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore();
                refreshlayout.finishRefresh();
                // A refresh turns load more back on, since the total may have changed.
                refreshlayout.setLoadmoreFinished(false);
                getStrategyList(true);
            }
        });
    }

    private void initRecyclerview(RecyclerView rlv) {
        mStrategyAdapter = new MultiItemSectionAdapter(new ArrayList<>());
        mStrategyAdapter.bindToRecyclerView(rlv);
        // 2 is the animation type passed to openLoadAnimation.
        mStrategyAdapter.openLoadAnimation(2);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.addItemDecoration(new RecycleViewItemDecoration(this, 0.2f, R.color.gray));
        mStrategyAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        mStrategyAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemSectionEntity item = mStrategyAdapter.getData().get(position);
            StrategyDto data = item.getStrategyDto();
            if (data == null) {
                return;
            }
            // The event is logged with the guide's id before the detail page opens.
            FMEventUtils.getInstance(this)
                    .onCustomEventStatistic("kTravelGuideEventKeyTopicRecommandList",
                            data.getTravel_guide_id(), null, null);
            // A layout_type of 2 opens the video page; every other value opens the guide in the
            // web view.
            if (data.getLayout_type() == 2) {
                VideoDetailActivty.launchActivity(StrategyListActivity.this, data);
            } else {
                X5WebViewActivity.launchActivity(StrategyListActivity.this, data);
            }
        });
    }

    private void getStrategyList(boolean isRefresh) {
        // The service is created on the first request and reused afterwards.
        mStoreService = mStoreService == null ? new StoreService() : mStoreService;
        // Refresh restarts at page 1; load more adds one, and a failed load more gives it back.
        mPage = isRefresh ? 1 : mPage + 1;
        // The subscription is registered with mRxManager.
        mRxManager.add(mStoreService.getStrategyList(mPage, mPerPage, mModulesubId)
                .subscribe(new HttpResultObserver<DataDto<StrategyDto>>(this) {
                    @Override
                    protected void onSuccess(DataDto<StrategyDto> data) {

                        mStrategyAdapter.updateEmptyView(200);
                        if (data == null) {
                            // A null response returns before clearing the list, so on a refresh
                            // the old rows stay on screen.
                            return;
                        }
                        mStrategyAdapter.updateEmptyView(200);
                        if (isRefresh) {
                            // On a refresh the old rows are cleared only when the new page
                            // arrives, so the list is not blank while the request is in flight.
                            mStrategyAdapter.setNewData(null);
                        }
                        // The server's total replaces the starting cap of 100 and limits later
                        // load-more calls.
                        mTotalCount = data.getTotal_count();
                        List<StrategyDto> strategyDtos = data.getData();
                        if (strategyDtos == null || strategyDtos.isEmpty()) {
                            return;
                        }

                        for (StrategyDto strategyDto : strategyDtos) {
                            mStrategyAdapter.addData(
                                    new MultiItemSectionEntity(1102, 1, strategyDto));
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMsg) {
                        if (!isRefresh) {
                            mPage--;
                        }
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_strategy_list;
    }

}
