/*
 * Declares the view and presenter of the login screen. The presenter is handed the EditText and
 * TextView widgets rather than plain strings, and restores the last account with initAccount.
 * Prefix dialog choices come back through prefixChecked, together with whether the SMS form is
 * active.
 */
package com.talvedor.findmacau.auth.contract;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;

/**
 * Contract pair for the login screen: phone + password, phone + SMS code, e-mail + password and
 * the social sign-in fragment.
 */
public interface LoginContract {

    interface View extends BaseView<Presenter> {

        /**
         * 前缀弹窗选中（0 +86，1 +852，2 +886，3 +853，4 邮箱）
         */
        void prefixChecked(int checkedId, boolean isSmsLogin);
    }

    /**
     * Each login method receives the widgets themselves, so the presenter reads their text at the
     * moment of the call. sendSmsCode also receives the send button view.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 显示/隐藏社交登录
         */
        void showSocialLoginFragment(boolean show, android.view.View view);

        /**
         * 初始化输入框
         */
        void initEdit(EditText phoneNumberEditText, TextView tvPrefix, TextView tvSendSmsCode,
                      EditText accountEdit, EditText passwordEdit, ImageView accountClean,
                      ImageView passWordClean);

        /**
         * 填入上次登录的账号，返回登录方式（0 手机密码，1 短信验证码，2 邮箱）
         */
        int initAccount(EditText accountEdit, EditText phoneNumberEditText, TextView tvPrefix);

        /**
         * 正式/测试环境切换
         */
        void initApiEnviromentSetting();

        /**
         * 前缀弹窗
         */
        void showPrefixDialog(boolean isPhoneOnly);

        /**
         * 手机号密码登录
         */
        void phoneLogin(EditText accountEdit, EditText passwordEdit, TextView tvPrefix);

        /**
         * 短信验证码登录
         */
        void smsCodeLogin(EditText accountEdit, TextView tvPrefix, EditText smsCode);

        /**
         * 邮箱登录
         */
        void emailLogin(EditText accountEdit, EditText passwordEdit);

        /**
         * 发送登录验证码
         */
        void sendSmsCode(EditText accountEdit, TextView tvPrefix, TextView sendSmsCodeTv);
    }
}
