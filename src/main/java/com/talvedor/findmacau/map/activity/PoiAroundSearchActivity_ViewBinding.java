/*
 * Connects a PoiAroundSearchActivity's map screen to its views: the title, the map, the location
 * button, the place-info card with its photo, names, rating, sales, address and distance, and the
 * route panel. The constructor finds each view by id under the source root and assigns it to the
 * matching activity field. It wires four views (location, place card, map back and navigate) to
 * one shared onViewClicked, which must branch on the clicked view's id. unbind clears every field
 * and listener, and a second call throws.
 */
package com.talvedor.findmacau.map.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.talvedor.findmacau.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class PoiAroundSearchActivity_ViewBinding implements Unbinder {
  private PoiAroundSearchActivity target;

  /**
   * This field and the next three keep the four clickable views so that unbind can remove their
   * listeners. The map back and navigate views have no activity field, so this is the only
   * reference to them.
   */
  private View viewMapBack;

  private View viewLocation;

  private View viewCommodityInfo;

  private View viewNaviTv;

  @UiThread
  public PoiAroundSearchActivity_ViewBinding(PoiAroundSearchActivity target) {
    // For an activity, the decor view is used as the search root, so any id inside its content
    // layout resolves.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoiAroundSearchActivity_ViewBinding(final PoiAroundSearchActivity target, View source) {
    this.target = target;

    View view;
    target.tvMapTitle = Utils.findRequiredViewAsType(source, R.id.map_title, "field 'tvMapTitle'", TextView.class);
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapview'", MapView.class);
    // The location view is both a field and a click source, so it is found once as a plain View.
    // It is then cast to ImageView for the field, and the same instance gets the listener. The
    // description string names both uses so a lookup or cast failure reports which binding broke.
    view = Utils.findRequiredView(source, R.id.location, "field 'locationView' and method 'onViewClicked'");
    target.locationView = Utils.castView(view, R.id.location, "field 'locationView'", ImageView.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.bottomInfo = Utils.findRequiredViewAsType(source, R.id.bottom_info, "field 'bottomInfo'", ConstraintLayout.class);
    // This follows the same find-then-cast pattern as the location view: commodityInfo is typed as
    // a ConstraintLayout, and clicks on the whole card go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.commodity_info, "field 'commodityInfo' and method 'onViewClicked'");
    target.commodityInfo = Utils.castView(view, R.id.commodity_info, "field 'commodityInfo'", ConstraintLayout.class);
    viewCommodityInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    target.cnNameTv = Utils.findRequiredViewAsType(source, R.id.cn_name_tv, "field 'cnNameTv'", TextView.class);
    target.enNameTv = Utils.findRequiredViewAsType(source, R.id.en_name_tv, "field 'enNameTv'", TextView.class);
    // No type is given, so starSoldRoot and mask stay plain Views, and any view class in the
    // layout is accepted.
    target.starSoldRoot = Utils.findRequiredView(source, R.id.star_sold_root, "field 'starSoldRoot'");
    target.starRatingBar = Utils.findRequiredViewAsType(source, R.id.star_rating_bar, "field 'starRatingBar'", MaterialRatingBar.class);
    target.soldCountTv = Utils.findRequiredViewAsType(source, R.id.sold_count_tv, "field 'soldCountTv'", TextView.class);
    target.soldCountGroup = Utils.findRequiredViewAsType(source, R.id.sold_count_group, "field 'soldCountGroup'", Group.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.soldOutIv = Utils.findRequiredViewAsType(source, R.id.sold_out_iv, "field 'soldOutIv'", ImageView.class);
    target.routeInfo = Utils.findRequiredViewAsType(source, R.id.route_info, "field 'routeInfo'", LinearLayout.class);
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.llDetailFlow = Utils.findRequiredViewAsType(source, R.id.ll_detail_flow, "field 'llDetailFlow'", LinearLayout.class);
    target.tvDetailFlow = Utils.findRequiredViewAsType(source, R.id.tv_detail_flow, "field 'tvDetailFlow'", TextView.class);
    target.tvDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tvDetailTime'", TextView.class);
    target.tvDetailDistance = Utils.findRequiredViewAsType(source, R.id.tv_detail_distance, "field 'tvDetailDistance'", TextView.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_details_see, "field 'btnDetail'", Button.class);
    // The map back and navigate views are bound only for clicks, and each passes its own View so
    // the shared handler can tell them apart.
    view = Utils.findRequiredView(source, R.id.map_back, "method 'onViewClicked'");
    viewMapBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_tv, "method 'onViewClicked'");
    viewNaviTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiAroundSearchActivity target = this.target;
    // The target is read into a local and this.target is nulled before the fields are cleared.
    // This way a repeated unbind always reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMapTitle = null;
    target.mapview = null;
    target.locationView = null;
    target.bottomInfo = null;
    target.commodityInfo = null;
    target.photoIv = null;
    target.cnNameTv = null;
    target.enNameTv = null;
    target.starSoldRoot = null;
    target.starRatingBar = null;
    target.soldCountTv = null;
    target.soldCountGroup = null;
    target.addressTv = null;
    target.distanceTv = null;
    target.mask = null;
    target.soldOutIv = null;
    target.routeInfo = null;
    target.tvDetailTitle = null;
    target.llDetailFlow = null;
    target.tvDetailFlow = null;
    target.tvDetailTime = null;
    target.tvDetailDistance = null;
    target.btnDetail = null;

    // Only the four views that got listeners are detached here. This removes their references to
    // the anonymous listeners that capture the activity.
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewCommodityInfo.setOnClickListener(null);
    viewCommodityInfo = null;
    viewMapBack.setOnClickListener(null);
    viewMapBack = null;
    viewNaviTv.setOnClickListener(null);
    viewNaviTv = null;
  }
}
