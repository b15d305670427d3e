/*
 * Drives the screen for booking, changing and cancelling a network card appointment. It shows
 * confirmation dialogs and pickers for sex, birthday, arrival date, stay length, pickup location
 * and province/city, checks the picked values, and passes results to the attached view. Network
 * calls go through SubscribeService and PhoneCardService, with each subscription added to the
 * RxManager; their results update the stored login user, the view or the host activity. The
 * activity, view, services and AppData are shared by every method and nulled by detachView, so
 * detachView must come last, and setCityData must run before chooseCity because it builds the
 * lists that picker reads.
 */
package com.talvedor.findmacau.netcard.presenter;

import android.app.Activity;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.AppointmentCheckDto;
import com.talvedor.findmacau.data.remote.dto.AppointmentInfoDto;
import com.talvedor.findmacau.data.remote.dto.CityDataListDto;
import com.talvedor.findmacau.data.remote.dto.CityDto;
import com.talvedor.findmacau.data.remote.dto.LocationDto;
import com.talvedor.findmacau.data.remote.dto.SendHistoryDto;
import com.talvedor.findmacau.data.remote.dto.SubscribeDto;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.data.remote.service.PhoneCardService;
import com.talvedor.findmacau.data.remote.service.SubscribeService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.netcard.activity.SubscribeNetCardActivity;
import com.talvedor.findmacau.netcard.contract.SubscribeNetCardContract;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.utils.UserUtils;
import com.talvedor.findmacau.utils.push.FMPushUtils;
import com.talvedor.fmcore.LanguageConfig;
import com.talvedor.fmcore.helper.RxManager;
import com.vondear.rxtools.view.RxToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SubscribeNetCardPresenter implements SubscribeNetCardContract.Presenter {

    /**
     * Host screen for dialogs and pickers; several callbacks cast it to SubscribeNetCardActivity
     * to set its fields, so the presenter only works when hosted by that activity type.
     */
    private Activity mActivity;
    private RxManager mRxManager;
    private SubscribeService mSubscribeService;
    private AppData mAppData;
    private PhoneCardService mPhoneCardService;
    private SubscribeNetCardContract.View mView;

    //省列表
    private ArrayList<String> a_province_list;
    //市列表
    private ArrayList<ArrayList<String>> aa_city_list;
    //省代码列表
    private ArrayList<String> a_province_code_list;
    //市代码列表
    private ArrayList<ArrayList<String>> aa_city_code_list;

    //二级区域
    private ArrayList<String> a_city_list;
    //二级代码
    private ArrayList<String> a_city_code_list;
    /**
     * Creates its own service and AppData instances; the view arrives separately through
     * attchView, and the city lists stay null until setCityData runs.
     */
    public SubscribeNetCardPresenter(Activity activity, RxManager rxManager) {
        this.mActivity = activity;
        this.mRxManager = rxManager;
        this.mSubscribeService = new SubscribeService();
        this.mPhoneCardService = new PhoneCardService();
        this.mAppData = new AppData();
    }

    @Override
    public void attchView(SubscribeNetCardContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // Every field is nulled here, so any method of this presenter called afterwards would
        // throw NullPointerException; mRxManager.clear() is called before its reference is
        // dropped.
        this.mActivity = null;
        this.mRxManager.clear();
        this.mRxManager = null;
        this.mSubscribeService = null;
        this.mPhoneCardService = null;
        this.mAppData = null;
        this.mView = null;
    }

    @Override
    public void confirmSubscribe(int appointment_type, boolean isRevoke, String card_appointment_id) {
        KeyboardUtils.hideSoftInput(mActivity);
        // Type 0 asks for confirmation and then calls appointmentNetCard(true) only when an
        // appointment id exists, otherwise it shows the missing-id reminder. Any other type calls
        // appointmentNetCard(false), asking first only when isRevoke is true.
        if (appointment_type == 0) {
            DialogUtil.normalDialog(mActivity,
                    mActivity.getResources().getString(R.string.system_title),
                    mActivity.getString(R.string.is_confirm_subscribe),
                    true, true,
                    new DialogUtil.DialogClickCallback() {
                        @Override
                        public void onYes() {
                            if (card_appointment_id != null) {
                                mView.appointmentNetCard(true);
                            } else {
                                DialogUtil.remindDialog(mActivity, mActivity.getString(R.string.no_subscribe_id));
                            }
                        }

                        @Override
                        public void onNo() {
                        }
                    });
        } else {
            if (isRevoke) {
                DialogUtil.normalDialog(mActivity,
                        mActivity.getResources().getString(R.string.system_title),
                        mActivity.getString(R.string.is_again_subscribe),
                        true, true,
                        new DialogUtil.DialogClickCallback() {
                            @Override
                            public void onYes() {
                                mView.appointmentNetCard(false);
                            }

                            @Override
                            public void onNo() {
                            }
                        });
            } else {
                mView.appointmentNetCard(false);
            }
        }
    }

    @Override
    public void setCityData() {
        // The language setting chooses which of the three names (cname, tname, ename) is shown for
        // each province and city.
        String currentLanguage = new LanguageConfig().getBaseUserLanguage();
        CityDataListDto cityData = mAppData.getCityData(mActivity);
        // When AppData has no cached city data, the bundled asset citydata/city.json is parsed
        // with Gson and saved through AppData, so later calls read the cached copy instead.
        if (cityData == null) {
            cityData = new CityDataListDto();
            List<CityDto> cityList = new Gson().fromJson(UserUtils.getJsonfromAssets("citydata/city.json", mActivity),
                    new TypeToken<List<CityDto>>() {
                    }.getType());
            cityData.setCityDtos(cityList);
            mAppData.saveOrUpdateCityData(cityData, mActivity);
        }
        List<CityDto> cityDataList = cityData.getCityDtos();
        // With no city list the method returns before any list is created, so the picker lists
        // keep their previous values, which are null on first use.
        if (cityDataList == null)
            return;
        // Four parallel lists share the province index: a_province_list and a_province_code_list
        // give province i's name and code, and aa_city_list and aa_city_code_list hold its cities'
        // names and codes in the same order. For example, if the second province has three cities,
        // aa_city_list.get(1) and aa_city_code_list.get(1) each have three entries, and chooseCity
        // reads both with the same two indexes.
        a_province_list = new ArrayList<>();
        a_province_code_list = new ArrayList<>();
        aa_city_list = new ArrayList<>();
        aa_city_code_list = new ArrayList<>();
        for (CityDto province : cityDataList) {
            String pcode = province.getCity_code();
            String cname = province.getCname();
            String tname = province.getTname();
            String ename = province.getEname();
            // A blank language falls back to the simplified name; "cn", "taiwan" and "en" pick
            // cname, tname and ename; any other value follows
            // FMAppInfoUtils.localLanguageIsTraditional().
            if (StringUtils.isTrimEmpty(currentLanguage)) {
                a_province_list.add(cname);
            } else {
                switch (currentLanguage) {
                    case "cn":// 简体中文
                        a_province_list.add(cname);
                        break;
                    case "taiwan":// 繁体中文
                        a_province_list.add(tname);
                        break;
                    case "en":// 英文
                        a_province_list.add(ename);
                        break;
                    default:// 默认系统语言
                        if (FMAppInfoUtils.localLanguageIsTraditional()) {
                            a_province_list.add(tname);
                        } else {
                            a_province_list.add(cname);
                        }
                }
            }
            a_province_code_list.add(pcode);
            // Fresh lists are made for each province, so every entry added to aa_city_list and
            // aa_city_code_list is a separate list; after the loop these two fields hold the last
            // province's lists.
            a_city_list = new ArrayList<>();
            a_city_code_list = new ArrayList<>();
            List<CityDto.CitiesBean> children_list = province.getCities();
            for (CityDto.CitiesBean city : children_list) {
                String ccode = city.getCity_code();
                String D_cname = city.getCname();
                String D_tname = city.getTname();
                String D_ename = city.getEname();
                // City names follow the same language rule as the province names above.
                if (StringUtils.isTrimEmpty(currentLanguage)) {
                    a_city_list.add(D_cname);
                } else {
                    switch (currentLanguage) {
                        case "cn":// 简体中文
                            a_city_list.add(D_cname);
                            break;
                        case "taiwan":// 繁体中文
                            a_city_list.add(D_tname);
                            break;
                        case "en":// 英文
                            a_city_list.add(D_ename);
                            break;
                        default:// 默认系统语言
                            if (FMAppInfoUtils.localLanguageIsTraditional()) {
                                a_city_list.add(D_tname);
                            } else {
                                a_city_list.add(D_cname);
                            }
                    }
                }
                a_city_code_list.add(ccode);
            }
            aa_city_list.add(a_city_list);
            aa_city_code_list.add(a_city_code_list);
        }
    }

    @Override
    public void chooseSex(int index) {
        KeyboardUtils.hideSoftInput(mActivity);
        // Position 0 is man and 1 is woman; the picked position is passed back to the view with
        // the text, so it can be fed in as index on the next call to preselect that choice.
        final List sexList = new ArrayList<>();
        sexList.add(mActivity.getString(R.string.userinfo_gender_man));
        sexList.add(mActivity.getString(R.string.userinfo_gender_woman));
        KeyboardUtils.hideSoftInput(mActivity);
        OptionsPickerView sexPickerView = new OptionsPickerView.Builder(mActivity, (options1, option2, options3, v) -> {
            String sexStr = (String) sexList.get(options1);
            mView.chooseSexSuccess(options1, sexStr);
        }).setSubmitText(mActivity.getString(R.string.confirm))//确定按钮文字
                .setCancelText(mActivity.getString(R.string.cancel))
                .build();
        sexPickerView.setSelectOptions(index);
        sexPickerView.setPicker(sexList);
        sexPickerView.show();
    }

    @Override
    public void chooseBirthday(Date birthdate) {
        KeyboardUtils.hideSoftInput(mActivity);
        KeyboardUtils.hideSoftInput(mActivity);
        TimePickerView birthdatePickerView = new TimePickerView.Builder(mActivity, (date, v) -> {
            //验证选中时间，生日时间不能晚于当前日期
            if (new Date().before(date)) {
                DialogUtil.remindDialog(mActivity, mActivity.getString(R.string.birthdate_remind2));
                return;
            }
            //未成年
            if (18 > TimeUtils.getAge(date)) {
                DialogUtil.remindDialog(mActivity, mActivity.getString(R.string.birthdate_remind));
                return;
            }
            // Only a date that is not in the future and gives an age of at least 18 by
            // TimeUtils.getAge reaches the view; a rejected pick shows a reminder and the view is
            // not called.
            mView.chooseBirthdaySuccess(date);
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)//显示年月日
                .setSubmitText(mActivity.getString(R.string.confirm))//确定按钮文字
                .setCancelText(mActivity.getString(R.string.cancel))
                .build();
        // The picker opens at the currently chosen birthdate.
        birthdatePickerView.setDate(TimeUtils.dataToCalendar(birthdate));
        birthdatePickerView.show();
    }

    @Override
    public void chooseArriveDate(Date last_arrive_date, Date arrive_date) {
        KeyboardUtils.hideSoftInput(mActivity);
        TimePickerView arriveDatePickerView = new TimePickerView.Builder(mActivity, (date, v) -> {
            // The picked date must be 2 to 30 days from now, inclusive, as counted by
            // TimeUtils.daysOfTwo; a count of 1 or 31 is rejected while 2 or 30 passes.
            // setRangDate below limits the picker to the same window, and this check repeats it
            // when the date is submitted.
            if (2 > TimeUtils.daysOfTwo(new Date(), date) ||
                    TimeUtils.daysOfTwo(new Date(), date) > 30) {
                DialogUtil.remindDialog(mActivity, mActivity.getString(R.string.subscribe_remind3));
                return;
            }
            // When a previous arrival date is known, the new date must be at least 31 days after
            // it by TimeUtils.daysOfTwo; a gap of 30 is rejected and 31 passes. The reminder
            // includes the previous date formatted as yyyy年MM月dd日.
            if (last_arrive_date != null && TimeUtils.daysOfTwo(last_arrive_date, date) < 31) {
                String newD = new SimpleDateFormat("yyyy年MM月dd日").format(last_arrive_date);
                DialogUtil.remindDialog(mActivity, mActivity.getString(R.string.subscribe_remind4, newD));
                return;
            }
            mView.chooseArriveDateSuccess(date);
        }).setRangDate(TimeUtils.getCalendarAfter(2), TimeUtils.getCalendarAfter(30))
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//显示年月日
                .setSubmitText(mActivity.getString(R.string.confirm))//确定按钮文字
                .setCancelText(mActivity.getString(R.string.cancel))
                .build();
        // arrive_date sets where the picker opens; the allowed range is fixed by setRangDate
        // above.
        arriveDatePickerView.setDate(TimeUtils.dataToCalendar(arrive_date));
        arriveDatePickerView.show();
    }

    @Override
    public void chooseStayDays(int index) {
        KeyboardUtils.hideSoftInput(mActivity);
        List<Integer> stayDayList = new ArrayList<>();
        // Builds the values 1 through 30, so picker position i means i + 1 days; for example,
        // position 4 sends 5 to the view along with the position.
        for (int i = 1; i < 31; i++) {
            stayDayList.add(i);
        }
        OptionsPickerView stayDayPickerView = new OptionsPickerView.Builder(mActivity, (options1, option2, options3, v) -> {
            int stayDay = stayDayList.get(options1);
            mView.chooseStayDaysSuccess(options1, stayDay);
        }).build();
        stayDayPickerView.setSelectOptions(index);
        stayDayPickerView.setPicker(stayDayList);
        stayDayPickerView.show();
    }

    @Override
    public void chooseTakeCardLocation(final ArrayList<String> locationList, int index) {
        KeyboardUtils.hideSoftInput(mActivity);
        // A null or empty list shows a reminder instead of a picker, since the callback indexes
        // locationList by the picked position.
        if (locationList == null || locationList.size() == 0) {
            DialogUtil.remindDialog(mActivity, mActivity.getString(R.string.no_take_card_place));
            return;
        }
        OptionsPickerView takeCardPlacePickerView = new OptionsPickerView.Builder(mActivity, (options1, option2, options3, v) -> {
            String location = locationList.get(options1);
            mView.chooseTakeCardLocationSuccess(options1, location);
        }).build();
        takeCardPlacePickerView.setSelectOptions(index);
        takeCardPlacePickerView.setPicker(locationList);
        takeCardPlacePickerView.show();
    }

    @Override
    public void chooseCity(int o1, int o2) {
        KeyboardUtils.hideSoftInput(mActivity);
        OptionsPickerView cityPickerView = new OptionsPickerView.Builder(mActivity, (options1, option2, options3, v) -> {
            // Needs the lists filled by setCityData. The text joins province and city names with a
            // tab, and the code comes from the city code list at the same two indexes; options (0,
            // 2) give the first province's third city and that city's code.
            String cityStr = a_province_list.get(options1) + "\t" + aa_city_list.get(options1).get(option2);
            String cityCode = aa_city_code_list.get(options1).get(option2);
            mView.chooseCitySuccess(options1, option2, cityCode, cityStr);
        }).build();
        // o1 and o2 preselect the province and city positions.
        cityPickerView.setSelectOptions(o1, o2);
        cityPickerView.setPicker(a_province_list, aa_city_list);
        cityPickerView.show();
    }

    @Override
    public void appointmentCancelDialog(String card_appointment_id) {
        KeyboardUtils.hideSoftInput(mActivity);
        DialogUtil.normalDialog(mActivity,
                mActivity.getResources().getString(R.string.system_title),
                mActivity.getString(R.string.is_cancel_subscribe),
                true, true,
                new DialogUtil.DialogClickCallback() {
                    @Override
                    public void onYes() {
                        if (card_appointment_id != null) {
                            // The id is held as a string but the cancel request takes an int, so
                            // it must be a decimal integer; Integer.parseInt throws
                            // NumberFormatException otherwise.
                            appointmentCancel(Integer.parseInt(card_appointment_id));
                        } else {
                            DialogUtil.remindDialog(mActivity, mActivity.getString(R.string.no_subscribe_id));
                        }
                    }

                    @Override
                    public void onNo() {
                    }
                });
    }

    @Override
    public void appointmentCard(Map<String, Object> map) {
        // Sends the form map as the booking request; the subscription is kept in mRxManager like
        // the others created here.
        mRxManager.add(mSubscribeService.appointment_card(map).subscribe(new ResponseSubscriber<SubscribeDto>(mActivity) {
            @Override
            protected void resonpseOnNext(SubscribeDto subscribeDto) {
                ToastUtils.showShort(mActivity.getString(R.string.subscribe_success));
                // Copies the status returned by the server into the stored login user's
                // appointment and saves the user, so the saved status matches the new booking. It
                // calls methods on the result of user.getAppointment(), so it expects a stored
                // user with an appointment object.
                UserDto user = mAppData.getLoginUser(mActivity);
                UserDto.AppointmentBean appointment_bean = user.getAppointment();
                appointment_bean.setStatus(subscribeDto.getStatus());
                user.setAppointment(appointment_bean);
                mAppData.saveOrUpdateUser(user, mActivity);
                // With a success URL the web page opens, the activity's isBackFromH5 flag is set,
                // and this screen is not finished. Without one, the main screen is launched and
                // this screen finishes.
                if (!StringUtils.isTrimEmpty(subscribeDto.getSuccess_url())) {//如果需要跳转到网页
                    ((SubscribeNetCardActivity) mActivity).isBackFromH5 = true;
                    X5WebViewActivity.launchActivity(mActivity, subscribeDto.getSuccess_url(), null);
                } else {
                    new MainActivity().launchActivity(mActivity);
                    mActivity.finish();
                }
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
                // A code of -1 produces no dialog. Code 1105 clears the stored user, warns that
                // login is needed and closes the screen; any other code shows the server message.
                if (code != -1) {
                    if (code == 1105) {//未登录
                        mAppData.clearUser(mActivity);
                        RxToast.warning(mActivity.getString(R.string.login_first));
                        mActivity.finish();
                    } else {
                        DialogUtil.remindDialog(mActivity, msg);
                    }
                }
            }
        }));
    }

    @Override
    public void appointmentUpdate(Map<String, Object> map) {
        mRxManager.add(mSubscribeService.appointment_update(map).subscribe(new ResponseSubscriber<SubscribeDto>(mActivity) {

            @Override
            protected void resonpseOnNext(SubscribeDto subscribeDto) {
                ToastUtils.showShort(mActivity.getString(R.string.subscribe_update_success));
                UserDto user = mAppData.getLoginUser(mActivity);
                UserDto.AppointmentBean appointment_bean = user.getAppointment();
                appointment_bean.setStatus(subscribeDto.getStatus());
                user.setAppointment(appointment_bean);
                // Same status update as a new booking, plus push tags set from the user and
                // response with type 2 before the user is saved; the main screen then always
                // opens, whatever the response holds.
                FMPushUtils.getInstance(mActivity).setPustTag(user, subscribeDto, 2);//设置标签
                mAppData.saveOrUpdateUser(user, mActivity);
                new MainActivity().launchActivity(mActivity);
                mActivity.finish();
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
                // Errors are handled the same way as for a new booking.
                if (code != -1) {
                    if (code == 1105) {//未登录
                        mAppData.clearUser(mActivity);
                        RxToast.warning(mActivity.getString(R.string.login_first));
                        mActivity.finish();
                    } else {
                        DialogUtil.remindDialog(mActivity, msg);
                    }
                }
            }
        }));
    }

    @Override
    public void appointmentHistory() {
        // Uses the subscriber without the activity argument, unlike the booking, update and cancel
        // requests.
        mRxManager.add(mSubscribeService.appointment_history().subscribe(new ResponseSubscriber<List<SubscribeDto>>() {
            @Override
            protected void resonpseOnNext(List<SubscribeDto> subscribeDtoList) {
                mView.appointmentHistorySuccess(subscribeDtoList);
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
                // Every error code, -1 and 1105 included, is first reported to the view; 1105 then
                // also clears the user and closes the screen.
                mView.appointmentHistoryFail(code, msg);
                if (code == 1105) {//未登录
                    mAppData.clearUser(mActivity);
                    RxToast.warning(mActivity.getString(R.string.login_first));
                    mActivity.finish();
                }
            }
        }));
    }

    @Override
    public void appointmentCancel(int card_appointment_id) {
        mRxManager.add(mSubscribeService.appointment_cancel(card_appointment_id).subscribe(new ResponseSubscriber<Object>(mActivity) {
            @Override
            protected void resonpseOnNext(Object o) {
                // A successful cancel only closes this screen; the stored user's appointment is
                // not changed here.
                mActivity.finish();
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
                // Same error handling as booking: -1 is silent, 1105 logs out and closes, other
                // codes show the message.
                if (code != -1) {
                    if (code == 1105) {//未登录
                        mAppData.clearUser(mActivity);
                        RxToast.warning(mActivity.getString(R.string.login_first));
                        mActivity.finish();
                    } else {
                        DialogUtil.remindDialog(mActivity, msg);
                    }
                }
            }
        }));
    }

    @Override
    public void appointmentLocation() {
        mRxManager.add(mSubscribeService.appointment_location().subscribe(new ResponseSubscriber<List<LocationDto>>() {
            @Override
            protected void resonpseOnNext(List<LocationDto> locationDtoList) {
                // Locations go straight to the view; errors are ignored, so the view gets no call
                // on failure.
                mView.appointmentLocationSuccess(locationDtoList);
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
            }
        }));
    }

    @Override
    public void appointmentInfo() {
        mRxManager.add(mSubscribeService.appointment_info().subscribe(new ResponseSubscriber<List<AppointmentInfoDto>>() {
            @Override
            protected void resonpseOnNext(List<AppointmentInfoDto> appointmentInfoDtoList) {
                // As with locations: results go to the view and errors are ignored.
                mView.appointmentInfoSuccess(appointmentInfoDtoList);
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
            }
        }));
    }

    @Override
    public void appointmentCheck(Map<String, String> map) {
        mRxManager.add(mSubscribeService.appointment_check(map).subscribe(new ResponseSubscriber<AppointmentCheckDto>() {
            @Override
            protected void resonpseOnNext(AppointmentCheckDto appointmentCheckDto) {
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
            }
        }));
    }

    @Override
    public void sendHistory() {
        mRxManager.add(mPhoneCardService.send_histroy().subscribe(new ResponseSubscriber<List<SendHistoryDto>>() {
            @Override
            protected void resonpseOnNext(List<SendHistoryDto> sendHistoryDtoList) {
                // Records are scanned in list order, and the first one whose is_reject is null or
                // 0 gives the last issue date; the null check comes first because comparing a null
                // Integer with 0 would throw on unboxing.
                if (sendHistoryDtoList != null && 0 < sendHistoryDtoList.size()) {
                    for (SendHistoryDto dto : sendHistoryDtoList) {
                        Integer is_reject = dto.getIs_reject();//发卡商是否拒绝发卡
                        if (is_reject == null || is_reject == 0) {
                            String create_time_str = dto.getGmt_create();
                            if (StringUtils.isTrimEmpty(create_time_str))
                                return;
                            ((SubscribeNetCardActivity) mActivity).lastSendCardDate
                                    = TimeUtils.getDateFormISO8601(create_time_str);//获得上一次发卡日期
                            // Stops at the first qualifying record, so later records never replace
                            // the date set on the activity's lastSendCardDate.
                            break;
                        }
                    }
                }
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
                // Only 1105 is acted on, by clearing the user and closing the screen; other errors
                // leave lastSendCardDate unchanged.
                if (code == 1105) {//未登录
                    mAppData.clearUser(mActivity);
                    RxToast.warning(mActivity.getString(R.string.login_first));
                    mActivity.finish();
                }
            }
        }));
    }
}
