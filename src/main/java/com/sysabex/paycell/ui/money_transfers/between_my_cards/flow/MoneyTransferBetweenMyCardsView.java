/*
 * The card-to-card screen as the presenter drives it: card lists for the sender and receiver
 * pages, the header cards and their animations, moves between pager pages, the fee summary,
 * loading, messages and navigation.
 */
package com.sysabex.paycell.ui.money_transfers.between_my_cards.flow;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;

public interface MoneyTransferBetweenMyCardsView {
    void setToolbarTitle(String title);

    void setupPager();

    void setSenderPaymentMethods(ArrayList<PaymentMethod> paymentMethods);

    void setReceiverPaymentMethods(ArrayList<PaymentMethod> paymentMethods);

    void showProgress();

    void hideLoading();

    void showMessage(String message, String title, boolean full);

    void showNextPage();

    void showNextPageAndReloadCards();

    void setAdapterTitle(String title);

    /**
     * The presenter passes 0 before a sender is chosen, 1 once it is, and 2 once the receiver is
     * chosen too.
     */
    void setReceiverHeaderColor(int state);

    void showSenderCard(PaymentMethod paymentMethod);

    void showReceiverCard(PaymentMethod paymentMethod);

    /**
     * The presenter passes 0 after a sender is picked and 1 after a receiver is picked.
     */
    void showSenderInfo(int index);

    void showSenderSelection(int index);

    void animateCardSelection(int index);

    void clearAdapterSelection();

    void resetToSender();

    void animateSenderImage(AppCompatImageView image);

    void animateReceiverImage(AppCompatImageView image);

    void showFee(MoneyTransferFeeResponse feeResponse);

    void navigate(ScreenType screenType, Object... args);
}
