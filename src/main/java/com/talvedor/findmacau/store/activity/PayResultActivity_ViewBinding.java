/*
 * Connects the pay result activity's views to its fields when constructed, and sends clicks on the
 * order button and the back view to the activity's onViewClicked. unbind undoes this and must be
 * called at most once.
 */
package com.talvedor.findmacau.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.CircleTickView;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View view2131297919;

  private View view2131296387;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Searches the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.payStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'payStatus'", CircleTickView.class);
    target.payResultTv = Utils.findRequiredViewAsType(source, R.id.pay_result_tv, "field 'payResultTv'", TextView.class);
    // findRequiredView throws if the id is absent, and the quoted description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.view_order_btn, "field 'viewOrderBtn' and method 'onViewClicked'");
    target.viewOrderBtn = Utils.castView(view, R.id.view_order_btn, "field 'viewOrderBtn'", Button.class);
    // This reference is kept only so unbind can detach the listener later.
    view2131297919 = view;
    // A debouncing listener ignores a click that arrives while an earlier one is still being
    // dispatched, so onViewClicked is not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field, only a click handler, so it is used as a plain View and never
    // cast.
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
    PayResultActivity target = this.target;
    // A second unbind fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references after unbinding.
    target.payStatus = null;
    target.payResultTv = null;
    target.viewOrderBtn = null;

    // Removing the listeners breaks the link from each view back to the activity held by the
    // anonymous listener.
    view2131297919.setOnClickListener(null);
    view2131297919 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
