/*
 * Disables calendar days in a MaterialCalendarView: each day outside the supplied set is decorated
 * as disabled, so only listed days stay selectable. A null or empty collection disables every day.
 */
package com.talvedor.findmacau.store.adapter;

import android.graphics.Color;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

public class EventDecorator implements DayViewDecorator {
    private int color =  Color.BLUE;
    private HashSet<CalendarDay> dates;

    public EventDecorator (int color, Collection <CalendarDay> dates) {
        this.color = color;
        // A null collection throws here, unlike the other constructor.
        this.dates = new HashSet <> (dates);
    }

    public EventDecorator(Collection<CalendarDay> dates) {
        // Null or empty input leaves dates null, which shouldDecorate treats as disabling all
        // days.
        if (dates != null && dates.size() > 0) {
            this.dates = new HashSet<>(dates);
        }
    }

    /** Decorates (disables) every day that is not in the given set; with no set, all days. */
    @Override
    public boolean shouldDecorate(CalendarDay day) {
        if(dates != null && dates.size() > 0) {
            // Example: with dates {5th}, the 6th is absent, returns true, and gets disabled.
            return !dates.contains(day);
        }
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setDaysDisabled(true);
    }
}
