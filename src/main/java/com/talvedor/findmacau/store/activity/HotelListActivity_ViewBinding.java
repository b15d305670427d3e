/*
 * Binds the hotel list screen's views to fields of a HotelListActivity and sends clicks on six
 * views, the keyword edit text among them, to its onViewClicked(View). Lookup, debounced click
 * wiring and teardown follow the same order as the detail screen binding: construct first, then
 * unbind() once. unbind() nulls the seven fields, detaches the six listeners, and throws if it is
 * called again.
 */
package com.talvedor.findmacau.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.dropdownmenu.MultiDropDownMenu;

public class HotelListActivity_ViewBinding implements Unbinder {
  /**
   * unbind() clears this to mark the binding as used; a later call then throws.
   */
  private HotelListActivity target;

  /**
   * Held only for listener removal. In wiring order these are the keyword field, clear icon,
   * customer service, back, map and date-choice views.
   */
  private View view2131297006;

  private View view2131297005;

  private View view2131296654;

  private View view2131296388;

  private View view2131296896;

  private View view2131296540;

  @UiThread
  public HotelListActivity_ViewBinding(HotelListActivity target) {
    // Searches from the window's decor view, so the layout must already be set or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelListActivity_ViewBinding(final HotelListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws naming the quoted field if the id is absent under source or the view has
    // the wrong type.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown_menu, "field 'dropDownMenu'", MultiDropDownMenu.class);
    target.checkInTv = Utils.findRequiredViewAsType(source, R.id.check_in_tv, "field 'checkInTv'", TextView.class);
    target.checkOutTv = Utils.findRequiredViewAsType(source, R.id.check_out_tv, "field 'checkOutTv'", TextView.class);
    // The edit text gets a click listener as well as a field, so taps on it also reach
    // onViewClicked, debounced like the others.
    view = Utils.findRequiredView(source, R.id.keyword_et, "field 'keywordEt' and method 'onViewClicked'");
    target.keywordEt = Utils.castView(view, R.id.keyword_et, "field 'keywordEt'", EditText.class);
    view2131297006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyword_clean_iv, "field 'keywordCleanIv' and method 'onViewClicked'");
    target.keywordCleanIv = Utils.castView(view, R.id.keyword_clean_iv, "field 'keywordCleanIv'", ImageView.class);
    view2131297005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service_iv, "field 'customerServiceIv' and method 'onViewClicked'");
    target.customerServiceIv = Utils.castView(view, R.id.customer_service_iv, "field 'customerServiceIv'", ImageView.class);
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.unReadTv = Utils.findRequiredViewAsType(source, R.id.un_read_tv, "field 'unReadTv'", TextView.class);
    // back_iv, hotel_map_iv and choose_date_group get listeners but no activity fields, so
    // unbind() only removes their listeners.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_map_iv, "method 'onViewClicked'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_date_group, "method 'onViewClicked'");
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelListActivity target = this.target;
    // Nulling target first makes any repeated unbind() fail here before it touches the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.checkInTv = null;
    target.checkOutTv = null;
    target.keywordEt = null;
    target.keywordCleanIv = null;
    target.customerServiceIv = null;
    target.unReadTv = null;

    // The listeners hold target, so they are detached before the view references are dropped;
    // otherwise the activity would stay reachable from the views.
    view2131297006.setOnClickListener(null);
    view2131297006 = null;
    view2131297005.setOnClickListener(null);
    view2131297005 = null;
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
  }
}
