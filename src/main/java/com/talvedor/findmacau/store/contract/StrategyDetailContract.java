/*
 * Declares the calls between the travel guide detail and its presenter. The presenter sets up the
 * review list and the recommendation carousel. It loads the guide, its reviews and its
 * recommendations by guide id, publishes reviews and toggles the like, and answers through the
 * view's success and fail methods. editEndResult carries the text and stars from the dialog that
 * showEditDialog opens, and the view can pass them on to publishReview.
 */
package com.talvedor.findmacau.store.contract;

import android.support.v7.widget.RecyclerView;

import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.DetailRecommendDto;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Contract pair for the travel guide detail: the presenter loads the guide, its reviews and the
 * recommendations, publishes reviews and toggles the like; the view shows the results.
 */
public interface StrategyDetailContract {

    interface View extends BaseView<Presenter> {

        void getStrategyDetailSuccess(StrategyDto data);

        void getReviewsSuccess(ReviewListDto data);

        void getReviewsFail(int errorCode, String errorMsg);

        void getDetailRecommendSuccess(DetailRecommendDto data);

        /**
         * The review dialog was sent with this text and star count.
         */
        void editEndResult(String data, int starCount);

        void publishReviewSuccess();

        void reviewTargetLikeSuccess();

        void reviewTargetLikeFail(int errorCode, String errorMsg);

        /**
         * A review row was tapped.
         */
        void toReviewDetailPage(int position);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Returns the adapter it sets up, which showEditDialog later takes back.
         */
        ReviewAdapter initReviewRlv(RecyclerView recyclerView);

        /**
         * Returns the adapter set on the carousel.
         */
        MultiItemSectionAdapter initRecommendRlv(DiscreteScrollView discreteScrollView);

        void getStrategyDetail(int travelGuideId);

        void getReviews(int travelGuideId);

        void getDetailRecommend(int travelGuideId);

        /**
         * Opens the review dialog; nickName names the user answered, null for a new review.
         */
        void showEditDialog(ReviewAdapter reviewAdapter, String nickName);

        /**
         * content and starCount match what editEndResult delivers.
         */
        void publishReview(int topParentId, int parentId, String content, int starCount, int travelGuideId);

        /**
         * Toggles the user's like of the guide; isLike is the state before the tap.
         */
        void reviewTargetLike(int travelGuideId, int isLike, FMShineImageView likeView);
    }
}
