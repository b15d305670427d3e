/* Stand-in for the MacaoPass pay SDK MacauPaySdkInterfaces (com.pelsaro.pay.sdk.interfaces; not served
 * here): the payment answer, by the route it came through (APay or MPay). */
package com.pelsaro.pay.sdk.interfaces;

import com.pelsaro.pay.sdk.base.PayResult;

public interface MacauPaySdkInterfaces {
    void APayInterfaces(PayResult result);

    void MPayInterfaces(PayResult result);
}
