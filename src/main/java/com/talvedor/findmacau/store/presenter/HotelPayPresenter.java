/*
 * Runs a hotel booking payment screen. It builds the room-count tags, one guest-name row per room,
 * the payment-way list and an expandable price breakdown, then checks the form, submits the order
 * and hands the returned pay data to a payment helper for the chosen way. Network calls go through
 * StoreService and are registered with mRxManager, which detachView clears; results reach the
 * attached HotelPayContract.View only while mView is non-null. Several methods share state:
 * mRoomCount comes from the room tags, mPayWayDto and mPayChannel come from the pay-way list, and
 * mTradeId comes from the submit response. togglePriceDetail, clickPay, toPay and
 * launchPayResultPage read these later. clickPay must succeed before toPay has pay data to send,
 * and the loading dialog that clickPay shows is the one toPay passes on.
 */
package com.talvedor.findmacau.store.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelsaro.pay.sdk.MacauPaySdk;
import com.pelsaro.pay.sdk.base.PayResult;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.HotelOrderInfoDto;
import com.talvedor.findmacau.data.remote.dto.HotelPriceDetailDto;
import com.talvedor.findmacau.data.remote.dto.HotelReservePeopleInfoDto;
import com.talvedor.findmacau.data.remote.dto.IntegralInfoDto;
import com.talvedor.findmacau.data.remote.dto.PayWayDto;
import com.talvedor.findmacau.data.remote.dto.StoreCouponDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.store.activity.HotelPayActivity;
import com.talvedor.findmacau.store.activity.PayResultActivity;
import com.talvedor.findmacau.store.adapter.StoreAdapter;
import com.talvedor.findmacau.store.adapter.StoreMultipleItem;
import com.talvedor.findmacau.store.contract.HotelPayContract;
import com.talvedor.findmacau.utils.AnimUtil;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.ICBCPayUtil;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.utils.alipay.AliPayUtils;
import com.talvedor.findmacau.utils.macaopasspay.MacaoPassPayUtil;
import com.talvedor.findmacau.utils.wxpay.WXPayUtils;
import com.talvedor.fmcore.helper.RxManager;
import com.vondear.rxtools.view.RxToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Presenter behind HotelPayContract. It works on the Activity given to the constructor and reports
 * to the view set by attchView, which may be null before attach or after detach.
 */
public class HotelPayPresenter implements HotelPayContract.Presenter {

    /**
     * Every request subscription is added here so detachView can clear them together.
     */
    private RxManager mRxManager;
    private HotelPayContract.View mView;
    private Activity mActivity;
    private StoreService mStoreService;
    /**
     * Number of rooms picked in the room tags: 1 by default, then the selected tag position plus
     * one. It is used only for the "N x price" rows of the price breakdown.
     */
    private int mRoomCount = 1;
    private AppConfig mAppConfig;
    private AppData mAppData;
    /**
     * 支付方式
     * 0:工银信用卡
     * 1:微信
     * 2:支付宝
     * 3:澳门通
     */
    private int mPayChannel;
    /**
     * Payment way picked in the list. It stays null until a list row is clicked, and clickPay and
     * toPay both stop while it is null. initPayWayList always fires one click, so after that call
     * it is set.
     */
    private PayWayDto mPayWayDto;
    /**
     * Kept apart from mRxManager so a new getIntegralInfo call can cancel only the previous
     * integral request.
     */
    private Subscription integralSubscribe;
    /**
     * Built on first use by the room tag adapter, then set as the background of every room tag
     * view as the same instance.
     */
    private ShapeDrawable unSelectedBg;
    /**
     * -1 means no trade id has come back from hotelSubmitOrder yet; launchPayResultPage leaves
     * trade_id out of the bundle while it is -1.
     */
    private int mTradeId = -1;
    /**
     * Created on first use by showPayLoading and handed to the pay helpers in toPay. It is still
     * null if toPay runs before any clickPay has reached showPayLoading.
     */
    private Dialog mPayLoadingDialog;

    /**
     * Builds its own service and helper objects; the view is attached later through attchView.
     */
    public HotelPayPresenter(Activity activity) {
        mActivity = activity;
        mRxManager = new RxManager();
        mStoreService = new StoreService();
        mAppConfig = new AppConfig();
        mAppData = new AppData();
    }

    @Override
    public void attchView(HotelPayContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // After this every shared field is null, so the presenter must not be reused. The response
        // callbacks check mView for null before reporting.
        mActivity = null;
        // Clearing comes before the manager is nulled so the registered subscriptions are released
        // first.
        mRxManager.clear();
        mRxManager = null;
        mStoreService = null;
        mView = null;
        mAppConfig = null;
        mAppData = null;
    }

    @Override
    public void initMacauPayEnvConfig() {
        // Sets a fixed environment type on the pay SDK before any payment through it.
        MacauPaySdk.setEnvironmentType(0);
    }

    @Override
    public void updateReservePeopleView(RecyclerView reservePeopleRv, int roomCount, String[] reservePeopleArr) {
        // The adapter is created and bound only on the first call; later calls reuse it and only
        // resize its data.
        StoreAdapter storeAdapter = (StoreAdapter) reservePeopleRv.getAdapter();
        if (storeAdapter == null) {
            List<StoreMultipleItem> datas = new ArrayList<>();
            storeAdapter = new StoreAdapter(datas);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            reservePeopleRv.setNestedScrollingEnabled(false);
            reservePeopleRv.setLayoutManager(linearLayoutManager);
            storeAdapter.bindToRecyclerView(reservePeopleRv);
        }
        int dataSize = storeAdapter.getData().size();
        // Resizes the list to exactly roomCount rows. With 3 rows and roomCount 1, rows 2 and then
        // 1 are removed; going from the end keeps the remaining indices valid. With 1 row and
        // roomCount 3, two empty rows are appended.
        if (dataSize > roomCount) {
            for (int i = dataSize - 1; i >= roomCount; i--) {
                storeAdapter.remove(i);
            }
        } else if (dataSize < roomCount) {
            for (int i = 0; i < roomCount - dataSize; i++) {
                storeAdapter.addData(new StoreMultipleItem(10006, 1, new String[0]));
            }
        }
        // Only the first row gets the prefilled names; any added rows start with an empty array.
        if (reservePeopleArr != null && reservePeopleArr.length != 0) {
            storeAdapter.setData(0, new StoreMultipleItem(10006, 1, reservePeopleArr));
        }
    }

    @Override
    public void addRoomCount(TagFlowLayout roomCountTfl, @IntRange(from = 0, to = 10) int maxRoomCount, TagFlowLayout.OnSelectListener onSelectListener) {
        // Tags hold the values 1 to maxRoomCount, with the count capped at 10. A count of 0 or
        // less gives an empty tag list.
        List<Integer> list = new ArrayList<>();
        if (maxRoomCount > 10) {
            maxRoomCount = 10;
        }
        for (int i = 0; i < maxRoomCount; i++) {
            list.add(i + 1);
        }
        TagAdapter<Integer> tagAdapter = new TagAdapter<Integer>(list) {
            @Override
            public View getView(FlowLayout parent, int position, Integer room) {
                TextView textView = new TextView(mActivity);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ScreenUtils.getScreenWidth() / 6, ConvertUtils.dp2px(40));
                // Positions 4 and 9, the last of each run of five, get no end margin. Every tag is
                // one sixth of the screen width.
                if (position % 5 != 4) {
                    layoutParams.setMarginEnd(ConvertUtils.dp2px(5));
                }
                layoutParams.topMargin = ConvertUtils.dp2px(5);
                layoutParams.bottomMargin = ConvertUtils.dp2px(5);
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setText(mActivity.getString(R.string.room_counts, room + ""));
                textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                // The outline is built once. Outer corner radius 20, a 2 px inset on each side and
                // inner radius 18 draw a thin rounded gray ring in stroke style.
                if (unSelectedBg == null) {
                    //外矩形
                    float[] outerRect = new float[]{20, 20, 20, 20, 20, 20, 20, 20};
                    RectF inset = new RectF(2, 2, 2, 2);
                    float[] innerRect = new float[]{18, 18, 18, 18, 18, 18, 18, 18};

                    RoundRectShape roundRectShape = new RoundRectShape(outerRect, inset, innerRect);

                    unSelectedBg = new ShapeDrawable(roundRectShape);
                    unSelectedBg.getPaint().setColor(ContextCompat.getColor(mActivity, R.color.gray));
                    unSelectedBg.getPaint().setAntiAlias(true);
                    unSelectedBg.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                    unSelectedBg.getPaint().setStyle(Paint.Style.STROKE);
                }
                textView.setBackground(unSelectedBg);
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                }
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(ContextCompat.getColor(mActivity, R.color.text_color));
                }
            }
        };
        roomCountTfl.setAdapter(tagAdapter);
        // Only the first position in the set is read. Position 0 gives mRoomCount 1. If the set is
        // empty, mRoomCount keeps its last value, but the caller's listener still runs.
        roomCountTfl.setOnSelectListener(selectPosSet -> {
            for (Integer integer : selectPosSet) {
                mRoomCount = integer + 1;
                break;
            }
            if (onSelectListener != null) {
                onSelectListener.onSelected(selectPosSet);
            }
        });
        // Marks the first tag as selected, which matches the default mRoomCount of 1.
        tagAdapter.setSelectedList(new int[]{0});
    }

    @Override
    public void initPayWayList(RecyclerView payWayRv, HotelOrderInfoDto payDto) {
        // Rows are listed as way 2, then 1, then 0, so index 0 is way 2. Way 3 has no row here, so
        // its branches below run only if such a row is added.
        List<StoreMultipleItem> payWayList = new ArrayList<>();
        PayWayDto dto = new PayWayDto();
        dto.setWay(2);
        payWayList.add(new StoreMultipleItem(10004, 1, dto));
        dto = new PayWayDto();
        dto.setWay(1);
        payWayList.add(new StoreMultipleItem(10004, 1, dto));
        dto = new PayWayDto();
        dto.setWay(0);
        payWayList.add(new StoreMultipleItem(10004, 1, dto));
        StoreAdapter storeAdapter = new StoreAdapter(payWayList);
        // Each click stores the row's way in mPayWayDto and mPayChannel, checks the row, and sets
        // payDto's pay channel id: way 0 to 7, 1 to 1, 2 to 3 and 3 to 4.
        storeAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            mPayWayDto = payWayList.get(position).getPayWayDto();
            if (mPayWayDto == null) {
                return;
            }
            mPayChannel = mPayWayDto.getWay();
            switch (mPayChannel) {
                case 0:
                    storeAdapter.setChecked(true, position);
                    if (payDto != null) {
                        payDto.setPay_channel_id(7);
                    }
                    break;
                case 1:
                    storeAdapter.setChecked(true, position);
                    if (payDto != null) {
                        payDto.setPay_channel_id(1);
                    }
                    break;
                case 2:
                    storeAdapter.setChecked(true, position);
                    if (payDto != null) {
                        payDto.setPay_channel_id(3);
                    }
                    break;
                case 3:
                    storeAdapter.setChecked(true, position);
                    if (payDto != null) {
                        payDto.setPay_channel_id(4);
                    }
                    break;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        payWayRv.setNestedScrollingEnabled(false);
        payWayRv.setLayoutManager(linearLayoutManager);
        storeAdapter.bindToRecyclerView(payWayRv);
        // Restores the way that toPay last saved. A cached way 0 finds targetIndex 2 and clicks
        // that row; a missing cache or an unmatched way clicks row 0. The click is fired with a
        // null view, which the handler never reads.
        PayWayDto cachePayWayDto = mAppData.getPayWay(mActivity);
        if (cachePayWayDto != null) {
            int way = cachePayWayDto.getWay();
            int size = payWayList.size();
            int targetIndex = -1;
            for (int i = 0; i < size; i++) {
                if (way == payWayList.get(i).getPayWayDto().getWay()) {
                    targetIndex = i;
                    break;
                }
            }
            if (targetIndex != -1) {
                storeAdapter.getOnItemClickListener().onItemClick(storeAdapter, null, targetIndex);
                return;
            }
            storeAdapter.getOnItemClickListener().onItemClick(storeAdapter, null, 0);
            return;
        }
        storeAdapter.getOnItemClickListener().onItemClick(storeAdapter, null, 0);
    }

    @Override
    public SpannableString setClickableSpan(SpannableString spannableString, String wholeStr, String span) {
        // The span covers the first place where span occurs in wholeStr. A click opens a web page
        // only when span equals one of the two resource strings; any other text becomes clickable
        // but does nothing.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (StringUtils.equals(mActivity.getString(R.string.terms_for_usage_2), span)) {
                    X5WebViewActivity.launchActivity(mActivity, mActivity.getString(R.string.terms_for_usage_url), null);
                } else if (StringUtils.equals(mActivity.getString(R.string.privacy_policy_2), span)) {
                    X5WebViewActivity.launchActivity(mActivity, mActivity.getString(R.string.privacy_policy_url), null);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);    //去除超链接的下划线
            }
        }, wholeStr.indexOf(span), wholeStr.indexOf(span) + span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void getHotelReservePeopleInfo(int orderId) {
        // Null results and errors are both ignored here, so the view hears only of success.
        mRxManager.add(mStoreService.getHotelReservePeopleInfo(orderId, mAppConfig.getCurrencyType())
                .subscribe(new ResponseSubscriber<HotelReservePeopleInfoDto>(mActivity) {
                    @Override
                    protected void resonpseOnNext(HotelReservePeopleInfoDto hotelReservePeopleInfoDto) {
                        if (hotelReservePeopleInfoDto == null) {
                            return;
                        }
                        if (mView != null) {
                            mView.getHotelReservePeopleInfoSuccess(hotelReservePeopleInfoDto);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                    }
                }));
    }

    @Override
    public void getUsableStoreCouponList(int storeId, double totalPrice) {
        // Called from updateTotalPriceAndData with the full order price. The result goes straight
        // to the view, and errors are ignored.
        mRxManager.add(mStoreService.getStoreCouponList(null, storeId, mAppConfig.getCurrencyType(), totalPrice, true)
                .subscribe(new ResponseSubscriber<StoreCouponDto>(mActivity) {
                    @Override
                    protected void resonpseOnNext(StoreCouponDto storeCouponDto) {
                        if (mView != null) {
                            mView.getUsableStoreCouponListSuccess(storeCouponDto);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                    }
                }));
    }

    @Override
    public void togglePriceDetail(ConstraintLayout basePriceLayout, Group priceDetailLayout, HotelPriceDetailDto hotelPriceDetailDto, boolean isFirstOrder, Double couponDiscountAmount, boolean isUseIntegral, int integralScore) {
        // Works as a toggle keyed on the visibility of priceDetailLayout: GONE rebuilds and shows
        // the breakdown, VISIBLE hides it, and INVISIBLE does nothing.
        if (priceDetailLayout.getVisibility() == View.GONE) {
            // Drops the breakdown from the last toggle, so each opening is rebuilt from the
            // current arguments and mRoomCount.
            basePriceLayout.removeAllViews();
            View layout = mActivity.getLayoutInflater().inflate(R.layout.layout_hotel_price_detail, null);
            // An empty click listener keeps taps on the breakdown from reaching anything beneath
            // it.
            layout.setOnClickListener(v -> {

            });
            LinearLayout dateLl = layout.findViewById(R.id.date_ll);
            LinearLayout priceLl = layout.findViewById(R.id.price_ll);
            TextView couponDiscountTipTv = layout.findViewById(R.id.coupon_discount_tip);
            TextView couponDiscountTv = layout.findViewById(R.id.coupon_discount_tv);
            TextView couponDiscountPriceTv = layout.findViewById(R.id.coupon_discount_price_tv);
            Group couponDiscountGroup = layout.findViewById(R.id.coupon_discount_group);
            TextView integralDiscountPriceTv = layout.findViewById(R.id.integral_discount_price_tv);
            Group integralDiscountGroup = layout.findViewById(R.id.integral_discount_group);
            if (hotelPriceDetailDto != null) {
                String foodId = hotelPriceDetailDto.getFood_id();
                List<HotelPriceDetailDto.RoomListBean> roomList = hotelPriceDetailDto.getRoom_list();
                if (roomList != null && !roomList.isEmpty()) {
                    // Sorts the DTO's own room list in place, earliest room_date first, so the
                    // caller's list order changes too.
                    Collections.sort(roomList, (roomListBean1, roomListBean2) -> {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date1 = TimeUtils.string2Date(roomListBean1.getRoom_date(), dateFormat);
                        Date date2 = TimeUtils.string2Date(roomListBean2.getRoom_date(), dateFormat);
                        if (date1.getTime() > date2.getTime()) {
                            return 1;
                        } else if (date1.getTime() < date2.getTime()) {
                            return -1;
                        }
                        return 0;
                    });
                    for (HotelPriceDetailDto.RoomListBean bean : roomList) {
                        // Nightly price is rounded up for display.
                        String price = FMStringUtls.formatPrice(bean.getPrice(), RoundingMode.UP, false, false, false);
                        String date = bean.getRoom_date();
                        TextView dateTv = new TextView(mActivity);
                        dateTv.setGravity(Gravity.START);
                        dateTv.setPadding(0, ConvertUtils.dp2px(5), 0, ConvertUtils.dp2px(5));
                        dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        dateTv.setTextColor(ContextCompat.getColor(mActivity, R.color.shallow_text_color));
                        // With a food id the row reads as the date followed by the food id in
                        // brackets; otherwise it shows only the date.
                        if (!StringUtils.isTrimEmpty(foodId)) {
                            dateTv.setText(date + "(" + foodId + ")");
                        } else {
                            dateTv.setText(date);
                        }
                        dateLl.addView(dateTv);
                        TextView priceTv = new TextView(mActivity);
                        priceTv.setGravity(Gravity.END);
                        priceTv.setPadding(0, ConvertUtils.dp2px(5), 0, ConvertUtils.dp2px(5));
                        priceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        priceTv.setTextColor(ContextCompat.getColor(mActivity, R.color.shallow_text_color));
                        // Each night shows the current mRoomCount times that night's price, so 2
                        // rooms at 100 read "2 x 100".
                        priceTv.setText(mRoomCount + " x " + price);
                        priceLl.addView(priceTv);
                    }
                }
            }
            // A null coupon amount counts as 0, so the coupon row stays hidden.
            couponDiscountAmount = couponDiscountAmount == null ? 0 : couponDiscountAmount;
            if (couponDiscountAmount > 0) {
                couponDiscountGroup.setVisibility(View.VISIBLE);
                couponDiscountTv.setText(isFirstOrder ? mActivity.getString(R.string.first_order_tip) : mActivity.getString(R.string.discount_coupon));
                couponDiscountPriceTv.setText('-' + FMStringUtls.formatPrice(couponDiscountAmount == null ? 0 : couponDiscountAmount, RoundingMode.FLOOR, false, false, true));
            } else {
                couponDiscountGroup.setVisibility(View.GONE);
            }
            if (isUseIntegral) {
                integralDiscountGroup.setVisibility(View.VISIBLE);
                integralDiscountPriceTv.setText('-' + String.valueOf(integralScore));
            } else {
                integralDiscountGroup.setVisibility(View.GONE);
            }
            // With no coupon and no points used, the discount tip text is hidden too, not only the
            // two groups.
            if (couponDiscountAmount <= 0 && !isUseIntegral) {
                couponDiscountTipTv.setVisibility(View.GONE);
                couponDiscountGroup.setVisibility(View.GONE);
                integralDiscountGroup.setVisibility(View.GONE);
            }
            basePriceLayout.addView(layout);
            // The constraints are applied after the view is added, so the inflated breakdown spans
            // the parent from start to end.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(basePriceLayout);
            constraintSet.constrainWidth(layout.getId(), ConstraintSet.MATCH_CONSTRAINT);
            constraintSet.connect(layout.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(layout.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.applyTo(basePriceLayout);
            priceDetailLayout.setVisibility(View.VISIBLE);
            AnimUtil.upSelfTweenAnim(basePriceLayout);
        } else if (priceDetailLayout.getVisibility() == View.VISIBLE) {
            AnimUtil.downSelfTweenAnim(basePriceLayout);
            priceDetailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPrefixDialog(DialogUtil.DialogCheckCallBack callBack) {
        // Offers five region choices in fixed order; the choice reaches callBack through
        // DialogUtil.
        List<String> preList = new ArrayList<>();
        preList.add(mActivity.getString(R.string.china));
        preList.add(mActivity.getString(R.string.hongkong));
        preList.add(mActivity.getString(R.string.taiwan));
        preList.add(mActivity.getString(R.string.macau_tip));
        preList.add(mActivity.getString(R.string.other));
        DialogUtil.showPrefixDialog(mActivity, preList, callBack);
    }

    @Override
    public void chooseIntegral(int minScore, int maxScore) {
        // Shows no picker when the range is inverted.
        if (minScore > maxScore) {
            return;
        }
        List<String> integralList = new ArrayList<>();
        integralList.add(mActivity.getString(R.string.integral));
        List<List<Integer>> linkedList = new ArrayList<>();
        List<Integer> integralCardinalityList = new ArrayList<>();
        // Steps down by 100 from maxScore. For max 350 and min 100 the list is 350, 250, 150;
        // minScore itself appears only when the gap is a multiple of 100.
        for (int i = maxScore; i >= minScore; i -= 100) {
            integralCardinalityList.add(i);
        }
        // The picker has one first-level entry, so options1 is always 0 and option2 indexes the
        // score list.
        linkedList.add(integralCardinalityList);
        //条件选择器
        OptionsPickerView integralPickerView = new OptionsPickerView.Builder(mActivity, (options1, option2, options3, v) -> {
            // 返回的分别是三个级别的选中位置
            Integer integral = linkedList.get(options1).get(option2);
            // The picked score goes straight to the exchange request; no further check is made
            // here.
            integralExchange(integral);
        }).setSubmitText(mActivity.getString(R.string.confirm)).setCancelText(mActivity.getString(R.string.cancel)).build();
        integralPickerView.setPicker(integralList, linkedList);
        integralPickerView.show();
    }

    @Override
    public void getIntegralInfo(double totalPrice, double discountPrice,int currencyType) {
        // Cancels a still-running earlier request, so only the latest totals can reach
        // getIntegralInfoSuccess.
        if (integralSubscribe != null && !integralSubscribe.isUnsubscribed()) {
            integralSubscribe.unsubscribe();
        }
        integralSubscribe = mStoreService.getIntegralInfo(totalPrice, discountPrice,
                null, currencyType).subscribe(new ResponseSubscriber<IntegralInfoDto>() {
            @Override
            protected void resonpseOnNext(IntegralInfoDto integralInfoDto) {
                if (mView != null) {
                    mView.getIntegralInfoSuccess(integralInfoDto);
                }
            }

            @Override
            protected void resonpseOnError(int code, String error) {
                RxToast.warning(error);
            }
        });
        mRxManager.add(integralSubscribe);
    }

    @Override
    public void integralExchange(int integralScore) {
        // On success the score and the returned integral_price are reported to the view together;
        // errors show a warning toast.
        mRxManager.add(mStoreService.integralExchange(integralScore)
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    protected void resonpseOnNext(Object o) {
                        if (o == null) {
                            return;
                        }
                        // The untyped response is written back to JSON and parsed to read
                        // integral_price as an int. If the key is missing, nothing is reported.
                        String json = new Gson().toJson(o);
                        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                        if (jsonObject.has("integral_price")) {
                            int extraPrice = jsonObject.get("integral_price").getAsInt();
                            if (mView != null) {
                                mView.chooseIntegralSuccess(integralScore, extraPrice);
                            }
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        RxToast.warning(error);
                    }
                }));
    }

    @Override
    public void getHotelPriceDetail(int hotelSysId, int orderId, String checkInDate, String checkOutDate, boolean isJudgePriceChange) {
        // isJudgePriceChange is passed through unchanged to the view callback. Errors go to
        // hotelErrorCodeDeal with the server code.
        mRxManager.add(mStoreService.hotelPriceDetailPhp(hotelSysId, orderId, checkInDate, checkOutDate)
                .subscribe(new ResponseSubscriber<HotelPriceDetailDto>() {
                    @Override
                    protected void resonpseOnNext(HotelPriceDetailDto hotelPriceDetailDto) {
                        if (hotelPriceDetailDto == null) {
                            return;
                        }
                        if (mView != null) {
                            mView.getHotelPriceDetailSuccess(hotelPriceDetailDto, isJudgePriceChange);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        if (mView != null) {
                            mView.hotelErrorCodeDeal(code, error);
                        }
                    }
                }));
    }

    @Override
    public double updateTotalPriceAndData(List<HotelPriceDetailDto.RoomListBean> priceList, HotelOrderInfoDto payDto,
                                          int storeId, boolean isFirstOrder, int firstOrderPriceDiff, int firstOrderId,
                                          TextView totalPriceTv) {
        // Sum of the nightly prices for a single room
        double totalPrice = 0;
        // Local only: the amount written to payment_annual.
        double displayPrice;
        if (priceList != null && priceList.size() > 0) {
            // Sum of the nightly prices multiplied by the room count
            double orderPrice = 0;
            for (HotelPriceDetailDto.RoomListBean bean : priceList) {
                // The room count comes from payDto, not from mRoomCount, so the caller must set it
                // on payDto first.
                int roomCount = payDto.getRoom_count();
                totalPrice += bean.getPrice();
                // With nights of 100 and 120 and room_count 2, totalPrice ends at 220 and
                // orderPrice at 440. A first-order difference of 30 then makes payment_annual 410,
                // and the method returns 220.
                orderPrice += bean.getPrice() * roomCount;
                // Any chosen coupon is cleared on every recompute; the same reset runs once per
                // night.
                payDto.setUser_coupon_id(0);
            }
            if (isFirstOrder) {
                // The first-order id is set only for a first order and reset to 0 otherwise, so a
                // stale id never survives a recompute.
                payDto.setCommodity_first_order_id(firstOrderId);
                displayPrice = orderPrice - firstOrderPriceDiff;
                payDto.setPayment_annual(displayPrice);
            } else {
                payDto.setCommodity_first_order_id(0);
                displayPrice = orderPrice;
                payDto.setPayment_annual(displayPrice);
            }
            // Coupons are requested against the price before the first-order difference. A null or
            // empty list skips all of this, leaves payDto untouched and returns 0.
            getUsableStoreCouponList(storeId, orderPrice);
        }
        return totalPrice;
    }

    @Override
    public void clickPay(HotelOrderInfoDto payDto, CheckBox privacyCb, NestedScrollView scrollView,
                         RecyclerView reservePeopleRv, TextView nationalCodeTv, EditText phoneEt,
                         EditText emailEt, EditText remarkEt) {
        // The analytics event names the channel in mPayChannel and is sent before any check, so it
        // is logged even when the attempt stops below.
        Map<String, String> map = new HashMap<>();
        switch (mPayChannel) {
            case 0:
                map.put("pay_channel_name", "工商银行信用卡");
                break;
            case 1:
                map.put("pay_channel_name", "微信");
                break;
            case 2:
                map.put("pay_channel_name", "支付宝");
                break;
            case 3:
                map.put("pay_channel_name", "澳门通");
                break;
        }
        FMEventUtils.getInstance(mActivity).onUMEvent("kStoreEventKeyHotelPay", map);
        // A user who is not logged in gets a toast and the login screen, and nothing else is
        // checked.
        if (mAppData.getLoginUser(mActivity) == null) {
            RxToast.warning(mActivity.getString(R.string.login_first));
            new LoginActivity().launchActivity(mActivity, true);
            return;
        }
        if (mPayWayDto == null) {
            RxToast.warning(mActivity.getString(R.string.choose_pay_way));
            return;
        }
        // Reads names from the row views themselves. Fields are checked in this order: each
        // guest's last then first name, phone, email, then the privacy box. The first failure
        // scrolls to the field, shows an error and returns.
        RecyclerView.Adapter adapter = reservePeopleRv.getAdapter();
        if (adapter instanceof StoreAdapter) {
            StoreAdapter storeAdapter = (StoreAdapter) adapter;
            int recyclerViewItemNum = storeAdapter.getData().size();
            List<String> personList = new ArrayList<>();
            for (int i = 0; i < recyclerViewItemNum; i++) {
                EditText lastNameEt = (EditText) storeAdapter.getViewByPosition(i, R.id.last_name_et);
                EditText firstNameEt = (EditText) storeAdapter.getViewByPosition(i, R.id.first_name_et);
                String firstName = firstNameEt.getText().toString();
                String lastName = lastNameEt.getText().toString();
                if (StringUtils.isTrimEmpty(lastName)) {
                    reservePeopleRv.smoothScrollToPosition(i);
                    FMUiUtils.setEditError(lastNameEt, mActivity.getString(R.string.input_last_name_spelling));
                    return;
                } else {
                    lastNameEt.setError(null);
                }
                if (StringUtils.isTrimEmpty(firstName)) {
                    reservePeopleRv.smoothScrollToPosition(i);
                    FMUiUtils.setEditError(firstNameEt, mActivity.getString(R.string.input_first_name_spelling));
                    return;
                } else {
                    firstNameEt.setError(null);
                }
                // Each guest is stored as "first/last", in row order.
                personList.add(firstName + '/' + lastName);
            }
            payDto.setCheck_in_persons(personList);
        }
        String mobile = phoneEt.getText().toString();
        if (StringUtils.isTrimEmpty(mobile)) {
            // Posted so the scroll runs after the current layout pass, when the field's top
            // position is known.
            scrollView.post(() -> scrollView.smoothScrollTo(0, phoneEt.getTop()));
            FMUiUtils.setEditError(phoneEt, mActivity.getString(R.string.input_tel));
            return;
        } else {
            phoneEt.setError(null);
        }
        // Stored as the national code text, a dash, then the typed number. This is written before
        // later checks, so payDto may hold it even if the attempt stops.
        payDto.setReserve_people_phone(nationalCodeTv.getText().toString() + '-' + mobile);
        String email = emailEt.getText().toString();
        if (StringUtils.isTrimEmpty(email)) {
            scrollView.post(() -> scrollView.smoothScrollTo(0, emailEt.getTop()));
            FMUiUtils.setEditError(emailEt, mActivity.getString(R.string.input_email));
            return;
        } else if (!RegexUtils.isEmail(email)) {
            scrollView.post(() -> scrollView.smoothScrollTo(0, emailEt.getTop()));
            FMUiUtils.setEditError(emailEt, mActivity.getResources().getString(R.string.login_email_input_error));
            return;
        } else {
            emailEt.setError(null);
        }
        payDto.setReserve_people_email(email);
        // The privacy box is checked last; payDto already holds the guests, phone and email by
        // then.
        if (!privacyCb.isChecked()) {
            RxToast.warning(mActivity.getString(R.string.pay_remind));
            return;
        }
        payDto.setBuyer_remark(remarkEt.getText().toString());
        // The request body is payDto as JSON, sent through its bytes and a UTF-8 decode. On an
        // encoding failure the trace is printed and the JSON as built is kept.
        String reqJson = new Gson().toJson(payDto);
        try {
            reqJson = new String(reqJson.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The dialog stays up during the request. It is dismissed on error or on a zero-price
        // order; on a normal success it stays open for toPay to hand to the pay helper.
        showPayLoading();
        mRxManager.add(mStoreService.hotelSubmitOrder(reqJson)
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    protected void resonpseOnNext(Object o) {
                        String json = new Gson().toJson(o);
                        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                        // Any trade_id is kept in mTradeId for the result page. A response without
                        // trade_number does nothing further.
                        boolean isZeroOrder = jsonObject.has("is_zero_order");
                        boolean hasTradeNum = jsonObject.has("trade_number");
                        if (jsonObject.has("trade_id")) {
                            mTradeId = jsonObject.get("trade_id").getAsInt();
                        }
                        if (hasTradeNum) {
                            String tradeNum = jsonObject.get("trade_number").getAsString();
                            if (isZeroOrder) {
                                // is_zero_order 1 skips payment and opens the result page with
                                // status 0, the trade id and the zero-order flag. A value of 0, or
                                // no key at all, reports the trade number to the view, and any
                                // other value does nothing.
                                int isZeroOrder2 = jsonObject.get("is_zero_order").getAsInt();
                                switch (isZeroOrder2) {
                                    case 0:
                                        if (mView != null) {
                                            mView.submitOrderSuccess(tradeNum);
                                        }
                                        break;
                                    case 1:
                                        dismissPayLoading();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("trade_number", tradeNum);
                                        bundle.putInt("pay_result_status", 0);
                                        bundle.putInt("trade_id", mTradeId);
                                        bundle.putInt("is_zero_order", 1);
                                        PayResultActivity.launchActivity(mActivity, bundle);
                                        break;
                                }
                            } else {
                                if (mView != null) {
                                    mView.submitOrderSuccess(tradeNum);
                                }
                            }
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        dismissPayLoading();
                        if (mView != null) {
                            mView.hotelErrorCodeDeal(code, error);
                        }
                    }
                }));
    }

    @Override
    public void toPay(String json) {
        // Saves the chosen way so initPayWayList preselects it next time, then sends json to the
        // helper for that way along with the loading dialog. A way outside 0 to 3 is saved but
        // starts no payment.
        if (mPayWayDto == null) {
            return;
        }
        mAppData.savePayWay(mActivity, mPayWayDto);
        switch (mPayWayDto.getWay()) {
            case 2:
                new AliPayUtils(mActivity, mPayLoadingDialog).sendPayReq(json);
                break;
            case 1:
                new WXPayUtils(mActivity, mPayLoadingDialog).sendPayReq(json);
                break;
            case 0:
                new ICBCPayUtil(mActivity, mPayLoadingDialog).sendPayReq(json);
                break;
            case 3:
                new MacaoPassPayUtil(mActivity, mPayLoadingDialog).sendPayReq(json);
                break;
        }
    }

    /**
     * The dialog is created once and reused, and show is called only when it is not already
     * showing.
     */
    private void showPayLoading() {
        if (mPayLoadingDialog == null) {
            mPayLoadingDialog =
                    DialogUtil.creatLoadingDialog(
                            mActivity,
                            R.drawable.dialog_loading,
                            mActivity.getString(R.string.paying));
        }
        if (mPayLoadingDialog != null && !mPayLoadingDialog.isShowing()) {
            mPayLoadingDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was ever created.
     */
    private void dismissPayLoading() {
        if (mPayLoadingDialog != null && mPayLoadingDialog.isShowing()) {
            mPayLoadingDialog.dismiss();
        }
    }

    @Override
    public void dealMacauPassResult(boolean pendingCheckFlag, PayResult result) {
        if (result == null) {
            return;
        }
        // The status is only handled when no pending check is required
        if (!pendingCheckFlag) {
            // Status 9000 calls HotelPayActivity.onReceivePayResult with 0 and 6001 calls it with
            // 6001, but only when the activity is a HotelPayActivity. Every other status, listed
            // or not, is shown as its raw code in a warning toast.
            switch (result.getResultStatus()) {
                case "0001":
                    RxToast.warning(result.getResultStatus());
                    break;
                case "1000":
                    RxToast.warning(result.getResultStatus());
                    break;
                case "4000":
                    RxToast.warning(result.getResultStatus());
                    break;
                case "4004":
                    RxToast.warning(result.getResultStatus());
                    break;
                case "4044":
                    RxToast.warning(result.getResultStatus());
                    break;
                case "5000":
                    RxToast.warning(result.getResultStatus());
                    break;
                case "6001":
                    if (mActivity instanceof HotelPayActivity) {
                        ((HotelPayActivity) mActivity).onReceivePayResult(6001, "EVENT_PAY_RESULT");
                    }
                    break;
                case "6002":
                    RxToast.warning(result.getResultStatus());
                    break;
                case "9000":
                    if (mActivity instanceof HotelPayActivity) {
                        ((HotelPayActivity) mActivity).onReceivePayResult(0, "EVENT_PAY_RESULT");
                    }
                    break;
                default:
                    RxToast.warning(result.getResultStatus());
                    break;
            }
        }
    }

    @Override
    public void launchPayResultPage(String tradeNum, int payResultStatus) {
        // trade_id is added only after a submit response has set mTradeId. Unlike the zero-order
        // path in clickPay, no is_zero_order flag is added.
        Bundle bundle = new Bundle();
        bundle.putString("trade_number", tradeNum);
        bundle.putInt("pay_result_status", payResultStatus);
        if (mTradeId != -1) {
            bundle.putInt("trade_id", mTradeId);
        }
        PayResultActivity.launchActivity(mActivity, bundle);
    }

    @Override
    public void confirmExitTip() {
        // The dialog asks the user to confirm. Yes finishes the activity; No leaves the page as it
        // is.
        DialogUtil.normalDialog(mActivity, mActivity.getString(R.string.system_title), mActivity.getString(R.string.exit_pay_tip), true, true, new DialogUtil.DialogClickCallback() {
            @Override
            public void onYes() {
                mActivity.finish();
            }

            @Override
            public void onNo() {

            }
        });
    }
}
