/*
 * Implements Unbinder for X5WebViewActivity by keeping only the target reference and dropping it
 * in unbind.
 */
package com.talvedor.findmacau.h5.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * X5WebViewActivity binds no view of its own: its page, bars and buttons live in the fragment it
 * hosts (X5WebViewFragment or X5WebViewWithReviewFragment), which binds them. unbind must be
 * called at most once.
 */
public class X5WebViewActivity_ViewBinding implements Unbinder {
  private X5WebViewActivity target;

  @UiThread
  public X5WebViewActivity_ViewBinding(X5WebViewActivity target) {
    // Uses the window's decor view as the source. The two-argument constructor stores only the
    // target and ignores the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public X5WebViewActivity_ViewBinding(X5WebViewActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    X5WebViewActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
