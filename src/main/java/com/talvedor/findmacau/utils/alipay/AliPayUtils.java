/*
 * sendPayReq is the only entry point. It shows the loading dialog and subscribes to
 * PayService.aliPay through mRxManager. On success it passes the order string to pay, which calls
 * the SDK off the main thread and posts the mapped code. Either server outcome dismisses the
 * dialog first.
 */
package com.talvedor.findmacau.utils.alipay;

import android.app.Activity;
import android.app.Dialog;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.AliPayDto;
import com.talvedor.findmacau.data.remote.service.PayService;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.fmcore.helper.RxManager;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.vondear.rxtools.view.RxToast;

import java.util.Map;

/**
 * 支付宝支付: asks the server for the signed Alipay order of a trade number and hands it to the
 * Alipay SDK on a worker thread (PayTask waits until the cashier closes). The outcome goes to the
 * pay pages on RxBus EVENT_PAY_RESULT: 0 paid ("9000"), 6001 cancelled by the user, 1 otherwise.
 */
public class AliPayUtils {

    private static final String RESULT_PAID = "9000";
    private static final String RESULT_CANCELLED = "6001";

    /**
     * Used for the dialog and its text, and given to PayTask, which needs an Activity to open the
     * cashier.
     */
    private Activity mActivity;
    /**
     * When the constructor got null this stays null until showLoadDialog creates it; it is then
     * reused.
     */
    private Dialog loadingDialog;
    private PayService mPayService;
    private RxManager mRxManager;

    /**
     * @param activity      the pay page
     * @param loadingDialog the pay page's loading dialog; with null a default one is made
     */
    public AliPayUtils(Activity activity, Dialog loadingDialog) {
        this.mActivity = activity;
        mPayService = new PayService();
        mRxManager = new RxManager();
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
        mRxManager.add(mPayService.aliPay(trade_number).subscribe(new ResponseSubscriber<AliPayDto>() {
            @Override
            protected void resonpseOnNext(AliPayDto aliPayDto) {
                dismissLoadDialog();
                // A missing or blank order string ends the flow here with no toast and no RxBus
                // event, so a waiting page hears nothing.
                if (aliPayDto == null || StringUtils.isTrimEmpty(aliPayDto.getOrder_info())) {
                    return;
                }
                pay(aliPayDto.getOrder_info());
            }

            @Override
            protected void resonpseOnError(int errorCode, String errorMessage) {
                dismissLoadDialog();
                // Only a toast is shown; no pay-result event is posted for a failed request.
                RxToast.error(errorMessage);
            }
        }));
    }

    private void pay(final String orderInfo) {
        new Thread(() -> {
            // payV2 blocks until the cashier closes, which is why it runs on this new thread
            // rather than the main thread.
            Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
            // A missing "resultStatus" is null and so maps to 1, like any status other than the
            // two named ones.
            String resultStatus = result.get("resultStatus");
            int code;
            if (RESULT_PAID.equals(resultStatus)) {
                code = 0;
            } else if (RESULT_CANCELLED.equals(resultStatus)) {
                code = 6001;
            } else {
                code = 1;
            }
            // Posted from the worker thread; receivers get the mapped code, not the raw status.
            RxBus.getDefault().post(code, BaseStatic.EVENT_PAY_RESULT);
        }).start();
    }

    private void showLoadDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.creatLoadingDialog(mActivity, R.drawable.dialog_loading, mActivity.getString(R.string.paying));
        }
        // A dialog that is already showing is left as is.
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
