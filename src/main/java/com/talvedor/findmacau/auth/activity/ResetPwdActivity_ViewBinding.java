/*
 * Connects a ResetPwdActivity to its layout. The constructor finds two password EditTexts and four
 * icon ImageViews under a source view and stores them in the activity's fields. Clicks on those
 * icons and on the back and confirm views all go to the activity's one onViewClicked handler. Each
 * clickable view is also kept here so that unbind can remove its listener, and unbind may run only
 * once.
 */
package com.talvedor.findmacau.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * released.
   */
  private ResetPwdActivity target;

  /**
   * Each View field below holds one clickable view, so unbind can clear its listener after the
   * activity fields are gone.
   */
  private View view2131296549;

  private View view2131296999;

  private View view2131296548;

  private View view2131296998;

  private View view2131297435;

  private View view2131297436;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout, so the
    // content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field or method in the exception raised when a required view
    // is missing or has the wrong type.
    target.oldPwdEt = Utils.findRequiredViewAsType(source, R.id.resetpwd_oldpwd_edit, "field 'oldPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_old_password, "field 'cleanOldPwdIv' and method 'onViewClicked'");
    target.cleanOldPwdIv = Utils.castView(view, R.id.clean_old_password, "field 'cleanOldPwdIv'", ImageView.class);
    view2131296549 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call this same method, which has to tell the source apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_old_pwd, "field 'showOldPwdIv' and method 'onViewClicked'");
    target.showOldPwdIv = Utils.castView(view, R.id.iv_show_old_pwd, "field 'showOldPwdIv'", ImageView.class);
    view2131296999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.resetpwd_newpwd_edit, "field 'newPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_new_password, "field 'cleanNewPwdIv' and method 'onViewClicked'");
    target.cleanNewPwdIv = Utils.castView(view, R.id.clean_new_password, "field 'cleanNewPwdIv'", ImageView.class);
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_new_pwd, "field 'showNewPwdIv' and method 'onViewClicked'");
    target.showNewPwdIv = Utils.castView(view, R.id.iv_show_new_pwd, "field 'showNewPwdIv'", ImageView.class);
    view2131296998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and confirm views have no activity field; they are looked up only to attach
    // listeners.
    view = Utils.findRequiredView(source, R.id.resetpwd_mobile_back, "method 'onViewClicked'");
    view2131297435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resetpwd_mobile_confirm, "method 'onViewClicked'");
    view2131297436 = view;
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
    ResetPwdActivity target = this.target;
    // Reading target and then nulling it makes a second unbind fail at once instead of working on
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity release its layout views after it is gone.
    target.oldPwdEt = null;
    target.cleanOldPwdIv = null;
    target.showOldPwdIv = null;
    target.newPwdEt = null;
    target.cleanNewPwdIv = null;
    target.showNewPwdIv = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners hold the activity.
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296998.setOnClickListener(null);
    view2131296998 = null;
    view2131297435.setOnClickListener(null);
    view2131297435 = null;
    view2131297436.setOnClickListener(null);
    view2131297436 = null;
  }
}
