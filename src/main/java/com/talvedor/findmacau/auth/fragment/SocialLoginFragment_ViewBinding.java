/*
 * Connects SocialLoginFragment to its layout. The constructor looks up the four platform buttons
 * and the hint text in the source view, casts them into the fragment's fields, and gives each
 * button a debouncing click listener that forwards to target.onClick. unbind reverses this once,
 * clearing the fields and listeners, and throws if it is called a second time.
 */
package com.talvedor.findmacau.auth.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;

public class SocialLoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private SocialLoginFragment target;

  /**
   * Each view field keeps one button, so unbind can remove its listener after the fragment's
   * fields are cleared.
   */
  private View view2131297603;

  private View view2131297605;

  private View view2131297602;

  private View view2131297599;

  @UiThread
  public SocialLoginFragment_ViewBinding(final SocialLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent from the layout, naming
    // both the field and the onClick method.
    view = Utils.findRequiredView(source, R.id.social_login_sina_button, "field 'mSinaButton' and method 'onClick'");
    target.mSinaButton = Utils.castView(view, R.id.social_login_sina_button, "field 'mSinaButton'", ImageView.class);
    view2131297603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_login_webchat_button, "field 'mWebChatButton' and method 'onClick'");
    target.mWebChatButton = Utils.castView(view, R.id.social_login_webchat_button, "field 'mWebChatButton'", ImageView.class);
    view2131297605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_login_qq_button, "field 'mQQButton' and method 'onClick'");
    target.mQQButton = Utils.castView(view, R.id.social_login_qq_button, "field 'mQQButton'", ImageView.class);
    view2131297602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_login_facebook_button, "field 'mFacebookButton' and method 'onClick'");
    target.mFacebookButton = Utils.castView(view, R.id.social_login_facebook_button, "field 'mFacebookButton'", ImageView.class);
    view2131297599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The hint text only needs a typed lookup and gets no click listener.
    target.mLoginWayText = Utils.findRequiredViewAsType(source, R.id.social_login_way_text, "field 'mLoginWayText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialLoginFragment target = this.target;
    // The check makes a second unbind fail loudly instead of reaching the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSinaButton = null;
    target.mWebChatButton = null;
    target.mQQButton = null;
    target.mFacebookButton = null;
    target.mLoginWayText = null;

    view2131297603.setOnClickListener(null);
    view2131297603 = null;
    view2131297605.setOnClickListener(null);
    view2131297605 = null;
    view2131297602.setOnClickListener(null);
    view2131297602 = null;
    view2131297599.setOnClickListener(null);
    view2131297599 = null;
  }
}
