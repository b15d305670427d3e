/* Stand-in for the WeChat SDK IWXAPIEventHandler (com.tencent.mm.opensdk; WeChat can't run here):
 * receives what IWXAPI.handleIntent reads from WeChat's intent. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
