/*
 * Binds LocalActivity's views by id from a root view into the activity's fields, and sends clicks
 * on three views to its onViewClicked method; unbind later undoes all of it. The constructor must
 * run after the layout is set, because every lookup is required and fails when an id is missing or
 * has the wrong type. The fields view7f090512, view7f090083 and view7f090359 keep the clickable
 * views so that unbind can remove their listeners after it clears the activity's fields.
 */
package com.talvedor.findmacau.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.dropdownmenu.DropdownMenu;
import com.talvedor.findmacau.widget.viewpagegridview.NestViewPager;
import com.talvedor.findmacau.widget.viewpagegridview.SmoothTransIndicator;

public class LocalActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and that null is how a second unbind call is detected.
   */
  private LocalActivity target;

  private View view7f090512;

  private View view7f090083;

  private View view7f090359;

  @UiThread
  public LocalActivity_ViewBinding(LocalActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalActivity_ViewBinding(final LocalActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // One lookup serves both the searchIv field and its click handler, so the view is fetched
    // untyped first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    view7f090512 = view;
    // The debouncing listener drops clicks repeated in quick succession before it forwards to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NestViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SmoothTransIndicator.class);
    target.shopCategoriesDropdownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown_menu1, "field 'shopCategoriesDropdownMenu'", DropdownMenu.class);
    target.regionsDropdownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown_menu2, "field 'regionsDropdownMenu'", DropdownMenu.class);
    target.sortTypesDropdownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown_menu3, "field 'sortTypesDropdownMenu'", DropdownMenu.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // back and map are bound only for clicks and get no activity field. All three clickable views
    // reach the same onViewClicked, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map, "method 'onViewClicked'");
    view7f090359 = view;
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
    LocalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of running again.
    this.target = null;

    target.titleTv = null;
    target.searchIv = null;
    target.appBarLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.indicator = null;
    target.shopCategoriesDropdownMenu = null;
    target.regionsDropdownMenu = null;
    target.sortTypesDropdownMenu = null;
    target.smartRefreshLayout = null;
    target.recyclerview = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so these
    // views no longer hold it.
    view7f090512.setOnClickListener(null);
    view7f090512 = null;
    view7f090083.setOnClickListener(null);
    view7f090083 = null;
    view7f090359.setOnClickListener(null);
    view7f090359 = null;
  }
}
