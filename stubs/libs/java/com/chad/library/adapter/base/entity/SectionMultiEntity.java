/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): a sectioned list item that
   also names its row type (used by BaseSectionMultiItemQuickAdapter). */
package com.chad.library.adapter.base.entity;

public abstract class SectionMultiEntity<T> extends SectionEntity<T> implements MultiItemEntity {

    public SectionMultiEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionMultiEntity(T t) {
        super(t);
    }
}
