/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): an item with sub items that
   the adapter's expand/collapse show and hide; level 0 is the top of the tree. */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
