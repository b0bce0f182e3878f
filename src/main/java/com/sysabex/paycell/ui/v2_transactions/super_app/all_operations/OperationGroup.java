package com.sysabex.paycell.ui.v2_transactions.super_app.all_operations;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The operations on the home page, shown under their title at the top of the operations list.
 */
public class OperationGroup implements Serializable {
    private final String title;
    private final ArrayList<ListItem> items;

    public OperationGroup(String title, ArrayList<ListItem> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ListItem> getItems() {
        return items;
    }
}
