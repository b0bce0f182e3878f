/*
 * Drives the four-page send-money wizard from each page's input, keeping the receiver, the sender
 * payment method and the last fee quote. Page 0 checks and stores the number, and page 1 stores
 * the method id. Page 2 asks the fee service and keeps the request with its transfer token, and
 * page 3 sends that same request once the summary has been shown. A new receiver or sender, or a
 * move to a page before the summary, drops the quote so the fee is asked again.
 */
package com.sysabex.paycell.ui.paycell_v2_send_money;

import android.content.Context;
import android.view.View;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.ReceiverInfo;
import com.sysabex.paycell.data.models.common.SenderInfo;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.request.MoneyTransferCompleteRequest;
import com.sysabex.paycell.data.models.response.MoneyTransferCompleteResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferInitResponse;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.ContactUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.config.remote.PageConfig;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The newer send-money wizard: the receiver's number (not the user's own), one of the user's
 * payment methods, the amount with its fee, then the transfer with the quoted token.
 */
public class PaycellSendMoneyPresenter extends BasePresenter<PaycellSendMoneyView> {
    /**
     * Created with the presenter; onPagerAction reads its isSummaryShown flag before completing a
     * transfer.
     */
    public final SendMoneyInteractor interactor = new SendMoneyInteractor();
    private final ApiClient apiClient;
    /**
     * The normalized ten-digit number, set only by selectContact after its checks pass.
     */
    private String receiver;
    /**
     * The payment method id from page 1; quote refuses to run while this or receiver is null.
     */
    private String senderId;
    /**
     * The fee request with its token; it is held from a successful quote until the transfer
     * succeeds or an input changes, and complete sends nothing while it is null.
     */
    private MoneyTransferCompleteRequest quoted;

    @Inject
    public PaycellSendMoneyPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Sets up the pager with the four page titles in page order, then loads the payment methods.
     */
    public void init(Context context) {
        PaycellSendMoneyView view = getView();
        view.setupViewPager(new PageConfig(view.getText("mt_external_receiver_title"), view.getText("mt_external_sender_title"),
                view.getText("mt_external_amount_title"), view.getText("mt_external_summary_title")));
        loadPaymentMethods();
    }

    private void loadPaymentMethods() {
        apiClient.call("moneyTransferInit", new BaseRequest(), MoneyTransferInitResponse.class, new ApiClient.ResponseCallback<MoneyTransferInitResponse>() {
            @Override
            public void onSuccess(MoneyTransferInitResponse response) {
                if (isViewAttached()) {
                    // A missing card list becomes an empty list, so the view never receives null.
                    getView().onPaymentMethodsLoaded(response.getCards() != null ? response.getCards() : new ArrayList<>());
                }
            }

            @Override
            public void onError(String code, String message) {
                showError(message);
            }
        });
    }

    /** The receiver, from the number page or a push; the sender page comes next. */
    public void selectContact(Contact contact, String msisdn, View view, boolean contactPush) {
        // A null number becomes empty, which then fails the length check.
        String number = ContactUtils.normalizePhoneNumber(msisdn == null ? "" : msisdn);
        // Rejects input that is not ten digits after normalizing, and the user's own line compared
        // in the same normalized form; either case shows the invalid-receiver message and stays on
        // the page.
        if (number.length() != 10 || number.equals(ContactUtils.normalizePhoneNumber(AppContext.getSession().getMsisdn()))) {
            showError(getView().getText("paycell_send_money_invalid_receiver"));
            return;
        }
        // Reached only for a valid receiver; this clears any loading a caller started.
        getView().hideLoading();
        receiver = number;
        // A new receiver makes any earlier quote stale.
        quoted = null;
        // Uses the contact's name when there is one, otherwise the formatted number, as page 0's
        // sub-header.
        String name = contact != null && contact.getDisplayName() != null ? contact.getDisplayName() : AmountFormatter.formatPhoneNumber(number);
        getView().setStepSubHeader(name, 0);
        getView().showNextPage();
    }

    /**
     * Pages call this with their input; any page past 2 completes the transfer, and only after the
     * summary has been shown.
     */
    public void onPagerAction(int page, String input) {
        if (page == 0) {
            // The number page reuses selectContact with no contact, view or push.
            selectContact(null, input, null, false);
        } else if (page == 1) {
            // Changing the method drops the quote, so a fee quoted for another method is never
            // sent.
            senderId = input;
            quoted = null;
        } else if (page == 2) {
            quote(input);
        } else if (interactor.isSummaryShown()) {
            complete();
        }
    }

    /**
     * Both of these only move the wizard on; the method id has already arrived through
     * onPagerAction as page 1's input.
     */
    public void onPaymentMethodSelected() {
        getView().proceedToNextStep();
    }

    public void onPaymentMethodConfirmed() {
        getView().proceedToNextStep();
    }

    private void quote(String amount) {
        // The check !(value > 0) also rejects NaN, not just zero and negative amounts.
        double value = AmountFormatter.parseAmount(amount);
        // An unset receiver or sender shows the same invalid-amount message.
        if (!(value > 0) || senderId == null || receiver == null) {
            showError(getView().getText("paycell_money_transfer_invalid_amount"));
            return;
        }
        MoneyTransferCompleteRequest request = new MoneyTransferCompleteRequest();
        request.setMoneyTransferType("EXTERNAL");
        SenderInfo sender = new SenderInfo();
        sender.setPaymentMethodId(senderId);
        request.setSenderInfo(sender);
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setMsisdn(receiver);
        request.setReceiverInfo(receiverInfo);
        // Formatted with two decimals and a dot whatever the device's locale, e.g. 150.5 becomes
        // "150.50".
        request.setTransferAmount(String.format(Locale.US, "%.2f", value));
        getView().showLoading();
        apiClient.call("moneyTransferFee", request, MoneyTransferFeeResponse.class, new ApiClient.ResponseCallback<MoneyTransferFeeResponse>() {
            @Override
            public void onSuccess(MoneyTransferFeeResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The token goes onto this same request object, so the transfer later sends
                    // exactly the quoted sender, receiver and amount.
                    request.setTransferToken(response.getTransferToken());
                    quoted = request;
                    // The number on one line, then the amount and fee with TL, both taken from the
                    // service's answer rather than the typed amount.
                    getView().showSummary(AmountFormatter.formatPhoneNumber(receiver) + "\n" + AmountFormatter.format(response.getTransferAmount())
                            + " TL, " + getView().getText("paycell_money_transfer_fee") + ": " + AmountFormatter.format(response.getTransferFee()) + " TL");
                    getView().proceedToNextStep();
                }
            }

            @Override
            public void onError(String code, String message) {
                showError(message);
            }
        });
    }

    private void complete() {
        // Without a quote nothing is sent, e.g. when confirm is tapped after the user has gone
        // back past the summary.
        if (quoted == null) {
            return;
        }
        getView().showLoading();
        apiClient.call("moneyTransferComplete", quoted, MoneyTransferCompleteResponse.class, new ApiClient.ResponseCallback<MoneyTransferCompleteResponse>() {
            @Override
            public void onSuccess(MoneyTransferCompleteResponse response) {
                // Cleared before the attach check, so a second confirm sends nothing even if the
                // page is gone.
                quoted = null;
                if (isViewAttached()) {
                    getView().hideLoading();
                    // Opens the success screen with the completion response as its argument.
                    getView().navigate(ScreenType.MONEY_TRANSFER_BETWEEN_MY_CARDS_SUCCESS, response);
                }
            }

            @Override
            public void onError(String code, String message) {
                showError(message);
            }
        });
    }

    /**
     * Position 3, the summary, is the only position that keeps the quote.
     */
    public void onPageChanged(int position) {
        // Going back before the amount drops the quote: the fee is asked again.
        if (position < 3) {
            quoted = null;
        }
    }

    public void onHelpClicked() {
        getView().showMessage(getView().getText("paycell_send_money_help"), null, false);
    }

    public void openEula(String url) {
        getView().navigate(ScreenType.INAPP_WEBVIEW, url);
    }

    public void onViewClicked() {
        getView().hideKeyboard();
    }

    /** A card added on the sender page is listed with the others. */
    public void onCardAdded(int requestCode) {
        loadPaymentMethods();
    }

    /**
     * A true status reloads the methods; false clears the selected method on the sender page.
     */
    public void onStatusResult(boolean status) {
        if (status) {
            loadPaymentMethods();
        } else {
            getView().clearSelection();
        }
    }

    /**
     * Shared error path: nothing is shown without a view; otherwise loading is hidden before the
     * message appears.
     */
    private void showError(String message) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showMessage(message, null, false);
        }
    }
}
