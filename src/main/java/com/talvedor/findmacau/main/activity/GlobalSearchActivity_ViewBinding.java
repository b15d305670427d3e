/*
 * Links GlobalSearchActivity's annotated fields and its onViewClicked handler to views found by id
 * under a root view, and undoes all of it in unbind. The clear and cancel views both send clicks
 * to onViewClicked through a debouncing listener. Both views are kept in fields so unbind can
 * remove their listeners.
 */
package com.talvedor.findmacau.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ms.banner.Banner;
import com.talvedor.findmacau.R;

public class GlobalSearchActivity_ViewBinding implements Unbinder {
  private GlobalSearchActivity target;

  private View clearIvView;
  private View cancelTvView;

  @UiThread
  public GlobalSearchActivity_ViewBinding(GlobalSearchActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GlobalSearchActivity_ViewBinding(final GlobalSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the text names the
    // field in that error.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // clear_iv is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'clearIv' and method 'onViewClicked'");
    target.clearIv = Utils.castView(view, R.id.clear_iv, "field 'clearIv'", ImageView.class);
    clearIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'flexboxLayout'", FlexboxLayout.class);
    target.topSearchTipGroup = Utils.findRequiredViewAsType(source, R.id.top_search_tip_group, "field 'topSearchTipGroup'", Group.class);
    target.historyRlv = Utils.findRequiredViewAsType(source, R.id.history_rlv, "field 'historyRlv'", RecyclerView.class);
    target.keywordRlv = Utils.findRequiredViewAsType(source, R.id.keyword_rlv, "field 'keywordRlv'", RecyclerView.class);
    target.detailRlv = Utils.findRequiredViewAsType(source, R.id.detail_rlv, "field 'detailRlv'", RecyclerView.class);
    // cancel_tv has no field, only a click binding.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelTvView = view;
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
    GlobalSearchActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.clearIv = null;
    target.iconIv = null;
    target.titleTv = null;
    target.banner = null;
    target.flexboxLayout = null;
    target.topSearchTipGroup = null;
    target.historyRlv = null;
    target.keywordRlv = null;
    target.detailRlv = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity.
    clearIvView.setOnClickListener(null);
    clearIvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
