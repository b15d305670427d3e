/* Stand-in for blankj utilcode (not served here): writes its arguments to the Android log; with
   two or more arguments the first is the tag. */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, contents);
    }

    public static void w(Object... contents) {
        log(Log.WARN, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, contents);
    }

    private static void log(int priority, Object... contents) {
        String tag = TAG;
        int start = 0;
        // With two or more arguments the first becomes the tag; utilcode's d, i, w and e use the
        // global tag for every argument.
        if (contents != null && contents.length > 1) {
            tag = String.valueOf(contents[0]);
            start = 1;
        }
        StringBuilder message = new StringBuilder();
        if (contents == null) {
            message.append("null");
        } else {
            for (int i = start; i < contents.length; i++) {
                if (i > start) message.append(' ');
                message.append(contents[i]);
            }
        }
        Log.println(priority, tag, message.toString());
    }
}
