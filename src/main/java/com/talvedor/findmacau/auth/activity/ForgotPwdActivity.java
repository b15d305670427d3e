/*
 * Supplies the reset-password parts of the shared phone, SMS-code and password flow. The parent
 * collects the input and requests the SMS code with getSmsCodeType(). It then calls submit with
 * the already encrypted password. This screen only chooses the layout and code type and sends the
 * reset request.
 */
package com.talvedor.findmacau.auth.activity;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.vondear.rxtools.view.RxToast;

/**
 * 忘记密码：手机号 + 短信验证码（类型4）设置新密码，然后回到登录页
 */
public class ForgotPwdActivity extends PhoneCodePasswordActivity {

    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ForgotPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_pwd;
    }

    @Override
    protected int getSmsCodeType() {
        // Passed to the parent when it requests the SMS code, so the server issues the code for
        // this purpose.
        return 4;
    }

    @Override
    protected void submit(String account, String encryptedPassword, String code) {
        // Added to mRxManager with the screen's other subscriptions. The password arrives already
        // encrypted by the parent.
        mRxManager.add(authService.forgotPassword(account, encryptedPassword, code)
                .subscribe(new ResponseSubscriber<Object>(this) {
                    @Override
                    protected void resonpseOnNext(Object o) {
                        ToastUtils.showShort(getString(R.string.reset_password_success));
                        // Closing the screen returns to whatever screen launched it.
                        finish();
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        // On error the screen stays open with its input, so the user can correct
                        // it and submit again.
                        RxToast.warning(error);
                    }
                }));
    }
}
