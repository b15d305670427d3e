/*
 * Connects the store coupon activity's tab bar, pager, tip text and confirm button to its fields
 * when constructed, and sends clicks on the confirm button and the back view to its onViewClicked.
 * unbind undoes this and must be called at most once.
 */
package com.talvedor.findmacau.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;

public class StoreCouponActivity_ViewBinding implements Unbinder {
  private StoreCouponActivity target;

  private View view2131296579;

  private View view2131296387;

  @UiThread
  public StoreCouponActivity_ViewBinding(StoreCouponActivity target) {
    // Searches the window's decor view, so the binding covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreCouponActivity_ViewBinding(final StoreCouponActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.selectTipTv = Utils.findRequiredViewAsType(source, R.id.select_tip_tv, "field 'selectTipTv'", TextView.class);
    // The confirm button is both a field and a click target, so it is found once, cast for the
    // field, and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    view2131296579 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap does not run finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is bound only for clicks and has no field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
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
    StoreCouponActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.selectTipTv = null;
    target.confirmBtn = null;

    // Detaching the listeners stops the views from keeping the activity reachable through them.
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
