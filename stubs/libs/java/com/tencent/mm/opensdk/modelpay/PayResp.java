/* Stand-in for the WeChat SDK PayResp (com.tencent.mm.opensdk; WeChat can't run here): WeChat's
 * answer to a PayReq. */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The SDK's PayResp also carries prepayId, returnKey and extData; this one adds nothing to
 * BaseResp.
 */
public class PayResp extends BaseResp {
}
