/*
 * Plain data holder for one overseas destination tile: an id, a name in two fields and a photo
 * URL. Values are read and written only through getters and setters, with no checks on them.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * A destination tile of the home page's overseas-trips module.
 */
public class OverseaTripBean {
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int id;
    private String name;
    private String name_en;
    private String photo_url;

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

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
