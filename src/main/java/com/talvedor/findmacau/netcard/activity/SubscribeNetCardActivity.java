/*
 * Form for booking, changing or cancelling a net card pick-up. Every picker is a presenter call
 * that reports the choice back through a choose…Success callback, which stores both the index and
 * the value. init fires five presenter requests whose replies fill the pick-up place list, switch
 * the form into change mode when an open booking exists, and supply lastSendCardDate to the
 * arrival picker. Confirm passes appointmentType and the booking id to presenter.confirmSubscribe.
 * appointmentNetCard, the View callback with the isUpdate flag, checks the form and builds the
 * request map for a new booking or a change.
 */
package com.talvedor.findmacau.netcard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.AppointmentInfoDto;
import com.talvedor.findmacau.data.remote.dto.LocationDto;
import com.talvedor.findmacau.data.remote.dto.SubscribeDto;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.netcard.contract.SubscribeNetCardContract;
import com.talvedor.findmacau.netcard.presenter.SubscribeNetCardPresenter;
import com.talvedor.findmacau.utils.DialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Book a net card for arrival: the traveller's details, arrival date, stay, pick-up place and
 * travel purposes. With an open booking (from the history) the form changes or cancels it.
 */
public class SubscribeNetCardActivity extends BaseActivity implements SubscribeNetCardContract.View {

    /**
     * Butter Knife fills these views from the layout ids; they are not private because its
     * generated binder assigns them directly.
     */
    @BindView(R.id.subscribe_netcard_title)
    TextView subscribe_netcard_title;
    @BindView(R.id.subscribe_netcard_usersex_tv)
    TextView subscribe_netcard_usersex_tv;
    @BindView(R.id.subscribe_netcard_userbirthday_tv)
    TextView subscribe_netcard_userbirthday_tv;
    @BindView(R.id.subscribe_netcard_arrivedate_tv)
    TextView subscribe_netcard_arrivedate_tv;
    @BindView(R.id.subscribe_netcard_staydays_tv)
    TextView subscribe_netcard_staydays_tv;
    @BindView(R.id.subscribe_netcard_take_card_place_tv)
    TextView subscribe_netcard_take_card_place_tv;
    @BindView(R.id.subscribe_netcard_userrealname_et)
    EditText subscribe_netcard_userrealname_et;
    @BindView(R.id.subscribe_netcard_userphone_tv)
    TextView subscribe_netcard_userphone_tv;
    @BindView(R.id.subscribe_netcard_email_tv)
    TextView subscribe_netcard_email_tv;
    @BindView(R.id.subscribe_netcard_user_idnumber_et)
    EditText subscribe_netcard_user_idnumber_et;
    @BindView(R.id.subscribe_netcard_city_tv)
    TextView subscribe_netcard_city_tv;
    @BindView(R.id.subscribe_netcard_comeaim1_cb)
    CheckBox subscribe_netcard_comeaim1_cb;
    @BindView(R.id.subscribe_netcard_comeaim2_cb)
    CheckBox subscribe_netcard_comeaim2_cb;
    @BindView(R.id.subscribe_netcard_comeaim3_cb)
    CheckBox subscribe_netcard_comeaim3_cb;
    @BindView(R.id.subscribe_netcard_comeaim4_cb)
    CheckBox subscribe_netcard_comeaim4_cb;
    @BindView(R.id.subscribe_netcard_comeaim5_cb)
    CheckBox subscribe_netcard_comeaim5_cb;
    @BindView(R.id.subscribe_netcard_comeaim6_cb)
    CheckBox subscribe_netcard_comeaim6_cb;
    @BindView(R.id.subscribe_netcard_comeaim7_cb)
    CheckBox subscribe_netcard_comeaim7_cb;
    @BindView(R.id.subscribe_netcard_other_et)
    EditText subscribe_netcard_other_et;
    @BindView(R.id.subscribe_netcard_cancel_subscribe_tv)
    TextView subscribe_netcard_cancel_subscribe_tv;

    /** Set by the presenter when the booking result opened a web page. */
    public boolean isBackFromH5;
    /** Date of the last card sent (presenter.sendHistory); the next arrival must be 31 days later. */
    public Date lastSendCardDate;

    private SubscribeNetCardContract.Presenter mPresenter;
    /**
     * One formatter serves the birthday, the arrival date and the request map, so the labels and
     * the values sent always share the yyyy-MM-dd form. Locale.US keeps the digits ASCII whatever
     * the device language is.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** 0 changes the open booking, 1 makes a new one. */
    private int appointmentType = 1;
    /**
     * This is null in new-booking mode. Once appointmentHistorySuccess finds an open booking it
     * holds that booking's id as text, and confirm and cancel both receive it.
     */
    private String cardAppointmentId;
    /**
     * Each picker keeps the index it last returned, so reopening the picker starts on the same
     * entry. The indexes start at 0 and the dates at null until a choice is made.
     */
    private int sexIndex;
    private Date birthday;
    private Date arriveDate;
    private int stayDaysIndex;
    private int stayDays;
    /**
     * Holds the pick-up place names from appointmentLocationSuccess in the order the reply gave
     * them, so locationIndex points into this list.
     */
    private final ArrayList<String> locationList = new ArrayList<>();
    private int locationIndex;
    private String location;
    private int provinceIndex;
    private int cityIndex;
    /**
     * Stays null until a city is chosen; while it is null the request leaves out city_code
     * entirely.
     */
    private String cityCode;

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, SubscribeNetCardActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_net_card;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter = new SubscribeNetCardPresenter(this, mRxManager);
        mPresenter.attchView(this);
        // The contact fields are filled from the stored login user only; with no user they keep
        // the layout's text, and that text is what gets sent.
        UserDto user = new AppData().getLoginUser(this);
        if (user != null) {
            subscribe_netcard_userphone_tv.setText(user.getPhone_number());
            subscribe_netcard_email_tv.setText(user.getEmail());
        }
        // The cancel option stays hidden until the history shows an open booking.
        subscribe_netcard_cancel_subscribe_tv.setVisibility(View.GONE);
        // Until appointmentHistory answers, appointmentType keeps its default of 1, so a confirm
        // made before then creates a new booking.
        mPresenter.setCityData();
        mPresenter.appointmentLocation();
        mPresenter.appointmentInfo();
        mPresenter.appointmentHistory();
        mPresenter.sendHistory();
    }

    @OnClick({R.id.subscribe_netcard_back, R.id.subscribe_netcard_usersex_tv, R.id.subscribe_netcard_userbirthday_tv,
            R.id.subscribe_netcard_arrivedate_tv, R.id.subscribe_netcard_staydays_tv, R.id.subscribe_netcard_take_card_place_tv,
            R.id.subscribe_netcard_city_tv, R.id.subscribe_netcard_cancel_subscribe_tv, R.id.subscribe_netcard_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.subscribe_netcard_back:
                onBackPressed();
                break;
            case R.id.subscribe_netcard_usersex_tv:
                mPresenter.chooseSex(sexIndex);
                break;
            case R.id.subscribe_netcard_userbirthday_tv:
                // The picker opens on the last chosen date, or on today when none has been chosen
                // yet.
                mPresenter.chooseBirthday(birthday == null ? new Date() : birthday);
                break;
            case R.id.subscribe_netcard_arrivedate_tv:
                // lastSendCardDate stays null until sendHistory has set it, and in that case it is
                // passed on as null.
                mPresenter.chooseArriveDate(lastSendCardDate, arriveDate == null ? new Date() : arriveDate);
                break;
            case R.id.subscribe_netcard_staydays_tv:
                mPresenter.chooseStayDays(stayDaysIndex);
                break;
            case R.id.subscribe_netcard_take_card_place_tv:
                mPresenter.chooseTakeCardLocation(locationList, locationIndex);
                break;
            case R.id.subscribe_netcard_city_tv:
                mPresenter.chooseCity(provinceIndex, cityIndex);
                break;
            case R.id.subscribe_netcard_cancel_subscribe_tv:
                mPresenter.appointmentCancelDialog(cardAppointmentId);
                break;
            case R.id.subscribe_netcard_confirm:
                // false is the isRevoke flag; cancelling goes through the cancel dialog instead.
                mPresenter.confirmSubscribe(appointmentType, false, cardAppointmentId);
                break;
            default:
                break;
        }
    }

    @Override
    public void appointmentNetCard(boolean isUpdate) {
        // Only the name, both dates, a non-zero stay and a non-blank place are required. Phone,
        // email, ID number, city and purposes may be empty.
        String realName = subscribe_netcard_userrealname_et.getText().toString().trim();
        if (StringUtils.isTrimEmpty(realName) || birthday == null || arriveDate == null
                || stayDays == 0 || StringUtils.isTrimEmpty(location)) {
            DialogUtil.remindDialog(this, getString(R.string.subscribe_fill_all));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("real_name", realName);
        // sex is sent as the picker index, not as the label shown, and it is 0 until a choice is
        // made.
        map.put("sex", sexIndex);
        map.put("birthday", dateFormat.format(birthday));
        map.put("phone_number", subscribe_netcard_userphone_tv.getText().toString());
        map.put("email", subscribe_netcard_email_tv.getText().toString());
        map.put("id_number", subscribe_netcard_user_idnumber_et.getText().toString().trim());
        if (cityCode != null) {
            map.put("city_code", cityCode);
        }
        map.put("arrive_date", dateFormat.format(arriveDate));
        map.put("stay_days", stayDays);
        map.put("location", location);
        map.put("purpose", purposes());
        map.put("other_purpose", subscribe_netcard_other_et.getText().toString().trim());
        // For a change, the id from the history is added so the request points at that booking; a
        // new booking sends no id.
        if (isUpdate) {
            map.put("card_appointment_id", cardAppointmentId);
            mPresenter.appointmentUpdate(map);
        } else {
            mPresenter.appointmentCard(map);
        }
    }

    /** The checked purposes as a comma list of their numbers, 1 to 7. */
    private String purposes() {
        CheckBox[] boxes = {subscribe_netcard_comeaim1_cb, subscribe_netcard_comeaim2_cb, subscribe_netcard_comeaim3_cb,
                subscribe_netcard_comeaim4_cb, subscribe_netcard_comeaim5_cb, subscribe_netcard_comeaim6_cb,
                subscribe_netcard_comeaim7_cb};
        // Example: with boxes 2, 5 and 7 checked the result is "2,5,7". With none checked it is an
        // empty string, which is still sent as purpose.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i].isChecked()) {
                // A comma goes before every number except the first, so there is never a leading
                // or trailing comma.
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(i + 1);
            }
        }
        return sb.toString();
    }

    @Override
    public void chooseSexSuccess(int index, String sex) {
        sexIndex = index;
        subscribe_netcard_usersex_tv.setText(sex);
    }

    @Override
    public void chooseBirthdaySuccess(Date date) {
        birthday = date;
        subscribe_netcard_userbirthday_tv.setText(dateFormat.format(date));
    }

    @Override
    public void chooseArriveDateSuccess(Date date) {
        arriveDate = date;
        subscribe_netcard_arrivedate_tv.setText(dateFormat.format(date));
    }

    @Override
    public void chooseStayDaysSuccess(int index, int days) {
        stayDaysIndex = index;
        stayDays = days;
        subscribe_netcard_staydays_tv.setText(String.valueOf(days));
    }

    @Override
    public void chooseTakeCardLocationSuccess(int index, String location) {
        locationIndex = index;
        this.location = location;
        subscribe_netcard_take_card_place_tv.setText(location);
    }

    @Override
    public void chooseCitySuccess(int provinceIndex, int cityIndex, String cityCode, String city) {
        this.provinceIndex = provinceIndex;
        this.cityIndex = cityIndex;
        this.cityCode = cityCode;
        subscribe_netcard_city_tv.setText(city);
    }

    /** An open booking in the history switches the form to change/cancel it. */
    @Override
    public void appointmentHistorySuccess(List<SubscribeDto> list) {
        // Only a booking still booked (status 1; 2 is cancelled) can be changed or cancelled.
        SubscribeDto last = null;
        // The loop stops at the first match, so with several open bookings the earliest in the
        // list wins. A null or empty list counts as having none.
        for (int i = 0; list != null && i < list.size() && last == null; i++) {
            if (list.get(i).getStatus() == 1 && list.get(i).getCard_appointment_id() > 0) {
                last = list.get(i);
            }
        }
        // Resetting here also leaves change mode if a later history reply has no open booking.
        if (last == null) {
            appointmentType = 1;
            cardAppointmentId = null;
            subscribe_netcard_cancel_subscribe_tv.setVisibility(View.GONE);
            return;
        }
        appointmentType = 0;
        // The id is stored as text, so 57 becomes "57", which is the form that both confirm and
        // the cancel dialog take.
        cardAppointmentId = String.valueOf(last.getCard_appointment_id());
        subscribe_netcard_cancel_subscribe_tv.setVisibility(View.VISIBLE);
        subscribe_netcard_title.setText(R.string.subscribe_change_title);
        // Only the name and the stay are copied back from the booking; the other required fields
        // must be chosen again before the form passes its check.
        if (last.getReal_name() != null) {
            subscribe_netcard_userrealname_et.setText(last.getReal_name());
        }
        if (last.getStay_days() > 0) {
            // The picker index is taken as days minus one, so a stay of 5 selects index 4. Going
            // through chooseStayDaysSuccess keeps the index, the days and the label in step.
            chooseStayDaysSuccess(last.getStay_days() - 1, last.getStay_days());
        }
    }

    @Override
    public void appointmentHistoryFail(int code, String msg) {
        // A failed history request leaves the form in new-booking mode and shows no message here.
        appointmentType = 1;
    }

    @Override
    public void appointmentLocationSuccess(List<LocationDto> list) {
        // The list is cleared first, so a repeated reply replaces the places rather than adding to
        // them. A null list leaves no places to choose from.
        locationList.clear();
        if (list != null) {
            for (LocationDto dto : list) {
                locationList.add(dto.getName());
            }
        }
    }

    @Override
    public void appointmentInfoSuccess(List<AppointmentInfoDto> list) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the booking's success page: go home.
        if (isBackFromH5) {
            // The flag is cleared before leaving, so a second onResume cannot launch the main
            // screen again.
            isBackFromH5 = false;
            new MainActivity().launchActivity(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy stops presenter replies from reaching the destroyed
        // form.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
