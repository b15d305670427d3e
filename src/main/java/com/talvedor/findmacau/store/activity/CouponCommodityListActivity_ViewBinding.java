/*
 * Connects CouponCommodityListActivity to its layout. It looks up three required views and assigns
 * them to the activity's fields, and it routes clicks on the back view to onViewClicked through a
 * debouncing listener. unbind clears those fields and the listener, and it may run only once.
 */
package com.talvedor.findmacau.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;

public class CouponCommodityListActivity_ViewBinding implements Unbinder {
  private CouponCommodityListActivity target;

  private View view2131296387;

  @UiThread
  public CouponCommodityListActivity_ViewBinding(CouponCommodityListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponCommodityListActivity_ViewBinding(final CouponCommodityListActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    // The back id comes from a different R class than the other views; the found view is kept so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, com.amam.amlyx.R.id.back, "method 'onViewClicked'");
    view2131296387 = view;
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
    CouponCommodityListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.status = null;

    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
