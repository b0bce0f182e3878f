/*
 * Loads the transfer banks and, when a bank is tapped, verifies the user's identity before that
 * bank's details open. loadBanks sends the page either the bank list or, when the list is null or
 * empty, the no-data page with the page's mode. verifyIdentity hands the tapped bank back through
 * onBankDetailSelected on success or onVerifyFailed on failure. Loading is shown around each
 * request, and nothing reaches a detached view.
 */
package com.sysabex.paycell.ui.simple_kyc;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.User;
import com.sysabex.paycell.data.models.common.kycBankDetailModel;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.GetKycBankDetailResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/**
 * The banks the user can send money to for the identity check or to add money; a bank's details
 * are shown once the server confirmed the user's identity with the population registry.
 */
public class BankListPresenter extends BasePresenter<BankListView> {
    private final ApiClient apiClient;

    @Inject
    public BankListPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** Without any bank the no-data page is shown instead. */
    public void loadBanks() {
        getView().showLoading();
        apiClient.call("getKycBankDetail", new BaseRequest(), GetKycBankDetailResponse.class, new ApiClient.ResponseCallback<GetKycBankDetailResponse>() {
            @Override
            public void onSuccess(GetKycBankDetailResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    if (response.getBanks() == null || response.getBanks().isEmpty()) {
                        // The page's mode becomes the no-data page's first argument, which that
                        // page reads as an int to choose its title.
                        getView().navigate(ScreenType.KYC_NO_DATA, getView().getMode());
                    } else {
                        getView().showBanks(response);
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // An error shows the server's message and leaves the page as it was.
                    getView().showMessage(message, null, false);
                }
            }
        });
    }

    /** A user without an identity number goes to the registry check first. */
    public void verifyIdentity(kycBankDetailModel bank) {
        // The user comes from the app-wide AppContext, not from the request.
        User user = AppContext.getInstance().getUser();
        // With no user or no identity number, no request is sent and the dialog is shown directly.
        if (user == null || user.getTckn() == null) {
            getView().showMernisFailDialog();
            return;
        }
        getView().showLoading();
        // The request carries no bank; the bank is only handed back to the page together with the
        // result.
        apiClient.call("kycVerifyIdentity", new BaseRequest(), BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onBankDetailSelected(bank);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // No message is shown here; the page decides what a failed check means for
                    // that bank.
                    getView().onVerifyFailed(bank);
                }
            }
        });
    }
}
