/* Stand-in for the MacaoPass pay SDK PayStateInterfaces (com.pelsaro.pay.sdk.interfaces; not served
 * here): the H5 cashier's answer. */
package com.pelsaro.pay.sdk.interfaces;

import com.pelsaro.pay.sdk.base.PayResult;

public interface PayStateInterfaces {
    void getPayState(PayResult result);
}
