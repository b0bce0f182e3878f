/*
 * Drives the virtual card naming page. setCardData stores the server data that onViewReady reads;
 * onViewReady fills the texts and starts with the agreement unchecked and continue disabled. Each
 * name edit or checkbox change re-evaluates the continue button. Continue sends
 * generateVirtualCard with the trimmed name and shows a loader until the answer opens the card
 * details or an error popup.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card.virtualcard;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.response.GetCardProductsResponse;
import com.sysabex.paycell.data.models.response.InitGenerateCardResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/** Names the virtual card; with a name and the agreement accepted it is made and its details shown. */
public class PaycellAddVirtualCardPresenter extends BasePresenter<PaycellAddVirtualCardView> {
    private final ApiClient apiClient;
    private InitGenerateCardResponse generateCardResponse;
    private GetCardProductsResponse cardProductsResponse;

    @Inject
    public PaycellAddVirtualCardPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void setCardData(InitGenerateCardResponse generateCardResponse, GetCardProductsResponse cardProductsResponse) {
        this.generateCardResponse = generateCardResponse;
        this.cardProductsResponse = cardProductsResponse;
    }

    public void onViewReady(Context context) {
        getView().setHeader(getView().getText("paycell_add_virtual_card_header"));
        getView().setContinueText(getView().getText("paycell_add_virtual_card_continue"));
        getView().setInfoText(getView().getText("paycell_add_virtual_card_info"));
        getView().showInfo();
        // A non-null products answer selects the agreement wording with the digital part; if
        // setCardData was not called first, the wording without it is used.
        getView().setEulaText(cardProductsResponse != null);
        getView().showEula();
        // Starting unchecked and disabled means a name alone cannot enable continue; within this
        // class only updateContinue enables it.
        getView().setEulaChecked(false);
        getView().disableContinueButton();
    }

    public void onCardNameChanged(String cardName) {
        // The name is pushed to the view before updateContinue reads it back through getCardName.
        getView().setCardName(cardName);
        updateContinue();
    }

    /**
     * The checked argument is not used; updateContinue reads the state back from the view.
     */
    public void onEulaCheckedChanged(boolean checked) {
        updateContinue();
    }

    private void updateContinue() {
        // Both conditions must hold; e.g. a name of "  " trims to empty and keeps continue
        // disabled even with the box checked.
        if (getView().isEulaChecked() && !getView().getCardName().trim().isEmpty()) {
            getView().enableContinueButton();
        } else {
            getView().disableContinueButton();
        }
    }

    public void onContinueClicked() {
        getView().showLoading();
        // The name is trimmed again here, so surrounding spaces are not sent to the server.
        apiClient.call("generateVirtualCard", new GenerateVirtualCardRequest(getView().getCardName().trim(), getView().isEulaChecked()),
                GenerateVirtualCardResponse.class, new ApiClient.ResponseCallback<GenerateVirtualCardResponse>() {
                    @Override
                    public void onSuccess(GenerateVirtualCardResponse response) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // The created card travels as the navigation argument of the details
                            // screen.
                            getView().navigate(ScreenType.P_VIRTUAL_CARD_DETAILS, response.virtualCard);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showErrorPopup(message);
                        }
                    }
                });
    }

    /**
     * Success of the validation sends the same generate request again with the current name and
     * checkbox.
     */
    public void onValidationSucceeded() {
        onContinueClicked();
    }

    public void onValidationCancelled() {
        getView().onCardGenerationFailed();
    }

    public void onBackClicked() {
        getView().goBack();
    }
}
