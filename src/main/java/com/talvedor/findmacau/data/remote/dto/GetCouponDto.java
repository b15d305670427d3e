/*
 * Result of a coupon claim: status is a numeric code for the outcome and msg the text that goes
 * with it, neither validated here.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * Answer of taking a coupon: a status and a message.
 */
public class GetCouponDto {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
