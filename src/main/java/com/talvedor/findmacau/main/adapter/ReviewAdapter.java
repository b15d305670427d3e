/*
 * Binds each ReviewMultipleItem to a row chosen by its view type: convert reads the payload that
 * matches the type and stops early when it is missing. Guide reviews and replies share one layout,
 * so both go through bindReview, which also sets the like state and registers the like views for
 * child clicks. Like-user rows and commodity rows are bound in place. The photo listener is kept
 * in a field and handed to each commodity row as it binds.
 */
package com.talvedor.findmacau.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.FMBaseMultiItemQuickAdapter;
import com.talvedor.findmacau.data.remote.dto.CommodityReviewDto;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeUserDto;
import com.talvedor.findmacau.data.remote.dto.ReviewReplysDto;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.widget.ninegridview.NineGridView;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Review rows: guide reviews (10001) and replies (10002) with author, time, text and a like
 * button; users who liked a review (10003); commodity and hotel reviews (10004) with stars and
 * photos. The like icon and count of 10001 and 10002 report child clicks.
 */
public class ReviewAdapter extends FMBaseMultiItemQuickAdapter<ReviewMultipleItem, BaseViewHolder> {

    /**
     * Null until setNineGridItemClickListener runs. convert hands the current value to each
     * commodity row as it binds, so rows bound before a change keep the older listener until they
     * are bound again.
     */
    private NineGridView.OnImageItemClickListener mNineGridItemClickListener;

    public ReviewAdapter(List<ReviewMultipleItem> data) {
        super(data);
        // Reviews and replies use the same layout, which is why bindReview can set the same view
        // ids for both types.
        addItemType(ReviewMultipleItem.REVIEW_STRATEGY, R.layout.adapter_item_review);
        addItemType(ReviewMultipleItem.REVIEW_REPLY, R.layout.adapter_item_review);
        addItemType(ReviewMultipleItem.REVIEW_LIKE_USER, R.layout.adapter_item_review_like_user);
        addItemType(ReviewMultipleItem.REVIEW_COMMODITY, R.layout.adapter_item_commodity_review);
    }

    /**
     * Taps on the photos of commodity and hotel reviews.
     */
    public void setNineGridItemClickListener(NineGridView.OnImageItemClickListener listener) {
        mNineGridItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewMultipleItem item) {
        // The view type is the one registered in the constructor for the item's getItemType, so
        // each case knows which layout ids exist.
        switch (helper.getItemViewType()) {
            case ReviewMultipleItem.REVIEW_STRATEGY:
                ReviewListDto.ReviewBean reviewBean = item.getReviewBean();
                // A row with no payload for its type is left unbound rather than failing on the
                // getters below.
                if (reviewBean == null) {
                    return;
                }
                // The boxed like flag and count may be null here. Null counts as not liked, and a
                // null count becomes 0, so the row shows the "Like" label.
                bindReview(helper, reviewBean.getAvatar_url(), reviewBean.getNick_name(), reviewBean.getGmt_create(),
                        reviewBean.getContent(),
                        reviewBean.getIs_like() != null && reviewBean.getIs_like() == 1,
                        reviewBean.getLike_count() == null ? 0 : reviewBean.getLike_count());
                break;
            case ReviewMultipleItem.REVIEW_REPLY:
                ReviewReplysDto.ReviewReplyBean replyBean = item.getReplyBean();
                if (replyBean == null) {
                    return;
                }
                // Reply values are passed as they come; only an is_like of exactly 1 counts as
                // liked.
                bindReview(helper, replyBean.getAvatar_url(), replyBean.getNick_name(), replyBean.getGmt_create(),
                        replyBean.getContent(), replyBean.getIs_like() == 1, replyBean.getLike_count());
                break;
            case ReviewMultipleItem.REVIEW_LIKE_USER:
                ReviewLikeUserDto.UsersBean usersBean = item.getUsersBean();
                if (usersBean == null) {
                    return;
                }
                // Like-user rows show only an avatar and a name, with no time, text or like
                // button.
                GlideUtil.loadCircleResource(mContext, usersBean.getAvatar_url(), helper.getView(R.id.avatar_iv));
                helper.setText(R.id.name_tv, nonNull(usersBean.getUser_name()));
                break;
            case ReviewMultipleItem.REVIEW_COMMODITY:
                CommodityReviewDto.CommodityReviewBean commodityReviewBean = item.getCommodityReviewBean();
                if (commodityReviewBean == null) {
                    return;
                }
                GlideUtil.loadCircleResource(mContext, commodityReviewBean.getAvatar_url(), helper.getView(R.id.avatar_iv));
                helper.setText(R.id.name_tv, nonNull(commodityReviewBean.getNick_name()));
                // The create time is formatted by TimeUtils.getDatePoor in the same way as
                // bindReview does it for the other review rows.
                helper.setText(R.id.time_tv, TimeUtils.getDatePoor(mContext, commodityReviewBean.getGmt_create()));
                helper.setText(R.id.content_tv, nonNull(commodityReviewBean.getContent()));
                MaterialRatingBar ratingBar = helper.getView(R.id.rating_bar);
                // The star score goes to the rating bar unchanged.
                ratingBar.setRating(commodityReviewBean.getStar_score());
                NineGridView nineGridView = helper.getView(R.id.nine_grid_view);
                // The images and the listener are set again on every bind because rows are
                // recycled and may still hold another review's grid.
                nineGridView.setImagesData(commodityReviewBean.getPics());
                nineGridView.setOnImageItemClickListener(mNineGridItemClickListener);
                break;
            default:
                break;
        }
    }

    /**
     * A like count of zero shows the "Like" label instead of a number.
     */
    private void bindReview(BaseViewHolder helper, String avatarUrl, String nickName, String gmtCreate, String content,
                            boolean isLike, int likeCount) {
        // Sets every view of the shared layout on each call, so a recycled row never keeps an
        // earlier review's avatar, text or like state.
        GlideUtil.loadCircleResource(mContext, avatarUrl, helper.getView(R.id.avatar_iv));
        helper.setText(R.id.name_tv, nonNull(nickName));
        helper.setText(R.id.time_tv, TimeUtils.getDatePoor(mContext, gmtCreate));
        helper.setText(R.id.content_tv, nonNull(content));
        ImageView likeSb = helper.getView(R.id.like_sb);
        TextView likeCountTv = helper.getView(R.id.like_count_tv);
        // The icon and the count share one selected flag, so both always show the same liked
        // state.
        likeSb.setSelected(isLike);
        likeCountTv.setSelected(isLike);
        // For example, a count of 0 (or anything below 1) shows the string resource R.string.like,
        // and a count of 12 shows "12".
        likeCountTv.setText(likeCount <= 0 ? mContext.getString(R.string.like) : String.valueOf(likeCount));
        // Taps on either the icon or the count reach the adapter's child-click listener, which
        // gets the view and the row position.
        helper.addOnClickListener(R.id.like_sb, R.id.like_count_tv);
    }

    private static String nonNull(String text) {
        // Both null and "" become "", so setText never receives null.
        return TextUtils.isEmpty(text) ? "" : text;
    }
}
