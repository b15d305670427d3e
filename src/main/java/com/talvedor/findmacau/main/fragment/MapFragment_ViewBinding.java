/*
 * Connects a MapFragment to the views of its inflated layout. The constructor looks up each view
 * by id, casts it to the field's type and stores it on the target, and gives five views click
 * listeners that all forward to target.onViewClicked. unbind reverses this: it clears every view
 * field and detaches those listeners, so the fragment holds no views once its layout is gone. The
 * constructor must run before unbind, and unbind may run only once per binding.
 */
package com.talvedor.findmacau.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.MapScaleView;
import com.talvedor.findmacau.widget.RadarView;
import com.talvedor.findmacau.widget.viewpagegridview.SmoothTransIndicator;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  private MapFragment target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; route_iv has no field
   * on the target, so this is its only reference.
   */
  private View searchTipTvView;
  private View searchBarView;
  private View locationIvView;
  private View refreshIvView;
  private View routeIvView;

  /**
   * Runs on the main thread. Every lookup is required: a missing id or a view of the wrong type
   * throws, and the quoted description names the field or method in that error.
   */
  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapview'", MapView.class);
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radarview, "field 'radarView'", RadarView.class);
    // Reused for each clickable view. Each one is first looked up untyped, so the same instance
    // can be cast for the field and also kept for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.search_tip_tv, "field 'searchTipTv' and method 'onViewClicked'");
    target.searchTipTv = Utils.castView(view, R.id.search_tip_tv, "field 'searchTipTv'", TextView.class);
    searchTipTvView = view;
    // DebouncingOnClickListener ignores taps that follow one another before its reset runs on the
    // main thread, so a burst of taps gives one onViewClicked. The clicked view is passed on so
    // the target can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar' and method 'onViewClicked'");
    target.searchBar = view;
    searchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchTip = Utils.findRequiredViewAsType(source, R.id.search_tip, "field 'searchTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location, "field 'locationView' and method 'onViewClicked'");
    target.locationView = Utils.castView(view, R.id.location, "field 'locationView'", ImageView.class);
    locationIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.plottingScale = Utils.findRequiredViewAsType(source, R.id.plotting_scale, "field 'plottingScale'", MapScaleView.class);
    target.mapBottomRoot = Utils.findRequiredViewAsType(source, R.id.flow_map_bottom_root, "field 'mapBottomRoot'", RelativeLayout.class);
    target.bottomIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'bottomIv'", ImageView.class);
    target.bottomTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'bottomTitleTv'", TextView.class);
    target.bottomContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'bottomContentTv'", TextView.class);
    target.bottomNaviTv = Utils.findRequiredViewAsType(source, R.id.navi_tv, "field 'bottomNaviTv'", TextView.class);
    target.bottomDistanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'bottomDistanceTv'", TextView.class);
    target.shakeTipIv = Utils.findRequiredViewAsType(source, R.id.shake_tip_iv, "field 'shakeTipIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.refresh_iv, "field 'refreshIv' and method 'onViewClicked'");
    target.refreshIv = Utils.castView(view, R.id.refresh_iv, "field 'refreshIv'", ImageView.class);
    refreshIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SmoothTransIndicator.class);
    target.verticalRecommendGroup = Utils.findRequiredViewAsType(source, R.id.vertical_recommend_group, "field 'verticalRecommendGroup'", Group.class);
    target.verticalRecommendRlv = Utils.findRequiredViewAsType(source, R.id.vertical_recommend_rlv, "field 'verticalRecommendRlv'", RecyclerView.class);
    target.horizontalRecommendRoot = Utils.findRequiredViewAsType(source, R.id.horizontal_recommend_root, "field 'horizontalRecommendRoot'", CoordinatorLayout.class);
    target.horizontalRecommendRlc = Utils.findRequiredViewAsType(source, R.id.horizontal_recommend_rlc, "field 'horizontalRecommendRlc'", RecyclerView.class);
    // route_iv is bound only for its click; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.route_iv, "method 'onViewClicked'");
    routeIvView = view;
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
    MapFragment target = this.target;
    // Guards against a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later call throws even if this
    // one fails partway.
    this.target = null;

    target.root = null;
    target.mapview = null;
    target.radarView = null;
    target.searchTipTv = null;
    target.searchBar = null;
    target.searchTip = null;
    target.locationView = null;
    target.plottingScale = null;
    target.mapBottomRoot = null;
    target.bottomIv = null;
    target.bottomTitleTv = null;
    target.bottomContentTv = null;
    target.bottomNaviTv = null;
    target.bottomDistanceTv = null;
    target.shakeTipIv = null;
    target.refreshIv = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.indicator = null;
    target.verticalRecommendGroup = null;
    target.verticalRecommendRlv = null;
    target.horizontalRecommendRoot = null;
    target.horizontalRecommendRlc = null;

    // The anonymous listeners capture target, so removing them stops the views from holding on to
    // the fragment.
    searchTipTvView.setOnClickListener(null);
    searchTipTvView = null;
    searchBarView.setOnClickListener(null);
    searchBarView = null;
    locationIvView.setOnClickListener(null);
    locationIvView = null;
    refreshIvView.setOnClickListener(null);
    refreshIvView = null;
    routeIvView.setOnClickListener(null);
    routeIvView = null;
  }
}
