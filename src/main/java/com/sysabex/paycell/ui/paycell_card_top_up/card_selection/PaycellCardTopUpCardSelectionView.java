/*
 * Declares what the top-up card presenter drives: the balance with the card list, navigation to a
 * screen or back to one, and a message.
 */
package com.sysabex.paycell.ui.paycell_card_top_up.card_selection;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.List;

/** The top-up card choice as its presenter sees it. */
public interface PaycellCardTopUpCardSelectionView {
    void showCards(String balance, List<PaymentMethod> cards);

    void navigate(ScreenType screenType, Object... args);

    void popBackTo(ScreenType screenType);

    void showMessage(String message, String title, boolean full);
}
