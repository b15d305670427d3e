/* Stand-in for blankj utilcode (not served here): TimeUtils.string2Date, parsing a date with the given format. */
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public final class TimeUtils {

    private TimeUtils() {
    }

    /** The date the text names in the given format, or null when it can't be parsed. */
    public static Date string2Date(String time, DateFormat format) {
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
