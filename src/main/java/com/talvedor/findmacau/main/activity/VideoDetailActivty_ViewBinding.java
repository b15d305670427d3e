/*
 * Wires the views of VideoDetailActivty's layout into the activity's fields and routes taps on
 * five views to its onClick method, then undoes all of it in unbind. The two-argument constructor
 * looks up each view by id inside the given root and casts it to the field's type. The
 * one-argument form uses the window's decor view as that root. Each clickable view is also kept in
 * a private field so unbind can detach its listener later. unbind is meant to run once per
 * binding, after construction, and clears the activity's view fields and the listeners together.
 */
package com.talvedor.findmacau.main.activity;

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

import cn.jzvd.JZVideoPlayerStandard;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;

public class VideoDetailActivty_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private VideoDetailActivty target;

  /**
   * These views carry click listeners and are kept only so unbind can remove those listeners.
   * Three of them (review, review_ll, share_iv) have no matching field in the activity.
   */
  private View getIvClickView;
  private View likeSbClickView;
  private View reviewClickView;
  private View reviewLlClickView;
  private View shareIvClickView;

  @UiThread
  public VideoDetailActivty_ViewBinding(VideoDetailActivty target) {
    // Searches the whole window's view tree, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivty_ViewBinding(final VideoDetailActivty target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field if there is
    // one, and then given its listener.
    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoPlayer'", JZVideoPlayerStandard.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.playCountTv = Utils.findRequiredViewAsType(source, R.id.play_count_tv, "field 'playCountTv'", TextView.class);
    target.recommendVideoRlv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recommendVideoRlv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.reviewRoot = Utils.findRequiredViewAsType(source, R.id.review_root, "field 'reviewRoot'", LinearLayout.class);
    target.reviewHeader = Utils.findRequiredViewAsType(source, R.id.review_header, "field 'reviewHeader'", LinearLayout.class);
    target.nullReviewTv = Utils.findRequiredViewAsType(source, R.id.null_review_tv, "field 'nullReviewTv'", TextView.class);
    target.totalRatingRoot = Utils.findRequiredViewAsType(source, R.id.total_rating_root, "field 'totalRatingRoot'", LinearLayout.class);
    // Looked up without a cast, so any view type at this id is accepted.
    target.totalRatingDivide = Utils.findRequiredView(source, R.id.total_rating_divide, "field 'totalRatingDivide'");
    target.reviewHeaderCount = Utils.findRequiredViewAsType(source, R.id.review_header_count, "field 'reviewHeaderCount'", TextView.class);
    target.averageGradeTv = Utils.findRequiredViewAsType(source, R.id.average_grade_tv, "field 'averageGradeTv'", TextView.class);
    target.averageRatingbar = Utils.findRequiredViewAsType(source, R.id.average_ratingbar, "field 'averageRatingbar'", RatingBar.class);
    target.reviewRlv = Utils.findRequiredViewAsType(source, R.id.review_rlv, "field 'reviewRlv'", RecyclerView.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.get_iv, "field 'getIv' and method 'onClick'");
    target.getIv = Utils.castView(view, R.id.get_iv, "field 'getIv'", ImageView.class);
    getIvClickView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap reaches onClick once. Every handler passes the tapped view so onClick can tell the five
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.bottomReviewRoot = Utils.findRequiredViewAsType(source, R.id.bottom_review_root, "field 'bottomReviewRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.like_sb, "field 'likeSb' and method 'onClick'");
    target.likeSb = Utils.castView(view, R.id.like_sb, "field 'likeSb'", FMShineImageView.class);
    likeSbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeCountTv'", TextView.class);
    target.reviewCountTv = Utils.findRequiredViewAsType(source, R.id.review_count_tv, "field 'reviewCountTv'", TextView.class);
    // No field is assigned for this view; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.review, "method 'onClick'");
    reviewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.review_ll, "method 'onClick'");
    reviewLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onClick'");
    shareIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivty target = this.target;
    // A repeated call fails here instead of nulling fields and listeners a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before any field is touched.
    this.target = null;

    // Drops the activity's references to the bound views, so any later use of these fields fails
    // fast instead of acting on a stale view.
    target.videoPlayer = null;
    target.titleTv = null;
    target.playCountTv = null;
    target.recommendVideoRlv = null;
    target.refreshLayout = null;
    target.scrollview = null;
    target.reviewRoot = null;
    target.reviewHeader = null;
    target.nullReviewTv = null;
    target.totalRatingRoot = null;
    target.totalRatingDivide = null;
    target.reviewHeaderCount = null;
    target.averageGradeTv = null;
    target.averageRatingbar = null;
    target.reviewRlv = null;
    target.getIv = null;
    target.bottomReviewRoot = null;
    target.likeSb = null;
    target.likeCountTv = null;
    target.reviewCountTv = null;

    // Listeners are removed too, because each anonymous listener reaches the activity through
    // target.
    getIvClickView.setOnClickListener(null);
    getIvClickView = null;
    likeSbClickView.setOnClickListener(null);
    likeSbClickView = null;
    reviewClickView.setOnClickListener(null);
    reviewClickView = null;
    reviewLlClickView.setOnClickListener(null);
    reviewLlClickView = null;
    shareIvClickView.setOnClickListener(null);
    shareIvClickView = null;
  }
}
