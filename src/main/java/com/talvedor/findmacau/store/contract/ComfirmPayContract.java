/*
 * Declares the two halves of the order-confirmation and payment screen: View receives results and
 * Presenter does the work. Many Presenter methods have a matching View callback of the same name
 * plus "Success", such as chooseSex(int) and chooseSexSuccess(int, String), or getCommodityPrice
 * and getCommodityPriceSuccess. The Presenter is bound to its View through BasePresenter<View>,
 * and the View refers back through BaseView<Presenter>. Several Presenter methods take the
 * screen's widgets themselves rather than their values, so an implementation reads and writes
 * those views directly.
 */
package com.talvedor.findmacau.store.contract;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsaro.pay.sdk.base.PayResult;
import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.CommodityPriceDto;
import com.talvedor.findmacau.data.remote.dto.CommodityReservePeopleInfoDto;
import com.talvedor.findmacau.data.remote.dto.IntegralInfoDto;
import com.talvedor.findmacau.data.remote.dto.OrderInfoDto;
import com.talvedor.findmacau.data.remote.dto.StoreCouponDto;

import java.util.Date;

public interface ComfirmPayContract {
    /**
     * Callbacks the Presenter invokes once a choice or request finishes; each one carries the
     * picked position, the date with its display string, or the fetched data object.
     */
    interface View extends BaseView<Presenter> {


        void chooseCountrySuccess(String country);

        void chooseReservationDateSuccess(Date mDate, String dateStr);

        void chooseReservationTimeSuccess(Date mDate, String dateStr);

        void choosePeopleCountSuccess(int pos);

        void chooseCitySuccess(int pPos, int pos, String sCity);

        void chooseBirthDaySuccess(Date mDate, String dateStr);

        void chooseSexSuccess(int pos, String sex);

        void chooseValidityCertificateSuccess(Date mDate, String dateStr);

        /**
         * Receives the position of the chosen entry after showPrefixDialog.
         */
        void prefixChecked(int pposition);

        void submitOrderSuccess(String orderID);

        /**
         * Receives a numeric code with its message, so callers can act on particular failure codes
         * rather than on the text alone.
         */
        void submitOrderFail(int code, String msg);

        void chooseIntegralSuccess(int pos, int integarl);

        void getCommodityPriceSuccess(CommodityPriceDto data);

        void getUsableStoreCouponListSuccess(StoreCouponDto data);

        void getIntegralInfoSuccess(IntegralInfoDto data);

        void getReservePeopleInfoSuccess(CommodityReservePeopleInfoDto data);
    }

    /**
     * Work the screen hands off: remote requests, picker dialogs, price totals and the payment
     * flow.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 条款隐私说明
         */
        SpannableString setClickableSpan(SpannableString builder, String simple, String price);

        /**
         * Takes every input that affects the amount (price, order, head count, points, coupon
         * count, amount and code) plus the TextView to write, and returns the total as a double.
         */
        double updateTotalPriceAndData(CommodityPriceDto commodityPrice, OrderInfoDto mOrderInfo, int reservePeopleCount, boolean isUserIntegral, int integralCount, int couponCount, int couponAmount, String couponCode, TextView totalPriceTv);

        void solveSlidingConflict(EditText mEdt);

        void showPrefixDialog();

        void getCommodityPrice(int commodityOptionId, String startDate, String endDate);

        void getUsableStoreCouponList(int commodityId, double balance);

        void getIntegralInfo(double totalBalance, double usableInterval, int commodityOptionId);

        void getReservePeopleInfo(int commodityOptionId);

        void initPayWayList(RecyclerView paywayRlv, OrderInfoDto mOrderInfo);

        void chooseReservationDate(Date mDate);

        void chooseReservationTime(Date mDate);

        void chooseCountry();

        void chooseReservePeopleCount();

        void chooseCity(int pPos, int pos);

        void chooseBirthdayDate(Date mDate);

        void chooseSex(int pos);

        void chooseValidityCertificate(Date mDate);


        void integralExchange(int integralCount);

        void chooseIntegral(final int pos, int integarl);

        /**
         * Takes the payment SDK's success flag together with its PayResult.
         */
        void dealMacauPassResult(boolean isSuccess,PayResult payResult);

        void initMacauPayEnvConfig();

        /**
         * Receives every form widget in one call, including the terms CheckBox and the
         * NestedScrollView that hosts the form, so one method can read and check the whole form
         * before paying.
         */
        void clickPayOperation(OrderInfoDto mOrderInfo, CommodityReservePeopleInfoDto reservePeopleInfoDto, CheckBox mCheckBox, NestedScrollView mScrollView, EditText mFirstNameEdt, EditText mLastNameEdt, TextView mCountryTv, TextView mCityTv, TextView mBirthdayTv, EditText mAddressEdt, EditText mEmailEdt, EditText mPhoneEdt, TextView mSexTv, TextView mReservationDateTv, TextView mReservationTimeTv, EditText mRemarkEdt, TextView mReservePeopleCountTv, EditText mCertificateCodeEdt, TextView mValidityCertificateTv, EditText mEmergencyPhonePrefixEdt, EditText mEmergencyPhoneEdt, EditText mEmergencyEmailEdt, EditText mMacauPhoneEdt, TextView mIntegralTv, EditText mIntegralCountEdt, EditText mCouponCodeEdt);

        void confirmExitTip();

        /**
         * Takes the order id that submitOrderSuccess delivers to the View.
         */
        void toPay(String orderId);

        void launchPayResultPage(String orderId, int value);

        void setCityData();
    }
}
