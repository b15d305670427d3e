/* Stand-in for the WeChat SDK PayReq (com.tencent.mm.opensdk; WeChat can't run here): a payment
 * request with the server-signed order. */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * The SDK's PayReq also has extData and signType, which are absent here.
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
