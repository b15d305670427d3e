/*
 * Connects a SceneARGameMapActivity's layout views to its fields and sends clicks from six views
 * to its single onViewClicked method. The constructor finds each required view by id under the
 * source view and assigns it, cast where needed, to a field on the activity. It also keeps its own
 * references to the clickable views. unbind later nulls the activity's fields, removes the click
 * listeners and drops those references. The expected order is one constructor call, then one
 * unbind; a second unbind throws.
 */
package com.talvedor.findmacau.map.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.talvedor.findmacau.R;

public class SceneARGameMapActivity_ViewBinding implements Unbinder {
  private SceneARGameMapActivity target;
  /**
   * These six references let unbind remove listeners from views that have no field on the
   * activity, such as back_iv.
   */
  private View viewCurrentLocationIv;
  private View viewBackIv;
  private View viewAwardIv;
  private View viewTaskSpecificationIv;
  private View viewAreaLocationIv;
  private View viewLearnMoreIv;

  @UiThread
  public SceneARGameMapActivity_ViewBinding(SceneARGameMapActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneARGameMapActivity_ViewBinding(SceneARGameMapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view is not an
    // ImageView; the quoted text names the field in that error.
    target.topTitleIv = Utils.findRequiredViewAsType(source, R.id.top_title_iv, "field 'topTitleIv'", ImageView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.keyNumTv = Utils.findRequiredViewAsType(source, R.id.key_num_tv, "field 'keyNumTv'", TextView.class);
    // awardTip is stored as a plain View, so no cast is checked.
    target.awardTip = Utils.findRequiredView(source, R.id.award_tip, "field 'awardTip'");
    View view;
    // current_location_iv is both a field and a click source, so it is looked up once, then cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.current_location_iv, "field 'locationView' and method 'onViewClicked'");
    target.locationView = Utils.castView(view, R.id.current_location_iv, "field 'locationView'", ImageView.class);
    viewCurrentLocationIv = view;
    // All six listeners call the same onViewClicked, which must tell the source apart by the view
    // passed in p0; the debouncing base class filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomInfoCl = Utils.findRequiredViewAsType(source, R.id.bottom_info_cl, "field 'bottomInfoCl'", ConstraintLayout.class);
    target.bottomPicIv = Utils.findRequiredViewAsType(source, R.id.bottom_pic_iv, "field 'bottomPicIv'", ImageView.class);
    target.bottomTitleTv = Utils.findRequiredViewAsType(source, R.id.bottom_title_tv, "field 'bottomTitleTv'", TextView.class);
    target.bottomShortIntroduceTv = Utils.findRequiredViewAsType(source, R.id.bottom_short_introduce_tv, "field 'bottomShortIntroduceTv'", TextView.class);
    target.bottomAddressTv = Utils.findRequiredViewAsType(source, R.id.bottom_address_tv, "field 'bottomAddressTv'", TextView.class);
    // back_iv is bound only for clicks, so it gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.award_iv, "method 'onViewClicked'");
    viewAwardIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_specification_iv, "method 'onViewClicked'");
    viewTaskSpecificationIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_location_iv, "method 'onViewClicked'");
    viewAreaLocationIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.learn_more_iv, "method 'onViewClicked'");
    viewLearnMoreIv = view;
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
    SceneARGameMapActivity target = this.target;
    // The guard makes the first unbind the only one that can succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before anything else, so any later call hits the guard above.
    this.target = null;

    target.topTitleIv = null;
    target.mapView = null;
    target.keyNumTv = null;
    target.awardTip = null;
    target.locationView = null;
    target.bottomInfoCl = null;
    target.bottomPicIv = null;
    target.bottomTitleTv = null;
    target.bottomShortIntroduceTv = null;
    target.bottomAddressTv = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // activity.
    viewCurrentLocationIv.setOnClickListener(null);
    viewCurrentLocationIv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewAwardIv.setOnClickListener(null);
    viewAwardIv = null;
    viewTaskSpecificationIv.setOnClickListener(null);
    viewTaskSpecificationIv = null;
    viewAreaLocationIv.setOnClickListener(null);
    viewAreaLocationIv = null;
    viewLearnMoreIv.setOnClickListener(null);
    viewLearnMoreIv = null;
  }
}
