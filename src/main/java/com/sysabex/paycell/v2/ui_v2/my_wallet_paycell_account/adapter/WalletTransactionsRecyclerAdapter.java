/*
 * Draws one row per WalletTransaction from a layout resource given at construction. Each row gets
 * a name text and a circular icon holding the title's initials, both found by id at bind time. A
 * null list, at construction or in setItems, is held as an empty one, so getItemCount returns zero
 * instead of failing. The tap consumer is optional and may be set after the rows are bound.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter.WalletTransaction;
import com.sysabex.paycell.widgets.TextCircularImageView;

import java.util.ArrayList;
import java.util.function.Consumer;

/** The wallet account's operations, one row each in the given row layout; a tap hands the operation on. */
public class WalletTransactionsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<WalletTransaction> items;
    private final int layoutId;
    private Consumer<WalletTransaction> listener;

    public WalletTransactionsRecyclerAdapter(ArrayList<WalletTransaction> items, @LayoutRes int layoutId) {
        this.items = items != null ? items : new ArrayList<>();
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(Consumer<WalletTransaction> listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<WalletTransaction> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is a merge of its views, so it is put into a row of its own.
        LinearLayout row = new LinearLayout(parent.getContext());
        // The row spans the list's width and is as tall as its inflated content.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(parent.getContext()).inflate(layoutId, row, true);
        // ViewHolder is abstract, so an empty anonymous subclass is used; it caches no view
        // references, hence the lookups by id when binding.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Initials come from the first two space-separated words: "Top Up" plus a space splits
        // into Top and Up, and a one-word title gets an empty second word.
        WalletTransaction item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.menu_item_name_tv)).setText(item.getTitle());
        String[] words = (item.getTitle() + " ").split(" ");
        ((TextCircularImageView) holder.itemView.findViewById(R.id.menu_item_circular_ic))
                .setText(AmountFormatter.getInitials(words[0], words.length > 1 ? words[1] : ""));
        // The listener is read on each tap, so one set after binding still applies; with none,
        // taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.accept(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
