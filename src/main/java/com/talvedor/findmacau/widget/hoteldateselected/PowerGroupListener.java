/*
 * Asked for every visible item on each pass; getGroupView is called once per new group name.
 */
package com.talvedor.findmacau.widget.hoteldateselected;

import android.view.View;

/**
 * Names the group of an adapter position (positions with the same name share one header) and
 * gives the header view of a group; null means no group.
 */
public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
