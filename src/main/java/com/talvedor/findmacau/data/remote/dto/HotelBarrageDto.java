/*
 * One entry of the booking marquee: who booked (user_name), which hotel (hotel_id and title) and
 * how many rooms. The strings are shown as given, and room_count reads 0 when the response carried
 * no count.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * A recent booking shown in the hotel list marquee.
 */
public class HotelBarrageDto {

    private int hotel_id;
    private String title;
    private String user_name;
    private int room_count;

    public int getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(int hotel_id) {
        this.hotel_id = hotel_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getRoom_count() {
        return room_count;
    }

    public void setRoom_count(int room_count) {
        this.room_count = room_count;
    }
}
