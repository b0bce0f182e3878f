/*
 * Loads the card application's tracking data for the track menu and keeps its status. With
 * tracking data the page shows it and plays an animation. Without it, the empty page for the track
 * menu opens instead. The stored status decides whether the action button opens the add-card
 * dialog, and errors reach the user as messages.
 */
package com.sysabex.paycell.ui.paycell_card_application.track;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.paycell_card_application.CardApplicationRequest;
import com.sysabex.paycell.ui.paycell_card_application.CardApplicationResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.config.model.PcaMenuType;

import javax.inject.Inject;

/** Follows the card application; once the card is delivered, its button adds the card to the wallet. */
public class PCATrackPresenter extends BasePresenter<PCATrackView> {
    /**
     * Only this exact status enables the action button.
     */
    static final String DELIVERED = "DELIVERED";
    private final ApiClient apiClient;
    /**
     * Null until an answer arrives for an attached view; DELIVERED.equals keeps that case from
     * opening the dialog.
     */
    private String status;

    @Inject
    public PCATrackPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadContent(Context context) {
        apiClient.call("getCardApplication", new CardApplicationRequest(PcaMenuType.TRACK, null), CardApplicationResponse.class,
                new ApiClient.ResponseCallback<CardApplicationResponse>() {
                    @Override
                    public void onSuccess(CardApplicationResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored before the tracking check, so the status is kept even when the
                        // page moves to the empty page.
                        status = response.status;
                        if (response.trackData == null) {
                            // The menu type goes along, so the empty page loads the track menu's
                            // content.
                            getView().navigate(ScreenType.PCA_NO_DATA, PcaMenuType.TRACK);
                            return;
                        }
                        getView().showTrackData(response.trackData);
                        getView().playAnimation();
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
        // Any other status, or none yet, leaves the click without effect.
        if (DELIVERED.equals(status)) {
            TransferModel transferModel = new TransferModel();
            transferModel.setPage(ScreenType.PAYCELL_ADD_CARD);
            getView().openDialog(transferModel);
        }
    }

    public void onHelpClicked() {
        getView().showMessage(getView().getText("paycell_registered_pcard_help"), null, false);
    }
}
