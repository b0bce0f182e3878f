/*
 * DiffUtil callback that compares an old and a new card list by object identity. It lets a caller
 * work out which rows were inserted, removed or moved after setCards.
 */
package com.sysabex.paycell.ui.testEmptyUi;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares two card lists; a card is the same item and content only as the same object.
 */
public class CardDiffCallback extends DiffUtil.Callback {
    private final List<Card> oldCards;
    private final List<Card> newCards;

    public CardDiffCallback(List<Card> oldCards, List<Card> newCards) {
        this.oldCards = oldCards;
        this.newCards = newCards;
    }

    @Override
    public int getOldListSize() {
        return oldCards.size();
    }

    @Override
    public int getNewListSize() {
        return newCards.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Reference equality: a new Card with the same name, city and url counts as a removed card
        // plus an inserted one.
        return oldCards.get(oldPosition) == newCards.get(newPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // Card defines no field comparison, so contents match exactly when the items are the same
        // object.
        return areItemsTheSame(oldPosition, newPosition);
    }
}
