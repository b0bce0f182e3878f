package com.sysabex.paycell.widgets.picker;

import java.io.Serializable;
import java.util.List;

/** The texts a PickerDialogFragment offers (the caller's list, read when shown), with a title. */
public class PickerItemList implements Serializable {
    private final List<String> items;
    private String title;

    public PickerItemList(List<String> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getItems() {
        return items;
    }
}
