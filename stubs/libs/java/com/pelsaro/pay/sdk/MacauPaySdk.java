/* Stand-in for the MacaoPass pay SDK entry MacauPaySdk (com.pelsaro.pay.sdk; the cashier app and
 * gateway can't be reached here): macauPay opens no cashier and answers unpaid - a PayResult with
 * status "6001" (user cancelled) through MPayInterfaces, on the main looper. Only a test's own call
 * to answerNextPay(result) sets another answer (e.g. status "9000", paid) for the next macauPay. */
package com.pelsaro.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelsaro.pay.sdk.base.PayResult;
import com.pelsaro.pay.sdk.interfaces.MacauPaySdkInterfaces;
import com.pelsaro.pay.sdk.util.MyHttpClient;
import com.pelsaro.pay.sdk.util.Str2Hex;

public class MacauPaySdk {
    private static int environmentType;
    private static PayResult nextAnswer;

    /**
     * 0 production, 1 test, 2 UAT (as MyHttpClient.setProduct); kept only, nothing is called. The
     * system property macaupass.gateway (e.g. the backend stand-in's base URL, ending in "/")
     * takes the place of MyHttpClient's fixed gateway addresses.
     */
    public static void setEnvironmentType(int type) {
        environmentType = type;
        String gateway = System.getProperty("macaupass.gateway");
        if (gateway != null) {
            MyHttpClient.serveruserUrl = gateway + "payment/";
            MyHttpClient.ASLSERVERURL = gateway + "asl/bill/aliNoAccPay";
        }
    }

    /** For tests: the next payment is answered with this result instead of "cancelled". */
    public static synchronized void answerNextPay(PayResult result) {
        nextAnswer = result;
    }

    public static void macauPay(Activity activity, String orderJson, final MacauPaySdkInterfaces callback) {
        PayResult answer;
        synchronized (MacauPaySdk.class) {
            answer = nextAnswer;
            nextAnswer = null;
        }
        if (answer == null) {
            answer = new PayResult();
            answer.setResultStatus("6001");
            answer.setResult(Str2Hex.user_colse_pay);
        }
        final PayResult result = answer;
        new Handler(Looper.getMainLooper()).post(() -> callback.MPayInterfaces(result));
    }
}
