/*
 * Loads the empty page for a card application menu and remembers whether the user already has an
 * application. The answer's overlay config fills the page, and errors are shown as a message. The
 * remembered flag later decides where the action button leads.
 */
package com.sysabex.paycell.ui.paycell_card_application.no_data;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.ui.paycell_card_application.CardApplicationRequest;
import com.sysabex.paycell.ui.paycell_card_application.CardApplicationResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.config.model.PcaMenuType;

import javax.inject.Inject;

/** Shows the menu's empty page; its button applies for the card, or follows the application made. */
public class PCANoDataPresenter extends BasePresenter<PCANoDataView> {
    private final ApiClient apiClient;
    /**
     * Stays false until the first answer, so a click before then leads to the entry page. It is
     * set even when the view has gone.
     */
    private boolean hasApplication;

    @Inject
    public PCANoDataPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadContent(Context context, PcaMenuType pcaMenuType) {
        apiClient.call("getCardApplication", new CardApplicationRequest(pcaMenuType, null), CardApplicationResponse.class,
                new ApiClient.ResponseCallback<CardApplicationResponse>() {
                    @Override
                    public void onSuccess(CardApplicationResponse response) {
                        hasApplication = response.hasApplication;
                        // Without an overlay config the page is left as it was.
                        if (isViewAttached() && response.overlayConfig != null) {
                            getView().showNoData(response.overlayConfig);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (isViewAttached()) {
                            getView().showMessage(message, null, false);
                        }
                    }
                });
    }

    public void onActionButtonClicked() {
        // Example: an answer with hasApplication true sends the button to tracking; false sends it
        // to the entry page.
        getView().navigate(hasApplication ? ScreenType.PCA_TRACK : ScreenType.PCA_ENTRY);
    }

    public void onHelpClicked() {
        getView().showMessage(getView().getText("paycell_registered_pcard_help"), null, false);
    }
}
