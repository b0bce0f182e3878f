/*
 * Runs the card alias screen. loadPaymentMethod remembers which method is edited and decides from
 * its type whether the agreement checkbox is shown. It then disables continue and fetches all
 * payment methods to fill in the current alias of the matching one. Alias edits toggle continue,
 * and continue saves the trimmed alias and leaves at once on success. Every error goes through
 * showError, titled with the screen's header text.
 */
package com.sysabex.paycell.ui.credit_card_settings.card_alias;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.data.models.response.UpdateCardResponse;

import javax.inject.Inject;

/**
 * Loads the payment method to rename and saves its new alias; renaming a credit card needs the
 * card agreement accepted.
 */
public class CardAliasPresenter extends BasePresenter<CardAliasView> {
    private final ApiClient apiClient;
    /**
     * Set by loadPaymentMethod; onContinueClicked sends whatever is stored here, so loading must
     * happen first.
     */
    private String paymentMethodId;
    /**
     * True only for a credit card; it is also sent to the server as the agreement flag.
     */
    private boolean eulaNeeded;

    @Inject
    public CardAliasPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadPaymentMethod(Context context, String paymentMethodId, String paymentMethodType) {
        this.paymentMethodId = paymentMethodId;
        // E.g. "CREDIT_CARD" shows the agreement, while any other string, or null, hides it.
        eulaNeeded = PaymentMethodType.CREDIT_CARD.name().equals(paymentMethodType);
        if (eulaNeeded) {
            getView().showEulaView();
            getView().showEulaText();
            getView().uncheckEula();
        } else {
            getView().hideEulaView();
        }
        // Continue stays disabled until onAliasChanged sees a non-blank alias.
        getView().disableContinueButton();
        apiClient.call("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, new ApiClient.ResponseCallback<PaymentMethodsResponse>() {
            @Override
            public void onSuccess(PaymentMethodsResponse response) {
                // Only the method whose id equals the remembered one sets the alias; the
                // attachment check is repeated for each item.
                for (PaymentMethod method : response.getPaymentMethod()) {
                    if (isViewAttached() && method.getPaymentMethodId().equals(paymentMethodId)) {
                        getView().setAlias(method.getAlias());
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                showError(message);
            }
        });
    }

    /** Continue is enabled while the alias is not empty. */
    public void onAliasChanged(String alias) {
        // A blank alias counts as empty: "  " trims to "" and disables continue.
        if (alias.trim().isEmpty()) {
            getView().disableContinueButton();
        } else {
            getView().enableContinueButton();
        }
    }

    public void onContinueClicked() {
        // The agreement is checked here rather than by disabling the button, so an unchecked box
        // yields an error message.
        if (eulaNeeded && !getView().isEulaChecked()) {
            showError(getView().getText("paycell_card_update_alias_eula_error"));
            return;
        }
        // For a credit card the flag is true only after the check above has passed; other types
        // send false.
        apiClient.call("updateCardAlias", new UpdateCardAliasRequest(paymentMethodId, getView().getAlias().trim(), eulaNeeded),
                UpdateCardResponse.class, new ApiClient.ResponseCallback<UpdateCardResponse>() {
                    @Override
                    public void onSuccess(UpdateCardResponse response) {
                        if (isViewAttached()) {
                            getView().goBackImmediately();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(message);
                    }
                });
    }

    private void showError(String message) {
        // Callbacks can land after the view detaches, so nothing is shown then; the title is the
        // screen's header text.
        if (isViewAttached()) {
            getView().showMessage(message, getView().getText("paycell_card_update_alias_header_text"), false);
        }
    }
}
