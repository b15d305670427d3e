/*
 * Describes the cost of a chosen stay: room_list has one RoomListBean per night with its date and
 * price, food_id is a string code for breakfast, and stock gives the rooms left. Nothing here
 * totals the nights, so two nights at 800.0 and 950.0 stay as two separate entries.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * Price detail of a hotel stay: the nightly prices, breakfast and stock.
 */
public class HotelPriceDetailDto {

    private String food_id;
    private int stock;
    private List<RoomListBean> room_list;

    public String getFood_id() {
        return food_id;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public List<RoomListBean> getRoom_list() {
        return room_list;
    }

    public void setRoom_list(List<RoomListBean> room_list) {
        this.room_list = room_list;
    }

    /**
     * The price of one night (room_date yyyy-MM-dd).
     */
    public static class RoomListBean {

        private String room_date;
        /**
         * The double price of that single night; sums of these values pick up floating-point
         * rounding.
         */
        private double price;

        public String getRoom_date() {
            return room_date;
        }

        public void setRoom_date(String room_date) {
            this.room_date = room_date;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
