/*
 * Validates the bind screen's inputs and drives its two-step flow. A send-code call checks the
 * account and, where needed, the new password before requesting a code, and countDown then locks
 * the resend label for 60 seconds. The bind call repeats those checks, adds the typed code and
 * sends the request. Phone input is checked and formatted by PhoneAccountHelper, e-mail here.
 * Every request joins an RxManager this presenter owns, and the shared success handler stores the
 * user, broadcasts a refresh and closes the activity.
 */
package com.talvedor.findmacau.auth.presenter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.contract.BindMobileOrEmailContract;
import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.utils.CountTimer;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.fmcore.helper.RxManager;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.vondear.rxtools.view.RxToast;

/**
 * Binds (or changes) the account's phone number or e-mail: sends the code (SMS type 5, e-mail type
 * 1), then binds with it. An account that has neither yet also sets its password here (the
 * password row the screen shows only then).
 */
public class BindMobileOrEmailPresenter implements BindMobileOrEmailContract.Presenter {

    private Activity mActivity;
    private BindMobileOrEmailContract.View mView;
    /**
     * Created and cleared by this presenter alone; it is null after detachView, so no request may
     * start after that.
     */
    private RxManager mRxManager;
    private AuthService mAuthService;
    private AppData mAppData;

    public BindMobileOrEmailPresenter(Activity activity) {
        mActivity = activity;
        mRxManager = new RxManager();
        mAuthService = new AuthService();
        mAppData = new AppData();
    }

    @Override
    public void attchView(BindMobileOrEmailContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        mRxManager.clear();
        mRxManager = null;
        mActivity = null;
    }

    @Override
    public void initEdit(EditText mobileEt, EditText emailEt, EditText pwdEt, ImageView cleanAccountIv, ImageView cleanPwdIv) {
        // Either account field shows the clean icon while it holds text.
        TextWatcher accountWatcher = new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                cleanAccountIv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        };
        // One watcher serves both fields, so the icon follows whichever field changed last:
        // clearing the e-mail field hides it even while the phone field still holds text.
        mobileEt.addTextChangedListener(accountWatcher);
        emailEt.addTextChangedListener(accountWatcher);
        pwdEt.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                cleanPwdIv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initTextChangedListener(EditText editText) {
        // Only onTextChanged is forwarded; the view decides what the change means.
        editText.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mView != null) {
                    mView.onTextChanged(s, start, before, count);
                }
            }
        });
    }

    @Override
    public void judgeLoginStatus() {
        // With no stored user the screen closes at once; otherwise needsPassword would report
        // false and the password check would be skipped.
        if (mAppData.getLoginUser(mActivity) == null) {
            RxToast.warning(mActivity.getString(R.string.login_first));
            mActivity.finish();
        }
    }

    @Override
    public void showPrefixDialog() {
        // The view receives only the dialog index; PhoneAccountHelper.prefixAt maps it to the
        // prefix text.
        PhoneAccountHelper.showPrefixDialog(mActivity, index -> {
            if (mView != null) {
                mView.prefixChecked(index);
            }
        });
    }

    @Override
    public void sendSmsCode(EditText mobileEt, EditText pwdEt, TextView prefixTv) {
        // The password is checked before the code is requested, so an unacceptable new password is
        // caught before any code is sent.
        String account = checkPhone(mobileEt, prefixTv);
        if (account == null || !checkPassword(pwdEt)) {
            return;
        }
        // The formatted account from checkPhone is what is sent, for example 85366123456 for a
        // Macau number typed as 66123456.
        mRxManager.add(mAuthService.sendSmsCode(account, 5)
                .subscribe(new ResponseSubscriber<Object>(mActivity) {
                    @Override
                    protected void resonpseOnNext(Object object) {
                        ToastUtils.showShort(mActivity.getString(R.string.send_smsCode_success));
                        if (mView != null) {
                            mView.sendSmsCodeSuccess();
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        RxToast.warning(message);
                    }
                }));
    }

    @Override
    public void sendEmailCode(EditText pwdEt, EditText emailEt) {
        String email = checkEmail(emailEt);
        if (email == null || !checkPassword(pwdEt)) {
            return;
        }
        // The address is checked first, then the password, in the same order as the phone path.
        mRxManager.add(mAuthService.sendEmailCode(email, 1)
                .subscribe(new ResponseSubscriber<Object>(mActivity) {
                    @Override
                    protected void resonpseOnNext(Object object) {
                        ToastUtils.showShort(mActivity.getString(R.string.send_email_code_success));
                        if (mView != null) {
                            mView.sendEmailCodeSuccess();
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        RxToast.warning(message);
                    }
                }));
    }

    @Override
    public void bindphone(EditText mobileEt, EditText pwdEt, EditText smsCodeEt, TextView prefixTv) {
        String account = checkPhone(mobileEt, prefixTv);
        if (account == null || !checkPassword(pwdEt)) {
            return;
        }
        // The code is trimmed, and only an empty code is stopped here; whether it is correct is
        // left to the server.
        String code = smsCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            FMUiUtils.setEditError(smsCodeEt, mActivity.getString(R.string.input_sms_code));
            return;
        }
        // newPassword is null when the account already has a phone or e-mail, so no password is
        // sent then.
        mRxManager.add(mAuthService.bindPhone(account, code, newPassword(pwdEt))
                .subscribe(bindSubscriber()));
    }

    @Override
    public void bindEmail(EditText emailEt, EditText pwdEt, EditText smsCodeEt) {
        String email = checkEmail(emailEt);
        if (email == null || !checkPassword(pwdEt)) {
            return;
        }
        String code = smsCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            FMUiUtils.setEditError(smsCodeEt, mActivity.getString(R.string.input_email_code));
            return;
        }
        mRxManager.add(mAuthService.bindEmail(email, code, newPassword(pwdEt))
                .subscribe(bindSubscriber()));
    }

    /**
     * A successful binding stores the answered user, tells the linked-accounts block to reload
     * and closes the screen.
     */
    private ResponseSubscriber<UserDto> bindSubscriber() {
        // Used by both bind calls, each of which builds a new subscriber for its request.
        return new ResponseSubscriber<UserDto>(mActivity) {
            @Override
            protected void resonpseOnNext(UserDto userDto) {
                mAppData.saveOrUpdateUser(userDto, mActivity);
                // Posted before finish so the linked-accounts block listening for this event
                // reloads from the user saved just above.
                RxBus.getDefault().post(true, BaseStatic.EVENT_REFRESH_BINDACCOUNT);
                ToastUtils.showShort(mActivity.getString(R.string.bind_success));
                mActivity.finish();
            }

            @Override
            protected void resonpseOnError(int code, String message) {
                RxToast.warning(message);
                // An error with code 1105 also closes the screen after its message; any other
                // error leaves the inputs in place for another try.
                if (code == 1105) {
                    mActivity.finish();
                }
            }
        };
    }

    @Override
    public void countDown(TextView textView) {
        // Each tick shows the remaining seconds in the label and keeps it unclickable, and the
        // finish callback makes it clickable again. Both callbacks return quietly once detachView
        // has nulled the activity.
        mRxManager.add(new CountTimer().countDown(60, new CountTimer.CountDownCallBack() {
            @Override
            public void countingDown(int countDownTime) {
                if (mActivity == null) return;
                textView.setClickable(false);
                textView.setText(mActivity.getString(R.string.again_get_sms_code, countDownTime + ""));
            }

            @Override
            public void countDownFinish() {
                if (mActivity == null) return;
                textView.setClickable(true);
                textView.setText(mActivity.getString(R.string.again_get));
            }
        }));
    }

    private String checkPhone(EditText mobileEt, TextView prefixTv) {
        return PhoneAccountHelper.checkPhone(mActivity, mobileEt, prefixTv);
    }

    private String checkEmail(EditText emailEt) {
        // Trimmed first, so surrounding spaces neither fail the format check nor reach the server.
        // Empty and malformed input get different messages.
        String email = emailEt.getText().toString().trim();
        if (StringUtils.isEmpty(email)) {
            FMUiUtils.setEditError(emailEt, mActivity.getString(R.string.login_email_input_tip));
            return null;
        }
        if (!RegexUtils.isEmail(email)) {
            FMUiUtils.setEditError(emailEt, mActivity.getString(R.string.login_email_input_error));
            return null;
        }
        return email;
    }

    /**
     * Only an account without phone and e-mail sets a password here.
     */
    private boolean needsPassword() {
        // Read from the stored user on each call, so once a bind saves a phone or e-mail, later
        // binds skip the password. No stored user also means no password.
        UserDto user = mAppData.getLoginUser(mActivity);
        return user != null && StringUtils.isTrimEmpty(user.getPhone_number()) && StringUtils.isTrimEmpty(user.getEmail());
    }

    private boolean checkPassword(EditText pwdEt) {
        // The untrimmed text is checked, the same text newPassword hashes, so spaces count as part
        // of the password.
        if (needsPassword() && !FMStringUtls.isPassword(pwdEt.getText().toString())) {
            FMUiUtils.setEditError(pwdEt, mActivity.getString(R.string.login_password_input_error));
            return false;
        }
        return true;
    }

    private String newPassword(EditText pwdEt) {
        // The password is sent only as the result of encryptMD5_32Bit, never as typed, and is null
        // when the account needs none.
        return needsPassword() ? FMStringUtls.encryptMD5_32Bit(pwdEt.getText().toString()) : null;
    }

    /**
     * Empty defaults, so each listener above overrides only the callback it needs.
     */
    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
