/*
 * Shows a paged hotel search list that can be filtered by keyword, stay dates, sort order,
 * destination, star level and price, and returns the chosen filters to the caller when it closes.
 * The filter state lives in fields. initData fills them from the launch extras, and the dropdown
 * menu, date dialog and returned activity results change them afterwards. queryHotel reads all of
 * these fields and hands them to the presenter. The presenter reports back through
 * getHotelListSuccess or getHotelListFail, which fill the adapter and toggle the empty view. init
 * must run injection, initData and initDropDownMenu in that order, because the menu and content
 * views read the restored fields and create the adapter and refresh layout used later.
 */
package com.talvedor.findmacau.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.HotelBarrageDto;
import com.talvedor.findmacau.data.remote.dto.HotelDto;
import com.talvedor.findmacau.data.remote.dto.HotelListDto;
import com.talvedor.findmacau.data.remote.dto.HotelLocationDto;
import com.talvedor.findmacau.data.remote.dto.HotelStarDto;
import com.talvedor.findmacau.map.activity.HotelMapActivity;
import com.talvedor.findmacau.store.adapter.StoreAdapter;
import com.talvedor.findmacau.store.adapter.StoreMultipleItem;
import com.talvedor.findmacau.store.contract.HotelListContract;
import com.talvedor.findmacau.store.presenter.HotelListPresenter;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.QYUtils;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.widget.CustomClassicsFooter;
import com.talvedor.findmacau.widget.CustomRefreshHeader;
import com.talvedor.findmacau.widget.HorizontalMarqueeView;
import com.talvedor.findmacau.widget.RangeSeekBar;
import com.talvedor.findmacau.widget.dropdownmenu.DropdownListAdapter;
import com.talvedor.findmacau.widget.dropdownmenu.DropdownListItem;
import com.talvedor.findmacau.widget.dropdownmenu.MultiDropDownMenu;
import com.talvedor.findmacau.widget.hoteldateselected.DateInfo;
import com.talvedor.findmacau.widget.hoteldateselected.DayInfo;
import com.talvedor.findmacau.widget.hoteldateselected.HotelDateChooseDialog;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.vondear.rxtools.view.RxToast;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Implements the contract view so the presenter can push list results, failures and barrage
 * messages into the methods further down this class.
 */
public class HotelListActivity extends BaseActivity implements HotelListContract.View{
    @Inject
    HotelListPresenter mPresenter;

    @Inject
    AppConfig mAppConfig;

    @Inject
    AppData mAppData;

    /**
     * Holds -1 when no destination is chosen, and queryHotel then sends null. Id 0 comes from the
     * location list and resets the tab label. finish uses a value above 0 to decide that the
     * keyword it returns is the location name.
     */
    private int mDestinationScenicSpotId;

    /**
     * Both strings use the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z'. They come either from the launch
     * extras or from the date dialog callback, and are passed unchanged to the presenter and to
     * the map screen.
     */
    private String mCheckInIsoTime;
    private String mCheckOutIsoTime;

    /**
     * Views inside the adapter's empty view, looked up in emptyView. showEmptyViewLogic uses them
     * to switch between the no-data and no-network states, so they must exist before any list
     * result arrives.
     */
    TextView noNetContentTv;
    ImageView noNetIv;
    LinearLayout noNetRoot;

    /**
     * Built in code by contentView rather than bound from the layout, so they stay null until
     * initDropDownMenu has run.
     */
    SmartRefreshLayout smartRefreshLayout;
    HorizontalMarqueeView horizontalMarqueeView;
    private StoreAdapter mHotelAdapter;
    HotelDateChooseDialog mHotelDateChooseDialog;

    @BindView(R.id.un_read_tv)
    TextView unReadTv;

    @BindView(R.id.customer_service_iv)
    ImageView customerServiceIv;

    @BindView(R.id.keyword_et)
    EditText keywordEt;
    @BindView(R.id.keyword_clean_iv)
    ImageView keywordCleanIv;
    @BindView(R.id.check_in_tv)
    TextView checkInTv;
    @BindView(R.id.check_out_tv)
    TextView checkOutTv;

    @BindView(R.id.dropdown_menu)
    MultiDropDownMenu dropDownMenu;

    /**
     * Paging state: mPage is 1-based and goes back to 1 on a first load. onLoadmore raises it and
     * a failed request lowers it again. mTotalCount starts at 100 only as a ceiling until the
     * first response replaces it with the server count.
     */
    private int mPage = 1;
    private int mPerPage = 10;
    private int mTotalCount = 100;

    private ListView mLocationListView;
    /**
     * Position chosen in the sort dropdown (0 to 3, in the order of sortString), sent to the
     * presenter as is.
     */
    private int mSortType;
    /**
     * Two lists kept side by side: mStarLevelIds holds the ids of the selected HotelStarDto tags
     * and is sent with each query, while mStarLevelPos holds tag positions and is used to restore
     * the selection in the tag layout.
     */
    private ArrayList<Integer> mStarLevelIds = new ArrayList<>();
    private ArrayList<Integer> mStarLevelPos = new ArrayList<>();
    TagFlowLayout starTagFl;
    RangeSeekBar priceRangeRsb;

    /**
     * Prices are whole numbers. A mMaxPrice of 0 means no upper limit: confirm turns a slider
     * maximum into 0, and setPriceRange shows 0 as the full slider range.
     */
    private int mMinPrice;
    private int mMaxPrice;

    /**
     * Group and child indices into the date dialog's day list for check-in and check-out. If any
     * of them is -1, the dialog falls back to its default selection.
     */
    private int startGroup = -1;
    private int endGroup = -1;
    private int startChild = -1;
    private int endChild = -1;


    /**
     * 跳转到酒店列表页面，参数为空时使用默认值
     */
    public static void launchActivity(Context context, Integer startGroup, Integer startChild
            , Integer endGroup, Integer endChild, String keyWord, Integer sortType, ArrayList<Integer> starLevelIds
            , ArrayList<Integer> starLevelPos, Integer minPrice, Integer maxPrice, String checkInIsoTime, String checkOutIsoTime
            , Integer destinationScenicSpotId){
        // Replaces each null argument with the sentinel that initData reads back: -1 for the date
        // indices and the destination, 0 for sort and prices. Keyword, star lists and dates may
        // stay null.
        Intent intent = new Intent();
        intent.setClass(context,HotelListActivity.class);
        Bundle bundle = new Bundle();
        if (startGroup == null) startGroup = -1;
        if (startChild == null) startChild = -1;
        if (endGroup == null) endGroup = -1;
        if (endChild == null) endChild = -1;
        if (sortType == null) sortType = 0;
        if (minPrice == null) minPrice = 0;
        if (maxPrice == null) maxPrice = 0;
        if (destinationScenicSpotId == null) destinationScenicSpotId = -1;

        bundle.putInt("startGroup",startGroup);
        bundle.putInt("startChild",startChild);
        bundle.putInt("endGroup",endGroup);
        bundle.putInt("endChild",endChild);
        bundle.putString("keywords", keyWord);
        bundle.putInt("sort_type", sortType);
        bundle.putIntegerArrayList("star_level_id", starLevelIds);
        bundle.putIntegerArrayList("star_level_pos", starLevelPos);
        bundle.putInt("min_price", minPrice);
        bundle.putInt("max_price", maxPrice);
        bundle.putString("check_in_date", checkInIsoTime);
        bundle.putString("check_out_date", checkOutIsoTime);
        bundle.putInt("destination_scenic_spot_id", destinationScenicSpotId);
        intent.putExtras(bundle);
        // An Activity caller starts this screen for result with request code 100, so the filters
        // that finish() packs under result 200 reach it. Any other Context starts it without a
        // result.
        if (context instanceof Activity){
            ((Activity)context).startActivityForResult(intent, 100);
        }else {
            context.startActivity(intent);
        }
    }

    /**
     * The no_net_layout case is not in this annotation's id list. It is reached through the
     * listener that emptyView sets on the empty view's root, and it starts a refresh that reloads
     * page 1.
     */
    @OnClick({R.id.back_iv, R.id.hotel_map_iv, R.id.customer_service_iv, R.id.choose_date_group, R.id.keyword_et
            , R.id.keyword_clean_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.customer_service_iv:
                new QYUtils().openCustomerService(HotelListActivity.this, null, false);
                FMEventUtils.getInstance(HotelListActivity.this).onUMEvent("kStoreEventKeyHotelListCustomer");
                break;
            case R.id.hotel_map_iv:
                // 跳转到酒店地图页面
                List<HotelDto> hotelsBeans = new ArrayList<>();
                if (mHotelAdapter != null){
                    List<StoreMultipleItem> data = mHotelAdapter.getData();
                    for (StoreMultipleItem item : data){
                        HotelDto hotelsBean = item.getHotelsBean();
                        hotelsBeans.add(hotelsBean);
                    }
                }
                HotelMapActivity.launchActivity(HotelListActivity.this, hotelsBeans, mStarLevelIds, mStarLevelPos, mMinPrice, mMaxPrice
                        ,  mCheckInIsoTime, mCheckOutIsoTime, mDestinationScenicSpotId);
                FMEventUtils.getInstance(HotelListActivity.this).onUMEvent("kStoreEventKeyHotelListMap");
                break;
            case R.id.choose_date_group:
                showHotelDateChooseDialog();
                break;

            // The keyword field works as a button: it closes any open dropdown and opens the query
            // input screen with the current text and date indices. onActivityResult handles the
            // keyword or location sent back under request code 103.
            case R.id.keyword_et:
                if (dropDownMenu.isShowing()){
                    dropDownMenu.closeMenu();
                }
                HotelQueryInputActivity.launchActivity(HotelListActivity.this, keywordEt.getText().toString()
                        , startGroup, startChild, endGroup, endChild);
                FMEventUtils.getInstance(HotelListActivity.this).onUMEvent("kStoreEventKeyHotelListKeywords");
                break;

            case R.id.keyword_clean_iv:
                // 关键字清除
                keywordEt.setText("");
                queryHotel(true);
                break;
            case R.id.no_net_layout:
                smartRefreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // The order of these steps matters: injection has to come before attachView and before
        // anything that reads mAppData or mAppConfig, and initData has to come before
        // initDropDownMenu and initHotelDateChooseDialog, which read the restored fields.
        setStatisticPagePathId(20010);
        setSwipeBackEnable(false);
        getActivityComponent().inject(this);
        mPresenter.attchView(this);

        initView();
        initData();
        // Builds the refresh layout, RecyclerView and adapter through contentView, so presenter
        // callbacks and showEmptyViewLogic only work after this call.
        initDropDownMenu();
        initQY();
        initHotelDateChooseDialog();
        // Loads the scrolling booking messages once at start-up. onRefresh requests them again on
        // each pull-to-refresh.
        mPresenter.getHotelBarrageList();
    }

    /**
     * Without extras every field keeps its declared default. The sort type falls back to 0 through
     * getInt, and empty or missing star lists leave the fields' own empty lists in place.
     */
    private void initData(){
        Bundle extras = getIntent().getExtras();
        if (extras == null){
            return;
        }
        startGroup = extras.getInt("startGroup",-1);
        startChild = extras.getInt("startChild",-1);
        endGroup = extras.getInt("endGroup",-1);
        endChild = extras.getInt("endChild",-1);
        mDestinationScenicSpotId = extras.getInt("destination_scenic_spot_id", -1);

        String keywords = extras.getString("keywords");
        if (!StringUtils.isTrimEmpty(keywords))
        {
            // The keyword is shown only when no destination id was passed. When a destination is
            // passed, the location tab carries the filter and the text box stays empty.
            if (mDestinationScenicSpotId == -1){
                keywordEt.setText(keywords);
            }
        }

        mSortType = extras.getInt("sort_type");
        ArrayList<Integer> beforeStarLevelIds = extras.getIntegerArrayList("star_level_id");
        if (beforeStarLevelIds != null && !beforeStarLevelIds.isEmpty())
        {
            mStarLevelIds = beforeStarLevelIds;
        }
        ArrayList<Integer> beforeStarLevelPos = extras.getIntegerArrayList("star_level_pos");
        if (beforeStarLevelPos != null && !beforeStarLevelPos.isEmpty())
        {
            mStarLevelPos = beforeStarLevelPos;
        }

        mMinPrice = extras.getInt("min_price", 0);
        mMaxPrice = extras.getInt("max_price", 0);
        mCheckInIsoTime = extras.getString("check_in_date");
        mCheckOutIsoTime = extras.getString("check_out_date");
    }

    private void initView(){
        // The search key on the soft keyboard only hides it and starts no query. Searches run
        // through the query input screen opened by clicking the field.
        keywordEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                KeyboardUtils.hideSoftInput(v);
                return true;
            }
            return false;
        });

        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only when the text contains something other than
                // whitespace, so text with only spaces also hides it.
                if (StringUtils.isTrimEmpty(s.toString())){
                    keywordCleanIv.setVisibility(View.GONE);
                }else{
                    keywordCleanIv.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Builds the view that the dropdown menu hosts below its tabs: a SmartRefreshLayout that wraps
     * a refresh header, a ConstraintLayout with the RecyclerView and an overlay layout, and a
     * loading footer. It also creates mHotelAdapter and wires item clicks.
     */
    private View contentView(){
        smartRefreshLayout = new SmartRefreshLayout(this);
        smartRefreshLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.window_background));
        smartRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        CustomRefreshHeader refreshHeader = new CustomRefreshHeader(this);
        refreshHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Pull-to-refresh and load-more are wired only when the presenter was injected. Without it
        // the layout shows the list but does not page.
        if (mPresenter != null){
            mPresenter.initSwipeRefresh(smartRefreshLayout, new OnRefreshLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // Stops paging once the loaded count reaches the server total. For example,
                    // with a count of 25 and 10 per page, pages 1 to 3 load 25 items and the next
                    // pull marks loading as finished instead of requesting page 4.
                    if (mHotelAdapter.getData().size() >= mTotalCount){
                        refreshlayout.finishRefresh();
                        refreshlayout.finishLoadmore();
                        refreshlayout.setLoadmoreFinished(true);
                    }else{
                        mPage++;
                        queryHotel(false);
                    }
                }

                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Resets the finished flag that onLoadmore may have set, so paging works again
                    // after the page-1 reload.
                    refreshlayout.finishLoadmore();
                    refreshlayout.finishRefresh();
                    refreshlayout.setLoadmoreFinished(false);
                    queryHotel(true);

                    mPresenter.getHotelBarrageList();
                }
            });
        }

        ConstraintLayout clContentRoot = new ConstraintLayout(this);
        clContentRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Inflated from the same layout as the adapter's empty view and given the no_net_layout
        // id, so the ConstraintSet below can place it over the list.
        View nullDataLayout = LayoutInflater.from(this).inflate(R.layout.layout_no_net_null_data
                , null, false);
        nullDataLayout.setId(R.id.no_net_layout);

        horizontalMarqueeView = new HorizontalMarqueeView(this);
        horizontalMarqueeView.setBackgroundColor(ContextCompat.getColor(this, R.color.light_yellow));
        horizontalMarqueeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        horizontalMarqueeView.setFillViewport(true);
        horizontalMarqueeView.setVisibility(View.GONE);

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setId(R.id.recyclerview);

        // The adapter starts empty. The marquee is added as a header view, so it scrolls with the
        // list but is not part of getData, which the map launch and paging count read.
        ArrayList<StoreMultipleItem> entitys = new ArrayList<StoreMultipleItem>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHotelAdapter = new StoreAdapter(entitys);
        mHotelAdapter.setHeaderView(horizontalMarqueeView);

        mHotelAdapter.bindToRecyclerView(recyclerView);
        mHotelAdapter.setEmptyView(emptyView());
        // Rows without a hotel are ignored. Otherwise the detail screen opens with the current
        // date indices, so it starts with the same stay dates as this list.
        mHotelAdapter.setOnItemClickListener((adapter, view, position) -> {
            HotelDto hotelsBean = mHotelAdapter.getData().get(position).getHotelsBean();
            if (hotelsBean == null){
                return;
            }
            HotelDetailActivity.launchActivity(HotelListActivity.this, hotelsBean.getId(), Integer.valueOf(startGroup)
                    , Integer.valueOf(startChild), Integer.valueOf(endGroup), Integer.valueOf(endChild));
        });
        recyclerView.addItemDecoration(new RecycleViewItemDecoration(HotelListActivity.this, 1.0f));
        clContentRoot.addView(recyclerView);
        clContentRoot.addView(nullDataLayout);

        // A size of 0 means match constraints. With all four edges tied to the parent, the
        // RecyclerView and the overlay both fill the root and overlap, and the overlay is drawn on
        // top because it was added second.
        ConstraintSet set = new ConstraintSet();
        set.clone(clContentRoot);
        set.constrainWidth(recyclerView.getId(), 0);
        set.constrainHeight(recyclerView.getId(), 0);
        set.connect(recyclerView.getId(), ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(recyclerView.getId(), ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.connect(recyclerView.getId(), ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(recyclerView.getId(), ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END);

        set.constrainWidth(nullDataLayout.getId(), 0);
        set.constrainHeight(nullDataLayout.getId(), 0);
        set.connect(nullDataLayout.getId(), ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(nullDataLayout.getId(), ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.connect(nullDataLayout.getId(), ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(nullDataLayout.getId(), ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.applyTo(clContentRoot);

        CustomClassicsFooter customClassicsFooter = new CustomClassicsFooter(HotelListActivity.this);
        customClassicsFooter.setSpinnerStyle(SpinnerStyle.Scale);

        // Children are added in the order header, content, footer, which lets SmartRefreshLayout
        // treat them as header, content and footer.
        smartRefreshLayout.addView(refreshHeader);// 主要用于下拉刷新
        smartRefreshLayout.addView(clContentRoot);// 主要用于内容区域显示
        smartRefreshLayout.addView(customClassicsFooter);// 主要用于加载更多

        return smartRefreshLayout;
    }

    /**
     * Inflates the view that the adapter shows while it has no items. Its root click goes to
     * onViewClicked, which triggers an auto refresh so the user can retry after a failed or empty
     * load.
     */
    private View emptyView(){
        View emptyView = getLayoutInflater().inflate(R.layout.layout_no_net_null_data, null);
        noNetRoot = emptyView.findViewById(R.id.no_net_layout);
        noNetRoot.setOnClickListener(this::onViewClicked);
        noNetIv = emptyView.findViewById(R.id.no_net_iv);
        noNetContentTv = emptyView.findViewById(R.id.no_net_content_tv);
        return emptyView;
    }

    /**
     * 七鱼客服
     */
    private UnreadCountChangeListener mUnreadCountListener;
    /**
     * The listener is registered with true here and removed with false in onDestroy. The current
     * count is applied at once because the listener only fires when the count changes.
     */
    private void initQY(){
        mUnreadCountListener = count ->{
            setUnReadTv(count);
        };
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, true);
        setUnReadTv(Unicorn.getUnreadCount());
    }
    /**
     * For example, a count of 0 hides the badge and leaves the old text, 5 shows "5", and 120 is
     * capped to "99+".
     */
    private void setUnReadTv(int count){
        FMUiUtils.setVisibility(unReadTv, (count > 0 ? View.VISIBLE : View.GONE));
        if (count > 99){
            unReadTv.setText("99+");
        }else if(count > 0){
            unReadTv.setText(String.valueOf(count));
        }
    }

    /**
     * The callback receives the full day list plus group and child indices. The group picks a
     * DateInfo and the child picks the DayInfo inside it. Each date is normalised to yyyy-MM-dd by
     * formatDate and then turned into the ISO string used for queries and the MM-dd text shown in
     * the header.
     */
    private void initHotelDateChooseDialog(){
        mHotelDateChooseDialog = new HotelDateChooseDialog(this);
        mHotelDateChooseDialog.setDateOnClickListener((daysList, start_group, start_child, end_group, end_child) -> {
            startGroup = start_group;
            startChild = start_child;
            endGroup = end_group;
            endChild = end_child;

            DateInfo startDateInfo = daysList.get(start_group);
            List<DayInfo> startDayInfoList = startDateInfo.getList();
            DayInfo startDay = startDayInfoList.get(start_child);
            String checkedInDate = startDay.getDate();

            DateInfo endDateInfo = daysList.get(end_group);
            List<DayInfo> endDayInfoList = endDateInfo.getList();
            DayInfo endDay = endDayInfoList.get(end_child);
            String leaveDate = endDay.getDate();

            String checkInRaw = HotelDateChooseDialog.formatDate(checkedInDate);
            String leaveRaw = HotelDateChooseDialog.formatDate(leaveDate);

            mCheckInIsoTime = TimeUtils.getNewTime(checkInRaw, "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            mCheckOutIsoTime = TimeUtils.getNewTime(leaveRaw, "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

            String formatCheckedInDate = TimeUtils.getNewTime(checkInRaw, "yyyy-MM-dd", "MM-dd");
            String formatLeaveDate = TimeUtils.getNewTime(leaveRaw, "yyyy-MM-dd", "MM-dd");

            checkInTv.setText(getString(R.string.stay_tip, formatCheckedInDate));
            checkOutTv.setText(getString(R.string.leave_tip, formatLeaveDate));
            // Waits 1000 ms on a Timer before closing the dialog. The query below runs straight
            // away and does not wait for the dialog to close.
            if (mHotelDateChooseDialog.isShowing()){
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHotelDateChooseDialog.dismiss();
                    }
                }, 1000);
            }
            // 时间选择完成，查询数据
            queryHotel(true);
        });
        // The same sentinel test appears here, in showHotelDateChooseDialog and in
        // onActivityResult: if any index is -1 the dialog's default range is used, otherwise the
        // saved indices are restored.
        if (startChild == -1 || startGroup == -1 || endGroup == -1 || endChild == -1)
        {
            mHotelDateChooseDialog.setDefaultSelect();
        }else{
            mHotelDateChooseDialog.setRange(startGroup, startChild, endGroup, endChild);
        }
        mHotelDateChooseDialog.setSelectCallBack();
    }

    /**
     * Closes the keyboard and any open dropdown, then applies the stored indices again before
     * showing the dialog, so it always opens with the dates currently used by the query.
     */
    private void showHotelDateChooseDialog(){
        FMEventUtils.getInstance(this).onUMEvent("kStoreEventKeyHotelListDate");
        KeyboardUtils.hideSoftInput(HotelListActivity.this);
        if (dropDownMenu.isShowing()){
            dropDownMenu.closeMenu();
        }
        if (startChild == -1 || startGroup == -1 || endGroup == -1 || endChild == -1)
        {
            mHotelDateChooseDialog.setDefaultSelect();
        }else{
            mHotelDateChooseDialog.setRange(startGroup, startChild, endGroup, endChild);
        }
        if (!mHotelDateChooseDialog.isShowing())
        {
            mHotelDateChooseDialog.show();
        }
    }

    /**
     * Builds three popup panels whose order must match the tab titles: sort at index 0, location
     * at 1, and price with star level at 2. getHeadTabText and the tab switch listener use these
     * indices.
     */
    private void initDropDownMenu(){
        // 排序
        // dropDown菜单下的子菜单显示内容
        ListView listView = new ListView(this);
        listView.setBackgroundColor(Color.WHITE);
        listView.setDividerHeight(0);
        // The order of this array fixes the values that mSortType can take: position 0 to 3 is
        // sent as the sort type.
        final String[] sortString = {getString(R.string.recommend_sort)
                , getString(R.string.from_low_to_high), getString(R.string.from_high_to_low)
                , getString(R.string.from_near_to_far)};

        List<DropdownListItem> deliveryMethod = new ArrayList<>();
        for (int i = 0; i < sortString.length; i++) {
            DropdownListItem item = new DropdownListItem();
            item.setText(sortString[i]);
            deliveryMethod.add(item);
        }

        DropdownListAdapter adapter = new DropdownListAdapter(this, "", deliveryMethod);
        adapter.setItemGravity(Gravity.CENTER_VERTICAL);
        listView.setAdapter(adapter);
        // The query is gated on isShowing. Clicks made in code while the menu is closed, such as
        // the restore at the end of this method, only update the selection, tab text and
        // analytics.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedItem(position);
            mSortType = position;
            dropDownMenu.setTabText(0, sortString[position]); // 设置dropdown的文本
            Map<String, String> param = new HashMap<>();
            param.put("sort_name", sortString[position]);
            FMEventUtils.getInstance(HotelListActivity.this).onUMEvent("kStoreEventKeyHotelListSort", param);
            if (dropDownMenu.isShowing()){
                // 排序方式选择完成，查询数据
                queryHotel(true);
            }
            dropDownMenu.closeMenu();
            TextView tabTextTv_0 = dropDownMenu.getHeadTabText(0);
            if (tabTextTv_0 != null){
                tabTextTv_0.setTextColor(dropDownMenu.getTextSelectedColor());
            }
        });
        // 目的地
        int defaultLocationPosition = -1;

        mLocationListView = new ListView(this);
        mLocationListView.setBackgroundColor(Color.WHITE);
        mLocationListView.setDividerHeight(0);
        List<HotelLocationDto> hotelLocations = null;

        List<DropdownListItem> locations = new ArrayList<>();
        // The location entries come from AppData. If none are stored, the list stays empty and no
        // default location is clicked.
        List<HotelLocationDto> beforeHotelLocations = mAppData.getHotelLocations(HotelListActivity.this);
        if (beforeHotelLocations != null && !beforeHotelLocations.isEmpty())
        {
            hotelLocations = beforeHotelLocations;

            for (int i = 0; i < hotelLocations.size(); i++){
                HotelLocationDto hotelLocationsBean = hotelLocations.get(i);
                int id = hotelLocationsBean.getId();
                String name = hotelLocationsBean.getName();
                if (id == 0){
                    defaultLocationPosition = i;
                }
                if (mDestinationScenicSpotId != -1 && mDestinationScenicSpotId == id)
                {
                    defaultLocationPosition = i;
                }
                DropdownListItem item = new DropdownListItem();
                item.setText(name);
                item.setValue(id);
                locations.add(item);
            }
        }
        DropdownListAdapter locationAdapter = new DropdownListAdapter(this, "", locations);
        locationAdapter.setItemGravity(Gravity.CENTER_VERTICAL);
        mLocationListView.setAdapter(locationAdapter);
        // Each item's value is the location id. Choosing id 0 restores the default "location"
        // label and the unselected color and logs no event. Any other id shows its name in the
        // tab.
        mLocationListView.setOnItemClickListener((parent, view, position, id) -> {
            locationAdapter.setSelectedItem(position);
            DropdownListItem item = locations.get(position);

            mDestinationScenicSpotId = item.getValue();
            if (dropDownMenu.isShowing()){
                // 目的地选择完成，查询数据
                queryHotel(true);
            }
            dropDownMenu.closeMenu();
            TextView tabTextTv_1 = dropDownMenu.getHeadTabText(1);
            if (mDestinationScenicSpotId == 0){
                dropDownMenu.setTabText(1, getString(R.string.location));
                if (tabTextTv_1 != null){
                    tabTextTv_1.setTextColor(dropDownMenu.getTextUnselectedColor());
                }
            }else{
                Map<String, String> param = new HashMap<>();
                param.put("location_name", item.getText());
                FMEventUtils.getInstance(HotelListActivity.this).onUMEvent("kStoreEventKeyHotelListLocation", param);
                dropDownMenu.setTabText(1, item.getText());
                if (tabTextTv_1 != null){
                    tabTextTv_1.setTextColor(dropDownMenu.getTextSelectedColor());
                }
            }
        });

        // 设置价格
        // 对价格区间进行处理
        float maxPrice = 0f;
        String currencyType = mAppConfig.getCurrencyType();
        // TWD gives a slider maximum of 12000. MOP and HKD fall through to CNY and get 3000. Any
        // other currency leaves the maximum at 0.
        switch (currencyType){
            case "TWD":
                // 台湾 12000
                maxPrice = 12000f;
                break;
            case "MOP":
                // 澳门 3000
            case "HKD":
                // 香港 3000
            case "CNY":
                // 人民币 3000
                maxPrice = 3000f;
                break;
            default:
                break;
        }
        View starLevelSelectedView = hotelStarLevelSelectedView(maxPrice);
        List<View> popupViews = new ArrayList<View>();
        popupViews.add(listView);
        popupViews.add(mLocationListView);
        popupViews.add(starLevelSelectedView);
        String[] tabs = new String[]{
                getString(R.string.sort)
                , getString(R.string.location)
                , getString(R.string.price_star_tip)
        };
        // This call runs contentView, so the refresh layout, adapter and empty view are created
        // here, after the three popup panels.
        dropDownMenu.setDropDownMenu(Arrays.asList(tabs), popupViews, contentView());
        // The price and star panel is reset from the saved fields each time its tab opens. Slider
        // or tag changes that were not confirmed are dropped. The slider rules are reset only when
        // the currency's maximum differs from the current one. Switching any tab also closes the
        // date dialog.
        dropDownMenu.setmTabSwitchListener(index -> {
            KeyboardUtils.hideSoftInput(HotelListActivity.this);
            if (index == 2){
                FMEventUtils.getInstance(HotelListActivity.this).onUMEvent("kStoreEventKeyHotelListPriceAndLevel");
                float max = 0;
                String type_1 = mAppConfig.getCurrencyType();
                switch (type_1){
                    case "TWD":
                        // 台湾 12000
                        max = 12000f;
                        break;
                    case "MOP":
                        // 澳门 3000
                    case "HKD":
                        // 香港 3000
                    case "CNY":
                        // 人民币 3000
                        max = 3000f;
                        break;
                    default:
                        break;
                }
                if (priceRangeRsb.getMaxValue() != max){
                    priceRangeRsb.setRules(0f, max);
                }
                setPriceRange(priceRangeRsb, mMinPrice, mMaxPrice);
                setStarLevelSelectedPos(starTagFl, mStarLevelPos);
            }
            mHotelDateChooseDialog.dismiss();
        });
        // Restores the sort passed in the extras by firing the item click for that position. The
        // lambda ignores the view argument, so a row that is not laid out yet (null child) does no
        // harm.
        listView.performItemClick(listView.getChildAt(mSortType), mSortType, listView.getItemIdAtPosition(mSortType));
        if (!locations.isEmpty())
        {
            if (defaultLocationPosition != -1){
                mLocationListView.performItemClick(mLocationListView.getChildAt(defaultLocationPosition), defaultLocationPosition, mLocationListView.getItemIdAtPosition(defaultLocationPosition));
            }
        }
        // Rebuilds the label of tab 2 from the restored state: the names of the selected stars
        // other than id 0, then the price text. Here a max of 0 means unbounded. For example,
        // 200/0 gives "200以上", 0/800 gives "800以下" and 200/800 gives "200-800". The trailing comma
        // is cut off before display.
        StringBuffer sb = new StringBuffer();
        if (mStarLevelPos != null && !mStarLevelPos.isEmpty() && starTagFl != null){
            Set<Integer> integers = starTagFl.getSelectedList();

            if (integers != null){
                TagAdapter adapter1 = starTagFl.getAdapter();
                if (adapter1 != null){
                    Iterator<Integer> iterator = integers.iterator();
                    while (iterator.hasNext()){
                        Integer next_i = iterator.next();
                        Object item = adapter1.getItem(next_i);
                        if (item instanceof HotelStarDto){
                            HotelStarDto starsBean = (HotelStarDto) item;
                            if (starsBean.getId() != 0){
                                sb.append(starsBean.getName() + ",");
                            }
                        }
                    }
                }
            }
        }
        if (mMinPrice > 0 && mMaxPrice == 0){
            sb.append( "" + mMinPrice + "以上,");
        }else if (mMinPrice == 0 && mMaxPrice != 0){
            sb.append( "" + mMaxPrice + "以下,");
        }else if (mMinPrice > 0 && mMaxPrice != 0){
            sb.append( "" + mMinPrice + "-" + mMaxPrice + ",");
        }
        TextView tabTextTv_2 = dropDownMenu.getHeadTabText(2);
        if (!StringUtils.isTrimEmpty(sb.toString())){
            // 存在选项
            String substring = sb.substring(0, sb.length() - 1);
            if (tabTextTv_2 != null){
                tabTextTv_2.setText(substring);
                tabTextTv_2.setTextColor(dropDownMenu.getTextSelectedColor());
            }
        }else{
            // 不存在选项，恢复到初始状态
            if (tabTextTv_2 != null){
                tabTextTv_2.setText(getString(R.string.price_star_tip));
                tabTextTv_2.setTextColor(dropDownMenu.getTextUnselectedColor());
            }
        }
    }

    /**
     * Builds the panel for tab 2: a price slider whose label follows the drag, a star tag layout
     * backed by the presenter's data, and clear and confirm buttons. Only confirm copies the
     * choices into the fields and runs a query.
     */
    private View hotelStarLevelSelectedView(float maxPrice){
        View hotelPriceRangeView = LayoutInflater.from(this).inflate(R.layout.layout_hotel_price_star_choose, null);
        hotelPriceRangeView.setBackgroundColor(ContextCompat.getColor(this, R.color.background));

        starTagFl = hotelPriceRangeView.findViewById(R.id.star_tag_fl);
        TextView priceRangeTv = hotelPriceRangeView.findViewById(R.id.price_range_tv);
        priceRangeRsb = hotelPriceRangeView.findViewById(R.id.price_range_rsb);
        Button clearBtn = hotelPriceRangeView.findViewById(R.id.clear_btn);
        Button confirmBtn = hotelPriceRangeView.findViewById(R.id.confirm_btn);
        priceRangeRsb.setRules(0f, maxPrice);
        // Updates only the label while the slider moves. With a slider maximum of 3000: (0, 3000)
        // shows the infinite text, (500, 3000) shows currency + "500以上", (0, 1200) shows currency
        // + "1200以下", and (500, 1200) shows currency + "500-1200". The color starts at offset 2 of
        // the formatted string and runs to its end.
        priceRangeRsb.setOnRangeChangedListener((view, min, max) -> {
            int minPrice = Math.round(min);
            int maxPrice12 = Math.round(max);
            float seekMax = priceRangeRsb.getMaxValue();
            String priceStr = null;
            if (minPrice == 0 && maxPrice12 >= seekMax){
                priceStr = getString(R.string.infinite);
            }else if (minPrice > 0 && maxPrice12 >= seekMax){
                priceStr = mAppConfig.getCurrencyType() + minPrice + "以上";
            }else if (minPrice == 0 && maxPrice12 < seekMax){
                priceStr = mAppConfig.getCurrencyType() + maxPrice12 + "以下";
            }else if (minPrice > 0 && maxPrice12 < seekMax){
                priceStr = mAppConfig.getCurrencyType() + minPrice + "-" + maxPrice12;
            }
            String string = getString(R.string.price_range_tip, priceStr);
            SpannableStringBuilder priceBuilder = new SpannableStringBuilder(string);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary));
            priceBuilder.setSpan(colorSpan, 2, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceRangeTv.setText(priceBuilder);
        });

        // 获取星级List
        List<Parcelable> starLevelsDatas = mPresenter.getStarLevelsDatas();
        TagAdapter<Parcelable> tagAdapter = mPresenter.getTagAdapter(starLevelsDatas);
        starTagFl.setAdapter(tagAdapter);
        // Rebuilds both lists from scratch on every selection change. Positions are always
        // recorded, while ids are recorded only for items that are HotelStarDto.
        starTagFl.setOnSelectListener(selectedList -> {
            mStarLevelPos.clear();
            mStarLevelIds.clear();
            if (selectedList == null || selectedList.isEmpty()){
                return;
            }
            Iterator<Integer> iterator = selectedList.iterator();
            while (iterator.hasNext()){
                Integer index = iterator.next();
                Object item = tagAdapter.getItem(index);
                if (item instanceof HotelStarDto){
                    mStarLevelIds.add(((HotelStarDto) item).getId());
                }
                mStarLevelPos.add(index);
            }
        });

        // Position 0 works as the "any" tag and excludes all other tags. For example, tapping 3
        // while {0} is selected leaves {3}, and tapping 0 while {2, 3} are selected leaves {0}.
        // Returning false leaves the tag layout's own handling unchanged.
        starTagFl.setOnTagClickListener((view, position, parent) -> {
            if (view instanceof TagView){
                boolean checked = ((TagView) view).isChecked();

                if (position == 0 && checked){
                    // 点击任意
                    ArrayList<Integer> integers = new ArrayList<>();
                    integers.add(0);
                    setStarLevelSelectedPos(starTagFl, integers);
                }else if (position != 0 && checked){
                    Set<Integer> selectedList = starTagFl.getSelectedList();
                    ArrayList<Integer> integers = new ArrayList<>();
                    integers.addAll(selectedList);
                    int position2 = integers.indexOf(0);
                    if (position2 != -1){
                        integers.remove(position2);
                    }
                    setStarLevelSelectedPos(starTagFl, integers);
                }
            }
            return false;
        });

        // Resets the stars and moves the slider to the full range. It then clicks confirm, which
        // closes the menu, turns a max equal to the slider maximum into 0 and queries page 1.
        clearBtn.setOnClickListener(view -> {
            mStarLevelPos.clear();
            mStarLevelIds.clear();
            tagAdapter.setSelectedList();

            mMinPrice = 0;
            mMaxPrice = Math.round(priceRangeRsb.getMaxValue());
            setPriceRange(priceRangeRsb, mMinPrice, mMaxPrice);

            confirmBtn.performClick();
        });

        // Reads the selection from the tag layout rather than from the fields. The id 0 ("any")
        // goes into mStarLevelIds but is left out of the label. The price label compares against
        // the slider maximum before mMaxPrice is set to 0 further down, so this order of steps
        // must be kept.
        confirmBtn.setOnClickListener(view -> {
            dropDownMenu.closeMenu();
            StringBuffer sb = new StringBuffer();

            Set<Integer> selectedList = starTagFl.getSelectedList();
            if (selectedList != null){
                mStarLevelPos.clear();
                mStarLevelIds.clear();
                for (Integer position : selectedList){
                    Object item = tagAdapter.getItem(position);
                    if (item instanceof HotelStarDto){
                        HotelStarDto starsBean = (HotelStarDto) item;
                        if (starsBean.getId() != 0){
                            sb.append(starsBean.getName() + ",");
                        }
                        mStarLevelIds.add(starsBean.getId());
                    }
                    mStarLevelPos.add(position);
                }
            }

            float[] currentRange = priceRangeRsb.getCurrentRange();
            mMinPrice = Math.round(currentRange[0]);
            mMaxPrice = Math.round(currentRange[1]);

            float maxRageValue = priceRangeRsb.getMaxValue();
            if (mMinPrice > 0 && mMaxPrice >= maxRageValue){
                sb.append( "" + mMinPrice + "以上,");
            }else if (mMinPrice == 0 && mMaxPrice < maxRageValue){
                sb.append( "" + mMaxPrice + "以下,");
            }else if (mMinPrice > 0 && mMaxPrice < maxRageValue){
                sb.append( "" + mMinPrice + "-" + mMaxPrice + ",");
            }

            TextView tabTextTv_2 = dropDownMenu.getHeadTabText(2);
            if (!StringUtils.isTrimEmpty(sb.toString())){
                // 存在选项
                String substring = sb.substring(0, sb.length() - 1);
                if (tabTextTv_2 != null){
                    tabTextTv_2.setText(substring);
                    tabTextTv_2.setTextColor(dropDownMenu.getTextSelectedColor());
                }
            }else{
                // 不存在选项，恢复到初始状态
                if (tabTextTv_2 != null){
                    tabTextTv_2.setText(getString(R.string.price_star_tip));
                    tabTextTv_2.setTextColor(dropDownMenu.getTextUnselectedColor());
                }
            }

            // A maximum at or above the slider's top means no upper limit, which queryHotel and
            // finish express as 0. For example, (500, 3000) on a 3000 slider is sent as min 500,
            // max 0.
            if (mMaxPrice >= maxRageValue)
            {
                mMaxPrice = 0;
            }

            // 价格星级选择完成，查询数据
            queryHotel(true);
        });
        // Shows the price and star values that initData restored from the extras, so the panel
        // starts with the caller's filters.
        setPriceRange(priceRangeRsb, mMinPrice, mMaxPrice);
        setStarLevelSelectedPos(starTagFl, mStarLevelPos);
        return hotelPriceRangeView;
    }

    /**
     * When the list is not empty, mStarLevelPos is replaced by the given list itself, not a copy.
     * An empty or null list clears the tag selection but leaves mStarLevelPos as it was.
     */
    public void setStarLevelSelectedPos(TagFlowLayout starTagFl, ArrayList<Integer> starLevelPos){
        if (starTagFl == null){
            return;
        }
        TagAdapter tagFlowLayoutAdapter = starTagFl.getAdapter();
        if (tagFlowLayoutAdapter == null){
            return;
        }
        if (starLevelPos == null || starLevelPos.isEmpty()){
            tagFlowLayoutAdapter.setSelectedList();
        }else{
            mStarLevelPos = starLevelPos;
            tagFlowLayoutAdapter.setSelectedList(new HashSet<Integer>(starLevelPos));
        }
    }

    /**
     * Rounds and stores both values before the null check, so the fields change even when there is
     * no slider yet. A max of 0 is shown at the slider's top. When clear passes the slider
     * maximum, mMaxPrice holds that value until confirm turns it into 0.
     */
    public void setPriceRange(RangeSeekBar priceRangeRsb, float minPrice, float maxPrice){
        mMinPrice = Math.round(minPrice);
        mMaxPrice = Math.round(maxPrice);
        if (priceRangeRsb == null){
            return;
        }
        if (maxPrice == 0){
            priceRangeRsb.setValue(minPrice, priceRangeRsb.getMaxValue());
        }else{
            priceRangeRsb.setValue(minPrice, maxPrice);
        }
    }

    /**
     * isFirstLoad resets paging to page 1. Otherwise the page that onLoadmore already raised is
     * used. All filters come from the fields at call time, and destination -1 is sent as null.
     */
    private void queryHotel(boolean isFirstLoad){
        if (isFirstLoad){
            mPage = 1;
        }
        String wordsStr = keywordEt.getText().toString();
        if (mPresenter != null)
        {
            mPresenter.getHotelList(mPage, mPerPage, wordsStr, mStarLevelIds, mMinPrice, mMaxPrice
                    , mCheckInIsoTime, mCheckOutIsoTime, (mDestinationScenicSpotId == -1 ? null : mDestinationScenicSpotId), mSortType);
        }
    }

    /**
     * Ends both refresh states and allows paging again. Page 1 clears the adapter first so a new
     * search replaces the old results, while later pages append. The server count replaces
     * mTotalCount, which onLoadmore compares against.
     */
    @Override
    public void getHotelListSuccess(HotelListDto hotelListDto) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        smartRefreshLayout.setLoadmoreFinished(false);
        if (mPage == 1 && mHotelAdapter != null){
            mHotelAdapter.getData().clear();
            mHotelAdapter.notifyDataSetChanged();
        }
        if (hotelListDto != null){
            mTotalCount = hotelListDto.getCount();
            List<HotelDto> hotels = hotelListDto.getHotels();
            if (hotels != null && !hotels.isEmpty() && mHotelAdapter != null){
                for (HotelDto hotelsBean : hotels){
                    StoreMultipleItem storeMultipleItem = new StoreMultipleItem(10003, 1, hotelsBean);
                    mHotelAdapter.addData(storeMultipleItem);
                }
            }
        }
        showEmptyViewLogic();
    }

    /**
     * Lowers the page after a failed load-more so the next pull asks for the same page again. Page
     * 1 is never lowered. The empty view is re-evaluated before the warning toast.
     */
    @Override
    public void getHotelListFail(int errorCode, String msg) {
        if (mPage > 1)
            mPage--;
        showEmptyViewLogic();
        RxToast.warning(msg);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        smartRefreshLayout.setLoadmoreFinished(false);
    }

    /**
     * Hides the marquee when there are no messages. Otherwise it clears the old views and builds
     * one single-line TextView per message. The user name and booking text are plain, the room
     * count is red, and the hotel title is a clickable primary-colored span that opens the hotel
     * detail with the current dates.
     */
    @Override
    public void getHotelBarrageListSuccess(List<HotelBarrageDto> hotelBarrageDtos) {
        if (hotelBarrageDtos == null || hotelBarrageDtos.isEmpty()){
            horizontalMarqueeView.setVisibility(View.GONE);
            return;
        }
        horizontalMarqueeView.setVisibility(View.VISIBLE);
        horizontalMarqueeView.removeAllViews();
        horizontalMarqueeView.setViewMargin(ConvertUtils.dp2px(100));
        for (HotelBarrageDto hotelBarrageDto : hotelBarrageDtos){
            String userName = hotelBarrageDto.getUser_name();
            String action = getString(R.string.reserve);
            String sS = userName + action + "了";

            String roomCount = "" + hotelBarrageDto.getRoom_count();
            String roomCountStr = getString(R.string.room_counts, roomCount);

            String title = hotelBarrageDto.getTitle();
            TextView messageTv = new TextView(this);
            // LinkMovementMethod is needed for the ClickableSpan on the title to receive taps. The
            // transparent highlight color hides the pressed-state background.
            messageTv.setMovementMethod(LinkMovementMethod.getInstance());
            messageTv.setGravity(Gravity.CENTER_VERTICAL);
            messageTv.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            messageTv.setTextColor(ContextCompat.getColor(this, R.color.shallow_text_color));
            messageTv.setSingleLine(true);
            int msgPadding = ConvertUtils.dp2px(10);
            messageTv.setPadding(msgPadding, msgPadding, msgPadding, msgPadding);

            // With SpanUtils, each setForegroundColor or setClickSpan styles the text appended
            // just before it, so the red color covers only the room count and the click span and
            // primary color cover only the title.
            SpanUtils span = new SpanUtils().append(sS)
                    .append(roomCountStr)
                    .setForegroundColor(ContextCompat.getColor(this, R.color.red))
                    .append(title)
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            FMEventUtils.getInstance(HotelListActivity.this).onUMEvent("kStoreEventKeyHotelListBarrage");
                            int hotel_id = hotelBarrageDto.getHotel_id();
                            HotelDetailActivity.launchActivity(HotelListActivity.this, hotel_id, Integer.valueOf(startGroup), Integer.valueOf(startChild)
                                    , Integer.valueOf(endGroup), Integer.valueOf(endChild));
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Uses the link color without an underline. The foreground color span
                            // set after it decides the final text color.
                            ds.setColor(ds.linkColor);
                            ds.setUnderlineText(false);
                        }
                    })
                    .setForegroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            Spanned spannedString = span.create();
            messageTv.setText(spannedString);
            horizontalMarqueeView.addViewInQueue(messageTv);
        }
        horizontalMarqueeView.setScrollSpeed(10);
        horizontalMarqueeView.setScrollDirection(2);
        horizontalMarqueeView.startScroll();
    }

    /**
     * When connected with no items, shows the no-data image and text. The text is restyled from a
     * fixed offset of 11 to its end in a smaller size and another color. When connected with
     * items, hides the overlay. When offline, shows the no-network image and text even if items
     * are already loaded.
     */
    private void showEmptyViewLogic(){
        if (NetworkUtils.isConnected()){
            if (mHotelAdapter.getData().isEmpty()){
                noNetRoot.setVisibility(View.VISIBLE);
                GlideUtil.loadDefault(this, R.mipmap.error_data, noNetIv);

                String string = getString(R.string.hotel_search_null_tip);
                SpannableStringBuilder nullBuilder = new SpannableStringBuilder(string);
                AbsoluteSizeSpan nullSizeSpan = new AbsoluteSizeSpan(ConvertUtils.sp2px(12));
                nullBuilder.setSpan(nullSizeSpan, 11, string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.nav_text));
                nullBuilder.setSpan(colorSpan, 11, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                noNetContentTv.setText(nullBuilder);
            }else{
                noNetRoot.setVisibility(View.GONE);
            }
        }else{
            noNetRoot.setVisibility(View.VISIBLE);
            GlideUtil.loadDefault(this, R.mipmap.error_wifi, noNetIv);
            noNetContentTv.setText(getText(R.string.no_network_remind));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 103 with result 200 carries the query screen's choice. Type 1 sets the keyword.
        // Type 2 finds the location whose value matches the id and fires its item click so the tab
        // and selection update. Both types then query page 1, but the early returns in type 2 skip
        // that query.
        if (requestCode == 103 && resultCode == 200){
            if (data != null){
                int type = data.getIntExtra("type", 1);
                String keyWords = data.getStringExtra("key_words");
                int locationId = data.getIntExtra("location_id", -1);
                switch (type){
                    case 1:
                        keywordEt.setText(keyWords);
                        break;
                    case 2:
                        if (locationId == -1){
                            return;
                        }
                        mDestinationScenicSpotId = locationId;
                        if (mLocationListView == null){
                            return;
                        }
                        ListAdapter locationListAdapter = mLocationListView.getAdapter();
                        if (locationListAdapter == null){
                            return;
                        }
                        if(locationListAdapter instanceof DropdownListAdapter){
                            // 寻址
                            int position = -1;
                            for(int i = 0; i < locationListAdapter.getCount(); i ++){
                                DropdownListAdapter dropdownListAdapter = (DropdownListAdapter) locationListAdapter;
                                DropdownListItem item = dropdownListAdapter.getItem(i);
                                int value = item.getValue();
                                if (mDestinationScenicSpotId == value){
                                    position = i;
                                    break;
                                }
                            }
                            if (position != -1){
                                // A position is found only if some adapter item's value equals the
                                // returned id. If none matches, the id is still kept in
                                // mDestinationScenicSpotId, and the query below uses it.
                                mLocationListView.performItemClick(mLocationListView.getChildAt(position)
                                        , position, mLocationListView.getItemIdAtPosition(position));
                            }
                        }
                        break;
                }
                // 查询数据
                queryHotel(true);
            }
        }else if (requestCode == 100 && resultCode == 200){
            // Request 100 with result 200 returns date indices. The dialog is re-synced only when
            // at least one index changed, so an unchanged range does not reset the dialog.
            int start_group = data.getIntExtra("start_group", -1);
            int start_child = data.getIntExtra("start_child", -1);
            int end_group = data.getIntExtra("end_group", -1);
            int end_child = data.getIntExtra("end_child", -1);
            if (startGroup != start_group || startChild != start_child || endGroup != end_group || endChild != end_child){
                startGroup = start_group;
                startChild = start_child;
                endGroup = end_group;
                endChild = end_child;
                if (startChild == -1 || startGroup == -1 || endGroup == -1 || endChild == -1)
                {
                    mHotelDateChooseDialog.setDefaultSelect();
                }else{
                    mHotelDateChooseDialog.setRange(startGroup, startChild, endGroup, endChild);
                }
                mHotelDateChooseDialog.setSelectCallBack();
            }
        }
    }

    /**
     * Always returns the current filters under result code 200, whichever way the screen is
     * closed. This includes the date indices, the destination id, the star lists and the prices,
     * with max 0 meaning no upper limit, so a caller that started this screen with request 100 can
     * restore the same search.
     */
    @Override
    public void finish() {
        // 返回
        Intent intent = new Intent();
        // 日期
        intent.putExtra("start_group", startGroup);
        intent.putExtra("start_child", startChild);
        intent.putExtra("end_group", endGroup);
        intent.putExtra("end_child", endChild);
        // 目的地
        intent.putExtra("location_id", mDestinationScenicSpotId);
        // 搜索关键词
        String keywordString = "";
        // When a destination above 0 is selected, the returned keyword is the location tab's text
        // instead of the search box text.
        if (mDestinationScenicSpotId > 0){
            // 选择的目的地某一项，让关键词为目的地选择的关键词
            TextView locationTv = dropDownMenu.getHeadTabText(1);
            if (locationTv != null){
                keywordString = locationTv.getText().toString();
            }
        }else{
            keywordString = keywordEt.getText().toString();
        }
        intent.putExtra("key_words", keywordString);

        // 价格区间
        intent.putExtra("min_price", mMinPrice);
        intent.putExtra("max_price", mMaxPrice);
        // 星级
        intent.putIntegerArrayListExtra("star_level_id", mStarLevelIds);
        intent.putIntegerArrayListExtra("star_level_pos", mStarLevelPos);

        setResult(200, intent);
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The marquee exists only after contentView has run, so both lifecycle hooks check for
        // null before pausing or resuming its scrolling.
        if (horizontalMarqueeView != null){
            horizontalMarqueeView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (horizontalMarqueeView != null){
            horizontalMarqueeView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the unread listener added in initQY and detaches the presenter before the
        // base class is destroyed. The presenter field is cleared so the null checks elsewhere
        // skip it.
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, false);
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
