/* Stand-in for the WeChat SDK IWXAPI (com.tencent.mm.opensdk; WeChat can't run here): sends a
 * request to WeChat, and reads WeChat's answer from the intent WeChat starts the app's
 * wxapi.WXPayEntryActivity with. */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * The SDK's IWXAPI also has isWXAppInstalled and unregisterApp, which are absent here.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
