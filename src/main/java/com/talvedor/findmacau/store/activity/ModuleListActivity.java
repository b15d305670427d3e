/*
 * Lists module content rows for the module sub-id passed in the launch intent, fetched through
 * StoreService.getModuleList ten rows per request into a MultiItemSectionAdapter. init reads the
 * extras, wires pull-to-refresh and load-more, builds the list, then loads page 1. loadData resets
 * or advances the shared mPage. On success the handler clears the list when page 1 came back and
 * appends the rows, and the last reported count decides when load-more stops. Tapping a row opens
 * a screen picked by its content type.
 */
package com.talvedor.findmacau.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.DatasDto;
import com.talvedor.findmacau.data.remote.dto.StoreHotDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.overseastrip.OverseasTravelActivity;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class ModuleListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Created lazily by loadData on the first request and reused afterwards.
     */
    private StoreService mStoreService;

    private int mModulesubId;
    /**
     * Total row count from the latest successful response; the starting value of 100 is what
     * load-more compares against if no count has arrived yet.
     */
    private int mTotalCount = 100;
    private int mPage = 1;
    /**
     * Page size sent with every request; the load-more stop check relies on the adapter size
     * growing by at most this much per page.
     */
    private int mPerPage = 10;

    private MultiItemSectionAdapter mModuleAdapter;

    public static void launchActivity(Context context, int id, String title, Integer pagePathId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("modulesub_id", id);
        if (pagePathId != null) {
            bundle.putInt("page_path_id", pagePathId);
        }
        bundle.putString("title", title);
        intent.putExtras(bundle);
        intent.setClass(context, ModuleListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_module_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initData runs first because loadData needs mModulesubId. The listeners set in
        // initSwipeRefresh read mModuleAdapter only when they fire, so building the adapter after
        // them works.
        initData();
        initSwipeRefresh(refreshLayout);
        initRecyclerview(recyclerView);
        loadData(true);
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Without extras it returns before touching the views. A missing title becomes "", which
     * clears the title text, and the statistic page path id is set only when the key is present.
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        mModulesubId = bundle.getInt("modulesub_id");
        String title = bundle.getString("title", "");
        titleTv.setText(title);
        if (bundle.containsKey("page_path_id")) {
            setStatisticPagePathId(bundle.getInt("page_path_id"));
        }
    }

    private void initSwipeRefresh(SmartRefreshLayout refreshLayout) {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                // Stops load-more once the rows shown reach the reported count, for example 30
                // rows against a count of 28, without sending a request.
                if (mModuleAdapter.getData().size() >= mTotalCount) {
                    refreshLayout.setLoadmoreFinished(true);
                    return;
                }

                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                // Load-more is re-enabled because an earlier load-more may have marked the list
                // finished.
                refreshLayout.setLoadmoreFinished(false);
                loadData(true);
            }
        });
    }

    private void initRecyclerview(RecyclerView recyclerView) {
        // Rows are MultiItemSectionEntity values built in the response handler; the adapter starts
        // empty.
        mModuleAdapter = new MultiItemSectionAdapter(R.layout.adapter_section_head, new ArrayList());
        mModuleAdapter.setSourceType(2);

        mModuleAdapter.bindToRecyclerView(recyclerView);
        mModuleAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewItemDecoration(this, 10.f));

        // The empty view appears while no rows are loaded; updateEmptyView in the callbacks picks
        // its state from the response code.
        mModuleAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        // Content type 1 opens commodity detail, 2 hotel detail, 3 a web page, 4 local detail and
        // 5 overseas travel by destination id. Any other type, or a row without a DataBean, does
        // nothing.
        mModuleAdapter.setOnItemClickListener((helper, view, position) -> {
            MultiItemSectionEntity sectionEntity = mModuleAdapter.getData().get(position);
            DatasDto.DataBean dataRow = sectionEntity.getDataBean();
            if (dataRow == null) {
                return;
            }
            int content_type = dataRow.getContent_type();
            int id = dataRow.getContent_id();
            switch (content_type) {
                case 1:
                    CommodityDetailActivity.launchActivity(this, id);
                    break;
                case 2:
                    HotelDetailActivity.launchActivity(this, id, null, null);
                    break;
                case 3:
                    // The web view gets a StrategyDto built from the row, with source type fixed
                    // at 9 and the row's content id, URL and share model.
                    StrategyDto strategyDto = new StrategyDto();
                    strategyDto.setSource_type(9);
                    strategyDto.setTravel_guide_id(dataRow.getContent_id());
                    strategyDto.setContent_url(dataRow.getContent_url());
                    strategyDto.setShare_model(dataRow.getShare_model());
                    X5WebViewActivity.launchActivity(this, strategyDto);
                    break;
                case 4:
                    LocalDetailActivity.launchActivity(this, id);
                    break;
                case 5:
                    OverseasTravelActivity.launchActivity(this, dataRow.getDestination_id());
                    break;
            }
        });
    }

    /**
     * loadData true restarts from page 1; false asks for the page after mPage.
     */
    private void loadData(boolean loadData) {
        if (mStoreService == null) {
            mStoreService = new StoreService();
        }

        // The page is advanced before the request is made; a failed load-more steps it back so
        // that page is requested again.
        mPage = loadData ? 1 : mPage + 1;
        mRxManager.add(mStoreService.getModuleList(mPage, mPerPage, mModulesubId).subscribe(new ResponseSubscriber<StoreHotDto>(this) {
            @Override
            protected void resonpseOnNext(StoreHotDto hotDto) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
                mModuleAdapter.updateEmptyView(200);

                // This reads the shared mPage when the response arrives. A refresh sets it to 1
                // and a load-more to at least 2, so page 1 replaces the list and later pages
                // append.
                if (mPage == 1) {
                    mModuleAdapter.setNewData(null);
                }

                if (hotDto == null) {
                    return;
                }
                mTotalCount = hotDto.getCount();
                List<DatasDto.DataBean> dataList = hotDto.getList();
                // An empty or missing list leaves the rows as they are, after any page-1 clear
                // above.
                if (dataList == null || dataList.isEmpty()) {
                    return;
                }
                for (DatasDto.DataBean dataBean : dataList) {
                    // Rows are appended one by one straight from this callback, each wrapped with
                    // item type 800.
                    mModuleAdapter.addData(new MultiItemSectionEntity(800, 1, dataBean));
                }
            }

            @Override
            protected void resonpseOnError(int code, String message) {
                RxToast.warning(message);
                // Steps back only after a load-more and never below 1. For example, a failed
                // request for page 3 returns mPage to 2, so the next load-more asks for page 3
                // again.
                if (!loadData && mPage > 1) {
                    mPage--;
                }
                mModuleAdapter.updateEmptyView(code);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Load-more is re-enabled so the user can retry after the failure.
                refreshLayout.setLoadmoreFinished(false);
            }
        }));

    }
}
