/*
 * Holds one row for ReviewAdapter: a view type, a span size and exactly one payload, set by
 * whichever constructor the argument's type selects. Nothing checks that itemType matches the
 * payload. If a caller pairs a type with the wrong bean, the adapter's getter for that type
 * returns null and the row is left unbound.
 */
package com.talvedor.findmacau.main.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvedor.findmacau.data.remote.dto.CommodityReviewDto;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeUserDto;
import com.talvedor.findmacau.data.remote.dto.ReviewReplysDto;

/**
 * One row of ReviewAdapter; itemType picks the layout and only the payload of the constructor
 * used is set.
 */
public class ReviewMultipleItem implements MultiItemEntity {

    /**
     * 攻略评论
     */
    public static final int REVIEW_STRATEGY = 10001;
    /**
     * 评论的回复
     */
    public static final int REVIEW_REPLY = 10002;
    /**
     * 点赞用户
     */
    public static final int REVIEW_LIKE_USER = 10003;
    /**
     * 商品、酒店评论
     */
    public static final int REVIEW_COMMODITY = 10004;

    /**
     * getItemType returns this value, and ReviewAdapter uses it to choose both the layout and the
     * branch in convert.
     */
    private int itemType;
    /**
     * Stored as given and returned unchanged by getSpanSize.
     */
    private int spanSize;

    /**
     * At most one of these four is ever non-null, because each constructor sets only its own
     * payload. If a constructor is given null, all four are null.
     */
    private ReviewListDto.ReviewBean reviewBean;
    private ReviewReplysDto.ReviewReplyBean replyBean;
    private ReviewLikeUserDto.UsersBean usersBean;
    private CommodityReviewDto.CommodityReviewBean commodityReviewBean;

    /**
     * The type is not checked against the payload; pass REVIEW_STRATEGY with a review bean.
     */
    public ReviewMultipleItem(int itemType, int spanSize, ReviewListDto.ReviewBean reviewBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.reviewBean = reviewBean;
    }

    /**
     * Pair this with REVIEW_REPLY.
     */
    public ReviewMultipleItem(int itemType, int spanSize, ReviewReplysDto.ReviewReplyBean replyBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.replyBean = replyBean;
    }

    /**
     * Pair this with REVIEW_LIKE_USER.
     */
    public ReviewMultipleItem(int itemType, int spanSize, ReviewLikeUserDto.UsersBean usersBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.usersBean = usersBean;
    }

    /**
     * Pair this with REVIEW_COMMODITY.
     */
    public ReviewMultipleItem(int itemType, int spanSize, CommodityReviewDto.CommodityReviewBean commodityReviewBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.commodityReviewBean = commodityReviewBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public ReviewListDto.ReviewBean getReviewBean() {
        return reviewBean;
    }

    public ReviewReplysDto.ReviewReplyBean getReplyBean() {
        return replyBean;
    }

    public ReviewLikeUserDto.UsersBean getUsersBean() {
        return usersBean;
    }

    public CommodityReviewDto.CommodityReviewBean getCommodityReviewBean() {
        return commodityReviewBean;
    }
}
