/*
 * Runs the card application's entry page. init fetches the application fee into applicationConfig
 * and tells the view to show it. Confirming first asks for the identity check's status. A missing
 * identity opens the view's query and stops there; otherwise applyCardApplication is sent at once
 * with the chosen no-name flag. All three calls answer through Callback, which drops answers for a
 * detached view and shows errors.
 */
package com.sysabex.paycell.ui.paycell_card_application.entry;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.ui.paycell_card_application.CardApplicationRequest;
import com.sysabex.paycell.ui.paycell_card_application.CardApplicationResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.config.model.PcaMenuType;

import javax.inject.Inject;

/** Applies for the card once the user's identity is verified; the application's summary takes the fee and the address. */
public class PCAEntryPresenter extends BasePresenter<PCAEntryView> {
    /**
     * Request code handed out by getMernisRequestCode for the identity query.
     */
    static final int MERNIS_REQUEST_CODE = 4410;
    /**
     * Sheet type meaning the identity is not verified; any other value, such as 0, goes straight
     * on to onMernisVerified.
     */
    static final int IDENTITY_MISSING = 7;
    /**
     * Starts with an empty fee, which init overwrites with the server's value before the view is
     * told to show it.
     */
    final ApplicationConfig applicationConfig = new ApplicationConfig();
    private final ApiClient apiClient;
    /**
     * False until the view sets it; it is sent with the apply request, while init sends null
     * instead.
     */
    private boolean noNameCard;

    @Inject
    public PCAEntryPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void init(Context context) {
        apiClient.call("getCardApplication", new CardApplicationRequest(PcaMenuType.APPLY, null), CardApplicationResponse.class,
                new Callback<CardApplicationResponse>() {
                    @Override
                    void done(CardApplicationResponse response) {
                        applicationConfig.applicationFee = response.applicationFee;
                        getView().setAmountExplanation();
                    }
                });
    }

    public boolean isNoNameCard() {
        return noNameCard;
    }

    public void setNoNameCard(boolean noNameCard) {
        this.noNameCard = noNameCard;
    }

    public int getMernisRequestCode() {
        return MERNIS_REQUEST_CODE;
    }

    /** An unverified identity is checked first; the application follows the check. */
    public void onConfirmClicked() {
        // When the check passes, loading stays shown through the apply call. It is hidden only
        // when the query opens, an error arrives or the apply call ends.
        getView().showLoading();
        apiClient.call("getMernisStatus", new BaseRequest(), MernisStatusResponse.class, new Callback<MernisStatusResponse>() {
            @Override
            void done(MernisStatusResponse response) {
                if (response.sheetType == IDENTITY_MISSING) {
                    getView().hideLoading();
                    getView().openMernisQuery();
                } else {
                    onMernisVerified();
                }
            }
        });
    }

    /**
     * Shows loading itself, so the call also works when it is made from outside after the identity
     * query rather than from onConfirmClicked.
     */
    public void onMernisVerified() {
        getView().showLoading();
        apiClient.call("applyCardApplication", new CardApplicationRequest(PcaMenuType.APPLY, noNameCard), BaseResponse.class,
                new Callback<BaseResponse>() {
                    @Override
                    void done(BaseResponse response) {
                        getView().hideLoading();
                        getView().navigate(ScreenType.TRANSACTION_SUMMARY);
                    }
                });
    }

    public void onHelpClicked() {
        getView().showMessage(getView().getText("paycell_registered_pcard_help"), null, false);
    }

    /** Errors are shown to the user; answers reach a screen that is still there. */
    private abstract class Callback<T> implements ApiClient.ResponseCallback<T> {
        /**
         * Runs only for an attached view. A success handler hides the loading itself where it
         * showed it, while onError always hides it.
         */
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
                getView().hideLoading();
                getView().showMessage(message, null, false);
            }
        }
    }
}
