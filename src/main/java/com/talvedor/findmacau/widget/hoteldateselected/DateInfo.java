/*
 * Holds one month for HotelDateAdapter: the month title and its day cells, whose list index is the
 * child index used by the adapter and its listener.
 */
package com.talvedor.findmacau.widget.hoteldateselected;

import java.util.List;

/**
 * One month of the hotel calendar: its title ("yyyy年M月") and its cells, padding included.
 */
public class DateInfo {

    private String date;
    private List<DayInfo> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<DayInfo> getList() {
        return list;
    }

    public void setList(List<DayInfo> list) {
        this.list = list;
    }
}
