/*
 * Declares the view and presenter for binding a phone number or e-mail. The presenter is handed
 * the screen's widgets directly, sends a code over the chosen channel and binds with it. It
 * reports back through sendSmsCodeSuccess or sendEmailCodeSuccess.
 */
package com.talvedor.findmacau.auth.contract;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;

/**
 * Contract pair for binding (or changing) the account's phone number or e-mail.
 */
public interface BindMobileOrEmailContract {

    interface View extends BaseView<Presenter> {

        void sendSmsCodeSuccess();

        void sendEmailCodeSuccess();

        /**
         * 前缀弹窗选中（0 +86，1 +852，2 +886，3 +853）
         */
        void prefixChecked(int index);

        /**
         * 账号输入变化，决定发送按钮是否可用
         */
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    interface Presenter extends BasePresenter<View> {

        void initEdit(EditText mobileEt, EditText emailEt, EditText pwdEt, ImageView cleanAccountIv, ImageView cleanPwdIv);

        void initTextChangedListener(EditText editText);

        /**
         * 未登录时提示并关闭页面
         */
        void judgeLoginStatus();

        void showPrefixDialog();

        /**
         * Both the send calls and the bind calls take the password field as well as the account
         * field.
         */
        void sendSmsCode(EditText mobileEt, EditText pwdEt, TextView prefixTv);

        void sendEmailCode(EditText pwdEt, EditText emailEt);

        void bindphone(EditText mobileEt, EditText pwdEt, EditText smsCodeEt, TextView prefixTv);

        void bindEmail(EditText emailEt, EditText pwdEt, EditText smsCodeEt);

        void countDown(TextView textView);
    }
}
