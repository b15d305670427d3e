/* Stand-in for flexbox (not served here): placement along a row; FlexboxLayout here packs each row
   at its start. */
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
