/* Stand-in for the MacaoPass pay SDK PayResultParser (com.pelsaro.pay.sdk.base; not served here):
 * reads "code" from the cashier page's JSON answer ("0" paid). Without a readable code it gives "-1",
 * which the caller treats as an unknown result. */
package com.pelsaro.pay.sdk.base;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultParser {
    private final String code;

    private PayResultParser(String code) {
        this.code = code;
    }

    public static PayResultParser parse(String json) {
        try {
            return new PayResultParser(new JSONObject(json).optString("code", "-1"));
        } catch (JSONException | NullPointerException e) {
            return new PayResultParser("-1");
        }
    }

    public String getCode() {
        return code;
    }
}
