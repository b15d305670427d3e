/*
 * Tests the check-in/check-out rules of `HotelDateAdapter` on a two-month calendar built by hand.
 * Each cell is addressed as (group, child), that is (month, day cell). The listener records every
 * reported stay as [start group, start child, end group, end child]. Tests call `onDayClick`,
 * `setRange`, `setSelectCallBack` and `setReset`. They read each cell's status and select flag
 * from the same `DayInfo` objects that were given to the adapter.
 */
package com.talvedor.findmacau.widget.hoteldateselected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotelCalendarTest {

    private List<DateInfo> months;
    private HotelDateAdapter adapter;
    /**
     * Each entry holds the listener's four indices in the order they are passed.
     */
    private final List<int[]> ranges = new ArrayList<>();

    /** March: a padding cell, then 1-3 March (the 1st already past); April: 1-2 April. */
    @Before
    public void setUp() {
        // Cell (0,0) is padding with an empty date and (0,1) is disabled; every other cell can be
        // picked.
        months = Arrays.asList(
                month(day("", false), day("2030-3-1", false), day("2030-3-2", true), day("2030-3-3", true)),
                month(day("2030-4-1", true), day("2030-4-2", true)));
        adapter = new HotelDateAdapter(months);
        adapter.setDateOnClickListener((list, sg, sc, eg, ec) -> ranges.add(new int[]{sg, sc, eg, ec}));
    }

    /** Check-in then a later check-out reports the stay and marks the nights between them. */
    @Test
    public void twoDaysMakeACheckInCheckOutRange() {
        // A first click only marks check-in; nothing is reported until a later day is clicked.
        adapter.onDayClick(0, 2, null);
        assertTrue(ranges.isEmpty());
        adapter.onDayClick(1, 1, null);

        assertEquals(1, ranges.size());
        // The stay runs from 2 March, at (0,2), to 2 April, at (1,1). The nights in between, (0,3)
        // and (1,0), are selected, while (0,1) before check-in is not.
        assertEquals(Arrays.asList(0, 2, 1, 1), asList(ranges.get(0)));
        assertEquals(DayInfo.STATUS_CHECK_IN, cell(0, 2).getStatus());
        assertEquals(DayInfo.STATUS_CHECK_OUT, cell(1, 1).getStatus());
        assertTrue(cell(0, 3).isSelect());
        assertTrue(cell(1, 0).isSelect());
        assertFalse(cell(0, 1).isSelect());
    }

    /** A day on or before check-in starts over from it; past and padding days cannot be picked. */
    @Test
    public void earlierOrDisabledDaysDoNotEndTheRange() {
        adapter.onDayClick(0, 3, null);
        // Disabled cells are ignored. The click on (0,2), earlier than the current check-in (0,3),
        // becomes the new check-in, and (0,3) goes back to normal.
        adapter.onDayClick(0, 1, null); // past
        adapter.onDayClick(0, 0, null); // padding
        adapter.onDayClick(0, 2, null); // before check-in: new check-in
        assertTrue(ranges.isEmpty());
        assertEquals(DayInfo.STATUS_NORMAL, cell(0, 3).getStatus());
        assertEquals(DayInfo.STATUS_CHECK_IN, cell(0, 2).getStatus());

        // Now (0,3) is later than the check-in, so it ends the range and the stay is reported.
        adapter.onDayClick(0, 3, null);
        assertEquals(Arrays.asList(0, 2, 0, 3), asList(ranges.get(0)));
    }

    /** A range restored with setRange is reported by setSelectCallBack, and cleared by setReset. */
    @Test
    public void restoredRangeIsReportedUntilReset() {
        // `setRange` only marks the stay; it is reported once `setSelectCallBack` is called.
        adapter.setRange(0, 3, 1, 0);
        adapter.setSelectCallBack();
        assertEquals(Arrays.asList(0, 3, 1, 0), asList(ranges.get(0)));

        adapter.setReset();
        // After `setReset` there is no range, so the callback adds nothing and the list stays at
        // one entry.
        adapter.setSelectCallBack();
        assertEquals(1, ranges.size());
        assertEquals(DayInfo.STATUS_NORMAL, cell(0, 3).getStatus());
    }

    private DayInfo cell(int group, int child) {
        // Reads the cell from the same `months` list the adapter was built with.
        return months.get(group).getList().get(child);
    }

    private static List<Integer> asList(int[] values) {
        List<Integer> list = new ArrayList<>();
        for (int v : values) {
            list.add(v);
        }
        return list;
    }

    private static DateInfo month(DayInfo... days) {
        DateInfo month = new DateInfo();
        // Copied into an `ArrayList`, because `Arrays.asList` returns a fixed-size list.
        month.setList(new ArrayList<>(Arrays.asList(days)));
        return month;
    }

    private static DayInfo day(String date, boolean enable) {
        DayInfo day = new DayInfo();
        day.setDate(date);
        // The display name is set to the same date string, which is empty for padding cells.
        day.setName(date);
        day.setEnable(enable);
        return day;
    }
}
