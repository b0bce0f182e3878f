package com.sysabex.paycell.util.data.config;

/** Told that a list item was changed or removed, so the list is shown again. */
public interface ItemCallback {
    void onItemChanged();
}
