/*
 * Lets a user bind a phone number or email address to the account by requesting a verification
 * code and then confirming with it. The launch extra "type" picks the mode in getData, which sets
 * the prefix label, the title and which input is visible. The prefix label's text is then shared
 * state: onTextChanged reads it to decide whether the send-code button is enabled. Input checks,
 * code requests, the countdown and the binding calls are delegated to a presenter that is attached
 * in init and detached in onDestroy. The contract callbacks update the send button and fields.
 */
package com.talvedor.findmacau.auth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.contract.BindMobileOrEmailContract;
import com.talvedor.findmacau.auth.presenter.BindMobileOrEmailPresenter;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.fmcore.helper.rxbus.RxBus;

import javax.inject.Inject;

/**
 * Description:绑定手机或邮箱
 */
public class BindMobileOrEmailActivity extends BaseActivity implements BindMobileOrEmailContract.View {

    //type==1时邮箱
    private boolean isUseEmail = false;
    /**
     * The binding class assigns these fields. The mobile and email inputs share one row, and only
     * one of them is visible at a time.
     */
    @BindView(R.id.bind_account_title)
    TextView titleTv;
    @BindView(R.id.bind_account_prefix_tv)
    TextView prefixTv;
    @BindView(R.id.bind_account_mobile_edit)
    EditText mobileEt;
    @BindView(R.id.bind_account_email_edit)
    EditText emailEt;
    @BindView(R.id.clean_account)
    ImageView cleanAccountIv;
    @BindView(R.id.bind_account_sms_code_et)
    EditText smsCodeEt;
    /**
     * Password row; getData hides it when the logged-in user already has a phone or an email.
     */
    @BindView(R.id.bind_account_password_ll)
    LinearLayout pwdLl;
    @BindView(R.id.bind_account_password_edit)
    EditText pwdEt;
    @BindView(R.id.clean_password)
    ImageView cleanPwdIv;
    @BindView(R.id.iv_show_pwd)
    ImageView showPwdIv;
    @BindView(R.id.bind_account_sendsmscode_tv)
    TextView smsCodeTv;

    /**
     * Read by getData to get the logged-in user, so injection must happen before getData runs.
     */
    @Inject
    AppData appData;

    private BindMobileOrEmailContract.Presenter mPresenter;
    private UserDto loginUser;
    private static final int TYPE_PHONE = 0;
    private static final int TYPE_EMAIL = 1;
    /**
     * Starts at -1 and stays there if there is no intent; 0 means phone and 1 means email. With -1
     * the prefix click still opens the dialog, because only TYPE_EMAIL returns early there.
     */
    private int type = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Injection comes first because getData reads appData.
        getActivityComponent().inject(this);
        // The result is set before any exit, so a caller started for result always sees RESULT_OK
        // whether or not binding happened.
        setResult(RESULT_OK);
        //注册rxbus
        RxBus.getDefault().register(this);


        // The presenter receives the edit fields and clear icons before getData changes their
        // visibility. Text listeners are added only after getData has set the prefix label,
        // because onTextChanged branches on that label.
        mPresenter = new BindMobileOrEmailPresenter(this);
        mPresenter.attchView(this);
        mPresenter.initEdit(mobileEt, emailEt, pwdEt, cleanAccountIv, cleanPwdIv);

        getData();

        mPresenter.initTextChangedListener(emailEt);
        mPresenter.initTextChangedListener(mobileEt);

        mPresenter.judgeLoginStatus();
    }

    @Override
    public void onDestroy() {
        //取消注册rxbus
        RxBus.getDefault().unregister(this);

        // RxBus is unregistered first, matching the register in init; after this the presenter is
        // gone, and the view no longer holds it.
        mPresenter.detachView();
        mPresenter = null;
        super.onDestroy();
    }

    /**
     * Both launchers pass the mode in the "type" extra. getData reads it with 0 as the default, so
     * an intent without it opens phone mode.
     */
    public static void launchActivity(Activity activity, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, BindMobileOrEmailActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public static void launchActivityForResult(Activity activity, int requestCode, int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(activity, BindMobileOrEmailActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Phone mode starts with the "+86" prefix. Email mode replaces the prefix text with the email
     * label and removes its drawables, so the label matches no dial code and onTextChanged falls
     * to its email branch. A type other than 0 or 1 leaves the layout as inflated.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        type = intent.getIntExtra("type", 0);
        if (type == TYPE_PHONE) {
            isUseEmail = false;
            prefixTv.setText("+86");
            titleTv.setText(getString(R.string.phone_bind));
            emailEt.setVisibility(View.GONE);
            mobileEt.setVisibility(View.VISIBLE);

        } else if (type == TYPE_EMAIL) {
            isUseEmail = true;
            titleTv.setText(getString(R.string.email_bind));
            prefixTv.setText(getString(R.string.email));
            prefixTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            emailEt.setVisibility(View.VISIBLE);
            mobileEt.setVisibility(View.GONE);

        }

        // Without a logged-in user, the password row stays as the layout has it. If the user has a
        // non-blank phone or email, the row is hidden; it stays visible only when both are blank
        // or whitespace.
        loginUser = appData.getLoginUser(this);
        if (loginUser == null) {
            return;
        }
        String email = loginUser.getEmail();
        String phone_number = loginUser.getPhone_number();
        if (StringUtils.isTrimEmpty(phone_number) && StringUtils.isTrimEmpty(email)) {
            //钥匙密码界面默认显示
        } else {
            pwdLl.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.bind_account_back, R.id.bind_account_prefix_tv, R.id.clean_account,
            R.id.clean_password, R.id.iv_show_pwd, R.id.bind_account_sendsmscode_tv,
            R.id.bind_account_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_account_back:
                onBackPressed();
                break;
            case R.id.bind_account_prefix_tv:
                // Email mode has a single fixed prefix, so there is nothing to choose.
                if (type == TYPE_EMAIL) {
                    //邮箱，只显示一种
                    return;
                }
                mPresenter.showPrefixDialog();
                break;
            case R.id.clean_account:
                // Clears whichever account input is visible, checking the mobile input first.
                if (mobileEt.getVisibility() == View.VISIBLE) {
                    mobileEt.setText("");
                } else if (emailEt.getVisibility() == View.VISIBLE) {
                    emailEt.setText("");
                }
                break;
            case R.id.clean_password:
                pwdEt.setText("");
                break;
            case R.id.iv_show_pwd:
                // The check compares against the visible-password variation alone, so the first
                // tap from any other input type switches to plain text. The other branch restores
                // text class plus password variation.
                if (pwdEt.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {

                    pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPwdIv.setImageResource(R.drawable.pass_visuable);
                } else {
                    pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType
                            .TYPE_CLASS_TEXT);
                    showPwdIv.setImageResource(R.drawable.pass_gone);
                }
                // Changing the input type can move the cursor, so when there is text the cursor is
                // placed back at its end.
                String pwdContent = pwdEt.getText().toString();
                if (!TextUtils.isEmpty(pwdContent)) {
                    pwdEt.setSelection(pwdContent.length());
                }
                break;
            case R.id.bind_account_sendsmscode_tv:
                // isUseEmail, not type, picks the code channel. prefixChecked sets it false for
                // every index, so choosing a dial code always leads to the SMS path.
                if (isUseEmail) {
                    //邮箱验证码
                    mPresenter.sendEmailCode(pwdEt, emailEt);
                } else {
                    mPresenter.sendSmsCode(mobileEt, pwdEt, prefixTv);
                }
                break;
            case R.id.bind_account_confirm:
                // Binding takes the same inputs as sending the code plus the entered code, so the
                // password field is passed in both steps.
                if (isUseEmail) {
                    //邮箱
                    mPresenter.bindEmail(emailEt, pwdEt, smsCodeEt);
                } else {
                    //手机号
                    mPresenter.bindphone(mobileEt, pwdEt, smsCodeEt, prefixTv);
                }
                break;
        }

    }

    /**
     * 发送短信验证码成功后做倒计时
     */
    @Override
    public void sendSmsCodeSuccess() {
        // The countdown runs on the same button that sent the code.
        mPresenter.countDown(smsCodeTv);
    }

    /**
     * 发送邮件验证码成功后做倒计时
     */
    @Override
    public void sendEmailCodeSuccess() {
        mPresenter.countDown(smsCodeTv);
    }

    @Override
    public void prefixChecked(int index) {
        switch (index) {
            case 0:
                isUseEmail = false;
                titleTv.setText(getString(R.string.phone_bind));
                prefixTv.setText("+86");
                emailEt.setVisibility(View.GONE);
                mobileEt.setVisibility(View.VISIBLE);
                if (mobileEt.getText().length() == 11) {
                    smsCodeTv.setEnabled(true);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                } else {
                    smsCodeTv.setEnabled(false);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color
                            .text_color_hint));
                }
                break;
            case 1: {
                isUseEmail = false;
                titleTv.setText(getString(R.string.phone_bind));

                prefixTv.setText("+852");
                emailEt.setVisibility(View.GONE);
                mobileEt.setVisibility(View.VISIBLE);
                if (mobileEt.getText().length() == 8) {
                    smsCodeTv.setEnabled(true);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                } else {
                    smsCodeTv.setEnabled(false);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color
                            .text_color_hint));
                }
            }
            break;
            case 2: {
                isUseEmail = false;
                titleTv.setText(getString(R.string.phone_bind));

                prefixTv.setText("+886");
                emailEt.setVisibility(View.GONE);
                mobileEt.setVisibility(View.VISIBLE);
                if (mobileEt.getText().length() == 9) {
                    smsCodeTv.setEnabled(true);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                } else {
                    smsCodeTv.setEnabled(false);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color
                            .text_color_hint));
                }
            }
            break;
            case 3: {
                isUseEmail = false;
                titleTv.setText(getString(R.string.phone_bind));

                prefixTv.setText("+853");
                emailEt.setVisibility(View.GONE);
                mobileEt.setVisibility(View.VISIBLE);

                // Unlike the other cases, this one accepts a range: lengths 7 and 8 enable the
                // button, and anything shorter or longer disables it.
                if (mobileEt.getText().length() < 7 || mobileEt.getText().length() > 8) {
                    smsCodeTv.setEnabled(false);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color
                            .text_color_hint));
                } else {
                    smsCodeTv.setEnabled(true);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                }
            }
            break;
        }

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String prefixStr = prefixTv.getText().toString();
        switch (prefixStr) {
            case "+86":
                if (s.length() == 11) {
                    smsCodeTv.setEnabled(true);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

                } else {
                    smsCodeTv.setEnabled(false);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color
                            .text_color_hint));
                }
                break;
            case "+852":
                if (!FMStringUtls.isHongKongPhone(s.toString())) {
                    smsCodeTv.setEnabled(false);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color
                            .text_color_hint));
                } else {
                    smsCodeTv.setEnabled(true);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                }
                break;
            case "+886":
                if (!FMStringUtls.isTaiwanPhone(s.toString())) {
                    smsCodeTv.setEnabled(false);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color
                            .text_color_hint));
                } else {
                    smsCodeTv.setEnabled(true);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                }
                break;
            case "+853":
                if (!FMStringUtls.isMacauPhone(s.toString())) {
                    smsCodeTv.setEnabled(false);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color
                            .text_color_hint));
                } else {
                    smsCodeTv.setEnabled(true);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                }
                break;
            default:
                // The same enable and colour pair is used in every branch, so the button's enabled
                // state and its colour always change together.
                if (RegexUtils.isEmail(s)) {
                    //邮箱输入正确后发送按钮颜色变化
                    smsCodeTv.setEnabled(true);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                } else {
                    //邮箱输入错误后发送按钮颜色变
                    smsCodeTv.setEnabled(false);
                    smsCodeTv.setTextColor(ContextCompat.getColor(this, R.color
                            .text_color_hint));
                }
                break;
        }
    }
}
