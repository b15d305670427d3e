/*
 * Fetches payment data for a trade number and hands it, serialized to JSON, to
 * MacauPaySdk.macauPay, which opens the payment screen. Only an Activity that implements
 * MacauPaySdkInterfaces gets that step. While the server answers with error code 2801, sendPayReq
 * calls itself again from its own error callback, bounded by a 30-step countdown that is started
 * on the first such error. pollingCountdown, time_remaining and responseSubscriber are shared
 * between these callbacks and the loading dialog's cancel listener, and each response path
 * dismisses the dialog and stops the countdown.
 */
package com.talvedor.findmacau.utils.macaopasspay;

import android.app.Activity;
import android.app.Dialog;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.pelsaro.pay.sdk.MacauPaySdk;
import com.pelsaro.pay.sdk.interfaces.MacauPaySdkInterfaces;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.MacaoPassDto;
import com.talvedor.findmacau.data.remote.service.PayService;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.helper.RxManager;
import com.vondear.rxtools.view.RxToast;

import rx.Subscriber;
import rx.Subscription;

/**
 * 澳门通支付
 */
public class MacaoPassPayUtil {

    private Activity mActivity;
    /**
     * Null until the first 2801 error of an attempt; sendPayReq clears it again only once it has
     * been unsubscribed.
     */
    private Subscription pollingCountdown;
    private ResponseSubscriber<MacaoPassDto> responseSubscriber;
    private Dialog loadingDialog;
    /**
     * Holds the latest countdown value, so polling stops once it reaches 0; reset to 30 only
     * together with pollingCountdown.
     */
    private int time_remaining = 30;

    private PayService mPayService;
    private RxManager mRxManager;

    /**
     * @param activty       用来打开澳门通支付界面的activity
     * @param loadingDialog 外部传入的弹出框
     */
    public MacaoPassPayUtil(Activity activty, Dialog loadingDialog) {
        this.mActivity = activty;
        mPayService = new PayService();
        mRxManager = new RxManager();

        if (loadingDialog != null) {
            // When null is passed the field stays null and showLoadDialog creates a dialog lazily
            // on first use.
            this.loadingDialog = loadingDialog;
        }
    }

    /**
     * A blank or whitespace-only trade number makes no request and shows no dialog.
     */
    public void sendPayReq(String trade_number) {
        if (StringUtils.isTrimEmpty(trade_number)) {
            return;
        }

        // A finished countdown belongs to an earlier attempt, so a new attempt starts afresh.
        if (pollingCountdown != null && pollingCountdown.isUnsubscribed()) {
            pollingCountdown = null;
            time_remaining = 30;
        }

        showLoadDialog();

        // Replaced on every call, including each poll, so the dialog's cancel listener always
        // stops the newest request.
        responseSubscriber = new ResponseSubscriber<MacaoPassDto>() {
            @Override
            protected void resonpseOnNext(MacaoPassDto macaoPassDto) {
                dismissLoadDialog();
                // The countdown must stop here, or its timeout toast would fire after the payment
                // screen has opened.
                if (pollingCountdown != null) pollingCountdown.unsubscribe();

                //澳门通支付
                String jsonString = new Gson().toJson(macaoPassDto);
                if (mActivity instanceof MacauPaySdkInterfaces) {
                    MacauPaySdk.macauPay(mActivity, jsonString, (MacauPaySdkInterfaces) mActivity);
                }
            }

            @Override
            protected void resonpseOnError(int errorCode, String message) {
                // Code 2801 is retried rather than shown. The countdown starts only once per
                // attempt, because the recursive call below keeps pollingCountdown non-null and
                // still subscribed.
                if (errorCode == 2801) {
                    if (pollingCountdown == null) {
                        startPollingCountdown();
                    }

                    if (time_remaining > 0) {
                        // Re-sends immediately with no delay, so the polling rate is set by how
                        // quickly each response arrives. Once the countdown has reached 0 the loop
                        // ends without a toast from this path.
                        sendPayReq(trade_number);
                    }
                } else {
                    dismissLoadDialog();
                    if (pollingCountdown != null) pollingCountdown.unsubscribe();
                    RxToast.error(message);
                }
            }
        };

        Subscription subscription = mPayService.macauPay(trade_number)
                .subscribe(responseSubscriber);
        mRxManager.add(subscription);
    }

    private void startPollingCountdown() {
        int TIME = 30;
        pollingCountdown = RxHelper.countdown(TIME)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadDialog();
                        if (pollingCountdown != null) pollingCountdown.unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadDialog();
                        if (pollingCountdown != null) pollingCountdown.unsubscribe();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Each tick feeds time_remaining, which the 2801 branch checks before
                        // polling again.
                        time_remaining = integer;
                        if (integer <= 0) {
                            // At 0 the user sees the timeout message and both the dialog and the
                            // countdown are stopped, whatever request is still in flight.
                            RxToast.error(mActivity.getString(R.string.timeout_error));
                            dismissLoadDialog();
                            if (pollingCountdown != null) pollingCountdown.unsubscribe();
                        }
                    }
                });
    }

    private void showLoadDialog() {
        if (loadingDialog == null)
            loadingDialog = DialogUtil.creatLoadingDialog(mActivity, R.drawable.dialog_loading,
                    mActivity.getString(R.string.paying));

        if (loadingDialog != null) {
            // Set again on every show, so cancelling the dialog unsubscribes the current request
            // and countdown rather than those of an earlier call.
            loadingDialog.setOnCancelListener((dialog) -> {
                if (responseSubscriber != null && !responseSubscriber.isUnsubscribed()) {
                    responseSubscriber.unsubscribe();
                }
                if (pollingCountdown != null && !pollingCountdown.isUnsubscribed())
                    pollingCountdown.unsubscribe();
            });
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    private void dismissLoadDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
