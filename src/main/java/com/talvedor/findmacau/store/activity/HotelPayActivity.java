/*
 * Runs a hotel booking checkout screen. It reads the stay dates, room type and unit price from the
 * launching intent, shows them, and keeps one order DTO in step as the user changes the room
 * count, chooses either the first-order discount or a coupon, turns points deduction on or off,
 * and fills in contact details. The presenter does the network work and most of the list building.
 * Its callbacks (price detail, reserve people info, usable coupons, points info, order submission,
 * errors) write into this activity's fields and then recompute the payable total through
 * commodityTotalPriceChange, which can also ask for fresh points info. Payment outcomes arrive
 * either through the two pay SDK callbacks, which are handed to the presenter, or through an RxBus
 * event. Child screens report back through onActivityResult, and finish always returns result 200
 * with end-pay and error-code extras.
 */
package com.talvedor.findmacau.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pelsaro.pay.sdk.base.PayResult;
import com.pelsaro.pay.sdk.interfaces.MacauPaySdkInterfaces;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.CouponDto;
import com.talvedor.findmacau.data.remote.dto.HotelOrderInfoDto;
import com.talvedor.findmacau.data.remote.dto.HotelPriceDetailDto;
import com.talvedor.findmacau.data.remote.dto.HotelReservePeopleInfoDto;
import com.talvedor.findmacau.data.remote.dto.IntegralInfoDto;
import com.talvedor.findmacau.data.remote.dto.StoreCouponDto;
import com.talvedor.findmacau.data.remote.dto.UserCouponDto;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.store.contract.HotelPayContract;
import com.talvedor.findmacau.store.presenter.HotelPayPresenter;
import com.talvedor.findmacau.utils.AnimUtil;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.widget.CustomLinkMovementMethod;
import com.talvedor.findmacau.widget.ShadowDrawable;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.talvedor.fmcore.helper.rxbus.RxBusReact;
import com.vondear.rxtools.view.RxToast;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the view for HotelPayContract and also receives the pay SDK's two result callbacks, so
 * one instance carries both the UI state and the payment hand-off.
 */
public class HotelPayActivity extends BaseActivity implements HotelPayContract.View, MacauPaySdkInterfaces {

    @BindView(R.id.hotel_name_tv)
    TextView hotelNameTv;
    @BindView(R.id.room_type_tv)
    TextView roomTypeTv;
    @BindView(R.id.check_in_tv)
    TextView checkInTv;
    @BindView(R.id.check_out_tv)
    TextView checkOutTv;
    @BindView(R.id.nights_tv)
    TextView nightsTv;
    @BindView(R.id.room_count_tv)
    TextView roomCountTv;
    @BindView(R.id.rooms_fl)
    TagFlowLayout roomsFl;
    @BindView(R.id.scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.reserve_people_info_rlv)
    RecyclerView reservePeopleInfoRlv;
    @BindView(R.id.email_et)
    EditText emailEt;
    @BindView(R.id.prefix_tv)
    TextView prefixTv;
    @BindView(R.id.user_phone_et)
    EditText userPhoneEt;
    @BindView(R.id.coupon_root)
    LinearLayout couponRoot;
    @BindView(R.id.coupon_title_tv)
    TextView couponTitleTv;
    @BindView(R.id.coupon_price_tv)
    TextView couponPriceTv;
    @BindView(R.id.first_order_root)
    LinearLayout firstOrderRoot;
    @BindView(R.id.first_order_amount_tv)
    TextView firstOrderAmountTv;
    @BindView(R.id.first_order_tip_tv)
    TextView firstOrderTipTv;
    @BindView(R.id.integral_root)
    ConstraintLayout integralRoot;
    @BindView(R.id.integral_tv)
    TextView integralTv;
    @BindView(R.id.integral_status_tv)
    TextView integralStatusTv;
    @BindView(R.id.remark_et)
    EditText remarkEt;
    @BindView(R.id.pay_way_rlv)
    RecyclerView payWayRlv;
    @BindView(R.id.check_cb)
    CheckBox checkCb;
    @BindView(R.id.agreement_tv)
    TextView agreementTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.particulars_content_group)
    Group particularsContentGroup;
    @BindView(R.id.particulars_content_cl)
    ConstraintLayout particularsContentCl;
    @BindView(R.id.integral_check_iv)
    ImageView integralCheckIv;
    @BindView(R.id.coupon_check_iv)
    ImageView couponCheckIv;
    @BindView(R.id.first_order_check_iv)
    ImageView firstOrderCheckIv;
    @BindView(R.id.deserve_integral_tv)
    TextView deserveIntegralTv;
    @BindView(R.id.reserve_info_root)
    ConstraintLayout reserveInfoRoot;
    @BindView(R.id.options_desc_tv)
    TextView optionsDescTv;
    /**
     * Holds the last code passed to hotelErrorCodeDeal. It is reset to 0 when an order number
     * arrives and is handed back to the caller in finish.
     */
    private int mSubmitOrderErrorCode;

    /**
     * Created in initData, or lazily in commodityTotalPriceChange if it is still null. Every
     * price, discount, room-count and points change must be written here, because clickPay and
     * initPayWayList receive this object.
     */
    private HotelOrderInfoDto mHotelOrderInfoDto;//订单信息

    /**
     * Stays null until the first price-detail response. It is passed to the price detail panel
     * toggle.
     */
    private HotelPriceDetailDto mHotelPriceDetailDto;//酒店价格详情

    /**
     * ISO timestamps in the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' pattern, taken from the intent, or ""
     * when the extra is absent.
     */
    private String mCheckInIsoTime;
    private String mCheckOutIsoTime;
    /**
     * -1 means no coupon is chosen. selectedDiscountsWay writes it to the DTO as 0 in that case.
     */
    private int mUserCouponId = -1;//默认不选择优惠券 id
    /**
     * A boxed value so that null (no coupon) can be told apart from a zero amount. Zero shows the
     * "selected" text rather than a minus amount.
     */
    private Double mCouponDiscountAmount;//优惠券折扣金额
    /**
     * The first-order discount and the coupon are mutually exclusive. When this is true the coupon
     * id sent is 0 and only mFirstOrderAmount is deducted.
     */
    private boolean mIsSelectedFirstOrderDiscount = false;//是否选择了商品首单优惠
    private int mFirstOrderAmount;//商品首单优惠金额
    private int mFirstOrderId;//商品首单优惠ID
    /**
     * Price before any discount, always rebuilt as mUnitTotalPrice * mRoomCount. For example, a
     * unit of 500 with 3 rooms gives 1500.
     */
    private double mTotalPrice;//订单总金额

    private HotelPayContract.Presenter mPresenter;
    private int mHotelId;
    private int mRoomRatePlanId;
    private AppConfig mAppConfig;
    /**
     * Starts at 1 and becomes the chosen tag position + 1 in the room selector listener.
     */
    private int mRoomCount = 1;
    private double mUnitTotalPrice;//商品单间总价
    private ArrayList<StoreCouponDto.UserCouponsBean> mUserCouponsBeanList;
    private IntegralInfoDto mIntegralInfoDto;//积分信息
    /**
     * Together with mIntegralScore, set from the points info (defaulting to the maximum score) or
     * from chooseIntegralSuccess. Only applied while the check icon's tag is 1.
     */
    private int mIntegralPrice;//计算多少积分所抵扣的价格
    private int mIntegralScore;//要使用的积分
    /**
     * Prefix of the DTO's options text, shaped as "MM-dd 至 MM-dd N晚\nroomType ". The room-count
     * text is appended each time the count changes.
     */
    private StringBuffer mOptionsDesc;
    /**
     * Set by submitOrderSuccess. The pay result event uses it to open the result page.
     */
    private String mOrderNumber;
    /**
     * Filled from a child screen's "end_pay" extra and echoed back to this screen's own caller in
     * finish.
     */
    private boolean mIsEndPay;

    /**
     * Blank title, room type and date strings are left out of the bundle, so initData falls back
     * to "". Only an Activity context starts the screen for a result (request 100). Any other
     * context starts it plainly and gets no result back.
     */
    public static void launchActivity(Context context, final String title, final String roomType,
                                      final int hotelId, final int roomRatePlanId, final String checkInIsoTime,
                                      final String checkOutIsoTime, final String optionsDesc, final double countPrice) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (!StringUtils.isTrimEmpty(title)) {
            bundle.putString("title", title);
        }
        if (!StringUtils.isTrimEmpty(roomType)) {
            bundle.putString("room_type", roomType);
        }
        bundle.putInt("hotel_id", hotelId);
        bundle.putInt("room_rate_plan_id", roomRatePlanId);
        if (!StringUtils.isTrimEmpty(checkInIsoTime)) {
            bundle.putString("check_in_date", checkInIsoTime);
        }
        if (!StringUtils.isTrimEmpty(checkOutIsoTime)) {
            bundle.putString("check_out_date", checkOutIsoTime);
        }
        bundle.putString("options_desc", optionsDesc);
        bundle.putDouble("count_price", countPrice);
        intent.putExtras(bundle);
        intent.setClass(context, HotelPayActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Handles the "EVENT_PAY_RESULT" bus event. Code 6001 only shows a dialog and keeps the user
     * on this screen. Any other code first posts a coupon-refresh event, then asks the presenter
     * to open the result page for the stored order number.
     */
    @RxBusReact(clazz = Integer.class, tag = "EVENT_PAY_RESULT")
    public void onReceivePayResult(int code, String message) {
        if (code == 6001) {//用户取消支付
            DialogUtil.remindDialog(HotelPayActivity.this, getString(R.string.pay_cancel_tip));
        } else {
            RxBus.getDefault().post(1, "EVENT_REFRESH_COUPON_UNUSED");
            if (mPresenter != null) {
                mPresenter.launchPayResultPage(mOrderNumber, code);
            }
        }
    }

    /**
     * One click handler for every listed view, dispatched on the view id.
     */
    @OnClick({R.id.particulars, R.id.coupon_root, R.id.pay_btn, R.id.back,
            R.id.prefix_tv, R.id.first_order_root, R.id.integral_check_iv,
            R.id.choose_room_count, R.id.mask, R.id.integral_root, R.id.integral_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (mPresenter != null) {
                    mPresenter.confirmExitTip();
                }
                break;
            case R.id.particulars:
                FMEventUtils.getInstance(this).onUMEvent("kStoreEventKeyHotelPayPriceDetail");
                if (mPresenter != null) {
                    // The price detail shows the same single discount that calculatePaymentAmount
                    // deducts: the first-order amount, or else the coupon amount, which may be
                    // null when no coupon is chosen.
                    Double discountAmount = mIsSelectedFirstOrderDiscount ? Double.valueOf(mFirstOrderAmount) : mCouponDiscountAmount;
                    mPresenter.togglePriceDetail(particularsContentCl, particularsContentGroup, mHotelPriceDetailDto,
                            mIsSelectedFirstOrderDiscount, discountAmount, isSelectedIntegralDiscount(), mIntegralPrice);
                }
                break;
            case R.id.coupon_root:
                if (mIsSelectedFirstOrderDiscount) {//如果选中了首单优惠就直接返回计算优惠券金额
                    selectedDiscountsWay(false);
                } else {
                    // Opens the coupon list with the pre-discount total and the current coupon id.
                    // onActivityResult reads a chosen coupon back under result code 201.
                    StoreCouponActivity.launchActivity(HotelPayActivity.this, null, mHotelId, mTotalPrice, mUserCouponId);
                }
                break;
            case R.id.pay_btn:
                if (mPresenter != null) {
                    mPresenter.clickPay(mHotelOrderInfoDto, checkCb, scrollView, reservePeopleInfoRlv,
                            prefixTv, userPhoneEt, emailEt, remarkEt);
                }
                break;
            case R.id.prefix_tv:
                if (mPresenter != null) {
                    // Makes the prefix view focusable so it can take focus while the dialog is
                    // open. The focus listener set in initView switches touch focus off again once
                    // focus leaves.
                    prefixTv.setFocusable(true);
                    prefixTv.setFocusableInTouchMode(true);
                    prefixTv.requestFocus();

                    HotelPayActivity context = HotelPayActivity.this;
                    // Maps the dialog's chosen index to the prefix text. An index outside 0..4
                    // leaves the current text unchanged.
                    mPresenter.showPrefixDialog(i -> {
                        switch (i) {
                            case 0://+86
                                context.prefixTv.setText("+86");
                                break;
                            case 1://+852
                                context.prefixTv.setText("+852");
                                break;
                            case 2://+886
                                context.prefixTv.setText("+886");
                                break;
                            case 3:// +853
                                context.prefixTv.setText("+853");
                                break;
                            case 4:// +其他
                                context.prefixTv.setText(context.getString(R.string.other));
                                break;
                        }
                    });
                }
                break;
            case R.id.first_order_root:
                selectedDiscountsWay(true);
                break;
            case R.id.integral_check_iv:
                // Flips the selection stored in the check icon's tag. setIntegralSelectedStatus
                // then recomputes the total without asking for points info again.
                boolean selectedStatus = isSelectedIntegralDiscount();
                setIntegralSelectedStatus(!selectedStatus);
                break;
            case R.id.choose_room_count:
                // Toggles the room-count list and swaps the arrow icon. A visibility of INVISIBLE
                // matches neither branch, so nothing changes in that case.
                roomCountTv.requestFocus();
                int visibility = roomsFl.getVisibility();
                if (visibility == View.VISIBLE) {
                    roomsFl.setVisibility(View.GONE);
                    roomCountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_res, 0);
                } else if (visibility == View.GONE) {
                    roomCountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_res, 0);
                    roomsFl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mask:
                // Tapping the mask behind the price detail panel animates it down and hides its
                // group.
                AnimUtil.downSelfTweenAnim(particularsContentCl);
                particularsContentGroup.setVisibility(View.GONE);
                break;
            case R.id.integral_root:
                // Does nothing until points info has arrived, because the chooser needs the
                // minimum and maximum scores.
                if (mPresenter != null && mIntegralInfoDto != null) {
                    mPresenter.chooseIntegral(mIntegralInfoDto.getIntegral_min(), mIntegralInfoDto.getIntegral_max());
                }
                break;
            case R.id.integral_tv:
                X5WebViewActivity.launchActivity(this, this.getString(R.string.integral_rule_url));
                break;
            default:
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters here. The presenter is created and attached before initView and initData,
        // because initView builds its clickable spans through it and initData ends in
        // commodityTotalPriceChange(true), which calls mPresenter.getIntegralInfo. initData must
        // also run before the requests, since it fills the hotel id, dates and total they send.
        setStatisticPagePathId(20012);
        // Registered before any request is started, so pay result events can reach
        // onReceivePayResult.
        RxBus.getDefault().register(this);
        setSwipeBackEnable(false);
        mAppConfig = new AppConfig();
        mPresenter = new HotelPayPresenter(this);
        mPresenter.attchView(this);
        initView();
        initData();
        mPresenter.getHotelPriceDetail(mHotelId, mRoomRatePlanId, mCheckInIsoTime, mCheckOutIsoTime, true);
        // Shows one reserve-person row at first. Later calls replace it with the room count or the
        // fetched names.
        mPresenter.updateReservePeopleView(reservePeopleInfoRlv, 1, null);
        mPresenter.initPayWayList(payWayRlv, mHotelOrderInfoDto);
        mPresenter.getHotelReservePeopleInfo(mHotelId);//获取酒店预定人信息
        mPresenter.getUsableStoreCouponList(mHotelId, mTotalPrice);//获取酒店可用优惠券列表
        mPresenter.initMacauPayEnvConfig();//初始化支付环境配置
    }

    private void initView() {
        Drawable drawable = DrawableUtil.tintDrawable(this, R.drawable.fragmentation_help, R.color.orange);
        integralTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        HotelPayActivity context = HotelPayActivity.this;
        // Undoes the touch focusability that the prefix_tv click turns on, once focus moves
        // elsewhere.
        prefixTv.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                context.prefixTv.setFocusableInTouchMode(false);
            }
        });
        // While the remark box can scroll vertically, the parent scroll view is told not to
        // intercept touches, so drags scroll the text instead of the page. The block is lifted on
        // ACTION_UP. Returning false lets the EditText still handle the event itself.
        remarkEt.setOnTouchListener((view, event) -> {
            if ((view.getId() == R.id.remark_et)) {
                if (FMUiUtils.canVerticalScroll(context.remarkEt)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
        roomCountTv.setText(getString(R.string.room_counts, "" + mRoomCount));
        ShadowDrawable.setShadowDrawable(reserveInfoRoot, ContextCompat.getColor(this, R.color.background), ConvertUtils.dp2px(8f),
                Color.parseColor("#66000000"), ConvertUtils.dp2px(4f), 0, 0);

        // Builds a notice, then the terms title, "和", then the privacy title. The presenter turns
        // each title inside the whole string into a clickable span. A custom LinkMovementMethod is
        // required for those span clicks to fire.
        String agreementTip = getString(R.string.remind) + getString(R.string.terms_for_usage_2) + "和" + getString(R.string.privacy_policy_2);
        SpannableString spannableString = new SpannableString(agreementTip);
        mPresenter.setClickableSpan(spannableString, agreementTip, getString(R.string.terms_for_usage_2));
        mPresenter.setClickableSpan(spannableString, agreementTip, getString(R.string.privacy_policy_2));
        agreementTv.setText(spannableString);
        agreementTv.setMovementMethod(CustomLinkMovementMethod.getInstance());

        String firstOrderTip = getString(R.string.first_order_tip2);
        SpannableStringBuilder firstOrderTipBuilder = new SpannableStringBuilder(firstOrderTip);
        AbsoluteSizeSpan firstOrderTipSpan = new AbsoluteSizeSpan(ConvertUtils.sp2px(12));
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.find_details_orange));
        // Both spans run from character 4 to the end, so only the tail of the tip is recoloured
        // and drawn at 12sp, and the first four characters keep the TextView's style.
        firstOrderTipBuilder.setSpan(span, 4, firstOrderTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        firstOrderTipBuilder.setSpan(firstOrderTipSpan, 4, firstOrderTip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        firstOrderTipTv.setText(firstOrderTipBuilder);
    }

    /**
     * Copies the intent extras into fields and the order DTO and fills the header views. Without
     * extras it returns at once, leaving the ids at 0 and the DTO unset.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (mHotelOrderInfoDto == null) {
            mHotelOrderInfoDto = new HotelOrderInfoDto();
        }
        String title = extras.getString("title", "");
        String roomType = extras.getString("room_type", "");
        mHotelId = extras.getInt("hotel_id");
        mRoomRatePlanId = extras.getInt("room_rate_plan_id");
        mCheckInIsoTime = extras.getString("check_in_date", "");
        mCheckOutIsoTime = extras.getString("check_out_date", "");
        String optionsDesc = extras.getString("options_desc");
        optionsDescTv.setText(optionsDesc);
        // Both dates are reduced to yyyy-MM-dd so that TimeUtils.getTwoDay(end, start) can count
        // whole nights between them. That count feeds the nights label and the options text.
        String startTime = TimeUtils.getNewTime(mCheckInIsoTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd");
        String endTime = TimeUtils.getNewTime(mCheckOutIsoTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd");
        int twoDay = TimeUtils.getTwoDay(endTime, startTime);
        mUnitTotalPrice = extras.getDouble("count_price");
        // The room count is still 1 here, so the total equals the unit price.
        // commodityTotalPriceChange(true) draws it and sends the first points info request.
        mTotalPrice = mUnitTotalPrice;
        commodityTotalPriceChange(true);
        mHotelOrderInfoDto.setHotel_id(mHotelId);
        mHotelOrderInfoDto.setRoom_rate_plan_id(mRoomRatePlanId);
        mHotelOrderInfoDto.setCheck_in_date(mCheckInIsoTime);
        mHotelOrderInfoDto.setCheck_out_date(mCheckOutIsoTime);
        mHotelOrderInfoDto.setRoom_count(mRoomCount);
        mHotelOrderInfoDto.setTrade_subject(title);

        mOptionsDesc = new StringBuffer();
        String startDay = TimeUtils.getNewTime(mCheckInIsoTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "MM-dd");
        String endDay = TimeUtils.getNewTime(mCheckOutIsoTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "MM-dd");
        mOptionsDesc.append(startDay + " 至 " + endDay + " " + twoDay + "晚").append("\n");
        mOptionsDesc.append(roomType + " ");
        // The room-count text is fixed to "1" to match the initial mRoomCount. The room selector
        // rewrites it with the real count.
        mHotelOrderInfoDto.setOptions_desc(mOptionsDesc.toString() + getString(R.string.room_counts, "1"));

        hotelNameTv.setText(title);
        roomTypeTv.setText(roomType);
        String startDate = TimeUtils.getNewTime(mCheckInIsoTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "MM月dd日");
        String endDate = TimeUtils.getNewTime(mCheckOutIsoTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "MM月dd日");
        // The MM月dd日 conversion may yield null, so it is replaced with "" before being shown.
        if (startDate == null) {
            startDate = "";
        }
        if (endDate == null) {
            endDate = "";
        }
        checkInTv.setText(startDate);
        checkOutTv.setText(endDate);
        nightsTv.setText(twoDay + "晚");
    }

    /**
     * Switches between the first-order discount (true) and the coupon (false), updating both check
     * icons, both amount labels and the DTO ids. mTotalPrice is first rebuilt as unit × rooms. For
     * example, unit 300, 2 rooms and a first-order amount of 50 give 600, the DTO gets the
     * first-order id and coupon id 0, and the payable amount is 550 before points. The flag is
     * stored before commodityTotalPriceChange because calculatePaymentAmount reads it.
     */
    private void selectedDiscountsWay(boolean selectedFirstOrderDiscount) {
        mTotalPrice = mUnitTotalPrice * mRoomCount;
        int defaultCouponId = 0;
        if (selectedFirstOrderDiscount) {
            if (mFirstOrderAmount > 0) {
                firstOrderAmountTv.setText("-" + mFirstOrderAmount);
            } else {
                firstOrderAmountTv.setText(getString(R.string.selected));
            }
            couponPriceTv.setText(getString(R.string.no_use));
            firstOrderCheckIv.setImageResource(R.drawable.circle_check_on);
            couponCheckIv.setImageResource(R.drawable.circle_check_off);

            mHotelOrderInfoDto.setCommodity_first_order_id(mFirstOrderId);
            mHotelOrderInfoDto.setUser_coupon_id(defaultCouponId);
        } else {
            firstOrderAmountTv.setText(getString(R.string.no_use));
            // The coupon label has three states: null shows "no use", a positive amount shows "-"
            // plus the amount floored, and 0 or below shows "selected".
            if (mCouponDiscountAmount == null) {
                couponPriceTv.setText(getString(R.string.no_use));
            } else if (mCouponDiscountAmount > 0) {
                String format = FMStringUtls.formatPrice(mCouponDiscountAmount, RoundingMode.FLOOR, false, false, true);
                couponPriceTv.setText("-" + format);
            } else {
                couponPriceTv.setText(getString(R.string.selected));
            }
            firstOrderCheckIv.setImageResource(R.drawable.circle_check_off);
            couponCheckIv.setImageResource(R.drawable.circle_check_on);

            mHotelOrderInfoDto.setCommodity_first_order_id(0);
            // With no coupon chosen (-1) the DTO gets 0, the same id used when the first-order
            // discount is active.
            mHotelOrderInfoDto.setUser_coupon_id(mUserCouponId == -1 ? defaultCouponId : mUserCouponId);
        }
        mIsSelectedFirstOrderDiscount = selectedFirstOrderDiscount;
        commodityTotalPriceChange(true);
    }

    @Override
    public void getHotelReservePeopleInfoSuccess(HotelReservePeopleInfoDto reservePeopleInfo) {
        String reservePeopleNameSpelling = reservePeopleInfo.getReserve_people_name_spelling();
        String reservePeopleSurnameSpelling = reservePeopleInfo.getReserve_people_surname_spelling();
        String reservePeoplePhone = reservePeopleInfo.getReserve_people_phone();
        String reservePeopleEmail = reservePeopleInfo.getReserve_people_email();
        int isFristProtocol = reservePeopleInfo.getIs_frist_protocol();
        mFirstOrderAmount = reservePeopleInfo.getCommodity_first_order_amount();
        mFirstOrderId = reservePeopleInfo.getCommodity_first_order_id();

        if (mFirstOrderAmount > 0) {
            firstOrderRoot.setVisibility(View.VISIBLE);
            selectedDiscountsWay(true);
        } else {
            firstOrderRoot.setVisibility(View.GONE);
            selectedDiscountsWay(false);
        }

        // Names are only passed on when both parts are non-blank, surname first. Otherwise the
        // existing rows stay as they are.
        if (!StringUtils.isTrimEmpty(reservePeopleNameSpelling) && !StringUtils.isTrimEmpty(reservePeopleSurnameSpelling)) {
            if (mPresenter != null) {
                String[] linkerNames = new String[]{reservePeopleSurnameSpelling, reservePeopleNameSpelling};
                mPresenter.updateReservePeopleView(reservePeopleInfoRlv, mRoomCount, linkerNames);
            }
        }
        if (!StringUtils.isTrimEmpty(reservePeopleEmail)) {
            emailEt.setText(reservePeopleEmail);
        } else {//预订人邮箱为空时 并且登录方式为邮箱登录的查询是否有登录邮箱
            String userLoginWay = mAppConfig.getUserLoginWay();
            // The login email is used only when the stored login way is "byemail".
            if (StringUtils.equals("byemail", userLoginWay)) {
                String userEmailLoginNumber = mAppConfig.getUserEmailLoginNumber();
                if (!StringUtils.isTrimEmpty(userEmailLoginNumber)) {
                    emailEt.setText(userEmailLoginNumber);
                }
            }
        }
        if (!StringUtils.isTrimEmpty(reservePeoplePhone)) {
            // The stored phone is split on "-". "+853-1234" gives prefix "+853" and number "1234".
            // "+1-555-0100" gives "+1" and "5550100", with the rest joined without dashes. "1234-"
            // splits to a single part because trailing empties are dropped, so only the number
            // field is set.
            if (reservePeoplePhone.contains("-")) {
                String[] split = reservePeoplePhone.split("-");
                if (split.length == 1) {
                    userPhoneEt.setText(split[0]);
                } else if (split.length == 2) {
                    prefixTv.setText(split[0]);
                    userPhoneEt.setText(split[1]);
                } else if (split.length > 2) {
                    prefixTv.setText(split[0]);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 1; i < split.length; i++) {
                        stringBuilder.append(split[i]);
                    }
                    userPhoneEt.setText(stringBuilder.toString());
                }
            } else {
                userPhoneEt.setText(reservePeoplePhone);
            }
        } else {//手机号为空时 并且登录方式为手机号登录的查询是否有登录手机号
            String userLoginWay = mAppConfig.getUserLoginWay();
            // Login phone fallback applies to both the "bymobile" and "bysmscode" login ways.
            if (StringUtils.equals("bymobile", userLoginWay) || StringUtils.equals("bysmscode", userLoginWay)) {
                String userPhoneLoginNumber = mAppConfig.getUserPhoneLoginNumber();
                if (!StringUtils.isTrimEmpty(userPhoneLoginNumber)) {
                    userPhoneEt.setText(userPhoneLoginNumber);
                }
            }
        }
        //是否同意预定代理协议默认数据
        boolean isAgree = isFristProtocol == 1;
        checkCb.setChecked(isAgree);
    }

    @Override
    public void getUsableStoreCouponListSuccess(StoreCouponDto storeCouponDto) {
        if (storeCouponDto != null) {
            mUserCouponsBeanList = (ArrayList<StoreCouponDto.UserCouponsBean>) storeCouponDto.getUser_coupons();
        }

        if (mUserCouponsBeanList == null || mUserCouponsBeanList.isEmpty()) {//优惠券为空的情况
            mUserCouponId = -1;
            mCouponDiscountAmount = null;
        } else {//默认选择的商品优惠券
            int size = mUserCouponsBeanList.size();
            if (storeCouponDto != null && size > 0) {
                for (StoreCouponDto.UserCouponsBean userCouponsBean : mUserCouponsBeanList) {
                    if (userCouponsBean == null) {
                        continue;
                    }
                    UserCouponDto userCouponDto = userCouponsBean.getUser_coupon();
                    CouponDto couponDto = userCouponsBean.getCoupon();
                    if (userCouponDto != null && userCouponDto.getIs_coupon_selected() == 1) {
                        mUserCouponId = userCouponDto.getUser_coupon_id();
                        if (couponDto != null) {
                            // If the coupon part is null, the id changes but the previous amount
                            // stays.
                            mCouponDiscountAmount = couponDto.getCurrency_coupon_amount();
                        }
                        break;
                    }
                }
            }
        }
        selectedDiscountsWay(mIsSelectedFirstOrderDiscount);
    }

    @Override
    public void getIntegralInfoSuccess(IntegralInfoDto integralInfo) {
        if (integralInfo == null) {
            return;
        }
        mIntegralInfoDto = integralInfo;
        deserveIntegralTv.setText(getString(R.string.get_integral_tip, "" + integralInfo.getIntegral_score()));

        int isGetIntegral = integralInfo.getIs_get_integral();
        // Animates the earned-points line only when its visibility has to change, so repeated
        // responses don't replay the animation.
        if (isGetIntegral == 1 && (deserveIntegralTv.getVisibility() == View.GONE)) {
            AnimUtil.inFromBottomAnim(this, deserveIntegralTv);
        } else if (isGetIntegral == 0 && (deserveIntegralTv.getVisibility() == View.VISIBLE)) {
            AnimUtil.outFromBottomAnim(this, deserveIntegralTv);
        }

        int isUseIntegral = integralInfo.getIs_use_integral();
        int integralTotalScore = integralInfo.getIntegral_total_score();
        // When points can be used, the deduction defaults to the maximum score and its price. A
        // null tag means no choice has ever been made, so it is selected automatically. Later
        // responses only recompute with false, which avoids another points request and so breaks
        // the request loop started by commodityTotalPriceChange(true).
        if (isUseIntegral == 1) {//可使用积分
            mIntegralPrice = integralInfo.getIntegral_price();
            mIntegralScore = integralInfo.getIntegral_max();

            integralRoot.setEnabled(true);
            integralCheckIv.setEnabled(true);
            integralTv.setText(getString(R.string.integral_deduction) + "\n"
                    + this.getString(R.string.existing_integral, "" + integralTotalScore));
            integralStatusTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fragmentation_ic_right);
            integralStatusTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            integralStatusTv.setText("-" + mIntegralPrice);

            Object tag = integralCheckIv.getTag();
            if (tag == null) {//第一次选中积分
                setIntegralSelectedStatus(true);
            } else {//价格关联计算改变了
                commodityTotalPriceChange(false);
            }

        } else if (isUseIntegral == 0) {
            integralRoot.setEnabled(false);
            integralCheckIv.setEnabled(false);
            integralTv.setText(getString(R.string.not_integral_deduction) + "\n"
                    + this.getString(R.string.existing_integral, "" + integralTotalScore));
            integralStatusTv.setTextColor(ContextCompat.getColor(this, R.color.text_color_hint));
            integralStatusTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            integralStatusTv.setText(R.string.disabled);

            // Unusable points are forced off, so their price is no longer deducted.
            setIntegralSelectedStatus(false);
        }
    }

    @Override
    public void chooseIntegralSuccess(int integralScore, int integralPrice) {
        mIntegralScore = integralScore;
        mIntegralPrice = integralPrice;
        integralStatusTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fragmentation_ic_right);
        integralStatusTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        integralStatusTv.setText("-" + integralPrice);

        setIntegralSelectedStatus(true);
    }

    /**
     * The check icon's tag (1 or 0) is the only record of the points selection, read back by
     * isSelectedIntegralDiscount. The total is recomputed with false, because asking for points
     * info again would reset the score to the maximum through getIntegralInfoSuccess.
     */
    private void setIntegralSelectedStatus(boolean isSelected) {
        if (isSelected) {
            integralCheckIv.setImageResource(R.drawable.circle_check_on);
            integralCheckIv.setTag(1);
        } else {
            integralCheckIv.setImageResource(R.drawable.circle_check_off);
            integralCheckIv.setTag(0);
        }
        commodityTotalPriceChange(false);
    }

    /**
     * 获取当前支付金额 是否需要计算抵扣积分金额
     *
     * @param isNeedCalculateIntegralPrice 是否需要计算抵扣的积分金额
     * @return 返回最终支付金额
     */
    private double calculatePaymentAmount(boolean isNeedCalculateIntegralPrice) {
        // Deducts exactly one of the first-order amount or the coupon amount, then the points
        // price only when asked and selected. For mTotalPrice 600, coupon 80 and points price 20,
        // true gives 500 and false gives 520. The result can be negative, and callers clamp it
        // only for display.
        double totalPrice;
        if (mIsSelectedFirstOrderDiscount) {
            totalPrice = mTotalPrice - mFirstOrderAmount;
        } else {
            if (mCouponDiscountAmount == null) {
                totalPrice = mTotalPrice;
            } else {
                totalPrice = mTotalPrice - mCouponDiscountAmount;
            }
        }
        if (isNeedCalculateIntegralPrice) {
            if (isSelectedIntegralDiscount()) {
                totalPrice = totalPrice - mIntegralPrice;
            }
        }
        return totalPrice;
    }

    /**
     * 首单优惠，选择优惠券 动态计算商品价格
     *
     * @param isRefreshIntegralInfo 刷新积分弹窗信息
     */
    private void commodityTotalPriceChange(boolean isRefreshIntegralInfo) {
        // The DTO gets the payable amount, the pre-discount total and the points score (0 when
        // points are off). The label shows the payable amount clamped to 0 and rounded up, after
        // the currency type.
        double totalPrice = calculatePaymentAmount(true);

        mHotelOrderInfoDto = mHotelOrderInfoDto == null ? new HotelOrderInfoDto() : mHotelOrderInfoDto;
        mHotelOrderInfoDto.setPayment_annual(totalPrice);//实付金额
        mHotelOrderInfoDto.setOrder_price(mTotalPrice);//订单总金额
        int integralScore = isSelectedIntegralDiscount() ? mIntegralScore : 0;
        mHotelOrderInfoDto.setIntegral_score(integralScore);

        double theLastPrice = totalPrice > 0 ? totalPrice : 0;
        // Payable amounts are rounded UP, while the coupon label uses FLOOR.
        String payPrice = FMStringUtls.formatPrice(theLastPrice, RoundingMode.UP, false, false, true);
        SpanUtils spanUtils = new SpanUtils()
                .append(mAppConfig.getCurrencyType() + "  ").setFontSize(12, true)
                .append(payPrice).setFontSize(16, true).setBold();
        totalPriceTv.setText(spanUtils.create());

        // The points request gets the amount before points, since the points price is worked out
        // from what remains after the discount.
        if (isRefreshIntegralInfo) {
            double paymentAmount = calculatePaymentAmount(false);
            mPresenter.getIntegralInfo(paymentAmount, mTotalPrice, mHotelId);
        }
    }

    /**
     * 是否选择积分抵扣
     *
     * @return true 选中，false没选中
     */
    private boolean isSelectedIntegralDiscount() {
        // A null or non-Integer tag counts as not selected.
        Object tag = integralCheckIv.getTag();
        int isSelectedIntegralDiscount = 0;
        if (tag != null && tag instanceof Integer) {
            isSelectedIntegralDiscount = (int) tag;
        }
        return isSelectedIntegralDiscount == 1;
    }

    @Override
    public void submitOrderSuccess(String orderNumber) {
        if (StringUtils.isTrimEmpty(orderNumber)) {
            return;
        }
        mSubmitOrderErrorCode = 0;
        mOrderNumber = orderNumber;
        if (mPresenter != null) {
            mPresenter.toPay(orderNumber);
        }
    }

    @Override
    public void hotelErrorCodeDeal(final int errorCode, String message) {
        // Codes 2701–2703 show a confirm dialog. On confirm, 2702 and 2703 close the screen, while
        // 2701 keeps it open and fetches the price detail again with showTip false. Any other code
        // shows its message as a toast, and 1105 also opens the login screen.
        mSubmitOrderErrorCode = errorCode;
        if (errorCode == 2701 ||
                errorCode == 2702 ||
                errorCode == 2703) {
            DialogUtil.normalDialog(HotelPayActivity.this, getString(R.string.system_title),
                    message, true, false, new DialogUtil.DialogClickCallback() {
                        @Override
                        public void onYes() {
                            if (errorCode != 2701) {
                                HotelPayActivity.this.finish();
                            }
                        }

                        @Override
                        public void onNo() {
                        }
                    });

            if (errorCode == 2701) {//重新获取酒店价格详情
                if (mPresenter != null && mHotelOrderInfoDto != null) {
                    mPresenter.getHotelPriceDetail(mHotelId, mRoomRatePlanId, mCheckInIsoTime,
                            mCheckOutIsoTime, false);
                }
            }
        } else {
            if (!StringUtils.isTrimEmpty(message)) {
                RxToast.warning(message);
            }
            if (errorCode == 1105) {//登录无效
                new LoginActivity().launchActivity(HotelPayActivity.this, false);
            }
        }
    }

    @Override
    public void getHotelPriceDetailSuccess(HotelPriceDetailDto hotelPriceDetailDto, boolean showTip) {
        if (hotelPriceDetailDto == null) {
            return;
        }
        mHotelPriceDetailDto = hotelPriceDetailDto;

        int stock = hotelPriceDetailDto.getStock();
        HotelPayActivity context = HotelPayActivity.this;
        // Only the first selected position is used, because of the break. Position 2 means 3
        // rooms, so unit 400 gives 1200, and with a first-order amount of 50 the label shows 1150,
        // clamped at 0 and without points. The coupon request that follows comes back through
        // selectedDiscountsWay, which redoes the total including points and asks for points info
        // again.
        mPresenter.addRoomCount(roomsFl, stock, selectedPositionSet -> {
            for (Integer position : selectedPositionSet) {
                mRoomCount = position + 1;//修改数据
                mPresenter.updateReservePeopleView(context.reservePeopleInfoRlv, context.mRoomCount, null);//修改预订人信息栏
                String roomCount = getString(R.string.room_counts, "" + mRoomCount);
                context.roomCountTv.setText(roomCount);
                context.mTotalPrice = mUnitTotalPrice * mRoomCount;
                double totalPrice = context.mTotalPrice;
                if (mIsSelectedFirstOrderDiscount) {
                    //实际支付金额 判断是否大于0 默认是0
                    if ((context.mTotalPrice - context.mFirstOrderAmount) >= 0) {
                        totalPrice = context.mTotalPrice - context.mFirstOrderAmount;
                    } else {
                        totalPrice = 0;
                    }
                } else if (context.mCouponDiscountAmount != null) {//是否正在使用优惠券抵扣
                    //实际支付金额 判断是否大于0 默认是0
                    if ((context.mTotalPrice - context.mCouponDiscountAmount) >= 0) {
                        totalPrice = context.mTotalPrice - context.mCouponDiscountAmount;
                    } else {
                        totalPrice = 0;
                    }
                }
                mHotelOrderInfoDto.setRoom_count(mRoomCount);
                mHotelOrderInfoDto.setOptions_desc(mOptionsDesc.toString() + roomCount);
                mHotelOrderInfoDto.setPayment_annual(totalPrice);
                String payPrice = FMStringUtls.formatPrice(totalPrice, RoundingMode.UP, false, false, true);
                SpanUtils spanUtils = new SpanUtils()
                        .append(mAppConfig.getCurrencyType() + "  ").setFontSize(12, true)
                        .append(payPrice).setFontSize(16, true).setBold();
                context.totalPriceTv.setText(spanUtils.create());
                context.roomsFl.setVisibility(View.GONE);
                context.roomCountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_res, 0);

                mPresenter.getUsableStoreCouponList(context.mHotelId, context.mTotalPrice);//根据房间数量和价格获取当前可用优惠券
                break;
            }
        });

        if (mPresenter != null) {
            List<HotelPriceDetailDto.RoomListBean> roomListBeanList = hotelPriceDetailDto.getRoom_list();
            double price = mPresenter.updateTotalPriceAndData(roomListBeanList, mHotelOrderInfoDto, mHotelId,
                    mIsSelectedFirstOrderDiscount, mFirstOrderAmount, mFirstOrderId, totalPriceTv);
            if (mUnitTotalPrice != price && showTip) {
                RxToast.warning(getString(R.string.price_change_tip));
            }
            // The total is rebuilt from the new unit price and the current room count, and points
            // info is requested again for it.
            mUnitTotalPrice = price;
            mTotalPrice = mUnitTotalPrice * mRoomCount;
            commodityTotalPriceChange(true);
        }
    }

    @Override
    public void APayInterfaces(PayResult payResult) {
        if (mPresenter != null) {
            mPresenter.dealMacauPassResult(true, payResult);
        }
    }

    @Override
    public void MPayInterfaces(PayResult payResult) {
        if (mPresenter != null) {
            mPresenter.dealMacauPassResult(false, payResult);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == 200) {
                if (data != null) {
                    mIsEndPay = data.getBooleanExtra("end_pay", false);
                    if (mIsEndPay) {
                        this.finish();
                    }
                }
            } else if (resultCode == 201) {
                if (data.hasExtra("store_coupon")) {
                    StoreCouponDto.UserCouponsBean userCouponsBean = data.getParcelableExtra("store_coupon");
                    if (userCouponsBean != null) {
                        UserCouponDto userCouponDto = userCouponsBean.getUser_coupon();
                        CouponDto couponDto = userCouponsBean.getCoupon();
                        if (couponDto != null) {
                            mCouponDiscountAmount = couponDto.getCurrency_coupon_amount();
                        }
                        if (userCouponDto != null) {
                            mUserCouponId = userCouponDto.getUser_coupon_id();
                        }
                    } else {
                        mUserCouponId = -1;
                        mCouponDiscountAmount = null;
                    }
                    selectedDiscountsWay(mIsSelectedFirstOrderDiscount);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getTopFragment() != null) {
                getSupportDelegate().pop();
            } else {
                if (mPresenter != null) {
                    mPresenter.confirmExitTip();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("end_pay", mIsEndPay);
        intent.putExtra("submit_order_error_code", mSubmitOrderErrorCode);
        this.setResult(200, intent);
        super.finish();
    }

    /**
     * Time of the last onResume. onPause reports whole seconds since then, for example 95400 ms
     * becomes 95.
     */
    private long mStartTime;

    @Override
    protected void onResume() {
        super.onResume();
        mStartTime = new Date().getTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        long endTime = new Date().getTime();
        int duration = (int) ((endTime - mStartTime) / 1000);
        FMEventUtils.getInstance(this).onCustomEventStatistic("kStoreEventKeyHotelStayDuration", duration);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_pay;
    }

}
