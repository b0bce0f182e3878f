package com.sysabex.paycell.widgets.recycler;

/** A view holder that shows one item. */
public interface ItemBinder<T> {
    void bind(T item);
}
