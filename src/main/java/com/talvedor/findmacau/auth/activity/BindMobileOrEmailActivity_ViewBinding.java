/*
 * Wires BindMobileOrEmailActivity's eleven view fields and its click handler to the inflated
 * layout. Six views that are only read or written (title, both account inputs, code field,
 * password row and password input) are looked up and cast in one step. The seven clickable views
 * are looked up, stored in the activity where it has a field for them, kept here, and given a
 * debouncing listener that forwards to onViewClicked. unbind clears every activity field, removes
 * the seven listeners and nulls the held views; a second call throws.
 */
package com.talvedor.findmacau.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;

public class BindMobileOrEmailActivity_ViewBinding implements Unbinder {
  private BindMobileOrEmailActivity target;

  /**
   * Kept only for clickable views, so that unbind can detach their listeners. back and confirm
   * have no field in the activity and are reachable only through these.
   */
  private View prefixView;
  private View cleanAccountView;
  private View cleanPwdView;
  private View showPwdView;
  private View smsCodeView;
  private View backView;
  private View confirmView;

  @UiThread
  public BindMobileOrEmailActivity_ViewBinding(BindMobileOrEmailActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileOrEmailActivity_ViewBinding(final BindMobileOrEmailActivity target, View
      source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast together, and throws if the id is
    // missing or the view has another type. The quoted description names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.bind_account_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind_account_prefix_tv, "field 'prefixTv' and method 'onViewClicked'");
    target.prefixTv = Utils.castView(view, R.id.bind_account_prefix_tv, "field 'prefixTv'", TextView.class);
    prefixView = view;
    // Every listener forwards to the single onViewClicked, which switches on the view id. The
    // debouncing base class drops rapid repeat taps, so a quick double tap on send does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The account inputs get no listener here; the activity's init sets up their text watching
    // separately.
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.bind_account_mobile_edit, "field 'mobileEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.bind_account_email_edit, "field 'emailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_account, "field 'cleanAccountIv' and method 'onViewClicked'");
    target.cleanAccountIv = Utils.castView(view, R.id.clean_account, "field 'cleanAccountIv'", ImageView.class);
    cleanAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.bind_account_sms_code_et, "field 'smsCodeEt'", EditText.class);
    target.pwdLl = Utils.findRequiredViewAsType(source, R.id.bind_account_password_ll, "field 'pwdLl'", LinearLayout.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.bind_account_password_edit, "field 'pwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_password, "field 'cleanPwdIv' and method 'onViewClicked'");
    target.cleanPwdIv = Utils.castView(view, R.id.clean_password, "field 'cleanPwdIv'", ImageView.class);
    cleanPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'showPwdIv' and method 'onViewClicked'");
    target.showPwdIv = Utils.castView(view, R.id.iv_show_pwd, "field 'showPwdIv'", ImageView.class);
    showPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_sendsmscode_tv, "field 'smsCodeTv' and method 'onViewClicked'");
    target.smsCodeTv = Utils.castView(view, R.id.bind_account_sendsmscode_tv, "field 'smsCodeTv'", TextView.class);
    smsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back and confirm are looked up only for their clicks and are not stored in the activity.
    view = Utils.findRequiredView(source, R.id.bind_account_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_confirm, "method 'onViewClicked'");
    confirmView = view;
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
    BindMobileOrEmailActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven activity fields are nulled, so after unbind any view access from the activity
    // sees null.
    target.titleTv = null;
    target.prefixTv = null;
    target.mobileEt = null;
    target.emailEt = null;
    target.cleanAccountIv = null;
    target.smsCodeEt = null;
    target.pwdLl = null;
    target.pwdEt = null;
    target.cleanPwdIv = null;
    target.showPwdIv = null;
    target.smsCodeTv = null;

    // Listeners are detached before the held references are dropped, so the views no longer point
    // back to the activity.
    prefixView.setOnClickListener(null);
    prefixView = null;
    cleanAccountView.setOnClickListener(null);
    cleanAccountView = null;
    cleanPwdView.setOnClickListener(null);
    cleanPwdView = null;
    showPwdView.setOnClickListener(null);
    showPwdView = null;
    smsCodeView.setOnClickListener(null);
    smsCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
