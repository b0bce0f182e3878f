/*
 * Declares what a transaction-summary presenter can ask of its screen. It covers redrawing for
 * loading and binding a payment method with flags for the disable, SMS, contract and change
 * states. It also covers refreshing the address row, opening a payment method or address picker,
 * going back or to another screen, showing a message and looking up a text by key.
 */
package com.sysabex.paycell.ui.paycell_card_application.transaction_summary;

import com.sysabex.paycell.data.models.common.Address;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.widgets.PaymentMethodComponent.PaymentMethodItem;

import java.util.ArrayList;

/** The transaction summary as its presenter sees it. */
public interface TransactionSummaryView {
    void render(boolean isLoading);

    void bindPaymentState(PaymentMethodItem paymentMethodItem, String header, boolean disableVisible, boolean smsVisible,
                          boolean isContractFinished, boolean changable);

    void onAddressUpdated(PaymentMethodItem addressItem);

    void showPaymentMethodPicker(ArrayList<PaymentMethod> items, int count, String header);

    void showAddressPicker(ArrayList<Address> addressList, int addAddressPosition);

    void goBack();

    void navigate(ScreenType screenType, Object... args);

    void showMessage(String message, String title, boolean full);

    String getText(String key);
}
