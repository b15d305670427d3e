/*
 * Connects LoginActivity's sixteen view fields to views in its layout and routes clicks on eight
 * views to its onViewClicked, whose switch chooses the action by view id. The constructor looks up
 * each view by id under a source view, casts it where a typed field needs it, and stores every
 * clickable view in its own field. unbind clears the activity fields and then detaches each stored
 * listener, and it succeeds only once per binding.
 */
package com.talvedor.findmacau.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which then treats null as already unbound.
   */
  private LoginActivity target;

  /**
   * Stored so unbind can remove the listeners; the submit view has no activity field, so this is
   * its only reference.
   */
  private View prefixTvClickView;

  private View cleanAccountClickView;

  private View cleanPasswordClickView;

  private View showPwdClickView;

  private View forgotPwClickView;

  private View sendSmsCodeClickView;

  private View registBtnClickView;

  private View submitClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    // Each id bound here must match a case in LoginActivity.onViewClicked, or the click reaches
    // the switch and does nothing.
    view = Utils.findRequiredView(source, R.id.login_prefix_tv, "field 'prefixTv' and method 'onViewClicked'");
    target.prefixTv = Utils.castView(view, R.id.login_prefix_tv, "field 'prefixTv'", TextView.class);
    prefixTvClickView = view;
    // ButterKnife's debouncing listener ignores a click that follows another one too quickly,
    // which stops a double tap from submitting or sending a code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The mobile and email fields get no listener; LoginActivity only switches their visibility
    // and passes them to the presenter.
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.login_mobile_edittext, "field 'mobileEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.login_email_edittext, "field 'emailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_account, "field 'cleanAccount' and method 'onViewClicked'");
    target.cleanAccount = Utils.castView(view, R.id.clean_account, "field 'cleanAccount'", ImageView.class);
    cleanAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginMobileLl = Utils.findRequiredViewAsType(source, R.id.login_mobile_ll, "field 'loginMobileLl'", LinearLayout.class);
    target.loginPasswordLl = Utils.findRequiredViewAsType(source, R.id.login_password_ll, "field 'loginPasswordLl'", LinearLayout.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.login_password_edittext, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_password, "field 'cleanPassword' and method 'onViewClicked'");
    target.cleanPassword = Utils.castView(view, R.id.clean_password, "field 'cleanPassword'", ImageView.class);
    cleanPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView fails with an exception naming this field if the view is not an ImageView, so a
    // layout type change is caught at bind time.
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onViewClicked'");
    target.ivShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'", ImageView.class);
    showPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_pw_tv, "field 'forgotPwTv' and method 'onViewClicked'");
    target.forgotPwTv = Utils.castView(view, R.id.forgot_pw_tv, "field 'forgotPwTv'", TextView.class);
    forgotPwClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginSmscodeLl = Utils.findRequiredViewAsType(source, R.id.login_smscode_ll, "field 'loginSmscodeLl'", LinearLayout.class);
    target.loginSmscodeEt = Utils.findRequiredViewAsType(source, R.id.login_smscode_et, "field 'loginSmscodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_smscode_tv, "field 'sendSmsCodeTv' and method 'onViewClicked'");
    target.sendSmsCodeTv = Utils.castView(view, R.id.send_smscode_tv, "field 'sendSmsCodeTv'", TextView.class);
    sendSmsCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.socialLoginHead = Utils.findRequiredViewAsType(source, R.id.social_login_head, "field 'socialLoginHead'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_regist_btn, "field 'loginRegistBtn' and method 'onViewClicked'");
    target.loginRegistBtn = Utils.castView(view, R.id.login_regist_btn, "field 'loginRegistBtn'", Button.class);
    registBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button is bound only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.login_submit_button, "method 'onViewClicked'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here, because the click views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.prefixTv = null;
    target.mobileEt = null;
    target.emailEt = null;
    target.cleanAccount = null;
    target.loginMobileLl = null;
    target.loginPasswordLl = null;
    target.passwordEt = null;
    target.cleanPassword = null;
    target.ivShowPwd = null;
    target.forgotPwTv = null;
    target.loginSmscodeLl = null;
    target.loginSmscodeEt = null;
    target.sendSmsCodeTv = null;
    target.socialLoginHead = null;
    target.loginRegistBtn = null;

    // Removing each listener drops its reference to the activity, and nulling the field releases
    // the view from this binding.
    prefixTvClickView.setOnClickListener(null);
    prefixTvClickView = null;
    cleanAccountClickView.setOnClickListener(null);
    cleanAccountClickView = null;
    cleanPasswordClickView.setOnClickListener(null);
    cleanPasswordClickView = null;
    showPwdClickView.setOnClickListener(null);
    showPwdClickView = null;
    forgotPwClickView.setOnClickListener(null);
    forgotPwClickView = null;
    sendSmsCodeClickView.setOnClickListener(null);
    sendSmsCodeClickView = null;
    registBtnClickView.setOnClickListener(null);
    registBtnClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
