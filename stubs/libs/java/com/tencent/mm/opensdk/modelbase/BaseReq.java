/* Stand-in for the WeChat SDK BaseReq (com.tencent.mm.opensdk; WeChat can't run here): a request
 * the app sends to WeChat. */
package com.tencent.mm.opensdk.modelbase;

/**
 * Empty here; the SDK's BaseReq carries transaction and openId and declares getType and checkArgs.
 */
public abstract class BaseReq {
}
