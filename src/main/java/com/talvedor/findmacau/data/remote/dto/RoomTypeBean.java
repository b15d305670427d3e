/*
 * Holds one room type's descriptive fields and also acts as an expandable list node.
 * AbstractExpandableItem gives it a separate list of sub items and an expanded state, and the
 * fixed item type lets a multi-type adapter choose the parent-row layout. rate_plan_list and the
 * sub items are two different lists, and filling one does not fill the other. The plans must
 * therefore be added as sub items before this row can expand to show them.
 */
package com.talvedor.findmacau.data.remote.dto;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A room type of a hotel: the parent row (item type 10004) of the hotel detail's expandable room
 * list, whose children are its rate plans (added with addSubItem).
 */
public class RoomTypeBean extends AbstractExpandableItem<RatePlanBean> implements MultiItemEntity {
    private String name;
    private List<String> photos;
    private String room_area;
    private String room_floor;
    private String room_type_bed;
    private String room_type_bed_spec;
    private String room_type_smoke;
    private String room_has_window;
    /**
     * The plan list as received; expansion uses the sub items kept by AbstractExpandableItem, not
     * this field.
     */
    private List<RatePlanBean> rate_plan_list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getRoom_area() {
        return room_area;
    }

    public void setRoom_area(String room_area) {
        this.room_area = room_area;
    }

    public String getRoom_floor() {
        return room_floor;
    }

    public void setRoom_floor(String room_floor) {
        this.room_floor = room_floor;
    }

    public String getRoom_type_bed() {
        return room_type_bed;
    }

    public void setRoom_type_bed(String room_type_bed) {
        this.room_type_bed = room_type_bed;
    }

    public String getRoom_type_bed_spec() {
        return room_type_bed_spec;
    }

    public void setRoom_type_bed_spec(String room_type_bed_spec) {
        this.room_type_bed_spec = room_type_bed_spec;
    }

    public String getRoom_type_smoke() {
        return room_type_smoke;
    }

    public void setRoom_type_smoke(String room_type_smoke) {
        this.room_type_smoke = room_type_smoke;
    }

    public String getRoom_has_window() {
        return room_has_window;
    }

    public void setRoom_has_window(String room_has_window) {
        this.room_has_window = room_has_window;
    }

    public List<RatePlanBean> getRate_plan_list() {
        return rate_plan_list;
    }

    public void setRate_plan_list(List<RatePlanBean> rate_plan_list) {
        this.rate_plan_list = rate_plan_list;
    }

    /**
     * Constant 10004, the parent-row type. It must differ from RatePlanBean's 10005 so parent and
     * child rows get different layouts.
     */
    @Override
    public int getItemType() {
        return 10004;
    }

    /**
     * Room types are the top level of the expandable list.
     */
    public int getLevel() {
        return 0;
    }
}
