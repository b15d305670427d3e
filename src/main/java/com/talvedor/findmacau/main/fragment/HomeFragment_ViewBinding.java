/*
 * Binds the home fragment's layout views into its fields and wires three views to onViewClicked.
 * The constructor finds each required view by id, failing with the quoted field or method name if
 * the view is absent, and wraps its clicks in a DebouncingOnClickListener. The three view fields
 * keep the clickable views so that unbind can clear their listeners. unbind also nulls every bound
 * field and throws if it is called a second time.
 */
package com.talvedor.findmacau.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131297525;

  private View view2131297559;

  private View view2131297543;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.statusBg = Utils.findRequiredView(source, R.id.status_bg, "field 'statusBg'");
    target.floatSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar_group, "field 'floatSearchBar'", Group.class);
    // search_bg is both a field and a click target, so one lookup fills floatSearchBg and also
    // stores the view for unbind.
    view = Utils.findRequiredView(source, R.id.search_bg, "field 'floatSearchBg' and method 'onViewClicked'");
    target.floatSearchBg = view;
    view2131297543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    view = Utils.findRequiredView(source, R.id.search_root, "method 'onViewClicked'");
    view2131297559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_iv, "method 'onViewClicked'");
    view2131297525 = view;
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
    HomeFragment target = this.target;
    // target doubles as the bound flag: it is nulled here, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.statusBg = null;
    target.floatSearchBar = null;
    target.floatSearchBg = null;
    target.status = null;

    // Removing the listeners drops their references to the fragment, which each listener holds
    // through the final target it captures.
    view2131297543.setOnClickListener(null);
    view2131297543 = null;
    view2131297559.setOnClickListener(null);
    view2131297559 = null;
    view2131297525.setOnClickListener(null);
    view2131297525 = null;
  }
}
