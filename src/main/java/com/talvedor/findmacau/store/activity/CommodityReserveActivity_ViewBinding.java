/*
 * Connects CommodityReserveActivity to its layout. It finds the date text and the product list by
 * id, stores them in the activity's fields, and routes clicks on the date text and the back view
 * to onViewClicked through debouncing listeners. unbind reverses all of this once; a second call
 * throws.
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

import com.talvedor.findmacau.R;

public class CommodityReserveActivity_ViewBinding implements Unbinder {
  private CommodityReserveActivity target;

  /**
   * Kept so unbind can detach the date view's listener.
   */
  private View view2131296663;

  private View view2131296387;

  @UiThread
  public CommodityReserveActivity_ViewBinding(CommodityReserveActivity target) {
    // Uses the window's decor view as the root, so both ids must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityReserveActivity_ViewBinding(final CommodityReserveActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.date_tv, "field 'dateTv' and method 'onViewClicked'");
    target.dateTv = Utils.castView(view, R.id.date_tv, "field 'dateTv'", TextView.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.productsRlv = Utils.findRequiredViewAsType(source, R.id.products_rlv, "field 'productsRlv'", RecyclerView.class);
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
    CommodityReserveActivity target = this.target;
    // Clearing target marks the bindings as released, which makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.productsRlv = null;

    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
