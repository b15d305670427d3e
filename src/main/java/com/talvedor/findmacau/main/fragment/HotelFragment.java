/*
 * Drives a hotel search screen: a header with a banner, a check-in/check-out range, a keyword and
 * a price/star filter sits above a sectioned list of recommended and nearby hotels. In init, and
 * again on pull-to-refresh, the presenter is asked for the banner and the recommendations, and its
 * callbacks fill the header and the adapter. The search choices live in fields of the fragment.
 * They are handed to the list, search and detail activities as Bundle extras and read back in
 * onActivityResult (request codes 103 and 100, result code 200). init must build the adapter
 * header before initView and the dialogs, because those use the header views it finds.
 */
package com.talvedor.findmacau.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.data.remote.dto.BannerDto;
import com.talvedor.findmacau.data.remote.dto.DatasDto;
import com.talvedor.findmacau.data.remote.dto.HotelDto;
import com.talvedor.findmacau.data.remote.dto.HotelRecommendDto;
import com.talvedor.findmacau.data.remote.dto.OverseaTripBean;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.main.contract.HotelContract;
import com.talvedor.findmacau.main.presenter.HotelPresenter;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.HotelListActivity;
import com.talvedor.findmacau.store.activity.HotelQueryInputActivity;
import com.talvedor.findmacau.store.activity.StoreListActivity;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.widget.HotelPriceStarDialog;
import com.talvedor.findmacau.widget.hoteldateselected.HotelDateChooseDialog;
import com.talvedor.findmacau.widget.itemdecoration.Divider;
import com.talvedor.findmacau.widget.itemdecoration.DividerBuilder;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * The header views are found by hand in getHeaderView rather than through ButterKnife, because
 * they belong to the inflated adapter header and not to the fragment layout.
 */
public class HotelFragment extends BaseFragment implements HotelContract.View {

    @Inject
    StoreService mStoreService;
    @Inject
    AppConfig mAppConfig;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.hotel_rlv)
    RecyclerView hotelRlv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Stays null until getHeaderView runs, which is why onStart and onStop check it before
     * touching autoplay.
     */
    Banner hotelBanner;
    Group hotelBannerGroup;
    TextView checkInDateTv;// 入住时间
    TextView checkOutDateTv;// 结束时间
    TextView nightsTv;// 共多少晚
    TextView keywordTv;// 设置关键词
    ImageView keywordCleanIv;// 清除关键字
    /**
     * Shows the text built by setHotelPriceStarContent; an empty text stands for no price or star
     * filter.
     */
    TextView priceStarTv;
    // 选中的入住/退房日期索引：分组索引，子项索引(从0开始)，-1 表示未选择
    private int startGroup = -1;
    /**
     * All four indices must be non -1 for the dialog to restore a range; a single -1 sends it back
     * to its default selection.
     */
    private int endGroup = -1;
    private int startChild = -1;
    private int endChild = -1;
    // 精确价格
    public Integer mStartPrice = 0;
    public Integer mEndPrice = 0;
    // 选中的星级index
    public ArrayList<Integer> mStarLevelPos;
    public ArrayList<Integer> mStarLevelIds;
    private HotelContract.Presenter mPresenter;
    private MultiItemSectionAdapter mHotelAdapter;

    /**
     * Filled by the date listener with the ISO pattern (the 'Z' is literal text, not a zone
     * conversion); null until a date range has been chosen.
     */
    private String mCheckInIsoTime;
    private String mCheckOutIsoTime;

    private HotelPriceStarDialog mHotelPriceStarChooseDialog;
    // 目的地ID
    private Integer mDestinationScenicSpotId;
    ImageView priceStarCleanIv;
    HotelDateChooseDialog mHotelDateChooseDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotel;
    }

    public static HotelFragment newInstance() {
        HotelFragment fragment = new HotelFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The header views reach this method through the this::onViewClicked listeners set in
     * getHeaderView, so it handles their ids even though the annotation lists none.
     */
    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_date_group:  // 选择时间
                FMEventUtils.getInstance(mContext).onUMEvent("kStoreEventKeyHotelBookDate");
                showHotelDateChooseDialog();
                break;
            case R.id.keyword_tv:
                launchHotelQueryInputActivity(keywordTv.getText().toString(),
                        startGroup, startChild, endGroup, endChild);
                FMEventUtils.getInstance(mContext).onUMEvent("kStoreEventKeyHotelBookKeywords");
                break;
            case R.id.hotel_search_btn:
                FMEventUtils.getInstance(mContext).onUMEvent("kStoreEventKeyHotelBookSearch");
                // Sort type is passed as null, which launchHotelListActivity sends on as 0.
                launchHotelListActivity(startGroup, startChild, endGroup, endChild, keywordTv.getText().toString(),
                        null, mStarLevelIds, mStarLevelPos, mStartPrice, mEndPrice, mCheckInIsoTime, mCheckOutIsoTime, mDestinationScenicSpotId);
                break;
            case R.id.keyword_clean_iv:// 清空关键字
                // Clearing the keyword also drops the destination id, so a later search is no
                // longer tied to a picked location.
                mDestinationScenicSpotId = null;
                keywordTv.setText("");
                break;
            case R.id.price_star_tv:// 价格/星级选
                FMEventUtils.getInstance(mContext).onUMEvent("kStoreEventKeyHotelBookPriceAndLevel");
                showHotelPriceStarChooseDialog();
                break;
            case R.id.price_star_clean_iv:// 清空价格或星级
                // Resets to the no-filter state: both prices 0, both star lists null, empty text.
                // The ids list is emptied before the field is dropped.
                if (mStarLevelIds != null){
                    mStarLevelIds.clear();
                }
                mStartPrice = 0;
                mEndPrice =0;
                mStarLevelPos = null;mStarLevelIds = null;
                priceStarTv.setText("");
                break;
        }
    }

    @Override
    protected void init() {
        setStatisticPagePathId(20008);
        // Injection must come first because mAppConfig is read when the price dialog is shown.
        getActivityComponent().inject(HotelFragment.this);

        mPresenter = new HotelPresenter(mContext);
        mPresenter.attchView(this);

        initSwipeRefresh(refreshLayout);
        // initHotelRlv builds the header and assigns keywordTv and priceStarCleanIv, so it has to
        // run before initView uses them.
        initHotelRlv(hotelRlv);
        initView();

        initHotelDateChooseDialog();
        initHotelPriceStarChooseDialog();

        mPresenter.getBanner(1, null);
        mPresenter.getHotelRecommend();
    }

    private void initView() {
        // 设置text 改变监听器
        TextWatcher mkeyTw = mPresenter.getTextWatcher(keywordCleanIv);
        TextWatcher mPriceTw = mPresenter.getTextWatcher(priceStarCleanIv);
        keywordTv.addTextChangedListener(mkeyTw);
        priceStarTv.addTextChangedListener(mPriceTw);
    }

    private void initSwipeRefresh(SmartRefreshLayout refreshLayout) {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        // A refresh repeats the same two requests as init; each success callback ends the refresh
        // animation on its own.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            mPresenter.getBanner(1, null);
            mPresenter.getHotelRecommend();
        });
    }

    private void initHotelRlv(RecyclerView hotelRlv) {
        mHotelAdapter = new MultiItemSectionAdapter(R.layout.adapter_section_head, new ArrayList<>());
        // Two section headers pass the value 900 to their entities: the one in
        // getHotelRecommendSuccess that introduces the nearby-hotel list, and the one added for
        // each hotel in it.
        mHotelAdapter.setSourceType(1);
        mHotelAdapter.bindToRecyclerView(hotelRlv);
        mHotelAdapter.addHeaderView(getHeaderView());
        mHotelAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        hotelRlv.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws the gray divider only under entities whose item type is 900. Out-of-range
        // positions, null entities and every other type get a divider built from the
        // DividerBuilder defaults.
        hotelRlv.addItemDecoration(new RecycleViewItemDecoration(mContext, 0.2f, R.color.gray) {
            @Override
            public Divider getDivider(int position) {
                if (mHotelAdapter == null) {
                    return new DividerBuilder().create();
                }
                List<MultiItemSectionEntity> datas = mHotelAdapter.getData();
                if (datas == null || datas.isEmpty() || datas.size() <= position) {
                    return new DividerBuilder().create();
                }
                MultiItemSectionEntity entity = datas.get(position);
                if (entity == null) {
                    return new DividerBuilder().create();
                }
                if (entity.getItemType() != 900) {
                    return new DividerBuilder().create();
                }
                return super.getDivider(position);
            }
        });
        mHotelAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The click position counts data entries only, while item view types are looked up by
            // adapter position, so the header count is added. With one header, data position 0
            // maps to adapter position 1.
            int itemType = adapter.getItemViewType(position + adapter.getHeaderLayoutCount());
            switch (itemType) {
                case 900:
                    HotelDto hotel = mHotelAdapter.getData().get(position).getHotelDto();
                    if (hotel == null) {
                        return;
                    }
                    int commodityId = hotel.getId();
                    // Passes the current date indices so the detail screen opens with the same
                    // stay range.
                    HotelDetailActivity.launchActivity(mContext, commodityId, startGroup, startChild, endGroup, endChild);
                    break;
            }
        });
    }

    private View getHeaderView() {
        // Every header view field the fragment uses is assigned here. The date listener, the text
        // watchers and the banner callback all depend on this having run.
        View view = getLayoutInflater().inflate(R.layout.header_hotel, null);
        hotelBanner = view.findViewById(R.id.hotel_banner);
        hotelBannerGroup = view.findViewById(R.id.hotel_banner_group);
        checkInDateTv = view.findViewById(R.id.check_in_date_tv);// 入住时间
        checkOutDateTv = view.findViewById(R.id.check_out_date_tv);// 结束时间
        nightsTv = view.findViewById(R.id.nights_tv);// 共多少晚
        View chooseDateGroup = view.findViewById(R.id.choose_date_group);// 选择时间的容器
        chooseDateGroup.setOnClickListener(this::onViewClicked);// 选择时间
        keywordTv = view.findViewById(R.id.keyword_tv);// 设置关键词
        keywordTv.setOnClickListener(this::onViewClicked);
        keywordCleanIv = view.findViewById(R.id.keyword_clean_iv);// 清除关键字
        keywordCleanIv.setOnClickListener(this::onViewClicked);
        priceStarTv = view.findViewById(R.id.price_star_tv);
        priceStarTv.setOnClickListener(this::onViewClicked);
        priceStarCleanIv = view.findViewById(R.id.price_star_clean_iv);
        priceStarCleanIv.setOnClickListener(this::onViewClicked);
        View searchBtn = view.findViewById(R.id.hotel_search_btn);// 查询
        // 设置查询按钮的渐变色
        GradientDrawable bgDrawable = new DrawableUtil.DrawableBuilder(mContext)
                .setGradientRoundRadius(10)
                .setGradientColors(new int[]{R.color.light_orange, R.color.find_details_orange})
                .setGradientOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                .createGradientDrawable();
        searchBtn.setBackground(bgDrawable);
        searchBtn.setOnClickListener(this::onViewClicked);

        return view;
    }


    /**
     * 初始化 选择入住和退房时间
     */
    private void initHotelDateChooseDialog() {
        mHotelDateChooseDialog = new HotelDateChooseDialog(mContext);
        // The callback gets the dialog's date lists plus the chosen group/child indices. It stores
        // the indices first so later launches and result handling reuse the same selection.
        mHotelDateChooseDialog.setDateOnClickListener((infos, startGroup, startChild, endGroup, endChild) -> {
            HotelFragment.this.startGroup = startGroup;
            HotelFragment.this.startChild = startChild;
            HotelFragment.this.endGroup = endGroup;
            HotelFragment.this.endChild = endChild;

            // Each date is found by group index and then child index within that group's list.
            String date1 = infos.get(startGroup).getList().get(startChild).getDate();
            String date2 = infos.get(endGroup).getList().get(endChild).getDate();
            // The night count comes from TimeUtils.getTwoDay with the check-out date first and the
            // check-in date second.
            int days = TimeUtils.getTwoDay(date2, date1);
            nightsTv.setText(days + "晚");// 显示晚的天数

            // The raw dialog dates are turned into yyyy-MM-dd strings, which every TimeUtils call
            // below parses.
            date1 = HotelDateChooseDialog.formatDate(date1);
            date2 = HotelDateChooseDialog.formatDate(date2);

            mCheckInIsoTime = TimeUtils.getNewTime(date1, "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            mCheckOutIsoTime = TimeUtils.getNewTime(date2, "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

            // 计算入住时间是周几
            CharSequence dateInWeek = TimeUtils.getWeekOfDate(mContext, date1);
            try {
                if (TimeUtils.isToday(date1)) {
                    dateInWeek = getString(R.string.today);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // 计算结束时间是周几
            CharSequence dateOutWeek = TimeUtils.getWeekOfDate(mContext, date2);
            try {
                if (TimeUtils.isTomorrow(date2)) {
                    dateOutWeek = getString(R.string.tomorrow);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String dateIn = TimeUtils.getNewTime(date1, "yyyy-MM-dd", "MM月dd日");
            String dateOut = TimeUtils.getNewTime(date2, "yyyy-MM-dd", "MM月dd日");
            SpannableStringBuilder builderStart = new SpannableStringBuilder(dateIn + dateInWeek);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ConvertUtils.sp2px(12));
            // Only the weekday suffix is shrunk to 12sp. For a six-character date like "05月20日",
            // the span runs from index 6 to the end of the text.
            builderStart.setSpan(sizeSpan, dateIn.length(), (dateIn + dateInWeek).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            SpannableStringBuilder builderEnd = new SpannableStringBuilder(dateOut + dateOutWeek);
            builderEnd.setSpan(sizeSpan, dateOut.length(), (dateOut + dateOutWeek).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            checkInDateTv.setText(builderStart);
            checkOutDateTv.setText(builderEnd);
            // If the dialog is still open after a pick, it is dismissed 1000 ms later by a
            // java.util.Timer task.
            if (mHotelDateChooseDialog.isShowing()) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHotelDateChooseDialog.dismiss();
                    }
                }, 1000);
            }
        });
        // Applies the default range and then asks the dialog for its selection callback;
        // onActivityResult repeats the same pair after restoring indices.
        mHotelDateChooseDialog.setDefaultSelect();
        mHotelDateChooseDialog.setSelectCallBack();
    }

    @Override
    public void getBannerSuccess(List<BannerDto> datas) {
        // Ends the refresh here as well as in getHotelRecommendSuccess, because either response
        // may arrive last.
        refreshLayout.finishRefresh();
        // An empty or null banner list hides the whole banner group instead of showing an empty
        // pager.
        if (datas == null || datas.isEmpty()) {
            hotelBannerGroup.setVisibility(View.GONE);
        } else {
            hotelBannerGroup.setVisibility(View.VISIBLE);
            hotelBanner.setIndicatorGravity(7);
            hotelBanner
                    .setAutoPlay(true)
                    .setPages(datas, () -> new BannerViewHolder() {

                        ImageView phptoIv;
                        ImageView bgIv;

                        @Override
                        public View createView(Context context) {
                            View view = LayoutInflater.from(context).inflate(R.layout.layout_hotel_banner_item, null);
                            phptoIv = view.findViewById(R.id.photo_iv);
                            bgIv = view.findViewById(R.id.bg_iv);
                            return view;
                        }

                        @Override
                        public void onBind(Context context, int position, Object data) {
                            if (data == null || !(data instanceof BannerDto)) {
                                return;
                            }
                            BannerDto item = (BannerDto) data;
                            String photoUrl = item.getPhoto_url();
                            String bgColor = item.getBg_color();
                            GlideUtil.loadDefault(context, photoUrl, phptoIv);
                            // bg_color is accepted with or without a leading '#', so "FF8800"
                            // becomes "#FF8800". A value Color.parseColor rejects is logged and
                            // leaves the background as it was.
                            if (!TextUtils.isEmpty(bgColor)) {
                                // 设置背景颜色
                                if (!bgColor.contains("#")) {
                                    bgColor = "#" + bgColor;
                                }
                                try {
                                    int BgColor = Color.parseColor(bgColor);
                                    bgIv.setBackgroundColor(BgColor);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    })
                    .setOnBannerClickListener(position -> {
                        BannerDto bannerVo = datas.get(position);
                        if (bannerVo == null) {
                            return;
                        }
                        // open_type selects the target: 1 opens the content URL in the web view, 2
                        // a commodity, 3 a store list by category and destination, 4 a guide page,
                        // 5 a hotel detail without dates. Any other value does nothing.
                        switch (bannerVo.getOpen_type()) {
                            case 1:
                                String url = bannerVo.getContent_url();
                                X5WebViewActivity.launchActivity(mActivity, url);
                                break;
                            case 2:
                                int productId = bannerVo.getSource_id();
                                CommodityDetailActivity.launchActivity(mActivity, productId);
                                break;
                            case 3:
                                int categoryLevelOneId = bannerVo.getCommodity_type_id();
                                int categoryLevelTwoId = bannerVo.getCommodity_parent_type_id();
                                int destinationId = bannerVo.getDestination_id();// 目的地ID
                                StoreListActivity.launchActivity(mActivity, categoryLevelTwoId, categoryLevelOneId, destinationId);
                                break;
                            case 4:
                                StrategyDto strategyDto = new StrategyDto();
                                strategyDto.setSource_type(9);
                                strategyDto.setTravel_guide_id(bannerVo.getSource_id());
                                strategyDto.setContent_url(bannerVo.getContent_url());
                                strategyDto.setShare_model(bannerVo.getShare_model());
                                X5WebViewActivity.launchActivity(mActivity, strategyDto);
                                break;
                            case 5:
                                int hotelId = bannerVo.getSource_id();
                                // No date indices are passed here, unlike the list click, so the
                                // detail screen gets none from this fragment.
                                HotelDetailActivity.launchActivity(mActivity, hotelId, null, null);
                                break;
                        }
                    })
                    .start();
        }
    }

    @Override
    public void getHotelRecommendSuccess(HotelRecommendDto data) {
        refreshLayout.finishRefresh();
        // A null response keeps the current list as it is; only a non-null one clears and rebuilds
        // it.
        if (data == null) {
            return;
        }
        // 初始化数据
        mHotelAdapter.setNewData(null);
        // 猜你想去
        List<OverseaTripBean> guessWhereToGoList = data.getHotel_recommend();
        if (guessWhereToGoList != null && !guessWhereToGoList.isEmpty()) {
            // Each section is a header entity followed by its content. The add order below is the
            // display order: guess-where, then each module, then nearby hotels.
            mHotelAdapter.addData(new MultiItemSectionEntity(true, getString(R.string.go_where_tip), false, 400, 0));
            mHotelAdapter.addData(new MultiItemSectionEntity(400, 1, guessWhereToGoList));
        }
        //分类模块
        List<DatasDto> datas = data.getDatas();
        if ((datas != null) && (!datas.isEmpty())) {
            for (DatasDto datasDto : datas) {
                // is_more equal to 1 turns on the header's show-more flag; the modulesub id goes
                // into the header entity.
                int isMore = datasDto.getIs_more();
                // Style 1 modules put only the module's data list in one type-200 entity. Every
                // other style puts the whole DatasDto in one type-300 entity.
                if (datasDto.getStyle() == 1) {
                    mHotelAdapter.addData(new MultiItemSectionEntity(true,
                            datasDto.getModule_name(), (isMore == 1), 300,
                            datasDto.getModulesub_id()));
                    mHotelAdapter.addData(new MultiItemSectionEntity(200, 1,
                            datasDto.getData()));

                } else {
                    mHotelAdapter.addData(new MultiItemSectionEntity(true,
                            datasDto.getModule_name(), (isMore == 1), 300,
                            datasDto.getModulesub_id()));
                    mHotelAdapter.addData(new MultiItemSectionEntity(300, 1,
                            datasDto));
                }
            }
        }
        List<HotelDto> nearByList = data.getNearby_list();
        if (nearByList != null && !nearByList.isEmpty()) {
            mHotelAdapter.addData(new MultiItemSectionEntity(true, getString(R.string.near_hotel), false, 900, 0));
            // Nearby hotels get one type-900 entity each. Those entities are the only ones the
            // item click and the divider act on.
            for (HotelDto entity : nearByList) {
                mHotelAdapter.addData(new MultiItemSectionEntity(900, 1, entity));
            }
        }
    }

    private void showHotelDateChooseDialog() {
        // Restores the stored range only when all four indices are set; otherwise the dialog falls
        // back to its default selection.
        if (startChild == -1 || startGroup == -1 || endGroup == -1 || endChild == -1) {// 没有初始值，设置默认值
            mHotelDateChooseDialog.setDefaultSelect();
        } else {
            mHotelDateChooseDialog.setRange(startGroup, startChild, endGroup, endChild);
        }
        if (!mHotelDateChooseDialog.isShowing()) {
            mHotelDateChooseDialog.show();
        }
    }


    public void initHotelPriceStarChooseDialog() {
        // Guard so the dialog and its listener are created only once.
        if (mHotelPriceStarChooseDialog != null) {
            return;
        }
        mHotelPriceStarChooseDialog = new HotelPriceStarDialog(mContext);
        mHotelPriceStarChooseDialog.setSelectedListener((starLevelPos, starLevelIds, starLevelStr, startMinFormatPrice, endMaxFormatPrice) -> {
            mStarLevelPos = starLevelPos;
            mStarLevelIds = starLevelIds;
            mStartPrice = startMinFormatPrice;
            mEndPrice = endMaxFormatPrice;
            float maxPrice = mHotelPriceStarChooseDialog.getmMaxPrice();
            // The text is built before mEndPrice is reset, so the "以上" branch still sees the real
            // end price. With max 3000 and a pick of 500 to 3000, the text reads CNY500以上 and
            // mEndPrice becomes 0.
            setHotelPriceStarContent(starLevelStr, mStartPrice, mEndPrice, maxPrice);
            if (endMaxFormatPrice >= maxPrice) {
                mEndPrice = 0;
            }

        });
    }

    /**
     * 显示 酒店价格星级 筛选
     */
    private void showHotelPriceStarChooseDialog() {
        if (mHotelPriceStarChooseDialog == null) {
            return;
        }
        // The currency picks the price slider maximum: 3000 for CNY, HKD and MOP, and 12000 for
        // TWD. Any other code leaves it at 0.
        String currencyType = mAppConfig.getCurrencyType();
        float maxPrice = 0;
        switch (currencyType) {
            case "CNY":
            case "HKD":
            case "MOP":
                maxPrice = 3000;
                break;
            case "TWD":
                maxPrice = 12000;
                break;
        }
        // 设置价格区间
        if (mHotelPriceStarChooseDialog.getmMaxPrice() != maxPrice) {
            mHotelPriceStarChooseDialog.setMinMaxValue(0, maxPrice);
        }
        // 更新设置的值
        updateHotelPriceStarDialogData(false);
        if (!mHotelPriceStarChooseDialog.isShowing()) {
            mHotelPriceStarChooseDialog.show();
        }
    }

    /**
     * 更新选中的酒店星级，价格
     *
     * @param isListener 是否触发选中回调
     */
    private void updateHotelPriceStarDialogData(boolean isListener) {
        if (mHotelPriceStarChooseDialog == null) {
            return;
        }
        // Sends the stored star positions and price bounds; with isListener true it also asks the
        // dialog for its selection callback, as onActivityResult does.
        mHotelPriceStarChooseDialog.setStarLevelSelectedPos(mStarLevelPos);
        mHotelPriceStarChooseDialog.setPriceRange(mStartPrice, mEndPrice);
        if (isListener) {
            mHotelPriceStarChooseDialog.setSelectCallBack();
        }
    }

    private void setHotelPriceStarContent(List<String> starStrList, int startMinFormatPrice, int endMaxFormatPrice, float maxPrice) {
        StringBuffer sb = new StringBuffer();
        // 设置价格
        String pricRangeStr = null;
        String currencyType = mAppConfig.getCurrencyType();
        // Three price cases give text: a lower bound only ("以上"), an upper bound only ("以下"), or
        // both ("a-b"). A start of 0 with the end at the maximum means no price limit, so no price
        // text is added.
        if (startMinFormatPrice > 0 && endMaxFormatPrice >= maxPrice) {
            pricRangeStr = currencyType + startMinFormatPrice + "以上";
        } else if (startMinFormatPrice == 0 && endMaxFormatPrice < maxPrice) {
            pricRangeStr = currencyType + endMaxFormatPrice + "以下";
        } else if (startMinFormatPrice > 0 && endMaxFormatPrice < maxPrice) {
            pricRangeStr = currencyType + startMinFormatPrice + "-" + endMaxFormatPrice;
        }
        if (!StringUtils.isTrimEmpty(pricRangeStr)) {
            sb.append(pricRangeStr + "，");
        }
        // Star labels are appended in list order, and the label equal to R.string.infinite is
        // skipped.
        if (starStrList != null && !starStrList.isEmpty()) {// 设置星级
            int size = starStrList.size();
            for (int i = 0; i < size; i++) {
                String str = starStrList.get(i);
                if (StringUtils.equals(getString(R.string.infinite), str)) {
                    continue;
                }
                sb.append(str + "，");
            }
        }
        // Each piece was followed by "，", so the last character is cut. For example "CNY500-1000，"
        // plus one star label and its separator ends without a trailing separator.
        if (!StringUtils.isTrimEmpty(sb.toString())) {
            String s = sb.substring(0, sb.length() - 1);
            priceStarTv.setText(s);
        } else {
            priceStarTv.setText("");
        }
    }

    /**
     * 启动酒店列表
     */
    public void launchHotelListActivity(Integer startGroup, Integer startChild, Integer endGroup, Integer endChild,
                                        String keywords, Integer sortType, ArrayList<Integer> starLevelIds, ArrayList<Integer> starLevelPos,
                                        Integer minPrice, Integer maxPrice, String checkInTime, String checkOutTime, Integer locationId) {
        Intent intent = new Intent();
        intent.setClass(mContext, HotelListActivity.class);
        Bundle extras = new Bundle();
        // Null arguments fall back to -1 for the indices and the destination id, and to 0 for sort
        // type and prices. Null star lists are passed through as they are.
        extras.putInt("startGroup", startGroup == null ? -1 : startGroup);
        extras.putInt("startChild", startChild == null ? -1 : startChild);
        extras.putInt("endGroup", endGroup == null ? -1 : endGroup);
        extras.putInt("endChild", endChild == null ? -1 : endChild);
        extras.putString("keywords", keywords);
        extras.putInt("sort_type", sortType == null ? 0 : sortType);
        extras.putIntegerArrayList("star_level_id", starLevelIds);
        extras.putIntegerArrayList("star_level_pos", starLevelPos);
        extras.putInt("min_price", minPrice == null ? 0 : minPrice);
        extras.putInt("max_price", maxPrice == null ? 0 : maxPrice);
        extras.putString("check_in_date", checkInTime);
        extras.putString("check_out_date", checkOutTime);
        extras.putInt("destination_scenic_spot_id", locationId == null ? -1 : locationId);

        intent.putExtras(extras);
        // Shares request code 100 with launchHotelDetailActivity, so results from both screens go
        // through the same branch of onActivityResult.
        startActivityForResult(intent, 100);
    }

    /**
     * 启动搜索酒店界面
     */
    public void launchHotelQueryInputActivity(String key_words, Integer startGroup, Integer startChild, Integer endGroup, Integer endChild) {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("key_words", key_words);
        extras.putInt("startGroup", startGroup == null ? -1 : startGroup);
        extras.putInt("startChild", startChild == null ? -1 : startChild);
        extras.putInt("endGroup", endGroup == null ? -1 : endGroup);
        extras.putInt("endChild", endChild == null ? -1 : endChild);

        intent.putExtras(extras);
        intent.setClass(mContext, HotelQueryInputActivity.class);
        // Request code 103 is the one onActivityResult treats as a return from the search input
        // screen.
        startActivityForResult(intent, 103);
    }

    /**
     * 启动酒店详情
     */
    public void launchHotelDetailActivity(int hotelId, Integer startGroup, Integer startChild, Integer endGroup, Integer endChild) {
        Intent intent = new Intent();
        intent.setClass(mContext, HotelDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("hotel_id", hotelId);
        extras.putInt("startGroup", startGroup == null ? -1 : startGroup);
        extras.putInt("startChild", startChild == null ? -1 : startChild);
        extras.putInt("endGroup", endGroup == null ? -1 : endGroup);
        extras.putInt("endChild", endChild == null ? -1 : endChild);

        intent.putExtras(extras);

        // Returns through the same request-100 branch as the hotel list.
        startActivityForResult(intent, 100);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == 200/*查询页面返回*/) {
            if (data != null) {
                // 查询类型、关键字、目的地Id
                int type = data.getIntExtra("type", 1);
                String keyWords = data.getStringExtra("key_words");
                int locationId = data.getIntExtra("location_id", -1);

                // The keyword text is replaced for every result type, even when the extra is
                // missing.
                keywordTv.setText(keyWords);
                switch (type) {
                    case 1:
                        mDestinationScenicSpotId = -1;
                        break;
                    case 2:

                        mDestinationScenicSpotId = locationId;
                        Map<String, String> map = new HashMap<>();
                        if (!TextUtils.isEmpty(keyWords)) {
                            map.put("location_name", keyWords);
                        }
                        FMEventUtils.getInstance(mContext).onUMEvent("kStoreEventKeyHotelSearch", map);

                        break;
                }
            }
        } else if (requestCode == 100 && resultCode == 200) {//酒店列表/详情返回
            if (data != null) {
                // The index extras default to -1, so a result without them resets the date
                // selection to the dialog default below.
                startGroup = data.getIntExtra("start_group", -1);
                startChild = data.getIntExtra("start_child", -1);
                endGroup = data.getIntExtra("end_group", -1);
                endChild = data.getIntExtra("end_child", -1);

                // The remaining extras overwrite the fragment state only when present, so the list
                // screen can return just the fields it changed.
                if (data.hasExtra("location_id")) {
                    mDestinationScenicSpotId = data.getIntExtra("location_id", -1);
                }
                if (data.hasExtra("key_words")) {
                    String key_words = data.getStringExtra("key_words");
                    keywordTv.setText(key_words);
                }
                if (data.hasExtra("star_level_id")) {
                    mStarLevelIds = data.getIntegerArrayListExtra("star_level_id");
                }
                if (data.hasExtra("star_level_pos")) {
                    mStarLevelPos = data.getIntegerArrayListExtra("star_level_pos");
                }
                if (data.hasExtra("min_price")) {
                    mStartPrice = data.getIntExtra("min_price", 0);
                }
                if (data.hasExtra("max_price")) {
                    mEndPrice = data.getIntExtra("max_price", 0);
                }
                // Passes true so the dialog also fires its callback; that callback goes through
                // the listener in initHotelPriceStarChooseDialog.
                updateHotelPriceStarDialogData(true);
            }

            //酒店日期
            if (startChild == -1 || startGroup == -1 || endGroup == -1 || endChild == -1) {// 没有初始值，设置默认值
                mHotelDateChooseDialog.setDefaultSelect();
            } else {
                mHotelDateChooseDialog.setRange(startGroup, startChild, endGroup, endChild);
            }
            mHotelDateChooseDialog.setSelectCallBack();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (hotelBanner != null) {
            // The banner autoplay is tied to the fragment's visible lifetime, starting in onStart
            // and stopping in onStop.
            hotelBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hotelBanner != null) {
            hotelBanner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        // The view is detached before super.onDestroy. The presenter field is then nulled so later
        // callbacks cannot reach it through this fragment.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
