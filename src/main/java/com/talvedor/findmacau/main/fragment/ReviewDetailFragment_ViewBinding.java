/*
 * Binds ReviewDetailFragment's annotated fields to views in its layout and routes clicks on the
 * bottom like button, the reply entry and the share icon to onViewClicked. The constructor assigns
 * every field and listener, and unbind clears them so the fragment no longer holds the views. Each
 * listener is a DebouncingOnClickListener, so rapid repeat taps are dropped.
 */
package com.talvedor.findmacau.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;

public class ReviewDetailFragment_ViewBinding implements Unbinder {
  private ReviewDetailFragment target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View likeSbView;

  private View reviewView;

  private View shareIvView;

  @UiThread
  public ReviewDetailFragment_ViewBinding(final ReviewDetailFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.replyRlv = Utils.findRequiredViewAsType(source, R.id.reply_rlv, "field 'replyRlv'", RecyclerView.class);
    target.bottomReviewRoot = Utils.findRequiredViewAsType(source, R.id.bottom_review_root, "field 'bottomReviewRoot'", LinearLayout.class);
    target.reviewLl = Utils.findRequiredViewAsType(source, R.id.review_ll, "field 'reviewLl'", LinearLayout.class);
    // like_sb is both a field and a click target, so it is found once, cast to FMShineImageView
    // for the field, and given a listener.
    view = Utils.findRequiredView(source, R.id.like_sb, "field 'bottomLikeSb' and method 'onViewClicked'");
    target.bottomLikeSb = Utils.castView(view, R.id.like_sb, "field 'bottomLikeSb'", FMShineImageView.class);
    likeSbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Required lookups throw if the id is missing from the layout, so layout changes must keep
    // these ids.
    target.bottomLikeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'bottomLikeCountTv'", TextView.class);
    target.bottomReviewCountTv = Utils.findRequiredViewAsType(source, R.id.review_count_tv, "field 'bottomReviewCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.review, "method 'onViewClicked'");
    reviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onViewClicked'");
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewDetailFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.replyRlv = null;
    target.bottomReviewRoot = null;
    target.reviewLl = null;
    target.bottomLikeSb = null;
    target.bottomLikeCountTv = null;
    target.bottomReviewCountTv = null;

    // Removes listeners before dropping the references, so later clicks no longer reach the
    // fragment.
    likeSbView.setOnClickListener(null);
    likeSbView = null;
    reviewView.setOnClickListener(null);
    reviewView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
  }
}
