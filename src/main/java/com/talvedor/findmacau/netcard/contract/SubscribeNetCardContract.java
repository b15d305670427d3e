/*
 * Contract for the net-card booking screen. The Presenter opens pickers and sends booking, change
 * and cancel requests. The View gets each choice back as an index plus a value, so the picker can
 * reopen at the same place. Change mode is chosen by confirmSubscribe's appointment_type, which
 * the activity passes as 1 for a new booking and 0 for a change.
 */
package com.talvedor.findmacau.netcard.contract;

import com.talvedor.findmacau.data.remote.dto.AppointmentInfoDto;
import com.talvedor.findmacau.data.remote.dto.LocationDto;
import com.talvedor.findmacau.data.remote.dto.SubscribeDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Booking a net card for arrival.
 */
public interface SubscribeNetCardContract {

    interface View {
        /** isUpdate: true updates the existing booking, false creates one. */
        void appointmentNetCard(boolean isUpdate);

        void chooseSexSuccess(int index, String sex);

        void chooseBirthdaySuccess(Date date);

        void chooseArriveDateSuccess(Date date);

        void chooseStayDaysSuccess(int index, int stayDays);

        void chooseTakeCardLocationSuccess(int index, String location);

        void chooseCitySuccess(int provinceIndex, int cityIndex, String cityCode, String city);

        void appointmentHistorySuccess(List<SubscribeDto> list);

        void appointmentHistoryFail(int code, String msg);

        void appointmentLocationSuccess(List<LocationDto> list);

        void appointmentInfoSuccess(List<AppointmentInfoDto> list);
    }

    interface Presenter {
        void attchView(View view);

        void detachView();

        /**
         * card_appointment_id is null for a new booking and the open booking's id as text
         * otherwise; the activity always passes isRevoke as false.
         */
        void confirmSubscribe(int appointment_type, boolean isRevoke, String card_appointment_id);

        void setCityData();

        void chooseSex(int index);

        void chooseBirthday(Date birthdate);

        /**
         * last_arrive_date is the date of the last card sent and may be null; arrive_date is the
         * date the picker starts on.
         */
        void chooseArriveDate(Date last_arrive_date, Date arrive_date);

        void chooseStayDays(int index);

        void chooseTakeCardLocation(ArrayList<String> locationList, int index);

        /**
         * The activity passes the province and city indexes it last received in o1 and o2.
         */
        void chooseCity(int o1, int o2);

        /**
         * The dialog takes the id as text, while appointmentCancel takes an int.
         */
        void appointmentCancelDialog(String card_appointment_id);

        void appointmentCard(Map<String, Object> map);

        void appointmentUpdate(Map<String, Object> map);

        void appointmentHistory();

        void appointmentCancel(int card_appointment_id);

        void appointmentLocation();

        void appointmentInfo();

        /**
         * This map takes string values only, unlike the Object-valued maps of appointmentCard and
         * appointmentUpdate.
         */
        void appointmentCheck(Map<String, String> map);

        void sendHistory();
    }
}
