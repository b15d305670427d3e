/*
 * Connects CouponCenterActivity to its views. The constructor finds the refresh layout and
 * RecyclerView by id and assigns them to the activity's fields. It then gives the back and
 * coupon-package views debouncing click listeners that forward to onViewClicked. The one-argument
 * constructor searches from the window's decor view. unbind clears the fields and listeners, and
 * may run only once.
 */
package com.talvedor.findmacau.coupon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;

public class CouponCenterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private CouponCenterActivity target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View couponCenterBackView;

  private View couponCenterCouponPackageView;

  @UiThread
  public CouponCenterActivity_ViewBinding(CouponCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponCenterActivity_ViewBinding(final CouponCenterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the quoted name is used in the error
    // message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_center_rlv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.coupon_center_back, "method 'onViewClicked'");
    couponCenterBackView = view;
    // Debouncing suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_center_coupon_package, "method 'onViewClicked'");
    couponCenterCouponPackageView = view;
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
    CouponCenterActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    couponCenterBackView.setOnClickListener(null);
    couponCenterBackView = null;
    couponCenterCouponPackageView.setOnClickListener(null);
    couponCenterCouponPackageView = null;
  }
}
