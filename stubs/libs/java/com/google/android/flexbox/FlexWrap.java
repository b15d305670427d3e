/* Stand-in for flexbox (not served here): whether FlexboxLayout starts a new row when one is full. */
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
