/*
 * Shows a paged list of shops for the module sub-id passed in the launch intent, fetched through
 * FindService ten rows per request. init reads the extras, builds the adapter, wires
 * pull-to-refresh and load-more, then requests page 1. Refresh and load-more both go through
 * getShopModuleList, which resets or advances the shared mPage. The response handler clears the
 * adapter on a refresh and appends the new rows, and the count from the last response decides when
 * load-more stops. Tapping a row records a statistic event and opens a hotel or local detail
 * screen, chosen by the shop's source type.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.MultipleItem;
import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.data.remote.dto.ShopListDto;
import com.talvedor.findmacau.data.remote.service.FindService;
import com.talvedor.findmacau.find.adapter.LocalAdapter;
import com.talvedor.findmacau.find.adapter.LocalMultipleItem;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class LocalListActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;


    /**
     * Created lazily by getShopModuleList on the first request and reused for every later page.
     */
    private FindService mFindService;
    private int mModulesubId;
    /**
     * 1-based number of the page most recently requested; getShopModuleList is the only method
     * that changes it.
     */
    private int mPage = 1;
    private int mPerPage = 10;
    /**
     * Total row count reported by the server, replaced on each successful response; until one
     * arrives, the starting value of 100 is what the load-more check compares against.
     */
    int mTotalCount = 100;

    LocalAdapter mLocalAdapter;

    /**
     * The id travels as "modulesub_id"; a null pagePathId leaves the key out, so initData falls
     * back to its default page path id.
     */
    public static void launchActivity(Context context, int id, String title, Integer pagePathId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("modulesub_id", id);
        if (pagePathId != null) {
            bundle.putInt("page_path_id", pagePathId);
        }
        bundle.putString("title", title);
        intent.putExtras(bundle);
        intent.setClass(context, LocalListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initData();
        initRecyclerview(recyclerview);
        initSwipeRefresh(refreshLayout);
        getShopModuleList(true);
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            onBackPressed();
        }
    }

    /**
     * With no extras at all, mModulesubId stays 0, the title keeps its layout text and no
     * statistic page path id is set.
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mModulesubId = bundle.getInt("modulesub_id");
            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            // Default used when the caller passed a null pagePathId.
            int pagePathId = 40004;
            if (bundle.containsKey("page_path_id")) {
                pagePathId = bundle.getInt("page_path_id");
            }
            setStatisticPagePathId(pagePathId);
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
                if (mLocalAdapter.getData().size() >= mTotalCount) {
                    refreshLayout.setLoadmoreFinished(true);
                    return;
                }

                LocalListActivity.this.getShopModuleList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                // Load-more is enabled again because an earlier load-more may have marked the list
                // finished.
                refreshLayout.setLoadmoreFinished(false);
                LocalListActivity.this.getShopModuleList(true);
            }
        });
    }

    private void initRecyclerview(RecyclerView recyclerview) {
        // The adapter starts with an empty list and is filled only through setNewData and addData
        // in the response handler.
        mLocalAdapter = new LocalAdapter(new ArrayList<>());
        mLocalAdapter.bindToRecyclerView(recyclerview);
        mLocalAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewItemDecoration(this, 0.2f, R.color.gray));

        // The empty view is shown while the adapter holds no rows; both callbacks switch its state
        // by passing a response code to updateEmptyView.
        mLocalAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        mLocalAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's data directly; a row with no ShopDto ignores the
            // tap.
            MultipleItem multipleItem = mLocalAdapter.getData().get(position);
            ShopDto shopDto = multipleItem.getShopDto();
            if (shopDto == null) {
                return;
            }
            int source_type = shopDto.getSource_type();
            int source_id = shopDto.getSource_id();
            FMEventUtils.getInstance(this).onCustomEventStatistic("kShopEventKeyTopicRecommandList", source_id, null, null);
            // Source type 3 opens the hotel detail screen; any other value opens the local detail
            // screen, both with source_id.
            if (source_type == 3) {
                HotelDetailActivity.launchActivity(this, source_id, null, null);
            } else {
                LocalDetailActivity.launchActivity(this, source_id);
            }
        });
    }

    /**
     * loadData true means a refresh starting from page 1; false means the next page for load-more.
     */
    private void getShopModuleList(boolean loadData) {
        if (mFindService == null) {
            mFindService = new FindService();
        }

        // A refresh resets to page 1, a load-more advances one page; the page is bumped before the
        // request and stepped back if a load-more fails, so that page is requested again.
        mPage = loadData ? 1 : mPage + 1;
        // The subscription is registered with mRxManager from BaseActivity, and the callbacks
        // update the refresh layout and adapter.
        mRxManager.add(mFindService.shopModuleList(mPage, mPerPage, mModulesubId).subscribe(new ResponseSubscriber<ShopListDto>(this) {
            @Override
            protected void resonpseOnNext(ShopListDto shopListDto) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
                // 200 is passed as the success code, the same method the error path calls with the
                // failing code.
                mLocalAdapter.updateEmptyView(200);

                // A refresh clears the old rows before anything else, so an empty or null page 1
                // leaves the list empty and the empty view showing.
                if (loadData) {
                    mLocalAdapter.setNewData(null);
                }

                if (shopListDto == null) {
                    return;
                }
                // This count is what onLoadmore compares the adapter size against.
                mTotalCount = shopListDto.getCount();

                List<ShopDto> shops = shopListDto.getShops();
                if (shops != null && !shops.isEmpty()) {
                    // Each shop is wrapped in a LocalMultipleItem and appended one at a time
                    // inside the block handed to post.
                    post(() -> {
                        for (ShopDto shopDto : shops) {
                            mLocalAdapter.addData(new LocalMultipleItem(100, 1, shopDto));
                        }
                    });
                }
            }

            @Override
            protected void resonpseOnError(int code, String message) {
                RxToast.warning(message);
                if (!loadData) {
                    mPage--;
                }
                // Passing the error code lets the empty view show the failure. Load-more is then
                // re-enabled so the user can retry.
                mLocalAdapter.updateEmptyView(code);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                refreshLayout.setLoadmoreFinished(false);
            }
        }));
    }
}
