/*
 * Wraps the list of nearby shops in one field, which stays null until setList is called.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * Shops with surprises near the user's position, shown on the map.
 */
public class NearSurpriseDto {
    private List<ShopDto> list;

    public List<ShopDto> getList() {
        return list;
    }

    public void setList(List<ShopDto> list) {
        this.list = list;
    }
}
