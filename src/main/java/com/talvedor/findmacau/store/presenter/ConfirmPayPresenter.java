/*
 * Runs a store checkout screen. It builds the payment-way list, opens pickers for dates, sex,
 * city, points and party size, and fetches booking-field rules, coupons, option prices and points
 * data through StoreService, passing results to the attached view. On submit it checks only the
 * fields the commodity marks as required, writes them into the OrderInfoDto and posts the order as
 * JSON. The result either opens the payment helper for the chosen way or, for a zero-amount order,
 * opens the result page directly. Picker callbacks store ISO dates, the reservation time and the
 * city code in fields that submitOrder reads later, so a picker must run before its value can be
 * sent; setCityData must run before chooseCity; detachView nulls the activity and services, so
 * nothing should be called after it.
 */
package com.talvedor.findmacau.store.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelsaro.pay.sdk.base.PayResult;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.CityDataListDto;
import com.talvedor.findmacau.data.remote.dto.CityDto;
import com.talvedor.findmacau.data.remote.dto.CommodityPriceDto;
import com.talvedor.findmacau.data.remote.dto.CommodityReservePeopleInfoDto;
import com.talvedor.findmacau.data.remote.dto.IntegralInfoDto;
import com.talvedor.findmacau.data.remote.dto.OrderInfoDto;
import com.talvedor.findmacau.data.remote.dto.PayWayDto;
import com.talvedor.findmacau.data.remote.dto.StoreCouponDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.store.activity.ConfirmPayActivity;
import com.talvedor.findmacau.store.activity.PayResultActivity;
import com.talvedor.findmacau.store.adapter.StoreAdapter;
import com.talvedor.findmacau.store.adapter.StoreMultipleItem;
import com.talvedor.findmacau.store.contract.ComfirmPayContract;
import com.talvedor.findmacau.store.fragment.CountryChooseFragment;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.ICBCPayUtil;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.utils.UserUtils;
import com.talvedor.findmacau.utils.alipay.AliPayUtils;
import com.talvedor.findmacau.utils.wxpay.WXPayUtils;
import com.talvedor.fmcore.LanguageConfig;
import com.talvedor.fmcore.helper.RxManager;
import com.vondear.rxtools.view.RxToast;

import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Presenter for the checkout contract; it holds the activity and creates its own service, storage
 * and config helpers, and every network or picker result is dropped when no view is attached.
 */
public class ConfirmPayPresenter implements ComfirmPayContract.Presenter {

    private Activity mActivity;
    private RxManager mRxManager;
    private StoreService mStoreService;
    private AppData mAppData;
    private ComfirmPayContract.View mView;
    private AppConfig mAppConfig;
    /**
     * Pay way last chosen in the list; it is set by the item click listener that initPayWayList
     * fires at once, read by submitOrder as a "pay way chosen" check and by toPay to pick the
     * payment helper.
     */
    private PayWayDto mPayWayDto;
    /**
     * Date
     */
    private String mValidityCertificateIsoTime;
    /**
     * ISO 8601 form of the birthday picked in chooseBirthdayDate; the displayed yyyy-MM-dd text is
     * only used to check the field is not blank.
     */
    private String mBirthdayIsoTime;
    /**
     * ISO 8601 form of the picked reservation date, sent in place of the displayed text.
     */
    private String mReservationDateIsoTime;
    /**
     * Reservation time as HH:mm text, not ISO; it is sent as is.
     */
    private String mReservationTime;
    /**
     * Code of the picked city, or the province code when that province has no city entries; null
     * until chooseCity confirms a choice.
     */
    private String mCityCode;
    /**
     * Way value (0 to 3) of the chosen pay item; clickPayOperation turns it into the channel name
     * it logs.
     */
    private int mPayChannel;
    /**
     * Created on first showPayLoading and reused; toPay hands it to the payment helpers.
     */
    private Dialog payLoadingDialog;
    /**
     * Trade id from the last submit response; -1 means none was received, and launchPayResultPage
     * then leaves it out of the bundle.
     */
    private int mTradeId = -1;
    //城市列表 省 地区
    private ArrayList<String> a_province_list;
    //城市列表 省 地区
    private ArrayList<String> a_province_code_list;
    //城市列表 市 地区
    private ArrayList<ArrayList<String>> aa_city_list;
    //城市列表 市 地区
    private ArrayList<ArrayList<String>> aa_city_code_list;
    /**
     * Working lists for the province being read in setCityData; a new pair is made per province
     * and added to the nested lists, so these fields end up pointing at the last province's lists.
     */
    private ArrayList<String> a_city_list;
    private ArrayList<String> a_city_code_list;

    /**
     * Kept apart from the RxManager entries so a new getIntegralInfo call can cancel the previous
     * request and only the latest answer reaches the view.
     */
    private Subscription integralSubscribe;

    /**
     * Only stores the activity and creates helpers; no request is made until a contract method is
     * called.
     */
    public ConfirmPayPresenter(Activity activity) {
        mActivity = activity;
        mRxManager = new RxManager();
        mStoreService = new StoreService();
        mAppData = new AppData();
        mAppConfig = new AppConfig();
    }

    /**
     * The view must be attached before results can reach it; every callback here checks mView for
     * null and otherwise drops the result.
     */
    @Override
    public void attchView(ComfirmPayContract.View view) {
        mView = view;
    }

    /**
     * Clears the subscriptions collected in the RxManager and nulls the activity, services and
     * view, so later network callbacks find no view and pass nothing on.
     */
    @Override
    public void detachView() {
        mActivity = null;
        mRxManager.clear();
        mRxManager = null;
        mStoreService = null;
        mAppData = null;
        mAppConfig = null;
        mView = null;
    }

    @Override
    public void solveSlidingConflict(EditText remarkEt) {

        //添加触摸事件, 当editText可以滑动的时候
        remarkEt.setOnTouchListener((v, event) -> {
            // The listener is bound only to the remark field, so this id check always matches for
            // it.
            if (v.getId() == R.id.remark_et) {
                //能上下滚动
                if (FMUiUtils.canVerticalScroll(remarkEt)) {
                    //事件由EditText处理
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // While the remark text can scroll, the parent scroll view is told not to take
                    // the gesture; the block is lifted again on ACTION_UP so the page scrolls
                    // normally on the next touch.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            // Returning false leaves the event to the EditText's own handling, so typing, cursor
            // moves and its inner scrolling still work.
            return false;
        });
    }

    /**
     * Lists the three pay ways and sets pay_channel_id on the order as one is tapped, then selects
     * a default: the stored pay way if it is in the list, else the first row. For example a stored
     * way of 1 matches the second row, so the listener runs for index 1, checks that row and sets
     * pay_channel_id to 1.
     */
    @Override
    public void initPayWayList(RecyclerView recyclerView, OrderInfoDto orderInfoDto) {
        // Row order is way 2, way 1, way 0, matching the AliPayUtils, WXPayUtils and ICBCPayUtil
        // branches in toPay; 10004 is the item type the StoreAdapter uses for a pay row.
        List<StoreMultipleItem> payWayDtoList = new ArrayList<>();

        PayWayDto zhifubaoPayWay = new PayWayDto();
        zhifubaoPayWay.setWay(2);
        payWayDtoList.add(new StoreMultipleItem(10004, 1, zhifubaoPayWay));

        PayWayDto weixinPayWay = new PayWayDto();
        weixinPayWay.setWay(1);
        payWayDtoList.add(new StoreMultipleItem(10004, 1, weixinPayWay));

        PayWayDto icbcPayWay = new PayWayDto();
        icbcPayWay.setWay(0);
        payWayDtoList.add(new StoreMultipleItem(10004, 1, icbcPayWay));

        StoreAdapter storeAdapter = new StoreAdapter(payWayDtoList);
        // The listener uses only the position, never the view argument, which lets the default
        // selection below call it with a null view.
        storeAdapter.setOnItemClickListener((adapter, view, position) -> {
            PayWayDto payWayDto = payWayDtoList.get(position).getPayWayDto();
            mPayWayDto = payWayDto;
            // A row without a PayWayDto is ignored and leaves mPayChannel unchanged, though
            // mPayWayDto has already been set to null.
            if (mPayWayDto == null) {
                return;
            }
            mPayChannel = mPayWayDto.getWay();
            // Way to channel id: 0 gives 7, 1 gives 1, 2 gives 3, 3 gives 4; way 3 has no row in
            // this list, so that case is reached only if such a row were added.
            switch (mPayChannel) {
                case 0:
                    // 工行
                    storeAdapter.setChecked(true, position);
                    if (orderInfoDto != null) {
                        orderInfoDto.setPay_channel_id(7);
                    }
                    break;
                case 1:
                    //微信支付
                    storeAdapter.setChecked(true, position);
                    if (orderInfoDto != null) {
                        orderInfoDto.setPay_channel_id(1);
                    }
                    break;
                case 2:
                    //支付宝支付
                    storeAdapter.setChecked(true, position);
                    if (orderInfoDto != null) {
                        orderInfoDto.setPay_channel_id(3);
                    }
                    break;
                case 3:
                    // 澳门通支付
                    storeAdapter.setChecked(true, position);
                    if (orderInfoDto != null) {
                        orderInfoDto.setPay_channel_id(4);
                    }
                    break;
                default:
                    break;
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is turned off so the list scrolls with the outer page instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is bound before the default click so setChecked can refresh rows that are
        // already attached.
        storeAdapter.bindToRecyclerView(recyclerView);
        //默认选择的支付方式
        PayWayDto defaultDto = mAppData.getPayWay(mActivity);


        // getPayWay returns what toPay last saved with savePayWay; null means no pay was ever
        // started.
        if (defaultDto != null) {
            int defaultPayWay = defaultDto.getWay();
            int selectedIndex = -1;
            // Linear search by way value; the first matching row wins.
            for (int i = 0, size = payWayDtoList.size(); i < size; i++) {
                int wayDtoWay = payWayDtoList.get(i).getPayWayDto().getWay();
                if (defaultPayWay == wayDtoWay) {
                    selectedIndex = i;
                    break;
                }
            }

            // A stored way that is no longer listed falls back to the first row, so some way is
            // selected whenever the list is not empty.
            if (selectedIndex != -1) {
                storeAdapter.getOnItemClickListener().onItemClick(storeAdapter, null, selectedIndex);
            } else {
                storeAdapter.getOnItemClickListener().onItemClick(storeAdapter, null, 0);
            }
        } else {
            // No stored way: the first row (way 2) is selected.
            storeAdapter.getOnItemClickListener().onItemClick(storeAdapter, null, 0);
        }
    }

    /**
     * Adds a clickable, non-underlined span over the first place selectStr occurs in str and
     * returns the same SpannableString. str must hold the same text as spannableString and must
     * contain selectStr; otherwise indexOf gives -1 and setSpan rejects the range.
     */
    @Override
    public SpannableString setClickableSpan(SpannableString spannableString, String str, String selectStr) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The click target is chosen by comparing selectStr with the two resource strings;
                // any other text gives a span that does nothing when clicked.
                if (StringUtils.equals(mActivity.getString(R.string.terms_for_usage_2), selectStr)) {
                    X5WebViewActivity.launchActivity(mActivity, mActivity.getString(R.string.terms_for_usage_url), null);
                } else if (StringUtils.equals(mActivity.getString(R.string.privacy_policy_2), selectStr)) {
                    X5WebViewActivity.launchActivity(mActivity, mActivity.getString(R.string.privacy_policy_url), null);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The span keeps the link colour from the default draw state but drops the
                // underline.
                ds.setUnderlineText(false);
            }
        }, str.indexOf(selectStr), str.indexOf(selectStr) + selectStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Fetches which booking fields the commodity needs for the current currency; submitOrder later
     * reads the returned tags to decide which inputs are required. A null result and any error are
     * both ignored, so the view is not told on failure.
     */
    @Override
    public void getReservePeopleInfo(int commodityId) {
        mRxManager.add(mStoreService.getCommodityReservePeopleInfo(commodityId, mAppConfig.getCurrencyType())
                .subscribe(new ResponseSubscriber<CommodityReservePeopleInfoDto>(mActivity) {
                    @Override
                    protected void resonpseOnNext(CommodityReservePeopleInfoDto commodityReservePeopleInfoDto) {
                        if (commodityReservePeopleInfoDto == null) {
                            return;
                        }

                        if (mView != null) {
                            mView.getReservePeopleInfoSuccess(commodityReservePeopleInfoDto);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String errorMsg) {

                    }
                }));

    }

    /**
     * Asks for coupons usable on this commodity at the given amount; updateTotalPriceAndData calls
     * this after each price change with the summed option price. Errors are ignored.
     */
    @Override
    public void getUsableStoreCouponList(int commodityId, double totalFee) {
        mRxManager.add(mStoreService.getStoreCouponList(commodityId, null, mAppConfig.getCurrencyType(), totalFee, true).subscribe(new ResponseSubscriber<StoreCouponDto>() {
            @Override
            protected void resonpseOnNext(StoreCouponDto usableStoreCouponDtos) {
                if (mView != null) {
                    mView.getUsableStoreCouponListSuccess(usableStoreCouponDtos);
                }
            }

            @Override
            protected void resonpseOnError(int errorCode, String errorMsg) {

            }
        }));
    }

    /**
     * Opens a year-month-day picker preset to chosenDate; on confirm the view gets the date with
     * its yyyy-MM-dd text and the ISO form is kept for submitOrder. The date is set on the built
     * picker, before show, so it opens on that day.
     */
    @Override
    public void chooseValidityCertificate(Date chosenDate) {
        //收起键盘
        KeyboardUtils.hideSoftInput(mActivity);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(mActivity, (date, v) -> {
            //选中事件回调
            String showTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
            //ISO 8601时间
            mValidityCertificateIsoTime = TimeUtils.getISO8601Times(date);
            if (mView != null) {
                mView.chooseValidityCertificateSuccess(date, showTime);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setSubmitText(mActivity.getString(R.string.confirm))
                .setCancelText(mActivity.getString(R.string.cancel))
                .build();

        //实例化后调用setDate
        pvTime.setDate(TimeUtils.dataToCalendar(chosenDate));
        pvTime.show();
    }

    /**
     * Same flow as chooseValidityCertificate but for the birthday; the ISO form goes to
     * mBirthdayIsoTime.
     */
    @Override
    public void chooseBirthdayDate(Date chosenDate) {
        //收起键盘
        KeyboardUtils.hideSoftInput(mActivity);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(mActivity, (date, v) -> {
            //选中事件回调
            String showTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
            //ISO 8601时间
            mBirthdayIsoTime = TimeUtils.getISO8601Times(date);
            // A late confirm after detachView still updates mBirthdayIsoTime but is not passed on.
            if (mView != null) {
                mView.chooseBirthDaySuccess(date, showTime);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setSubmitText(mActivity.getString(R.string.confirm))
                .setCancelText(mActivity.getString(R.string.cancel)).build();

        //实例化后调用setDate
        pvTime.setDate(TimeUtils.dataToCalendar(chosenDate));
        pvTime.show();

    }

    /**
     * Shows a one-column picker with the two sex labels, preset to selectIndex; on confirm the
     * view gets the index (0 first label, 1 second) and its text.
     */
    @Override
    public void chooseSex(int selectIndex) {

        //收起键盘
        KeyboardUtils.hideSoftInput(mActivity);

        List<String> sexList = new ArrayList<String>();
        sexList.add(mActivity.getResources().getString(R.string.sir));
        sexList.add(mActivity.getResources().getString(R.string.lady));

        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(mActivity, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            //sex1,0：男生，1：女生
            String tx = sexList.get(options1);
            // options1 indexes sexList directly, so the reported text is the label at that row.
            if (mView != null) {
                mView.chooseSexSuccess(options1, tx);
            }
        })
                .setSubmitText(mActivity.getString(R.string.confirm))
                .setCancelText(mActivity.getString(R.string.cancel))
                .build();


        // The preset index is set before the data is given to the picker, as the original order of
        // calls here does.
        optionsPickerView.setSelectOptions(selectIndex);
        optionsPickerView.setPicker(sexList);
        optionsPickerView.show();
    }

    /**
     * Date picker for the reservation day; the ISO value is stored for submitOrder and the
     * yyyy-MM-dd text is shown.
     */
    @Override
    public void chooseReservationDate(Date chosenDate) {
        //收起键盘
        KeyboardUtils.hideSoftInput(mActivity);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(mActivity, (date, v) -> {
            //选中事件回调
            String showTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
            mReservationDateIsoTime = TimeUtils.getISO8601Times(date);
            if (mView != null) {
                mView.chooseReservationDateSuccess(date, showTime);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setSubmitText(mActivity.getString(R.string.confirm))
                .setCancelText(mActivity.getString(R.string.cancel)).build();

        //实例化后调用setDate
        pvTime.setDate(TimeUtils.dataToCalendar(chosenDate));
        pvTime.show();
    }

    /**
     * Hour-minute picker; the HH:mm string is stored and also sent to the view, so the displayed
     * text and the submitted value are the same string.
     */
    @Override
    public void chooseReservationTime(Date chosenTime) {
        //收起键盘
        KeyboardUtils.hideSoftInput(mActivity);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(mActivity, (time, v) -> {
            //选中事件回调
            mReservationTime = new SimpleDateFormat("HH:mm").format(time);
            // For example a pick of 9:05 gives "09:05".
            if (mView != null) {
                mView.chooseReservationTimeSuccess(time, mReservationTime);
            }
        })
                .setType(TimePickerView.Type.HOURS_MINS)
                .setSubmitText(mActivity.getString(R.string.confirm))
                .setCancelText(mActivity.getString(R.string.cancel)).build();

        //实例化后调用setDate
        pvTime.setDate(TimeUtils.dataToCalendar(chosenTime));
        pvTime.show();
    }

    /**
     * Shows the country list fragment in the R.id.search_container view; the chosen country goes
     * to the view through the listener.
     */
    @Override
    public void chooseCountry() {
        CountryChooseFragment countryChooseFragment = new CountryChooseFragment();
        countryChooseFragment.setmOnItemClickCountryListener(country -> {
            if (mView != null) {
                mView.chooseCountrySuccess(country);
            }
        });
        // mActivity must be a BaseActivity here, or this cast throws ClassCastException.
        BaseActivity baseActivity = (BaseActivity) mActivity;
        baseActivity.loadRootFragment(R.id.search_container, countryChooseFragment, true, true);

    }

    /**
     * Offers party sizes "1" to "6"; the chosen text is passed to the view unchanged.
     */
    @Override
    public void chooseReservePeopleCount() {
        List<String> people_count_list = new ArrayList<>();
        // The loop runs i from 1 to 6 inclusive, giving six entries.
        for (int i = 1; i < 7; i++) {
            people_count_list.add(i + "");
        }

        DialogUtil.showPrefixDialog(mActivity, people_count_list, checkedText -> {
            if (mView != null) {
                mView.choosePeopleCountSuccess(checkedText);
            }
        });
    }

    /**
     * Offers five phone-region labels; the view gets the picked index, 0 for the first label
     * through 4 for the last.
     */
    @Override
    public void showPrefixDialog() {


        List<String> prefixList = new ArrayList<>();
        prefixList.add(mActivity.getString(R.string.china));
        prefixList.add(mActivity.getString(R.string.hongkong));
        prefixList.add(mActivity.getString(R.string.taiwan));
        prefixList.add(mActivity.getString(R.string.macau_tip));
        prefixList.add(mActivity.getString(R.string.other));


        DialogUtil.showPrefixDialog(mActivity, prefixList, index -> {
            if (mView != null) {
                mView.prefixChecked(index);
            }
        });

    }

    /**
     * Builds the province and city name and code lists that chooseCity shows. Data comes from
     * stored city data, or is parsed from the bundled citydata/city.json asset and stored for next
     * time. Each call rebuilds all four lists from scratch.
     */
    @Override
    public void setCityData() {


        // The user language setting picks which name column to show; a blank setting shows the
        // traditional-script names.
        String language = new LanguageConfig().getBaseUserLanguage();
        //加载本地省市信息
        CityDataListDto cityDataListDto = mAppData.getCityData(mActivity);
        // Only the first run parses the asset; later runs read the stored copy.
        if (cityDataListDto == null) {
            cityDataListDto = new CityDataListDto();
            List<CityDto> cityDtos = new Gson().fromJson(UserUtils.getJsonfromAssets("citydata/city.json", mActivity), new TypeToken<List<CityDto>>() {
            }.getType());
            cityDataListDto.setCityDtos(cityDtos);
            mAppData.saveOrUpdateCityData(cityDataListDto, mActivity);
        }

        // If the data has no province list, this returns before the lists are built; they keep
        // their earlier values, or stay null on a first call.
        List<CityDto> cityDtos = cityDataListDto.getCityDtos();
        if (cityDtos == null) {
            return;
        }
        a_province_list = new ArrayList<String>();
        a_province_code_list = new ArrayList<String>();
        aa_city_list = new ArrayList<ArrayList<String>>();
        aa_city_code_list = new ArrayList<ArrayList<String>>();
        a_province_list.clear();
        a_province_code_list.clear();
        aa_city_list.clear();
        aa_city_code_list.clear();

        // Index pos is the same in the province name list, the province code list and both nested
        // city lists, which lets the picker positions map straight to codes.
        for (int pos = 0, len = cityDtos.size(); pos < len; pos++) {
            CityDto provinceDto = cityDtos.get(pos);
            String code = provinceDto.getCity_code();
            String cname = provinceDto.getCname();
            String tname = provinceDto.getTname();
            String ename = provinceDto.getEname();
            // Province names: blank language gives tname, "cn" cname, "taiwan" tname, "en" ename,
            // and any other value uses the device's traditional-script check to choose tname or
            // cname.
            if (StringUtils.isTrimEmpty(language)) {
                a_province_list.add(tname);
            } else {
                switch (language) {
                    case "cn":
                        a_province_list.add(cname);
                        break;
                    case "taiwan":
                        a_province_list.add(tname);
                        break;
                    case "en":
                        a_province_list.add(ename);
                        break;
                    default:
                        if (FMAppInfoUtils.localLanguageIsTraditional()) {
                            a_province_list.add(tname);
                        } else {
                            a_province_list.add(cname);
                        }

                        break;
                }
            }
            a_province_code_list.add(code);
            // Fresh lists per province, so each nested entry owns its own city lists.
            a_city_list = new ArrayList<String>();
            a_city_code_list = new ArrayList<String>();
            List<CityDto.CitiesBean> cityDtoList = provinceDto.getCities();
            // A null or empty city list takes the else branch below.
            if (cityDtoList != null && cityDtoList.size() > 0) {
                for (int p = 0, m = cityDtoList.size(); p < m; p++) {
                    CityDto.CitiesBean cityDto = cityDtoList.get(p);
                    String city_code = cityDto.getCity_code();
                    String cCname = cityDto.getCname();
                    String cTname = cityDto.getTname();
                    String cEname = cityDto.getEname();
                    if (StringUtils.isTrimEmpty(language)) {
                        a_city_list.add(cTname);
                    } else {
                        switch (language) {
                            case "cn":
                                a_city_list.add(cCname);
                                break;
                            case "taiwan":
                                a_city_list.add(cTname);
                                break;
                            case "en":
                                a_city_list.add(cEname);
                                break;
                            default:
                                // City names differ from province names here: an unknown language
                                // value always gives tname, with no traditional-script check.
                                a_city_list.add(cTname);
                                break;
                        }
                    }
                    a_city_code_list.add(city_code);
                }
            } else {
                // A province with no cities gets one blank name and blank code, so the second
                // picker column still has a row 0 and chooseCity falls back to the province code.
                a_city_list.add("");
                a_city_code_list.add("");
            }
            // Adds after the loop, so a city list's order matches the order of the source data.
            aa_city_list.add(a_city_list);
            aa_city_code_list.add(a_city_code_list);
        }
    }


    /**
     * Shows a two-level province and city picker preset to the given positions and reports a label
     * and the positions to the view. setCityData must have run with data first, since the callback
     * reads all four lists.
     */
    @Override
    public void chooseCity(int province_pos, int city_pos) {
        //收起键盘
        KeyboardUtils.hideSoftInput(mActivity);
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(mActivity, (int options1, int options2, int options3, View v) -> {
            //返回的分别是三个级别的选中位置
            String province_text = "";
            // Label rules: a blank city name gives only the province name; otherwise
            // "province\tcity". For example province P with city C gives "P\tC", and a province
            // whose placeholder city is blank gives "P".
            if (a_province_list != null && a_province_list.size() > 0) {
                if (aa_city_list != null && aa_city_list.size() > 0) {
                    if (StringUtils.isTrimEmpty(aa_city_list.get(options1).get(options2))) {
                        if (!StringUtils.isTrimEmpty(a_province_list.get(options1))) {
                            province_text = a_province_list.get(options1);
                        }
                    } else {
                        if (!StringUtils.isTrimEmpty(a_province_list.get(options1))) {
                            if (!StringUtils.isTrimEmpty(aa_city_list.get(options1).get(options2))) {
                                // The tab joins the two names in one string for the view.
                                province_text = a_province_list.get(options1) + "\t" + aa_city_list.get(options1).get(options2);
                            } else {
                                province_text = a_province_list.get(options1);
                            }
                        }
                    }
                } else {
                    province_text = a_province_list.get(options1);
                }
            }
            // The city code at the picked positions; a blank placeholder code is replaced by the
            // province code below.
            mCityCode = aa_city_code_list.get(options1).get(options2);
            if (StringUtils.isTrimEmpty(mCityCode)) {
                mCityCode = a_province_code_list.get(options1);
            }
            if (mView != null) {
                mView.chooseCitySuccess(options1, options2, province_text);
            }
        })
                .setSubmitText(mActivity.getString(R.string.confirm))
                .setCancelText(mActivity.getString(R.string.cancel))
                .build();
        // A negative province position opens the picker unselected; a negative city position
        // presets only the province.
        if (province_pos >= 0) {
            if (city_pos >= 0) {
                optionsPickerView.setSelectOptions(province_pos, city_pos);
            } else {
                optionsPickerView.setSelectOptions(province_pos);
            }
        }
        // The nested list is given as the second column, so the city rows shown follow the
        // province picked in the first column.
        optionsPickerView.setPicker(a_province_list, aa_city_list);
        optionsPickerView.show();
    }

    /**
     * Offers point amounts from max down toward min in steps of 100 and, on confirm, starts an
     * exchange for the picked amount. If min is greater than max nothing is shown.
     */
    @Override
    public void chooseIntegral(int min, int max) {

        if (min > max) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(mActivity.getString(R.string.integral));

        List<List<Integer>> options2Items = new ArrayList<>();

        List<Integer> integralList = new ArrayList<>();
        // Values are max, max-100 and so on while still at least min; for example min 100 and max
        // 350 give 350, 250, 150. min itself is listed only when max - min is a multiple of 100.
        for (int i = max; i >= min; ) {
            integralList.add(i);
            i = i - 100;
        }

        options2Items.add(integralList);

        // The first column has the single "integral" label and the second column holds the
        // amounts, so options1 is always 0.
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(mActivity, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            int integral_score = options2Items.get(options1).get(options2);
            // The picked amount goes straight to integralExchange; the view hears of it only
            // through that call's success.
            integralExchange(integral_score);
        })
                .setSubmitText(mActivity.getString(R.string.confirm))
                .setCancelText(mActivity.getString(R.string.cancel))
                .build();
        optionsPickerView.setPicker(list, options2Items);
        optionsPickerView.show();
    }

    /**
     * Requests the points data for the location and trade commodity; any earlier request still
     * running is cancelled first. Errors are shown as a warning toast.
     */
    @Override
    public void getIntegralInfo(double latitude, double longitude, int tradeCommodityId) {

        if (integralSubscribe != null && !integralSubscribe.isUnsubscribed()) {
            integralSubscribe.unsubscribe();
        }

        integralSubscribe = mStoreService.getIntegralInfo(latitude, longitude, tradeCommodityId, null)
                .subscribe(new ResponseSubscriber<IntegralInfoDto>() {
                    @Override
                    protected void resonpseOnNext(IntegralInfoDto integralInfoDto) {
                        if (mView != null) {
                            mView.getIntegralInfoSuccess(integralInfoDto);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String errorMsg) {
                        RxToast.warning(errorMsg);
                    }
                });
        // Also added to the RxManager so detachView clears it along with the rest.
        mRxManager.add(integralSubscribe);
    }

    /**
     * Asks the server to price the chosen number of points. The untyped response is turned back
     * into JSON, and only a result holding integral_price reaches the view, with both the points
     * and that price.
     */
    @Override
    public void integralExchange(int integral_score) {
        mRxManager.add(mStoreService.integralExchange(integral_score).subscribe(new ResponseSubscriber<Object>() {
            @Override
            protected void resonpseOnNext(Object o) {
                if (o == null) {
                    return;
                }
                // The response object is converted back to a JSON string and then to a tree, so
                // fields can be read by name without a typed DTO.
                String resultString = new Gson().toJson(o);
                JsonObject resultJsonObject = new JsonParser().parse(resultString).getAsJsonObject();
                // A result without integral_price is dropped with no message.
                if (resultJsonObject.has("integral_price")) {
                    int integral_price = resultJsonObject.get("integral_price").getAsInt();
                    if (mView != null) {
                        mView.chooseIntegralSuccess(integral_score, integral_price);
                    }
                }
            }

            @Override
            protected void resonpseOnError(int errorCode, String errorMsg) {
                RxToast.warning(errorMsg);
            }
        }));
    }

    /**
     * Requests the commodity price for a day and option group; a commodity id of zero or less, or
     * a blank day, makes no request. Errors with a non-blank message show an error toast.
     */
    @Override
    public void getCommodityPrice(int commodityId, String day, String optionsCodeGroup) {

        if (commodityId <= 0 || StringUtils.isTrimEmpty(day)) {
            return;
        }
        mRxManager.add(mStoreService.getCommodityPrice(commodityId, mAppConfig.getCurrencyType(), day, optionsCodeGroup)
                .subscribe(new ResponseSubscriber<CommodityPriceDto>() {
                    @Override
                    protected void resonpseOnNext(CommodityPriceDto o) {
                        if (o == null) {
                            return;
                        }
                        if (mView != null) {
                            mView.getCommodityPriceSuccess(o);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String errorMsg) {
                        if (!StringUtils.isTrimEmpty(errorMsg)) {
                            RxToast.error(errorMsg);
                        }
                    }
                }));
    }

    /**
     * Recomputes the price from the commodity's options and the counts in the order, updates order
     * fields and the total text, and returns the summed option price. When the price data has no
     * options, nothing is changed and 0 is returned.
     */
    @Override
    public double updateTotalPriceAndData(CommodityPriceDto commodityPriceDto, OrderInfoDto orderInfoDto, int commodityId, boolean hasCommodityFirstOrderId, int commodityDefaultPrice, int discountAmount, int commodityFirstOrderId, String totalFeeString, TextView totalPriceView) {

        // Each option's present_price is multiplied by the count of every order entry with the
        // same code; for example option "A" at 50 with one entry of A count 2 adds 100.
        List<CommodityPriceDto.CommodityOptionsBean> commodity_options = commodityPriceDto.getCommodity_options();
        double optionsPrice = 0;
        // orderInfoDto must be non-null inside this block once first-order pricing or the order
        // fields below are reached, as they are used without a check.
        if (commodity_options != null && commodity_options.size() > 0) {
            for (CommodityPriceDto.CommodityOptionsBean commodityOptionsBean : commodity_options) {
                String code = commodityOptionsBean.getCode();
                if (orderInfoDto != null) {
                    List<OrderInfoDto.OptionsCodeGroupBean> options_code_group = orderInfoDto.getOptions_code_group();
                    if (options_code_group != null && options_code_group.size() > 0) {
                        for (OrderInfoDto.OptionsCodeGroupBean optionsCodeGroupBean : options_code_group) {
                            int count = optionsCodeGroupBean.getCount();
                            String option_code = optionsCodeGroupBean.getOption_code();
                            double present_price = commodityOptionsBean.getPresent_price();
                            // Order entries whose code matches no option add nothing.
                            if (StringUtils.equals(code, option_code)) {
                                optionsPrice = optionsPrice + present_price * count;
                            }
                        }
                    }
                    //重置已选优惠券id
                    orderInfoDto.setUser_coupon_id(0);
                }
            }

            // Two paths set the order's payment_annual and the shown price; after them the coupon
            // list is requested again with the summed option price.
            double finalPrice = 0;
            // With a first-order offer: payment_annual is default + options - discount before
            // clamping. For example default 0, options 100, discount 150 gives -50 in the order
            // while the shown price is 0.
            if (hasCommodityFirstOrderId) {
                orderInfoDto.setCommodity_first_order_id(commodityFirstOrderId);
                finalPrice = commodityDefaultPrice + (optionsPrice - discountAmount);
                orderInfoDto.setPayment_annual(finalPrice);
                // The clamp is applied after setPayment_annual, so only the displayed total is
                // floored at 0.
                finalPrice = finalPrice < 0 ? 0 : finalPrice;
            } else {
                //清除order中的优惠id
                orderInfoDto.setCommodity_first_order_id(0);
                orderInfoDto.setPayment_annual(commodityDefaultPrice + optionsPrice);
                // Without the offer, the order gets default + options as payment_annual while the
                // shown price is the option sum alone.
                finalPrice = optionsPrice;
            }

            //请求商品的可用优惠券列表
            getUsableStoreCouponList(commodityId, optionsPrice);

            // Formats with rounding up; the three flags are passed as set, and their meaning sits
            // in FMStringUtls.
            String totalPrice = FMStringUtls.formatPrice(finalPrice, RoundingMode.UP, false, false, true);
            // The view's text is split on line breaks and its last line is replaced with the
            // currency, two spaces and the new price; String.replace swaps every occurrence of
            // that text, not only the last line.
            String tipText = totalPriceView.getText().toString();
            String[] tipTextArr = tipText.split("\n");
            tipText = tipText.replace(tipTextArr[tipTextArr.length - 1], mAppConfig.getCurrencyType() + "  " + totalPrice);

            ColorStateList colorStateListPrimary = ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.shallow_text_color));

            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(tipText);
            // A 14sp span in the shallow text colour.
            TextAppearanceSpan textSecondaryAppearanceSpan = new TextAppearanceSpan(null, 0, ConvertUtils.sp2px(14), colorStateListPrimary, null);
            // The span covers the first totalFeeString.length() characters, the label part, and is
            // inclusive at its end so text added right after it picks up the same style.
            spanBuilder.setSpan(textSecondaryAppearanceSpan, 0, totalFeeString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            totalPriceView.setText(spanBuilder);
        }
        // Returned whether or not the options block ran, so callers get 0 when the commodity has
        // no options.
        return optionsPrice;


    }

    /**
     * Logs the pay-tap event with a channel name picked from mPayChannel, then submits the order
     * only if the agreement box is checked; otherwise it shows a reminder toast. The event is
     * logged in both cases.
     */
    @Override
    public void clickPayOperation(OrderInfoDto orderInfoDto, CommodityReservePeopleInfoDto commodityReservePeopleInfoDto, CheckBox agreement_cb, NestedScrollView scrollview, EditText nameEt, EditText spellingEt, TextView countryTv, TextView certificateEt, TextView birthdtayTv,
                                     EditText emailEt, EditText originEt, EditText destinationEt, TextView timeTv, TextView peopleCountTv, TextView sexTv, EditText idNumberEt,
                                     TextView tel_prefix_tv, EditText tel_et, TextView reservationDateTv, EditText flightNumberEt, EditText airportNameEt, EditText hotelNameEt,
                                     EditText hotelAddressEt, TextView cityTv, EditText detailEt, EditText remark_et) {

        // An unknown channel logs the event with an empty map.
        Map<String, String> payWayMap = new HashMap<>();
        switch (mPayChannel) {
            case 0:
                //工行支付
                payWayMap.put("pay_channel_name", "工商银行信用卡");
                break;
            case 1:
                //微信支付
                payWayMap.put("pay_channel_name", "微信");
                break;
            case 2:
                //支付宝支付
                payWayMap.put("pay_channel_name", "支付宝");
                break;
            case 3:
                // 澳门通支付
                payWayMap.put("pay_channel_name", "澳门通");
                break;
            default:
                break;
        }
        // The name strings are sent as analytics values, so changing them changes the logged data.
        FMEventUtils.getInstance(mActivity).onUMEvent("kStoreEventKeyPay", payWayMap);

        // The agreement check comes after logging and before any field checks in submitOrder.
        if (agreement_cb.isChecked()) {
            //提交订单
            submitOrder(orderInfoDto, commodityReservePeopleInfoDto, scrollview, nameEt, spellingEt, countryTv, certificateEt, birthdtayTv,
                    emailEt, originEt, destinationEt, timeTv, peopleCountTv, sexTv, idNumberEt, tel_prefix_tv,
                    tel_et, reservationDateTv, flightNumberEt, airportNameEt, hotelNameEt, hotelAddressEt, cityTv, detailEt, remark_et);
        } else {
            RxToast.warning(mActivity.getString(R.string.pay_remind));
        }
    }

    /**
     * 提交订单
     */
    public void submitOrder(OrderInfoDto orderInfoDto, CommodityReservePeopleInfoDto commodityReservePeopleInfoDto, NestedScrollView scrollview, EditText nameEt, EditText spellingEt, TextView countryTv, TextView
            certificateEt, TextView birthdtayTv, EditText emailEt, EditText originEt, EditText destinationEt, TextView timeTv, TextView peopleCountTv, TextView sexTv, EditText idNumberEt, TextView tel_prefix_tv,
                            EditText tel_et, TextView reservationDateTv, EditText flightNumberEt,

                            EditText airportNameEt, EditText hotelNameEt, EditText hotelAddressEt, TextView cityTv, EditText detailEt, EditText remark_et) {
        //判断用户是否登录
        if (mAppData.getLoginUser(mActivity) == null) {
            // Checks come in a fixed order: login, then a chosen pay way, then each required
            // field. The first failure scrolls to its field, shows a message and returns, so only
            // one error shows at a time. Without a logged-in user the login screen opens and
            // nothing is sent.
            RxToast.warning(mActivity.getString(R.string.login_first));
            LoginActivity loginActivity = new LoginActivity();
            loginActivity.launchActivity(mActivity, true);
            return;
        }

        // mPayWayDto is set by the default selection in initPayWayList, so it is null only if that
        // never ran or the picked row had no PayWayDto.
        if (mPayWayDto == null) {
            RxToast.warning(mActivity.getString(R.string.choose_pay_way));
            return;
        }
        // Each tag stays 0 unless the loaded booking info sets it; only a value of 1 makes its
        // field required, so with no info loaded no field is checked.
        int reserve_people_name_tag = 0;
        // 拼音
        int reserve_people_spelling_tag = 0;
        // 国家
        int reserve_people_country_tag = 0;
        // 证件有效期
        int reserve_people_certificate_validity_period_tag = 0;
        // 生日
        int reserve_people_birthday_tag = 0;

        // 邮箱
        int reserve_people_email_tag = 0;
        // 出发地
        int reserve_people_origin_tag = 0;
        // 目的地
        int reserve_people_destination_tag = 0;
        // 预约日期
        int reserve_people_reserve_date_tag = 0;
        // 预约时间
        int reserve_people_time_tag = 0;
        //人数
        int reserve_people_count_tag = 0;
        // 航班号
        int reserve_people_flight_number_tag = 0;
        // 机场名称
        int reserve_people_airport_name_tag = 0;
        // 酒店名称
        int reserve_people_hotel_name_tag = 0;
        // 酒店地址
        int reserve_people_hotel_address_tag = 0;
        // 地址
        int reserve_people_addr_tag = 0;

        int reserve_people_sex_tag = 0;
        int reserve_people_travel_tag = 0;
        int reserve_people_phone_tag = 0;

        // The tags come from getReservePeopleInfo's result as stored by the caller.
        if (commodityReservePeopleInfoDto != null) {
            //性别
            reserve_people_sex_tag = commodityReservePeopleInfoDto.getReserve_people_sex_tag();
            // 姓名
            reserve_people_name_tag = commodityReservePeopleInfoDto.getReserve_people_name_tag();
            // 拼音
            reserve_people_spelling_tag = commodityReservePeopleInfoDto.getReserve_people_spelling_tag();
            // 国家
            reserve_people_country_tag = commodityReservePeopleInfoDto.getReserve_people_country_tag();
            // 旅游证件号码
            reserve_people_travel_tag = commodityReservePeopleInfoDto.getReserve_people_travel_tag();
            // 证件有效期
            reserve_people_certificate_validity_period_tag = commodityReservePeopleInfoDto.getReserve_people_certificate_validity_period_tag();
            // 生日
            reserve_people_birthday_tag = commodityReservePeopleInfoDto.getReserve_people_birthday_tag();
            // 电话号码
            reserve_people_phone_tag = commodityReservePeopleInfoDto.getReserve_people_phone_tag();
            // 邮箱
            reserve_people_email_tag = commodityReservePeopleInfoDto.getReserve_people_email_tag();
            // 出发地
            reserve_people_origin_tag = commodityReservePeopleInfoDto.getReserve_people_origin_tag();
            // 目的地
            reserve_people_destination_tag = commodityReservePeopleInfoDto.getReserve_people_destination_tag();
            // 预约日期
            reserve_people_reserve_date_tag = commodityReservePeopleInfoDto.getReserve_people_reserve_date_tag();
            // 预约时间
            reserve_people_time_tag = commodityReservePeopleInfoDto.getReserve_people_time_tag();
            //人数
            reserve_people_count_tag = commodityReservePeopleInfoDto.getReserve_people_count_tag();
            // 航班号
            reserve_people_flight_number_tag = commodityReservePeopleInfoDto.getReserve_people_flight_number_tag();
            // 机场名称
            reserve_people_airport_name_tag = commodityReservePeopleInfoDto.getReserve_people_airport_name_tag();
            // 酒店名称
            reserve_people_hotel_name_tag = commodityReservePeopleInfoDto.getReserve_people_hotel_name_tag();
            // 酒店地址
            reserve_people_hotel_address_tag = commodityReservePeopleInfoDto.getReserve_people_hotel_address_tag();
            // 地址
            reserve_people_addr_tag = commodityReservePeopleInfoDto.getReserve_people_addr_tag();
        }

        //预约人信息
        OrderInfoDto.ReservePeopleInfoBean reservePeopleInfoBean = orderInfoDto.getReserve_people_info() == null ? new OrderInfoDto.ReservePeopleInfoBean() : orderInfoDto.getReserve_people_info();

        //如果需要填写性别
        if (reserve_people_sex_tag == 1) {
            // Sex is checked first; the scroll is posted so it runs after any pending layout, when
            // getTop holds the field's place.
            String sex = sexTv.getText().toString();
            if (StringUtils.isTrimEmpty(sex)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, sexTv.getTop()));
                RxToast.warning(mActivity.getString(R.string.choose_sex));
                return;
            }
            // The first sex label maps to 0, the second to 1, and any other text to 0.
            reservePeopleInfoBean.setReserve_people_sex(StringUtils.equals(mActivity.getString(R.string.sir), sex) ? 0 : (StringUtils.equals(mActivity.getString(R.string.lady), sex) ? 1 : 0));
        } else {
            // -1 is sent when the commodity does not ask for sex.
            reservePeopleInfoBean.setReserve_people_sex(-1);
        }
        // Name, spelling, country and travel id follow the same pattern: a blank field returns
        // with an inline error, and a filled one clears its error and is stored as typed.
        if (reserve_people_name_tag == 1) {
            String name = nameEt.getText().toString();
            if (StringUtils.isTrimEmpty(name)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, nameEt.getTop()));
                FMUiUtils.setEditError(nameEt,mActivity.getString(R.string.input_id_name));
                return;
            }else {
               nameEt.setError(null);
            }
            reservePeopleInfoBean.setReserve_people_name(name);
        }
        if (reserve_people_spelling_tag == 1) {
            String spelling = spellingEt.getText().toString();
            if (StringUtils.isTrimEmpty(spelling)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, spellingEt.getTop()));
                FMUiUtils.setEditError(spellingEt,mActivity.getString(R.string.input_name_spelling));
                return;
            }else {
               spellingEt.setError(null);
            }
            reservePeopleInfoBean.setReserve_people_spelling(spelling);
        }
        if (reserve_people_country_tag == 1) {
            String country = countryTv.getText().toString();
            if (StringUtils.isTrimEmpty(country)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, countryTv.getTop()));
                FMUiUtils.setEditError(countryTv,mActivity.getString(R.string.choose_country_area));
                return;
            }else {
               countryTv.setError(null);
            }
            reservePeopleInfoBean.setReserve_people_country(country);
        }
        if (reserve_people_travel_tag == 1) {
            String travel_id = idNumberEt.getText().toString();
            if (StringUtils.isTrimEmpty(travel_id)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, idNumberEt.getTop()));
                FMUiUtils.setEditError(idNumberEt,mActivity.getString(R.string.input_id_number2));
                return;
            }else {
               idNumberEt.setError(null);
            }
            reservePeopleInfoBean.setReserve_people_travel(travel_id);
        }
        if (reserve_people_certificate_validity_period_tag == 1) {
            String time = certificateEt.getText().toString();
            if (StringUtils.isTrimEmpty(time)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, certificateEt.getTop()));
                FMUiUtils.setEditError(certificateEt,mActivity.getString(R.string.choose_validity_certificate));
                return;
            }else {
               certificateEt.setError(null);
            }
            // The displayed text is only checked for blankness; the value sent is the ISO string
            // kept by chooseValidityCertificate, which stays null if that picker never confirmed.
            reservePeopleInfoBean.setReserve_people_certificate_validity_period(mValidityCertificateIsoTime);
        }
        if (reserve_people_birthday_tag == 1) {
            String birthday = birthdtayTv.getText().toString();
            if (StringUtils.isTrimEmpty(birthday)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, birthdtayTv.getTop()));
                FMUiUtils.setEditError(birthdtayTv,mActivity.getString(R.string.choose_birthday));
                return;
            }else {
               birthdtayTv.setError(null);
            }
            // The birthday is set only when a picker ISO value exists; otherwise the bean keeps
            // what it already held.
            if (!StringUtils.isTrimEmpty(mBirthdayIsoTime)) {
                reservePeopleInfoBean.setReserve_people_birthday(mBirthdayIsoTime);
            }
        }
        if (reserve_people_phone_tag == 1) {
            String phone_tel = tel_et.getText().toString();
            if (StringUtils.isTrimEmpty(phone_tel)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, tel_et.getTop()));
                 FMUiUtils.setEditError(tel_et,mActivity.getString(R.string.input_tel));
                return;
            } else {
               tel_et.setError(null);
            }
            // The phone is sent as prefix text, "-", then the number; for example prefix "+853"
            // and number "123" give "+853-123".
            reservePeopleInfoBean.setReserve_people_phone(tel_prefix_tv.getText().toString() + "-" + phone_tel);
        }
        if (reserve_people_email_tag == 1) {
            String email = emailEt.getText().toString();
            if (StringUtils.isTrimEmpty(email)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, emailEt.getTop()));
                FMUiUtils.setEditError(emailEt,mActivity.getString(R.string.input_email));
                return;
            }
            //验证邮箱格式
            if (!RegexUtils.isEmail(emailEt.getText().toString())) {
                // A non-blank email must also pass RegexUtils.isEmail; its error is cleared only
                // after both checks pass.
                scrollview.post(() -> scrollview.smoothScrollTo(0, emailEt.getTop()));
                FMUiUtils.setEditError(emailEt,mActivity.getResources().getString(R.string.login_email_input_error));
                return;
            }else {
               emailEt.setError(null);
            }
            reservePeopleInfoBean.setReserve_people_email(emailEt.getText().toString());
        }
        if (reserve_people_origin_tag == 1) {
            String origin = originEt.getText().toString();
            if (StringUtils.isTrimEmpty(origin)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, originEt.getTop()));
                FMUiUtils.setEditError(originEt,mActivity.getString(R.string.input_start_place));
                return;
            }else {
               originEt.setError(null);
            }
            reservePeopleInfoBean.setReserve_people_origin(originEt.getText().toString());
        }
        if (reserve_people_destination_tag == 1) {
            String end_place = destinationEt.getText().toString();
            if (StringUtils.isTrimEmpty(end_place)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, destinationEt.getTop()));
                FMUiUtils.setEditError(destinationEt,mActivity.getString(R.string.input_end_place));
                return;
            }else {
               destinationEt.setError(null);
            }
            reservePeopleInfoBean.setReserve_people_destination(destinationEt.getText().toString());
        }
        if (reserve_people_reserve_date_tag == 1) {
            String reservation_date = reservationDateTv.getText().toString();
            if (StringUtils.isTrimEmpty(reservation_date)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, reservationDateTv.getTop()));
                FMUiUtils.setEditError(reservationDateTv,mActivity.getString(R.string.choose_reservation_date));
                return;
            }else {
               reservationDateTv.setError(null);
            }
            // Like the validity date, the reservation date sends the picker's ISO value, not the
            // shown text.
            reservePeopleInfoBean.setReserve_people_reserve_date(mReservationDateIsoTime);
        }
        if (reserve_people_time_tag == 1) {
            String time = timeTv.getText().toString();
            if (StringUtils.isTrimEmpty(time)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, timeTv.getTop()));
                FMUiUtils.setEditError(timeTv,mActivity.getString(R.string.choose_reservation_time));
                return;
            }else {
               timeTv.setError(null);
            }
            // The time is set only when a picker value exists.
            if (!StringUtils.isTrimEmpty(mReservationTime)) {
                reservePeopleInfoBean.setReserve_people_time(mReservationTime);
            }
        }
        if (reserve_people_count_tag == 1) {
            String people_count = peopleCountTv.getText().toString();
            if (StringUtils.isTrimEmpty(people_count)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, peopleCountTv.getTop()));
                FMUiUtils.setEditError(peopleCountTv,mActivity.getString(R.string.input_people_count));

                return;
            }else {
               peopleCountTv.setError(null);
            }
            // Digits are taken out of the shown count text before parsing; for example "3" stays
            // "3", and text with no digits leaves the count unset.
            people_count = FMStringUtls.getNumberFromString(people_count);

            if (!StringUtils.isTrimEmpty(people_count)) {
                reservePeopleInfoBean.setReserve_people_count(Integer.parseInt(people_count));
            }
        }
        if (reserve_people_flight_number_tag == 1) {
            String flight = flightNumberEt.getText().toString();
            if (StringUtils.isTrimEmpty(flight)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, flightNumberEt.getTop()));
                FMUiUtils.setEditError(flightNumberEt,mActivity.getString(R.string.input_flight_number));
                return;
            }else {
               flightNumberEt.setError(null);
            }
            reservePeopleInfoBean.setReserve_people_flight_number(flight);
        }
        if (reserve_people_airport_name_tag == 1) {
            String airport_name = airportNameEt.getText().toString();
            if (StringUtils.isTrimEmpty(airport_name)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, airportNameEt.getTop()));
                FMUiUtils.setEditError(airportNameEt,mActivity.getString(R.string.input_airport_name));
                return;
            }else {
               airportNameEt.setError(null);
            }
            reservePeopleInfoBean.setReserve_people_airport_name(airport_name);
        }
        if (reserve_people_hotel_name_tag == 1) {
            String hotel_name = hotelNameEt.getText().toString();
            if (StringUtils.isTrimEmpty(hotel_name)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, hotelNameEt.getTop()));
                FMUiUtils.setEditError(hotelNameEt,mActivity.getString(R.string.input_hotel_name));
                return;
            }else {
               hotelNameEt.setError(null);
            }
            reservePeopleInfoBean.setReserve_people_hotel_name(hotel_name);
        }
        if (reserve_people_hotel_address_tag == 1) {
            String hotel_address = hotelAddressEt.getText().toString();
            if (StringUtils.isTrimEmpty(hotel_address)) {
                scrollview.post(() -> scrollview.smoothScrollTo(0, hotelAddressEt.getTop()));
                FMUiUtils.setEditError(hotelAddressEt,mActivity.getString(R.string.input_hotel_address));
                return;
            }else {
               hotelAddressEt.setError(null);
            }
            reservePeopleInfoBean.setReserve_people_hotel_address(hotel_address);
        }
        if (reserve_people_addr_tag == 1) {
            String cityStr = cityTv.getText().toString();
            String detailStr = detailEt.getText().toString();
            // Address checks the city first and then the detail; a missing detail clears the city
            // error so only the detail field shows one.
            if (StringUtils.isTrimEmpty(cityStr)) {
                  scrollview.post(() -> scrollview.smoothScrollTo(0, cityTv.getTop()));
                  FMUiUtils.setEditError(cityTv,mActivity.getString(R.string.choose_city));
                return;
            } else if (StringUtils.isTrimEmpty(detailStr)) {
                 cityTv.setError(null);
                 scrollview.post(() -> scrollview.smoothScrollTo(0, detailEt.getTop()));
                  FMUiUtils.setEditError(detailEt,mActivity.getString(R.string.input_address_detail));
                 return;

            }else {
               cityTv.setError(null);
               detailEt.setError(null);
            }



            // The city code is sent only when chooseCity set one; the detail text is always sent
            // once both fields pass.
            if (!StringUtils.isTrimEmpty(mCityCode)) {
                reservePeopleInfoBean.setReserve_people_addr_citycode(mCityCode);
            }
            reservePeopleInfoBean.setReserve_people_addr(detailEt.getText().toString());

        }
        // 买家留言
        orderInfoDto.setBuyer_remark(remark_et.getText().toString());
        // 预约信息
        orderInfoDto.setReserve_people_info(reservePeopleInfoBean);

        //参数编码
        String lightPackageString = new Gson().toJson(orderInfoDto);
        // Turns the JSON into bytes with the default charset and decodes them as UTF-8; where the
        // default charset is UTF-8, as on Android, the string comes back unchanged.
        lightPackageString = new String(lightPackageString.getBytes(), StandardCharsets.UTF_8);

        // The paying dialog shows before the request; it is closed here on error or a zero-amount
        // order, and otherwise stays up while it is passed to the payment helper in toPay.
        showPayLoading();
        // The order is sent as one JSON string; the untyped response is read by field name below.
        mRxManager.add(mStoreService.submitOrder(lightPackageString).subscribe(new ResponseSubscriber<Object>() {
            @Override
            protected void resonpseOnNext(Object o) {
                // The response is converted back into JSON so trade_id, trade_number and
                // is_zero_order can be checked by name.
                String resultString = new Gson().toJson(o);
                JsonObject resultJsonObject = new JsonParser().parse(resultString).getAsJsonObject();
                boolean isZeroOrder = resultJsonObject.has("is_zero_order");
                boolean hasTradeNumber = resultJsonObject.has("trade_number");
                boolean hasTradeId = resultJsonObject.has("trade_id");
                // trade_id is saved before anything else so both the zero-order page and a later
                // launchPayResultPage can include it.
                if (hasTradeId) {
                    mTradeId = resultJsonObject.get("trade_id").getAsInt();
                }
                // Without trade_number, nothing reaches the view and no page opens.
                if (hasTradeNumber) {
                    String trade_number = resultJsonObject.get("trade_number").getAsString();
                    if (isZeroOrder) {
                        // 零元购标志位
                        int is_zero_order = resultJsonObject.get("is_zero_order").getAsInt();

                        // is_zero_order 0 hands the trade number to the view to start payment, 1
                        // skips payment and opens the result page, and any other value does
                        // nothing.
                        switch (is_zero_order) {
                            case 0:// 支付
                                if (mView != null) {
                                    mView.submitOrderSuccess(trade_number);
                                }
                                break;
                            case 1:// 零元购
                                // 关闭支付加载框
                                dismissPayLoading();
                                // The zero-order result page gets status 0, the saved trade id
                                // (still -1 if none came back) and the zero-order flag.
                                Bundle bundle = new Bundle();
                                bundle.putString("trade_number", trade_number);
                                bundle.putInt("pay_result_status", 0);
                                bundle.putInt("trade_id", mTradeId);
                                bundle.putInt("is_zero_order", 1);
                                PayResultActivity.launchActivity(mActivity, bundle);
                                break;
                            default:
                                break;
                        }
                    } else {
                        //没有零元购标志位时,回调提交订单成功
                        if (mView != null) {
                            // A response without the flag is treated like a normal paid order.
                            mView.submitOrderSuccess(trade_number);
                        }
                    }
                }
            }

            @Override
            protected void resonpseOnError(int errorCode, String errorMsg) {
                // 关闭支付加载框
                dismissPayLoading();
                if (mView != null) {
                    mView.submitOrderFail(errorCode, errorMsg);
                }
            }
        }));
    }

    /**
     * Saves the chosen pay way as the default for the next initPayWayList, then passes the
     * server's pay message to the helper for that way, together with the paying dialog. With no
     * chosen way nothing is saved or started.
     */
    @Override
    public void toPay(String resultMsg) {
        // 点击支付按钮,保存默认支付方式
        if (mPayWayDto == null) {
            return;
        }
        mAppData.savePayWay(mActivity, mPayWayDto);

        // Way 0 uses ICBCPayUtil, 1 WXPayUtils and 2 AliPayUtils; way 3 and any other value fall
        // to default, and no payment starts.
        switch (mPayWayDto.getWay()) {
            case 0:
                // 工行
                new ICBCPayUtil(mActivity, payLoadingDialog).sendPayReq(resultMsg);
                break;
            case 1:
                // 微信
                new WXPayUtils(mActivity, payLoadingDialog).sendPayReq(resultMsg);
                break;
            case 2:
                // 支付宝
                new AliPayUtils(mActivity, payLoadingDialog).sendPayReq(resultMsg);
                break;
            default:
                break;

        }
    }


    /**
     * 显示支付的loading
     */
    private void showPayLoading() {
        // The dialog is created once and then reused; the isShowing check keeps a second show call
        // from doing anything.
        if (payLoadingDialog == null) {
            String type2 = mActivity.getString(R.string.paying);
            payLoadingDialog = DialogUtil.creatLoadingDialog(mActivity, R.drawable.dialog_loading, type2);
        }
        if (payLoadingDialog != null && !payLoadingDialog.isShowing()) {
            payLoadingDialog.show();
        }
    }

    /**
     * 关闭支付的loading
     */
    private void dismissPayLoading() {
        // Safe to call when the dialog was never created or is already hidden.
        if (payLoadingDialog != null && payLoadingDialog.isShowing()) {
            payLoadingDialog.dismiss();
        }
    }

    /**
     * Handles a payment SDK result, but only when isSuccess is false; a null result or a true flag
     * does nothing. Status "6001" reports code 6001 to the activity, "9000" reports 0, and every
     * other status is shown as a toast of the raw status text.
     */
    @Override
    public void dealMacauPassResult(boolean isSuccess, PayResult payResult) {
        if (payResult == null) {
            return;
        }
        if (!isSuccess) {
            switch (payResult.getResultStatus()) {
                case "4000":
                    RxToast.warning(payResult.getResultStatus());
                    break;
                case "5000":
                    RxToast.warning(payResult.getResultStatus());
                    break;
                // Results are forwarded only when the activity is a ConfirmPayActivity; in any
                // other activity these two statuses do nothing.
                case "6001":
                    if (mActivity instanceof ConfirmPayActivity) {
                        ((ConfirmPayActivity) mActivity).onReceivePayResult(6001, "EVENT_PAY_RESULT");
                    }
                    break;
                case "6002":
                    RxToast.warning(payResult.getResultStatus());
                    break;
                case "4004":
                    RxToast.warning(payResult.getResultStatus());
                    break;
                case "4044":
                    RxToast.warning(payResult.getResultStatus());
                    break;
                case "1000":
                    RxToast.warning(payResult.getResultStatus());
                    break;
                case "0001":
                    RxToast.warning(payResult.getResultStatus());
                    break;
                case "9000":
                    if (mActivity instanceof ConfirmPayActivity) {
                        ((ConfirmPayActivity) mActivity).onReceivePayResult(0, "EVENT_PAY_RESULT");
                    }
                    break;
                // Unknown statuses are shown as raw text, the same as the listed ones.
                default:
                    RxToast.warning(payResult.getResultStatus());
                    break;
            }
        }
    }

    /**
     * Opens the result page with the given text under trade_number and the status; trade_id is
     * added only after a submit response supplied one.
     */
    @Override
    public void launchPayResultPage(String payResultMsg, int tradeStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("trade_number", payResultMsg);
        bundle.putInt("pay_result_status", tradeStatus);
        if (mTradeId != -1) {
            bundle.putInt("trade_id", mTradeId);
        }
        PayResultActivity.launchActivity(mActivity, bundle);
    }

    /**
     * Asks for confirmation before leaving; only the confirm button finishes the activity, and
     * cancel leaves the page open.
     */
    @Override
    public void confirmExitTip() {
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

    @Override
    public void initMacauPayEnvConfig() {
    }

}
