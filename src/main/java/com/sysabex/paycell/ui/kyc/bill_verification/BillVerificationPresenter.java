/*
 * Drives the bill check page in two steps. initialize keeps the request and sets up the page:
 * first the inputs and listeners, then today's date as default and upper bound, then the address,
 * the joined name and the date, each with its editable and visible flags. verifyAddress then sends
 * the edited address and a code. On success it opens the success page for result 101 and carries
 * the request's navigate model there.
 */
package com.sysabex.paycell.ui.kyc.bill_verification;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.ui.success.SuccessViewModel;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * Shows the address, name and birth date read from the bill and sends the address, as the user
 * corrected it, for verification; the success page then hands the result back (request 101).
 */
public class BillVerificationPresenter extends BasePresenter<BillVerificationView> {
    private final ApiClient apiClient;
    /**
     * Set by initialize and read when verification succeeds, so initialize must run before
     * verifyAddress.
     */
    private BillVerificationRequest request;

    static class VerifyAddressRequest extends BaseRequest {
        String address;
        String verificationCode;
    }

    @Inject
    public BillVerificationPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * getView() is called without an attach check, so the page must be attached. The address, both
     * names and the date are dereferenced, so the builder must have set all four; the context is
     * not read.
     */
    public void initialize(Context context, BillVerificationRequest request) {
        this.request = request;
        BillVerificationView view = getView();
        view.setupAddressInput();
        view.setupListeners();
        view.showDaySpinner();
        Calendar maxDate = Calendar.getInstance();
        view.showDefaultDate(maxDate);
        // The range gets a copy because Calendar is mutable; if both calls shared one object, a
        // change made through one would move the other.
        view.setDateRange((Calendar) maxDate.clone());
        BillVerificationRequest.Field<String> address = request.getAddress();
        view.showAddress(address.value, address.editable, address.visible);
        BillVerificationRequest.Field<String> first = request.getFirstName();
        // The names are joined with one space, e.g. "Jane" and "Doe" give "Jane Doe", and the row
        // uses only the first name's flags.
        String name = first.value + " " + request.getLastName().value;
        view.showName(LocalizedStrings.getString("paycell_kyc_bill_name_title"), name, first.editable, first.visible);
        BillVerificationRequest.Field<Calendar> date = request.getDate();
        view.showDate(LocalizedStrings.getString("paycell_kyc_bill_date_title"), date.value, date.editable, date.visible);
    }

    public void verifyAddress(String address, String verificationCode) {
        VerifyAddressRequest body = new VerifyAddressRequest();
        body.address = address;
        body.verificationCode = verificationCode;
        // The spinner appears before the call, and each callback hides it only while the page is
        // still attached.
        getView().showLoading();
        apiClient.call("verifyBillAddress", body, BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The success page gets the localized title, header, message and button text,
                    // plus the navigate model from the request stored by initialize.
                    getView().navigateForResult(ScreenType.SUCCESS, 101, new SuccessViewModel(
                            LocalizedStrings.getString("paycell_kyc_nav_title"), LocalizedStrings.getString("paycell_kyc_bill_verified_header"),
                            LocalizedStrings.getString("paycell_kyc_bill_verified_message"), LocalizedStrings.getString("paycell_kyc_continue"),
                            request.getNavigateModel(), false));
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
