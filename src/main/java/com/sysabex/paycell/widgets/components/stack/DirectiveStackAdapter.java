/*
 * Shows the adapter's own copy of the stack items as full-size TextView cards in a RecyclerView.
 * setStackItems swaps the whole list and redraws, and a tap on a card passes its item to the
 * consumer.
 */
package com.sysabex.paycell.widgets.components.stack;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.data.models.common.StackViewItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The cards of the directive stack: each unread message's text; a tap opens the message. */
public class DirectiveStackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<StackViewItem> items = new ArrayList<>();
    private final Consumer<StackViewItem> listener;

    public DirectiveStackAdapter(List<StackViewItem> items, Consumer<StackViewItem> listener) {
        this.items.addAll(items);
        this.listener = listener;
    }

    public void setStackItems(List<StackViewItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView card = new TextView(parent.getContext());
        // Each card fills its parent in both directions, so one card takes the whole visible area
        // of the stack.
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StackViewItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.getObsalioPushObject().getPushStyle().getContentText());
        // The listener is set again on every bind, so a recycled card reports the item it shows
        // now, not the one it first showed.
        holder.itemView.setOnClickListener(view -> listener.accept(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
