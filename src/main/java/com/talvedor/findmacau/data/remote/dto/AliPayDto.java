/*
 * Wraps one string, order_info, with a getter and setter and no checks. The value is returned
 * exactly as it was set.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * Alipay order for an app payment, prepared and signed by the server (PayService.aliPay):
 * order_info is the signed order string AliPayUtils hands to the Alipay SDK unchanged.
 */
public class AliPayDto {
    private String order_info;

    public String getOrder_info() {
        return order_info;
    }

    public void setOrder_info(String order_info) {
        this.order_info = order_info;
    }
}
