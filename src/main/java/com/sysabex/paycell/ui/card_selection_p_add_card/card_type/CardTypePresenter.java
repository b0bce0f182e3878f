/*
 * Routes the user's pick on the card type page. Any merchant other than the IBAN one opens the
 * add-card page at once. The IBAN merchant first asks the server for the identity status, then
 * either shows the verify-fail dialog or opens the saved-IBAN creation dialog. The picked merchant
 * is kept so a retry can repeat the same path. A dialog result leads back to the previous page.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card.card_type;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.ui.paycell_card_application.entry.MernisStatusResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/**
 * A card type opens the add-card form; the bank account type (merchant 380) adds an IBAN in the
 * user's own name, so the identity has to be verified first.
 */
public class CardTypePresenter extends BasePresenter<CardTypeView> {
    /**
     * Compared with AppMerchant.getId(); only this id leads to the identity request, while every
     * other id goes straight to the add-card page.
     */
    static final int IBAN_MERCHANT_ID = 380;
    private final ApiClient apiClient;
    private AppMerchant merchant;

    @Inject
    public CardTypePresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void setContext(Context context) {
    }

    /**
     * The merchant is stored before branching so onRetryRequested can replay it; e.g. an id of 12
     * opens the add-card page with no server call, while 380 sends getMernisStatus.
     */
    public void selectMerchant(AppMerchant merchant) {
        this.merchant = merchant;
        if (merchant.getId() != IBAN_MERCHANT_ID) {
            getView().showAddCardPage();
            return;
        }
        apiClient.call("getMernisStatus", new BaseRequest(), MernisStatusResponse.class, new ApiClient.ResponseCallback<MernisStatusResponse>() {
            @Override
            public void onSuccess(MernisStatusResponse response) {
                // The answer may arrive after the page has gone, so nothing is shown then.
                if (!isViewAttached()) {
                    return;
                }
                // A missing identity ends in the same dialog onVerifyFailed shows; otherwise a
                // transfer model opens the saved-IBAN creation page and asks for the success page
                // afterwards.
                if (response.isIdentityMissing()) {
                    onVerifyFailed();
                } else {
                    TransferModel model = new TransferModel();
                    model.setPage(ScreenType.CREATE_SAVED_IBAN);
                    model.setShowSuccessPage(true);
                    getView().startDialog(model);
                }
            }

            @Override
            public void onError(String code, String message) {
                // The code is stored before the view is asked, because shouldContinue judges the
                // last server error; when it answers false, no message is shown.
                PaycellManagerHub.instance.setLastErrorCode(code);
                if (isViewAttached() && getView().shouldContinue()) {
                    getView().showMessage(message, null, false);
                }
            }
        });
    }

    /** The IBAN was saved: back to where the choice was offered. */
    public void onDialogResult() {
        getView().navigateBack();
    }

    /**
     * Ends the same way as the dialog result: back to the previous page.
     */
    public void onSecondRequestResult() {
        onDialogResult();
    }

    public void onVerifyFailed() {
        getView().showVerifyFailDialog();
    }

    public void onRetryRequested() {
        // Does nothing if no merchant was ever picked; otherwise it repeats the whole pick,
        // including the identity request.
        if (merchant != null) {
            selectMerchant(merchant);
        }
    }
}
