/*
 * Renders a two-level room list whose expansion is driven by the library; convert only reflects
 * each room's isExpanded state. Room rows show the first photo and build a one-line summary of
 * area, bed and floor through join. Plan rows join the food and policy names and show the average
 * price after the configured currency. They register the reserve click only when is_sold is 1.
 */
package com.talvedor.findmacau.base.recyclerviewadapterhelper;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.data.remote.dto.RatePlanBean;
import com.talvedor.findmacau.data.remote.dto.RoomTypeBean;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.GlideUtil;

import java.math.RoundingMode;
import java.util.List;

/**
 * The hotel detail room list: room types (10004, expandable; fold_iv shows the state) and, under
 * an expanded one, its rate plans (10005) with the average price and the reserve_tv button, which
 * is clickable while the plan is bookable.
 */
public class ExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The entities' getItemType must return 10004 or 10005 so that convert's casts match the
     * layout.
     */
    public ExpandableAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(10004, R.layout.fm_item_hotel_room_type);
        addItemType(10005, R.layout.fm_item_hotel_rate_plan);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 10004:
                RoomTypeBean roomType = (RoomTypeBean) item;
                helper.setText(R.id.room_name_tv, roomType.getName());
                // Example: area "30m²", bed "King", spec "1.8m" and floor "" give "30m² | King
                // 1.8m", because the empty floor is dropped without a trailing separator.
                helper.setText(R.id.room_info_tv, joinInfo(roomType.getRoom_area(),
                        join(roomType.getRoom_type_bed(), roomType.getRoom_type_bed_spec(), " "),
                        roomType.getRoom_floor()));
                List<String> photos = roomType.getPhotos();
                // A null or empty photo list passes null to GlideUtil and never indexes into an
                // empty list.
                GlideUtil.loadDefault(mContext, photos == null || photos.isEmpty() ? null : photos.get(0),
                        helper.getView(R.id.room_photo_iv));
                // The icon is chosen from the current expanded flag, so it follows every rebind
                // after an expand or collapse.
                helper.setImageResource(R.id.fold_iv, roomType.isExpanded() ? R.drawable.fold : R.drawable.unfold);
                break;
            case 10005:
                RatePlanBean ratePlan = (RatePlanBean) item;
                helper.setText(R.id.rate_plan_name_tv, join(ratePlan.getFood_name(), ratePlan.getPolicy_name(), " | "));
                helper.setText(R.id.rate_plan_network_tv, ratePlan.getNetwork_name());
                // A new AppConfig is built on every bind just to read the currency; the price is
                // formatted with RoundingMode.UP.
                helper.setText(R.id.rate_plan_price_tv, new AppConfig().getCurrencyType() + " "
                        + FMStringUtls.formatPrice(ratePlan.getAverage_price(), RoundingMode.UP, false, false, true));
                // Only is_sold equal to 1 counts as bookable; any other value shows sold_out on a
                // disabled button.
                boolean bookable = ratePlan.getIs_sold() == 1;
                helper.setText(R.id.reserve_tv, bookable ? R.string.reserve : R.string.sold_out);
                helper.getView(R.id.reserve_tv).setEnabled(bookable);
                // reserve_tv is registered as a child click only for bookable plans.
                if (bookable) helper.addOnClickListener(R.id.reserve_tv);
                break;
        }
    }

    /**
     * Joins two optional parts and drops an empty side. Examples: (null, null) gives "", ("A", "")
     * gives "A", and ("A", "B", " | ") gives "A | B". The result is never null.
     */
    private static String join(String first, String second, String separator) {
        if (TextUtils.isEmpty(first)) return second == null ? "" : second;
        if (TextUtils.isEmpty(second)) return first;
        return first + separator + second;
    }

    /**
     * Folds the three parts from left to right, so an empty middle part leaves no doubled
     * separator: ("A", "", "C") gives "A | C".
     */
    private static String joinInfo(String first, String second, String third) {
        return join(join(first, second, " | "), third, " | ");
    }
}
