/*
 * Generic RecyclerView adapter for popup lists. Subclasses create the view holders, while this
 * class binds each item to its holder and sends row taps to the listener.
 */
package com.sysabex.paycell.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.widgets.ItemClickListener;

import java.util.List;

/** The list of a popup: binds each item to its row and reports the tapped one. */
public abstract class BaseDialogAdapter<VH extends BaseDialogViewHolder<T>, T> extends RecyclerView.Adapter<VH> {
    private final List<T> items;
    private final ItemClickListener<T> listener;

    public BaseDialogAdapter(List<T> items, ItemClickListener<T> listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = items.get(position);
        holder.bind(item);
        // The position is read at tap time through getAdapterPosition, so it follows later moves,
        // while the item is the one bound here.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), item));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, with 0 rows.
        return items != null ? items.size() : 0;
    }
}
