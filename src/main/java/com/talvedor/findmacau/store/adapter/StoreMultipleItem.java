/*
 * Holds one row for StoreAdapter. The first constructor makes a section header with a title, a
 * "more" flag and a section type. Each other constructor makes a content row: it stores one
 * payload, also handed to SectionMultiEntity, and takes the item type and span size from the
 * caller. The payload fields for other kinds stay null. The adapter reads getItemType to pick a
 * layout and then calls the matching getter.
 */
package com.talvedor.findmacau.store.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.talvedor.findmacau.data.remote.dto.CommodityDto;
import com.talvedor.findmacau.data.remote.dto.CommodityGroupsDto;
import com.talvedor.findmacau.data.remote.dto.CommodityReservePeopleInfoDto;
import com.talvedor.findmacau.data.remote.dto.HotelDto;
import com.talvedor.findmacau.data.remote.dto.PayWayDto;

/**
 * One row of StoreAdapter: either a section header, built by the first constructor, or a row of
 * one of the store item types carrying its payload.
 */
public class StoreMultipleItem extends SectionMultiEntity implements MultiItemEntity {

    /**
     * These values are the view types StoreAdapter registers layouts for, so they must stay
     * distinct.
     */
    public static final int COMMODITY = 10001;//商品
    public static final int COMMODITY_OPTION = 10002;//商品选项(套餐)
    public static final int HOTEL = 10003;//酒店
    public static final int PAY_WAY = 10004;//支付方式
    public static final int DELIVERY_COST = 10005;//配送方式
    public static final int HOTEL_GUEST = 10006;//入住人姓名

    /**
     * Header rows leave this at 0; they are told apart by the header flag instead.
     */
    private int itemType;
    /**
     * Supplied by the caller and only stored and returned here.
     */
    private int spanSize;

    private CommodityDto commodity;
    private CommodityGroupsDto.CommodityOptionsBean commodityOptionsBean;
    private HotelDto hotelsBean;
    private PayWayDto payWayDto;
    private CommodityReservePeopleInfoDto.DeliveryCostBean deliveryCostBean;
    /**
     * Guest name of a room: surname first, then given name; empty for a blank row.
     */
    private String[] guestNames;

    /**
     * Only the header constructor sets these two fields; content rows keep false and 0.
     */
    private boolean isMore;
    private int sectionType;

    public StoreMultipleItem(boolean isHeader, String header, boolean isMore, int sectionType) {
        super(isHeader, header);
        this.isMore = isMore;
        this.sectionType = sectionType;
    }

    /**
     * The caller must pair the type with the payload. For example, (PAY_WAY, 1, commodity) makes
     * the adapter fetch a null pay way and draw nothing.
     */
    public StoreMultipleItem(int itemType, int spanSize, CommodityDto commodity) {
        super(commodity);
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.commodity = commodity;
    }

    public StoreMultipleItem(int itemType, int spanSize, CommodityGroupsDto.CommodityOptionsBean commodityOptionsBean) {
        super(commodityOptionsBean);
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.commodityOptionsBean = commodityOptionsBean;
    }

    public StoreMultipleItem(int itemType, int spanSize, HotelDto hotelsBean) {
        super(hotelsBean);
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.hotelsBean = hotelsBean;
    }

    public StoreMultipleItem(int itemType, int spanSize, PayWayDto payWayDto) {
        super(payWayDto);
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.payWayDto = payWayDto;
    }

    public StoreMultipleItem(int itemType, int spanSize, CommodityReservePeopleInfoDto.DeliveryCostBean deliveryCostBean) {
        super(deliveryCostBean);
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.deliveryCostBean = deliveryCostBean;
    }

    /**
     * The array is kept by reference, so later changes to it appear on the next bind.
     */
    public StoreMultipleItem(int itemType, int spanSize, String[] guestNames) {
        super(guestNames);
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.guestNames = guestNames;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public CommodityDto getCommodity() {
        return commodity;
    }

    public CommodityGroupsDto.CommodityOptionsBean getCommodityOptionsBean() {
        return commodityOptionsBean;
    }

    public HotelDto getHotelsBean() {
        return hotelsBean;
    }

    public PayWayDto getPayWayDto() {
        return payWayDto;
    }

    public CommodityReservePeopleInfoDto.DeliveryCostBean getDeliveryCostBean() {
        return deliveryCostBean;
    }

    public String[] getGuestNames() {
        return guestNames;
    }

    public boolean isMore() {
        return isMore;
    }

    public int getSectionType() {
        return sectionType;
    }
}
