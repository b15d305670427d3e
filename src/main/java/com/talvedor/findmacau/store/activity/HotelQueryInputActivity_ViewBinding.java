/*
 * Connects the activity's view fields and click handler to the inflated layout. The one-argument
 * constructor uses the window's decor view as the root for every lookup. Each required view is
 * found by id and cast to its field's type, and the clean icon, cancel text and clear-history icon
 * all route clicks to onViewClicked through debouncing listeners. unbind reverses this once by
 * nulling the activity's view fields and detaching the three listeners; a second call throws.
 */
package com.talvedor.findmacau.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.FlowLayout;

public class HotelQueryInputActivity_ViewBinding implements Unbinder {
  private HotelQueryInputActivity target;

  /**
   * These three views are kept so unbind can detach their click listeners; of them, only the clean
   * icon also has a field on the activity.
   */
  private View keywordCleanIvView;
  private View cancelTvView;
  private View clearIvView;

  @UiThread
  public HotelQueryInputActivity_ViewBinding(HotelQueryInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelQueryInputActivity_ViewBinding(final HotelQueryInputActivity target, View source) {
    this.target = target;

    View view;
    target.keywordEt = Utils.findRequiredViewAsType(source, R.id.keyword_et, "field 'keywordEt'", EditText.class);
    // The clean icon is looked up once and serves as both the activity's field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.keyword_clean_iv, "field 'keywordCleanIv' and method 'onViewClicked'");
    target.keywordCleanIv = Utils.castView(view, R.id.keyword_clean_iv, "field 'keywordCleanIv'", ImageView.class);
    keywordCleanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.hotelQueryRlv = Utils.findRequiredViewAsType(source, R.id.hotel_query_rlv, "field 'hotelQueryRlv'", RecyclerView.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.historyGorup = Utils.findRequiredViewAsType(source, R.id.history_gorup, "field 'historyGorup'", Group.class);
    target.historyFl = Utils.findRequiredViewAsType(source, R.id.history_fl, "field 'historyFl'", FlowLayout.class);
    target.locationFl = Utils.findRequiredViewAsType(source, R.id.location_fl, "field 'locationFl'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "method 'onViewClicked'");
    clearIvView = view;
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
    HotelQueryInputActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the teardown on
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keywordEt = null;
    target.keywordCleanIv = null;
    target.refreshLayout = null;
    target.hotelQueryRlv = null;
    target.status = null;
    target.historyGorup = null;
    target.historyFl = null;
    target.locationFl = null;

    keywordCleanIvView.setOnClickListener(null);
    keywordCleanIvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    clearIvView.setOnClickListener(null);
    clearIvView = null;
  }
}
