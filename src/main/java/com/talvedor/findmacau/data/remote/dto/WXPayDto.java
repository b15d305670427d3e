/*
 * Holds the six values of a server-prepared WeChat Pay app order, each kept as a String, with
 * plain getters and setters and no logic.
 */
package com.talvedor.findmacau.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat Pay order for an app payment, prepared and signed by the server (PayService.wxPay):
 * WXPayUtils puts these values into the WeChat PayReq unchanged.
 */
public class WXPayDto {
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java reserved word, so the field is named packageValue and Gson maps the JSON
     * key package onto it through this annotation.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    /**
     * The signature is valid only for the exact values it was computed over, so none of the other
     * fields may be altered before the request is built.
     */
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
