/*
 * Serializable holder for one goods line of an order; every field is a public string, and the
 * constructor takes the enclosing BizContentHead but sets nothing.
 */
package com.pelsaro.pay.sdk.bean;

import java.io.Serializable;

public class OrderSignBean$BizContentHead$GoodsDetailHead
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public String body;
  public String goods_id;
  public String goods_name;
  public String order_no;
  public String price;
  public String quantity;
  public String show_url;

  public OrderSignBean$BizContentHead$GoodsDetailHead(OrderSignBean$BizContentHead paramBizContentHead)
  {
  }
}
