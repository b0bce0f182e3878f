package com.sysabex.paycell.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a popup's list; it keeps the item it shows. */
public abstract class BaseDialogViewHolder<T> extends RecyclerView.ViewHolder {
    protected T item;

    public BaseDialogViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(T item) {
        this.item = item;
    }
}
