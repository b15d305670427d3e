/*
 * Connects TravelRouteDetailActivity to its layout. It looks up each required view by id and
 * stores it in the activity's fields. It also routes the clicks of five views to the activity's
 * onViewClicked through debounced listeners. unbind undoes both: it clears the activity's view
 * fields and removes every listener, and it refuses to run a second time.
 */
package com.talvedor.findmacau.travelroute.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.h5.utils.NestedX5WebView;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;

/**
 * Binds the views and click handlers of TravelRouteDetailActivity and releases them again in
 * unbind; each instance binds one target once.
 */
public class TravelRouteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks bindings that have already been
   * cleared.
   */
  private TravelRouteDetailActivity target;
  /**
   * Click-target views are kept here so unbind can remove their listeners, including views that
   * get no field on the activity.
   */
  private View viewLikeSb;
  private View viewBackIv;
  private View viewShareIv;
  private View viewReviewLl;
  private View viewReview;

  @UiThread
  public TravelRouteDetailActivity_ViewBinding(TravelRouteDetailActivity target) {
    // The decor view serves as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelRouteDetailActivity_ViewBinding(final TravelRouteDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, and the description string names
    // the field in the message. A layout change that drops or retypes one of these views therefore
    // fails at bind time, not later.
    target.loadIv = Utils.findRequiredViewAsType(source, R.id.load_iv, "field 'loadIv'", ImageView.class);
    // status is stored as a plain View, with no cast.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.nestedX5WebView = Utils.findRequiredViewAsType(source, R.id.x5webView, "field 'nestedX5WebView'", NestedX5WebView.class);
    target.reviewRoot = Utils.findRequiredViewAsType(source, R.id.review_root, "field 'reviewRoot'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
    target.nullReviewTv = Utils.findRequiredViewAsType(source, R.id.null_review_tv, "field 'nullReviewTv'", TextView.class);
    target.reviewHeader = Utils.findRequiredViewAsType(source, R.id.review_header, "field 'reviewHeader'", LinearLayout.class);
    target.reviewHeaderCount = Utils.findRequiredViewAsType(source, R.id.review_header_count, "field 'reviewHeaderCount'", TextView.class);
    target.reviewRlv = Utils.findRequiredViewAsType(source, R.id.review_rlv, "field 'reviewRlv'", RecyclerView.class);
    target.averageGradeTv = Utils.findRequiredViewAsType(source, R.id.average_grade_tv, "field 'averageGradeTv'", TextView.class);
    target.averageRatingbar = Utils.findRequiredViewAsType(source, R.id.average_ratingbar, "field 'averageRatingbar'", RatingBar.class);
    target.reviewCountTv = Utils.findRequiredViewAsType(source, R.id.review_count_tv, "field 'reviewCountTv'", TextView.class);
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeCountTv'", TextView.class);
    // like_sb is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.like_sb, "field 'likeSb' and method 'onViewClicked'");
    target.likeSb = Utils.castView(view, R.id.like_sb, "field 'likeSb'", FMShineImageView.class);
    viewLikeSb = view;
    // Debounced, so rapid repeat taps are dropped and onViewClicked is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked with the tapped view, so the activity
        // must tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // These views only get a click handler; the private reference lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onViewClicked'");
    viewShareIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.review_ll, "method 'onViewClicked'");
    viewReviewLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.review, "method 'onViewClicked'");
    viewReview = view;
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
    // target is read into a local first, so this field can be nulled before the cleanup runs.
    TravelRouteDetailActivity target = this.target;
    // A second unbind fails with this exception rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to views. Any of its code that touches these
    // fields after unbind sees null.
    target.loadIv = null;
    target.status = null;
    target.nestedScrollView = null;
    target.nestedX5WebView = null;
    target.reviewRoot = null;
    target.refreshLayout = null;
    target.header = null;
    target.nullReviewTv = null;
    target.reviewHeader = null;
    target.reviewHeaderCount = null;
    target.reviewRlv = null;
    target.averageGradeTv = null;
    target.averageRatingbar = null;
    target.reviewCountTv = null;
    target.likeCountTv = null;
    target.likeSb = null;
    target.titleTv = null;

    // Removing the listeners breaks the path from the views back to the activity through the
    // listener closures.
    viewLikeSb.setOnClickListener(null);
    viewLikeSb = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewShareIv.setOnClickListener(null);
    viewShareIv = null;
    viewReviewLl.setOnClickListener(null);
    viewReviewLl = null;
    viewReview.setOnClickListener(null);
    viewReview = null;
  }
}
