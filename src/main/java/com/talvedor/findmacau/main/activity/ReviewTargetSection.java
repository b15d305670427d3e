/*
 * Drives the shared review block of a screen whose content can be reviewed and liked. The owning
 * screen builds it from the review adapter, the load-more layout and the two view roots. It asks
 * its presenter for getReviewPage and feeds each answer to showReviews or showReviewsFail.
 * nextPage decides whether another request is due by comparing the rows shown with the total count
 * from the last answer. toggleLike runs after a successful like request and updates the icon and
 * count locally, while showLikeFail puts the icon back to the stored state.
 */
package com.talvedor.findmacau.main.activity;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.dto.ShareModelDto;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.main.adapter.ReviewMultipleItem;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The review block of a screen with a review target (VideoDetailActivty,
 * X5WebViewWithReviewFragment): review count, average rating and the paged review list inside
 * review_root, the review count and the like of the target in bottom_review_root. Keeps the page
 * of reviews asked for, the review count, the like count and the like state.
 */
public class ReviewTargetSection {

    private final ReviewAdapter reviewAdapter;
    private final SmartRefreshLayout refreshLayout;
    private final TextView reviewHeaderCount;
    private final TextView nullReviewTv;
    private final View totalRatingRoot;
    private final View totalRatingDivide;
    private final View reviewRlv;
    private final TextView averageGradeTv;
    private final RatingBar averageRatingbar;
    private final TextView reviewCountTv;
    private final FMShineImageView likeSb;
    private final TextView likeCountTv;

    /**
     * One-based page of the latest request; nextPage moves it forward, and showReviewsFail or
     * resetPage moves it back.
     */
    private int reviewPage = 1;
    /**
     * Total review count from the last answer; while it is 0, before any answer, nextPage refuses
     * to page.
     */
    private int reviewCount;
    private int likeCount;
    /**
     * 1 when liked and 0 otherwise, as the answer reports it.
     */
    private int isLike;

    public ReviewTargetSection(ReviewAdapter reviewAdapter, SmartRefreshLayout refreshLayout,
                               View reviewRoot, View bottomReviewRoot) {
        this.reviewAdapter = reviewAdapter;
        this.refreshLayout = refreshLayout;
        // review_root supplies the header, rating and list views, and bottom_review_root supplies
        // the counters of the bottom bar.
        reviewHeaderCount = reviewRoot.findViewById(R.id.review_header_count);
        nullReviewTv = reviewRoot.findViewById(R.id.null_review_tv);
        totalRatingRoot = reviewRoot.findViewById(R.id.total_rating_root);
        totalRatingDivide = reviewRoot.findViewById(R.id.total_rating_divide);
        reviewRlv = reviewRoot.findViewById(R.id.review_rlv);
        averageGradeTv = reviewRoot.findViewById(R.id.average_grade_tv);
        averageRatingbar = reviewRoot.findViewById(R.id.average_ratingbar);
        reviewCountTv = bottomReviewRoot.findViewById(R.id.review_count_tv);
        likeSb = bottomReviewRoot.findViewById(R.id.like_sb);
        likeCountTv = bottomReviewRoot.findViewById(R.id.like_count_tv);
    }

    /**
     * The page of reviews to ask for.
     */
    public int getReviewPage() {
        return reviewPage;
    }

    /**
     * The reviews are asked for again from the first page.
     */
    public void resetPage() {
        reviewPage = 1;
    }

    /**
     * Moves on to the next page while fewer reviews are shown than the target has; false (and no
     * more loading) otherwise or when there is no target.
     */
    public boolean nextPage(boolean hasTarget) {
        // The load-more spinner is closed first on both outcomes.
        refreshLayout.finishLoadmore();
        // Example: with 10 rows shown and reviewCount 10, paging stops; with 10 of 23, the page
        // moves on to 2.
        if (!hasTarget || reviewAdapter.getData().size() >= reviewCount) {
            refreshLayout.setLoadmoreFinished(true);
            return false;
        }
        reviewPage++;
        return true;
    }

    public void showReviews(ReviewListDto data) {
        reviewAdapter.updateEmptyView(200);
        // Page 1 replaces the rows, so after resetPage the list is rebuilt from the top.
        if (reviewPage == 1) {
            reviewAdapter.setNewData(null);
        }
        // A null answer leaves the counts, the views and the load-more state as they were.
        if (data == null) {
            return;
        }
        // A null count is read as 0, and a null like flag as not liked, so unboxing never meets
        // null.
        reviewCount = data.getReview_count() == null ? 0 : data.getReview_count();
        reviewHeaderCount.setText(reviewHeaderCount.getContext().getString(R.string.review, reviewCount));
        reviewCountTv.setText(String.valueOf(reviewCount));
        likeCount = data.getLike_count() == null ? 0 : data.getLike_count();
        likeCountTv.setText(String.valueOf(likeCount));
        isLike = data.getIs_like() == null ? 0 : data.getIs_like();
        likeSb.setChecked(isLike == 1);

        // With no reviews, the placeholder text shows and the rating and list are hidden.
        boolean hasReview = reviewCount > 0;
        nullReviewTv.setVisibility(hasReview ? View.GONE : View.VISIBLE);
        totalRatingRoot.setVisibility(hasReview ? View.VISIBLE : View.GONE);
        totalRatingDivide.setVisibility(hasReview ? View.VISIBLE : View.GONE);
        reviewRlv.setVisibility(hasReview ? View.VISIBLE : View.GONE);
        float rating = data.getRating() == null ? 0f : data.getRating();
        // Locale.ROOT keeps a dot as the decimal mark in every locale. For example, 3.66 shows as
        // 3.7 and 4 shows as 4.0.
        averageGradeTv.setText(String.format(Locale.ROOT, "%.1f", rating));
        averageRatingbar.setRating(rating);

        List<ReviewListDto.ReviewBean> reviews = data.getReview_list();
        if (reviews != null) {
            for (ReviewListDto.ReviewBean reviewBean : reviews) {
                reviewAdapter.addData(new ReviewMultipleItem(ReviewMultipleItem.REVIEW_STRATEGY, 1, reviewBean));
            }
        }
        // Load-more is closed once the rows shown reach the total, for example 23 rows of 23.
        refreshLayout.setLoadmoreFinished(reviewAdapter.getData().size() >= reviewCount);
    }

    public void showReviewsFail(int code) {
        reviewAdapter.updateEmptyView(code);
        // The page that failed is asked for again by the next load.
        if (reviewPage > 1) {
            reviewPage--;
        }
    }

    /**
     * The like of the target toggled; returns whether it is liked now.
     */
    public boolean toggleLike() {
        // The caller runs this after the like request succeeded, so the state flips locally
        // without reading the counts again; the count is clamped at 0.
        if (isLike == 1) {
            isLike = 0;
            likeCount = Math.max(likeCount - 1, 0);
        } else {
            isLike = 1;
            likeCount++;
        }
        likeSb.setChecked(isLike == 1, true);
        likeCountTv.setText(String.valueOf(likeCount));
        return isLike == 1;
    }

    public void showLikeFail() {
        // Re-applies the stored state to the icon and leaves isLike and the count untouched.
        likeSb.setChecked(isLike == 1);
    }

    /**
     * The share data ReviewDetailActivity takes, from the target's share model (empty without one).
     */
    public static HashMap<String, Object> shareMapOf(ShareModelDto shareModel) {
        // Without a share model the map still holds all four keys, each set to what an empty
        // ShareModelDto returns.
        ShareModelDto shareModelDto = shareModel == null ? new ShareModelDto() : shareModel;
        HashMap<String, Object> shareMap = new HashMap<>();
        shareMap.put("share_url", shareModelDto.getShare_url());
        // share_icon_url is stored under the key share_img.
        shareMap.put("share_img", shareModelDto.getShare_icon_url());
        shareMap.put("share_title", shareModelDto.getShare_title());
        shareMap.put("share_content", shareModelDto.getShare_content());
        return shareMap;
    }
}
