/*
 * Shows AddressItem rows in two forms. Items whose type equals selectedViewType get the
 * selectable-address layout, with title, text and a border that marks the selected item; all
 * others get the add-address layout with a no-op click. The list is held by reference, not copied,
 * and selection state lives on the items themselves.
 */
package com.sysabex.paycell.ui.card_request.address_select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.PaycellTextView;

import java.util.ArrayList;

public class RequestCardAddressAdapter extends RecyclerView.Adapter<RequestCardAddressAdapter.ViewHolder> {

    private ArrayList<AddressItem> items;
    private AddressSelectionListener listener;
    /**
     * View-type value that marks selectable rows, not the index of the selected row. With types 0,
     * 0, 1, the first two rows are selectable and the third uses the add layout.
     */
    private int selectedViewType = 0;

    public RequestCardAddressAdapter(ArrayList<AddressItem> items, AddressSelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddressItem item = items.get(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == selectedViewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_request_card_select_address, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_request_card_add_address, parent, false));
        }
    }

    /**
     * Clears the flag on every item before setting it on the chosen one, so only that item ends
     * selected. For example, tapping the first of two rows while the second was selected leaves
     * only the first flagged. notifyDataSetChanged then rebinds all rows to redraw their borders.
     */
    public void selectAddress(AddressItem selected) {
        for (AddressItem item : items) {
            item.setSelected(false);
        }

        selected.setSelected(true);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.tv_address_title)
        PaycellTextView tvTitle;
        @Nullable
        @BindView(R.id.tv_address_desc)
        PaycellTextView tvDesc;
        @Nullable
        @BindView(R.id.ll_base_layout)
        LinearLayout LLBaseLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindItem(AddressItem item) {
            tvTitle.setText(item.getTitle());
            tvDesc.setText(item.getDescription());
            if (item.isSelected()) {
                LLBaseLayout.setBackground(AppCompatResources.getDrawable(LLBaseLayout.getContext(), R.drawable.payment_method_item_border));
            } else {
                LLBaseLayout.setBackground(AppCompatResources.getDrawable(LLBaseLayout.getContext(), R.drawable.payment_method_item_border_white));
            }
            // The listener receives the item before its flag changes, since selectAddress runs
            // after the listener call.
            LLBaseLayout.setOnClickListener(view -> {
                listener.onAddressSelected(item);
                selectAddress(item);
            });
        }

        public void bind(AddressItem item) {
            if (item.getType() == selectedViewType) {
                bindItem(item);
            } else {
                // Non-selectable rows may have null title and text fields, so only the base
                // layout's click is replaced with one that does nothing.
                clearClickListener();
            }
        }

        private void clearClickListener() {
            LLBaseLayout.setOnClickListener(view -> {
            });
        }
    }
}
