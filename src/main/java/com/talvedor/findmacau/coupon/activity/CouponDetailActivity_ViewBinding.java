/*
 * Wires the views of a coupon detail screen into fields of CouponDetailActivity and sends clicks
 * on six of them to its onViewClicked method. The two-argument constructor does all lookups
 * against a root view. The one-argument form uses the activity window's decor view as that root.
 * References to every view given a click listener are kept here so unbind can later detach them.
 * Unbind may run only once, and afterwards the activity's bound fields are all null.
 */
package com.talvedor.findmacau.coupon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;

/**
 * Holds the activity until unbind; a null target marks the bindings as already cleared.
 */
public class CouponDetailActivity_ViewBinding implements Unbinder {
  private CouponDetailActivity target;

  /**
   * These views are kept only so unbind can remove the click listeners set on them; the back and
   * terms views have no activity field, so these are their sole references.
   */
  private View couponPackageTvView;

  private View orderUrlTvView;

  private View addressTvView;

  private View useBtnView;

  private View backView;

  private View termsUsageTvView;

  @UiThread
  public CouponDetailActivity_ViewBinding(CouponDetailActivity target) {
    // Resolves every id under the whole window, so the content view must already be set before
    // this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDetailActivity_ViewBinding(final CouponDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception quoting this description when the id is missing
    // under source, so a layout that drops the view breaks here rather than leaving a null field
    // for later.
    view = Utils.findRequiredView(source, R.id.coupon_package_tv, "field 'couponPackageTv' and method 'onViewClicked'");
    target.couponPackageTv = Utils.castView(view, R.id.coupon_package_tv, "field 'couponPackageTv'", TextView.class);
    couponPackageTvView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap reaches
    // onViewClicked once; the activity tells the clicked views apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.couponShopPhotoIv = Utils.findRequiredViewAsType(source, R.id.coupon_detail_photo_iv, "field 'couponShopPhotoIv'", ImageView.class);
    target.sawtoothRl = Utils.findRequiredViewAsType(source, R.id.coupon_detail_sawtooth_rl, "field 'sawtoothRl'", RelativeLayout.class);
    target.shopContentTv = Utils.findRequiredViewAsType(source, R.id.coupon_detail_shopname_tv, "field 'shopContentTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.coupon_detail_detail_tv, "field 'detailTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coupon_detail_preset_site_tv, "field 'orderUrlTv' and method 'onViewClicked'");
    target.orderUrlTv = Utils.castView(view, R.id.coupon_detail_preset_site_tv, "field 'orderUrlTv'", TextView.class);
    orderUrlTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.useMethodTv = Utils.findRequiredViewAsType(source, R.id.coupon_detail_use_method_tv, "field 'useMethodTv'", TextView.class);
    target.otherRuleTv = Utils.findRequiredViewAsType(source, R.id.coupon_detail_other_rule_tv, "field 'otherRuleTv'", TextView.class);
    // addressSpace is bound as a plain View with no cast, so a view of any type with this id
    // satisfies it.
    target.addressSpace = Utils.findRequiredView(source, R.id.coupon_detail_address_space, "field 'addressSpace'");
    target.addressLl = Utils.findRequiredViewAsType(source, R.id.coupon_detail_address_ll, "field 'addressLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.coupon_detail_address_tv, "field 'addressTv' and method 'onViewClicked'");
    target.addressTv = Utils.castView(view, R.id.coupon_detail_address_tv, "field 'addressTv'", TextView.class);
    addressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.coupon_detail_tips, "field 'tipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coupon_detail_use_btn, "field 'useBtn' and method 'onViewClicked'");
    target.useBtn = Utils.castView(view, R.id.coupon_detail_use_btn, "field 'useBtn'", Button.class);
    useBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indateTv = Utils.findRequiredViewAsType(source, R.id.coupon_detail_indate_tv, "field 'indateTv'", TextView.class);
    // The back and terms views are bound for clicks only; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.coupon_detail_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_detail_terms_usage_tv, "method 'onViewClicked'");
    termsUsageTvView = view;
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
    CouponDetailActivity target = this.target;
    // A second unbind call fails here instead of dereferencing views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponPackageTv = null;
    target.couponShopPhotoIv = null;
    target.sawtoothRl = null;
    target.shopContentTv = null;
    target.detailTv = null;
    target.orderUrlTv = null;
    target.useMethodTv = null;
    target.otherRuleTv = null;
    target.addressSpace = null;
    target.addressLl = null;
    target.addressTv = null;
    target.tipsTv = null;
    target.useBtn = null;
    target.indateTv = null;

    // Clearing each listener drops the anonymous listeners that capture target, so the views no
    // longer keep the activity reachable.
    couponPackageTvView.setOnClickListener(null);
    couponPackageTvView = null;
    orderUrlTvView.setOnClickListener(null);
    orderUrlTvView = null;
    addressTvView.setOnClickListener(null);
    addressTvView = null;
    useBtnView.setOnClickListener(null);
    useBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    termsUsageTvView.setOnClickListener(null);
    termsUsageTvView = null;
  }
}
