/*
 * Receives a payment result from the WeChat SDK. onCreate and onNewIntent pass the launching
 * intent to IWXAPI.handleIntent, which calls back onResp. onResp maps the SDK's error code to the
 * app's code, posts it, and finishes the activity. No layout is ever set, so the activity never
 * shows content of its own.
 */
package com.talvedor.findmacau.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.findmacau.utils.FMKeyManager;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调: WeChat starts this screen with the outcome of a payment WXPayUtils asked for. The
 * outcome goes to the pay pages on RxBus EVENT_PAY_RESULT as 0 paid, 6001 cancelled by the user or
 * 1 failed, and the screen closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, FMKeyManager.APPID_WEIXIN);
        // handleIntent returns false for an intent the SDK cannot use; finishing then keeps an
        // empty screen from staying open.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest launch when the activity instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int code;
        // Every errCode other than OK and user cancel, including codes not listed here, falls
        // through to 1.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            code = 0;
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            code = 6001;
        } else {
            code = 1;
        }
        RxBus.getDefault().post(code, BaseStatic.EVENT_PAY_RESULT);
        finish();
    }
}
