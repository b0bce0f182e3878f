/*
 * updatePersonalInfo sends both values. On success with the view attached, it has the view save
 * its changes and, for a non-empty e-mail, show the verification dialog. resendVerificationMail
 * asks the server to send the mail again and reports the outcome in the TextView it is given, not
 * through the view.
 */
package com.sysabex.paycell.ui.manage_account.personal_info;

import android.content.Context;
import android.widget.TextView;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.util.LocalizedStrings;

import javax.inject.Inject;

/** Saves the user's e-mail and address; a new e-mail is verified through the mail the server sends. */
public class PersonalInformationPresenter extends BasePresenter<PersonalInformationView> {
    private final ApiClient apiClient;
    private Context context;

    @Inject
    public PersonalInformationPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * email must not be null, since success calls isEmpty on it; an empty e-mail skips the
     * verification dialog.
     */
    public void updatePersonalInfo(String email, String address) {
        apiClient.call("updatePersonalInfo", new UpdatePersonalInfoRequest(email, address), BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    getView().saveChanges();
                    if (!email.isEmpty()) {
                        getView().showMailVerificationDialog(email);
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    // Errors here pass full as true, unlike the other pages' messages.
                    getView().showMessage(message, null, true);
                }
            }
        });
    }

    public void resendVerificationMail(Context context, TextView infoTv) {
        apiClient.call("sendMail", new BaseRequest(), BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // This callback checks no view state; it writes to the TextView it was handed
                // whenever the answer arrives.
                infoTv.setText(LocalizedStrings.getString("paycell_email_info_text_sent_again"));
            }

            @Override
            public void onError(String code, String message) {
                infoTv.setText(message);
            }
        });
    }
}
