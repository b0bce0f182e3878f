/*
 * Binds each saved IBAN to a card inside a stack layout manager that tracks which card is
 * selected. Every bind clears the card's action row and refills it only for the selected card or a
 * lone favourite. So after a tap toggles the selection and every row is rebound, at most one card
 * shows actions, and a lone favourite always does. Action taps pass a WalletTransaction to the
 * listener.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_ibans.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.colendi.oldubil.di.view.StackCardLayoutManager;
import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter.WalletTransaction;
import com.sysabex.paycell.v2.widgets.MyWalletIbanView;

import java.util.List;
import java.util.function.Consumer;

/**
 * The saved IBANs as cards; a tap selects a card (or clears it), and the selected card, or the only
 * one, shows its operations: delete (2), share (11) and transfer (3).
 */
public class MyWalletIbansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Parallel with TITLES: index i pairs a type with its title key, so both arrays must keep the
     * same length and order.
     */
    private static final int[] TYPES = {2, 11, 3};
    private static final String[] TITLES = {"paycell_wallet_iban_delete", "paycell_wallet_iban_share", "paycell_wallet_iban_transfer"};
    /**
     * Held as given, not copied, so a change to the caller's list needs a notify call before it
     * shows.
     */
    private final List<FavouriteModel> favourites;
    private final Consumer<WalletTransaction> listener;
    private final StackCardLayoutManager layoutManager;

    public MyWalletIbansAdapter(List<FavouriteModel> favourites, Consumer<WalletTransaction> listener, StackCardLayoutManager layoutManager) {
        this.favourites = favourites;
        this.listener = listener;
        this.layoutManager = layoutManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_wallet_iban_card, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FavouriteModel favourite = favourites.get(position);
        MyWalletIbanView card = holder.itemView.findViewById(R.id.my_wallet_iban_card);
        card.setIbanDetails(favourite.getFavouriteName(), favourite.getFullName(), favourite.getIban());
        card.setIbanViewListener(() -> {
            // getAdapterPosition gives the card's current position, which can differ from the
            // position captured when this row was bound.
            layoutManager.toggleCard(holder.getAdapterPosition());
            // Every row is rebound, so the card that lost the selection drops its actions and the
            // newly selected one gets them.
            notifyDataSetChanged();
        });
        LinearLayout actions = holder.itemView.findViewById(R.id.my_wallet_iban_actions);
        // Rows are recycled, so old actions are cleared before deciding again.
        actions.removeAllViews();
        if (favourites.size() == 1 || layoutManager.getSelectedCard() == position) {
            for (int i = 0; i < TYPES.length; i++) {
                WalletTransaction transaction = new WalletTransaction(TYPES[i], LocalizedStrings.getString(TITLES[i]));
                TextView action = new TextView(actions.getContext());
                action.setPadding(24, 16, 24, 16);
                action.setText(transaction.getTitle());
                action.setOnClickListener(v -> listener.accept(transaction));
                actions.addView(action);
            }
        }
        // If no actions were added, the empty row is hidden.
        actions.setVisibility(actions.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return favourites.size();
    }
}
