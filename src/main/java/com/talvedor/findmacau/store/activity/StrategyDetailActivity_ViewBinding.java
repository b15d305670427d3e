/*
 * Binds StrategyDetailActivity's annotated fields to views found by id, and sends clicks on five
 * views to the activity's onViewClicked, which tells them apart by view id. Each lookup is a
 * required lookup, so a view missing from the layout fails at bind time and not later as a null
 * field. The clickable views are kept in fields so unbind can remove their listeners, and unbind
 * clears every field it set.
 */
package com.talvedor.findmacau.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class StrategyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null afterwards marks the bindings as cleared.
   */
  private StrategyDetailActivity target;

  /**
   * Keeps the like button so unbind can remove its click listener; the other view fields below do
   * the same for the back, review, share and review-count views.
   */
  private View view2131297041;

  private View view2131296388;

  private View view2131297455;

  private View view2131297586;

  private View view2131297463;

  @UiThread
  public StrategyDetailActivity_ViewBinding(StrategyDetailActivity target) {
    // With no source view given, views are searched in the activity's whole window through its
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrategyDetailActivity_ViewBinding(final StrategyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.reviewRlv = Utils.findRequiredViewAsType(source, R.id.review_rlv, "field 'reviewRlv'", RecyclerView.class);
    target.recommendRlv = Utils.findRequiredViewAsType(source, R.id.recommend_rlv, "field 'recommendRlv'", DiscreteScrollView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.bottomReviewRoot = Utils.findRequiredViewAsType(source, R.id.bottom_review_root, "field 'bottomReviewRoot'", LinearLayout.class);
    // like_sb is both a bound field and a click target, so it is found once, cast to
    // FMShineImageView for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.like_sb, "field 'likeSb' and method 'onViewClicked'");
    target.likeSb = Utils.castView(view, R.id.like_sb, "field 'likeSb'", FMShineImageView.class);
    view2131297041 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after another
    // one, so fast double taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeCountTv'", TextView.class);
    target.reviewCountTv = Utils.findRequiredViewAsType(source, R.id.review_count_tv, "field 'reviewCountTv'", TextView.class);
    // The back button has no field on the activity; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.review, "method 'onViewClicked'");
    view2131297455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onViewClicked'");
    view2131297586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.review_ll, "method 'onViewClicked'");
    view2131297463 = view;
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
    StrategyDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so they do not keep the old view tree reachable.
    target.titleTv = null;
    target.nameTv = null;
    target.photoIv = null;
    target.descTv = null;
    target.reviewRlv = null;
    target.recommendRlv = null;
    target.scrollView = null;
    target.bottomReviewRoot = null;
    target.likeSb = null;
    target.likeCountTv = null;
    target.reviewCountTv = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener.
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131297455.setOnClickListener(null);
    view2131297455 = null;
    view2131297586.setOnClickListener(null);
    view2131297586 = null;
    view2131297463.setOnClickListener(null);
    view2131297463 = null;
  }
}
