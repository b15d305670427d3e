/*
 * One page of hotel rows: hotels holds full HotelDto entries for this page, while count is the
 * total across all pages, so hotels.size() can be smaller.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * A page of hotels with the total count.
 */
public class HotelListDto {

    private int count;
    private List<HotelDto> hotels;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<HotelDto> getHotels() {
        return hotels;
    }

    public void setHotels(List<HotelDto> hotels) {
        this.hotels = hotels;
    }
}
