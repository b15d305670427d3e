/*
 * Holds the bound card's phone number, card value, expiry and status. expire_time is kept as text
 * rather than a date, so any comparison or formatting is left to the caller. status is an int that
 * reads 0 when absent.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * The net card bound to the user.
 */
public class CardDto {

    private String phone_number;
    private String bind_card;
    private String expire_time;
    private int status;

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getBind_card() {
        return bind_card;
    }

    public void setBind_card(String bind_card) {
        this.bind_card = bind_card;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
