/*
 * Binds StrategyListActivity's title, refresh layout and list fields to views found by id, and
 * sends back-button clicks to the activity's onViewClicked through a debouncing listener. unbind
 * clears the fields and the listener, and throws if it is called again.
 */
package com.talvedor.findmacau.store.activity;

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

public class StrategyListActivity_ViewBinding implements Unbinder {
  private StrategyListActivity target;

  private View view2131296388;

  @UiThread
  public StrategyListActivity_ViewBinding(StrategyListActivity target) {
    // With no source view given, views are searched in the activity's whole window through its
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrategyListActivity_ViewBinding(final StrategyListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.strategyRlv = Utils.findRequiredViewAsType(source, R.id.strategy_rlv, "field 'strategyRlv'", RecyclerView.class);
    // The back button is looked up only to attach the listener and is kept in view2131296388 so
    // unbind can remove it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131296388 = view;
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
    StrategyListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.refreshLayout = null;
    target.strategyRlv = null;

    view2131296388.setOnClickListener(null);
    view2131296388 = null;
  }
}
