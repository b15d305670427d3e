/*
 * Serializable business content of an order signing request: public string fields plus a list of
 * goods lines. The constructor ignores its OrderSignBean argument and presets the timeout,
 * currency and trade mode, so callers only assign the fields that differ.
 */
package com.pelsaro.pay.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderSignBean$BizContentHead
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public String body;
  public String currency;
  public List<OrderSignBean$BizContentHead$GoodsDetailHead> goods_detail;
  public String merchant_id;
  public String notify_url;
  public String operator_id;
  public String out_trade_no;
  public String returnUrl;
  public String subject;
  public String timeout_express;
  public String total_amount;
  public String trade_mode;

  public OrderSignBean$BizContentHead(OrderSignBean paramOrderSignBean)
  {
    this.timeout_express = "90m";
    this.currency = "MOP";
    this.trade_mode = "0002";
    // The list starts empty rather than null, so goods lines can be added at once.
    this.goods_detail = new ArrayList<OrderSignBean$BizContentHead$GoodsDetailHead>();
  }
}
