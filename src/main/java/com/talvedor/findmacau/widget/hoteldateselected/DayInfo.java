/*
 * Mutable cell state that HotelDateAdapter rewrites in place on taps: clearMarks resets status and
 * select on every cell, then markRange or onDayClick sets them again.
 */
package com.talvedor.findmacau.widget.hoteldateselected;

/**
 * One cell of the hotel calendar: the text shown (day number, "today" or blank), the date
 * "yyyy-M-d" (blank for padding cells), whether it can be picked, whether it lies inside the
 * chosen stay, and its status: 0 ordinary, 1 check-in, 2 check-out.
 */
public class DayInfo {

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_CHECK_IN = 1;
    public static final int STATUS_CHECK_OUT = 2;

    private String name;
    private String date;
    private boolean enable;
    /**
     * True only for dated cells strictly between check-in and check-out; the two end cells keep
     * select false and are shown through their status instead.
     */
    private boolean select;
    /**
     * Starts as STATUS_NORMAL; because the adapter always clears before marking, its own steps
     * leave at most one check-in and one check-out cell across all months.
     */
    private int status = STATUS_NORMAL;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
