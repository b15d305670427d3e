/*
 * Binds store rows of several kinds from StoreMultipleItem entries. The constructor ties each item
 * type to its layout, and convert dispatches on the row's view type to one binder per kind. Each
 * binder draws nothing if its payload is null. Pay-way and delivery rows share one checked
 * position: setChecked changes it and redraws everything, and setCheckView compares each row's
 * data position against it. Detail and reserve taps on option rows reach the adapter's child-click
 * listener.
 */
package com.talvedor.findmacau.store.adapter;

import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.FMBaseSectionMultiItemQuickAdapter;
import com.talvedor.findmacau.data.remote.dto.CommodityDto;
import com.talvedor.findmacau.data.remote.dto.CommodityGroupsDto;
import com.talvedor.findmacau.data.remote.dto.CommodityReservePeopleInfoDto;
import com.talvedor.findmacau.data.remote.dto.HotelDto;
import com.talvedor.findmacau.data.remote.dto.PayWayDto;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.GlideUtil;

import java.math.RoundingMode;
import java.util.List;

/**
 * Rows of the store screens: commodities and hotels of the lists, the options of a commodity,
 * pay ways and delivery ways (single choice through setChecked) and the guest name rows of a
 * hotel booking.
 */
public class StoreAdapter extends FMBaseSectionMultiItemQuickAdapter<StoreMultipleItem, BaseViewHolder> {

    /**
     * Supplies the currency prefix placed before every price shown here.
     */
    private AppConfig mAppConfig = new AppConfig();

    /**
     * The row checked among the pay-way or delivery rows; -1 while none is.
     */
    private int mCheckedPosition = -1;

    public StoreAdapter(List<StoreMultipleItem> data) {
        // Passes 0 as the section head layout to the main constructor.
        this(0, data);
    }

    public StoreAdapter(@LayoutRes int sectionHeadResId, List<StoreMultipleItem> data) {
        super(sectionHeadResId, data);
        // Each type constant must be registered with a layout before rows of that type can be
        // inflated.
        addItemType(StoreMultipleItem.COMMODITY, R.layout.adapter_store_commodity);
        addItemType(StoreMultipleItem.COMMODITY_OPTION, R.layout.adapter_store_commodity_option);
        addItemType(StoreMultipleItem.HOTEL, R.layout.adapter_store_hotel);
        addItemType(StoreMultipleItem.PAY_WAY, R.layout.adapter_store_pay_way);
        addItemType(StoreMultipleItem.DELIVERY_COST, R.layout.adapter_store_delivery);
        addItemType(StoreMultipleItem.HOTEL_GUEST, R.layout.adapter_store_guest_name);
    }

    /**
     * Checks the row at position and unchecks the others (checked true), or unchecks it.
     */
    public void setChecked(boolean checked, int position) {
        // Unchecking only clears the mark when it is on that same row. For example, with row 2
        // checked, setChecked(false, 3) leaves row 2 checked.
        if (checked) {
            mCheckedPosition = position;
        } else if (mCheckedPosition == position) {
            mCheckedPosition = -1;
        }
        // A full redraw is needed so both the previously checked row and the newly checked row
        // update.
        notifyDataSetChanged();
    }

    @Override
    protected void convertHead(BaseViewHolder helper, StoreMultipleItem item) {
        helper.setText(R.id.section_tv, item.header);
        TextView moreTv = helper.getView(R.id.more_tv);
        // The "more" label appears only on headers built with isMore true.
        moreTv.setVisibility(item.isMore() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreMultipleItem item) {
        // Header rows go to convertHead, so only content types reach this switch; unregistered
        // types draw nothing.
        switch (helper.getItemViewType()) {
            case StoreMultipleItem.COMMODITY:
                convertCommodity(helper, item.getCommodity());
                break;
            case StoreMultipleItem.COMMODITY_OPTION:
                convertCommodityOption(helper, item.getCommodityOptionsBean());
                break;
            case StoreMultipleItem.HOTEL:
                convertHotel(helper, item.getHotelsBean());
                break;
            case StoreMultipleItem.PAY_WAY:
                convertPayWay(helper, item.getPayWayDto());
                break;
            case StoreMultipleItem.DELIVERY_COST:
                convertDelivery(helper, item.getDeliveryCostBean());
                break;
            case StoreMultipleItem.HOTEL_GUEST:
                convertGuest(helper, item.getGuestNames());
                break;
            default:
                break;
        }
    }

    private void convertCommodity(BaseViewHolder helper, CommodityDto commodity) {
        if (commodity == null) {
            return;
        }
        GlideUtil.loadDefault(helper.itemView.getContext(), commodity.getPhoto_url(), helper.getView(R.id.photo_iv));
        ImageView tagIv = helper.getView(R.id.tag_iv);
        // Visibility is set in both branches because a recycled row may still show the tag of the
        // item it held before.
        if (TextUtils.isEmpty(commodity.getList_tag_photo_url())) {
            tagIv.setVisibility(View.GONE);
        } else {
            tagIv.setVisibility(View.VISIBLE);
            GlideUtil.loadDefault(helper.itemView.getContext(), commodity.getList_tag_photo_url(), tagIv);
        }
        helper.setText(R.id.title_tv, commodity.getTitle());
        TextView tagTv = helper.getView(R.id.tag_tv);
        // Visibility is set on every bind for the same reason, and a missing tag hides the view.
        tagTv.setVisibility(TextUtils.isEmpty(commodity.getCommodity_tag()) ? View.GONE : View.VISIBLE);
        tagTv.setText(commodity.getCommodity_tag());
        // Prices are rounded up and shown after the currency with two spaces.
        helper.setText(R.id.present_price_tv, mAppConfig.getCurrencyType() + "  "
                + FMStringUtls.formatPrice(commodity.getPresent_price(), RoundingMode.UP, false, false, true));
        TextView marketPriceTv = helper.getView(R.id.market_price_tv);
        // The old price shows only when it is above 0, and it is drawn struck through.
        if (commodity.getMarket_price() > 0) {
            marketPriceTv.setVisibility(View.VISIBLE);
            marketPriceTv.setText(FMStringUtls.formatPrice(commodity.getMarket_price(), RoundingMode.UP, false, false, true));
            marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            marketPriceTv.setVisibility(View.GONE);
        }
        // When sold out, the sold-out text replaces the sold count.
        helper.setText(R.id.sold_count_tv, commodity.getIs_sold_out() == 1
                ? mContext.getString(R.string.sold_out) : commodity.getSold_count_total_str());
    }

    private void convertCommodityOption(BaseViewHolder helper, CommodityGroupsDto.CommodityOptionsBean option) {
        if (option == null) {
            return;
        }
        helper.setText(R.id.name_tv, option.getName());
        helper.setText(R.id.present_price_tv, mAppConfig.getCurrencyType() + "  "
                + FMStringUtls.formatPrice(option.getPresent_price(), RoundingMode.UP, false, false, true));
        TextView detailTv = helper.getView(R.id.detail_tv);
        detailTv.setText(R.string.see_detail);
        Button reserveBtn = helper.getView(R.id.reserve_btn);
        // A sold-out option keeps its button but cannot be reserved.
        if (option.getIs_sold_out() == 1) {
            reserveBtn.setEnabled(false);
            reserveBtn.setText(R.string.sold_out);
        } else {
            // The button is re-enabled explicitly because a recycled row may still be disabled
            // from a sold-out option.
            reserveBtn.setEnabled(true);
            reserveBtn.setText(R.string.reserve);
        }
        // These registrations route detail and reserve taps to the adapter's child-click listener.
        helper.addOnClickListener(R.id.detail_tv);
        helper.addOnClickListener(R.id.reserve_btn);
    }

    private void convertHotel(BaseViewHolder helper, HotelDto hotel) {
        if (hotel == null) {
            return;
        }
        GlideUtil.loadDefault(helper.itemView.getContext(), hotel.getPic(), helper.getView(R.id.photo_iv));
        helper.setText(R.id.name_tv, hotel.getName());
        helper.setText(R.id.level_tv, hotel.getLevel_name());
        TextView tagTv = helper.getView(R.id.tag_tv);
        tagTv.setVisibility(TextUtils.isEmpty(hotel.getCommodity_tag_str()) ? View.GONE : View.VISIBLE);
        tagTv.setText(hotel.getCommodity_tag_str());
        helper.setText(R.id.present_price_tv, mAppConfig.getCurrencyType() + "  "
                + FMStringUtls.formatPrice(hotel.getStart_price(), RoundingMode.UP, false, false, true));
        // The hotel sold flag is read from getIs_sold, and 1 shows the sold-out text.
        helper.setText(R.id.sold_count_tv, hotel.getIs_sold() == 1
                ? mContext.getString(R.string.sold_out) : hotel.getSold_count_total_str());
    }

    private void convertPayWay(BaseViewHolder helper, PayWayDto payWay) {
        if (payWay == null) {
            return;
        }
        int name;
        int icon;
        // Way codes 0 to 2 each pick a name and icon; any other code, negative ones included,
        // falls through to the default pair.
        switch (payWay.getWay()) {
            case 0:
                name = R.string.store_pay_way_icbc;
                icon = R.drawable.pay_way_icbc;
                break;
            case 1:
                name = R.string.store_pay_way_wechat;
                icon = R.drawable.pay_way_wechat;
                break;
            case 2:
                name = R.string.store_pay_way_alipay;
                icon = R.drawable.pay_way_alipay;
                break;
            default:
                name = R.string.store_pay_way_macau_pass;
                icon = R.drawable.pay_way_macau_pass;
                break;
        }
        helper.setText(R.id.name_tv, mContext.getString(name));
        ((ImageView) helper.getView(R.id.icon_iv)).setImageResource(icon);
        setCheckView(helper);
    }

    private void convertDelivery(BaseViewHolder helper, CommodityReservePeopleInfoDto.DeliveryCostBean delivery) {
        if (delivery == null) {
            return;
        }
        helper.setText(R.id.name_tv, delivery.getLogistics_name());
        // Unlike the other prices, the delivery price is appended as it comes, without
        // formatPrice.
        helper.setText(R.id.price_tv, mAppConfig.getCurrencyType() + "  " + delivery.getLogistics_price());
        setCheckView(helper);
    }

    private void setCheckView(BaseViewHolder helper) {
        // Subtracts the adapter's added header views so the position matches the data positions
        // given to setChecked. For example, with one header view, layout position 3 becomes data
        // position 2.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        ((ImageView) helper.getView(R.id.check_iv)).setImageResource(position == mCheckedPosition
                ? R.drawable.circle_check_on : R.drawable.circle_check_off);
    }

    private void convertGuest(BaseViewHolder helper, String[] names) {
        // Both fields are always set, so a recycled row never keeps earlier names; a null or short
        // array leaves the missing parts empty.
        EditText lastNameEt = helper.getView(R.id.last_name_et);
        EditText firstNameEt = helper.getView(R.id.first_name_et);
        lastNameEt.setText(names != null && names.length > 0 ? names[0] : "");
        firstNameEt.setText(names != null && names.length > 1 ? names[1] : "");
    }
}
