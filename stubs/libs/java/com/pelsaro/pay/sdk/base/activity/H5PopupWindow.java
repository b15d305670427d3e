/* Stand-in for the MacaoPass pay SDK H5PopupWindow (com.pelsaro.pay.sdk.base.activity; not served
 * here): the popup that would hold the H5 cashier page; the stand-in SDK never opens it. */
package com.pelsaro.pay.sdk.base.activity;

import android.content.Context;
import android.widget.PopupWindow;

public class H5PopupWindow extends PopupWindow {
    public H5PopupWindow(Context context) {
        super(context);
    }
}
