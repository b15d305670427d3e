/*
 * Holds the four values of one grid cell. The setters store any value with no range check, so an
 * item_type outside 101 to 505, or an un_read other than 0 or 1, is kept as given.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * Client-side model of one cell of the "Me" page grid (not sent by the server). item_type (101 to
 * 505) names the cell, icon_res is its drawable, item_content its text, and un_read is 1 when the
 * cell shows an unread mark.
 */
public class PersonalPageDto {
    private int item_type;
    /**
     * Holds a drawable resource id as a plain int; it reads 0 until setIcon_res is called.
     */
    private int icon_res;
    private String item_content;
    private int un_read;

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public int getIcon_res() {
        return icon_res;
    }

    public void setIcon_res(int icon_res) {
        this.icon_res = icon_res;
    }

    public String getItem_content() {
        return item_content;
    }

    public void setItem_content(String item_content) {
        this.item_content = item_content;
    }

    public int getUn_read() {
        return un_read;
    }

    public void setUn_read(int un_read) {
        this.un_read = un_read;
    }
}
