package com.sysabex.paycell.payment.cards.selector;

import com.sysabex.paycell.data.models.common.PaymentMethod;

import java.util.List;

/**
 * Picks the card a flow starts with: the default card, else the first card that has not expired.
 */
public class CardSelector {
    private static final CardSelector instance = new CardSelector();

    public static CardSelector getInstance() {
        return instance;
    }

    /** The position of that card in the list, or -1 when there is none. */
    public int getSelectedCardCode(List<PaymentMethod> cards) {
        if (cards == null) {
            return -1;
        }
        int code = -1;
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).isDefault()) {
                return i;
            }
            if (code < 0 && !cards.get(i).isExpired()) {
                code = i;
            }
        }
        return code;
    }
}
