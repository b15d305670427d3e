/*
 * Holds up to four SideLines that RecycleViewItemDecoration reads both to reserve space and to
 * draw; sizes stay in dp until the decoration converts them.
 */
package com.talvedor.findmacau.widget.itemdecoration;

/**
 * The lines drawn around one item by RecycleViewItemDecoration; built with DividerBuilder. A side
 * left null draws nothing and takes no space.
 */
public class Divider {

    /**
     * One side's line: colour, width and the padding at its two ends, sizes in dp.
     */
    public static class SideLine {
        final int color;
        final float widthDp;
        /**
         * The paddings shorten the line from its two ends: from the left and right for top and
         * bottom lines, and from the top and bottom for left and right lines.
         */
        final float startPaddingDp;
        final float endPaddingDp;

        SideLine(int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }

    final SideLine left;
    final SideLine top;
    final SideLine right;
    final SideLine bottom;

    Divider(SideLine left, SideLine top, SideLine right, SideLine bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
