/*
 * Runs one WeChat Pay attempt per sendPayReq call. It shows a loading dialog and requests the
 * signed order from PayService. Then it hides the dialog and either builds a PayReq from the
 * returned fields and hands it to the WeChat API, or shows the server's error message as a toast.
 * The subscription is kept in an RxManager owned by this object. The dialog is the caller's when
 * one was given; otherwise one is created on first use and reused.
 */
package com.talvedor.findmacau.utils.wxpay;

import android.app.Activity;
import android.app.Dialog;

import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.WXPayDto;
import com.talvedor.findmacau.data.remote.service.PayService;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMKeyManager;
import com.talvedor.fmcore.helper.RxManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtools.view.RxToast;

/**
 * 微信支付: asks the server for the signed WeChat Pay order of a trade number and sends it to
 * WeChat as a PayReq. WeChat answers through wxapi.WXPayEntryActivity, which posts the outcome on
 * RxBus EVENT_PAY_RESULT for the pay pages.
 */
public class WXPayUtils {

    private Activity mActivity;
    private Dialog loadingDialog;
    private PayService mPayService;
    private RxManager mRxManager;

    /**
     * @param activity      the pay page
     * @param loadingDialog the pay page's loading dialog; with null a default one is made
     */
    public WXPayUtils(Activity activity, Dialog loadingDialog) {
        this.mActivity = activity;
        mPayService = new PayService();
        mRxManager = new RxManager();
        // With null, the field stays null and showLoadDialog creates the default dialog lazily,
        // the first time a payment starts.
        if (loadingDialog != null) {
            this.loadingDialog = loadingDialog;
        }
    }

    public void sendPayReq(String trade_number) {
        // A blank trade number is ignored: no dialog and no request.
        if (StringUtils.isTrimEmpty(trade_number)) {
            return;
        }

        showLoadDialog();
        mRxManager.add(mPayService.wxPay(trade_number).subscribe(new ResponseSubscriber<WXPayDto>() {
            @Override
            protected void resonpseOnNext(WXPayDto wxPayDto) {
                dismissLoadDialog();
                // A null order only hides the dialog: nothing is sent to WeChat and no message is
                // shown.
                if (wxPayDto == null) {
                    return;
                }
                PayReq req = new PayReq();
                req.appId = FMKeyManager.APPID_WEIXIN;
                // Only appId comes from the app; every other field is copied unchanged from the
                // server's signed order.
                req.partnerId = wxPayDto.getPartnerid();
                req.prepayId = wxPayDto.getPrepayid();
                req.packageValue = wxPayDto.getPackageValue();
                req.nonceStr = wxPayDto.getNoncestr();
                req.timeStamp = wxPayDto.getTimestamp();
                req.sign = wxPayDto.getSign();

                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, FMKeyManager.APPID_WEIXIN);
                api.registerApp(FMKeyManager.APPID_WEIXIN);
                api.sendReq(req);
            }

            @Override
            protected void resonpseOnError(int errorCode, String errorMessage) {
                dismissLoadDialog();
                RxToast.error(errorMessage);
            }
        }));
    }

    private void showLoadDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.creatLoadingDialog(mActivity, R.drawable.dialog_loading, mActivity.getString(R.string.paying));
        }
        // A dialog that is already showing is not shown again, so a second call while a request is
        // pending does not stack shows.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
