/*
 * Generic page holder where data is one page of items of type T and total_count the size of the
 * whole result, not of this page.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * A page of items with the total count.
 */
public class DataDto<T> {

    private int total_count;
    private List<T> data;

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
