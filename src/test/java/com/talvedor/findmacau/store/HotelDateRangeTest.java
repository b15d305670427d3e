/*
 * Checks how HotelDateChooseDialog turns a chosen stay into check-in and check-out text, read back
 * through the listener that setUp installs. Each test first puts a selection into the dialog,
 * either with setDefaultSelect or with positions from getSelectedDatePosition handed to setRange.
 * It then calls setSelectCallBack, and the tests rely on that call to fire the listener, which
 * writes both dates into range. The expected dates are always computed from today's clock, so the
 * tests hold on any day the suite runs.
 */
package com.talvedor.findmacau.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.talvedor.findmacau.widget.hoteldateselected.DateInfo;
import com.talvedor.findmacau.widget.hoteldateselected.HotelDateChooseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The stay chosen in the hotel calendar (HotelDateChooseDialog), as the hotel tab, list and detail
 * read it back through the date listener.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelDateRangeTest {
    /**
     * Rebuilt for every test by setUp, so no selection carries over from one test to the next.
     */
    private HotelDateChooseDialog dialog;
    /** check-in and check-out (yyyy-MM-dd) of the last range the listener was told. */
    private final String[] range = new String[2];

    @Before
    public void setUp() {
        // The dialog needs a live Activity as its context; setup() takes the activity through
        // create, start and resume first.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new HotelDateChooseDialog(activity);
        // Each group/child pair indexes days and then that entry's list to pick one DateInfo. The
        // assertions expect formatDate to give the same yyyy-MM-dd text that day() produces.
        dialog.setDateOnClickListener((List<DateInfo> days, int startGroup, int startChild, int endGroup, int endChild) -> {
            range[0] = HotelDateChooseDialog.formatDate(days.get(startGroup).getList().get(startChild).getDate());
            range[1] = HotelDateChooseDialog.formatDate(days.get(endGroup).getList().get(endChild).getDate());
        });
    }

    /**
     * Locale.ROOT keeps the digits and pattern fixed whatever the device's default locale is.
     */
    private static String day(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(calendar.getTime());
    }

    /**
     * Calendar.add rolls over month ends, so on the 30th of a 30-day month daysFromToday(1) gives
     * the 1st of the next month.
     */
    private static String daysFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return day(calendar);
    }

    /** With nothing chosen the stay is tonight: today to tomorrow. */
    @Test
    public void defaultStayIsTodayToTomorrow() {
        // Order matters: the selection has to exist before setSelectCallBack reports it, or range
        // would stay unset.
        dialog.setDefaultSelect();
        dialog.setSelectCallBack();

        assertArrayEquals(new String[]{daysFromToday(0), daysFromToday(1)}, range);
    }

    /** Dates handed in as text (a stay chosen elsewhere) select the same stay in the calendar. */
    @Test
    public void givenDatesSelectTheSameStay() {
        // The four ints come back as start group, start child, end group and end child, which is
        // the order setRange takes them in.
        int[] position = dialog.getSelectedDatePosition(daysFromToday(2), daysFromToday(5));
        dialog.setRange(position[0], position[1], position[2], position[3]);
        dialog.setSelectCallBack();

        assertArrayEquals(new String[]{daysFromToday(2), daysFromToday(5)}, range);
    }

    /** A stay given only by its check-in night ends the next morning, also across a month's end. */
    @Test
    public void checkInAloneEndsNextDay() {
        // monthEnd is the last day of the current month, for example the 31st in a 31-day month.
        Calendar monthEnd = Calendar.getInstance();
        monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
        Calendar nextDay = (Calendar) monthEnd.clone();
        nextDay.add(Calendar.DAY_OF_MONTH, 1);

        // A null check-out asks for the end position to be worked out from the check-in alone.
        int[] position = dialog.getSelectedDatePosition(day(monthEnd), null);
        dialog.setRange(position[0], position[1], position[2], position[3]);
        dialog.setSelectCallBack();

        // An end group of 1 shows the next morning was found in the group after the check-in's
        // group, across the month boundary.
        assertEquals(1, position[2]);
        assertArrayEquals(new String[]{day(monthEnd), day(nextDay)}, range);

        // The calendar's last night has no next morning in it: no end is found.
        Calendar lastNight = Calendar.getInstance();
        // Moving to day 1 before adding two months keeps the day valid in every month, so the next
        // line picks the last day of the month two after the current one.
        lastNight.set(Calendar.DAY_OF_MONTH, 1);
        lastNight.add(Calendar.MONTH, 2);
        lastNight.set(Calendar.DAY_OF_MONTH, lastNight.getActualMaximum(Calendar.DAY_OF_MONTH));
        // An end group of -1 means no next day exists, so the calendar's last bookable night is
        // expected to be that day.
        assertEquals(-1, dialog.getSelectedDatePosition(day(lastNight), null)[2]);
    }
}
