/*
 * Defines the two sides of the travel route page. The presenter loads the H5 page, requests review
 * pages, opens the review dialog, publishes reviews and toggles likes on the route and on single
 * reviews. The view receives each result or failure, and the failures carry a code and a message.
 * On its success callback the route like carries no state, so the view updates the like button
 * itself.
 */
package com.talvedor.findmacau.travelroute.contract;

import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.h5.utils.NestedX5WebView;
import com.talvedor.findmacau.travelroute.adapter.TravelMapAdapter;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;

/**
 * Contract pair for a travel route (or scenic spot) page: the presenter loads the H5 page, pages
 * the reviews, publishes a review and toggles the likes of the route and of its reviews; the view
 * shows the results.
 */
public interface TravelRouteDetailContract {

    /**
     * The presenter calls these only while a view is attached, and after detachView they stop
     * arriving.
     */
    interface View extends BaseView<Presenter> {

        /**
         * The page finished loading (isError false) or failed (isError true).
         */
        void h5LoadCompleted(String title, boolean isError);

        /**
         * The review dialog was sent with this text and star count.
         */
        void editEndResult(String content, int touch_rating);

        /**
         * Receives a single page of reviews; the presenter keeps no paging state, so the view
         * tracks which page it asked for.
         */
        void getReviewSuccess(ReviewListDto reviewDto);

        void getReviewFail(int code, String message);

        void publishReviewSuccess();

        void publishReviewFail(int code, String message);

        void reviewTargetLikeSuccess();

        void reviewTargetLikeFail(int code, String message);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * A null or empty url sets up the web view without loading anything, so h5LoadCompleted is
         * not called.
         */
        void initWebView(NestedX5WebView nestedX5WebView, String url);

        /**
         * page and per_page are passed unchanged to the review list request.
         */
        void getReviewDatas(int source_id, int source_type, int page, int per_page);

        /**
         * Opens the review dialog; nickName names the user answered, null for a new review.
         */
        void showEditDialog(TravelMapAdapter adapter, String nickName);

        /**
         * Sends a review or reply with the ids and stars given; on success or failure it calls
         * publishReviewSuccess or publishReviewFail.
         */
        void publishReview(int top_parent_id, int parent_id, String content, int star_score, int source_id, int source_type);

        /**
         * Toggles the user's like of the review in the given row.
         */
        void reviewLike(TravelMapAdapter adapter, int position, int review_id, int source_type);

        /**
         * Toggles the user's like of the route; is_like is the state before the tap.
         */
        void reviewTargetLike(int source_id, int source_type, Integer is_like, FMShineImageView likeView);
    }
}
