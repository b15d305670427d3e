/*
 * Binds the pager and three tab labels of CouponPackageActivity into its fields, and sends clicks
 * on five views, including the back and coupon-center buttons, to its onViewClicked method.
 * Lookups run against the given root view, or against the window's decor view in the one-argument
 * constructor. Unbind clears the fields and listeners, and may run only once.
 */
package com.talvedor.findmacau.coupon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;

public class CouponPackageActivity_ViewBinding implements Unbinder {
  private CouponPackageActivity target;

  /**
   * These views are kept so unbind can detach their listeners; backView and couponCenterView have
   * no activity field and live only here.
   */
  private View unUseTvView;

  private View usedTvView;

  private View overDueTvView;

  private View backView;

  private View couponCenterView;

  @UiThread
  public CouponPackageActivity_ViewBinding(CouponPackageActivity target) {
    // Needs the content view set first, since required lookups under the decor view fail on any
    // missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponPackageActivity_ViewBinding(final CouponPackageActivity target, View source) {
    this.target = target;

    View view;
    // The pager needs no click handling, so it is found and cast in one step.
    target.couponVp = Utils.findRequiredViewAsType(source, R.id.coupon_vp, "field 'couponVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.coupon_unuse_tv, "field 'unUseTv' and method 'onViewClicked'");
    target.unUseTv = Utils.castView(view, R.id.coupon_unuse_tv, "field 'unUseTv'", TextView.class);
    unUseTvView = view;
    // Debounced so a fast double tap on a tab reaches onViewClicked once; every listener here
    // calls that same method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_used_tv, "field 'usedTv' and method 'onViewClicked'");
    target.usedTv = Utils.castView(view, R.id.coupon_used_tv, "field 'usedTv'", TextView.class);
    usedTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_overdue_tv, "field 'overDueTv' and method 'onViewClicked'");
    target.overDueTv = Utils.castView(view, R.id.coupon_overdue_tv, "field 'overDueTv'", TextView.class);
    overDueTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_to_couponcenter, "method 'onViewClicked'");
    couponCenterView = view;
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
    CouponPackageActivity target = this.target;
    // A repeated unbind fails here rather than touching the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponVp = null;
    target.unUseTv = null;
    target.usedTv = null;
    target.overDueTv = null;

    // Removing listeners releases the anonymous listeners that capture target.
    unUseTvView.setOnClickListener(null);
    unUseTvView = null;
    usedTvView.setOnClickListener(null);
    usedTvView = null;
    overDueTvView.setOnClickListener(null);
    overDueTvView = null;
    backView.setOnClickListener(null);
    backView = null;
    couponCenterView.setOnClickListener(null);
    couponCenterView = null;
  }
}
