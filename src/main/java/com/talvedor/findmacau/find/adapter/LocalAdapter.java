/*
 * Binds three kinds of RecyclerView rows, chosen by item view type: an expanded shop card with up
 * to three photo previews, a compact nearby-shop row, and a drop-down option row. Shop rows read a
 * ShopDto from the MultipleItem, and drop-down rows read a configuration bean. On every bind each
 * view's visibility is set both ways, because holders are recycled and may keep an earlier row's
 * state. setChecked rebuilds the per-position selection flags that drop-down rows read. The photo
 * viewer helper is supplied from outside, and photo taps do nothing until it is set.
 */
package com.talvedor.findmacau.find.adapter;

import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.FMBaseMultiItemQuickAdapter;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.MultipleItem;
import com.talvedor.findmacau.data.remote.dto.PublicConfigureDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.UserUtils;
import com.talvedor.findmacau.widget.imagewatcher.ImageWatcherHelper;
import com.talvedor.fmcore.image.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class LocalAdapter extends FMBaseMultiItemQuickAdapter<MultipleItem,BaseViewHolder> {


    /**
     * One flag per data item, indexed by layout position minus header count. Null until the first
     * setChecked; at most one entry is true.
     */
    private List<Boolean> mIsClicks;

    /**
     * Receives photo taps on the expanded card; left null, taps are ignored.
     */
    public ImageWatcherHelper<String> mIwHelper;

    /**
     * Registers one layout per view type; a type that is not registered here falls through
     * convert's switch and is left unbound.
     */
    public LocalAdapter(List data) {
        super(data);
        addItemType(LocalMultipleItem.MAP_NEARBY, R.layout.adapter_item_map_nearby);
        addItemType(LocalMultipleItem.MAP_CONTRACTION, R.layout.adapter_item_map_contraction);
        addItemType(LocalMultipleItem.DROP_DOWN_ITEM, R.layout.dopdown_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (helper.getItemViewType()) {
            case LocalMultipleItem.MAP_CONTRACTION:
                // These child clicks go to the adapter's item-child click listener, not to the
                // whole-row click.
                helper.addOnClickListener(R.id.see_detail_tv);
                helper.addOnClickListener(R.id.navigate_tv);
                TextView titleTv = helper.getView(R.id.title_tv);//名称
                MaterialRatingBar ratingBar = helper.getView(R.id.rating_bar);//评分
                TextView stateTv = helper.getView(R.id.state_tv);//可预定
                View areaDistanceLl = helper.getView(R.id.area_distance_ll);//area_distance_ll
                // Reset to visible first, because a recycled holder may have hidden it; it is
                // hidden again below only when both the area and the distance are hidden.
                areaDistanceLl.setVisibility(View.VISIBLE);
                TextView businessAreaNameTv = helper.getView(R.id.business_area_name_tv);//商圈名字
                View divide = helper.getView(R.id.divide);
                TextView distanceTv = helper.getView(R.id.distance_tv);//距离
                Group photosGroup = helper.getView(R.id.photos_group);
                ImageView onePhotoIv = helper.getView(R.id.one_photo_iv);
                ImageView twoPhotoOneIv = helper.getView(R.id.two_photo_one_iv);
                ImageView twoPhotoTwoIv = helper.getView(R.id.two_photo_two_iv);
                ImageView threePhotoOneIv = helper.getView(R.id.three_photo_one_iv);
                ImageView threePhotoTwoIv = helper.getView(R.id.three_photo_two_iv);
                ImageView threePhotoThreeIv = helper.getView(R.id.three_photo_three_iv);
                TextView photosCountTv = helper.getView(R.id.photos_count_tv);
                TextView descTv = helper.getView(R.id.desc_tv);
                ShopDto shopDto = item.getShopDto();
                if (shopDto == null) {
                    return;
                }
                //name
                String title = shopDto.getTitle();
                // A missing title becomes an empty string so the span builder never receives null.
                title = TextUtils.isEmpty(title) ? "" : title;
                String titleEn = shopDto.getTitle_en();
                // A non-empty English title is placed on its own line. For example, title "A" and
                // title_en "B" render as bold "A" at 18sp and "B" below it at 14sp.
                titleEn = TextUtils.isEmpty(titleEn) ? "" : ("\n" + titleEn);
                titleTv.setText(new SpanUtils().append(title).setBold().setFontSize(18, true)
                        .append(titleEn).setFontSize(14, true).create());

                //星级评分
                int startLevel = shopDto.getStart_level();
                // The star count equals the level and every star is filled, so a level of 4 shows
                // four full stars; a level of 0 or less hides the bar.
                if (startLevel > 0) {
                    ratingBar.setVisibility(View.VISIBLE);
                    ratingBar.setNumStars(startLevel);
                    ratingBar.setRating(startLevel);
                } else {
                    ratingBar.setVisibility(View.GONE);
                }

                //可预订
                stateTv.setVisibility(shopDto.getIs_can_order() == 1 ? View.VISIBLE : View.GONE);

                //商圈
                if (TextUtils.isEmpty(shopDto.getBusiness_area_name())) {
                    businessAreaNameTv.setVisibility(View.GONE);
                } else {
                    businessAreaNameTv.setVisibility(View.VISIBLE);
                    businessAreaNameTv.setText(shopDto.getBusiness_area_name());
                }
                //距离
                double distance = shopDto.getDistance();
                // Hidden when distance divided by 1000 exceeds 10, or when it is zero or negative.
                // For example, 12000 gives 12 and is hidden, while 10000 gives exactly 10 and is
                // shown.
                if ((distance / 1000 > 10) || (distance <= 0)) {
                    distanceTv.setVisibility(View.GONE);
                } else {
                    distanceTv.setVisibility(View.VISIBLE);
                    String d = UserUtils.conversionDistancen(distance);
                    distanceTv.setText(mContext.getString(R.string.distance_for, d));
                }

                //商圈和距离都在时，显示分割线
                if (businessAreaNameTv.getVisibility() == View.GONE || distanceTv.getVisibility() == View.GONE) {
                    divide.setVisibility(View.GONE);
                } else {
                    divide.setVisibility(View.VISIBLE);
                }

                if (businessAreaNameTv.getVisibility() == View.GONE && distanceTv.getVisibility() == View.GONE) {
                    areaDistanceLl.setVisibility(View.GONE);
                } else {
                    areaDistanceLl.setVisibility(View.VISIBLE);
                }

                //图片
                List<String> photos = shopDto.getPhotos();
                if (photos == null || photos.isEmpty()) {
                    photosGroup.setVisibility(View.GONE);
                } else {
                    photosGroup.setVisibility(View.VISIBLE);
                    // Maps each photo index to the ImageView showing it; the viewer uses this map
                    // to find where each photo appears on screen.
                    final SparseArray<ImageView> array = new SparseArray<>();
                    final int photosSize = photos.size();
                    // One photo uses the single large view, two use the pair, and three or more
                    // use the three-slot row.
                    switch (photosSize) {
                        case 1:
                            onePhotoIv.setVisibility(View.VISIBLE);
                            twoPhotoOneIv.setVisibility(View.GONE);
                            twoPhotoTwoIv.setVisibility(View.GONE);
                            threePhotoOneIv.setVisibility(View.GONE);
                            threePhotoTwoIv.setVisibility(View.GONE);
                            threePhotoThreeIv.setVisibility(View.GONE);
                            photosCountTv.setVisibility(View.GONE);
                            GlideUtil.loadDefault(mContext, photos.get(0), onePhotoIv);
                            array.put(0, onePhotoIv);
                            break;
                        case 2:
                            onePhotoIv.setVisibility(View.GONE);
                            twoPhotoOneIv.setVisibility(View.VISIBLE);
                            twoPhotoTwoIv.setVisibility(View.VISIBLE);
                            threePhotoOneIv.setVisibility(View.GONE);
                            threePhotoTwoIv.setVisibility(View.GONE);
                            threePhotoThreeIv.setVisibility(View.GONE);
                            photosCountTv.setVisibility(View.GONE);
                            GlideUtil.loadDefault(mContext, photos.get(0), twoPhotoOneIv);
                            GlideUtil.loadDefault(mContext, photos.get(1), twoPhotoTwoIv);
                            array.put(0, twoPhotoOneIv);
                            array.put(1, twoPhotoTwoIv);
                            break;
                        // Only the first three photos are loaded. The count label is shown only
                        // above three, so with exactly three the row looks full and shows no
                        // count.
                        default:
                            onePhotoIv.setVisibility(View.GONE);
                            twoPhotoOneIv.setVisibility(View.GONE);
                            twoPhotoTwoIv.setVisibility(View.GONE);
                            threePhotoOneIv.setVisibility(View.VISIBLE);
                            threePhotoTwoIv.setVisibility(View.VISIBLE);
                            threePhotoThreeIv.setVisibility(View.VISIBLE);
                            photosCountTv.setText(mContext.getString(R.string.picker_image_count, photosSize));
                            photosCountTv.setVisibility(photosSize > 3 ? View.VISIBLE : View.GONE);
                            GlideUtil.loadDefault(mContext, photos.get(0), threePhotoOneIv);
                            GlideUtil.loadDefault(mContext, photos.get(1), threePhotoTwoIv);
                            GlideUtil.loadDefault(mContext, photos.get(2), threePhotoThreeIv);
                            array.put(0, threePhotoOneIv);
                            array.put(1, threePhotoTwoIv);
                            array.put(2, threePhotoThreeIv);
                            break;
                    }

                    // Captures photos and array, so each bind's listener sees that row's own list.
                    View.OnClickListener clickListener = v -> {
                        if (v instanceof ImageView) {
                            if (photosSize > 3) {
                                //超过 3 张图片放入 iv
                                for (int i = 3; i < photosSize; i++) {
                                    array.put(i, (ImageView) v);
                                }
                            }
                            if (mIwHelper != null){
                                mIwHelper.show((ImageView) v, array, photos);
                            }
                        }
                    };

                    //放大图片
                    onePhotoIv.setOnClickListener(clickListener);
                    twoPhotoOneIv.setOnClickListener(clickListener);
                    twoPhotoTwoIv.setOnClickListener(clickListener);
                    threePhotoOneIv.setOnClickListener(clickListener);
                    threePhotoTwoIv.setOnClickListener(clickListener);
                    threePhotoThreeIv.setOnClickListener(clickListener);
                }
                //描述
                descTv.setText(shopDto.getDesc());
                break;
            case LocalMultipleItem.MAP_NEARBY:
                //设置背景点击效果
                FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);
                ImageView photoIv = helper.getView(R.id.photo_iv);//商家icon
                MaterialRatingBar rb = helper.getView(R.id.rating_bar);//评分
                titleTv = helper.getView(R.id.title_tv);//名称
                stateTv = helper.getView(R.id.state_tv);//可预定
                businessAreaNameTv = helper.getView(R.id.business_area_name_tv);//商圈名字
                divide = helper.getView(R.id.divide);
                distanceTv = helper.getView(R.id.distance_tv);//距离

                shopDto = item.getShopDto();
                if (shopDto == null) {
                    return;
                }
                // Loads the icon with all four corners rounded at 20, and shows the placeholder
                // until it loads.
                GlideUtil.loadRoundResource(mContext, shopDto.getIcon_url(), photoIv, 20, RoundedCornersTransformation.CornerType.ALL, R.drawable.placeholder_adv_two);
                double rating = shopDto.getRating();
                // Only an exact zero hides the rating bar; any other value is shown.
                if (rating == 0) {
                    rb.setVisibility(View.GONE);
                } else {
                    // Capped at five, so a rating of 7.2 shows five stars, all filled.
                    if (rating > 5) {
                        rating = 5;
                    }
                    rb.setVisibility(View.VISIBLE);
                    // The star count is the integer part of the rating, while the fill keeps the
                    // fraction.
                    rb.setNumStars((int) rating);
                    rb.setRating((float) rating);
                }

                //name
                title = shopDto.getTitle();
                title = TextUtils.isEmpty(title) ? "" : title;
                titleEn = shopDto.getTitle_en();
                titleEn = TextUtils.isEmpty(titleEn) ? "" : titleEn;
                // Unlike the expanded card, the two titles are joined with no separator and no
                // styling.
                titleTv.setText(title + titleEn);

                //可预订
                stateTv.setVisibility(shopDto.getIs_can_order() == 1 ? View.VISIBLE : View.GONE);

                //商圈
                String b_name = shopDto.getBusiness_area_name();
                if (TextUtils.isEmpty(b_name)) {
                    businessAreaNameTv.setVisibility(View.GONE);
                } else {
                    businessAreaNameTv.setVisibility(View.VISIBLE);
                    businessAreaNameTv.setText(b_name);
                }
                //距离
                distance = shopDto.getDistance();
                if ((distance / 1000 > 10) || (distance <= 0)) {
                    distanceTv.setVisibility(View.GONE);
                } else {
                    distanceTv.setVisibility(View.VISIBLE);
                    String d = UserUtils.conversionDistancen(distance);
                    distanceTv.setText(mContext.getString(R.string.distance_for, d));
                }

                // Repeats the distance rule instead of reading distanceTv's visibility. The
                // divider shows only when a distance is displayed and the area name is non-empty.
                if (((distance / 1000 > 10) || (distance <= 0)) || TextUtils.isEmpty(b_name)){
                    divide.setVisibility(View.GONE);
                }else{
                    divide.setVisibility(View.VISIBLE);
                }
                break;
            case LocalMultipleItem.DROP_DOWN_ITEM://下拉栏
                TextView textView = helper.getView(R.id.dropdown_list_item_text_view);
                ImageView isSelectedIv = helper.getView(R.id.is_selected_iv);

                // Rows with no payload keep whatever text and selection state the holder last had.
                Object obj = item.getObject();
                if (obj == null) {
                    return;
                }
                // Any payload type other than the three below leaves the label empty.
                String name = "";
                if (obj instanceof PublicConfigureDto.SortTypesBean) {
                    name = ((PublicConfigureDto.SortTypesBean) obj).getName();
                } else if (obj instanceof PublicConfigureDto.CategoriesBean.ShopSubCategoriesBean) {
                    name = ((PublicConfigureDto.CategoriesBean.ShopSubCategoriesBean) obj).getName();
                } else if (obj instanceof PublicConfigureDto.RegionsBean) {
                    name = ((PublicConfigureDto.RegionsBean) obj).getName();
                }
                textView.setText(name);

                // Short-circuiting keeps get from running on a null or empty list, so rows display
                // as unselected before the first setChecked.
                boolean isSelected = mIsClicks != null && mIsClicks.size() > 0 && mIsClicks.get(helper.getLayoutPosition()-getHeaderLayoutCount());
                if (isSelected){
                    isSelectedIv.setVisibility(View.VISIBLE);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                }else {
                    isSelectedIv.setVisibility(View.GONE);
                    textView.setTextColor(0xff666666);
                    // Compound drawables are cleared only in the unselected branch.
                    textView.setCompoundDrawablesWithIntrinsicBounds(null ,null ,null ,null);
                }
                break;
        }
    }

    /**
     * 选中某项
     */
    public void setChecked(boolean isChecked, int position) {
        // Reuses the list when it exists, so the adapter keeps a single flag list.
        if (mIsClicks == null){
            mIsClicks = new ArrayList<>();
        }else{
            mIsClicks.clear();
        }
        // One false flag per data item. With no data the list stays empty and every row displays
        // as unselected.
        if (mData != null && mData.size() > 0){
            for (int i=0; i<mData.size(); i++){
                mIsClicks.add(false);
            }
        }
        // Sets only position to isChecked. For example, 3 items and setChecked(true, 1) give
        // [false, true, false]; a position out of range leaves all false.
        for (int index = 0; index < mIsClicks.size(); index++) {
            if (position == index) {
                mIsClicks.set(index, isChecked);
            } else {
                mIsClicks.set(index, false);
            }
        }
        // Rebinds every row, so each drop-down row reads the new flags in convert.
        notifyDataSetChanged();
    }

    /**
     * The viewer becomes active for taps handled after this call, since listeners read the field
     * only when a tap happens.
     */
    public void setmIwHelper(ImageWatcherHelper<String> iwHelper) {
        mIwHelper = iwHelper;
    }
}
