/*
 * Callbacks through which the verification presenter returns server answers: the account, the
 * address or an address error, uploads, status and document reads and updates, single documents,
 * the face comparison, the saved address text and the video-call session, plus loading and message
 * display. The presenter calls these only after checking that the view is attached.
 */
package com.sysabex.paycell.ui.my_profile_verification;

import com.sysabex.paycell.data.models.common.GetAddressErrorEvent;
import com.sysabex.paycell.data.models.request.GetAddressResponse;
import com.sysabex.paycell.data.models.response.CreateCustomerTextAddressResponse;
import com.sysabex.paycell.data.models.response.DigitalKycCreateLanmezoSessionResponse;
import com.sysabex.paycell.data.models.response.DigitalKycFaceComparisonResponse;
import com.sysabex.paycell.data.models.response.DigitalKycUpdateStatusAndDocumentsResponse;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.GetDigitalKycStatusAndDocumentsResponse;
import com.sysabex.paycell.data.models.response.GetDocumentResponse;
import com.sysabex.paycell.data.models.response.UploadDocumentResponse;

public interface ProfileVerificationView {
    /**
     * Reached when getAccount is called with any code other than ACCOUNT_REFRESH.
     */
    void onAccountReceived(GetAccountResponse response);

    void onAddressReceived(GetAddressResponse response);

    void onAddressError(GetAddressErrorEvent event);

    /**
     * Reached only when getAccount is called with ACCOUNT_REFRESH.
     */
    void onAccountUpdated(GetAccountResponse response);

    void onDocumentUploaded(UploadDocumentResponse response);

    void onStatusAndDocumentsUpdated(DigitalKycUpdateStatusAndDocumentsResponse response);

    /**
     * The type is the value passed to getStatusAndDocuments, returned unchanged.
     */
    void onStatusAndDocumentsReceived(GetDigitalKycStatusAndDocumentsResponse response, int type);

    /**
     * The type is the value passed to getDocument, returned unchanged.
     */
    void onDocumentReceived(GetDocumentResponse response, int type);

    void onFaceComparisonResult(DigitalKycFaceComparisonResponse response);

    void onCustomerTextAddressCreated(CreateCustomerTextAddressResponse response);

    void onLanmezoSessionCreated(DigitalKycCreateLanmezoSessionResponse response);

    void onSpeechRecognitionCompleted(boolean success);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
