/* Stand-in for the MacaoPass pay SDK ClosePayRunnable (com.pelsaro.pay.sdk.util; not served here): the
 * cashier page's closePay, posted by JsInterface: closes the popup and answers "user cancelled"
 * (status 6001), as PayStatusRunnable answers payCallBack. */
package com.pelsaro.pay.sdk.util;

import com.pelsaro.pay.sdk.base.PayResult;

final class ClosePayRunnable implements Runnable {
    private final JsInterface jsInterface;

    ClosePayRunnable(JsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        jsInterface.mH5PopupWindow.dismiss();
        if (jsInterface.result == null) {
            jsInterface.result = new PayResult();
        }
        jsInterface.result.setResultStatus("6001");
        jsInterface.result.setResult(Str2Hex.user_colse_pay);
        jsInterface.psi.getPayState(jsInterface.result);
    }
}
