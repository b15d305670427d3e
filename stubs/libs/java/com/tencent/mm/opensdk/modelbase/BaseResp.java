/* Stand-in for the WeChat SDK BaseResp (com.tencent.mm.opensdk; WeChat can't run here): WeChat's
 * answer to a request, errCode 0 done, -2 cancelled by the user. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    /**
     * Only three codes here; the SDK's ErrCode also has ERR_SENT_FAILED, ERR_AUTH_DENIED and
     * ERR_UNSUPPORT.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
}
