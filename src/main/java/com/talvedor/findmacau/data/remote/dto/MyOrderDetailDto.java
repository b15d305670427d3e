/*
 * Holds one order's details as flat fields: order identity and state, payment figures, a voucher
 * link, a creation time, and the commodity's title, options, currency, price, page link and photo.
 * Unlike MyOrderDto's list rows, the commodity fields sit directly on this object instead of in a
 * nested snapshot. No method does anything but read or write a field.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * Detail of one of the user's orders, as shown on the customer-service product card.
 */
public class MyOrderDetailDto {
    /**
     * The accessors below are not in field order; getCommodity_id sits further down, after
     * getGmt_create.
     */
    private int commodity_id;
    private int trade_id;
    private String trade_number;
    /**
     * status, is_reviewed and buy_type are raw int codes that read 0 when the key is absent;
     * nothing here checks them against known values.
     */
    private int status;
    private int is_reviewed;
    private int buy_type;
    /**
     * payment_annual and payment_currency are Strings, so any amount in them is not a number until
     * the caller parses it.
     */
    private String payment_annual;
    private String payment_currency;
    private String attachment_url;
    private String gmt_create;
    private String title;
    private String options_desc;
    /**
     * currency_type is a separate field from payment_currency; nothing here copies one into the
     * other.
     */
    private String currency_type;
    /**
     * A double, so a price such as 0.1 is held as the nearest binary fraction, and sums of prices
     * may show tiny rounding errors.
     */
    private double commodity_price;
    private String commodity_detail_url;
    private String photo_url;

    public int getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(int trade_id) {
        this.trade_id = trade_id;
    }

    public String getTrade_number() {
        return trade_number;
    }

    public void setTrade_number(String trade_number) {
        this.trade_number = trade_number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_reviewed() {
        return is_reviewed;
    }

    public void setIs_reviewed(int is_reviewed) {
        this.is_reviewed = is_reviewed;
    }

    public int getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(int buy_type) {
        this.buy_type = buy_type;
    }

    public String getPayment_annual() {
        return payment_annual;
    }

    public void setPayment_annual(String payment_annual) {
        this.payment_annual = payment_annual;
    }

    public String getPayment_currency() {
        return payment_currency;
    }

    public void setPayment_currency(String payment_currency) {
        this.payment_currency = payment_currency;
    }

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    public String getGmt_create() {
        return gmt_create;
    }

    public void setGmt_create(String gmt_create) {
        this.gmt_create = gmt_create;
    }

    public int getCommodity_id() {
        return commodity_id;
    }

    public void setCommodity_id(int commodity_id) {
        this.commodity_id = commodity_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOptions_desc() {
        return options_desc;
    }

    public void setOptions_desc(String options_desc) {
        this.options_desc = options_desc;
    }

    public String getCurrency_type() {
        return currency_type;
    }

    public void setCurrency_type(String currency_type) {
        this.currency_type = currency_type;
    }

    public double getCommodity_price() {
        return commodity_price;
    }

    public void setCommodity_price(double commodity_price) {
        this.commodity_price = commodity_price;
    }

    public String getCommodity_detail_url() {
        return commodity_detail_url;
    }

    public void setCommodity_detail_url(String commodity_detail_url) {
        this.commodity_detail_url = commodity_detail_url;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
