/*
 * Pairs an area id with its display name; because int fields default to 0, an entry whose id is
 * missing reads as the any-location choice.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * A hotel location (area) filter; id 0 is the "any location" entry.
 */
public class HotelLocationDto {

    private int id;
    private String name;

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
}
