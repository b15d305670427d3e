/*
 * Connects the views of a fragment layout to fields on X5WebViewWithReviewFragment and sends
 * clicks on eight views to its onViewClicked method. The constructor finds each view by id inside
 * the source view, casts it to the declared type and assigns it to the target's field. For each
 * clickable view it also keeps a private reference and attaches a debouncing listener. unbind
 * undoes all of this: it nulls the target's fields, removes every listener and drops the kept
 * references, and it can succeed only once per binding object.
 */
package com.talvedor.findmacau.h5.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.h5.utils.NestedX5WebView;
import com.talvedor.findmacau.widget.TipLinearLayout;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;

public class X5WebViewWithReviewFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; unbind sets it to null, and that null is
     * how a second unbind call is detected.
     */
    private X5WebViewWithReviewFragment target;

    /**
     * The fragment's fields and onViewClicked must not be private, because they are written and
     * called directly from here; every lookup is required, so a layout without one of these ids
     * fails during construction.
     */
    @UiThread
    public X5WebViewWithReviewFragment_ViewBinding(final X5WebViewWithReviewFragment target, View source) {
        this.target = target;
        // Scratch variable reused for every view that needs both a field and a click listener, or
        // only a listener.
        View view;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ConstraintLayout.class);
        // Fetched as a plain View first so the same object can be cast for the field and also
        // stored for the listener; the quoted description appears in the exception message if the
        // id is missing or the cast fails.
        view = Utils.findRequiredView(source, R.id.finish_iv, "field 'finishIv' and method 'onViewClicked'");
        target.finishIv = Utils.castView(view, R.id.finish_iv, "field 'finishIv'", ImageView.class);
        // Stored separately so unbind can still reach the view to remove its listener after the
        // target's field has been nulled.
        finishIvView = view;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier
        // debounced click is still being handled, which guards against double taps opening things
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every bound click goes to this one handler, so onViewClicked has to tell the
                // views apart by the id of the clicked view.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_iv_top, "field 'shareIv' and method 'onViewClicked'");
        target.shareIv = Utils.castView(view, R.id.share_iv_top, "field 'shareIv'", ImageView.class);
        shareIvTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // The web view is bound only as a field, with no click routing.
        target.nestedX5WebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'nestedX5WebView'", NestedX5WebView.class);
        view = Utils.findRequiredView(source, R.id.get_iv, "field 'getIv' and method 'onViewClicked'");
        target.getIv = Utils.castView(view, R.id.get_iv, "field 'getIv'", ImageView.class);
        getIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.review_rlv, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'nestedScrollView'", NestedScrollView.class);
        target.reviewRoot = Utils.findRequiredViewAsType(source, R.id.review_root, "field 'reviewRoot'", LinearLayout.class);
        target.reviewHeader = Utils.findRequiredViewAsType(source, R.id.review_header, "field 'reviewHeader'", LinearLayout.class);
        target.nullReviewTv = Utils.findRequiredViewAsType(source, R.id.null_review_tv, "field 'nullReviewTv'", TextView.class);

        target.totalRatingRoot = Utils.findRequiredViewAsType(source, R.id.total_rating_root, "field 'totalRatingRoot'", LinearLayout.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.totalRatingDivide = Utils.findRequiredView(source, R.id.total_rating_divide, "field 'totalRatingDivide'");
        target.reviewHeaderCount = Utils.findRequiredViewAsType(source, R.id.review_header_count, "field 'reviewHeaderCount'", TextView.class);
        target.averageGradeTv = Utils.findRequiredViewAsType(source, R.id.average_grade_tv, "field 'averageGradeTv'", TextView.class);
        target.averageRatingbar = Utils.findRequiredViewAsType(source, R.id.average_ratingbar, "field 'averageRatingbar'", RatingBar.class);

        // Bound only as a field; nothing here updates its progress.
        target.mPageLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mPageLoadingProgressBar'", ProgressBar.class);
        target.bottomReviewRoot = Utils.findRequiredViewAsType(source, R.id.bottom_review_root, "field 'bottomReviewRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.like_sb, "field 'likeSb' and method 'onViewClicked'");
        target.likeSb = Utils.castView(view, R.id.like_sb, "field 'likeSb'", FMShineImageView.class);
        likeSbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeCountTv'", TextView.class);
        target.reviewCountTv = Utils.findRequiredViewAsType(source, R.id.review_count_tv, "field 'reviewCountTv'", TextView.class);
        target.loadIv = Utils.findRequiredViewAsType(source, com.amam.amlyx.R.id.load_iv, "field 'loadIv'", ImageView.class);
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
        target.bottomSnackbar = Utils.findRequiredViewAsType(source, R.id.bottom_snackbar, "field 'bottomSnackbar'", TipLinearLayout.class);
        target.bottomSnackBarTv = Utils.findRequiredViewAsType(source, R.id.bottom_snackbar_tv, "field 'bottomSnackBarTv'", TextView.class);

        // back_iv has no field on the fragment and is bound only for clicks, so backIvView is the
        // sole reference to it.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // review and review_ll are separate views that both report to the same handler.
        view = Utils.findRequiredView(source, R.id.review, "method 'onViewClicked'");
        reviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.review_ll, "method 'onViewClicked'");
        reviewLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // share_iv is a different id from share_iv_top bound earlier; the handler sees each one
        // under its own id.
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
        // Copied into a local so the field can be cleared before the fragment's fields are reset.
        X5WebViewWithReviewFragment target = this.target;
        // A second call throws here, before touching anything, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these stops the fragment from holding views after its view hierarchy is gone.
        target.toolBar = null;
        target.finishIv = null;
        target.shareIv = null;
        target.titleTv = null;
        target.nestedX5WebView = null;
        target.getIv = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.header = null;
        target.nestedScrollView = null;
        target.reviewRoot = null;
        target.reviewHeader = null;
        target.nullReviewTv = null;

        target.totalRatingRoot = null;
        target.totalRatingDivide = null;
        target.reviewHeaderCount = null;
        target.averageGradeTv = null;
        target.averageRatingbar = null;

        target.mPageLoadingProgressBar = null;
        target.bottomReviewRoot = null;
        target.likeSb = null;
        target.likeCountTv = null;
        target.reviewCountTv = null;
        target.loadIv = null;
        target.status = null;
        target.bottomSnackbar = null;
        target.bottomSnackBarTv = null;

        // Each anonymous listener captures the fragment, so removing it from the view keeps the
        // view tree from holding the fragment; the order of these pairs does not matter.
        finishIvView.setOnClickListener(null);
        finishIvView = null;
        shareIvTopView.setOnClickListener(null);
        shareIvTopView = null;
        getIvView.setOnClickListener(null);
        getIvView = null;
        likeSbView.setOnClickListener(null);
        likeSbView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        reviewView.setOnClickListener(null);
        reviewView = null;
        reviewLlView.setOnClickListener(null);
        reviewLlView = null;
        shareIvView.setOnClickListener(null);
        shareIvView = null;
    }

    /**
     * These references exist only so unbind can remove listeners; they are set in the constructor
     * and are null again after unbind.
     */
    private View finishIvView;
    private View shareIvTopView;
    private View getIvView;
    private View likeSbView;
    private View backIvView;
    private View reviewView;
    private View reviewLlView;
    private View shareIvView;
}
