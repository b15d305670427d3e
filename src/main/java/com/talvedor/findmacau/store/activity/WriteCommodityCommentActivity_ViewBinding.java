/*
 * Binds the comment-writing screen's views to fields of the target activity and sends clicks on
 * four of them to the activity's single onViewClicked handler. Construction looks up each view by
 * id under a source view and casts it to its field's type; a missing or mistyped view makes the
 * lookup fail at once. The four clickable views are kept in private fields so unbind can detach
 * their listeners. unbind may run once; afterwards the activity's bound fields are null and must
 * not be used.
 */
package com.talvedor.findmacau.store.activity;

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

import com.talvedor.findmacau.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class WriteCommodityCommentActivity_ViewBinding implements Unbinder {

  /**
   * Held until unbind; null marks that bindings were already cleared, which unbind checks.
   */
  private WriteCommodityCommentActivity target;
  /**
   * These four fields exist only so unbind can remove click listeners; of these views, only the
   * anonymity view is also exposed to the activity as a field.
   */
  private View anonymityTvView;
  private View backIvView;
  private View publishTvView;
  private View commodityInfoRootView;

  @UiThread
  public WriteCommodityCommentActivity_ViewBinding(WriteCommodityCommentActivity target) {
    // Searches the whole window's decor view, so the activity's content layout must already be
    // set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteCommodityCommentActivity_ViewBinding(final WriteCommodityCommentActivity target,
      View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is absent or the view
    // is not the requested type.
    target.commodityPhotoIv = Utils
        .findRequiredViewAsType(source, R.id.commodity_photo_iv, "field 'commodityPhotoIv'",
            ImageView.class);
    target.commodityTitleTv = Utils
        .findRequiredViewAsType(source, R.id.commodity_title_tv, "field 'commodityTitleTv'",
            TextView.class);
    target.optionsDescTv = Utils
        .findRequiredViewAsType(source, R.id.options_desc_tv, "field 'optionsDescTv'",
            TextView.class);
    target.satisfactionRb = Utils
        .findRequiredViewAsType(source, R.id.satisfaction_rb, "field 'satisfactionRb'",
            MaterialRatingBar.class);
    target.satisfactionTv = Utils
        .findRequiredViewAsType(source, R.id.satisfaction_tv, "field 'satisfactionTv'",
            TextView.class);
    target.hotelRbGroup = Utils
        .findRequiredViewAsType(source, R.id.hotel_rb_group, "field 'hotelRbGroup'", Group.class);
    target.sanitationRb = Utils
        .findRequiredViewAsType(source, R.id.sanitation_rb, "field 'sanitationRb'",
            MaterialRatingBar.class);
    target.sanitationTv = Utils
        .findRequiredViewAsType(source, R.id.sanitation_tv, "field 'sanitationTv'",
            TextView.class);
    target.environmentRb = Utils
        .findRequiredViewAsType(source, R.id.environment_rb, "field 'environmentRb'",
            MaterialRatingBar.class);
    target.environmentTv = Utils
        .findRequiredViewAsType(source, R.id.environment_tv, "field 'environmentTv'",
            TextView.class);
    target.serviceRb = Utils
        .findRequiredViewAsType(source, R.id.service_rb, "field 'serviceRb'",
            MaterialRatingBar.class);
    target.serviceTv = Utils
        .findRequiredViewAsType(source, R.id.service_tv, "field 'serviceTv'", TextView.class);
    target.facilityRb = Utils
        .findRequiredViewAsType(source, R.id.facility_rb, "field 'facilityRb'",
            MaterialRatingBar.class);
    target.facilityTv = Utils
        .findRequiredViewAsType(source, R.id.facility_tv, "field 'facilityTv'", TextView.class);
    target.commentEt = Utils
        .findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
    target.recyclerview = Utils
        .findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'",
            RecyclerView.class);
    View view;
    // The view both fills a field and takes a click, so it is found untyped once, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.anonymity_tv, "field 'anonymityTv' and method 'onViewClicked'");
    target.anonymityTv = Utils.castView(view, R.id.anonymity_tv, "field 'anonymityTv'", TextView.class);
    anonymityTvView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share this handler, so the activity must tell them apart by the view
        // passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // Back, publish and the product info area get click handlers only; the activity has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_tv, "method 'onViewClicked'");
    publishTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commodity_info_root, "method 'onViewClicked'");
    commodityInfoRootView = view;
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
    // Taking a local copy lets this.target be nulled first, so a second call throws instead of
    // clearing twice.
    WriteCommodityCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityPhotoIv = null;
    target.commodityTitleTv = null;
    target.optionsDescTv = null;
    target.satisfactionRb = null;
    target.satisfactionTv = null;
    target.hotelRbGroup = null;
    target.sanitationRb = null;
    target.sanitationTv = null;
    target.environmentRb = null;
    target.environmentTv = null;
    target.serviceRb = null;
    target.serviceTv = null;
    target.facilityRb = null;
    target.facilityTv = null;
    target.commentEt = null;
    target.recyclerview = null;
    target.anonymityTv = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable.
    anonymityTvView.setOnClickListener(null);
    anonymityTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    publishTvView.setOnClickListener(null);
    publishTvView = null;
    commodityInfoRootView.setOnClickListener(null);
    commodityInfoRootView = null;
  }
}
