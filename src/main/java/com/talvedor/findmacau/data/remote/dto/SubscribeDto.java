/*
 * Holds the server's reply to a booking or a change of a net card appointment, with the booked
 * name, arrival date and length of stay echoed back. It has plain getters and setters only, with
 * no checks and no parcelling.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * Result of booking or changing a net card appointment: the appointment status and, when the
 * server wants one shown, the page to open afterwards.
 */
public class SubscribeDto {
    /**
     * A plain int whose values are not interpreted here; callers decide what each code means.
     */
    private int status;
    private String success_url;
    private int card_appointment_id;
    private String real_name;
    /**
     * Kept as received text; nothing here parses or checks the date format.
     */
    private String arrive_date;
    private int stay_days;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSuccess_url() {
        return success_url;
    }

    public void setSuccess_url(String success_url) {
        this.success_url = success_url;
    }

    public int getCard_appointment_id() {
        return card_appointment_id;
    }

    public void setCard_appointment_id(int card_appointment_id) {
        this.card_appointment_id = card_appointment_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getArrive_date() {
        return arrive_date;
    }

    public void setArrive_date(String arrive_date) {
        this.arrive_date = arrive_date;
    }

    public int getStay_days() {
        return stay_days;
    }

    public void setStay_days(int stay_days) {
        this.stay_days = stay_days;
    }
}
