/*
 * Drives the store home page: it loads the background images, the destination categories and the
 * paged hot list from StoreService into the view, and wires up the page's widgets.
 * initSwipeRefresh adds a touch listener that reports pull distance and release to the view's
 * startZoom, and setZoom and restoreZoom resize and animate a ParallaxView against its original
 * size. setNearbyActivityData fills a carousel whose item clicks go through openContent to a
 * detail screen, and setPageGridData splits a list into grid pages in a ViewPager. detachView
 * clears mRxManager and nulls every field, so nothing may be called after it.
 */
package com.talvedor.findmacau.store.presenter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.BgImagesDto;
import com.talvedor.findmacau.data.remote.dto.CommodityListDto;
import com.talvedor.findmacau.data.remote.dto.DatasDto;
import com.talvedor.findmacau.data.remote.dto.DestinationCategoryDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.overseastrip.OverseasTravelActivity;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.LocalDetailActivity;
import com.talvedor.findmacau.store.activity.ModuleListActivity;
import com.talvedor.findmacau.store.contract.StoreHomeContract;
import com.talvedor.findmacau.widget.ExpandableGridView;
import com.talvedor.findmacau.widget.parallaxview.ParallaxView;
import com.talvedor.findmacau.widget.viewpagegridview.GridViewAdapter;
import com.talvedor.findmacau.widget.viewpagegridview.SmoothTransIndicator;
import com.talvedor.findmacau.widget.viewpagegridview.ViewPagerAdapter;
import com.talvedor.fmcore.helper.RxManager;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the store home page (StoreFragment).
 */
public class StoreHomePresenter implements StoreHomeContract.Presenter {

    private Activity mActivity;
    private StoreHomeContract.View mView;
    private RxManager mRxManager;
    private StoreService mStoreService;
    /**
     * Supplies the currency type sent with each hot list request.
     */
    private AppConfig mAppConfig;

    public StoreHomePresenter(Activity activity) {
        mActivity = activity;
        mRxManager = new RxManager();
        mStoreService = new StoreService();
        mAppConfig = new AppConfig();
    }

    @Override
    public void attchView(StoreHomeContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mRxManager.clear();
        mRxManager = null;
        mStoreService = null;
        mAppConfig = null;
        mView = null;
        mActivity = null;
    }

    @Override
    public void initSwipeRefresh(SmartRefreshLayout refreshLayout, OnRefreshLoadmoreListener listener) {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadmoreListener(listener);

        // Pulling the list down while it is at its top enlarges the background; letting go
        // springs it back. Half the finger distance is used, so the picture follows the finger
        // slower than the list would.
        RecyclerView content = refreshLayout.findViewById(R.id.recyclerview);
        // Without a recyclerview child, refresh and load-more are still set up, but the zoom
        // gesture is not installed.
        if (content == null) {
            return;
        }
        // A one-element array so the lambda can update it; -1 means no baseline yet.
        final float[] downY = {-1};
        content.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY[0] = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While the list can still scroll up, or no DOWN was seen, the baseline
                    // follows the finger. The pull distance then counts only from the moment the
                    // list reached its top.
                    if (downY[0] < 0 || v.canScrollVertically(-1)) {
                        downY[0] = event.getY();
                        break;
                    }
                    // Example: a baseline of 100px and the finger at 300px give a distance of 200
                    // and a zoom of 100. Moving above the baseline gives a negative distance and
                    // sends nothing.
                    float distance = event.getY() - downY[0];
                    if (distance > 0 && mView != null) {
                        mView.startZoom(false, distance * 0.5f);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Every release or cancel asks for the restore, even when no zoom happened.
                    downY[0] = -1;
                    if (mView != null) {
                        mView.startZoom(true, 0);
                    }
                    break;
            }
            // Returning false leaves the event to the RecyclerView, so scrolling and the refresh
            // layout keep working.
            return false;
        });
    }

    @Override
    public void getStoreBgImages(Integer destinationId) {
        mRxManager.add(mStoreService.getStoreBgImages(destinationId).subscribe(new ResponseSubscriber<List<BgImagesDto>>() {
            @Override
            protected void resonpseOnNext(List<BgImagesDto> bgImagesDtos) {
                if (mView != null) {
                    mView.getStoreBgImagesSuccess(bgImagesDtos);
                }
            }

            @Override
            protected void resonpseOnError(int code, String message) {
            }
        }));
    }

    @Override
    public void getDestinationCategory(Integer destinationId) {
        mRxManager.add(mStoreService.getDestinationCategory(destinationId).subscribe(new ResponseSubscriber<DestinationCategoryDto>() {
            @Override
            protected void resonpseOnNext(DestinationCategoryDto destinationCategoryDto) {
                if (mView != null) {
                    mView.getDestinationCategorySuccess(destinationCategoryDto);
                }
            }

            @Override
            protected void resonpseOnError(int code, String message) {
            }
        }));
    }

    @Override
    public void getStoreHotList(int page, int perPage, Integer destinationId) {
        // The currency type from AppConfig goes with every page request.
        mRxManager.add(mStoreService.getStoreHotList(page, perPage, destinationId, mAppConfig.getCurrencyType())
                .subscribe(new ResponseSubscriber<CommodityListDto>() {
                    @Override
                    protected void resonpseOnNext(CommodityListDto commodityListDto) {
                        if (mView != null) {
                            mView.getStoreHotListSuccess(commodityListDto);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        // Hot list failures reach the view; failures of the two requests above
                        // give no callback.
                        if (mView != null) {
                            mView.getStoreHotListFail(code, message);
                        }
                    }
                }));
    }

    @Override
    public int getScollYDistance(RecyclerView recyclerView) {
        // Rows are taken as tall as the first visible one, so the offset is exact while the header
        // (position 0) is on screen and an estimate below it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = layoutManager.findViewByPosition(position);
        // With no visible row there is no view, and 0 is returned.
        if (firstVisibleView == null) {
            return 0;
        }
        // Example: first visible position 3, row height 200 and top -50 give 3*200 + 50 = 650.
        return position * firstVisibleView.getHeight() - firstVisibleView.getTop();
    }

    @Override
    public void setZoom(ParallaxView parallaxView, int originalHeight, int originalWidth, float y) {
        // The sizes are read on the first scroll; before that there is nothing to zoom from.
        if (parallaxView == null || originalHeight <= 0 || originalWidth <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = parallaxView.getLayoutParams();
        // Only the height grows, by y, while the width stays at the original. Example: a view 600
        // high with y 100 becomes 700.
        layoutParams.height = (int) (originalHeight + y);
        layoutParams.width = originalWidth;
        parallaxView.setLayoutParams(layoutParams);
    }

    @Override
    public void restoreZoom(ParallaxView parallaxView, int originalHeight, int originalWidth) {
        if (parallaxView == null || originalHeight <= 0 || originalWidth <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = parallaxView.getLayoutParams();
        // The view is already at its original height, so no animation is started.
        if (layoutParams.height == originalHeight) {
            return;
        }
        // Animates from the current measured height back to the original over 200 ms, writing the
        // same layout params object on each frame.
        ValueAnimator animator = ValueAnimator.ofInt(parallaxView.getHeight(), originalHeight);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            layoutParams.height = (int) animation.getAnimatedValue();
            layoutParams.width = originalWidth;
            parallaxView.setLayoutParams(layoutParams);
        });
        animator.start();
    }

    @Override
    public void setNearbyActivityData(DiscreteScrollView discreteScrollView, View headerView, TextView moreTv, List<DatasDto> list) {
        // The carousel shows the first module; without one with data the whole header is hidden.
        DatasDto module = list == null || list.isEmpty() ? null : list.get(0);
        if (module == null || module.getData() == null || module.getData().isEmpty()) {
            headerView.setVisibility(View.GONE);
            return;
        }
        headerView.setVisibility(View.VISIBLE);

        // The more link appears only when is_more is 1. Its listener is set again on every call,
        // so it opens the current module's list.
        moreTv.setVisibility(module.getIs_more() == 1 ? View.VISIBLE : View.GONE);
        moreTv.setOnClickListener(v -> ModuleListActivity.launchActivity(mActivity, module.getModulesub_id(), module.getModule_name(), null));

        // The adapter is built once and reused on later calls, so orientation, snapping and the
        // click listener are set up only the first time.
        MultiItemSectionAdapter adapter = discreteScrollView.getAdapter() instanceof MultiItemSectionAdapter
                ? (MultiItemSectionAdapter) discreteScrollView.getAdapter() : null;
        if (adapter == null) {
            discreteScrollView.setOrientation(DSVOrientation.HORIZONTAL);
            // SnapHelper.attachToRecyclerView fails on a RecyclerView that already has a fling
            // listener, so it is cleared first.
            discreteScrollView.setOnFlingListener(null);
            new PagerSnapHelper().attachToRecyclerView(discreteScrollView);
            adapter = new MultiItemSectionAdapter(R.layout.adapter_section_head, new ArrayList<>());
            adapter.bindToRecyclerView(discreteScrollView);
            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                MultiItemSectionEntity entity = (MultiItemSectionEntity) baseQuickAdapter.getData().get(position);
                openContent(entity.getDataBean());
            });
        }
        // Existing items are cleared before the module's beans are added one by one, so repeated
        // calls replace the items rather than append to them.
        adapter.setNewData(null);
        for (DatasDto.DataBean dataBean : module.getData()) {
            adapter.addData(new MultiItemSectionEntity(201, 1, dataBean));
        }
    }

    /**
     * Opens what a module row points at: 1 commodity, 2 hotel, 3 web guide, 4 local shop, 5
     * overseas trip.
     */
    private void openContent(DatasDto.DataBean dataBean) {
        // Clicks after detachView, when mActivity is null, do nothing.
        if (dataBean == null || mActivity == null) {
            return;
        }
        int id = dataBean.getContent_id();
        switch (dataBean.getContent_type()) {
            case 1:
                CommodityDetailActivity.launchActivity(mActivity, id);
                break;
            case 2:
                HotelDetailActivity.launchActivity(mActivity, id, null, null);
                break;
            case 3:
                StrategyDto strategyDto = new StrategyDto();
                // Source type 9 is the same value the guide detail screen uses for its reviews and
                // likes.
                strategyDto.setSource_type(9);
                strategyDto.setTravel_guide_id(id);
                strategyDto.setContent_url(dataBean.getContent_url());
                strategyDto.setShare_model(dataBean.getShare_model());
                X5WebViewActivity.launchActivity(mActivity, strategyDto);
                break;
            case 4:
                LocalDetailActivity.launchActivity(mActivity, id);
                break;
            case 5:
                OverseasTravelActivity.launchActivity(mActivity, dataBean.getDestination_id());
                break;
            // Unknown content types are ignored.
            default:
                break;
        }
    }

    @Override
    public <T> void setPageGridData(ViewPager viewPager, SmoothTransIndicator indicator, int columnsCountInPage, int columnsCountInLine,
                                    int itemLayoutRes, List<T> data, GridViewAdapter.GridViewCallBack gridViewCallBack) {
        // Null or empty data leaves the pager and indicator untouched.
        if (data == null || data.isEmpty()) {
            return;
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        List<View> gridViews = new ArrayList<>();
        // Page count is rounded up: 10 items at 8 per page make 2 pages.
        int pageCount = (int) Math.ceil(data.size() / (double) columnsCountInPage);
        for (int i = 0; i < pageCount; i++) {
            ExpandableGridView gridView = new ExpandableGridView(mActivity);
            // Each page's adapter gets its page index, the page size and the full list.
            GridViewAdapter<T> gridViewAdapter = new GridViewAdapter<>(i, columnsCountInPage, itemLayoutRes, data);
            gridViewAdapter.setGridViewCallBack(gridViewCallBack);
            gridView.setNumColumns(columnsCountInLine);
            gridView.setHorizontalSpacing(ConvertUtils.dp2px(10));
            gridView.setVerticalSpacing(ConvertUtils.dp2px(10));
            gridView.setAdapter(gridViewAdapter);
            gridViews.add(gridView);
        }
        viewPagerAdapter.add(gridViews);
        // The indicator is bound only after all pages have been added to the adapter.
        indicator.setViewPager(viewPager);
    }
}
