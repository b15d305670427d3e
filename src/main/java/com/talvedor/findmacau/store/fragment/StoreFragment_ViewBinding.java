/*
 * Connects a StoreFragment to the views of its layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields. It gives the back, search tip and customer-service
 * views a DebouncingOnClickListener that forwards to onViewClicked. unbind reverses all of it,
 * nulling the fragment's fields and removing the listeners.
 */
package com.talvedor.findmacau.store.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;

/**
 * Binds the store page's views and routes the search bar, customer-service and back clicks to
 * onViewClicked; unbind may run only once.
 */
public class StoreFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as released.
   */
  private StoreFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131297562;

  /**
   * Holds the customer-service icon.
   */
  private View view2131296654;

  /**
   * Holds the back button.
   */
  private View view2131296388;

  @UiThread
  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, because it is both cast into a field and kept for unbind.
    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.division = Utils.findRequiredView(source, R.id.division, "field 'division'");
    target.unReadTv = Utils.findRequiredViewAsType(source, R.id.un_read_tv, "field 'unReadTv'", TextView.class);
    // The back button is both a field (shown or hidden by the arguments) and a click target.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296388 = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a rapid
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // searchBgCl is bound as a plain View, with no cast.
    target.searchBgCl = Utils.findRequiredView(source, R.id.search_bg_cl, "field 'searchBgCl'");
    view = Utils.findRequiredView(source, R.id.search_tip_tv, "field 'searchTipTv' and method 'onViewClicked'");
    target.searchTipTv = Utils.castView(view, R.id.search_tip_tv, "field 'searchTipTv'", TextView.class);
    view2131297562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The customer-service icon has a click handler but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.customer_service_iv, "method 'onViewClicked'");
    view2131296654 = view;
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
    // Copied to a local so the fragment's fields can still be cleared after this.target is set to
    // null.
    StoreFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment let go of the old views.
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.division = null;
    target.unReadTv = null;
    target.backIv = null;
    target.searchBgCl = null;
    target.searchTipTv = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131297562.setOnClickListener(null);
    view2131297562 = null;
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
  }
}
