/*
 * Checks the alias and agreement as the user types, and creates the allowance card with one
 * createAllowanceCard call. Both outcomes hide the loading state; success reports the new card and
 * failure shows the server's message. Either result reaches the view only while it is attached.
 */
package com.sysabex.paycell.ui.allowence_card.allowence_card_entry_alias;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.CreateAllowanceCardRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;

import javax.inject.Inject;

/** Names the allowance card the contact gets; the card is made once the agreement is accepted. */
public class AllowenceCardEntryAliasPresenter extends BasePresenter<AllowenceCardEntryAliasView> {
    /** The longest name a card takes. */
    static final int ALIAS_MAX = 20;
    private final ApiClient apiClient;

    @Inject
    public AllowenceCardEntryAliasPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** A name of 1 to 20 letters and the accepted agreement let the user go on. */
    public void onInputChanged(String alias, boolean eulaAccepted) {
        // Null counts as empty, and spaces at the ends are ignored: "  Ali  " counts as 3
        // characters, and 21 characters left after trimming keep Continue disabled.
        String name = alias == null ? "" : alias.trim();
        getView().setContinueEnabled(eulaAccepted && !name.isEmpty() && name.length() <= ALIAS_MAX);
    }

    public void createCard(String msisdn, String alias) {
        getView().showLoading();
        // The alias is trimmed exactly as in the check, so the name sent is the one that was
        // validated.
        apiClient.call("createAllowanceCard", new CreateAllowanceCardRequest(msisdn, alias.trim()), BaseResponse.class,
                new ApiClient.ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().onCardCreated();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showMessage(message, null, false);
                        }
                    }
                });
    }
}
