/*
 * One row of the travel route lists. It carries an item type, a span size and either a route or a
 * review, depending on which constructor built it.
 */
package com.talvedor.findmacau.travelroute.adapter;

import com.talvedor.findmacau.base.recyclerviewadapterhelper.MultipleItem;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.dto.TravelRouteDto;

/**
 * A row of the travel route lists: a route (ROUTE) on the route map, or a review (REVIEW) under a
 * route's page.
 */
public class TravelMapMultipleItem extends MultipleItem {

    /**
     * The item types that TravelMapAdapter maps to layouts.
     */
    public static final int ROUTE = 10001;
    public static final int REVIEW = 10003;

    /**
     * Only one of these two is set, according to the constructor used; the other stays null.
     */
    private TravelRouteDto travelRouteDto;
    private ReviewListDto.ReviewBean reviewBean;

    public TravelMapMultipleItem(int itemType, int spanSize, TravelRouteDto travelRouteDto) {
        super(itemType, spanSize);
        this.travelRouteDto = travelRouteDto;
    }

    public TravelMapMultipleItem(int itemType, int spanSize, ReviewListDto.ReviewBean reviewBean) {
        super(itemType, spanSize);
        this.reviewBean = reviewBean;
    }

    public TravelRouteDto getTravelRouteDto() {
        return travelRouteDto;
    }

    public ReviewListDto.ReviewBean getReviewBean() {
        return reviewBean;
    }
}
