/*
 * Callbacks the send-money screen offers for being driven through its steps. They cover moving to
 * the next step, showing and updating the sender's cards and the chosen contact, and showing the
 * fee. They also cover loading, messages and navigation to another screen with arguments.
 */
package com.sysabex.paycell.ui.money_transfers.send_money.flow;

import android.graphics.Bitmap;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.TextCircularImageView;

import java.util.ArrayList;

public interface SendMoneyView {
    void goToNextStep();

    void onSenderRefresh();

    void showCards(ArrayList<PaymentMethod> cards);

    void updateSenderCard(String senderCardId);

    void updateContactPage(String selectedPhoneNumber);

    /** Resumes a transfer that was pending (a card payment or a scanned number); false when the flow goes on as usual. */
    boolean processPendingInput();

    /**
     * The same question is asked of the contact step through ContactStepListener.isScanQrPending.
     */
    boolean isScanQrPending();

    void hideKeyboard();

    void resetPages();

    void showContact(String contactName, String clearFormattedPhoneNumber);

    void showSelectedCard(PaymentMethod creditCard);

    void animateContactSelection(String contactName, TextCircularImageView selectedView);

    void showSenderPhoto(Bitmap photoBitmap);

    void updateCards(ArrayList<PaymentMethod> paymentMethods);

    void showFee(MoneyTransferFeeResponse feeResponse);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);

    void navigate(ScreenType screenType, Object... args);
}
