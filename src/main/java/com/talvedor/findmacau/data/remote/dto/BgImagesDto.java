/*
 * Holds one background image entry as three strings: a local name, an English name and a picture
 * address. Each stays null until set and is returned as stored.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * A parallax background image entry with its local and English names and its picture address.
 */
public class BgImagesDto {

    private String name;
    private String name_en;
    private String photo_url;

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
