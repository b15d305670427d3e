/* Stand-in for the MacaoPass pay SDK PayResult (com.pelsaro.pay.sdk.base; not served here): status
 * code ("9000" paid, "6001" cancelled, "6004" unknown, ...) and its text. */
package com.pelsaro.pay.sdk.base;

public class PayResult {
    private String resultStatus;
    private String result;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
