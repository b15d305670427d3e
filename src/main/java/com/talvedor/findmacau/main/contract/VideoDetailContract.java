/*
 * Declares the guide video screen. The presenter loads the guide, its paged reviews and the
 * recommended videos, and it runs the review dialog, publishing and likes. Review answers use the
 * callbacks inherited from ReviewTargetContract.View. The review adapter returned by initReviewRlv
 * is passed back to reviewLike with a row position.
 */
package com.talvedor.findmacau.main.contract;

import android.support.v7.widget.RecyclerView;

import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.RecommendVideoDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;

/**
 * Contract pair for a guide video: the presenter loads the guide, its reviews and the recommended
 * videos, publishes reviews and toggles likes; the view shows them.
 */
public interface VideoDetailContract {

    /**
     * Inherits the review callbacks, so this screen receives review answers in the same way as
     * other review targets.
     */
    interface View extends BaseView<Presenter>, ReviewTargetContract.View {

        void getStrategyDetailSuccess(StrategyDto data);

        void getRecommendVideosSuccess(RecommendVideoDto data);
    }


    interface Presenter extends BasePresenter<View> {

        /**
         * The returned adapter should be kept, because reviewLike needs it together with the row
         * position.
         */
        ReviewAdapter initReviewRlv(RecyclerView reviewRlv);

        MultiItemSectionAdapter initRecommendRlv(RecyclerView recommendRlv);

        void getStrategyDetail(int travelGuideId);

        /**
         * Reviews are paged by page and perPage; the answer comes through getReviewsSuccess or
         * getReviewsFail.
         */
        void getReviews(int travelGuideId, int page, int perPage);

        void getRecommendVideos(int travelGuideId);

        /**
         * 评论输入框（打分和内容）
         */
        void showEditDialog();

        /**
         * content and starCount are the values that editEndResult delivered from the dialog.
         */
        void publishReview(String content, int starCount, int travelGuideId);

        /**
         * 喜欢或取消喜欢视频
         */
        void reviewTargetLike(int travelGuideId);

        /**
         * 点赞或取消点赞一条评论
         */
        void reviewLike(ReviewAdapter reviewAdapter, int position);
    }
}
