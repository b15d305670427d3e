/*
 * Collects everything a hotel booking submits: hotel, rate plan, stay dates and room count, the
 * trade text, the discounts (a first-order offer, a coupon and points), the price and payment
 * channel, and the guest and contact details. The fields are filled by setters before the object
 * is turned into JSON, so the field names become the keys sent and must not be renamed. Unset ints
 * go out as 0, and unset strings as null or not at all, depending on the serializer's null
 * handling.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * Hotel order built on the client and submitted as JSON.
 */
public class HotelOrderInfoDto {

    private int hotel_id;
    private int room_rate_plan_id;
    /**
     * Dates are plain strings; nothing here checks their format or that check-out comes after
     * check-in.
     */
    private String check_in_date;
    private String check_out_date;
    /**
     * A plain int with no lower bound; 0 or negative values pass through unchanged.
     */
    private int room_count;
    private String trade_subject;
    private String options_desc;
    /**
     * Same name and int type as the field in HotelReservePeopleInfoDto, so that value can be
     * copied straight in.
     */
    private int commodity_first_order_id;
    /**
     * An int, so 0 is what goes out when no coupon is set.
     */
    private int user_coupon_id;
    /**
     * payment_annual and order_price are doubles with binary rounding; order_price is not derived
     * from the other fields here but is whatever the caller sets.
     */
    private double payment_annual;
    private double order_price;
    private int integral_score;
    private int pay_channel_id;
    /**
     * A list of names, null until set; the number of entries is not tied to room_count here.
     */
    private List<String> check_in_persons;
    private String reserve_people_phone;
    private String reserve_people_email;
    private String buyer_remark;

    public int getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(int hotel_id) {
        this.hotel_id = hotel_id;
    }

    public int getRoom_rate_plan_id() {
        return room_rate_plan_id;
    }

    public void setRoom_rate_plan_id(int room_rate_plan_id) {
        this.room_rate_plan_id = room_rate_plan_id;
    }

    public String getCheck_in_date() {
        return check_in_date;
    }

    public void setCheck_in_date(String check_in_date) {
        this.check_in_date = check_in_date;
    }

    public String getCheck_out_date() {
        return check_out_date;
    }

    public void setCheck_out_date(String check_out_date) {
        this.check_out_date = check_out_date;
    }

    public int getRoom_count() {
        return room_count;
    }

    public void setRoom_count(int room_count) {
        this.room_count = room_count;
    }

    public String getTrade_subject() {
        return trade_subject;
    }

    public void setTrade_subject(String trade_subject) {
        this.trade_subject = trade_subject;
    }

    public String getOptions_desc() {
        return options_desc;
    }

    public void setOptions_desc(String options_desc) {
        this.options_desc = options_desc;
    }

    public int getCommodity_first_order_id() {
        return commodity_first_order_id;
    }

    public void setCommodity_first_order_id(int commodity_first_order_id) {
        this.commodity_first_order_id = commodity_first_order_id;
    }

    public int getUser_coupon_id() {
        return user_coupon_id;
    }

    public void setUser_coupon_id(int user_coupon_id) {
        this.user_coupon_id = user_coupon_id;
    }

    public double getPayment_annual() {
        return payment_annual;
    }

    public void setPayment_annual(double payment_annual) {
        this.payment_annual = payment_annual;
    }

    public double getOrder_price() {
        return order_price;
    }

    public void setOrder_price(double order_price) {
        this.order_price = order_price;
    }

    public int getIntegral_score() {
        return integral_score;
    }

    public void setIntegral_score(int integral_score) {
        this.integral_score = integral_score;
    }

    public int getPay_channel_id() {
        return pay_channel_id;
    }

    public void setPay_channel_id(int pay_channel_id) {
        this.pay_channel_id = pay_channel_id;
    }

    public List<String> getCheck_in_persons() {
        return check_in_persons;
    }

    public void setCheck_in_persons(List<String> check_in_persons) {
        this.check_in_persons = check_in_persons;
    }

    public String getReserve_people_phone() {
        return reserve_people_phone;
    }

    public void setReserve_people_phone(String reserve_people_phone) {
        this.reserve_people_phone = reserve_people_phone;
    }

    public String getReserve_people_email() {
        return reserve_people_email;
    }

    public void setReserve_people_email(String reserve_people_email) {
        this.reserve_people_email = reserve_people_email;
    }

    public String getBuyer_remark() {
        return buyer_remark;
    }

    public void setBuyer_remark(String buyer_remark) {
        this.buyer_remark = buyer_remark;
    }
}
