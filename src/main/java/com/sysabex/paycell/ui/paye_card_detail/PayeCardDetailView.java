/*
 * Calls the detail presenter makes on its screen once the card loads, and whenever the user flips
 * the card or leaves.
 */
package com.sysabex.paycell.ui.paye_card_detail;

import com.sysabex.paycell.data.models.response.PayeCardGetPayecardResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

/** The Paye card page as its presenter sees it. */
public interface PayeCardDetailView {
    void showCardDetails(PayeCardGetPayecardResponse response);

    void showCardType(PayeCardType payeCardType);

    void showInitialCard();

    /**
     * Receives the face shown before the flip.
     */
    void flipCard(PayeCardType type);

    void navigate(ScreenType screenType, Object... args);

    void showMessage(String message, String title, boolean full);
}
