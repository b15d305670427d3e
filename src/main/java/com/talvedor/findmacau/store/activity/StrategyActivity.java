/*
 * Shows every travel guide in a paged list, with a header row inserted wherever the module
 * changes. init builds the adapter, wires the refresh and load-more callbacks, then asks for page
 * 1. getStrategyList asks for a page, and its reply clears the list on page 1 before appending
 * header and guide rows. mPage, mTotalCount and mLastModulesubId are shared between the callbacks
 * and the replies, so a later page can continue the module of the previous page. Load-more stops
 * once getGuideCount reaches the server total.
 */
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
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.DataDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.main.activity.FeatureSearchActivity;
import com.talvedor.findmacau.main.activity.VideoDetailActivty;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Travel guides home: every guide, paged, under the header of its module, whose "more" opens the
 * module's list. A video guide opens the video screen, any other guide its detail. The search
 * control opens the guide and video search.
 */
public class StrategyActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private MultiItemSectionAdapter mStrategyAdapter;
    private StoreService mStoreService;

    /**
     * The page most recently asked for. It moves forward before the request is sent and moves back
     * when a later page fails.
     */
    private int mPage = 1;
    /**
     * Page size sent with every request.
     */
    private int mPerPage = 10;
    /**
     * Lets load-more run before the first reply sets the real total.
     */
    private int mTotalCount = 100;
    /**
     * The module of the last listed guide; a guide of another module starts a new header.
     */
    private int mLastModulesubId;

    /**
     * A null commodity type is left out of the extras.
     */
    public static void launchActivity(Context context, Integer commodityTypeId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (commodityTypeId != null) {
            bundle.putInt("commodity_type_id", commodityTypeId);
        }
        intent.putExtras(bundle);
        intent.setClass(context, StrategyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_strategy;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The service must exist before the first getStrategyList call at the end of init.
        mStoreService = new StoreService();
        findViewById(R.id.back_iv).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.search_iv).setOnClickListener(v -> FeatureSearchActivity.launchActivity(this));
        refreshLayout = findViewById(R.id.refreshLayout);
        // The adapter is created here, so this call must precede the listener and the first
        // request, which both read mStrategyAdapter.
        initRecyclerView(findViewById(R.id.strategy_rlv));
        // Lets a short first page still pull the next page, since it may not fill the screen.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Compares guide rows, not adapter rows, because header rows would inflate the
                // count. For example, 10 guides in 3 modules make 13 rows, but only 10 guides;
                // with a total of 10, loading stops here.
                if (getGuideCount() >= mTotalCount) {
                    refreshlayout.finishLoadmore();
                    refreshlayout.setLoadmoreFinished(true);
                    return;
                }
                getStrategyList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load-more after an earlier run marked it finished.
                refreshlayout.setLoadmoreFinished(false);
                getStrategyList(true);
            }
        });
        getStrategyList(true);
    }

    /**
     * Counts only rows that carry a StrategyDto, which leaves out the header rows built without
     * one.
     */
    private int getGuideCount() {
        int count = 0;
        for (MultiItemSectionEntity item : mStrategyAdapter.getData()) {
            if (item.getStrategyDto() != null) {
                count++;
            }
        }
        return count;
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        mStrategyAdapter = new MultiItemSectionAdapter(R.layout.adapter_section_head, new ArrayList<>());
        // The header entity carries the module id and title that the module list screen needs.
        mStrategyAdapter.setHeaderClickListener((v, holder, entity) ->
                StrategyListActivity.launchActivity(this, entity.getModulesubId(), entity.header));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewItemDecoration(this, 0.2f, R.color.gray));
        // Binding comes first because the empty view layout is inflated against the adapter's
        // RecyclerView.
        mStrategyAdapter.bindToRecyclerView(recyclerView);
        mStrategyAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        mStrategyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Header rows return a null StrategyDto, so taps on them are ignored.
            StrategyDto strategyDto = ((MultiItemSectionEntity) adapter.getData().get(position)).getStrategyDto();
            if (strategyDto == null) {
                return;
            }
            if (strategyDto.getLayout_type() == 2) {
                VideoDetailActivty.launchActivity(this, strategyDto);
            } else {
                StrategyDetailActivity.launchActivity(this, strategyDto.getTravel_guide_id());
            }
        });
    }

    /**
     * Module 0 asks for the guides of every module.
     */
    private void getStrategyList(boolean isRefresh) {
        // A refresh restarts at 1; load-more asks for the next page. The value is captured in page
        // so the reply knows which request it answers even if mPage has moved on.
        mPage = isRefresh ? 1 : mPage + 1;
        final int page = mPage;
        mRxManager.add(mStoreService.getStrategyList(page, mPerPage, 0).subscribe(new ResponseSubscriber<DataDto<StrategyDto>>() {
            @Override
            protected void resonpseOnNext(DataDto<StrategyDto> data) {
                // Both indicators are stopped whichever action started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                mStrategyAdapter.updateEmptyView(200);
                // A first-page reply replaces the list and resets module tracking, so its first
                // guide gets a header.
                if (page == 1) {
                    mStrategyAdapter.setNewData(null);
                    mLastModulesubId = 0;
                }
                if (data == null) {
                    return;
                }
                // The server total replaces the starting value and is what onLoadmore compares
                // against.
                mTotalCount = data.getTotal_count();
                List<StrategyDto> strategyDtos = data.getData();
                if (strategyDtos == null) {
                    return;
                }
                for (StrategyDto strategyDto : strategyDtos) {
                    // mLastModulesubId carries over between pages. With modules 5, 5, 7 this
                    // builds header 5, guide, guide, header 7, guide; if the next page starts with
                    // module 7, no second header is added.
                    if (strategyDto.getModulesub_id() != mLastModulesubId) {
                        mLastModulesubId = strategyDto.getModulesub_id();
                        // A header row marked with "more", carrying the module id that the header
                        // click passes on.
                        mStrategyAdapter.addData(new MultiItemSectionEntity(true, strategyDto.getModule_name(), true, 0, mLastModulesubId));
                    }
                    // A guide row holding the DTO that the item click reads back.
                    mStrategyAdapter.addData(new MultiItemSectionEntity(1102, 1, strategyDto));
                }
            }

            @Override
            protected void resonpseOnError(int code, String message) {
                // Steps back only if this failed page is still the latest request and is past page
                // 1. For example, a failed page 3 sets mPage back to 2, so the next load-more asks
                // for 3 again.
                if (mPage == page && page > 1) {
                    mPage = page - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // The error code is passed on so the empty view can reflect the failure.
                mStrategyAdapter.updateEmptyView(code);
            }
        }));
    }
}
