/* Stand-in for flexbox (not served here): the main axis; FlexboxLayout here lays out rows only. */
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
