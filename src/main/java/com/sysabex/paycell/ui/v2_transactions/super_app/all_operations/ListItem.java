package com.sysabex.paycell.ui.v2_transactions.super_app.all_operations;

import java.io.Serializable;

/**
 * One row of the operations list: its data (a category, a title or a group) and its row type.
 */
public class ListItem<T> implements Serializable {
    private final T data;
    private final int viewType;

    public ListItem(T data, int viewType) {
        this.data = data;
        this.viewType = viewType;
    }

    public T getData() {
        return data;
    }

    public int getViewType() {
        return viewType;
    }
}
