/* Stand-in for the MacaoPass pay SDK BytesEncoder (com.pelsaro.pay.sdk.util; not served here): Base64
 * with line breaks, which MyHttpClient.toRequest strips. */
package com.pelsaro.pay.sdk.util;

import android.util.Base64;

public class BytesEncoder {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
