/* Stand-in for the Alipay SDK PayTask (com.alipay.sdk.app; Alipay can't run here): payV2 opens no
 * cashier and answers unpaid - resultStatus "6001" (cancelled by the user). Only a test's own call
 * to answerNextPay(resultStatus) sets another answer (e.g. "9000", paid) for the next payment. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests: the next payment is answered with this resultStatus instead of "6001". */
    public static synchronized void answerNextPay(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /** Blocks until the cashier closes (so callers run it off the main thread). */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Unlike the SDK, which blocks while its cashier is shown, this stub returns at once and
        // opens no screen.
        String resultStatus;
        synchronized (PayTask.class) {
            resultStatus = nextResultStatus == null ? "6001" : nextResultStatus;
            nextResultStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "6001".equals(resultStatus) ? "Payment cancelled" : "");
        return result;
    }
}
