/*
 * Carries one banner's display data and the ids that its tap target needs. The class only stores
 * values. open_type is a plain int, and source_id, commodity_type_id, commodity_parent_type_id and
 * destination_id are plain ints that stay 0 when not set. Nothing here ties a given id to a given
 * open_type.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * A banner: its image, colour and what a tap opens (open_type 1 web page, 2 commodity,
 * 3 category list, 4 travel guide, 5 hotel).
 */
public class BannerDto {

    /**
     * A primitive int, so a missing id reads as 0 rather than null.
     */
    private int banner_id;
    private String photo_url;
    /**
     * A second image address beside photo_url. The class keeps both and prefers neither.
     */
    private String image_url;
    /**
     * The colour is kept as text, and its format is not checked here.
     */
    private String bg_color;
    /**
     * Any int is accepted. A value outside 1 to 5 is stored unchanged, and handling it is left to
     * the caller.
     */
    private int open_type;
    private int source_id;
    /**
     * Address string, kept as given.
     */
    private String content_url;
    private int commodity_type_id;
    private int commodity_parent_type_id;
    private int destination_id;
    /**
     * Nested share data, left null unless set.
     */
    private ShareModelDto share_model;

    public int getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(int banner_id) {
        this.banner_id = banner_id;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public int getCommodity_type_id() {
        return commodity_type_id;
    }

    public void setCommodity_type_id(int commodity_type_id) {
        this.commodity_type_id = commodity_type_id;
    }

    public int getCommodity_parent_type_id() {
        return commodity_parent_type_id;
    }

    public void setCommodity_parent_type_id(int commodity_parent_type_id) {
        this.commodity_parent_type_id = commodity_parent_type_id;
    }

    public int getDestination_id() {
        return destination_id;
    }

    public void setDestination_id(int destination_id) {
        this.destination_id = destination_id;
    }

    public ShareModelDto getShare_model() {
        return share_model;
    }

    public void setShare_model(ShareModelDto share_model) {
        this.share_model = share_model;
    }
}
