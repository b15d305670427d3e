/*
 * Holds one icon entry: image, title, target link, and a commodity type id. The class only stores
 * values and does not read the type parameter out of jump_url. commodity_type_id reads as 0 when
 * it is not set.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * An icon of the paged icon grid; jump_url carries a "type" parameter that picks the target.
 */
public class CommonIconDto {

    private String icon;
    private String title;
    private String jump_url;
    private int commodity_type_id;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public int getCommodity_type_id() {
        return commodity_type_id;
    }

    public void setCommodity_type_id(int commodity_type_id) {
        this.commodity_type_id = commodity_type_id;
    }
}
