/*
 * Shows one hotel's detail page and lets the user pick stay dates, browse room rate plans, read
 * reviews, check coupons, and contact customer service. The activity collects the hotel id and
 * optional dates from its launch extras and hands most widget setup to the injected presenter. It
 * then fires four loads: coupons, hotel detail, reviews and extra detail. Each presenter callback
 * fills its own section, and the detail callback also switches the status layout between content,
 * empty and error. Network changes and the status layout's retry buttons re-run the same four
 * loads, and the scroll position fades the toolbar in over the banner.
 */
package com.talvedor.findmacau.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.ms.banner.Banner;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.ExpandableAdapter;
import com.talvedor.findmacau.data.remote.dto.CommodityReviewDto;
import com.talvedor.findmacau.data.remote.dto.CouponCenterDto;
import com.talvedor.findmacau.data.remote.dto.HotelExtraDetailDto;
import com.talvedor.findmacau.data.remote.dto.PhpHotelDetailDto;
import com.talvedor.findmacau.data.remote.dto.RatePlanBean;
import com.talvedor.findmacau.data.remote.dto.RoomTypeBean;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.main.adapter.ReviewMultipleItem;
import com.talvedor.findmacau.map.activity.PoiAroundSearchActivity;
import com.talvedor.findmacau.setting.CurrencySetActivity;
import com.talvedor.findmacau.store.contract.HotelDetailContract;
import com.talvedor.findmacau.store.presenter.HotelDetailPresenter;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.StatusBarUtil;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.widget.CustomScrollView;
import com.talvedor.findmacau.widget.barrage.BarrageAnimationLayout;
import com.talvedor.findmacau.widget.hoteldateselected.HotelDateChooseDialog;
import com.talvedor.findmacau.widget.imagewatcher.ImageWatcherHelper;
import com.talvedor.findmacau.widget.multiplestatuslayout.MultipleStatusLayoutManager;
import com.vondear.rxtools.view.RxToast;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 酒店详情页
 */
public class HotelDetailActivity extends BaseActivity implements HotelDetailContract.View {

    /**
     * Injected in init before anything else uses it; every presenter call below goes through this
     * field, and attchView links it back to this view.
     */
    @Inject
    HotelDetailPresenter mPresenter;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.toolbar)
    ConstraintLayout toolBar;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.customer_service_iv)
    ImageView customerServiceIv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.divide)
    View divide;
    @BindView(R.id.scrollview)
    CustomScrollView scrollView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.cn_name_tv)
    TextView cnNameTv;
    @BindView(R.id.en_name_tv)
    TextView enNameTv;
    @BindView(R.id.star_rating_bar)
    MaterialRatingBar starRatingBar;
    @BindView(R.id.sold_count_tv)
    TextView soldCountTv;
    @BindView(R.id.introduce_tv)
    TextView introduceTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    /**
     * Holds the coupon labels and opens the coupon dialog when tapped; the labels themselves are
     * drawn by the presenter into flexboxLayout.
     */
    @BindView(R.id.labels_ll)
    LinearLayout labelsLl;
    //日历
    @BindView(R.id.check_in_date_tv)
    TextView checkInDateTv;
    @BindView(R.id.check_out_date_tv)
    TextView checkOutDateTv;
    @BindView(R.id.nights_tv)
    TextView nightsTv;
    //房型列表
    @BindView(R.id.hotel_room_rlv)
    RecyclerView hotelRoomRlv;
    //评论列表
    @BindView(R.id.review_rlv)
    RecyclerView reviewRlv;
    //酒店政策
    @BindView(R.id.hotel_policy_ll)
    LinearLayout hotelPolicyLl;
    @BindView(R.id.hotel_policy_group)
    Group hotelPolicyGroup;
    //货币变更
    @BindView(R.id.cut_currency_tv)
    TextView changeCurrencyTv;
    //未读消息
    @BindView(R.id.un_read_tv)
    TextView unReadTv;
    //Banner轮播指示器
    @BindView(R.id.indicator_tv)
    TextView indicatorTv;
    //设施
    @BindView(R.id.hotel_facilities_ll)
    LinearLayout hotelFacilitiesLl;
    @BindView(R.id.status)
    View status;
    //评分
    TextView averageSatisfactionTv;
    TextView averageSanitationTv;
    TextView averageServeTv;
    TextView averageFacilityTv;
    TextView averageEnvironmentTv;
    @BindView(R.id.flexbox_layout)
    FlexboxLayout flexboxLayout;

    /**
     * Built in initView from the status view; it decides whether loading, content, empty, error or
     * no-network state is shown, and its retry listeners call retryLoadData.
     */
    private MultipleStatusLayoutManager statusLayoutManager;
    /**
     * Taken from the launch extras in initData and then replaced with the id returned by the
     * detail response, so later reloads use the server's id.
     */
    private int mHotelId;
    /**
     * Last hotel detail received; null until the first success, which is why the address and
     * customer service handlers check it.
     */
    private PhpHotelDetailDto mHotelDetailDto;
    /**
     * Holds the share model used by the share button and copied into the detail object before
     * opening customer service.
     */
    private HotelExtraDetailDto mHotelExtraDetailDto;
    private ImageWatcherHelper<String> mIwHelper;
    private UnreadCountChangeListener mUnreadCountListener;
    //优惠券列表
    private List<CouponCenterDto.PromotionsBean> promotionsBeanList;
    @BindView(R.id.barrage)
    BarrageAnimationLayout barrage;

    /**
     * Launches the page with calendar group/child positions for the date picker; each null
     * position is stored as -1 so initData can read it back with the same -1 default.
     */
    public static void launchActivity(Context context, int hotelId, Integer startGroup, Integer startChild, Integer endGroup, Integer endChild) {
        Intent intent = new Intent();
        intent.setClass(context, HotelDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("hotel_id", hotelId);
        bundle.putInt("startGroup", startGroup == null ? -1 : startGroup);
        bundle.putInt("startChild", startChild == null ? -1 : startChild);
        bundle.putInt("endGroup", endGroup == null ? -1 : endGroup);
        bundle.putInt("endChild", endChild == null ? -1 : endChild);
        intent.putExtras(bundle);
        // When started from an activity the page is opened for a result with request code 100, so
        // the caller can read what finish sets via the presenter; any other context just starts
        // it.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 100);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Launches the page with ISO timestamps instead of calendar positions; blank strings are not
     * stored, so initData falls back to an empty string for them.
     */
    public static void launchActivity(Context context, int hotelId, String startTime, String endTime) {
        Intent intent = new Intent();
        intent.setClass(context, HotelDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("hotel_id", hotelId);

        if (!StringUtils.isTrimEmpty(startTime)) bundle.putString("selected_start_isotime", startTime);
        if(!StringUtils.isTrimEmpty(endTime)) bundle.putString("selected_end_isotime", endTime);

        intent.putExtras(bundle);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 100);
        } else {
            context.startActivity(intent);
        }
    }

    @OnClick({R.id.share_iv, R.id.customer_service_iv, R.id.cut_currency_tv, R.id.check_date_cl,
        R.id.address_tv, R.id.back_iv, R.id.labels_ll})
    public void onViewClicked(View view) {
        // The see_more case is not in the annotation list; it is reached because getFooterView
        // wires the footer text view straight to this method.
        switch (view.getId()) {
            case R.id.share_iv:
                // Sharing needs the extra detail response, since the share model comes from it;
                // before it loads the tap does nothing.
                if(mPresenter != null && mHotelExtraDetailDto != null) {
                    mPresenter.share(mHotelExtraDetailDto.getShare_model());
                    FMEventUtils.getInstance(this).onUMEvent("kStoreEventKeyHotelDetailShare");
                }
                break;
            case R.id.customer_service_iv:
                if(mPresenter != null) {
                    // Copies the share model onto the detail object so the customer service
                    // session receives both; the detail may still be null here and is passed as
                    // is.
                    if(mHotelDetailDto != null && mHotelExtraDetailDto != null) mHotelDetailDto.setShare_model(mHotelExtraDetailDto.getShare_model());
                    mPresenter.openCustomerService(mHotelDetailDto);
                    FMEventUtils.getInstance(this).onUMEvent("kStoreEventKeyHotelDetailCustomer");
                }
                break;
            case R.id.cut_currency_tv:
                CurrencySetActivity.launchActivity(this);
                FMEventUtils.getInstance(this).onUMEvent("kStoreEventKeyHotelDetailChangeCurrency");
                break;
            case R.id.see_more:
                CommodityReviewsActivity.launchActivity(this, mHotelId, 2);
                break;
            case R.id.check_date_cl:
                if(mPresenter != null) {
                    mPresenter.showHotelDateChooseDialog();
                }
                break;
            case R.id.address_tv:
                // The map screen needs the hotel detail object, so taps before the detail loads
                // are ignored and no event is logged.
                if(mHotelDetailDto == null) {
                    return;
                }
                PoiAroundSearchActivity.launchActivity(this, mHotelDetailDto, 8);
                FMEventUtils.getInstance(this).onUMEvent("kStoreEventKeyHotelDetailAddress");
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.labels_ll:
                if(mPresenter != null) {
                    mPresenter.showCommodityCouponsDialog(promotionsBeanList);
                }
                break;
        }
    }

    /**
     * Order matters: injection must precede attchView, initData must set mHotelId before initView
     * hands it to the room list, and retryLoadData runs last because its responses use
     * statusLayoutManager created in initView.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        this.setStatisticPagePathId(20011);
        getActivityComponent().inject(this);
        mPresenter.attchView(this);
        adaptiveVirtualKeyboard(true);
        initData();
        initView();
        initQY();
        retryLoadData();
    }

    private void initQY() {
        // Keeps the listener in a field so onDestroy can unregister the same instance.
        mUnreadCountListener = count -> updateUnreadCount(count);
        // The initial count is read right after registering so the badge is correct before the
        // first change event arrives.
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, true);
        updateUnreadCount(Unicorn.getUnreadCount());
    }

    /**
     * Hides the badge for zero or negative counts and caps the text at "99+"; for example 120
     * shows "99+", 7 shows "7", and 0 hides it without changing its text.
     */
    public void updateUnreadCount(final int count) {
        FMUiUtils.setVisibility(unReadTv, count > 0 ? View.VISIBLE : View.GONE);
        if(count > 99) {
            unReadTv.setText("99+");
        } else if(count > 0) {
            unReadTv.setText(String.valueOf(count));
        }
    }

    private void initView() {
        // The presenter sets up the expandable room list, the image viewer and the review list;
        // the review list uses the image watcher, so mIwHelper is created first.
        mPresenter.initRoomRecyclerView(hotelRoomRlv, titleTv, mHotelId);
        mIwHelper = mPresenter.initImageWatcher();
        mPresenter.initReviewRecyclerView(reviewRlv, mIwHelper);

        Drawable addressDrawable = ContextCompat.getDrawable(this, R.drawable.commodity_detail_location);
        // The location icon is sized 60x60 px and the tinted right arrow 24x39 px;
        // setCompoundDrawables needs explicit bounds or nothing is drawn.
        addressDrawable.setBounds(0, 0, 60, 60);
        Drawable arrowDrawable = DrawableUtil.tintDrawable(this, R.drawable.fragmentation_ic_right, R.color.colorPrimary);
        arrowDrawable.setBounds(0, 0, 24, 39);
        addressTv.setCompoundDrawables(addressDrawable, null, arrowDrawable, null);

        // Pushes the toolbar down by the status bar height so it sits below the transparent status
        // bar instead of under it.
        ConstraintSet set = new ConstraintSet();
        set.clone(root);
        set.connect(toolBar.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, StatusBarUtil.getStatusBarHeight(this));
        set.applyTo(root);
        setToolBarIcon(true);

        // mutate gives these views their own drawable state, so zeroing the alpha does not change
        // other views sharing the same background; the page starts with an invisible toolbar over
        // the banner.
        toolBar.getBackground().mutate().setAlpha(0);
        divide.getBackground().mutate().setAlpha(0);
        titleTv.setAlpha(0f);

        scrollView.setScrollChangedListener(new CustomScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY) {
                // Alpha runs from 0 to 255 as the user scrolls through the banner height; for
                // example with a 600 px banner and y = 150 the ratio is 0.25 and the alpha is
                // 63.75, cast to 63.
                float alpha = 0f;
                if (y <= 0) {   //处于头部位置
                    // At the top the status bar is transparent and the white toolbar icons are
                    // used so they show over the banner image.
                    StatusBarUtil.setTransparent(HotelDetailActivity.this);
                    setToolBarIcon(true);
                    alpha = 0f;
                } else if (y > 0 && y <= banner.getHeight()) {    //滑过了头部位置 但是未处于底部位置
                    float ratio = (float)y / (float) banner.getHeight();    //0-1
                    alpha = 255 * ratio;    //0 - 255
                    // Blends the status bar color from transparent toward statusBarColor by the
                    // same ratio used for the toolbar alpha.
                    int color = FMUiUtils.getCurrentColorBySystem(ratio, ContextCompat.getColor(HotelDetailActivity.this, R.color.transparent), ContextCompat.getColor(HotelDetailActivity.this, R.color.statusBarColor));
                    StatusBarUtil.setColor(HotelDetailActivity.this, color, 0);
                    setToolBarIcon(true);
                } else {
                    // Past the banner everything is fully opaque and the toolbar switches to the
                    // blue icons.
                    alpha = 255;
                    int color = ContextCompat.getColor(HotelDetailActivity.this, R.color.statusBarColor);
                    StatusBarUtil.setColor(HotelDetailActivity.this, color, 0);
                    setToolBarIcon(false);
                }

                // The same alpha is applied to the toolbar background, the divider and the title,
                // so all three fade together.
                Drawable background = toolBar.getBackground().mutate();
                background.setAlpha((int)alpha);
                divide.getBackground().mutate().setAlpha((int)alpha);
                titleTv.setAlpha(alpha);
            }

            @Override
            public void onScrolledPosition(int y) {

            }
        });

        // The error, no-network and empty listeners all do the same thing: show loading and re-run
        // the four loads.
        statusLayoutManager = MultipleStatusLayoutManager.generate(status);
        statusLayoutManager.setErrorListener(v -> {
            if(statusLayoutManager != null) {
                statusLayoutManager.showLoading();
                retryLoadData();
            }
        });

        statusLayoutManager.setNoNetworkListener(v -> {
            if(statusLayoutManager != null) {
                statusLayoutManager.showLoading();
                retryLoadData();
            }
        });

        statusLayoutManager.setEmptyListener(v -> {
            if(statusLayoutManager != null) {
                statusLayoutManager.showLoading();
                retryLoadData();
            }
        });
    }

    /**
     * The four requests are issued together and each result arrives through its own callback, so
     * sections can fill in any order.
     */
    private void retryLoadData() {
        if(mPresenter != null) {
            // Asks for coupon page 1 with up to 100 entries for this hotel.
            mPresenter.getCommodityDetaiCoupons(1, 100, mHotelId);
            mPresenter.getHotelDetail(mHotelId);
            mPresenter.getCommodityReviewList(mHotelId);
            mPresenter.getHotelExtraDetail(mHotelId);
        }
    }

    /**
     * 设置标题栏按钮的状态图标
     * @param status true - 没滑动的状态下的图标   false - 滑动状态下的图标
     */
    private void setToolBarIcon(boolean status) {
        // Comparing constant states skips the swap when the icons are already in the wanted set,
        // since this runs on every scroll event.
        if(status) {
            if(!backIv.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.white_back).getConstantState())) {
                // The white and blue icon sets use different scale types and paddings (8 dp/7 dp
                // vs 10 dp/4 dp) so both sets appear at a similar size.
                backIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                backIv.setPadding(ConvertUtils.dp2px(8), ConvertUtils.dp2px(8), ConvertUtils.dp2px(8), ConvertUtils.dp2px(8));
                backIv.setImageResource(R.drawable.white_back);
                customerServiceIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                customerServiceIv.setPadding(ConvertUtils.dp2px(7), ConvertUtils.dp2px(7), ConvertUtils.dp2px(7), ConvertUtils.dp2px(7));
                customerServiceIv.setImageResource(R.drawable.white_custom_service);
                shareIv.setImageResource(R.drawable.white_share);
            }
        } else {
            if(!backIv.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.blue_back).getConstantState())) {
                backIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                backIv.setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10));
                backIv.setImageResource(R.drawable.blue_back);
                customerServiceIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                customerServiceIv.setPadding(ConvertUtils.dp2px(4), ConvertUtils.dp2px(4), ConvertUtils.dp2px(4), ConvertUtils.dp2px(4));
                customerServiceIv.setImageResource(R.drawable.customer_service);
                shareIv.setImageResource(R.drawable.blue_share);
            }
        }
    }

    /**
     * Reads the launch extras, converts any ISO times to yyyy-MM-dd, and hands the dates to the
     * presenter's date dialog; with no extras mHotelId stays 0 and the dialog is not set up.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        mHotelId = bundle.getInt("hotel_id");
        // -1 means no calendar position was passed, which matches what launchActivity stores for
        // null.
        int startGroup = bundle.getInt("startGroup", -1);
        int startChild = bundle.getInt("startChild", -1);
        int endGroup = bundle.getInt("endGroup", -1);
        int endChild = bundle.getInt("endChild", -1);
        String startTime = bundle.getString("selected_start_isotime", "");
        String endTime = bundle.getString("selected_end_isotime", "");

        //开始时间isotime字符串转换为显示用的时间字符串
        if (!StringUtils.isTrimEmpty(startTime)) {
            // The input must match the ISO pattern with milliseconds and a Z suffix; only blank
            // strings skip the conversion.
            startTime = TimeUtils.getNewTime(startTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd");
        }

        //结束时间isotime字符串转换为显示用的时间字符串
        if(!StringUtils.isTrimEmpty(endTime)) {
            endTime = TimeUtils.getNewTime(endTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd");
        }

        // The callback passed here runs each time the user confirms dates in the dialog and
        // rewrites the date and night labels.
        if(mPresenter != null) {
            mPresenter.initHotelDateChooseDialog(startGroup, startChild, endGroup, endChild, startTime, endTime,
                    (data, startGroup1, startChild1, endGroup1, endChild1) -> {
                        //选择完成 根据选择的结果更新当前界面
                        String inDate = data.get(startGroup1).getList().get(startChild1).getDate();
                        // The group index picks a block of days and the child index picks a day
                        // within it, for both the check-in and the check-out date.
                        String outDate = data.get(endGroup1).getList().get(endChild1).getDate();
                        // The night count is derived from the check-out date minus the check-in
                        // date as computed by TimeUtils.getTwoDay.
                        int nights = TimeUtils.getTwoDay(outDate, inDate);
                        nightsTv.setText(nights + "晚");
                        //指定时间格式
                        String SPECIFIED_TIME_FORMAT = "yyyy-MM-dd";
                        //格式化日期
                        String inDateStr = HotelDateChooseDialog.formatDate(inDate);
                        // Both dates are formatted into the yyyy-MM-dd form that the weekday
                        // lookup and the later reformat expect.
                        String outDateStr = HotelDateChooseDialog.formatDate(outDate);
                        //根据日期获取周几
                        String weekOfInDate = ""+TimeUtils.getWeekOfDate(this, inDateStr);
                        try {
                            // Replaces the weekday with the "today" string when check-in is today;
                            // if parsing fails the weekday is kept.
                            if (TimeUtils.isToday(inDateStr)) {
                                weekOfInDate = getString(R.string.today);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String weekOfOutDate = ""+TimeUtils.getWeekOfDate(this, outDateStr);

                        inDateStr = TimeUtils.getNewTime(inDateStr, SPECIFIED_TIME_FORMAT, "MM月dd日");
                        String desc1 = inDateStr + weekOfInDate;
                        SpannableStringBuilder style1 = new SpannableStringBuilder(desc1);
                        AbsoluteSizeSpan span = new AbsoluteSizeSpan(ConvertUtils.sp2px(12));
                        // The 12 sp size is applied only to the weekday suffix: the span starts at
                        // the end of the month-day part and runs to the end of the text.
                        style1.setSpan(span, inDateStr.length(), desc1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        outDateStr = TimeUtils.getNewTime(outDateStr, SPECIFIED_TIME_FORMAT, "MM月dd日");
                        String desc2 = outDateStr + weekOfOutDate;
                        SpannableStringBuilder style2= new SpannableStringBuilder(desc2);
                        // The same span object is attached to the check-out text as well, giving
                        // both labels the same small weekday suffix.
                        style2.setSpan(span, outDateStr.length(), desc2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        checkInDateTv.setText(style1);
                        checkOutDateTv.setText(style2);

                        // New dates change availability, so coupons and hotel detail (with its
                        // room prices) are reloaded; reviews and extra detail are not.
                        if (mPresenter != null) {
                            //获取商品优惠券信息
                            mPresenter.getCommodityDetaiCoupons(1, 100, mHotelId);
                            mPresenter.getHotelDetail(mHotelId);
                        }

                    });
        }

    }

    //酒店详情获取成功
    @Override
    public void getHotelDetailSuccess(PhpHotelDetailDto dto) {
        // The field is set before the null check, so a null response also clears the cached detail
        // used by the address and customer service handlers.
        mHotelDetailDto = dto;
        if (dto != null) {
            if (mHotelDetailDto == null) {
                statusLayoutManager.showEmpty();
                return;
            }

            statusLayoutManager.showContent();
            // From here on reloads use the id the server returned.
            mHotelId = mHotelDetailDto.getId();
            String cnName = StringUtils.isTrimEmpty(dto.getName()) ? "" : dto.getName();
            String enName = StringUtils.isTrimEmpty(dto.getName_en()) ? "" : dto.getName_en();
            // The toolbar title joins the two names with no separator, while the name views show
            // each name separately.
            String title = cnName + enName;
            titleTv.setText(title);
            cnNameTv.setText(cnName);
            enNameTv.setText(enName);
            String introduceStr =  StringUtils.isTrimEmpty(dto.getIntroduce_short()) ? "" : dto.getIntroduce_short();
            // The short introduction is treated as HTML, so tags in it are rendered rather than
            // shown as text.
            introduceTv.setText(Html.fromHtml(introduceStr));

            List<String> photos = dto.getPhotos();
            mPresenter.setBannerData(banner, indicatorTv, photos);
            int start_level = dto.getStart_level();
            // The star count and the rating both come from start_level, so the bar shows exactly
            // that many filled stars and is display-only.
            starRatingBar.setNumStars(start_level);
            starRatingBar.setRating(start_level);
            starRatingBar.setIsIndicator(true);
            int sold_count = dto.getSold_count_total();
            soldCountTv.setText(getString(R.string.sold_count, sold_count + ""));
            String address = StringUtils.isTrimEmpty(dto.getAddress()) ? "" : dto.getAddress();
            addressTv.setText(address);

            List<RoomTypeBean> roomTypeBeans = dto.getRoom_type_list();
            RecyclerView.Adapter adapter = hotelRoomRlv.getAdapter();
            // The list is cleared and rebuilt on every detail load, so picking new dates does not
            // stack duplicate room rows.
            if(adapter instanceof ExpandableAdapter) {
                ExpandableAdapter expandableAdapter = (ExpandableAdapter) adapter;
                expandableAdapter.getData().clear();
                //填充房型列表
                if(roomTypeBeans != null && !roomTypeBeans.isEmpty()){
                    for (RoomTypeBean roomTypeBean : roomTypeBeans){
                        List<RatePlanBean> ratePlanBeans = roomTypeBean.getRate_plan_list();
                        //将这个价格列表添加进二级列表数据源中
                        if (ratePlanBeans != null && !ratePlanBeans.isEmpty()){
                            for (RatePlanBean ratePlanBean : ratePlanBeans){
                                // Each rate plan is attached as a child of its room type before
                                // the room type is added, so the expandable adapter sees complete
                                // groups.
                                roomTypeBean.addSubItem(ratePlanBean);
                            }
                        }
                        //二级列表填充完毕后，再将一级列表进行填充
                        expandableAdapter.addData(roomTypeBean);
                    }
                } else {
                    // With no room types the cleared list only needs a refresh; when rows are
                    // added, addData handles the refresh itself.
                    adapter.notifyDataSetChanged();
                }
            }

            // The policy area is rebuilt from scratch each time; titles and texts are built as
            // parallel lists where index i of each forms one node.
            hotelPolicyLl.removeAllViews();
            List<String> titles = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            //入住时间
            titles.add(getString(R.string.in_out_time));
            // Check-in and check-out hours get ":00" appended, so a value of 14 shows as "14:00".
            String checkTime = getString(R.string.check_in_time2, dto.getCheck_in_time() + ":00") + "  " + getString(R.string.check_out_time2, dto.getCheck_out_time() + ":00");
            texts.add(checkTime);
            //酒店提示
            String reminder = dto.getReminder();
            // The hotel tip row appears only when the reminder is not blank.
            if(!StringUtils.isTrimEmpty(reminder)) {
                titles.add(getString(R.string.hotel_tip));
                texts.add(reminder);
            }

            int pet = dto.getPet();
            titles.add(getString(R.string.pet));
            // A pet value of 0 uses the no-pets text and 1 uses the pets-allowed text.
            if(pet == 0) {
                texts.add(getString(R.string.not_carry_pet_tip));
            } else if(pet == 1) {
                texts.add(getString(R.string.carry_pet_tip));
            }

            if(mPresenter != null) {
                mPresenter.addNodeText(hotelPolicyLl, titles, texts);
            }

            // Accepted credit cards are not part of the parallel lists; they get a dotted title
            // and a wrapping flex grid added after the policy nodes.
            List<String> creditCards = dto.getCredit_cards();
            if(creditCards != null && !creditCards.isEmpty()) {
                TextView titleTv = new TextView(HotelDetailActivity.this);
                titleTv.setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), 0, 0);
                titleTv.setText(R.string.accept_credit_card);
                titleTv.setTextColor(ContextCompat.getColor(HotelDetailActivity.this, R.color.shallow_text_color));
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                Drawable drawable = ContextCompat.getDrawable(HotelDetailActivity.this, R.drawable.circle_point);
                drawable.setBounds(0, 0, 10, 10);
                titleTv.setCompoundDrawables(drawable, null, null, null);
                titleTv.setCompoundDrawablePadding(ConvertUtils.dp2px(6));
                hotelPolicyLl.addView(titleTv);

                FlexboxLayout layout = new FlexboxLayout(HotelDetailActivity.this);
                // The grid is the screen width minus 30 dp, shifted 20 dp from the start.
                LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30), ViewGroup.LayoutParams.WRAP_CONTENT);
                flParams.setMarginStart(ConvertUtils.dp2px(20));
                layout.setLayoutParams(flParams);
                layout.setAlignItems(AlignItems.FLEX_START);
                layout.setFlexDirection(FlexDirection.ROW);
                layout.setFlexWrap(FlexWrap.WRAP);
                layout.setJustifyContent(JustifyContent.FLEX_START);

                for(int i = 0; i < creditCards.size(); i++) {
                    String creditCard = creditCards.get(i);
                    TextView creditCardTv = new TextView(HotelDetailActivity.this);
                    creditCardTv.setGravity(Gravity.CENTER_VERTICAL);
                    creditCardTv.setTextColor(ContextCompat.getColor(HotelDetailActivity.this, R.color.shallow_text_color));
                    creditCardTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    creditCardTv.setText(creditCard);
                    //两列排布
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(45)) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Even indexes start a row with no left margin; odd indexes get a 10 dp gap
                    // from their neighbor, and every cell has a 5 dp bottom margin.
                    if(i % 2 == 0) {
                        params.setMargins(0, 0, 0, ConvertUtils.dp2px(5));
                    } else {
                        params.setMargins(ConvertUtils.dp2px(10), 0, 0, ConvertUtils.dp2px(5));
                    }
                    layout.addView(creditCardTv, params);
                }

                hotelPolicyLl.addView(layout);
            }

            // Fresh lists for the facility section; each non-blank field adds one title/text pair,
            // in the fixed order below.
            titles = new ArrayList<>();
            texts = new ArrayList<>();
            String hotel_general_facilities = dto.getHotel_general_facilities();
            if(!StringUtils.isTrimEmpty(hotel_general_facilities)) {
                titles.add(getString(R.string.general_facilities));
                texts.add(hotel_general_facilities == null ? "" : hotel_general_facilities);
            }

            String activity_facilities = dto.getActivity_facilities();
            if(!StringUtils.isTrimEmpty(activity_facilities)) {
                titles.add(getString(R.string.activity_facilities));
                texts.add(activity_facilities == null ? "" : activity_facilities);
            }

            String service_items = dto.getService_items();
            if(!StringUtils.isTrimEmpty(service_items)) {
                titles.add(getString(R.string.service_items));
                texts.add(service_items == null ? "" : service_items);
            }

            String room_facilities = dto.getRoom_facilities();
            if(!StringUtils.isTrimEmpty(room_facilities)) {
                titles.add(getString(R.string.room_facilities));
                texts.add(room_facilities == null ? "" : room_facilities);
            }

            String peripheralCasino = dto.getPeripheralCasino();
            if(!StringUtils.isTrimEmpty(peripheralCasino)) {
                titles.add(getString(R.string.circum_recreation));
                texts.add(peripheralCasino == null ? "" : peripheralCasino);
            }

            String peripheral_canteen = dto.getPeripheral_canteen();
            if(!StringUtils.isTrimEmpty(peripheral_canteen)) {
                titles.add(getString(R.string.peripheral_canteen));
                texts.add(peripheral_canteen == null ? "" : peripheral_canteen);
            }

            String peripheral_shopping = dto.getPeripheral_shopping();
            if(!StringUtils.isTrimEmpty(peripheral_shopping)) {
                titles.add(getString(R.string.peripheral_shopping));
                texts.add(peripheral_shopping == null ? "" : peripheral_shopping);
            }

            String peripheral_scenic = dto.getPeripheral_scenic();
            if(!StringUtils.isTrimEmpty(peripheral_scenic)) {
                titles.add(getString(R.string.peripheral_scenic));
                texts.add(peripheral_scenic == null ? "" : peripheral_scenic);
            }

            // Unlike the policy call above, this call is not guarded by a null check on the
            // presenter.
            mPresenter.addNodeText(hotelFacilitiesLl, titles, texts);
        } else {
            // A null detail clears the title and shows the empty state, whose listener retries all
            // four loads.
            titleTv.setText("");
            statusLayoutManager.showEmpty();
        }
    }

    //获取酒店详情失败
    @Override
    public void getHotelDetailFail(int page, String errorMsg) {
        // The page value from the failure is passed through to the error state.
        RxToast.warning(errorMsg);
        titleTv.setText("");
        statusLayoutManager.showError(page);
    }

    /**
     * 获取评论数据成功
     */
    @Override
    public void getCommodityReviewListSuccess(CommodityReviewDto data) {
        // Without review data the list is hidden and the header ratings keep their previous text.
        if(data == null) {
            reviewRlv.setVisibility(View.GONE);
            return;
        }

        float avgSatisfaction = data.getSatisfaction_rating();
        float avgSanitation = data.getHygiene_rating();
        float avgServe = data.getService_rating();
        float avgFacility = data.getFacilities_rating();
        float avgEnvironment = data.getEnvironment_rating();

        // Each average is rounded to one decimal place; for example 4.26 becomes round(42.6) = 43,
        // then 4.3.
        avgSatisfaction = Math.round(avgSatisfaction * 10) / (float) 10;
        avgSanitation = Math.round(avgSanitation * 10) / (float) 10;
        avgServe = Math.round(avgServe * 10) / (float) 10;
        avgFacility = Math.round(avgFacility * 10) / (float) 10;
        avgEnvironment = Math.round(avgEnvironment * 10) / (float) 10;

        String str = "";
        // The overall score picks a tip by band: 0–1, (1,2], (2,3], (3,4] or (4,5], so 4.3 uses
        // rating_tip_five; a score outside 0–5 leaves the text empty.
        if(avgSatisfaction >= 0 && avgSatisfaction <= 1) {
            str = avgSatisfaction + "分—" + getString(R.string.rating_tip_one);
        } else if(avgSatisfaction > 1 && avgSatisfaction <= 2) {
            str = avgSatisfaction + "分—" + getString(R.string.rating_tip_two);
        } else if(avgSatisfaction > 2 && avgSatisfaction <= 3) {
            str = avgSatisfaction + "分—" + getString(R.string.rating_tip_three);
        } else if(avgSatisfaction > 3 && avgSatisfaction <= 4) {
            str = avgSatisfaction + "分—" + getString(R.string.rating_tip_four);
        } else if(avgSatisfaction > 4 && avgSatisfaction <= 5) {
            str = avgSatisfaction + "分—" + getString(R.string.rating_tip_five);
        }

        averageSatisfactionTv.setText(str);
        // The other four scores are shown as their label followed by the rounded number.
        averageSanitationTv.setText(getString(R.string.sanitation) + avgSanitation);
        averageServeTv.setText(getString(R.string.serve) + avgServe);
        averageFacilityTv.setText(getString(R.string.facility) + avgFacility);
        averageEnvironmentTv.setText(getString(R.string.environment) + avgEnvironment);

        List<CommodityReviewDto.CommodityReviewBean> data1 = data.getReview_list();
        // The list is hidden when there are no reviews, but the header scores set above stay as
        // they are.
        if(data1 == null || data1.isEmpty()) {
            reviewRlv.setVisibility(View.GONE);
            return;
        }

        reviewRlv.setVisibility(View.VISIBLE);
        // The cast assumes the presenter installed a ReviewAdapter on this list in initView.
        ReviewAdapter adapter = (ReviewAdapter) reviewRlv.getAdapter();
        adapter.getData().clear();
        // Only the first review is shown; with 3 reviews size becomes 1, and the rest are left to
        // the reviews page.
        int size = data1.size() > 1 ? 1 : data1.size();
        for (int i = 0; i < size; i++) {
            CommodityReviewDto.CommodityReviewBean bean = data1.get(i);
            ReviewMultipleItem item = new ReviewMultipleItem(10004, 1, bean);
            adapter.addData(item);
        }

        // The "see more" footer appears only when there is more than one review; otherwise any
        // earlier footer is removed so it does not linger after a reload.
        if(data1.size() > 1) {
            adapter.setFooterView(getFooterView());
        } else {
            adapter.removeAllFooterView();
        }

    }

    /**
     * 获取评论数据失败
     */
    @Override
    public void getCommodityReviewListFail(int page, String errorMsg) {
        // A failed review load hides the whole list and shows the error as a toast.
        reviewRlv.setVisibility(View.GONE);
        RxToast.warning(errorMsg);
    }

    /**
     * 获取酒店详情扩展
     */
    @Override
    public void getHotelExtraDetailSuccess(HotelExtraDetailDto dto) {
        // The field is stored even when null, which turns the share button back into a no-op.
        mHotelExtraDetailDto = dto;
        if(dto == null) {
            return;
        }

        //优惠券
        List<String> couponLabels = dto.getCoupon_labels();
        if(mPresenter != null) {
            // The presenter fills labelsLl and flexboxLayout with the coupon label texts.
            mPresenter.addLabelsView(couponLabels, labelsLl, flexboxLayout);
        }
    }

    /**
     * 获取酒店详情优惠券详情成功
     */
    @Override
    public void getCommodityDetaiCouponsSuccess(CouponCenterDto data) {
        if(data == null) return;
        // Stores the promotions so a later tap on the labels opens the dialog with them, and lets
        // the presenter update the coupon display.
        promotionsBeanList = data.getPromotions();
        if(mPresenter != null) {
            mPresenter.updateCoupons(promotionsBeanList);
        }
    }

    /**
     * 获取酒店详情优惠券详情失败
     */
    @Override
    public void getCommodityDetaiCouponsFail(int page, String errorMsg) {
        // Only a toast is shown; the previous coupon list and labels are kept.
        RxToast.warning(errorMsg);
    }

    @Override
    public View getHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.header_commodity_review, null);
        averageSatisfactionTv = view.findViewById(R.id.average_satisfaction_tv);
        Group group = view.findViewById(R.id.hotel_rating_group);
        group.setVisibility(View.VISIBLE);
        averageSanitationTv = view.findViewById(R.id.average_sanitation_tv);
        averageServeTv = view.findViewById(R.id.average_serve_tv);
        averageFacilityTv = view.findViewById(R.id.average_facility_tv);
        averageEnvironmentTv = view.findViewById(R.id.average_environment_tv);
        return view;
    }

    /**
     * Builds the centered orange "see more" text with a down arrow; its id is see_more and its
     * click is routed to onViewClicked, which opens the full review list.
     */
    private View getFooterView() {
        LinearLayout container = new LinearLayout(this);
        container.setBackgroundColor(Color.WHITE);
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(this);
        textView.setId(R.id.see_more);
        textView.setPadding(0, 0, 0, ConvertUtils.dp2px(20));
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.see_more);
        textView.setCompoundDrawablePadding(ConvertUtils.dp2px(4));
        Drawable arrowDrawable = DrawableUtil.tintDrawable(this, R.drawable.ic_arrow_down, R.color.find_details_orange);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
        // The text color list uses a lighter orange for one state and the base orange otherwise,
        // giving feedback when pressed.
        textView.setTextColor(FMUiUtils.createTextColorStateList(ContextCompat.getColor(this, R.color.find_details_orange),
                ContextCompat.getColor(this, R.color.light_orange), ContextCompat.getColor(this, R.color.find_details_orange)));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setOnClickListener(this::onViewClicked);
        container.addView(textView);
        return container;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetworkType networkType) {
        super.onNetConnected(networkType);
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoading();
            retryLoadData();
        }
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        if (statusLayoutManager != null) {
            statusLayoutManager.showNoNetwork();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_detail;
    }

    @Override
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

    /**
     * 接收从其他界面返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mPresenter != null) {
            mPresenter.onActivityResult(mHotelId, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any open share dialog when the page goes into the background.
        if(mPresenter != null) mPresenter.dismissShareDialog();
    }

    /**
     * 销毁自己之前设置一下"结果"码
     */
    @Override
    public void finish() {
        // The presenter sets the result before super.finish so the caller that launched with
        // request code 100 receives it.
        if(mPresenter != null) mPresenter.setResult();
        super.finish();
    }

    /**
     * ImageWatcher拦截首先
     */
    @Override
    public void onBackPressedSupport() {
        // An open image viewer consumes the back press first; only when it does not handle it does
        // the page go back.
        if (!mIwHelper.handleBackPressed()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing false unregisters the same listener added in initQY, so the service no longer
        // calls into a destroyed activity.
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, false);
    }
}
