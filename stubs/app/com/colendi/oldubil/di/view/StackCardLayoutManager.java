package com.colendi.oldubil.di.view;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stands in for Colendi's stacking card layout manager (no registry serves it): the cards are laid
 * in a plain vertical list; one card at a time is selected, and the listener hears its index or -1.
 */
public class StackCardLayoutManager extends LinearLayoutManager {
    private int selected = -1;
    private Function1<Integer, Unit> listener;

    public StackCardLayoutManager(float cardHeightPx, boolean reverse) {
        super(null, VERTICAL, reverse);
    }

    public void setOnCardSelectedListener(Function1<Integer, Unit> listener) {
        this.listener = listener;
    }

    public int getSelectedCard() {
        return selected;
    }

    /** Selects the card, or clears the selection when it was selected already. */
    public void toggleCard(int index) {
        select(selected == index ? -1 : index);
    }

    public void scrollToCard(int index) {
        select(index);
        scrollToPosition(index);
    }

    private void select(int index) {
        selected = index;
        if (listener != null) {
            listener.invoke(index);
        }
    }
}
