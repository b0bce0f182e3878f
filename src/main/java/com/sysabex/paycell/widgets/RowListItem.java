package com.sysabex.paycell.widgets;

/** One row of a CardRowListView: a title, its value and the row's type. */
public class RowListItem {
    private final String title;
    private final String value;
    private final int type;

    public RowListItem(String title, String value, int type) {
        this.title = title;
        this.value = value;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
