/*
 * Couples the view and presenter of a web page that carries reviews. The view adds nothing of its
 * own to ReviewTargetContract.View's callbacks, while the presenter builds the review list and
 * handles loading, writing and liking.
 */
package com.talvedor.findmacau.h5.contract;

import android.support.v7.widget.RecyclerView;

import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.main.contract.ReviewTargetContract;

/**
 * Contract pair for a web page with reviews (a guide or feature page): the presenter loads the
 * page's reviews, publishes reviews and toggles the likes of the page and of a review; the view
 * shows them. A page is named by its source id and source type (9 travel guide).
 */
public interface X5WebViewWithReviewContract {

    interface View extends BaseView<Presenter>, ReviewTargetContract.View {
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * The returned adapter is the one reviewLike later takes, along with a position in it.
         */
        ReviewAdapter initReviewRlv(RecyclerView reviewRlv);

        /**
         * page and perPage page through the reviews of a single source.
         */
        void getReviews(int sourceId, int sourceType, int page, int perPage);

        /**
         * 评论输入框（打分和内容）
         */
        void showEditDialog();

        /**
         * Takes the entered content and star count, together with the page's source id and type.
         */
        void publishReview(String content, int starCount, int sourceId, int sourceType);

        /**
         * 喜欢或取消喜欢页面
         */
        void reviewTargetLike(int sourceId, int sourceType);

        /**
         * 点赞或取消点赞一条评论
         */
        void reviewLike(ReviewAdapter reviewAdapter, int position, int sourceType);
    }
}
