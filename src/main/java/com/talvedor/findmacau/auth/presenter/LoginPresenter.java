/*
 * Drives the login screen. It wires text watchers that toggle the clear icons and the SMS-send
 * button, and restores the last used login mode and number from AppConfig. It validates phone,
 * SMS-code and email logins and submits them through AuthService. Every request and the SMS
 * countdown are registered with the shared RxManager, so detachView can clear them in one place.
 * Every successful login runs the same sequence: push tag and alias, analytics, stored user
 * replaced, login mode remembered, then either a return to the caller or a restart into
 * MainActivity.
 */
package com.talvedor.findmacau.auth.presenter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.heyongrui.targetjumpintercept.action.SingleCall;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.auth.contract.LoginContract;
import com.talvedor.findmacau.auth.fragment.SocialLoginFragment;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.utils.CountTimer;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.QYUtils;
import com.talvedor.findmacau.utils.push.FMPushUtils;
import com.talvedor.fmcore.helper.AppManager;
import com.talvedor.fmcore.helper.RxManager;
import com.umeng.analytics.MobclickAgent;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class LoginPresenter implements LoginContract.Presenter {

    /**
     * Host activity, used for strings, colours, fragment transactions and setResult/finish.
     * showSocialLoginFragment casts it to LoginActivity, so that call needs that host.
     */
    private Activity mActivity;
    private LoginContract.View mView;
    /**
     * Supplied by the caller. Every subscription this presenter starts, including the SMS
     * countdown, is added here so detachView can clear them together.
     */
    private RxManager mRxManager;
    private AuthService mAuthService;
    private AppData mAppData;
    /**
     * When true, a successful login sets result 200 and finishes only this activity, instead of
     * finishing all activities and opening MainActivity. It is also forwarded to
     * SocialLoginFragment.
     */
    private boolean mIsBackBefore = false;//是否返回前一页面
    private AppConfig mAppConfig;
    /**
     * Read only when mIsBackBefore is true. A successful login then runs SingleCall's doCall
     * before finishing.
     */
    private boolean mIsIntercept = false;//是否拦截跳转

    /**
     * Builds its own AuthService, AppData and AppConfig. mView stays null until attchView, so a
     * prefix choice made before that is dropped.
     */
    public LoginPresenter(Activity activity, RxManager rxManager, boolean isBackBefore, boolean isIntercept) {
        this.mActivity = activity;
        this.mRxManager = rxManager;
        mAuthService = new AuthService();
        mAppData = new AppData();
        mAppConfig = new AppConfig();

        this.mIsBackBefore = isBackBefore;
        this.mIsIntercept = isIntercept;
    }

    @Override
    public void attchView(LoginContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // After this the presenter is spent. The other methods dereference mActivity, mRxManager
        // and the helpers without checks, so none of them may be called again.
        mActivity = null;
        // clear runs on the manager holding everything this presenter added, before the reference
        // is dropped, so nothing it registered is left outside it.
        mRxManager.clear();
        mRxManager = null;
        mAuthService = null;
        mView = null;
        mAppData = null;
        mAppConfig = null;
    }

    /**
     * 显示社交登录
     */
    @Override
    public void showSocialLoginFragment(boolean show, View view) {
        // Looks up whatever already sits in the social_login_frame container. Showing reuses it
        // instead of building a second one, and hiding pops it only when it exists.
        SocialLoginFragment socialLoginFragment = (SocialLoginFragment) ((LoginActivity) mActivity).getSupportFragmentManager().findFragmentById(R.id.social_login_frame);
        if (show) {
            view.setVisibility(View.VISIBLE);
            // A new fragment gets the same back and intercept flags, so a social login ends with
            // the same navigation as the login methods here.
            SocialLoginFragment fragment = socialLoginFragment == null ?
                    SocialLoginFragment.newInstance(true, mIsBackBefore, mIsIntercept) : socialLoginFragment;
            ((LoginActivity) mActivity).loadRootFragment(R.id.social_login_frame, fragment, true, false);
        } else {
            // The container is hidden before the pop; when no fragment was loaded only the
            // visibility changes.
            view.setVisibility(View.GONE);
            if (socialLoginFragment != null) {
                socialLoginFragment.pop();
            }
        }
    }

    /**
     * 初始化输入框
     *
     * @param accountEdit  账号框
     * @param passwordEdit 密码框
     */
    @Override
    public void initEdit(EditText phoneNumberEditText, TextView tvPrefix, TextView tvSendSmsCode,
                         EditText accountEdit, EditText passwordEdit, ImageView accountClean,
                         ImageView passWordClean) {
        // The account clear icon appears once text exists and hides when the field is emptied. The
        // GONE check stops visibility being set again on every keystroke.
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //账号输入框，也叫邮箱
                if (!TextUtils.isEmpty(s) && accountClean.getVisibility() == View.GONE) {
                    accountClean.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    accountClean.setVisibility(View.GONE);
                }
            }
        });

        //手机号输入框
        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The prefix label picks the length rule and is read again on every change.
                // Changing only the prefix does not rerun this, so the button reflects the rule in
                // force at the last edit of the number.
                String prefix = tvPrefix.getText().toString();
                switch (prefix) {
                    //mainland
                    case "+86":
                        if (s.length() != 11) {
                            tvSendSmsCode.setEnabled(false);
                            tvSendSmsCode.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_hint));
                        } else {
                            tvSendSmsCode.setEnabled(true);
                            tvSendSmsCode.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                        }
                        break;
                    //hongkong
                    case "+852":
                        if (s.length() != 8) {
                            tvSendSmsCode.setEnabled(false);
                            tvSendSmsCode.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_hint));
                        } else {
                            tvSendSmsCode.setEnabled(true);
                            tvSendSmsCode.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                        }
                        break;
                    //taiwan
                    case "+886":
                        if (s.length() != 9) {
                            tvSendSmsCode.setEnabled(false);
                            tvSendSmsCode.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_hint));
                        } else {
                            tvSendSmsCode.setEnabled(true);
                            tvSendSmsCode.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                        }
                        break;
                    //macau
                    case "+853":
                        // Macau accepts a range, so both 7 and 8 characters enable the button,
                        // while 6 or 9 disable it.
                        if (7 <= s.length() && s.length() <= 8) {
                            tvSendSmsCode.setEnabled(true);
                            tvSendSmsCode.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                        } else {
                            tvSendSmsCode.setEnabled(false);
                            tvSendSmsCode.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_hint));
                        }
                        break;
                    // Any other label, such as the email string initAccount writes into the prefix
                    // slot, lands here. The button is then enabled only for text that RegexUtils
                    // accepts as an email.
                    default:
                        if (RegexUtils.isEmail(s)) {
                            tvSendSmsCode.setEnabled(true);
                            tvSendSmsCode.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                        } else {
                            tvSendSmsCode.setEnabled(false);
                            tvSendSmsCode.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_hint));
                        }
                        break;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && accountClean.getVisibility() == View.GONE) {
                    accountClean.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    accountClean.setVisibility(View.GONE);
                }
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the account field, driving the password clear icon.
                if (!TextUtils.isEmpty(s) && passWordClean.getVisibility() == View.GONE) {
                    passWordClean.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    passWordClean.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化登录框
     *
     * @param accountEdit         邮箱框
     * @param phoneNumberEditText 手机号框
     * @param tvPrefix            手机号区号
     * @return （0-默认，1-短信验证码登录，2-邮箱登录）
     */
    @Override
    public int initAccount(EditText accountEdit, EditText phoneNumberEditText, TextView tvPrefix) {
        // 0 is returned for no stored mode, for bymobile and for any unrecognised value, so the
        // caller treats all three alike. 1 means bysmscode and 2 means byemail.
        int type = 0;
        String loginWay = mAppConfig.getUserLoginWay();
        if (StringUtils.isEmpty(loginWay)) {
            type = 0;
        } else {
            if (StringUtils.equals("bymobile", loginWay)) {
                //手机登录
                String userPhoneLoginPrefix = mAppConfig.getUserPhoneLoginPrefix();
                String userPhoneLoginNumber = mAppConfig.getUserPhoneLoginNumber();

                // The prefix is stored without the plus sign, so a saved 853 shows as +853. A
                // blank saved prefix falls back to +86, which the phone watcher then checks
                // against the 11-digit rule.
                if (!StringUtils.isTrimEmpty(userPhoneLoginPrefix))
                    tvPrefix.setText("+" + userPhoneLoginPrefix);
                else
                    tvPrefix.setText("+86");
                if (!StringUtils.isTrimEmpty(userPhoneLoginNumber)) {
                    phoneNumberEditText.setText(userPhoneLoginNumber);
                    // Places the cursor after the restored number so typing continues at its end.
                    phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());
                }
                // Phone modes show only the phone field; the email field is hidden so the shown
                // one is the one read at login.
                accountEdit.setVisibility(View.GONE);
                phoneNumberEditText.setVisibility(View.VISIBLE);
            } else if (StringUtils.equals("bysmscode", loginWay)) {
                type = 1;

                String userPhoneLoginPrefix = mAppConfig.getUserPhoneLoginPrefix();
                String userPhoneLoginNumber = mAppConfig.getUserPhoneLoginNumber();

                if (!StringUtils.isTrimEmpty(userPhoneLoginPrefix))
                    tvPrefix.setText("+" + userPhoneLoginPrefix);
                else
                    tvPrefix.setText("+86");
                if (!StringUtils.isTrimEmpty(userPhoneLoginNumber)) {
                    phoneNumberEditText.setText(userPhoneLoginNumber);
                    phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());
                }
                accountEdit.setVisibility(View.GONE);
                phoneNumberEditText.setVisibility(View.VISIBLE);
            } else if (StringUtils.equals("byemail", loginWay)) {
                type = 2;
                // In email mode the prefix slot holds the email label instead of a dialling code.
                // This is what routes the phone watcher to its email branch.
                tvPrefix.setText(mActivity.getString(R.string.email));
                String userEmailLoginNumber = mAppConfig.getUserEmailLoginNumber();
                // Only a non-blank remembered email is filled in; otherwise the field keeps
                // whatever it had.
                if (!StringUtils.isTrimEmpty(userEmailLoginNumber)) {
                    accountEdit.setText(userEmailLoginNumber);
                    accountEdit.setSelection(accountEdit.getText().length());
                }
                accountEdit.setVisibility(View.VISIBLE);
                phoneNumberEditText.setVisibility(View.GONE);
            }
        }
        return type;
    }

    @Override
    public void initApiEnviromentSetting() {
        //隐藏正式/测试环境切换
        Switch formalSw = mActivity.findViewById(R.id.formal_enviroment_sw);
        // The environment switch is hidden on every start, so its checked-change handler has no
        // visible control to trigger it.
        formalSw.setVisibility(View.GONE);
    }

    /**
     * Sets Retrofit's global domain and the stored user API base to the same address, so live
     * requests and the saved setting agree. It also relabels the switch with the chosen
     * environment.
     */
    private void onEnviromentCheckedChanged(CompoundButton switchButton, boolean isChecked) {
        if (isChecked) {
            RetrofitUrlManager.getInstance().setGlobalDomain("https://api.app.example/prod/");
            mAppConfig.setBaseUserApi("https://api.app.example/prod/");
            switchButton.setText(mActivity.getString(R.string.formal_environment));
        } else {
            RetrofitUrlManager.getInstance().setGlobalDomain("https://api.app.example/uat/prod/");
            mAppConfig.setBaseUserApi("https://api.app.example/uat/prod/");
            switchButton.setText(mActivity.getString(R.string.test_environment));
        }
    }


    @Override
    public void showPrefixDialog(boolean isPhoneOnly) {
        // The four regions are always listed in this order. The email entry is appended last only
        // when isPhoneOnly is false.
        List<String> data = new ArrayList<>();
        data.add(mActivity.getString(R.string.china));
        data.add(mActivity.getString(R.string.hongkong));
        data.add(mActivity.getString(R.string.taiwan));
        data.add(mActivity.getString(R.string.macau_tip));
        if (!isPhoneOnly) {
            data.add(mActivity.getString(R.string.email));
        }

        DialogUtil.showPrefixDialog(mActivity, data, prefixString -> {
            // The dialog can answer after detachView has nulled mView, so the choice is forwarded
            // only while a view is attached.
            if (mView != null) {
                mView.prefixChecked(prefixString, isPhoneOnly);
            }
        });
    }

    /**
     * 手机号登录
     *
     * @param accountEdit  账号框
     * @param passwordEdit 密码框
     */
    @Override
    public void phoneLogin(EditText accountEdit, EditText passwordEdit, TextView tvPrefix) {
        // account may be rewritten with the dialling code below. save_mobile keeps the number
        // exactly as typed, and that is what is remembered and refilled next time.
        String account = accountEdit.getText().toString();
        String save_mobile = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // The prefix is compared below as bare digits such as 86, 852, 853 or 886.
        String prefixNumber = FMStringUtls.getNumberFromString(tvPrefix.getText().toString());
        if (StringUtils.isEmpty(account)) {
            FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_mobile_input_tip));
            return;
        }
        // Mainland numbers must pass both checks and are sent without any dialling code added.
        if (StringUtils.equals("86", prefixNumber)) {
            if (!FMStringUtls.isPhone(account) || !RegexUtils.isMobileExact(account)) {
                FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_mobile_input_error));
                return;
            }
        } else {
            // Each other known region has its own validator. An unrecognised prefix skips
            // validation but still gets the prefixing step.
            switch (prefixNumber) {
                case "886":
                    //台湾
                    if (!FMStringUtls.isTaiwanPhone(account)) {
                        FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_mobile_input_error));
                        return;
                    }
                    break;
                case "852":
                    //香港
                    if (!FMStringUtls.isHongKongPhone(account)) {
                        FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_mobile_input_error));
                        return;
                    }
                    break;
                case "853":
                    //澳门
                    if (!FMStringUtls.isMacauPhone(account)) {
                        FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_mobile_input_error));
                        return;
                    }
                    break;
                default:
                    break;
            }

            //三位的固定前缀
            if (account.length() >= 3) {
                String prefix = account.substring(0, 3);
                if (!StringUtils.equals(prefixNumber, prefix)) {
                    account = prefixNumber + account;
                }
            }
        }

        // The password is checked only after the number passes, so at most one field shows an
        // error per attempt.
        if (!FMStringUtls.isPassword(password)) {
            FMUiUtils.setEditError(passwordEdit, mActivity.getResources().getString(R.string.login_password_input_error));
            return;
        }

        // The password is sent as its MD5 form. The third argument, the SMS code, is null so the
        // service takes the password path.
        String handledPwd = FMStringUtls.encryptMD5_32Bit(password);

        // The subscriber shows the logging-in message while waiting. Adding it to mRxManager ties
        // it to detachView's clear.
        mRxManager.add(mAuthService.phoneLogin(account, handledPwd, null)
                .subscribe(new ResponseSubscriber<UserDto>(mActivity, mActivity.getString(R.string.logining)) {
                    @Override
                    protected void resonpseOnNext(UserDto userDto) {

                        FMEventUtils.getInstance(mActivity).onUMLoginEvent("kLoginEventKeyPlatform", 0);
                        //登录成功，设置推送tag
                        FMPushUtils.getInstance(mActivity).setPustTag(userDto, null, 2);
                        //登录成功，设置alias
                        UserDto loginUser = mAppData.getLoginUser(mActivity);
                        FMPushUtils.getInstance(mActivity).setUMAlias(1, loginUser, userDto);
                        /** 客服平台 */
                        new QYUtils().setUserInfo(userDto);

                        //清除缓存（切换账号用，清除暂存缓存的用户信息）
                        mAppData.clearUser(mActivity);

                        //记忆登录信息
                        mAppConfig.setUserLoginWay("bymobile");
                        mAppConfig.setUserPhoneLoginPrefix(prefixNumber);
                        mAppConfig.setUserPhoneLoginNumber(save_mobile);

                        MobclickAgent.onProfileSignIn("mobile", userDto.getUserCode());
                        mAppData.saveOrUpdateUser(userDto, mActivity);

                        // This navigation block is repeated unchanged in all three login paths; a
                        // change to it must be made in each.
                        if (mIsBackBefore) {
                            if (mIsIntercept)
                                SingleCall.getInstance().doCall();

                            // Result code 200 is what the calling screen receives when it asked to
                            // come back after login.
                            mActivity.setResult(200);
                            mActivity.finish();
                        } else {
                            // All activities are finished first, then MainActivity is launched
                            // using this activity as the starting context.
                            AppManager.getInstance().finishAllActivity();
                            MainActivity mainActivity = new MainActivity();
                            mainActivity.launchActivity(mActivity);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        // Any failed login only shows the returned message; the fields and stored
                        // data stay untouched.
                        RxToast.warning(message);
                    }
                }));
    }

    /**
     * 短信验证码登录
     *
     * @param accountEdit  账号框
     * @param smsCode      短信验证码
     * @param tvPrefix     手机号区号
     */
    @Override
    public void smsCodeLogin(EditText accountEdit, TextView tvPrefix, EditText smsCode) {
        // Uses the same validation and dialling-code prefixing as phoneLogin, so an SMS login
        // sends the number in the same form as sendSmsCode.
        String account = accountEdit.getText().toString();
        String save_mobile = accountEdit.getText().toString();
        String smsText = smsCode.getText().toString();
        String prefixNumber = FMStringUtls.getNumberFromString(tvPrefix.getText().toString());
        if (StringUtils.isEmpty(account)) {
            FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_mobile_input_tip));
            return;
        }
        if (StringUtils.equals("86", prefixNumber)) {
            if (!FMStringUtls.isPhone(account) || !RegexUtils.isMobileExact(account)) {
                FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_mobile_input_error));
                return;
            }
        } else {
            switch (prefixNumber) {
                case "886":
                    // 台湾
                    if (!FMStringUtls.isTaiwanPhone(account)) {
                        FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_mobile_input_error));
                        return;
                    }
                    break;
                case "852":
                    // 香港
                    if (!FMStringUtls.isHongKongPhone(account)) {
                        FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_mobile_input_error));
                        return;
                    }
                    break;
                case "853":
                    // 澳门
                    if (!FMStringUtls.isMacauPhone(account)) {
                        FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_mobile_input_error));
                        return;
                    }
                    break;
                default:
                    break;
            }

            //三位的固定前缀
            if (account.length() >= 3) {
                String prefix = account.substring(0, 3);
                if (!StringUtils.equals(prefixNumber, prefix)) {
                    account = prefixNumber + account;
                }
            }
        }

        // The SMS code is only checked for being non-empty, and only after the number is valid.
        if (TextUtils.isEmpty(smsText)) {
            FMUiUtils.setEditError(smsCode, mActivity.getResources().getString(R.string.input_sms_code));
            return;
        }

        // The same service call as phoneLogin, with a null password and the SMS code filled in
        // instead.
        mRxManager.add(mAuthService.phoneLogin(account, null, smsText)
                .subscribe(new ResponseSubscriber<UserDto>(mActivity, mActivity.getString(R.string.logining)) {
                    @Override
                    protected void resonpseOnNext(UserDto userDto) {

                        FMEventUtils.getInstance(mActivity).onUMLoginEvent("kLoginEventKeyPlatform", 6);
                        //登录成功，设置推送tag
                        FMPushUtils.getInstance(mActivity).setPustTag(userDto, null, 2);
                        //登录成功，设置alias
                        UserDto loginUser = mAppData.getLoginUser(mActivity);
                        FMPushUtils.getInstance(mActivity).setUMAlias(1, loginUser, userDto);
                        /** 客服平台 */
                        new QYUtils().setUserInfo(userDto);

                        //清除缓存（切换账号用，清除暂存缓存的用户信息）
                        mAppData.clearUser(mActivity);

                        //记忆登录信息
                        mAppConfig.setUserLoginWay("bysmscode");
                        mAppConfig.setUserPhoneLoginPrefix(prefixNumber);
                        mAppConfig.setUserPhoneLoginNumber(save_mobile);

                        MobclickAgent.onProfileSignIn("smscode", userDto.getUserCode());
                        mAppData.saveOrUpdateUser(userDto, mActivity);

                        if (mIsBackBefore) {
                            if (mIsIntercept)
                                SingleCall.getInstance().doCall();

                            mActivity.setResult(200);
                            mActivity.finish();
                        } else {
                            AppManager.getInstance().finishAllActivity();
                            MainActivity mainActivity = new MainActivity();
                            mainActivity.launchActivity(mActivity);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        RxToast.warning(message);
                    }
                }));
    }

    /**
     * 邮箱登录
     *
     * @param accountEdit  账号框
     * @param passwordEdit 密码框
     */
    @Override
    public void emailLogin(EditText accountEdit, EditText passwordEdit) {
        // The email value is sent as typed; only the blank and format checks run on it.
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // A whitespace-only entry counts as empty, so it gets the input tip rather than the format
        // error.
        if (StringUtils.isTrimEmpty(account)) {
            FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_email_input_tip));
            return;
        }
        if (!RegexUtils.isEmail(account)) {
            FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_email_input_error));
            return;
        }

        if (!FMStringUtls.isPassword(password)) {
            FMUiUtils.setEditError(passwordEdit, mActivity.getResources().getString(R.string.login_password_input_error));
            return;
        }

        // As with phone login, only the MD5 form of the password leaves the device in this call.
        String handledPwd = FMStringUtls.encryptMD5_32Bit(password);

        mRxManager.add(mAuthService.emailLogin(account, handledPwd)
                .subscribe(new ResponseSubscriber<UserDto>(mActivity, mActivity.getString(R.string.logining)) {
                    @Override
                    protected void resonpseOnNext(UserDto userDto) {

                        //友盟推送
                        FMPushUtils.getInstance(mActivity).setPustTag(userDto, null, 2);
                        UserDto loginUser = mAppData.getLoginUser(mActivity);
                        FMPushUtils.getInstance(mActivity).setUMAlias(1, loginUser, userDto);

                        FMEventUtils.getInstance(mActivity).onUMLoginEvent("kLoginEventKeyPlatform", 1);

                        /** 客服平台 */
                        new QYUtils().setUserInfo(userDto);
                        //清除缓存（切换账号用，清除暂存缓存的用户信息）
                        mAppData.clearUser(mActivity);

                        MobclickAgent.onProfileSignIn("email", userDto.getUserCode());
                        //记忆登录信息
                        mAppConfig.setUserLoginWay("byemail");
                        // The email remembered is the one in the response, not the typed text. A
                        // blank response email keeps the previously stored one.
                        if (!StringUtils.isTrimEmpty(userDto.getEmail()))
                            mAppConfig.setUserEmailLoginNumber(userDto.getEmail());

                        mAppData.saveOrUpdateUser(userDto, mActivity);

                        if (mIsBackBefore) {
                            if (mIsIntercept)
                                SingleCall.getInstance().doCall();

                            mActivity.setResult(200);
                            mActivity.finish();
                        } else {
                            AppManager.getInstance().finishAllActivity();
                            MainActivity mainActivity = new MainActivity();
                            mainActivity.launchActivity(mActivity);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        RxToast.warning(message);
                    }
                }));
    }

    /**
     * 发送验证码短信
     *
     * @param accountEdit 手机号框
     * @param tvPrefix    手机号区号
     */
    @Override
    public void sendSmsCode(EditText accountEdit, TextView tvPrefix, TextView sendSmsCodeTv) {
        // Validates and prefixes the number exactly as the login methods do, so the code is
        // requested for the same number the SMS login will submit.
        String account = accountEdit.getText().toString();
        String prefixNumber = FMStringUtls.getNumberFromString(tvPrefix.getText().toString());
        if (StringUtils.isEmpty(account)) {
            FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_mobile_input_tip));
            return;
        }
        if (StringUtils.equals("86", prefixNumber)) {
            if (!FMStringUtls.isPhone(account) || !RegexUtils.isMobileExact(account)) {
                FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_mobile_input_error));
                return;
            }
        } else {
            switch (prefixNumber) {
                case "886":
                    // 台湾
                    if (!FMStringUtls.isTaiwanPhone(account)) {
                        FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_mobile_input_error));
                        return;
                    }
                    break;
                case "852":
                    // 香港
                    if (!FMStringUtls.isHongKongPhone(account)) {
                        FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_mobile_input_error));
                        return;
                    }
                    break;
                case "853":
                    // 澳门
                    if (!FMStringUtls.isMacauPhone(account)) {
                        FMUiUtils.setEditError(accountEdit, mActivity.getResources().getString(R.string.login_mobile_input_error));
                        return;
                    }
                    break;
                default:
                    break;
            }

            //三位的固定前缀
            if (account.length() >= 3) {
                String prefix = account.substring(0, 3);
                if (!StringUtils.equals(prefixNumber, prefix)) {
                    account = prefixNumber + account;
                }
            }
        }

        // The number is sent with the fixed value 2; the subscriber shows no loading message.
        mRxManager.add(mAuthService.sendSmsCode(account, 2)
                .subscribe(new ResponseSubscriber<Object>(mActivity) {
                    @Override
                    protected void resonpseOnNext(Object object) {

                        // Analytics events are chosen by prefix. Mainland uses an exact match and
                        // the others a contains test, and a Macau prefix records no event.
                        if ("86".equals(prefixNumber)){
                            FMEventUtils.getInstance(mActivity).onUMEvent("auth_send_sms_code");
                        }else if (prefixNumber.contains("886")){
                            FMEventUtils.getInstance(mActivity).onUMEvent("auth_send_sms_code_tw");
                        }else if (prefixNumber.contains("852")){
                            FMEventUtils.getInstance(mActivity).onUMEvent("auth_send_sms_code_hg");
                        }else if (prefixNumber.contains("853")){

                        }

                        ToastUtils.showShort(mActivity.getResources().getString(R.string.send_smsCode_success));
                        // The countdown starts only after a successful send, so a failed request
                        // leaves the button clickable for a retry.
                        countDown(sendSmsCodeTv);
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        RxToast.warning(message);
                    }
                }));
    }

    /**
     * 短信倒计时
     */
    public void countDown(TextView textView) {
        // A 60-step countdown is registered with mRxManager, so detachView's clear reaches it
        // along with the requests.
        mRxManager.add(new CountTimer().countDown(60, new CountTimer.CountDownCallBack() {
            @Override
            public void countingDown(int countDownTime) {
                // Each tick keeps the view unclickable and shows the remaining count in the
                // again_get_sms_code text.
                textView.setClickable(false);
                textView.setText(textView.getContext().getString(R.string.again_get_sms_code, countDownTime + ""));
            }

            @Override
            public void countDownFinish() {
                // At the end the view becomes clickable again and shows the again_get label,
                // allowing a new request.
                textView.setClickable(true);
                textView.setText(textView.getContext().getString(R.string.again_get));
            }
        }));
    }
}
