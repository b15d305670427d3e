/*
 * Login screen offering password login by phone or email and SMS code login by phone, with the
 * actual work delegated to a LoginPresenter. init reads the launch extras, builds and attaches the
 * presenter, prepares the input fields and tabs, then asks the presenter which login way to start
 * in. login_way (0 phone and password, 1 SMS code, 2 email and password) and is_sms_login are
 * shared state: the tab listener and prefixChecked write them, and the submit click reads
 * login_way to choose the presenter call. The presenter is detached and dropped in onDestroy.
 */
package com.talvedor.findmacau.auth.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.auth.contract.LoginContract;
import com.talvedor.findmacau.auth.presenter.LoginPresenter;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.utils.FMEventUtils;

public class LoginActivity extends BaseActivity implements LoginContract.View {


  @BindView(R.id.tablayout)
  TabLayout tablayout;
  @BindView(R.id.login_prefix_tv)
  TextView prefixTv;
  @BindView(R.id.login_mobile_edittext)
  EditText mobileEt;
  @BindView(R.id.login_email_edittext)
  EditText emailEt;
  @BindView(R.id.clean_account)
  ImageView cleanAccount;
  @BindView(R.id.login_mobile_ll)
  LinearLayout loginMobileLl;
  @BindView(R.id.login_password_ll)
  LinearLayout loginPasswordLl;
  @BindView(R.id.login_password_edittext)
  EditText passwordEt;
  @BindView(R.id.clean_password)
  ImageView cleanPassword;
  @BindView(R.id.iv_show_pwd)
  ImageView ivShowPwd;
  @BindView(R.id.forgot_pw_tv)
  TextView forgotPwTv;
  @BindView(R.id.login_smscode_ll)
  LinearLayout loginSmscodeLl;
  @BindView(R.id.login_smscode_et)
  EditText loginSmscodeEt;
  @BindView(R.id.send_smscode_tv)
  TextView sendSmsCodeTv;
  @BindView(R.id.social_login_head)
  LinearLayout socialLoginHead;
  @BindView(R.id.login_regist_btn)
  Button loginRegistBtn;
  /**
   * Created in init and nulled in onDestroy; the click handlers call it without a null check.
   */
  private LoginContract.Presenter mPresenter;
  private boolean mIsBackBefore = false;
  private boolean mIsIntercept = false;
  private int login_way = 0;
  /**
   * Passed to showPrefixDialog so the dialog knows whether the SMS tab is active.
   */
  private boolean is_sms_login = false;


  /**
   * With an Activity caller the screen starts for a result with request code 100; any other
   * Context can only start it plainly and gets no result. isIntercept is not sent, so init reads
   * it as false.
   */
  public void launchActivity(Context activity, boolean isBackBefore) {
    Intent intent = new Intent();
    intent.putExtra("isBackBefore", isBackBefore);
    intent.setClass(activity, LoginActivity.class);
    if (activity instanceof Activity) ((Activity) activity).startActivityForResult(intent, 100);
    else activity.startActivity(intent);
  }

  /**
   * Same as the two-argument form, but also sends the isIntercept flag that init passes to the
   * presenter.
   */
  public void launchActivity(Context activity, boolean isBackBefore, boolean shouldIntercept) {
    Intent intent = new Intent();
    intent.putExtra("isBackBefore", isBackBefore);
    intent.putExtra("isIntercept", shouldIntercept);
    intent.setClass(activity, LoginActivity.class);
    if (activity instanceof Activity) ((Activity) activity).startActivityForResult(intent, 100);
    else activity.startActivity(intent);
  }

  @OnClick({
          R.id.clean_account,
          R.id.clean_password,
          R.id.forgot_pw_tv,
          R.id.iv_show_pwd,
          R.id.login_prefix_tv,
          R.id.login_regist_btn,
          R.id.login_submit_button,
          R.id.send_smscode_tv
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.clean_account:
        // Clears whichever account field is showing; if neither is visible, nothing is cleared.
        if (mobileEt.getVisibility() == View.VISIBLE) {
          mobileEt.setText("");
        } else if (emailEt.getVisibility() == View.VISIBLE)
          emailEt.setText("");
        break;
      case R.id.clean_password:
        passwordEt.setText("");
        break;
      case R.id.forgot_pw_tv:
        FMEventUtils.getInstance(this).onUMEvent("kLoginEventKeyForgetPwd");
        ForgotPwdActivity.launchActivity(this);
        break;
      case R.id.iv_show_pwd:
        // Only the exact visible-password type counts as shown, so any other input type, including
        // the hidden combination set below, switches to visible.
        if (passwordEt.getInputType() != (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
          passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          ivShowPwd.setImageResource(R.drawable.pass_visuable);
        } else {
          //否则隐藏密码
          passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          ivShowPwd.setImageResource(R.drawable.pass_gone);
        }
        // After the toggle the cursor is placed after the last character; an empty field is
        // skipped.
        String pwd = passwordEt.getText().toString();
        if (!TextUtils.isEmpty(pwd))
          passwordEt.setSelection(pwd.length());
        break;
      case R.id.login_prefix_tv:
        mPresenter.showPrefixDialog(is_sms_login);
        break;
      case R.id.login_regist_btn:  //注册
        new RegisterActivity().launchActivity(this);
        break;
      case R.id.login_submit_button:
        // Any login_way other than 0, 1 or 2 makes the submit click do nothing.
        switch (login_way) {
          case 0: //手机登录
            mPresenter.phoneLogin(mobileEt, passwordEt, prefixTv);
            break;
          case 1: //验证码登录
            mPresenter.smsCodeLogin(mobileEt, prefixTv, loginSmscodeEt);
            break;
          case 2: //邮箱登录
            mPresenter.emailLogin(emailEt, passwordEt);
            break;
        }

        break;
      case R.id.send_smscode_tv:
        mPresenter.sendSmsCode(mobileEt, prefixTv, sendSmsCodeTv);
        break;


    }
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    // Both extras are read first because they are constructor arguments of the presenter.
    mIsBackBefore = getIntent().getBooleanExtra("isBackBefore", false);
    mIsIntercept = getIntent().getBooleanExtra("isIntercept", false);
    // Injection runs before the presenter is built, which relies on the activity's injected
    // members such as mRxManager.
    getActivityComponent().inject(this);
    setSwipeBackEnable(false);
    mPresenter = new LoginPresenter(this, mRxManager, mIsBackBefore,mIsIntercept);
    // The presenter must be attached before the init calls that follow, which use it to set up the
    // fields.
    mPresenter.attchView(this);
    mPresenter.initEdit(mobileEt, prefixTv, sendSmsCodeTv, emailEt, passwordEt, cleanAccount, cleanPassword);
    mPresenter.showSocialLoginFragment(true, socialLoginHead);
    mPresenter.initApiEnviromentSetting();
    // Tabs must exist before the getTabAt(1) call below. The first tab becomes selected as it is
    // added, before the listener exists, so the account layout comes from the layout defaults.
    initTabLayout();
    login_way = mPresenter.initAccount(emailEt, mobileEt, prefixTv);
    // Selecting tab 1 fires the listener added in initTabLayout, which hides the password row,
    // shows the SMS code row and sets is_sms_login.
    if (login_way == 1)
      tablayout.getTabAt(1).select();

  }


  private void initTabLayout() {
    tablayout.addTab(tablayout.newTab().setText(R.string.account_login));
    tablayout.addTab(tablayout.newTab().setText(R.string.sms_code_login));
    tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        CharSequence text = tab.getText();
        // Tabs are told apart by comparing their text with the string resources, so the tab labels
        // and these checks must use the same strings.
        if (TextUtils.equals(getString(R.string.account_login), text)) {
          mPresenter.showSocialLoginFragment(true, socialLoginHead);
          loginPasswordLl.setVisibility(View.VISIBLE);
          loginSmscodeLl.setVisibility(View.GONE);
          forgotPwTv.setVisibility(View.VISIBLE);
          forgotPwTv.setEnabled(true);
          // Returning to the account tab always resets the mode to phone, even if email was chosen
          // earlier.
          login_way = 0;
          is_sms_login = false;
        } else if (TextUtils.equals(getString(R.string.sms_code_login), text)) {
          mPresenter.showSocialLoginFragment(false, socialLoginHead);
          loginPasswordLl.setVisibility(View.GONE);
          loginSmscodeLl.setVisibility(View.VISIBLE);
          forgotPwTv.setVisibility(View.INVISIBLE);
          forgotPwTv.setEnabled(false);
          // SMS login needs a phone number, so leaving email mode resets the prefix to case 0 and
          // shows the mobile field.
          if(login_way == 2)
            prefixChecked(0,true);
          login_way = 1;
          is_sms_login = true;
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }


  @Override
  public void prefixChecked(int checkedId, boolean isSmsLogin) {
    // The flag picks SMS or phone login, and choice 4 below overrides the result to email.
    if (isSmsLogin) login_way = 1;
    else login_way = 0;

    // Choices 0 to 3 set a dialing prefix and show the mobile field; for example prefixChecked(3,
    // false) gives login_way 0, text "+853" and the mobile field visible. Any other id changes
    // only login_way.
    switch (checkedId) {
      case 0: //中国大陆
        prefixTv.setText("+86");
        emailEt.setVisibility(View.GONE);
        mobileEt.setVisibility(View.VISIBLE);
        break;
      case 1: //香港
        prefixTv.setText("+852");
        emailEt.setVisibility(View.GONE);
        mobileEt.setVisibility(View.VISIBLE);
        break;
      case 2: //台湾
        prefixTv.setText("+886");
        emailEt.setVisibility(View.GONE);
        mobileEt.setVisibility(View.VISIBLE);
        break;
      case 3: //澳门
        prefixTv.setText("+853");
        emailEt.setVisibility(View.GONE);
        mobileEt.setVisibility(View.VISIBLE);
        break;
      case 4:
        login_way = 2;
        prefixTv.setText(getString(R.string.email));
        emailEt.setVisibility(View.VISIBLE);
        mobileEt.setVisibility(View.GONE);
        break;
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The presenter is detached and dropped once here, and the null check keeps a second call from
    // failing.
    if (mPresenter != null) {
      mPresenter.detachView();
      mPresenter = null;
    }
  }


}
