/* Stand-in for flexbox (not served here): placement across a row; FlexboxLayout here puts each
   child at the top of its row. */
package com.google.android.flexbox;

public final class AlignItems {
    public static final int FLEX_START = 0;

    private AlignItems() {
    }
}
