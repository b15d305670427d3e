/*
 * Wraps a hotel keyword search reply: count totals the matches, while hotels holds the hits as
 * light HotelKeyWordBean entries that carry only id, name and type rather than full HotelDto rows.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * Hotel keyword search results with the total count.
 */
public class HotelKeyWordsDto {

    private int count;
    private List<HotelKeyWordBean> hotels;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<HotelKeyWordBean> getHotels() {
        return hotels;
    }

    public void setHotels(List<HotelKeyWordBean> hotels) {
        this.hotels = hotels;
    }

    /**
     * A keyword hit or search history entry: type 1 a hotel or typed keyword, 2 a location.
     */
    public static class HotelKeyWordBean {

        /**
         * An int defaulting to 0, which cannot be told apart from a real id of 0 when the key is
         * missing.
         */
        private int id;
        private String name;
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
