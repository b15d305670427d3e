/*
 * Holds one page of a commodity list response: a count, the items of this page, and a list of
 * hotel ids. It is a plain getter and setter holder with no parceling. Both lists stay null if
 * they are not set, and count stays 0.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * A page of commodities with the total count and the hotel ids among them.
 */
public class CommodityListDto {

    private int count;
    private List<CommodityDto> list;
    private List<Integer> hotel_ids;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CommodityDto> getList() {
        return list;
    }

    public void setList(List<CommodityDto> list) {
        this.list = list;
    }

    public List<Integer> getHotel_ids() {
        return hotel_ids;
    }

    public void setHotel_ids(List<Integer> hotel_ids) {
        this.hotel_ids = hotel_ids;
    }
}
