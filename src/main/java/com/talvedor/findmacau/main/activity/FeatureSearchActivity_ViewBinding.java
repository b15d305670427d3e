/*
 * Binds the search activity's view fields to their layout ids and sends taps on the clear, cancel
 * and history-clear views to its onViewClicked handler. The constructor looks up every view and
 * sets the listeners. unbind reverses this by nulling the fields and removing the listeners, and
 * can run only once.
 */
package com.talvedor.findmacau.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.FlowLayout;

public class FeatureSearchActivity_ViewBinding implements Unbinder {
  private FeatureSearchActivity target;

  private View clearIvView;
  private View cancelTvView;
  private View historyClearIvView;

  @UiThread
  public FeatureSearchActivity_ViewBinding(FeatureSearchActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeatureSearchActivity_ViewBinding(final FeatureSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the layout lacks that id or it
    // has another type.
    target.inputBgLl = Utils.findRequiredViewAsType(source, R.id.input_bg_ll, "field 'inputBgLl'", LinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'searchEdit'", AutoCompleteTextView.class);
    // The clear icon is both a bound field and a click source, so its view is kept for removing
    // the listener later.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'clearIv' and method 'onViewClicked'");
    target.clearIv = Utils.castView(view, R.id.clear_iv, "field 'clearIv'", ImageView.class);
    clearIvView = view;
    // The debouncing listener ignores rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.historyRl = Utils.findRequiredViewAsType(source, R.id.history_rl, "field 'historyRl'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.fl_keyword, "field 'flowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_clear_iv, "method 'onViewClicked'");
    historyClearIvView = view;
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
    FeatureSearchActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputBgLl = null;
    target.searchEdit = null;
    target.clearIv = null;
    target.historyRl = null;
    target.refreshLayout = null;
    target.header = null;
    target.recyclerView = null;
    target.flowLayout = null;

    clearIvView.setOnClickListener(null);
    clearIvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    historyClearIvView.setOnClickListener(null);
    historyClearIvView = null;
  }
}
