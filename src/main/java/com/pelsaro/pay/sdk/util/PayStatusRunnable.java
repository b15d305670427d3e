/*
 * Runs on the WebView's UI thread to turn the text from JavaScript into a PayResult and report it
 * through the JsInterface's PayStateInterfaces. A parsed code of 0 gives status 9000 with the
 * success message; any other code gives 6004 with the unknown-result message.
 */
package com.pelsaro.pay.sdk.util;

import com.pelsaro.pay.sdk.base.PayResult;
import com.pelsaro.pay.sdk.base.PayResultParser;

final class PayStatusRunnable
  implements Runnable
{
  private JsInterface jsInterface;
  private final String resultText;

  PayStatusRunnable(JsInterface paramJsInterface, String paramString)
  {
    this.jsInterface = paramJsInterface;
    this.resultText = paramString;
  }

  public final void run()
  {
    PayResultParser localPayResultParser = PayResultParser.parse(this.resultText);
    if (this.jsInterface.result == null)
      this.jsInterface.result = new PayResult();
    if (Integer.valueOf(localPayResultParser.getCode()).intValue() != 0)
    {
      this.jsInterface.result.setResultStatus("6004");
      this.jsInterface.result.setResult(Str2Hex.paystatus_unknown);
    }
    else
    {
      this.jsInterface.result.setResultStatus("9000");
      this.jsInterface.result.setResult(Str2Hex.pay_success);
    }
    // Needs a JsInterface built with the four-argument constructor, the only one that sets psi.
    this.jsInterface.psi.getPayState(this.jsInterface.result);
  }
}
