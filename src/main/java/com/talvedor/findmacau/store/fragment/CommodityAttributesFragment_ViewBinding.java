/*
 * Connects CommodityAttributesFragment to its inflated layout. The constructor finds each required
 * view by id in the source view, assigns it to the fragment's field, and routes the next-step and
 * reselect buttons through a debouncing click listener to onViewClicked. unbind undoes this by
 * clearing the fields and listeners, and it can run only once.
 */
package com.talvedor.findmacau.store.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;

public class CommodityAttributesFragment_ViewBinding implements Unbinder {
  private CommodityAttributesFragment target;

  /**
   * Holds the next-step button view so unbind can remove its click listener.
   */
  private View view2131297208;

  /**
   * Holds the reselect button view; the fragment has no field for it, so this is the only
   * reference.
   */
  private View view2131297418;

  @UiThread
  public CommodityAttributesFragment_ViewBinding(final CommodityAttributesFragment target,
      View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.groupRootLl = Utils.findRequiredViewAsType(source, R.id.group_root_ll, "field 'groupRootLl'", LinearLayout.class);
    target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenu'", ConstraintLayout.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    // The next-step button serves as both a bound field and a click target, so it is looked up
    // once and then cast into the field.
    view = Utils.findRequiredView(source, R.id.next_step_btn, "field 'nextStepBtn' and method 'onViewClicked'");
    target.nextStepBtn = Utils.castView(view, R.id.next_step_btn, "field 'nextStepBtn'", Button.class);
    view2131297208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The reselect button is looked up only to attach a listener and is never assigned to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.reselect_btn, "method 'onViewClicked'");
    view2131297418 = view;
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
    CommodityAttributesFragment target = this.target;
    // A second call fails fast because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.nameTv = null;
    target.dateTv = null;
    target.groupRootLl = null;
    target.bottomMenu = null;
    target.totalPriceTv = null;
    target.nextStepBtn = null;

    // Removing the listeners drops the anonymous listeners, which each hold a reference to the
    // fragment.
    view2131297208.setOnClickListener(null);
    view2131297208 = null;
    view2131297418.setOnClickListener(null);
    view2131297418 = null;
  }
}
