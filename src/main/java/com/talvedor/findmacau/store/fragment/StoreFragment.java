/*
 * Shows a store home screen: a header with background images, a page grid of category icons, a
 * nearby-activities carousel, and a paged list of hot-selling commodities and hotels. The fragment
 * is the View of a presenter. onRefresh asks it for background images, categories and page 1 of
 * the list, and the presenter answers through the Success and Fail callbacks, which fill the
 * header and the adapter. Views are built on the first onSupportVisible, and isFirstVisible blocks
 * refreshes until then. Scrolling adds up scrollY, which calculateSlide turns into the search
 * bar's background alpha. Network callbacks and an RxBus tag start reloads.
 */
package com.talvedor.findmacau.store.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.qiyukf.unicorn.api.Unicorn;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.data.remote.dto.BgImagesDto;
import com.talvedor.findmacau.data.remote.dto.CommodityDto;
import com.talvedor.findmacau.data.remote.dto.CommodityListDto;
import com.talvedor.findmacau.data.remote.dto.CommonIconDto;
import com.talvedor.findmacau.data.remote.dto.DatasDto;
import com.talvedor.findmacau.data.remote.dto.DestinationCategoryDto;
import com.talvedor.findmacau.data.remote.dto.HotelDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.main.activity.GlobalSearchActivity;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.StoreListActivity;
import com.talvedor.findmacau.store.adapter.StoreAdapter;
import com.talvedor.findmacau.store.adapter.StoreMultipleItem;
import com.talvedor.findmacau.store.contract.StoreHomeContract;
import com.talvedor.findmacau.store.presenter.StoreHomePresenter;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.QYUtils;
import com.talvedor.findmacau.utils.qmui.QMUIStatusBarHelper;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.talvedor.findmacau.widget.parallaxview.ParallaxProvider;
import com.talvedor.findmacau.widget.parallaxview.ParallaxView;
import com.talvedor.findmacau.widget.viewpagegridview.GridViewAdapter;
import com.talvedor.findmacau.widget.viewpagegridview.PageGridViewHolder;
import com.talvedor.findmacau.widget.viewpagegridview.SmoothTransIndicator;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.talvedor.fmcore.helper.rxbus.RxBusReact;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StoreFragment extends BaseFragment implements StoreHomeContract.View, OnRefreshLoadmoreListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private StoreAdapter storeAdapter;
    /**
     * Stays null when the argument is missing or 0 (see initData), and is passed as-is to every
     * presenter request and to the search and list screens.
     */
    private Integer mDestinationId;
    /**
     * True until the first onSupportVisible builds the views; onRefresh does nothing while it is
     * true.
     */
    private boolean isFirstVisible = true;
    ParallaxView parallaxView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    TextView topicCoverTv;
    SmoothTransIndicator indicator;
    ViewPager viewPager;
    View menuGroup;
    View headerNearbyView, emptyView;
    TextView nearbyActivityMoreTv;
    DiscreteScrollView nearbyActivityRlv;
    @BindView(R.id.division)
    View division;
    @BindView(R.id.un_read_tv)
    TextView unReadTv;
    /**
     * Replaced by the count from each successful list response; onLoadmore stops once the adapter
     * holds at least this many rows, title row included.
     */
    private int totalCounts = 100;
    /**
     * 1-based page of the hot list; reset to 1 on refresh, raised on load-more, lowered again on
     * failure.
     */
    private int page = 1;
    private int per_page = 20;
    /**
     * Parallax header size captured on the first scroll where it is non-zero; it is the base size
     * for startZoom.
     */
    private int original_height, original_width;
    /**
     * Running sum of vertical scroll deltas, replaced by the presenter's measured distance after
     * each list load.
     */
    private int scrollY;
    /**
     * Header background alpha in the 0 to 255 range, derived in calculateSlide.
     */
    private float alpha = 0;
    /**
     * Set each time the fragment becomes visible; statisticAccessDuration measures from it.
     */
    private long startTime = 0;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_bg_cl)
    View searchBgCl;
    @BindView(R.id.search_tip_tv)
    TextView searchTipTv;
    @Inject
    AppConfig mAppConfig;
    @Inject
    AppData mAppData;
    @Inject
    StoreService mStoreService;
    /**
     * Created in init and set to null in onDestroy, which is why most callers check it first.
     */
    private StoreHomeContract.Presenter mPresenter;
    /**
     * No-network views created by emptyView; onNetDisconnected fills and shows them, a successful
     * list load hides them.
     */
    LinearLayout noNetRoot;
    ImageView noNetIv;
    TextView noNetContentTv;

    /**
     * 构造函数
     */
    public StoreFragment() {
    }

    @Override
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

    /**
     * 入口函数
     */
    public static StoreFragment newInstance(Integer destinationId, boolean isShowBackIv) {
        // A null destinationId leaves the key out of the bundle, so initData reads the default 0;
        // a real id of 0 is treated the same way and ends up null.
        StoreFragment fragment = new StoreFragment();
        Bundle args = new Bundle();
        if (destinationId != null)
            args.putInt("destination_id", destinationId);
        args.putBoolean("is_show_back", isShowBackIv);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void init() {
        setStatisticPagePathId(20001);

        // Arguments are read first, and injection must happen before the presenter is built
        // because it relies on the injected fields.
        initData();
        // Registering here lets the tagged RxBus event reach onRefreshNetCardInfoEvent; onDestroy
        // unregisters.
        RxBus.getDefault().register(this);
        getActivityComponent().inject(this);
        mPresenter = new StoreHomePresenter(mActivity);
        mPresenter.attchView(this);
        // Built here so noNetRoot and its children exist before initRecyclerView sets it as the
        // adapter's empty view and before any network callback touches them.
        emptyView = emptyView();
    }

    /**
     * 1. 处理目的地id，进行数据传输
     * 2. 是否显示返回按钮
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments == null)
            return;
        // 0 is both the fallback for a missing key and a skipped value, so either case leaves
        // mDestinationId null.
        int destinationId = arguments.getInt("destination_id", 0);
        if (destinationId != 0)
            mDestinationId = destinationId;

        boolean isShowBackIv = arguments.getBoolean("is_show_back", false);
        backIv.setVisibility(isShowBackIv ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化view
     */
    private void initView() {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.fm_search);
        // setCompoundDrawables draws nothing without bounds, so the icon is given a fixed 60 by 60
        // pixel box.
        drawable.setBounds(0, 0, 60, 60);
        searchTipTv.setCompoundDrawables(drawable, null, null, null);

        int padding = ConvertUtils.dp2px(10);
        // Top padding is the status bar height plus 10dp, so the search bar sits below the status
        // bar. For example, a 72px status bar and 10dp = 30px give 102px top and 30px bottom.
        searchBgCl.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(mContext) + padding, 0, padding);
        // mutate() gives this view its own drawable state, so changing the alpha does not change
        // other views that use the same background resource.
        searchBgCl.getBackground().mutate().setAlpha(0);  //0~255透明度值 ，透明
        division.setAlpha(0);
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        // Both headers are inflated without a parent and later handed to the adapter, which
        // attaches them.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.headerview_store, null);
        parallaxView = headView.findViewById(R.id.parallax_view);
        topicCoverTv = headView.findViewById(R.id.topic_cover_tv);
        viewPager = headView.findViewById(R.id.view_pager);
        indicator = headView.findViewById(R.id.indicator);
        menuGroup = headView.findViewById(R.id.menu_group);

        headerNearbyView = LayoutInflater.from(mContext).inflate(R.layout.header_store_menu, null);
        // Starts hidden; getDestinationCategorySuccess passes this view and its data to the
        // presenter.
        headerNearbyView.setVisibility(View.GONE);
        TextView sectionTv = headerNearbyView.findViewById(R.id.section_tv);
        sectionTv.setText(R.string.near_activity);
        nearbyActivityMoreTv = headerNearbyView.findViewById(R.id.more_tv);
        Drawable drawable = DrawableUtil.tintDrawable(mContext, R.drawable.morebule, R.color.gray);
        drawable.setBounds(0, 0, 30, 30);
        nearbyActivityMoreTv.setCompoundDrawables(null, null, drawable, null);
        nearbyActivityRlv = headerNearbyView.findViewById(R.id.nearby_activity_rlv);

        ArrayList<StoreMultipleItem> datas = new ArrayList<>();
        storeAdapter = new StoreAdapter(R.layout.adapter_section_head, datas);

        storeAdapter.addHeaderView(headView);
        storeAdapter.addHeaderView(headerNearbyView);
        storeAdapter.bindToRecyclerView(recyclerView);
        storeAdapter.setEmptyView(emptyView);
        // Keeps the header views shown together with the empty view instead of the empty view
        // replacing them.
        storeAdapter.setHeaderAndEmpty(true);
        storeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the data list, but getItemViewType wants the adapter position, so
            // the header count is added. For example, with 2 headers, data position 3 is adapter
            // position 5.
            int i = adapter.getHeaderLayoutCount() + position;
            int itemType = adapter.getItemViewType(i);
            switch (itemType) {
                // Plain commodity rows opened for result; the type value matches the one set in
                // getStoreHotListSuccess.
                case 10001:
                    StoreMultipleItem item = (StoreMultipleItem) adapter.getData().get(position);
                    CommodityDto commoditiesBean = item.getCommodity();
                    if (commoditiesBean == null)
                        return;
                    int commodity_id = commoditiesBean.getCommodity_id();
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("commodity_id", commodity_id);
                    data.putExtras(bundle);
                    data.setClass(mContext, CommodityDetailActivity.class);
                    startActivityForResult(data, 100);
                    break;
                // Hotel rows built from buy type 3 items; the detail screen also gets their
                // reserve date.
                case 10003:
                    HotelDto hotelsBean = ((StoreMultipleItem) adapter.getData().get(position)).getHotelsBean();
                    if (hotelsBean == null)
                        return;
                    int id = hotelsBean.getId();
                    String reserve_date = hotelsBean.getReserve_date();
                    HotelDetailActivity.launchActivity(mContext, id, reserve_date, null);
                    break;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewItemDecoration(mContext));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                calculateSlide();

                //初始化高度与宽度，调用一次
                if (original_width == 0 || original_height == 0) {
                    original_width = parallaxView.getWidth();
                    original_height = parallaxView.getHeight();
                }
            }
        });
    }

    /**
     * 空布局
     */
    private View emptyView() {
        // Vertical, centred column with a 150dp image above a text line. Both stay blank until
        // onNetDisconnected fills them.
        noNetRoot = new LinearLayout(mContext);
        noNetRoot.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        noNetRoot.setLayoutParams(layoutParams);
        noNetRoot.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(ConvertUtils.dp2px(150), ConvertUtils.dp2px(150));
        ivParams.gravity = Gravity.CENTER;
        noNetIv = new ImageView(mContext);
        noNetIv.setLayoutParams(ivParams);
        noNetRoot.addView(noNetIv);

        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.gravity = Gravity.CENTER;
        noNetContentTv = new TextView(mContext);
        noNetContentTv.setGravity(Gravity.CENTER);
        noNetContentTv.setLayoutParams(tvParams);
        noNetContentTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black));
        noNetRoot.addView(noNetContentTv);

        return noNetRoot;
    }

    @OnClick({R.id.search_tip_tv, R.id.customer_service_iv, R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv://返回
                mActivity.finish();
                break;
            case R.id.search_tip_tv:
                FMEventUtils.getInstance(mContext).onUMEvent("kStoreEventKeySearch");
                GlobalSearchActivity.launchActivity(mContext, 1, mDestinationId);
                break;
            case R.id.customer_service_iv:
                // Opening customer service clears the badge here and, when hosted in MainActivity,
                // clears that tab's reminder as well.
                setUnReadCount(0);
                if (mActivity instanceof MainActivity)
                    ((MainActivity) mActivity).setTabMessageReminding(1, 0, false);
                QYUtils utils = new QYUtils();
                utils.openCustomerService(mContext, null, false);
                FMEventUtils.getInstance(mContext).onUMEvent("kStoreEventKeyHomeCustomer");
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isFirstVisible) {
            // One-time setup: build views and the list, attach the refresh listener, and seed the
            // badge from the chat library's unread count.
            initView();
            initRecyclerView();
            mPresenter.initSwipeRefresh(smartRefreshLayout, this);
            setUnReadCount(Unicorn.getUnreadCount());
            // Must be cleared before onRefresh, because onRefresh ignores calls while the flag is
            // true and the first load would be skipped.
            isFirstVisible = false;
            onRefresh(smartRefreshLayout);
        }
        // Runs on every visible call, so each visible period is timed separately.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mContext != null)
            statisticAccessDuration();
    }

    /**
     * 刷新数据事件
     *
     * @param isLogin
     */
    @RxBusReact(clazz = Boolean.class, tag = "EVENT_REFRESH_STOREDATA")
    public void onRefreshNetCardInfoEvent(boolean isLogin, String tag) {
        // Any event posted with this tag reloads everything from page 1.
        onRefresh(smartRefreshLayout);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Re-enables load-more in case an earlier load reached the end of the list.
        smartRefreshLayout.setLoadmoreFinished(false);
        // The presenter is null before init() and after onDestroy(). A refresh at those times, or
        // before the first visible call builds the views, does nothing.
        if (mPresenter != null && !isFirstVisible) {
            page = 1;
            mPresenter.getStoreBgImages(mDestinationId);
            mPresenter.getDestinationCategory(mDestinationId);
            mPresenter.getStoreHotList(page, per_page, mDestinationId);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Example: a count of 45 with 20 per page gives 21 rows (title plus 20), then 41, then 46,
        // which is at least 45, so load-more is marked finished.
        if (storeAdapter.getData().size() >= totalCounts) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
            smartRefreshLayout.setLoadmoreFinished(true);
            return;
        }
        if (mPresenter != null) {
            // page is raised before the request is made, and getStoreHotListFail lowers it again
            // if the request fails.
            page++;
            mPresenter.getStoreHotList(page, per_page, mDestinationId);
        }
    }

    @Override
    public void getStoreBgImagesSuccess(List<BgImagesDto> bgImageList) {
        // An empty or missing response keeps whatever provider the header already has.
        if (bgImageList == null || bgImageList.isEmpty())
            return;
        ParallaxProvider provider = new ParallaxProvider(mContext, bgImageList);
        // Each shown image sets the cover title: the name in bold at 24sp, and the English name,
        // if present, on a new line at 12sp.
        provider.setParallaxCallBack((parallax, obj) -> {
            if (obj == null)
                return;
            if (obj instanceof BgImagesDto) {
                BgImagesDto dto = (BgImagesDto) obj;
                String name = dto.getName();
                if (TextUtils.isEmpty(name))
                    name = "";
                String name_en = dto.getName_en();
                if (TextUtils.isEmpty(name_en))
                    name_en = "";
                else
                    name_en = "\n" + name_en;
                SpannableStringBuilder titleStr = new SpanUtils()
                        .append(name).setBold().setFontSize(24, true)
                        .append(name_en).setFontSize(12, true).create();
                topicCoverTv.setText(titleStr);
            }
        });
        parallaxView.setProvider(provider);
        // Starts each image at one random scale from the view and animates to another over the
        // view's animation duration.
        parallaxView.setAnimInterceptor(view -> {
            float fromValue = parallaxView.pickScale();
            float toValue = parallaxView.pickScale();
            view.setScaleX(fromValue);
            view.setScaleY(fromValue);
            view.animate().scaleX(toValue).scaleY(toValue).setDuration(parallaxView.getAnimDuration());
            return true;
        });
    }

    @Override
    public void getDestinationCategorySuccess(DestinationCategoryDto destinationCategoryBean) {
        if (destinationCategoryBean == null)
            return;
        List<CommonIconDto> commonIcons = destinationCategoryBean.getCommon_icons();

        // The grid is shown only when there are icons and the presenter is still attached;
        // otherwise the menu area is hidden.
        if (commonIcons != null && !commonIcons.isEmpty() && mPresenter != null) {
            menuGroup.setVisibility(View.VISIBLE);
            mPresenter.setPageGridData(viewPager, indicator, 4, 4, R.layout.adapter_home_menu_item, commonIcons, new GridViewAdapter.GridViewCallBack() {
                @Override
                public void convert(PageGridViewHolder helper, Object item, int dataPosition) {
                    ImageView iconIv = helper.getView(R.id.icon_iv);
                    TextView titleTv = helper.getView(R.id.title_tv);
                    titleTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

                    if (item != null && item instanceof CommonIconDto) {
                        CommonIconDto dataBean = (CommonIconDto) item;
                        String imageUrl = dataBean.getIcon();
                        String title = dataBean.getTitle();
                        GlideUtil.loadDefault(helper.getContext(), imageUrl, iconIv);
                        if (TextUtils.isEmpty(title)) {
                            titleTv.setVisibility(View.GONE);
                        } else {
                            titleTv.setVisibility(View.VISIBLE);
                            titleTv.setText(title);
                        }
                    }

                    //动态更改控件大小布局
                    ConstraintSet set = new ConstraintSet();
                    // The item root must be a ConstraintLayout for these casts to work. Its
                    // constraints are cloned so the icon can be resized to 40dp square.
                    set.clone((ConstraintLayout) helper.getConvertView());
                    set.constrainWidth(iconIv.getId(), ConvertUtils.dp2px(40));
                    set.constrainHeight(iconIv.getId(), ConvertUtils.dp2px(40));
                    set.applyTo((ConstraintLayout) helper.getConvertView());
                }

                @Override
                public void onItemClick(GridViewAdapter adapter, View view, int position) {
                    Object o = adapter.getItem(position);
                    if (o != null && o instanceof CommonIconDto) {
                        //前往商品筛选界面
                        StoreListActivity.launchActivity(mContext, ((CommonIconDto) o).getCommodity_type_id(), null, mDestinationId);
                    }
                }
            });
        } else {
            menuGroup.setVisibility(View.GONE);
        }

        List<DatasDto> list = destinationCategoryBean.getDatas();
        // The presenter receives the carousel, its header and the more link along with the raw
        // list.
        mPresenter.setNearbyActivityData(nearbyActivityRlv, headerNearbyView, nearbyActivityMoreTv, list);
    }

    @Override
    public void getStoreHotListSuccess(CommodityListDto commoditiesBeanList) {
        // Refresh and load-more indicators are stopped before the null checks, so they end even
        // when the response is empty.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        smartRefreshLayout.setLoadmoreFinished(false);
        storeAdapter.updateEmptyView(200);
        noNetRoot.setVisibility(View.GONE);
        if (commoditiesBeanList == null)
            return;
        List<CommodityDto> commoditiesBeans = commoditiesBeanList.getList();
        if (commoditiesBeans == null || commoditiesBeans.isEmpty())
            return;

        // Only a non-empty page 1 clears old rows; an empty page 1 returns above and leaves the
        // previous list in place.
        if (page == 1) {
            storeAdapter.getData().clear();
        }

        List<StoreMultipleItem> data = storeAdapter.getData();
        // An empty list gets the hot-selling title row first, so it always sits above the items.
        if (data == null || data.isEmpty()) {
            StoreMultipleItem titleItem = new StoreMultipleItem(true, getString(R.string.hot_selling), false, 1);
            storeAdapter.addData(titleItem);
        }

        totalCounts = commoditiesBeanList.getCount();
        // Items are added in a posted runnable, after this call returns, so they follow the title
        // row added immediately above.
        post(() -> {
            for (CommodityDto commoditiesBean : commoditiesBeans) {
                // Buy type 3 is copied into a HotelDto with view type 10003, which the click
                // listener sends to the hotel screen; all other items keep type 10001.
                if (commoditiesBean.getBuy_type() == 3) {//酒店
                    HotelDto hotelsBean = new HotelDto();
                    hotelsBean.setId(commoditiesBean.getCommodity_id());
                    hotelsBean.setPic(commoditiesBean.getPhoto_url());
                    hotelsBean.setList_tag_photo_url(commoditiesBean.getList_tag_photo_url());
                    hotelsBean.setCommodity_tag_str(commoditiesBean.getCommodity_tag());
                    hotelsBean.setName(commoditiesBean.getTitle());
                    hotelsBean.setLevel_name(commoditiesBean.getLevel_name());
                    hotelsBean.setSold_count_total(commoditiesBean.getSold_count_total());
                    hotelsBean.setSold_count_total_str(commoditiesBean.getSold_count_total_str());
                    hotelsBean.setIs_sold(commoditiesBean.getIs_sold_out());
                    hotelsBean.setStart_price(commoditiesBean.getPresent_price());
                    hotelsBean.setReserve_date(commoditiesBean.getReserve_date());
                    storeAdapter.addData(new StoreMultipleItem(10003, 1, hotelsBean));
                } else {
                    storeAdapter.addData(new StoreMultipleItem(10001, 1, commoditiesBean));
                }
            }
        });

        //重新计算滑动距离与顶部透明度
        if (mPresenter != null) {
            // Rows may have been cleared or added, so the summed deltas are replaced by the
            // presenter's measured distance before alpha is recomputed.
            scrollY = mPresenter.getScollYDistance(recyclerView);
            calculateSlide();
        }
    }

    @Override
    public void getStoreHotListFail(int errorCode, String message) {
        // Undoes the increment made in onLoadmore; page 1 is never lowered.
        if (page > 1)
            page--;
        storeAdapter.updateEmptyView(errorCode);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        smartRefreshLayout.setLoadmoreFinished(false);
    }

    @Override
    public void startZoom(boolean isUp, float y) {
        // isUp restores the header to the size captured on first scroll; otherwise it is zoomed by
        // y from that size.
        if (mPresenter != null) {
            if (isUp) {
                mPresenter.restoreZoom(parallaxView, original_height, original_width);
            } else {
                mPresenter.setZoom(parallaxView, original_height, original_width, y);
            }
        }
    }

    /**
     * 设置未读消息数
     *
     * @param number
     */
    public void setUnReadCount(int number) {
        // Can be called before views are bound, for example from outside this fragment.
        if (unReadTv == null)
            return;
        FMUiUtils.setVisibility(unReadTv, number > 0 ? View.VISIBLE : View.GONE);
        // Zero or negative counts hide the badge and leave its text as it was; above 99 shows
        // "99+".
        if (number > 99) {
            unReadTv.setText("99+");
        } else if (number > 0) {
            unReadTv.setText(String.valueOf(number));
        }
    }

    /**
     * 计算滑动底部view 透明度
     */
    private void calculateSlide() {
        // Alpha grows linearly over the header height. Example: height 600 and scrollY 150 give
        // 0.25 × 255 = 63.75, so the divider gets 0.25 and the background gets 63.
        if (scrollY <= 0) {
            alpha = 0;
        } else if (scrollY > 0 && scrollY <= parallaxView.getHeight()) {
            alpha = (float) scrollY / parallaxView.getHeight() * 0xFF;
        } else {
            alpha = 0xFF;
        }
        division.setAlpha(alpha / 0xFF);
        searchBgCl.getBackground().mutate().setAlpha((int) alpha);
    }

    /**
     * 统计页面访问时长
     */
    private void statisticAccessDuration() {
        // Time since the last visible call; the second report truncates to whole seconds, so 4500
        // ms becomes 4.
        long duration = System.currentTimeMillis() - startTime;
        //友盟统计页面停留时长
        FMEventUtils.getInstance(mContext).onUMStayTimeEvent("youzan_user_stay_time", "预定页面", duration);
        //友盟自定义页面事件停留时长,根据秒数上报
        FMEventUtils.getInstance(mContext).onCustomEventStatistic("kStoreEventKeyStayDuration", (int) (duration / 1000));
    }

    @Override
    public void onNetConnected(NetworkUtils.NetworkType networkType) {
        super.onNetConnected(networkType);
        // autoRefresh runs the refresh listener, which reloads through onRefresh; the error image
        // is cleared at once.
        smartRefreshLayout.autoRefresh();
        noNetIv.setImageDrawable(null);
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        // Fills and shows the empty view's image and message; a later successful list load hides
        // it again.
        noNetRoot.setVisibility(View.VISIBLE);
        noNetIv.setImageResource(R.mipmap.error_wifi);
        noNetContentTv.setText(getText(R.string.no_network_remind));
    }

    @Override
    public void onDestroy() {
        if (parallaxView != null)
            parallaxView.destroy();
        // With the presenter detached and set to null, later refresh or zoom calls skip the
        // presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
