/*
 * Declares one review thread. The presenter loads the review by message ID, pages its replies and
 * like users, publishes replies and toggles likes, and each answer comes back on a view callback.
 * showEditDialog collects a reply, and editEndResult hands the text, the star score and the target
 * review ID back to the view. Those values match what publishReview takes, and success is reported
 * through publishReviewSuccess.
 */
package com.talvedor.findmacau.main.contract;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.ReviewDetailDto;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeDto;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeUserDto;
import com.talvedor.findmacau.data.remote.dto.ReviewReplysDto;

/**
 * Contract pair for one review thread: the review, its replies and the users who liked it. Both
 * pages of ReviewDetailActivity (replies and likes) implement the view.
 */
public interface ReviewDetailContract {

    /**
     * Only the like-user list has a separate failure callback; a like request reports failure
     * through the isSuc flag of reviewLikeResult.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 评论详情
         */
        void getReviewDetailSuccess(ReviewDetailDto reviewDetailDto);

        /**
         * 点赞用户列表
         */
        void getThumbUpUsersSuccess(ReviewLikeUserDto reviewLikeUserDto);

        /**
         * Receives the error code and message of a failed like-user request.
         */
        void getThumbUpUsersFail(int code, String msg);

        /**
         * 回复列表
         */
        void getReplyListSuccess(ReviewReplysDto reviewReplysDto);

        /**
         * 编辑完成
         *
         * @param starScore 回复不打分，为 0
         * @param reviewId  被回复的评论ID
         */
        void editEndResult(String reviewContent, int starScore, int reviewId);

        /**
         * 发表回复成功
         */
        void publishReviewSuccess();

        /**
         * 点赞结果
         *
         * @param type 0 评论本身，1 回复
         */
        void reviewLikeResult(boolean isSuc, ReviewLikeDto reviewLikeDto, int type);
    }


    /**
     * Replies and like users are both paged by page and perPage and tied to a sourceType.
     * reviewLike gets the like icon and count views, and its type uses the same 0/1 values as
     * reviewLikeResult.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 通过消息ID获取评论详情
         */
        void getReviewDetail(int userMessageId);

        /**
         * 获取回复列表
         */
        void getReplyList(int page, int perPage, int topParentId, int sourceType);

        /**
         * 获取点赞用户
         */
        void getThumbUpUsers(int page, int perPage, int reviewId, int sourceType);

        /**
         * 发表回复
         */
        void publishReview(int topParentId, int parentId, String content, int starScore, int sourceId, int sourceType);

        /**
         * 点赞或取消点赞
         *
         * @param type 0 评论本身，1 回复
         */
        void reviewLike(int reviewId, int sourceType, int type, ImageView likeView, TextView likeCountTv);

        /**
         * 显示点赞用户头像
         */
        void setThumbUpUsersView(ReviewLikeUserDto reviewLikeUserDto, LinearLayout usersLl);

        /**
         * 回复输入框
         *
         * @param nickName 被回复人的昵称，为空时回复评论本身
         * @param reviewId 被回复的评论ID
         */
        void showEditDialog(BaseQuickAdapter adapter, String nickName, int reviewId);

        /**
         * 点击评论对象
         */
        void targetClickEvent(ReviewDetailDto.TargetBean target);
    }
}
