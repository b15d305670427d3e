/*
 * Declares the review answers a screen with a review target receives: the paged review list, the
 * result of editing, publishing, and liking the target. It has no presenter type, so a screen adds
 * it next to its own contract, as VideoDetailContract.View does.
 */
package com.talvedor.findmacau.main.contract;

import com.talvedor.findmacau.data.remote.dto.ReviewListDto;

/**
 * What a screen with a review target (a guide video, a web page) shows of its reviews: the
 * answers BaseReviewPresenter hands back for the review list, publishing and the likes.
 */
public interface ReviewTargetContract {

    /**
     * Does not extend BaseView, so any target screen can mix it in.
     */
    interface View {

        void getReviewsSuccess(ReviewListDto data);

        /**
         * Receives the error code and message of a failed review list request.
         */
        void getReviewsFail(int code, String msg);

        /**
         * 评论编辑完成
         */
        void editEndResult(String content, int starCount);

        void publishReviewSuccess();

        /**
         * These two report liking or unliking the target itself, not a single review.
         */
        void reviewTargetLikeSuccess();

        void reviewTargetLikeFail(int code, String msg);
    }
}
