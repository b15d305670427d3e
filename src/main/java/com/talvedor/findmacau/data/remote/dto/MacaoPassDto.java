/*
 * Holds the signed order fields as plain String properties with no logic, so whatever the server
 * sent passes through unchanged.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * Signed MacauPass order returned by the server. No getter is read by the app: MacaoPassPayUtil
 * turns the whole object into JSON with Gson and passes it to MacauPaySdk.macauPay as the order,
 * so the field names are the MacauPass order request parameters. biz_content holds the order body
 * (merchant, trade number, amount, currency, subject and so on) as a JSON string.
 */
public class MacaoPassDto {
    /**
     * Every field is a String, timestamp and version included, so nothing here parses, reformats
     * or validates them; biz_content stays one unparsed JSON string rather than a nested object.
     */
    private String app_id;
    private String method;
    private String format;
    private String charset;
    private String sign_type;
    /**
     * No method here recomputes sign, so a setter call on any other field leaves sign exactly as
     * the server returned it.
     */
    private String sign;
    private String timestamp;
    private String version;
    private String biz_content;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBiz_content() {
        return biz_content;
    }

    /**
     * Stores the text as given; no check that it is valid JSON happens here.
     */
    public void setBiz_content(String biz_content) {
        this.biz_content = biz_content;
    }
}
