/*
 * Serves as an RxJava Subscriber base that shows a loading dialog while a request runs and turns
 * any failure into a numeric code plus a localized message. Passing a Context shows the dialog at
 * construction, and onStart shows it again if needed; onCompleted and onError close it, and
 * closing it by any means unsubscribes. Results go to resonpseOnNext. Errors go through
 * initErrorTip, which fills the message texts, then unifiedError, which maps the exception to a
 * code, and then resonpseOnError. Code 1105 also clears the auth token and the stored user.
 */
package com.talvedor.findmacau.base.net;

import android.app.Dialog;
import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.fmcore.CoreUtil;
import com.talvedor.fmcore.LanguageConfig;
import com.talvedor.fmcore.net.CoreApiException;

import java.lang.ref.SoftReference;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import rx.Subscriber;

public abstract class ResponseSubscriber<T> extends Subscriber<T> {
    /**
     * A SoftReference does not hold the Context strongly, so every use checks get() for null
     * first.
     */
    private SoftReference<Context> mContext;
    /**
     * Set only when no Context is given; initErrorTip then uses it to pick built-in texts instead
     * of string resources.
     */
    private LanguageConfig languageConfig;

    private Dialog loadingDialog;//加载框

    /**
     * These texts are refilled by initErrorTip on each error and are copied into the exceptions
     * that unifiedError builds.
     */
    private String network_error = "";//网络出错提示
    private String timeout_error = "";//请求超时提示
    private String server_error = "";//服务器出错提示
    private String parse_error = "";//解析出错提示
    private String unknown_error = "";//未知出错提示

    private String mLoadingText;

    public ResponseSubscriber() {
        languageConfig = new LanguageConfig();
    }

    /**
     * A null context means no dialog is shown and the error texts come from languageConfig.
     */
    public ResponseSubscriber(Context context) {
        if (context == null) {
            languageConfig = new LanguageConfig();
        } else {
            mContext = new SoftReference<Context>(context);
            showDialog();
        }
    }

    /**
     * With a null context this returns before setting mContext or languageConfig, so no dialog is
     * shown.
     */
    public ResponseSubscriber(Context context, String text) {
        if (context == null) return;

        mLoadingText = text;

        mContext = new SoftReference<Context>(context);
        showDialog();
    }

    private void showDialog() {
        if (mContext == null) return;
        Context context = mContext.get();
        if (context == null) return;

        // The dialog is created once per subscriber and reused by later showDialog calls.
        if (loadingDialog == null)
            loadingDialog = DialogUtil.creatLoadingDialog(context, R.drawable.dialog_loading, mLoadingText);

        // Cancel and dismiss both route to onCancelProgress. Closing the dialog by any path,
        // including dismissDialog, therefore unsubscribes the request.
        loadingDialog.setOnCancelListener(di -> onCancelProgress());
        loadingDialog.setOnDismissListener(di -> onCancelProgress());

        // The constructor has usually shown the dialog already by the time onStart runs, so this
        // check prevents a second show.
        if(!loadingDialog.isShowing()) loadingDialog.show();
    }

    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void onStart() {
        showDialog();
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onNext(T model) {
        resonpseOnNext(model);
    }

    protected abstract void resonpseOnNext(T model);

    @Override
    public void onError(Throwable e) {
        dismissDialog();

        // This must run before unifiedError, because the mapped exceptions copy whatever texts are
        // current.
        initErrorTip();

        CoreApiException coreApiException = unifiedError(e);
        //1105时清除登录凭证和用户信息
        if (1105 == coreApiException.getCode()) {
            CoreUtil.setAuthToken("");
            // The token is cleared either way, but the stored user is cleared only when a Context
            // was supplied.
            if (mContext != null) {
                AppData appData = new AppData();
                appData.clearUser(mContext.get());
            }
        }

        resonpseOnError(coreApiException.getCode(), coreApiException.getDisplayMessage());
    }

    public void initErrorTip() {
        if (mContext != null) {
            Context context = mContext.get();
            if (context == null) return;

            network_error = context.getString(R.string.network_error);
            timeout_error = context.getString(R.string.timeout_error);
            server_error = context.getString(R.string.server_error);
            parse_error = context.getString(R.string.parse_error);
            unknown_error = context.getString(R.string.unknown_error);
        } else if (languageConfig != null) {
            // Only the two Chinese codes match a case. ENGLISH, FOLLOW_SYSTEM or any other value
            // falls to the default branch.
            switch (languageConfig.getBaseUserLanguage()) {
                //简体
                case BaseStatic.CHINESE_ZH: {
                    network_error = "无可用网络";
                    timeout_error = "连接超时";
                    server_error = "服务器开小差，请稍后重试";
                    parse_error = "未能请求到数据，攻城狮正在修复";
                    unknown_error = "哎呀故障了，攻城狮正在修复";
                    break;
                }
                //繁体
                case BaseStatic.CHINESE_TW: {
                    network_error = "無可用網絡";
                    timeout_error = "連接超時";
                    server_error = "服務器開小差，請稍候重試";
                    parse_error = "未能請求到數據，攻城獅正在修復";
                    unknown_error = "哎呀故障了，攻城狮正在修复";
                    break;
                }
                default: {
                    if (FMAppInfoUtils.localLanguageIsSimplified(null)) {
                        network_error = "无可用网络";
                        timeout_error = "连接超时";
                        server_error = "服务器开小差，请稍后重试";
                        parse_error = "未能请求到数据，攻城狮正在修复";
                        unknown_error = "哎呀故障了，攻城狮正在修复";
                    } else {
                        network_error = "無可用網絡";
                        timeout_error = "連接超時";
                        server_error = "服務器開小差，請稍候重試";
                        parse_error = "未能請求到數據，攻城獅正在修復";
                        unknown_error = "哎呀故障了，攻城狮正在修复";
                    }
                    break;
                }
            }
        }
    }

    /**
     * Connectivity is checked before the exception type, so while offline every error, including a
     * CoreApiException, becomes 504 with network_error. Otherwise the first matching branch wins:
     * for example, a SocketTimeoutException maps to 408 with timeout_error, and a
     * JsonSyntaxException maps to 401 with parse_error.
     */
    public CoreApiException unifiedError(Throwable e) {
        e.printStackTrace();

        //无网络时直接返回网络错误
        if (!NetworkUtils.isConnected()) {
            return new CoreApiException(e, 504, network_error);
        }

        CoreApiException coreApiException = null;
        // Business errors keep their own code and display message.
        if (e instanceof CoreApiException) {//业务错误
            coreApiException = (CoreApiException) e;
        } else if (e instanceof UnknownHostException) {//网络错误
            // An unresolved host is reported as a server error with code 503, not as a network
            // error.
            coreApiException = new CoreApiException(e, 503, server_error);
        } else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof TimeoutException
                || e instanceof SocketException) {
            //连接错误、连接超时（请求超时、读取数据超时）、服务器中断连接
            coreApiException = new CoreApiException(e, 408, timeout_error);
        } else if (e instanceof NumberFormatException
                || e instanceof IllegalArgumentException
                || e instanceof JsonSyntaxException
                || e instanceof JsonParseException) {
            //数字转化异常、转化异常、解析异常
            coreApiException = new CoreApiException(e, 401, parse_error);
        } else {//未知错误
            // Any exception type not listed above gets code 500 with unknown_error.
            coreApiException = new CoreApiException(e, 500, unknown_error);
        }
        return coreApiException;
    }

    /**
     * Receives the mapped code and the display message, after the dialog is closed and any 1105
     * cleanup has run.
     */
    protected abstract void resonpseOnError(int code, String message);

    public void onCancelProgress() {
        // Cancelling the dialog also dismisses it, so this can run twice; the guard makes the
        // second call do nothing.
        if (!isUnsubscribed()) unsubscribe();
    }
}
