/*
 * Connects the twelve views of BindAccountFragment's layout to its fields and to its single click
 * handler, and later releases them. The constructor looks up each id in the inflated source view,
 * casts it to TextView and stores it on the target fragment. It then installs a debouncing
 * listener that forwards the tapped view to onViewClicked, which tells the rows apart by id. Each
 * looked-up view is also kept in a private field so that unbind can remove its listener. unbind
 * clears the fields and listeners and may run only once per binding.
 */
package com.talvedor.findmacau.auth.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;

public class BindAccountFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that the bindings write into; unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private BindAccountFragment target;

  /**
   * These views are kept only so unbind can detach their click listeners; there is one per bound
   * id, in the same order as the fragment's fields.
   */
  private View phoneBindClick;
  private View phoneClick;
  private View emailBindClick;
  private View emailClick;
  private View wechatBindClick;
  private View wechatClick;
  private View sinaBindClick;
  private View sinaClick;
  private View qqBindClick;
  private View qqClick;
  private View facebookBindClick;
  private View facebookClick;

  /**
   * Runs on the UI thread after the layout has been inflated, because every id must already exist
   * under source.
   */
  @UiThread
  public BindAccountFragment_ViewBinding(final BindAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting this description when the id is missing from
    // source, so a layout lacking any of these twelve ids cannot be bound. castView fails the same
    // way when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.bind_account_phone_bind_tv, "field 'bind_account_phone_bind_tv' and method 'onViewClicked'");
    target.bind_account_phone_bind_tv = Utils.castView(view, R.id.bind_account_phone_bind_tv, "field 'bind_account_phone_bind_tv'", TextView.class);
    phoneBindClick = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // double tap cannot open two screens or dialogs. Each listener captures target and passes the
    // clicked view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining eleven blocks repeat the same find, cast, store and listen steps for the other
    // ids, each tied to its own retained field.
    view = Utils.findRequiredView(source, R.id.bind_account_phone_tv, "field 'bind_account_phone_tv' and method 'onViewClicked'");
    target.bind_account_phone_tv = Utils.castView(view, R.id.bind_account_phone_tv, "field 'bind_account_phone_tv'", TextView.class);
    phoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_email_bind_tv, "field 'bind_account_email_bind_tv' and method 'onViewClicked'");
    target.bind_account_email_bind_tv = Utils.castView(view, R.id.bind_account_email_bind_tv, "field 'bind_account_email_bind_tv'", TextView.class);
    emailBindClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_email_tv, "field 'bind_account_email_tv' and method 'onViewClicked'");
    target.bind_account_email_tv = Utils.castView(view, R.id.bind_account_email_tv, "field 'bind_account_email_tv'", TextView.class);
    emailClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_wechat_bind_tv, "field 'bind_account_wechat_bind_tv' and method 'onViewClicked'");
    target.bind_account_wechat_bind_tv = Utils.castView(view, R.id.bind_account_wechat_bind_tv, "field 'bind_account_wechat_bind_tv'", TextView.class);
    wechatBindClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_wechat_tv, "field 'bind_account_wechat_tv' and method 'onViewClicked'");
    target.bind_account_wechat_tv = Utils.castView(view, R.id.bind_account_wechat_tv, "field 'bind_account_wechat_tv'", TextView.class);
    wechatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_sina_bind_tv, "field 'bind_account_sina_bind_tv' and method 'onViewClicked'");
    target.bind_account_sina_bind_tv = Utils.castView(view, R.id.bind_account_sina_bind_tv, "field 'bind_account_sina_bind_tv'", TextView.class);
    sinaBindClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_sina_tv, "field 'bind_account_sina_tv' and method 'onViewClicked'");
    target.bind_account_sina_tv = Utils.castView(view, R.id.bind_account_sina_tv, "field 'bind_account_sina_tv'", TextView.class);
    sinaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_qq_bind_tv, "field 'bind_account_qq_bind_tv' and method 'onViewClicked'");
    target.bind_account_qq_bind_tv = Utils.castView(view, R.id.bind_account_qq_bind_tv, "field 'bind_account_qq_bind_tv'", TextView.class);
    qqBindClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_qq_tv, "field 'bind_account_qq_tv' and method 'onViewClicked'");
    target.bind_account_qq_tv = Utils.castView(view, R.id.bind_account_qq_tv, "field 'bind_account_qq_tv'", TextView.class);
    qqClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_facebook_bind_tv, "field 'bind_account_facebook_bind_tv' and method 'onViewClicked'");
    target.bind_account_facebook_bind_tv = Utils.castView(view, R.id.bind_account_facebook_bind_tv, "field 'bind_account_facebook_bind_tv'", TextView.class);
    facebookBindClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_facebook_tv, "field 'bind_account_facebook_tv' and method 'onViewClicked'");
    target.bind_account_facebook_tv = Utils.castView(view, R.id.bind_account_facebook_tv, "field 'bind_account_facebook_tv'", TextView.class);
    facebookClick = view;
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
    BindAccountFragment target = this.target;
    // A second call finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views of a layout that is being torn
    // down.
    target.bind_account_phone_bind_tv = null;
    target.bind_account_phone_tv = null;
    target.bind_account_email_bind_tv = null;
    target.bind_account_email_tv = null;
    target.bind_account_wechat_bind_tv = null;
    target.bind_account_wechat_tv = null;
    target.bind_account_sina_bind_tv = null;
    target.bind_account_sina_tv = null;
    target.bind_account_qq_bind_tv = null;
    target.bind_account_qq_tv = null;
    target.bind_account_facebook_bind_tv = null;
    target.bind_account_facebook_tv = null;

    // Removing the listeners cuts the link from each view to its anonymous listener, which holds
    // the fragment through the captured target.
    phoneBindClick.setOnClickListener(null);
    phoneBindClick = null;
    phoneClick.setOnClickListener(null);
    phoneClick = null;
    emailBindClick.setOnClickListener(null);
    emailBindClick = null;
    emailClick.setOnClickListener(null);
    emailClick = null;
    wechatBindClick.setOnClickListener(null);
    wechatBindClick = null;
    wechatClick.setOnClickListener(null);
    wechatClick = null;
    sinaBindClick.setOnClickListener(null);
    sinaBindClick = null;
    sinaClick.setOnClickListener(null);
    sinaClick = null;
    qqBindClick.setOnClickListener(null);
    qqBindClick = null;
    qqClick.setOnClickListener(null);
    qqClick = null;
    facebookBindClick.setOnClickListener(null);
    facebookBindClick = null;
    facebookClick.setOnClickListener(null);
    facebookClick = null;
  }
}
