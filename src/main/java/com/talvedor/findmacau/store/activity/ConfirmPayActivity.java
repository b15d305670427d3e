/*
 * Drives the checkout screen for a store commodity, from the commodity data passed in the launch
 * extras through to handing the order to a payment flow. Launch extras fill an OrderInfoDto, and
 * server replies fill the reservation form, coupon, first-order and points sections; every change
 * funnels into one price calculation that updates the shown total and the order. Form checks,
 * order submission and payment are left to the presenter, which calls back through the contract
 * view methods and the two payment SDK callbacks. Payment results arrive over RxBus and are
 * matched to the order number stored at submission. When the page closes, finish() hands the
 * caller the end-of-pay flag, the last submit error code and any refreshed price data.
 */
package com.talvedor.findmacau.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaro.pay.sdk.base.PayResult;
import com.pelsaro.pay.sdk.interfaces.MacauPaySdkInterfaces;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.CommodityPriceDto;
import com.talvedor.findmacau.data.remote.dto.CommodityReservePeopleInfoDto;
import com.talvedor.findmacau.data.remote.dto.CouponDto;
import com.talvedor.findmacau.data.remote.dto.CustomEventStatisticDto;
import com.talvedor.findmacau.data.remote.dto.IntegralInfoDto;
import com.talvedor.findmacau.data.remote.dto.OrderInfoDto;
import com.talvedor.findmacau.data.remote.dto.StoreCouponDto;
import com.talvedor.findmacau.data.remote.dto.UserCouponDto;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.store.adapter.StoreAdapter;
import com.talvedor.findmacau.store.adapter.StoreMultipleItem;
import com.talvedor.findmacau.store.contract.ComfirmPayContract;
import com.talvedor.findmacau.store.presenter.ConfirmPayPresenter;
import com.talvedor.findmacau.utils.AnimUtil;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.utils.UserUtils;
import com.talvedor.findmacau.widget.CustomLinkMovementMethod;
import com.talvedor.findmacau.widget.itemdecoration.SpacesItemDecoration;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.talvedor.fmcore.helper.rxbus.RxBusReact;
import com.vondear.rxtools.view.RxToast;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view for picker, coupon, points, price and order callbacks, and as the
 * receiver of the two payment SDK result interfaces, which both forward to the presenter with a
 * flag telling them apart.
 */
public class ConfirmPayActivity extends BaseActivity implements ComfirmPayContract.View, MacauPaySdkInterfaces {

    /**
     * Views bound by Butter Knife from activity_confirm_pay; many of them are handed as-is to the
     * presenter on the pay click, so their visibility and text form part of the order data.
     */
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.spelling_et)
    EditText spellingEt;
    @BindView(R.id.country_tv)
    TextView countryTv;
    @BindView(R.id.validity_certificate_tv)
    TextView validityCertificateTv;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.remark_et)
    EditText remarkEt;
    @BindView(R.id.start_place_et)
    EditText startPlaceEt;
    @BindView(R.id.end_place_et)
    EditText endPlaceEt;
    @BindView(R.id.reservation_time_tv)
    TextView reservationTimeTv;
    @BindView(R.id.people_count_tv)
    TextView peopleCountTv;
    @BindView(R.id.appellation_tv)
    TextView appellationTv;
    @BindView(R.id.id_number_et)
    EditText idNumberEt;
    @BindView(R.id.user_phone_et)
    EditText phoneEt;
    @BindView(R.id.reservation_date_tv)
    TextView reservationDateTv;
    @BindView(R.id.flight_number_et)
    EditText flightNumberEt;
    @BindView(R.id.airport_name_et)
    EditText airportNameEt;
    @BindView(R.id.hotel_name_et)
    EditText hotelNameEt;
    @BindView(R.id.hotel_address_et)
    EditText hotelAddressEt;
    @BindView(R.id.address_choose_tv)
    TextView addressChooseTv;
    @BindView(R.id.address_detail_et)
    EditText addressDetailEt;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.pay_way_rlv)
    RecyclerView payWayRlv;
    @BindView(R.id.commodity_info_tv)
    TextView commodityInfoTv;
    @BindView(R.id.coupon_price_tv)
    TextView couponPriceTv;
    @BindView(R.id.scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.check_cb)
    CheckBox checkCb;
    @BindView(R.id.agreement_tv)
    TextView agreementTv;
    @BindView(R.id.integral_tv)
    TextView integralTv;
    @BindView(R.id.integral_root)
    ConstraintLayout integralRoot;
    @BindView(R.id.user_phone_ll)
    LinearLayout userPhoneLl;
    @BindView(R.id.delivery_rlv)
    RecyclerView deliveryRlv;
    @BindView(R.id.delivery_group)
    Group deliveryGroup;
    @BindView(R.id.prefix_tv)
    TextView prefixTv;
    @BindView(R.id.deserve_integral_tv)
    TextView deserveIntegralTv;
    @BindView(R.id.integral_check_iv)
    ImageView integralCheckIv;
    @BindView(R.id.integral_status_tv)
    TextView integralStatusTv;
    @BindView(R.id.first_order_amount_tv)
    TextView firstOrderAmountTv;
    @BindView(R.id.first_order_check_iv)
    ImageView firstOrderCheckIv;
    @BindView(R.id.first_order_root)
    LinearLayout firstOrderRoot;
    @BindView(R.id.first_order_tip_tv)
    TextView firstOrderTipTv;
    @BindView(R.id.coupon_title_tv)
    TextView couponTitleTv;
    @BindView(R.id.coupon_check_iv)
    ImageView couponCheckIv;
    @BindView(R.id.coupon_root)
    LinearLayout couponRoot;
    @BindView(R.id.email_et)
    EditText emailEt;

    /**
     * Order being assembled; getCommodityData creates it during init, and later code (discount
     * choice, delivery pick, price changes) mutates it in place, so selectedDiscountsWay relies on
     * it already existing.
     */
    private OrderInfoDto mOrderInfoDto;

    private ComfirmPayContract.Presenter mPresenter;

    /**
     * Set from the child page's "end_pay" extra in onActivityResult and sent back to the caller by
     * finish().
     */
    private boolean mIsEndPay;

    //台胞证日期
    private Date recordValidityDate = new Date();
    //出生日期
    private Date recordBirthdayDate = new Date();
    //预约日期
    private Date recordReservationDate = new Date();
    //预约时间
    private Date recordReservationTimeDate = new Date();
    //性别
    private int recordSex = 0;
    //城市
    private int recordCityPostion1 = 0;
    /**
     * Together with recordCityPostion1, the list positions the city picker opens on; set to -1
     * when the city lookup returns no position.
     */
    private int recordCityPostion2 = 0;

    /**
     * Taken from the "commodity_id" extra, defaulting to -1, and used for every coupon, price and
     * points request.
     */
    private int mCommodityId;
    //店铺优惠券信息
    private ArrayList<StoreCouponDto.UserCouponsBean> mUserCouponsBeanList;

    /**
     * Selected user coupon id, -1 meaning none; it is written to the order as 0 when no coupon is
     * chosen.
     */
    private int mUserCouponId = -1;

    //订单总价
    private double mTotalPrice;

    //物流费用
    private int mLogisticsPrice;

    /**
     * Option codes from the launch extras; they are also the source of the option list re-sent for
     * a price refresh after a submit failure with code 2701.
     */
    private ArrayList<OrderInfoDto.OptionsCodeGroupBean> mOptionsCodeGroup;

    /**
     * Null until a price refresh succeeds; returned to the caller in finish() so it can reuse the
     * refreshed price.
     */
    private CommodityPriceDto mCommodityPriceDto;

    //调起支付回调传递过来的订单号
    private String mOrderNumber;

    //积分信息
    private IntegralInfoDto mIntegralInfoDto;

    //首单优惠金额
    private int mFirstOrderAmount;
    /**
     * First-order offer id from the reserve-people reply, written to the order only while the
     * first-order discount is selected.
     */
    private int mFirstOrderId;
    //选择首单优惠
    private boolean mIsSelectedFirstOrderDiscount = false;
    //优惠券优惠金额
    private Double mCouponDiscountAmount;

    //使用的积分数
    private int mIntegralScore;
    //使用的积分价格
    private int mIntegralPrice;

    /**
     * Last order submission failure code, reset to 0 on a successful submission and returned to
     * the caller in finish().
     */
    private int mSubmitOrderErrorCode;

    /**
     * Supplies currency label and the stored login way, email and phone used to prefill the form.
     */
    private AppConfig mAppConfig;

    /**
     * 启动该Activity
     *
     * @param bundle 页面参数
     */
    public static void launchActivity(Context context, Bundle bundle) {
        // With an Activity context the page starts with request code 100, so the caller gets the
        // result code 200 that finish() always sets; with any other context no result is
        // delivered.
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, ConfirmPayActivity.class);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 100);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Payment outcomes arrive on the RxBus tag "EVENT_PAY_RESULT"; code 6001 only shows the
     * pay-cancel reminder and keeps the user here, any other code opens the result page for the
     * order number saved in submitOrderSuccess.
     */
    @RxBusReact(clazz = Integer.class, tag = "EVENT_PAY_RESULT")
    public void onReceivePayResult(int resultCode, String message) {
        if (resultCode == 6001) {
            DialogUtil.remindDialog(this, getString(R.string.pay_cancel_tip));
        } else {
            if (null != mPresenter) {
                mPresenter.launchPayResultPage(mOrderNumber, resultCode);
            }
        }
    }

    @OnClick({R.id.back, R.id.reservation_time_tv, R.id.people_count_tv, R.id.appellation_tv, R.id.prefix_tv,
            R.id.validity_certificate_tv, R.id.birthday_tv, R.id.reservation_date_tv,
            R.id.pay_btn, R.id.address_choose_tv, R.id.country_tv, R.id.integral_root,
            R.id.integral_tv, R.id.integral_check_iv, R.id.first_order_root, R.id.coupon_root})
    public void onViewClicked(View view) {
        // Picker clicks pass the last recorded value so each dialog opens on the user's previous
        // choice; every presenter call is guarded because the presenter is nulled in onDestroy.
        switch (view.getId()) {
            case R.id.back:
                if (null != mPresenter) {
                    mPresenter.confirmExitTip();
                }
                break;
            case R.id.pay_btn:

                if (mOptionsCodeGroup != null && mOptionsCodeGroup.size() > 0) {
                    List<CustomEventStatisticDto.OptionsGroupBean> optionsGroup = new ArrayList<>();
                    for (OrderInfoDto.OptionsCodeGroupBean codeGroupBean : mOptionsCodeGroup) {
                        CustomEventStatisticDto.OptionsGroupBean groupBean = new CustomEventStatisticDto.OptionsGroupBean();
                        groupBean.setObject_id(codeGroupBean.getOption_code());
                        groupBean.setCount(codeGroupBean.getCount());
                        optionsGroup.add(groupBean);
                    }
                }

                if (null != mPresenter) {
                    // Validation, submission and payment start in the presenter, which reads the
                    // bound views directly; mCommodityReservePeopleInfoDto stays null until
                    // getReservePeopleInfoSuccess has run, and the outcome returns through
                    // submitOrderSuccess or submitOrderFail.
                    mPresenter.clickPayOperation(mOrderInfoDto,mCommodityReservePeopleInfoDto, checkCb, scrollView, nameEt, spellingEt, countryTv,
                            validityCertificateTv, birthdayTv, emailEt, startPlaceEt, endPlaceEt,
                            reservationTimeTv, peopleCountTv, appellationTv, idNumberEt, prefixTv, phoneEt,
                            reservationDateTv, flightNumberEt, airportNameEt, hotelNameEt,
                            hotelAddressEt, addressChooseTv, addressDetailEt, remarkEt);
                }
                break;
            case R.id.birthday_tv:
                if (null != mPresenter) {
                    mPresenter.chooseBirthdayDate(recordBirthdayDate);
                }
                break;
            case R.id.validity_certificate_tv:
                if (null != mPresenter) {
                    mPresenter.chooseValidityCertificate(recordValidityDate);
                }
                break;
            case R.id.appellation_tv:
                if (null != mPresenter) {
                    mPresenter.chooseSex(recordSex);
                }
                break;
            case R.id.reservation_time_tv:
                if (null != mPresenter) {
                    mPresenter.chooseReservationTime(recordReservationTimeDate);
                }
                break;
            case R.id.people_count_tv:
                if (null != mPresenter) {
                    mPresenter.chooseReservePeopleCount();
                }
                break;
            case R.id.reservation_date_tv:
                if (null != mPresenter) {
                    mPresenter.chooseReservationDate(recordReservationDate);
                }
                break;
            case R.id.address_choose_tv:
                if (null != mPresenter) {
                    mPresenter.chooseCity(recordCityPostion1, recordCityPostion2);
                }
                break;
            case R.id.country_tv:
                if (null != mPresenter) {
                    mPresenter.chooseCountry();
                }
                break;
            case R.id.prefix_tv:
                if (null != mPresenter) {
                    mPresenter.showPrefixDialog();
                }
                break;
            case R.id.integral_root:
                // The points range picker opens only once points info has arrived, using that
                // reply's minimum and maximum; the pick comes back in chooseIntegralSuccess.
                if (null != mPresenter && mIntegralInfoDto != null) {
                    mPresenter.chooseIntegral(mIntegralInfoDto.getIntegral_min(), mIntegralInfoDto.getIntegral_max());
                }
                break;
            case R.id.integral_check_iv:
                // Flips the selection kept in the check icon's tag, which also recomputes the
                // total without a new points request.
                setIntegralSelectedStatus(!isSelectedIntegralDiscount());
                break;
            case R.id.integral_tv:
                X5WebViewActivity.launchActivity(this, getString(R.string.integral_rule_url));
                break;
            case R.id.first_order_root:
                // Tapping the first-order row always switches to the first-order discount, even if
                // it is already selected, which recomputes the price and re-requests points info.
                selectedDiscountsWay(true);
                break;
            case R.id.coupon_root:
                // While the coupon mode is active the row opens the coupon list with the current
                // total and selected id, and the choice returns through onActivityResult with
                // result code 201; while first-order mode is active the tap only switches back to
                // coupon mode.
                if (!mIsSelectedFirstOrderDiscount) {
                    //跳转优惠券列表
                    StoreCouponActivity.launchActivity(this, mCommodityId, null,
                            mTotalPrice, mUserCouponId);
                } else {
                    //取消选择首单
                    selectedDiscountsWay(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters here: RxBus registration must come before any payment so results are
        // received, mAppConfig and the presenter must exist before getCommodityData because its
        // price refresh reads the currency type and calls the presenter, and initDelivery must
        // create the delivery adapter before the reserve-people reply tries to fill it.
        setStatisticPagePathId(20007);
        setSwipeBackEnable(false);
        RxBus.getDefault().register(this);
        mAppConfig = new AppConfig();
        mPresenter = new ConfirmPayPresenter(this);
        mPresenter.attchView(this);
        //省市区数据
        mPresenter.setCityData();
        //处理滑动冲突问题
        mPresenter.solveSlidingConflict(remarkEt);
        getCommodityData();
        initView();
        initDelivery();
        // Runs after getCommodityData so the pay-way list sees the order already filled from the
        // extras; the coupon request then uses the total price read from those extras.
        mPresenter.initPayWayList(payWayRlv, mOrderInfoDto);
        //获取商品预订人信息
        mPresenter.getReservePeopleInfo(mCommodityId);
        //获取可用优惠券列表
        mPresenter.getUsableStoreCouponList(mCommodityId, mTotalPrice);
        //初始化澳门支付环境配置
        mPresenter.initMacauPayEnvConfig();
    }

    private void initView() {
        // The agreement line is the reminder text followed by the terms title, "和" and the privacy
        // title; the presenter makes each of the two titles clickable inside the combined string.
        final String macauPassTitle = getString(R.string.remind) + getString(R.string.terms_for_usage_2) + "和" + getString(R.string.privacy_policy_2);
        SpannableString spannableString = new SpannableString(macauPassTitle);

        String terms = getString(R.string.terms_for_usage_2);
        mPresenter.setClickableSpan(spannableString, macauPassTitle, terms);

        String privacyPolicy = getString(R.string.privacy_policy_2);
        mPresenter.setClickableSpan(spannableString, macauPassTitle, privacyPolicy);

        agreementTv.setText(spannableString);
        // Clickable spans in a TextView only receive touches when a link movement method is
        // installed.
        agreementTv.setMovementMethod(CustomLinkMovementMethod.getInstance());

        //获取焦点
        nameEt.setFocusable(true);
        // Starting with focus in the name field puts the cursor on the first input of the form.
        nameEt.setFocusableInTouchMode(true);
        nameEt.requestFocus();

        //初始化首单优惠提示
        String firstOrderTipStr = getString(R.string.first_order_tip2);
        SpannableStringBuilder firstOrderTipSB = new SpannableStringBuilder(firstOrderTipStr);
        AbsoluteSizeSpan firstOrderTipSize = new AbsoluteSizeSpan(ConvertUtils.sp2px(12));
        ForegroundColorSpan firstOrderTipColor = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.find_details_orange));
        // Colour and 12sp size apply from character offset 4 to the end of the tip, so the first
        // four characters keep the view's own style.
        firstOrderTipSB.setSpan(firstOrderTipColor, 4, firstOrderTipStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        firstOrderTipSB.setSpan(firstOrderTipSize, 4, firstOrderTipStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        firstOrderTipTv.setText(firstOrderTipSB);

        // Puts an orange-tinted help icon to the left of the points label; tapping that label
        // opens the points rule page.
        Drawable tintDrawable = DrawableUtil.tintDrawable(this, R.drawable.fragmentation_help, R.color.orange);
        integralTv.setCompoundDrawablesWithIntrinsicBounds(tintDrawable, null, null, null);
    }

    /**
     * 编辑框文字变化后：运用Butterknife实现
     */
    @OnTextChanged(value = R.id.name_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editText) {
        // Each edit of the name converts the text from traditional to simplified Chinese before
        // deriving the spelling, and overwrites whatever is in the spelling field, including
        // manual edits.
        String originalStr = editText.toString();
        String nameSpell = FMStringUtls.getNameSpell(ChineseConverter.convert(originalStr, ConversionType.T2S, this));
        spellingEt.setText(nameSpell);
    }

    /**
     * 编辑框文字变化前
     */
    @OnTextChanged(value = R.id.name_et, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void beforeTextChanged(CharSequence c, int start, int count, int after) {

    }

    /**
     * 编辑框文字变化时
     */
    @OnTextChanged(value = R.id.name_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence c, int start, int count, int before) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_pay;
    }

    /**
     * Sets up an empty delivery list that getReservePeopleInfoSuccess fills; nested scrolling is
     * turned off so the list scrolls with the surrounding NestedScrollView.
     */
    private void initDelivery() {
        List<StoreMultipleItem> data = new ArrayList<>();
        StoreAdapter adapter = new StoreAdapter(data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        deliveryRlv.setHasFixedSize(true);
        deliveryRlv.setNestedScrollingEnabled(false);
        deliveryRlv.setLayoutManager(layoutManager);
        deliveryRlv.addItemDecoration(new SpacesItemDecoration(5));
        adapter.bindToRecyclerView(deliveryRlv);

        // Runs on user taps and also once from getReservePeopleInfoSuccess with a null view for
        // position 0; an item without a delivery bean is marked checked but leaves the fee and
        // area id unchanged.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            adapter.setChecked(true, i);
            CommodityReservePeopleInfoDto.DeliveryCostBean deliveryCost = adapter.getData().get(i).getDeliveryCostBean();
            if (deliveryCost == null) {
                return;
            }
            //物流费
            mLogisticsPrice = deliveryCost.getLogistics_price();
            //物流id
            int logistics_area_id = deliveryCost.getLogistics_area_id();
            // Recomputes the total under the current discount mode so the new logistics fee enters
            // the sum and the points request sees the new amount.
            mOrderInfoDto = mOrderInfoDto == null ? new OrderInfoDto() : mOrderInfoDto;
            mOrderInfoDto.setLogistics_area_id(logistics_area_id);
            //更新物流费需要刷新支付金额
            selectedDiscountsWay(mIsSelectedFirstOrderDiscount);
        });

    }

    /**
     * 选择折扣方式
     *
     * @param isFirstOrder 是否选择首单优惠
     */
    private void selectedDiscountsWay(boolean isFirstOrder) {

        // The two discounts exclude each other: the chosen one gets its id in the order and a
        // checked icon, the other gets id 0 and an unchecked icon.
        if (isFirstOrder) {
            //显示"选取"或折扣金额
            if (mFirstOrderAmount > 0) {
                // A positive first-order amount is shown as a deduction, for example 10 gives
                // "-10"; otherwise the row reads "selected".
                firstOrderAmountTv.setText("-" + mFirstOrderAmount);
            } else {
                firstOrderAmountTv.setText(getString(R.string.selected));
            }
            //优惠券价格显示"不使用"
            couponPriceTv.setText(getString(R.string.no_use));
            //设置被选中的状态
            firstOrderCheckIv.setImageResource(R.drawable.circle_check_on);
            couponCheckIv.setImageResource(R.drawable.circle_check_off);
            //放置首单id
            mOrderInfoDto.setCommodity_first_order_id(mFirstOrderId);
            //放置优惠券id
            mOrderInfoDto.setUser_coupon_id(0);
        } else {
            //显示"不使用"
            firstOrderAmountTv.setText(getString(R.string.no_use));
            //判断优惠券折扣情况
            if (mCouponDiscountAmount == null) {
                //无优惠券可用，不使用优惠券
                couponPriceTv.setText(getString(R.string.no_use));
            } else if (mCouponDiscountAmount > 0f) {
                String couponDiscountAmount = FMStringUtls.formatPrice(mCouponDiscountAmount, RoundingMode.FLOOR,
                        false, false, true);
                couponPriceTv.setText("-" + couponDiscountAmount);
            } else {
                //显示"选择"
                couponPriceTv.setText(getString(R.string.selected));
            }
            //设置被选中的状态
            firstOrderCheckIv.setImageResource(R.drawable.circle_check_off);
            couponCheckIv.setImageResource(R.drawable.circle_check_on);
            //置首单id为0
            mOrderInfoDto.setCommodity_first_order_id(0);
            //放置优惠券id
            mOrderInfoDto.setUser_coupon_id(mUserCouponId == -1 ? 0 : mUserCouponId);
        }

        // The flag must be set before the total is recomputed, because calculatePaymentAmount
        // reads it to decide which discount to subtract.
        mIsSelectedFirstOrderDiscount = isFirstOrder;
        commodityTotalPriceChange(true);
    }

    /**
     * Builds the commodity summary from the launch extras, appending a title line, subtitle line,
     * formatted date followed by two tabs, each non-blank info line and finally the price string;
     * with title "A", subtitle "B", info ["X"] and price "P" it gives "A\nB\nX\nP".
     */
    public void getCommodityData() {
        mOrderInfoDto = mOrderInfoDto == null ? new OrderInfoDto() : mOrderInfoDto;
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            mCommodityId = extras.getInt("commodity_id", -1);
            mOrderInfoDto.setCommodity_id(mCommodityId);

            StringBuffer buffer = new StringBuffer();
            String title = extras.getString("commodity_title", "");
            if (!StringUtils.isTrimEmpty(title)) {
                buffer.append(title + "\n");
                mOrderInfoDto.setTrade_subject(title);
            }
            String sub_title = extras.getString("sub_title", "");
            if (!StringUtils.isTrimEmpty(sub_title)) {
                sub_title = sub_title + "\n";
                buffer.append(sub_title);
            }

            String date = extras.getString("date", "");
            if (!StringUtils.isTrimEmpty(date)) {
                buffer.append(TimeUtils.getNormalTimes(date, "yyyy年MM月dd日") + "\t\t");
                mOrderInfoDto.setReserve_date(date);
            }
            ArrayList<String> rlvDataList = extras.getStringArrayList("infoList");

            if (rlvDataList != null && rlvDataList.size() > 0) {
                for (String content : rlvDataList) {
                    if (!StringUtils.isTrimEmpty(content)) {
                        buffer.append(content + "\n");
                    }
                }
            }
            // The first price refresh happens here before any discount is known, so the coupon
            // amount is null, the first-order flag is false and the payment equals the extras
            // total plus any logistics fee, which is still 0.
            mTotalPrice = extras.getDouble("total_price", 0);
            mOrderInfoDto.setPayment_annual(mTotalPrice);
            String totalPriceStr = extras.getString("total_price_string", "");
            commodityTotalPriceChange(true);

            if (!StringUtils.isTrimEmpty(totalPriceStr)) {
                buffer.append(totalPriceStr);
            }
            ColorStateList state = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.shallow_text_color));
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(buffer);
            TextAppearanceSpan top = new TextAppearanceSpan(null, 0, ConvertUtils.sp2px(14), state, null);
            // The 14sp shallow-colour style covers only the title's characters; with an empty
            // title the span has zero length.
            stringBuilder.setSpan(top, 0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            commodityInfoTv.setText(stringBuilder);

            // The options description is the summary with the title line and price string removed;
            // when there is exactly one info line of the form "P\t\tQ", its text in the
            // description is rewritten as "P\nQ\n", and any part after a second tab pair is
            // dropped.
            String subTitle = buffer.toString().replace(title + "\n", "").replace(totalPriceStr, "");
            if (rlvDataList != null && rlvDataList.size() == 1) {
                if (rlvDataList.get(0).contains("\t\t")) {
                    String[] dateArray = rlvDataList.get(0).split("\t\t");
                    if (dateArray != null && dateArray.length >= 2) {
                        String yearStr = dateArray[0];
                        String restStr = dateArray[1];
                        subTitle = subTitle.replace(rlvDataList.get(0) + "\n", yearStr + "\n" +
                                restStr + "\n");
                    }
                }
            }
            mOrderInfoDto.setOptions_desc(subTitle);

            // May be null when the caller passed no option codes; the order then carries a null
            // code group.
            mOptionsCodeGroup = extras.getParcelableArrayList("options_code_group");
            mOrderInfoDto.setOptions_code_group(mOptionsCodeGroup);
        }
    }

    /**
     * Kept from the reserve-people reply so the pay click can pass it to the presenter.
     */
    private CommodityReservePeopleInfoDto mCommodityReservePeopleInfoDto;
    @Override
    public void getReservePeopleInfoSuccess(CommodityReservePeopleInfoDto commodityReservePeopleInfoDto) {
        // Lays out the reservation form from the server reply: for each field, a tag of 1 shows
        // the view and fills it from a non-blank value, and any other tag hides it; some values
        // are also copied into the order's reserve-people bean, the rest only fill views.
        mCommodityReservePeopleInfoDto=commodityReservePeopleInfoDto;
        List<CommodityReservePeopleInfoDto.DeliveryCostBean> delivery_costs = commodityReservePeopleInfoDto.getDelivery_costs();
        //目的地
        String reserve_people_destination = commodityReservePeopleInfoDto.getReserve_people_destination();
        //出发地
        String reserve_people_origin = commodityReservePeopleInfoDto.getReserve_people_origin();
        //服务时间
        String reserve_people_time = commodityReservePeopleInfoDto.getReserve_people_time();
        //服务人数
        int reserve_people_count = commodityReservePeopleInfoDto.getReserve_people_count();
        //称谓（先做性别，sir-0,lady-1）
        recordSex = commodityReservePeopleInfoDto.getReserve_people_sex();
        //预约人姓名
        String reserve_people_name = commodityReservePeopleInfoDto.getReserve_people_name();
        //国籍
        String reserve_people_country = commodityReservePeopleInfoDto.getReserve_people_country();
        //拼音
        String reserve_people_spelling = commodityReservePeopleInfoDto.getReserve_people_spelling();
        //出生日期
        String reserve_people_birthday = commodityReservePeopleInfoDto.getReserve_people_birthday();
        //旅行证件
        String reserve_people_travel = commodityReservePeopleInfoDto.getReserve_people_travel();
        //手机号
        String reserve_people_phone = commodityReservePeopleInfoDto.getReserve_people_phone();
        //邮箱地址
        String reserve_people_email = commodityReservePeopleInfoDto.getReserve_people_email();
        //地址
        String reserve_people_addr = commodityReservePeopleInfoDto.getReserve_people_addr();
        //地址城市
        String reserve_people_addr_citycode = commodityReservePeopleInfoDto.getReserve_people_addr_citycode();
        //证件有效期
        String reserve_people_certificate_validity_period = commodityReservePeopleInfoDto.getReserve_people_certificate_validity_period();
        //预约日期
        String reserve_people_reserve_date = commodityReservePeopleInfoDto.getReserve_people_reserve_date();
        //航班号
        String reserve_people_flight_number = commodityReservePeopleInfoDto.getReserve_people_flight_number();
        //机场名称
        String reserve_people_airport_name = commodityReservePeopleInfoDto.getReserve_people_airport_name();
        //酒店名称
        String reserve_people_hotel_name = commodityReservePeopleInfoDto.getReserve_people_hotel_name();
        //酒店地址
        String reserve_people_hotel_address = commodityReservePeopleInfoDto.getReserve_people_hotel_address();

        //是否选中第一次展示的协议
        int is_frist_protocol = commodityReservePeopleInfoDto.getIs_frist_protocol();

        //目的地tag
        int reserve_people_destination_tag = commodityReservePeopleInfoDto.getReserve_people_destination_tag();
        //出发地tag
        int reserve_people_origin_tag = commodityReservePeopleInfoDto.getReserve_people_origin_tag();
        //服务时间tag
        int reserve_people_time_tag = commodityReservePeopleInfoDto.getReserve_people_time_tag();
        //服务人数tag
        int reserve_people_count_tag = commodityReservePeopleInfoDto.getReserve_people_count_tag();
        //预约人姓名tag
        int reserve_people_name_tag = commodityReservePeopleInfoDto.getReserve_people_name_tag();
        //国籍tag
        int reserve_people_country_tag = commodityReservePeopleInfoDto.getReserve_people_country_tag();
        //拼音tag
        int reserve_people_spelling_tag = commodityReservePeopleInfoDto.getReserve_people_spelling_tag();
        //出生日期tag
        int reserve_people_birthday_tag = commodityReservePeopleInfoDto.getReserve_people_birthday_tag();
        //邮箱地址tag
        int reserve_people_email_tag = commodityReservePeopleInfoDto.getReserve_people_email_tag();
        //称谓tag（先做性别，sir-0,lady-1）
        int reserve_people_sex_tag = commodityReservePeopleInfoDto.getReserve_people_sex_tag();
        //旅行证件tag
        int reserve_people_travel_tag = commodityReservePeopleInfoDto.getReserve_people_travel_tag();
        //手机号tag
        int reserve_people_phone_tag = commodityReservePeopleInfoDto.getReserve_people_phone_tag();
        //地址
        int reserve_people_addr_tag = commodityReservePeopleInfoDto.getReserve_people_addr_tag();
        //证件有效期tag
        int reserve_people_certificate_validity_period_tag = commodityReservePeopleInfoDto.getReserve_people_certificate_validity_period_tag();
        //预约日期tag
        int reserve_people_reserve_date_tag = commodityReservePeopleInfoDto.getReserve_people_reserve_date_tag();
        //航班号tag
        int reserve_people_flight_number_tag = commodityReservePeopleInfoDto.getReserve_people_flight_number_tag();
        //机场名称tag
        int reserve_people_airport_name_tag = commodityReservePeopleInfoDto.getReserve_people_airport_name_tag();
        //酒店名称tag
        int reserve_people_hotel_name_tag = commodityReservePeopleInfoDto.getReserve_people_hotel_name_tag();
        //酒店地址tag
        int reserve_people_hotel_address_tag = commodityReservePeopleInfoDto.getReserve_people_hotel_address_tag();

        // The first-order amount and id are read before the discount choice below, which depends
        // on the amount.
        mFirstOrderAmount = commodityReservePeopleInfoDto.getCommodity_first_order_amount();
        mFirstOrderId = commodityReservePeopleInfoDto.getCommodity_first_order_id();

        // Reuses the bean already on the order if there is one, so a country picked earlier is
        // kept; it is attached to the order at the end of this method.
        OrderInfoDto.ReservePeopleInfoBean reservePeopleInfoBean = mOrderInfoDto.getReserve_people_info() == null ?
                new OrderInfoDto.ReservePeopleInfoBean() : mOrderInfoDto.getReserve_people_info();

        //首单优惠
        if (mFirstOrderAmount > 0) {
            firstOrderRoot.setVisibility(View.VISIBLE);
            //默认选择首单优惠
            selectedDiscountsWay(true);
        } else {
            firstOrderRoot.setVisibility(View.GONE);
            //隐藏首单优惠，则选择优惠券优惠
            selectedDiscountsWay(false);
        }
        //配送方式
        if (null != delivery_costs && !delivery_costs.isEmpty()) {
            deliveryGroup.setVisibility(View.VISIBLE);
            for (CommodityReservePeopleInfoDto.DeliveryCostBean deliveryCost : delivery_costs) {
                RecyclerView.Adapter sa = deliveryRlv.getAdapter();
                if (sa instanceof StoreAdapter) {
                    ((StoreAdapter) sa).addData(new StoreMultipleItem(10005, 1, deliveryCost));
                }
            }
            RecyclerView.Adapter sa = deliveryRlv.getAdapter();
            if (sa instanceof StoreAdapter) {
                ((StoreAdapter) sa).getOnItemClickListener().onItemClick((BaseQuickAdapter) sa, null, 0);
            }
        } else {
            deliveryGroup.setVisibility(View.GONE);
        }

        if (reserve_people_origin_tag == 1) {
            startPlaceEt.setVisibility(View.VISIBLE);
            if (!StringUtils.isTrimEmpty(reserve_people_origin)) {
                startPlaceEt.setText(reserve_people_origin);
            }
        } else {
            startPlaceEt.setVisibility(View.GONE);
        }
        if (reserve_people_destination_tag == 1) {
            endPlaceEt.setVisibility(View.VISIBLE);
            if (!StringUtils.isTrimEmpty(reserve_people_destination)) {
                endPlaceEt.setText(reserve_people_destination);
            }
        } else {
            endPlaceEt.setVisibility(View.GONE);
        }

        if (reserve_people_time_tag == 1) {
            reservationTimeTv.setVisibility(View.VISIBLE);
            if (!StringUtils.isTrimEmpty(reserve_people_time)) {
                reservationTimeTv.setText(reserve_people_time);
            }
        } else {
            reservationTimeTv.setVisibility(View.GONE);
        }

        if (reserve_people_count_tag == 1) {
            peopleCountTv.setVisibility(View.VISIBLE);
            // A positive count shows as a number followed by "人"; 0 or less leaves the view's
            // current text.
            if (reserve_people_count > 0) {
                peopleCountTv.setText(reserve_people_count + "人");
            }
        } else {
            peopleCountTv.setVisibility(View.GONE);
        }

        if (reserve_people_name_tag == 1) {
            nameEt.setVisibility(View.VISIBLE);
            // Setting the name fires afterTextChanged, which overwrites the spelling field; the
            // spelling block below runs later, so a non-blank server spelling takes precedence
            // over the derived one.
            if (!StringUtils.isTrimEmpty(reserve_people_name)) {
                nameEt.setText(reserve_people_name);
            }
        } else {
            nameEt.setVisibility(View.GONE);
        }

        if (reserve_people_country_tag == 1) {
            countryTv.setVisibility(View.VISIBLE);
            if (!StringUtils.isTrimEmpty(reserve_people_country)) {
                countryTv.setText(reserve_people_country);
                reservePeopleInfoBean.setReserve_people_country(reserve_people_country);
            }
        } else {
            countryTv.setVisibility(View.GONE);
        }

        if (reserve_people_spelling_tag == 1) {
            spellingEt.setVisibility(View.VISIBLE);
            if (!StringUtils.isTrimEmpty(reserve_people_spelling)) {
                spellingEt.setText(reserve_people_spelling);
            }
        } else {
            spellingEt.setVisibility(View.GONE);
        }

        if (reserve_people_birthday_tag == 1) {
            birthdayTv.setVisibility(View.VISIBLE);
            if (!StringUtils.isTrimEmpty(reserve_people_birthday)) {
                reservePeopleInfoBean.setReserve_people_birthday(reserve_people_birthday);
                String birthdayNor = TimeUtils.getNormalTimes(reserve_people_birthday, "yyyy-MM-dd");
                birthdayTv.setText(birthdayNor);
                // Stores the parsed birthday so the birthday picker opens on it.
                recordBirthdayDate = TimeUtils.getDateFormString(reserve_people_birthday);
            }
        } else {
            birthdayTv.setVisibility(View.GONE);
        }

        if (reserve_people_email_tag == 1) {
            emailEt.setVisibility(View.VISIBLE);
            //邮箱地址
            if (!StringUtils.isTrimEmpty(reserve_people_email)) {
                emailEt.setText(reserve_people_email);
            } else if (StringUtils.equals("byemail", mAppConfig.getUserLoginWay())) {
                String emailNumber = mAppConfig.getUserEmailLoginNumber();
                if (!StringUtils.isTrimEmpty(emailNumber)) {
                    emailEt.setText(emailNumber);
                }
            }
        } else {
            emailEt.setVisibility(View.GONE);
        }

        if (reserve_people_sex_tag == 1) {
            appellationTv.setVisibility(View.VISIBLE);
            // Sex 0 shows the "sir" text and 1 the "lady" text; any other value keeps the "sir"
            // default.
            String sex = getString(R.string.sir);
            switch (recordSex) {
                case 0:
                    sex = getString(R.string.sir);
                    break;
                case 1:
                    sex = getString(R.string.lady);
                    break;
                default:
                    break;
            }
            appellationTv.setText(sex);
        } else {
            appellationTv.setVisibility(View.GONE);
        }

        if (reserve_people_travel_tag == 1) {
            idNumberEt.setVisibility(View.VISIBLE);
            if (!StringUtils.isTrimEmpty(reserve_people_travel)) {
                idNumberEt.setText(reserve_people_travel);
            }
        } else {
            idNumberEt.setVisibility(View.GONE);
        }

        //********************* 可以选取手机号码方式显示或隐藏手机号区域 *********************//
        if (reserve_people_phone_tag == 1) {
            userPhoneLl.setVisibility(View.VISIBLE);
            if (!StringUtils.isTrimEmpty(reserve_people_phone)) {
                //存在"-"拆分字符串
                if (reserve_people_phone.contains("-")) {
                    String[] phone = reserve_people_phone.split("-");
                    //如果只是电话号码
                    if (phone.length == 1) {
                        phoneEt.setText(phone[0]);
                    } else if (phone.length == 2) {
                        //符合预期
                        prefixTv.setText(phone[0]);
                        phoneEt.setText(phone[1]);
                    } else if (phone.length > 2) {
                        //如果拆分出来的字符串大于2个，需要把号码部分拼接到一起
                        prefixTv.setText(phone[0]);
                        StringBuilder builder = new StringBuilder();
                        for (int i = 1; i < phone.length; i++) {
                            builder.append(phone[i]);
                        }
                        phoneEt.setText(builder.toString());
                    }
                } else {
                    //如果后台给的数据没有间隔符号，直接显示到手机号输入框中
                    phoneEt.setText(reserve_people_phone);
                }
            } else {
                // With no stored phone, the login number is used when the login way is "bymobile"
                // or "bysmscode" and the number is not blank.
                String loginWay = mAppConfig.getUserLoginWay();
                if (StringUtils.equals("bymobile", loginWay) || StringUtils.equals("bysmscode", loginWay)) {
                    String loginMobileNumber = mAppConfig.getUserPhoneLoginNumber();
                    if (!StringUtils.isTrimEmpty(loginMobileNumber)) {
                        phoneEt.setText(loginMobileNumber);
                    }
                }
            }

        } else {
            userPhoneLl.setVisibility(View.GONE);
        }
        //********************* END *********************//

        if (reserve_people_addr_tag == 1) {
            addressChooseTv.setVisibility(View.VISIBLE);
            addressDetailEt.setVisibility(View.VISIBLE);

            if (!StringUtils.isTrimEmpty(reserve_people_addr_citycode)) {
                reservePeopleInfoBean.setReserve_people_addr_citycode(reserve_people_addr_citycode);
                //从json数据中查找城市名及选择位置
                HashMap<String, String> cityNameFromJson = UserUtils.getCitynameFromJson(reserve_people_addr_citycode,
                        getApplicationContext());
                if (null != cityNameFromJson) {
                    String cityName = cityNameFromJson.get("cityname");
                    String position1 = cityNameFromJson.get("position1");
                    String position2 = cityNameFromJson.get("position2");
                    if (!StringUtils.isTrimEmpty(cityName)) {
                        addressChooseTv.setText(cityName);
                    }
                    if (!StringUtils.isTrimEmpty(position1)) {
                        recordCityPostion1 = Integer.parseInt(position1);
                    } else {
                        recordCityPostion1 = -1;
                    }
                    if (!StringUtils.isTrimEmpty(position2)) {
                        recordCityPostion2 = Integer.parseInt(position2);
                    } else {
                        recordCityPostion2 = -1;
                    }
                }
            }
            if (!StringUtils.isTrimEmpty(reserve_people_addr)) {
                addressDetailEt.setText(reserve_people_addr);
            }
        } else {
            addressChooseTv.setVisibility(View.GONE);
            addressDetailEt.setVisibility(View.GONE);
        }

        if (reserve_people_certificate_validity_period_tag == 1) {
            validityCertificateTv.setVisibility(View.VISIBLE);
            if (!StringUtils.isTrimEmpty(reserve_people_certificate_validity_period)) {
                reservePeopleInfoBean.setReserve_people_certificate_validity_period(reserve_people_certificate_validity_period);
                String certificateValidityPeriod = TimeUtils.getNormalTimes(reserve_people_certificate_validity_period, "yyyy-MM-dd");
                validityCertificateTv.setText(certificateValidityPeriod);
                // Stores the parsed validity date so the certificate picker opens on it; the
                // reservation date below is handled the same way.
                recordValidityDate = TimeUtils.getDateFormString(reserve_people_certificate_validity_period);
            }
        } else {
            validityCertificateTv.setVisibility(View.GONE);
        }

        if (reserve_people_reserve_date_tag == 1) {
            reservationDateTv.setVisibility(View.VISIBLE);
            if (!StringUtils.isTrimEmpty(reserve_people_reserve_date)) {
                reservePeopleInfoBean.setReserve_people_reserve_date(reserve_people_reserve_date);
                String reservationDate = TimeUtils.getNormalTimes(reserve_people_reserve_date, "yyyy-MM-dd");
                reservationDateTv.setText(reservationDate);
                recordReservationDate = TimeUtils.getDateFormString(reserve_people_reserve_date);
            }
        } else {
            reservationDateTv.setVisibility(View.GONE);
        }

        if (reserve_people_flight_number_tag == 1) {
            flightNumberEt.setVisibility(View.VISIBLE);
            if (!StringUtils.isTrimEmpty(reserve_people_flight_number)) {
                flightNumberEt.setText(reserve_people_flight_number);
                reservePeopleInfoBean.setReserve_people_flight_number(reserve_people_flight_number);
            }
        } else {
            flightNumberEt.setVisibility(View.GONE);
        }

        if (reserve_people_airport_name_tag == 1) {
            airportNameEt.setVisibility(View.VISIBLE);
            if (!StringUtils.isTrimEmpty(reserve_people_airport_name)) {
                airportNameEt.setText(reserve_people_airport_name);
                reservePeopleInfoBean.setReserve_people_airport_name(reserve_people_airport_name);
            }
        } else {
            airportNameEt.setVisibility(View.GONE);
        }

        if (reserve_people_hotel_name_tag == 1) {
            hotelNameEt.setVisibility(View.VISIBLE);
            if (!StringUtils.isTrimEmpty(reserve_people_hotel_name)) {
                hotelNameEt.setText(reserve_people_hotel_name);
                reservePeopleInfoBean.setReserve_people_hotel_name(reserve_people_hotel_name);
            }
        } else {
            hotelNameEt.setVisibility(View.GONE);
        }

        if (reserve_people_hotel_address_tag == 1) {
            hotelAddressEt.setVisibility(View.VISIBLE);
            if (!StringUtils.isTrimEmpty(reserve_people_hotel_address)) {
                hotelAddressEt.setText(reserve_people_hotel_address);
                reservePeopleInfoBean.setReserve_people_hotel_address(reserve_people_hotel_address);
            }
        } else {
            hotelAddressEt.setVisibility(View.GONE);
        }


        boolean isCheckBoxBack = false;
        // The agreement box starts checked only when the reply's protocol flag is 1.
        if (is_frist_protocol == 1) {
            isCheckBoxBack = true;
        }
        checkCb.setChecked(isCheckBoxBack);
        mOrderInfoDto.setReserve_people_info(reservePeopleInfoBean);

    }

    /**
     * 支付接口
     */
    @Override
    public void APayInterfaces(PayResult result) {
        // Both SDK callbacks go to the same presenter handler, with true for this interface and
        // false for MPayInterfaces.
        if (null != mPresenter) {
            mPresenter.dealMacauPassResult(true, result);
        }
    }

    /**
     * 支付接口
     */
    @Override
    public void MPayInterfaces(PayResult result) {
        if (null != mPresenter) {
            mPresenter.dealMacauPassResult(false, result);
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Back always consumes the event: it pops a fragment on top of the page if there is one,
        // otherwise it asks the presenter for the exit confirmation; other keys use the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getTopFragment() != null) {
                getSupportDelegate().pop();
            } else {
                if (null != mPresenter) {
                    mPresenter.confirmExitTip();
                }
            }
            return true;
        }
        return super.onKeyDown(keycode, event);
    }

    @Override
    public void getUsableStoreCouponListSuccess(StoreCouponDto storeCouponDto) {

        // A null reply keeps the previous coupon list; an empty or missing list clears the coupon
        // id and amount.
        if (null != storeCouponDto) {
            mUserCouponsBeanList = (ArrayList<StoreCouponDto.UserCouponsBean>) storeCouponDto.getUser_coupons();
        }
        if (null == mUserCouponsBeanList || mUserCouponsBeanList.isEmpty()) {
            mUserCouponId = -1;
            mCouponDiscountAmount = null;
        } else {
            //有可用优惠券
            int size = mUserCouponsBeanList.size();
            if (storeCouponDto != null && size > 0) {
                // Takes the first coupon whose selected flag is 1; if none is flagged, the
                // previous id and amount stay as they were.
                for (StoreCouponDto.UserCouponsBean userCouponsBean : mUserCouponsBeanList) {
                    if (null == userCouponsBean) {
                        continue;
                    }
                    UserCouponDto userCoupon = userCouponsBean.getUser_coupon();
                    CouponDto coupon = userCouponsBean.getCoupon();
                    if (userCoupon != null) {
                        //选中的优惠券
                        if (userCoupon.getIs_coupon_selected() == 1) {
                            mUserCouponId = userCoupon.getUser_coupon_id();
                            if (coupon != null) {
                                mCouponDiscountAmount = coupon.getCurrency_coupon_amount();
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Recomputes under the current discount mode, so the coupon amount enters the total only
        // while the coupon mode is selected.
        selectedDiscountsWay(mIsSelectedFirstOrderDiscount);
    }

    @Override
    public void chooseValidityCertificateSuccess(Date date, String time) {
        recordValidityDate = date;
        validityCertificateTv.setText(time);
    }

    @Override
    public void chooseBirthDaySuccess(Date date, String time) {
        Date currentDate = new Date();
        // A birthday later than the current moment is rejected with a reminder, and both the
        // stored date and the shown text keep their old values.
        if (currentDate.before(date)) {
            DialogUtil.remindDialog(this, getString(R.string.birthdate_remind2));
        } else {
            recordBirthdayDate = date;
            birthdayTv.setText(time);
        }
    }

    @Override
    public void chooseSexSuccess(int sex, String sexStr) {
        recordSex = sex;
        appellationTv.setText(sexStr);
    }

    @Override
    public void chooseReservationDateSuccess(Date date, String time) {
        recordReservationDate = date;
        reservationDateTv.setText(time);
    }

    @Override
    public void chooseReservationTimeSuccess(Date date, String time) {
        recordReservationTimeDate = date;
        reservationTimeTv.setText(time);
    }

    @Override
    public void chooseCountrySuccess(String countryTitle) {
        if (!StringUtils.isTrimEmpty(countryTitle)) {
            countryTv.setText(countryTitle);
            OrderInfoDto.ReservePeopleInfoBean reservePeopleInfoBean;
            if (null == mOrderInfoDto.getReserve_people_info()) {
                reservePeopleInfoBean = new OrderInfoDto.ReservePeopleInfoBean();
            } else {
                reservePeopleInfoBean = mOrderInfoDto.getReserve_people_info();
            }
            reservePeopleInfoBean.setReserve_people_country(countryTitle);
            mOrderInfoDto.setReserve_people_info(reservePeopleInfoBean);
        }
    }

    @Override
    public void choosePeopleCountSuccess(int itemId) {
        // The picker index is zero-based, so item 0 shows "1人" and item 2 shows "3人".
        peopleCountTv.setText((itemId + 1) + "人");
    }

    @Override
    public void prefixChecked(int which) {
        // Maps picker index 0 to 4 onto a dialing prefix or the "other" text; any other index
        // leaves the prefix unchanged.
        switch (which) {
            case 0:
                prefixTv.setText("+86");
                break;
            case 1:
                prefixTv.setText("+852");
                break;
            case 2:
                prefixTv.setText("+886");
                break;
            case 3:
                prefixTv.setText("+853");
                break;
            case 4:
                prefixTv.setText(getString(R.string.other));
                break;
        }
    }

    @Override
    public void chooseCitySuccess(int position1, int position2, String citySelected) {
        recordCityPostion1 = position1;
        recordCityPostion2 = position2;
        addressChooseTv.setText(citySelected);
    }

    @Override
    public void getIntegralInfoSuccess(IntegralInfoDto integralInfoDto) {
        // A null reply is ignored, so the previous points state and total stay as they were.
        if (integralInfoDto == null) {
            return;
        }
        this.mIntegralInfoDto = integralInfoDto;

        int integralScore = integralInfoDto.getIntegral_score();


        deserveIntegralTv.setText(getString(R.string.get_integral_tip, integralScore + ""));

        int isGetIntegral = integralInfoDto.getIs_get_integral();
        // The earned-points tip animates in only when points are earned and the tip is hidden, and
        // out only when none are earned and it is visible, so repeated replies do not replay the
        // animation.
        if (isGetIntegral == 1 && deserveIntegralTv.getVisibility() == View.GONE) {
            AnimUtil.inFromBottomAnim(this, deserveIntegralTv);
        } else if (isGetIntegral == 0 && deserveIntegralTv.getVisibility() == View.VISIBLE) {
            AnimUtil.outFromBottomAnim(this, deserveIntegralTv);
        }

        int isUseIntegral = integralInfoDto.getIs_use_integral();
        int integralTotalScore = integralInfoDto.getIntegral_total_score();
        // When points can be used, the maximum score and its price become the default deduction;
        // the first reply finds no tag on the check icon and selects points, and later replies
        // keep the user's choice and only recompute the total.
        if (isUseIntegral == 1) {
            mIntegralPrice = integralInfoDto.getIntegral_price();
            mIntegralScore = integralInfoDto.getIntegral_max();
            integralRoot.setEnabled(true);
            integralCheckIv.setEnabled(true);
            integralTv.setText(getString(R.string.integral_deduction) + "\n"
                    + getString(R.string.existing_integral, "" + integralTotalScore));

            //字体
            integralStatusTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            //设置向右的转角
            Drawable rightArrow = ContextCompat.getDrawable(this, R.drawable.fragmentation_ic_right);
            integralStatusTv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrow, null);

            integralStatusTv.setText("-" + mIntegralPrice);


            if (integralCheckIv.getTag() == null) {
                setIntegralSelectedStatus(true);
            } else {
                // Passing false recomputes the total without a new points request, which would
                // otherwise start another reply and loop.
                commodityTotalPriceChange(false);
            }

        } else if (isUseIntegral == 0) {
            // When points cannot be used, the row and check icon are disabled and the selection is
            // cleared; any other value of the flag leaves that part of the row unchanged.
            integralRoot.setEnabled(false);
            integralCheckIv.setEnabled(false);
            integralTv.setText(getString(R.string.not_integral_deduction) + "\n"
                    + getString(R.string.existing_integral, "" + integralTotalScore));
            integralStatusTv.setTextColor(ContextCompat.getColor(this, R.color.text_color_hint));
            integralStatusTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            integralStatusTv.setText(R.string.disabled);
            setIntegralSelectedStatus(false);
        }
    }

    @Override
    public void chooseIntegralSuccess(int integralScore, int integralPrice) {
        // The picked score and its price replace the defaults from the points reply, and points
        // become selected, which recomputes the total.
        mIntegralScore = integralScore;
        mIntegralPrice = integralPrice;

        integralStatusTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        //设置向右的转角
        Drawable rightArrow = ContextCompat.getDrawable(this, R.drawable.fragmentation_ic_right);
        integralStatusTv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrow, null);

        integralStatusTv.setText("-" + mIntegralPrice);

        setIntegralSelectedStatus(true);
    }

    /**
     * The check icon's tag holds the points selection, 1 for selected and 0 for not; it stays null
     * until the first call, which getIntegralInfoSuccess uses to tell a first reply from a later
     * one.
     */
    private void setIntegralSelectedStatus(boolean isSelected) {
        if (isSelected) {
            integralCheckIv.setImageResource(R.drawable.circle_check_on);
            integralCheckIv.setTag(1);
        } else {
            integralCheckIv.setImageResource(R.drawable.circle_check_off);
            integralCheckIv.setTag(0);
        }
        // Recomputes without re-requesting points info, since the points price itself does not
        // change the points offer.
        commodityTotalPriceChange(false);
    }

    /**
     * 计算支付金额
     *
     * @param isRepeat 是否扣除已选择的积分抵扣金额
     * @return 支付金额
     */
    private double calculatePaymentAmount(boolean isRepeat) {

        //订单金额

        double paymentAmount;
        // Example: total 100, logistics fee 5 and first-order amount 10 give 95; with a coupon of
        // 20 instead it is 85, and with no coupon in use 105.
        if (mIsSelectedFirstOrderDiscount) {
            //使用首单优惠
            paymentAmount = mTotalPrice - mFirstOrderAmount + mLogisticsPrice;
        } else {
            if (mCouponDiscountAmount == null) {
                //不使用优惠的情况
                paymentAmount = mTotalPrice + mLogisticsPrice;
            } else {
                //使用优惠的情况
                paymentAmount = mTotalPrice - mCouponDiscountAmount + mLogisticsPrice;
            }
        }

        // Points are subtracted only when asked for and selected, so with a points price of 3 the
        // 95 above becomes 92; the unsubtracted amount is what the points request is given.
        if (isRepeat && isSelectedIntegralDiscount()) {
            //使用积分
            paymentAmount -= mIntegralPrice;
        }
        return paymentAmount;
    }

    /**
     * 商品总价格有变化
     */
    private void commodityTotalPriceChange(boolean isRefresh) {

        // The order stores the amount after all deductions, the points score only while points are
        // selected, and the undiscounted total as order price.
        double paymentAmount = calculatePaymentAmount(true);

        mOrderInfoDto = mOrderInfoDto == null ? new OrderInfoDto() : mOrderInfoDto;
        mOrderInfoDto.setPayment_annual(paymentAmount);
        mOrderInfoDto.setIntegral_score(isSelectedIntegralDiscount() ? mIntegralScore : 0);
        mOrderInfoDto.setOrder_price(mTotalPrice);

        // A negative amount is shown as 0; the shown price rounds up, with a 12sp currency label
        // in front of a 16sp bold amount.
        String priceString = FMStringUtls.formatPrice(paymentAmount > 0 ? paymentAmount : 0,
                RoundingMode.UP, false, false, true);
        SpanUtils spanUtils = new SpanUtils().append(mAppConfig.getCurrencyType() + "  ")
                .setFontSize(12, true).append(priceString)
                .setFontSize(16, true).setBold();
        totalPriceTv.setText(spanUtils.create());
        if (isRefresh) {
            // The points request uses the amount before points are subtracted, and its reply in
            // getIntegralInfoSuccess recomputes the total again with isRefresh false.
            mPresenter.getIntegralInfo(calculatePaymentAmount(false),
                    mTotalPrice, mCommodityId);
        }
    }

    private boolean isSelectedIntegralDiscount() {
        // Anything other than an Integer tag equal to 1, including a null tag, counts as not
        // selected.
        Object tag = integralCheckIv.getTag();
        int isSelected = 0;
        if (tag != null && tag instanceof Integer) {
            isSelected = (int) tag;
        }
        return isSelected == 1;
    }

    @Override
    public void submitOrderSuccess(String orderNumber) {
        // A blank order number is ignored, so no payment starts and the error code is not reset.
        if (StringUtils.isTrimEmpty(orderNumber)) {
            return;
        }
        mSubmitOrderErrorCode = 0;
        // Saved so onReceivePayResult can open the result page for this order once the payment
        // outcome arrives.
        mOrderNumber = orderNumber;
        if (null != mPresenter) {
            mPresenter.toPay(orderNumber);
        }
    }

    @Override
    public void submitOrderFail(int code, String msg) {

        // Recorded for every failure so finish() can report it to the caller.
        mSubmitOrderErrorCode = code;

        // Codes 2701, 2702 and 2703 show the server message in a dialog; confirming closes the
        // page for 2702 and 2703, while 2701 keeps it open and also refreshes the price.
        if (code == 2701 || code == 2702 || code == 2703) {
            //SKU更新提示

            DialogUtil.normalDialog(this, getString(R.string.system_title), msg,
                    true, false, new DialogUtil.DialogClickCallback() {
                        @Override
                        public void onYes() {
                            if (code != 2701) {
                                // 关闭确认支付页
                                finish();
                            }
                        }

                        @Override
                        public void onNo() {
                        }
                    });
            if (code == 2701) {
                //sku失败更新数据
                if (mPresenter != null && mOrderInfoDto != null) {
                    List<OrderInfoDto.OptionsCodeGroupBean> optionsCodeGroup = mOrderInfoDto.getOptions_code_group();
                    if (optionsCodeGroup != null && optionsCodeGroup.size() > 0) {
                        StringBuffer optionCodeBuffer = new StringBuffer();
                        for (OrderInfoDto.OptionsCodeGroupBean optionsCodeGroupBean : optionsCodeGroup) {
                            String option_code = optionsCodeGroupBean.getOption_code();
                            if (!StringUtils.isTrimEmpty(option_code)) {
                                // Non-blank option codes are joined with commas and the trailing
                                // comma is cut, so codes "a" and "b" give "a,b"; with no such
                                // codes no price request is made.
                                optionCodeBuffer.append(option_code + ",");
                            }
                        }
                        if (optionCodeBuffer.length() > 0) {
                            String optionCodes = optionCodeBuffer.substring(0, optionCodeBuffer.length() - 1);
                            String reserveDate = mOrderInfoDto != null ? mOrderInfoDto.getReserve_date() : null;
                            mPresenter.getCommodityPrice(mCommodityId, optionCodes, reserveDate);
                        }
                    }
                }
            }

        } else {

            // Other codes show the message as a warning toast when it is not blank, and code 1105
            // also opens the login page.
            if (!StringUtils.isTrimEmpty(msg)) {
                RxToast.warning(msg);
            }
            if (code == 1105) {
                //重新登录
                new LoginActivity().launchActivity(this, true);
            }
        }


    }

    @Override
    public void getCommodityPriceSuccess(CommodityPriceDto commodityPriceDto) {
        mCommodityPriceDto = commodityPriceDto;
        String commodityTitle = getIntent().getExtras().getString("commodity_title", "");
        if (mPresenter != null) {
            // The presenter updates the order and the commodity text from the new price data and
            // returns the new total, which is then recomputed and re-sent for points info.
            mTotalPrice = mPresenter.updateTotalPriceAndData(commodityPriceDto,
                    mOrderInfoDto, mCommodityId, mIsSelectedFirstOrderDiscount,
                    mLogisticsPrice, mFirstOrderAmount, mFirstOrderId,
                    commodityTitle, commodityInfoTv);
            commodityTotalPriceChange(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 with end_pay true closes this page too, and finish() passes the flag on to
        // this page's caller.
        if (requestCode == 100) {
            if (resultCode == 200) {
                mIsEndPay = data.getBooleanExtra("end_pay", false);
                if (mIsEndPay) {
                    finish();
                }
            } else if (resultCode == 201) {
                // A coupon bean replaces the amount and id only for its non-null parts; a null
                // bean clears the coupon, and the refresh keeps the current discount mode, so a
                // coupon picked during first-order mode waits until coupon mode is chosen.
                if (data.hasExtra("store_coupon")) {
                    StoreCouponDto.UserCouponsBean userCouponsBean =
                            data.getParcelableExtra("store_coupon");
                    if (userCouponsBean != null) {
                        UserCouponDto user_coupon = userCouponsBean.getUser_coupon();
                        CouponDto coupon = userCouponsBean.getCoupon();
                        //所用优惠券的价格
                        if (coupon != null) {
                            mCouponDiscountAmount = coupon.getCurrency_coupon_amount();
                        }
                        //优惠券ID
                        if (user_coupon != null) {
                            mUserCouponId = user_coupon.getUser_coupon_id();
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

    /**
     * Set on each resume so onPause can measure the time spent on the page.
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
        // Elapsed milliseconds are cut to whole seconds, so 65,400 ms is reported as 65.
        int durationTime = (int) ((endTime - mStartTime) / 1000);
        FMEventUtils.getInstance(this).onCustomEventStatistic("kStoreEventKeyPayStayDuration",
                durationTime);
    }

    @Override
    public void finish() {
        // Every close, including the dialog and end-pay paths, returns result code 200 with the
        // end-pay flag, last submit error code and the refreshed price data, which is null when no
        // price refresh succeeded.
        Intent intent = new Intent();
        intent.putExtra("end_pay", mIsEndPay);
        intent.putExtra("submit_order_error_code", mSubmitOrderErrorCode);
        intent.putExtra("commodity_price_dto", (Parcelable) mCommodityPriceDto);
        setResult(200, intent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Unregisters from RxBus so no payment result reaches a destroyed page, and nulls the
        // presenter so the guarded callbacks that come later do nothing.
        RxBus.getDefault().unregister(this);
        if (null != mPresenter) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
