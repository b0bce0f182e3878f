/*
 * Drives the card application's checkout page. The constructor fills the page texts into a
 * SummaryState. loadSummary then fetches the fee, card type, agreement, cards and addresses,
 * rebuilds the summary rows and renders the page. showAddress and showPaymentMethod bind the
 * chosen entries by index, and the add-card and add-address returns change those choices. confirm
 * pays with the given card and address and moves to tracking. The ThreeD, status and add flows
 * report back through the on methods.
 */
package com.sysabex.paycell.ui.paycell_card_application.transaction_summary;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.Address;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.flow.summary.state.SummarySlot;
import com.sysabex.paycell.util.flow.summary.state.SummaryState;
import com.sysabex.paycell.v2.widgets.PaymentMethodComponent.PaymentMethodItem;
import com.sysabex.paycell.widgets.RowListItem;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The card application's checkout: the fee, the delivery address and the card that pays, and the
 * card agreement; confirming pays the fee and the application is followed from then on.
 */
public class TransactionSummaryPresenter extends BasePresenter<TransactionSummaryView> {
    public final SummaryState state = new SummaryState(SummarySlot.Header1, SummarySlot.ClrvSummary, SummarySlot.Header2,
            SummarySlot.CsivAddress, SummarySlot.Header3, SummarySlot.CsivPm, SummarySlot.EulaView1);
    public final Content content = new Content();
    private final ApiClient apiClient;
    /**
     * Empty until loadSummary fills them, so the show and select methods work before the answer
     * arrives. Null lists in the answer are also replaced with empty ones.
     */
    private ArrayList<PaymentMethod> methods = new ArrayList<>();
    private ArrayList<Address> addresses = new ArrayList<>();
    /**
     * Both indexes start at 0, which chooses the first entry until another is picked.
     */
    private int addressIndex;
    private int methodIndex;

    /** The page's texts that are not the state's. */
    public static class Content {
        public String getAddressPickerTitle() {
            return LocalizedStrings.getString("paycell_pca_summary_address_picker_title");
        }
    }

    @Inject
    public TransactionSummaryPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
        state.toolbarTitle = LocalizedStrings.getString("paycell_pca_summary_toolbar");
        state.toolbarActionText = LocalizedStrings.getString("paycell_pca_summary_cancel");
        state.firstHeader = LocalizedStrings.getString("paycell_pca_summary_header");
        state.secondHeader = LocalizedStrings.getString("paycell_pca_summary_address_header");
        state.thirdHeader = LocalizedStrings.getString("paycell_pca_summary_payment_header");
        state.confirmButtonText = LocalizedStrings.getString("paycell_pca_summary_confirm");
        // The first agreement is shown, and its checkbox state is kept by onFirstPlainEulaChecked.
        state.showFirstEula = true;
    }

    public void loadSummary() {
        // Rendered with true while the call is out; each answer that reaches an attached page ends
        // in render(false).
        getView().render(true);
        apiClient.call("getCardApplicationSummary", new BaseRequest(), CardApplicationSummaryResponse.class,
                new Callback<CardApplicationSummaryResponse>() {
                    @Override
                    void done(CardApplicationSummaryResponse response) {
                        methods = response.paymentMethods != null ? response.paymentMethods : new ArrayList<>();
                        addresses = response.addresses != null ? response.addresses : new ArrayList<>();
                        state.accountEula = response.accountEula;
                        // A fresh list on each load, so reloading after an added card does not
                        // repeat the rows.
                        state.summaryRows = new ArrayList<>();
                        // Example: a fee of "25" shows as "25 TL".
                        state.summaryRows.add(new RowListItem(LocalizedStrings.getString("paycell_pca_summary_fee"), response.applicationFee + " TL", 0));
                        state.summaryRows.add(new RowListItem(LocalizedStrings.getString("paycell_pca_summary_card"),
                                LocalizedStrings.getString(response.noNameCard ? "paycell_pca_summary_no_name_card" : "paycell_pca_summary_named_card"), 0));
                        getView().render(false);
                    }
                });
    }

    /** Binds the card at the index (else the chosen one), or the add-card entry when the user has no card. */
    public void showPaymentMethod(int index) {
        // An index outside the list, such as -1, keeps the previous choice.
        if (index >= 0 && index < methods.size()) {
            methodIndex = index;
        }
        // The stored index is capped at the last card. For example, with 3 cards and methodIndex
        // at Integer.MAX_VALUE after onCardAdded, the card at index 2, the newest, is bound.
        PaymentMethod method = methods.isEmpty() ? null : methods.get(Math.min(methodIndex, methods.size() - 1));
        getView().bindPaymentState(new PaymentMethodItem(method, 0), null, false, false, false, true);
    }

    public void showAddress(int index) {
        if (index >= 0 && index < addresses.size()) {
            addressIndex = index;
        }
        // An empty address list binds a null entry.
        getView().onAddressUpdated(new PaymentMethodItem(addresses.isEmpty() ? null : addresses.get(addressIndex), 0));
    }

    public void selectPaymentMethod(PaymentMethodItem item) {
        // The picker gets the full card list, its count, and the payment header as its title.
        getView().showPaymentMethodPicker(methods, methods.size(), state.getThirdHeader());
    }

    public void selectAddress(PaymentMethodItem item) {
        getView().showAddressPicker(addresses, addresses.size());
    }

    public void onFirstPlainEulaChecked(boolean checked) {
        // Kept in the shared state.
        state.firstPlainEulaChecked = checked;
    }

    public void confirm(PaymentMethod paymentMethod, Address address) {
        getView().render(true);
        // The ids come from the given card and address, and the request marks the agreement as
        // accepted.
        apiClient.call("completeCardApplication", new CompleteCardApplicationRequest(paymentMethod.getPaymentMethodId(),
                address.getAddressId(), true), BaseResponse.class, new Callback<BaseResponse>() {
            @Override
            void done(BaseResponse response) {
                getView().navigate(ScreenType.PCA_TRACK);
            }
        });
    }

    /**
     * A successful ThreeD result leads to tracking, as a completed call does.
     */
    public void onThreeDSuccess(String result) {
        getView().navigate(ScreenType.PCA_TRACK);
    }

    public void onThreeDFailed() {
        getView().showMessage(getView().getText("paycell_pca_summary_threed_failed"), null, false);
    }

    /**
     * Cancelling puts the page back with render(false), without a message.
     */
    public void onThreeDCancelled() {
        getView().render(false);
    }

    public void onStatusResult(boolean status) {
        if (status) {
            getView().navigate(ScreenType.PCA_TRACK);
        } else {
            getView().render(false);
        }
    }

    /** The user's cards are loaded again with the added one; a page on the back stack loads them when shown again. */
    public void onCardAdded() {
        // The added card, last in the list loaded again, is the chosen one.
        methodIndex = Integer.MAX_VALUE;
        // loadSummary calls getView() at once, so it runs only while attached; the capped
        // methodIndex waits for that later load.
        if (isViewAttached()) {
            loadSummary();
        }
    }

    public void onAddCardCancelled() {
        if (isViewAttached()) {
            getView().render(false);
        }
    }

    public void onAddressSaved(Address address) {
        addresses.add(address);
        // Example: with two addresses the saved one lands at index 2 and becomes the choice.
        addressIndex = addresses.size() - 1;
        // The list and index change even when detached, so the next showAddress binds the new
        // address.
        if (isViewAttached()) {
            showAddress(addressIndex);
        }
    }

    public void onAddressAddCancelled() {
        if (isViewAttached()) {
            // Rebinds the previous choice after the add-address page closed.
            showAddress(addressIndex);
        }
    }

    /** Errors are shown and the page can be used again; answers reach a page that is still there. */
    private abstract class Callback<T> implements ApiClient.ResponseCallback<T> {
        abstract void done(T response);

        @Override
        public void onSuccess(T response) {
            if (isViewAttached()) {
                done(response);
            }
        }

        @Override
        public void onError(String code, String message) {
            if (isViewAttached()) {
                getView().render(false);
                getView().showMessage(message, null, false);
            }
        }
    }
}
