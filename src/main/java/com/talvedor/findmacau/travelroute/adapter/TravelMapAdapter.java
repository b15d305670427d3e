/*
 * Binds the two row kinds of the travel route screens. Each item's type selects its layout, and
 * convert fills the views from that item's route or review. Missing text becomes an empty string
 * and a missing like count counts as zero. A review row registers its like icon for child clicks,
 * so the hosting screen learns which row's icon was tapped.
 */
package com.talvedor.findmacau.travelroute.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.FMBaseMultiItemQuickAdapter;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.MultipleItem;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.dto.TravelRouteDto;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.fmcore.image.glide.transformations.RoundedCornersTransformation;

import java.util.List;

/**
 * Rows of the travel route screens: route cards on the route map (ROUTE) and the reviews of a route
 * (REVIEW), whose like icon and count report child clicks.
 */
public class TravelMapAdapter extends FMBaseMultiItemQuickAdapter<TravelMapMultipleItem, BaseViewHolder> {

    /**
     * Used to load images and read strings. Any Context works.
     */
    private final Context mActivity;

    /**
     * The list holds TravelMapMultipleItem rows only; the screens keep it typed as MultipleItem.
     */
    @SuppressWarnings("unchecked")
    public TravelMapAdapter(List<? extends MultipleItem> data, Context context) {
        // The cast is unchecked, so callers must add only TravelMapMultipleItem rows. A row of any
        // other type would fail only when it is read as one.
        super((List<TravelMapMultipleItem>) data);
        mActivity = context;
        // Each row's view type is its item type, and these calls map the two item types to their
        // layouts. An item of any other type has no layout here.
        addItemType(TravelMapMultipleItem.ROUTE, R.layout.adapter_item_travel_route);
        addItemType(TravelMapMultipleItem.REVIEW, R.layout.adapter_item_travel_review);
    }

    @Override
    protected void convert(BaseViewHolder helper, TravelMapMultipleItem item) {
        // A row whose item lacks the object for its type is returned from without setting any of
        // its views.
        switch (helper.getItemViewType()) {
            case TravelMapMultipleItem.ROUTE:
                TravelRouteDto travelRouteDto = item.getTravelRouteDto();
                if (travelRouteDto == null) {
                    return;
                }
                // The share icon is drawn with all four corners rounded at radius 10, with the
                // placeholder shown while loading or when the load fails.
                GlideUtil.loadRoundResource(mActivity, travelRouteDto.getShare_icon_url(), helper.getView(R.id.photo_iv), 10,
                        RoundedCornersTransformation.CornerType.ALL, R.drawable.placeholder_adv_two);
                helper.setText(R.id.title_tv, nonNull(travelRouteDto.getTitle()));
                helper.setText(R.id.desc_tv, nonNull(travelRouteDto.getDescription()));
                break;
            case TravelMapMultipleItem.REVIEW:
                ReviewListDto.ReviewBean reviewBean = item.getReviewBean();
                if (reviewBean == null) {
                    return;
                }
                GlideUtil.loadCircleResource(mActivity, reviewBean.getAvatar_url(), helper.getView(R.id.avatar_iv));
                helper.setText(R.id.name_tv, nonNull(reviewBean.getNick_name()));
                // time_tv gets whatever TimeUtils.getDatePoor returns for the review's creation
                // time.
                helper.setText(R.id.time_tv, TimeUtils.getDatePoor(mActivity, reviewBean.getGmt_create()));
                helper.setText(R.id.content_tv, nonNull(reviewBean.getContent()));
                // Only a value of exactly 1 counts as liked; null, 0 and any other value show as
                // not liked.
                boolean isLike = reviewBean.getIs_like() != null && reviewBean.getIs_like() == 1;
                int likeCount = reviewBean.getLike_count() == null ? 0 : reviewBean.getLike_count();
                ImageView likeSb = helper.getView(R.id.like_sb);
                TextView likeCountTv = helper.getView(R.id.like_count_tv);
                // The icon and the count both get the selected state, so their selectors draw the
                // liked look together.
                likeSb.setSelected(isLike);
                likeCountTv.setSelected(isLike);
                // A count of zero shows the "Like" label instead of a number.
                likeCountTv.setText(likeCount <= 0 ? mActivity.getString(R.string.like) : String.valueOf(likeCount));
                // Taps on the like icon are reported through the adapter's child-click listener
                // along with the row position.
                helper.addOnClickListener(R.id.like_sb);
                break;
            default:
                break;
        }
    }

    /**
     * Turns null into an empty string. An empty input also comes back empty, so text is never
     * null.
     */
    private static String nonNull(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }
}
