/*
 * Requests an ICBC prepayment for a trade number and opens KtICBCPayActivity once one arrives.
 * sendPayReq shows a loading dialog and subscribes a fresh ResponseSubscriber to PayService. An
 * error code of 2801 starts a shared 30-step countdown on the first reply and then resends the
 * request for as long as time_remaining is positive. A prepayment, any other error, the countdown
 * reaching zero, or the user cancelling the dialog ends the attempt. pollingCountdown,
 * time_remaining and responseSubscriber are state that every retry shares.
 */
package com.talvedor.findmacau.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.ICBCPrepaymentDto;
import com.talvedor.findmacau.data.remote.service.PayService;
import com.talvedor.findmacau.store.activity.KtICBCPayActivity;
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.helper.RxManager;
import com.vondear.rxtools.view.RxToast;

import rx.Subscriber;
import rx.Subscription;

public class ICBCPayUtil {

    private Activity mActivity;
    private Dialog loadingDialog;
    private RxManager mRxManager;
    /**
     * Non-null only while a 2801 polling window is active, so later 2801 replies can tell that a
     * window has already started.
     */
    private Subscription pollingCountdown;

    //工行接口  倒计时 30s
    private int time_remaining = 30;
    private PayService mPayService;
    /**
     * Replaced on every send, so the dialog's cancel listener always targets the most recent
     * request.
     */
    private ResponseSubscriber<ICBCPrepaymentDto> responseSubscriber;

    public ICBCPayUtil(Activity mActivity, Dialog loadingDialog) {
        this.mActivity = mActivity;
        mPayService = new PayService();
        mRxManager = new RxManager();
        // A null dialog here is created later in showLoadDialog through DialogUtil.
        if (loadingDialog != null) {
            this.loadingDialog = loadingDialog;
        }
    }

    /**
     * 唤起私有工行支付
     */
    public void sendPayReq(final String trade_number) {
        // A null, empty or whitespace-only trade number returns before any dialog or request is
        // started.
        if (StringUtils.isTrimEmpty(trade_number)) {
            return;
        }

        // On retries the dialog is already showing, so only its cancel listener is set again.
        showLoadDialog();
        responseSubscriber = new ResponseSubscriber<ICBCPrepaymentDto>() {

            @Override
            protected void resonpseOnNext(ICBCPrepaymentDto icbcPrepaymentDto) {
                dismissLoadDialog();
                // A reply of any kind stops the polling window, so the timeout toast cannot fire
                // after a result.
                if (pollingCountdown != null) {
                    pollingCountdown.unsubscribe();
                    pollingCountdown = null;
                }

                // A null prepayment still closes the dialog but launches nothing.
                if (icbcPrepaymentDto == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("trade_number", trade_number);
                bundle.putParcelable("icbc_prepay_dto", icbcPrepaymentDto);
                KtICBCPayActivity.Companion.launchActivity(mActivity, bundle);
            }

            @Override
            protected void resonpseOnError(int errorCode, String errorMessage) {
                // 2801: keep polling until the countdown runs out
                if (errorCode == 2801)
                {
                    // The first 2801 starts the 30 s window. Later 2801s of the same payment reuse
                    // it; the field is cleared when a prepayment or other error ends the payment.
                    if (pollingCountdown == null) startPollingCountdown();

                    // Each 2801 reply resends at once, so the polling rate is set by the request
                    // round trip. Once the countdown has driven time_remaining to 0, the next 2801
                    // stops the loop.
                    if (time_remaining > 0) sendPayReq(trade_number);
                    return;
                }
                // Any other error code ends the payment attempt and shows the server's message.
                dismissLoadDialog();
                if (pollingCountdown != null) {
                    pollingCountdown.unsubscribe();
                    pollingCountdown = null;
                }
                RxToast.error(errorMessage);
            }
        };
        // Each request's subscription, retries included, is added to mRxManager.
        mRxManager.add(mPayService.icbcPrepayment(trade_number).subscribe(responseSubscriber));
    }

    /**
     * 开启轮询倒计时
     */
    private void startPollingCountdown() {
        // time_remaining is reset before subscribing, so the check that follows in resonpseOnError
        // sees 30 and sends the first retry.
        time_remaining = 30;
        pollingCountdown = RxHelper.countdown(30).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadDialog();
                        if (pollingCountdown != null) {
                            pollingCountdown.unsubscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoadDialog();
                        if (pollingCountdown != null) {
                            pollingCountdown.unsubscribe();
                        }
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Each value the countdown emits is copied into time_remaining, which
                        // limits resends in resonpseOnError.
                        time_remaining = integer;

                        // At zero the user sees the timeout message, and any 2801 reply still
                        // pending will not resend.
                        if (integer <= 0) {
                            RxToast.error(mActivity.getString(R.string.timeout_error));
                            dismissLoadDialog();
                            if (pollingCountdown != null) {
                                pollingCountdown.unsubscribe();
                            }
                        }
                    }
                });
    }

    private void showLoadDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.creatLoadingDialog(mActivity, R.drawable.dialog_loading, mActivity.getString(R.string.paying));
        }
        if (loadingDialog != null) {
            // Cancelling the dialog unsubscribes both the current request and the countdown
            // without clearing the fields.
            loadingDialog.setOnCancelListener(dialog -> {
                if (responseSubscriber != null && !responseSubscriber.isUnsubscribed()) {
                    responseSubscriber.unsubscribe();
                }
                if (pollingCountdown != null && !pollingCountdown.isUnsubscribed()) {
                    pollingCountdown.unsubscribe();
                }
            });
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    private void dismissLoadDialog() {
        // Safe to call repeatedly, since it only dismisses a dialog that is currently showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
