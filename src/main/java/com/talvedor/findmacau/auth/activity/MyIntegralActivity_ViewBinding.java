/*
 * Wires a MyIntegralActivity to its layout. The constructor looks up each required view under a
 * root view and stores it in the activity's fields. It routes clicks on the rule-description text,
 * the notice text and the back icon to the activity's single onViewClicked handler. unbind
 * reverses this by clearing the fields and detaching the listeners, and it may run only once per
 * binding.
 */
package com.talvedor.findmacau.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here marks the binding as already cleared.
   */
  private MyIntegralActivity target;

  /**
   * The three click views are kept here so unbind can detach their listeners; the back icon has no
   * activity field of its own.
   */
  private View ruleDescriptionTvView;

  private View noticeTvView;

  private View backIvView;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // Using the window's decor view as the root lets the lookups reach any view in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a layout missing any of
    // these views fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.rule_description_tv, "field 'ruleDescriptionTv' and method 'onViewClicked'");
    target.ruleDescriptionTv = Utils.castView(view, R.id.rule_description_tv, "field 'ruleDescriptionTv'", TextView.class);
    ruleDescriptionTvView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one is
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
    view = Utils.findRequiredView(source, R.id.notice_tv, "field 'noticeTv' and method 'onViewClicked'");
    target.noticeTv = Utils.castView(view, R.id.notice_tv, "field 'noticeTv'", TextView.class);
    noticeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    MyIntegralActivity target = this.target;
    // A second unbind on the same binding stops here with an exception rather than touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ruleDescriptionTv = null;
    target.bg = null;
    target.noticeTv = null;
    target.integralTv = null;
    target.amountTv = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.status = null;

    // Each anonymous listener holds the activity, so it is removed to drop that reference along
    // with the view.
    ruleDescriptionTvView.setOnClickListener(null);
    ruleDescriptionTvView = null;
    noticeTvView.setOnClickListener(null);
    noticeTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
