/*
 * The screen contract for the IBAN transfer flow. Every call returns void, so the presenter only
 * pushes state, page moves, animations and errors through it and reads nothing back.
 */
package com.sysabex.paycell.ui.money_transfers.iban.flow;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.MoneyTransferCalculateFeeResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.TextCircularImageView;

import java.util.ArrayList;

public interface MoneyTransferToIbanView {
    /**
     * The presenter passes 0 once a sender is chosen and 1 once a favourite is set as receiver.
     */
    void updateStepVisibility(int viewState);

    /**
     * Turned on before a fee or transfer call and off when its result arrives with the view
     * attached.
     */
    void setLoadingVisible(boolean loading);

    /**
     * The presenter passes 1 when the sender is cleared and 2 when a typed receiver is dropped.
     */
    void updateSenderSelectionState(int index);

    void setFavourites(ArrayList<FavouriteModel> favourites);

    void setReceiverCardState(int receiverState);

    void setupPager(ArrayList<PaymentMethod> paymentMethods, MoneyTransferGetFavouritesResponse favourites);

    void showPageError(String message);

    void fillDefaultReceiver();

    /**
     * userText is the IBAN already formatted by AmountFormatter.formatIban; receiverName is the
     * full name shown with it.
     */
    void showReceiverNameAndIban(String userText, String receiverName);

    void goToPageTwo();

    void goToSenderPage();

    void showMernisDialog();

    void goToNextPage();

    void updatePaymentMethod(PaymentMethod paymentMethod);

    void removeReceiverClone();

    void resetPageState();

    void tintSenderImageGray();

    void resetSenderAnimation(int senderState);

    void reloadAdapterData();

    void animateSenderImage(AppCompatImageView senderImageView);

    void setFeeInfo(MoneyTransferCalculateFeeResponse response);

    void animateReceiverImage(FavouriteModel favourite, TextCircularImageView receiverImageView);

    void setSenderInfo(PaymentMethod paymentMethod);

    void setSenderPaymentIcon(PaymentMethod paymentMethod);

    void setSenderCardPassive();

    void setReceiverCardPassive();

    void setReceiverCardActive();

    void refreshAdapter();

    void setReceiverAvatar(String firstName, String lastName);

    void setReceiverImage(Bitmap receiverBitmap);

    void exitFlow();

    void setPageTitle(String pageSelectorText);

    void setPageText(String pageText);

    void setPageHint(String pageHint);

    void clearPageInputs();

    void clearInputs();

    void addPageListener();

    /**
     * args carry the target screen's data; for the success screen the presenter passes a single
     * ReceiverDetail.
     */
    void navigate(ScreenType screenType, Object... args);
}
