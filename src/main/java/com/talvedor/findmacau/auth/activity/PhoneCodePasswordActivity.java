/*
 * Base for screens that collect a phone number, an SMS code and a password and then hand them to a
 * subclass. init looks up the views by fixed ids, so every subclass layout must contain prefix_tv,
 * phone_et, sms_code_et, send_sms_code_tv, password_et, back and confirm_btn. Sending a code
 * checks the number, asks AuthService with getSmsCodeType, and on success locks the send button
 * for 60 seconds. Confirm checks all fields in order and then calls submit. Nothing requires a
 * code to have been sent before confirm.
 */
package com.talvedor.findmacau.auth.activity;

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
 * A form of phone number (with its prefix), SMS code and password: the code is sent with the
 * form's SMS code type and the button counts down; confirm checks the three fields and hands them
 * to submit.
 */
public abstract class PhoneCodePasswordActivity extends BaseActivity {

    /**
     * Protected so subclasses can read the raw prefix text and the typed number, as
     * RegisterActivity does when it saves the login details.
     */
    protected TextView prefixTv;
    protected EditText phoneEt;
    private EditText smsCodeEt;
    private TextView sendSmsCodeTv;
    private EditText passwordEt;

    protected AuthService authService;

    /**
     * The SMS code type the server sends for this form.
     */
    protected abstract int getSmsCodeType();

    /**
     * Sends the checked form: the account (prefix and number), the password's MD5 and the code.
     */
    protected abstract void submit(String account, String encryptedPassword, String code);

    @Override
    protected void init(Bundle savedInstanceState) {
        // Created before any listener is attached, so sendSmsCode and every subclass submit find
        // it set.
        authService = new AuthService();
        prefixTv = findViewById(R.id.prefix_tv);
        phoneEt = findViewById(R.id.phone_et);
        smsCodeEt = findViewById(R.id.sms_code_et);
        sendSmsCodeTv = findViewById(R.id.send_sms_code_tv);
        passwordEt = findViewById(R.id.password_et);

        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        // The dialog reports an index and prefixAt turns it into the shown text, which checkPhone
        // later receives together with the number.
        prefixTv.setOnClickListener(v -> PhoneAccountHelper.showPrefixDialog(this,
                index -> prefixTv.setText(PhoneAccountHelper.prefixAt(index))));
        sendSmsCodeTv.setOnClickListener(v -> sendSmsCode());
        findViewById(R.id.confirm_btn).setOnClickListener(v -> confirm());
    }

    private void sendSmsCode() {
        // checkPhone returns null when the number is not accepted, and the send stops there.
        String account = PhoneAccountHelper.checkPhone(this, phoneEt, prefixTv);
        if (account == null) {
            return;
        }
        mRxManager.add(authService.sendSmsCode(account, getSmsCodeType())
                .subscribe(new ResponseSubscriber<Object>(this) {
                    @Override
                    protected void resonpseOnNext(Object o) {
                        ToastUtils.showShort(getString(R.string.send_smsCode_success));
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button clickable.
                        countDown();
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        RxToast.warning(error);
                    }
                }));
    }

    private void countDown() {
        // Ticks down from 60. While counting, the button is not clickable and shows the remaining
        // seconds; at the end it becomes clickable again with the retry text.
        mRxManager.add(new CountTimer().countDown(60, new CountTimer.CountDownCallBack() {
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
        }));
    }

    private void confirm() {
        String account = PhoneAccountHelper.checkPhone(this, phoneEt, prefixTv);
        if (account == null) {
            return;
        }
        // Checks run phone, then code, then password. The first field that fails gets the error
        // and nothing is submitted. The code is trimmed, but the password is checked exactly as
        // typed.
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
        // submit receives the result of encryptMD5_32Bit, not the typed password.
        submit(account, FMStringUtls.encryptMD5_32Bit(password), code);
    }
}
