/*
 * RecyclerView adapter for the demo card list. Each row inflates item_test_empty_card, the holder
 * looks up its two text views once, and binding copies a card's name and city into them. The list
 * is held by reference and can be swapped with setCards.
 */
package com.sysabex.paycell.ui.testEmptyUi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;

import java.util.List;

/**
 * The demo stack's cards, each showing its title and place.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {
    /**
     * Not copied, so changes the caller makes to this list are seen by the adapter.
     */
    private List<Card> cards;

    public CardAdapter(List<Card> cards) {
        this.cards = cards;
    }

    public List<Card> getCards() {
        return cards;
    }

    /**
     * Only replaces the reference; the rows redraw once the caller notifies the adapter, for
     * example with a CardDiffCallback result.
     */
    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows.
        return cards.size();
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve.
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_empty_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        Card card = cards.get(position);
        holder.name.setText(card.name);
        holder.city.setText(card.city);
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView city;

        CardHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind only sets text.
            name = itemView.findViewById(R.id.item_name);
            city = itemView.findViewById(R.id.item_city);
        }
    }
}
