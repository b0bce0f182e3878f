package com.sysabex.paycell.util.payment.method;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.v2.widgets.PaymentMethodComponent.PaymentMethodItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The methods a card list offers: the user's cards, and the account methods (the mobile line and
 * the Paycell account); which one is chosen, and the choice confirmed last.
 */
public class CardData {
    public PaymentMethod selectedMethod;
    public ArrayList<PaymentMethod> myAccountMethods = new ArrayList<>();
    private PaymentMethodsResponse paymentMethodsResponse;
    private PaymentMethod savedMethod;

    /** The methods loaded last, or none before they are loaded. */
    public PaymentMethodsResponse getPaymentMethodsResponse() {
        return paymentMethodsResponse != null ? paymentMethodsResponse : new PaymentMethodsResponse();
    }

    public boolean isLoaded() {
        return paymentMethodsResponse != null;
    }

    public void setPaymentMethodsResponse(PaymentMethodsResponse paymentMethodsResponse) {
        this.paymentMethodsResponse = paymentMethodsResponse;
    }

    /** Collapsed, a list shows its first rows only; this list shows them all. */
    public boolean isExpandedList() {
        return true;
    }

    private static boolean isAccountMethod(PaymentMethod method) {
        return method.getPaymentMethodType() == PaymentMethodType.DCB || method.getPaymentMethodType() == PaymentMethodType.EMONEY;
    }

    private ArrayList<PaymentMethodItem> items(List<PaymentMethod> methods, boolean account, int type, boolean uncheck) {
        ArrayList<PaymentMethodItem> items = new ArrayList<>();
        for (PaymentMethod method : methods) {
            if (isAccountMethod(method) == account) {
                method.setSelected(!uncheck && method == selectedMethod);
                items.add(new PaymentMethodItem(method, type));
            }
        }
        return items;
    }

    /** The user's cards, then the row that adds one. */
    public ArrayList<PaymentMethodItem> buildOtherCardItems(List<PaymentMethod> methods, boolean uncheck, int type) {
        ArrayList<PaymentMethodItem> items = items(methods, false, type, uncheck);
        items.add(new PaymentMethodItem((PaymentMethod) null, type));
        return items;
    }

    public ArrayList<PaymentMethodItem> buildMyAccountItems(List<PaymentMethod> methods, int type, boolean uncheck) {
        return items(methods, true, type, uncheck);
    }

    public String getOtherCardsTitle() {
        return LocalizedStrings.getString("paycell_card_list_other_cards");
    }

    public String getMyAccountTitle() {
        return LocalizedStrings.getString("paycell_card_list_my_account");
    }

    public boolean hasSelectedMethod() {
        return selectedMethod != null;
    }

    public void selectMethod(PaymentMethod method) {
        selectedMethod = method;
    }

    /** Every row but the chosen method's is unchecked. */
    public ArrayList<PaymentMethodItem> deselectItems(ArrayList<PaymentMethodItem> items) {
        for (PaymentMethodItem item : items) {
            if (item.getPaymentMethod() != null) {
                item.getPaymentMethod().setSelected(item.getPaymentMethod() == selectedMethod);
            }
        }
        return items;
    }

    public String getConfirmationMessage(PaymentMethod method) {
        return LocalizedStrings.getString("paycell_card_list_closed_line_message");
    }

    public String getConfirmButtonText() {
        return LocalizedStrings.getString("paycell_card_list_closed_line_confirm");
    }

    public String getCancelButtonText() {
        return LocalizedStrings.getString("paycell_card_list_closed_line_cancel");
    }

    public PaymentMethod prepareSelection(PaymentMethod method) {
        return method;
    }

    public void saveSelection(PaymentMethod method) {
        savedMethod = method;
    }

    /** Back to the choice confirmed last, or the first account method. */
    public void resetSelection() {
        selectedMethod = savedMethod != null ? savedMethod : myAccountMethods.isEmpty() ? null : myAccountMethods.get(0);
    }
}
