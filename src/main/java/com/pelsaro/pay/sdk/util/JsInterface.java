/*
 * Bridge object exposed to JavaScript in a WebView. Its methods are called on a background thread,
 * so each one posts a Runnable to the view to do its work on the UI thread. payCallBack's runnable
 * reports through psi, which only the four-argument constructor sets.
 */
package com.pelsaro.pay.sdk.util;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelsaro.pay.sdk.base.PayResult;
import com.pelsaro.pay.sdk.base.activity.H5PopupWindow;
import com.pelsaro.pay.sdk.interfaces.PayStateInterfaces;

public class JsInterface
{
  /**
   * Created by PayStatusRunnable on the first result and reused afterwards, its status being
   * overwritten on each callback.
   */
  PayResult result;
  private Context mContext;
  H5PopupWindow mH5PopupWindow;
  PayStateInterfaces psi;
  private WebView view;

  public JsInterface(WebView paramWebView, Context paramContext)
  {
    this.mContext = paramContext;
    this.view = paramWebView;
  }

  public JsInterface(WebView paramWebView, Context paramContext, H5PopupWindow paramH5PopupWindow, PayStateInterfaces paramPayStateInterfaces)
  {
    this.mContext = paramContext;
    this.mH5PopupWindow = paramH5PopupWindow;
    this.psi = paramPayStateInterfaces;
    this.view = paramWebView;
  }

  @JavascriptInterface
  public void closePay()
  {
    this.view.post(new ClosePayRunnable(this));
  }

  @JavascriptInterface
  public void payCallBack(String paramString)
  {
    Logger.d(paramString);
    this.view.post(new PayStatusRunnable(this, paramString));
  }
}
