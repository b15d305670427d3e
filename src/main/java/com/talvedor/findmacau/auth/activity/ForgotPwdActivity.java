package com.talvedor.findmacau.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.auth.presenter.PhoneAccountHelper;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.utils.CountTimer;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.vondear.rxtools.view.RxToast;

/**
 * 忘记密码：手机号 + 短信验证码（类型4）设置新密码，然后回到登录页
 */
public class ForgotPwdActivity extends BaseActivity {

    private TextView prefixTv;
    private EditText phoneEt;
    private EditText smsCodeEt;
    private TextView sendSmsCodeTv;
    private EditText passwordEt;

    private AuthService authService;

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
    protected void init(Bundle savedInstanceState) {
        authService = new AuthService();
        prefixTv = findViewById(R.id.prefix_tv);
        phoneEt = findViewById(R.id.phone_et);
        smsCodeEt = findViewById(R.id.sms_code_et);
        sendSmsCodeTv = findViewById(R.id.send_sms_code_tv);
        passwordEt = findViewById(R.id.password_et);

        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        prefixTv.setOnClickListener(v -> PhoneAccountHelper.showPrefixDialog(this,
                index -> prefixTv.setText(PhoneAccountHelper.prefixAt(index))));
        sendSmsCodeTv.setOnClickListener(v -> sendSmsCode());
        findViewById(R.id.confirm_btn).setOnClickListener(v -> resetPassword());
    }

    private void sendSmsCode() {
        String account = PhoneAccountHelper.checkPhone(this, phoneEt, prefixTv);
        if (account == null) {
            return;
        }
        mRxManager.add(authService.sendSmsCode(account, 4)
                .subscribe(new ResponseSubscriber<Object>(this) {
                    @Override
                    protected void resonpseOnNext(Object o) {
                        ToastUtils.showShort(getString(R.string.send_smsCode_success));
                        countDown();
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        RxToast.warning(error);
                    }
                }));
    }

    private void countDown() {
        new CountTimer().countDown(60, new CountTimer.CountDownCallBack() {
            @Override
            public void countingDown(int countDownTime) {
                sendSmsCodeTv.setClickable(false);
                sendSmsCodeTv.setText(getString(R.string.again_get_sms_code, countDownTime + ""));
            }

            @Override
            public void countDownFinish() {
                sendSmsCodeTv.setClickable(true);
                sendSmsCodeTv.setText(getString(R.string.again_get));
            }
        });
    }

    private void resetPassword() {
        String account = PhoneAccountHelper.checkPhone(this, phoneEt, prefixTv);
        if (account == null) {
            return;
        }
        String code = smsCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            FMUiUtils.setEditError(smsCodeEt, getString(R.string.input_sms_code));
            return;
        }
        String password = passwordEt.getText().toString();
        if (!FMStringUtls.isPassword(password)) {
            FMUiUtils.setEditError(passwordEt, getString(R.string.login_password_input_error));
            return;
        }
        mRxManager.add(authService.forgotPassword(account, FMStringUtls.encryptMD5_32Bit(password), code)
                .subscribe(new ResponseSubscriber<Object>(this) {
                    @Override
                    protected void resonpseOnNext(Object o) {
                        ToastUtils.showShort(getString(R.string.reset_password_success));
                        finish();
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        RxToast.warning(error);
                    }
                }));
    }
}
