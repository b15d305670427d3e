/*
 * Binds a MapSearchFragment's views to its fields and sends clicks on the clear icon and the
 * cancel text to the fragment's one onViewClicked handler, which tells them apart by the clicked
 * view. The constructor looks up every view in the source layout and fails if one is missing. It
 * keeps the two clickable views so that unbind can drop their listeners. unbind may run only once
 * after construction, and a second call throws.
 */
package com.talvedor.findmacau.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;

public class MapSearchFragment_ViewBinding implements Unbinder {
  private MapSearchFragment target;

  private View view2131296552;

  private View view2131296503;

  @UiThread
  public MapSearchFragment_ViewBinding(final MapSearchFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a description of the field or method it serves, so a missing id reports
    // which binding failed.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.searchBar = Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar'");
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'clearIv' and method 'onViewClicked'");
    // The clear icon is both a field and a click source, so one lookup feeds the cast field and
    // the listener.
    target.clearIv = Utils.castView(view, R.id.clear_iv, "field 'clearIv'", ImageView.class);
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchRlv = Utils.findRequiredViewAsType(source, R.id.search_rlv, "field 'searchRlv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    view2131296503 = view;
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
    MapSearchFragment target = this.target;
    // target is cleared right after this check, so this check is what turns a repeated unbind into
    // an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.searchBar = null;
    target.searchEt = null;
    target.clearIv = null;
    target.searchRlv = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
  }
}
