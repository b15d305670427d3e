/*
 * Service connection that, once the cashier service binds, opens the cashier activity through an
 * implicit intent carrying the payment info. It then starts a CashierPayThread on the returned
 * binder to wait for the reply. setHandler must be called before the connection completes, because
 * the thread receives whatever handler is stored at that moment.
 */
package com.pelsaro.pay.sdk.server;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

public class BineConnection
  implements ServiceConnection
{
  public static boolean isBindState;
  private Context mContext;
  private Handler mHandler;
  private String param;

  public BineConnection(Activity paramActivity, String paramString)
  {
    this.mContext = paramActivity;
    this.param = paramString;
  }

  public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("isSDK", true);
    localIntent.setAction("android.openapi.macaupay.cashier");
    localIntent.putExtra("payInfo", this.param);
    this.mContext.startActivity(localIntent);
    new CashierPayThread(paramIBinder, this.mHandler).start();
  }

  public void onServiceDisconnected(ComponentName paramComponentName)
  {
    // Static, so the flag is shared by every connection; this class only ever clears it.
    isBindState = false;
  }

  public void setHandler(Handler paramHandler)
  {
    this.mHandler = paramHandler;
  }
}
