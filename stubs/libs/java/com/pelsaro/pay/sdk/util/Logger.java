/* Stand-in for the MacaoPass pay SDK Logger (com.pelsaro.pay.sdk.util; not served here). */
package com.pelsaro.pay.sdk.util;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("MacauPaySdk", String.valueOf(message));
    }
}
