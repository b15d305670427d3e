/*
 * Plain holder pairing a location's numeric id with its display name.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * A place where a booked net card can be picked up, as listed by
 * SubscribeService.appointment_location.
 */
public class LocationDto {
    /**
     * Primitive, so an entry missing its id reads as 0.
     */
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
