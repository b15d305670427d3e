/*
 * Declares the calls between the hotel checkout and its presenter. The presenter builds the room
 * count tags, one guest row per room and the pay way list. It fetches the guest info, usable
 * coupons, points info and price detail, and reports each through a view success method. Submit
 * and price failures all go to hotelErrorCodeDeal instead. clickPay takes the order and every
 * input widget of the form, submitOrderSuccess hands back an order number, and dealMacauPassResult
 * takes the PayResult of the pay SDK that initMacauPayEnvConfig configures.
 */
package com.talvedor.findmacau.store.contract;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsaro.pay.sdk.base.PayResult;
import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.HotelOrderInfoDto;
import com.talvedor.findmacau.data.remote.dto.HotelPriceDetailDto;
import com.talvedor.findmacau.data.remote.dto.HotelReservePeopleInfoDto;
import com.talvedor.findmacau.data.remote.dto.IntegralInfoDto;
import com.talvedor.findmacau.data.remote.dto.StoreCouponDto;
import com.talvedor.findmacau.utils.DialogUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * Contract pair for the hotel checkout: rooms, guests, price detail, coupon, points, pay way,
 * submit and payment.
 */
public interface HotelPayContract {

    interface View extends BaseView<Presenter> {

        void getHotelReservePeopleInfoSuccess(HotelReservePeopleInfoDto reservePeopleInfo);

        void getUsableStoreCouponListSuccess(StoreCouponDto storeCouponDto);

        void getIntegralInfoSuccess(IntegralInfoDto integralInfo);

        /**
         * Gives the points chosen and the price they are worth, as picked through chooseIntegral.
         */
        void chooseIntegralSuccess(int integralScore, int integralPrice);

        void submitOrderSuccess(String orderNumber);

        /**
         * Submit and price errors with the server's code (2701 price changed, 2702/2703 sold out
         * or not bookable, 1105 logged out).
         */
        void hotelErrorCodeDeal(int errorCode, String message);

        /**
         * showTip travels with the price detail, so one callback serves loads that need a tip and
         * loads that do not.
         */
        void getHotelPriceDetailSuccess(HotelPriceDetailDto hotelPriceDetailDto, boolean showTip);
    }

    interface Presenter extends BasePresenter<View> {

        void initMacauPayEnvConfig();

        /**
         * One guest row per room; reservePeopleArr (surname, given name) fills the first row.
         */
        void updateReservePeopleView(RecyclerView reservePeopleRv, int roomCount, String[] reservePeopleArr);

        /**
         * maxRoomCount bounds the tags offered, and onSelectListener hears each pick.
         */
        void addRoomCount(TagFlowLayout roomCountTfl, int maxRoomCount, TagFlowLayout.OnSelectListener onSelectListener);

        void initPayWayList(RecyclerView payWayRv, HotelOrderInfoDto payDto);

        /**
         * 条款隐私说明
         */
        SpannableString setClickableSpan(SpannableString spannableString, String wholeStr, String span);

        void getHotelReservePeopleInfo(int orderId);

        /**
         * totalPrice is the amount the coupons of storeId are checked against.
         */
        void getUsableStoreCouponList(int storeId, double totalPrice);

        /**
         * Takes everything that changes the shown total: the first order, the coupon discount and
         * the points used. couponDiscountAmount is a Double, so it may be null.
         */
        void togglePriceDetail(ConstraintLayout basePriceLayout, Group priceDetailLayout, HotelPriceDetailDto hotelPriceDetailDto,
                               boolean isFirstOrder, Double couponDiscountAmount, boolean isUseIntegral, int integralScore);

        void showPrefixDialog(DialogUtil.DialogCheckCallBack callBack);

        /**
         * minScore and maxScore bound the points the user may pick; the pick reaches
         * chooseIntegralSuccess.
         */
        void chooseIntegral(int minScore, int maxScore);

        void getIntegralInfo(double totalPrice, double discountPrice, int currencyType);

        void integralExchange(int integralScore);

        void getHotelPriceDetail(int hotelSysId, int orderId, String checkInDate, String checkOutDate, boolean isJudgePriceChange);

        /**
         * Returns the price of one room for the stay and writes the order price into payDto.
         */
        double updateTotalPriceAndData(List<HotelPriceDetailDto.RoomListBean> priceList, HotelOrderInfoDto payDto,
                                       int storeId, boolean isFirstOrder, int firstOrderPriceDiff, int firstOrderId,
                                       TextView totalPriceTv);

        /**
         * Receives the privacy box and every input widget, so the form is read in the presenter
         * rather than in the view.
         */
        void clickPay(HotelOrderInfoDto payDto, CheckBox privacyCb, NestedScrollView scrollView,
                      RecyclerView reservePeopleRv, TextView nationalCodeTv, EditText phoneEt,
                      EditText emailEt, EditText remarkEt);

        void toPay(String json);

        void dealMacauPassResult(boolean pendingCheckFlag, PayResult result);

        void launchPayResultPage(String tradeNum, int payResultStatus);

        void confirmExitTip();
    }
}
