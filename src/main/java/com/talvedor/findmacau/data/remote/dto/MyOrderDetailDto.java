package com.talvedor.findmacau.data.remote.dto;

/**
 * Detail of one of the user's orders, as shown on the customer-service product card.
 */
public class MyOrderDetailDto {
    private int commodity_id;
    private String title;
    private String options_desc;
    private String currency_type;
    private double commodity_price;
    private String commodity_detail_url;
    private String photo_url;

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
