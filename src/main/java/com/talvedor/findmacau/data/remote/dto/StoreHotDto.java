/*
 * Holds a count and a page of DatasDto.DataBean items exactly as received, with no parcelling and
 * no logic.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * One page of a store module's items.
 */
public class StoreHotDto {
    private int count;
    private List<DatasDto.DataBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DatasDto.DataBean> getList() {
        return list;
    }

    public void setList(List<DatasDto.DataBean> list) {
        this.list = list;
    }
}
