/*
 * Called with both ends set, from HotelDateAdapter's completing tap or its setSelectCallBack; the
 * list passed is the adapter's own.
 */
package com.talvedor.findmacau.widget.hoteldateselected;

import java.util.List;

/**
 * Hears a complete check-in/check-out choice: the months and, for each end, the month index
 * (group) and the cell index in that month (child).
 */
public interface HotelDateOnClickListener {
    void getDate(List<DateInfo> list, int startGroup, int startChild, int endGroup, int endChild);
}
