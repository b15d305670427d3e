/* Stand-in for the WeChat SDK WXAPIFactory (com.tencent.mm.opensdk; WeChat can't run here): the
 * IWXAPI it makes pays nothing. A PayReq is answered as WeChat answers, by starting the app's
 * <package>.wxapi.WXPayEntryActivity with the result; the answer is "cancelled by the user" (-2)
 * unless a test's own call to answerNextPay(errCode) sets another (0 paid) for the next payment. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_PAY_ERR_CODE = "_wxapi_payresp_errcode";
    private static Integer nextAnswer;

    /** For tests: the next payment is answered with this errCode instead of "cancelled". */
    public static synchronized void answerNextPay(int errCode) {
        nextAnswer = errCode;
    }

    private static synchronized int takeAnswer() {
        int answer = nextAnswer == null ? BaseResp.ErrCode.ERR_USER_CANCEL : nextAnswer;
        nextAnswer = null;
        return answer;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Always true, and both this id and the factory's appId go unused, whereas the SDK
                // registers the id with WeChat.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only payments are answered; any other request gives false and starts nothing,
                // while the SDK hands it to WeChat.
                if (!(req instanceof PayReq)) {
                    return false;
                }
                final int errCode = takeAnswer();
                new Handler(Looper.getMainLooper()).post(() -> {
                    Intent intent = new Intent();
                    intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(EXTRA_PAY_ERR_CODE, errCode);
                    context.startActivity(intent);
                });
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only intents built by sendReq above are recognised; any other gives false
                // without calling the handler.
                if (intent == null || !intent.hasExtra(EXTRA_PAY_ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_PAY_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
