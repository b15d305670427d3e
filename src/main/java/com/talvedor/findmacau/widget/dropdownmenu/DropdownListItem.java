/*
 * Plain holder pairing an int value with the text shown for it; the no-argument constructor leaves
 * value at 0 and text null.
 */
package com.talvedor.findmacau.widget.dropdownmenu;

/**
 * One row of a dropdown list: the text shown and the value it stands for (an id or a type).
 */
public class DropdownListItem {

    private int value;
    private String text;

    public DropdownListItem() {
    }

    public DropdownListItem(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
