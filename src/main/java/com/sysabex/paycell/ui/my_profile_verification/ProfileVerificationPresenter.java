/*
 * Each operation builds a KycRequest, or a plain BaseRequest when nothing is sent, and passes it
 * to ApiClient.call with an operation name and a response class. Most replies go through Answer,
 * which hides loading and passes the reply to one matching view callback. getAddress and
 * compareFaces use their own callbacks so that their failures follow their own paths. State lives
 * between calls: the address consent flag is cleared by initialize and set by
 * onAddressEulaConfirmed, so it must be set before createCustomerTextAddress, and the face
 * listener must be set before compareFaces for a failure to be reported.
 */
package com.sysabex.paycell.ui.my_profile_verification;

import android.content.Context;

import com.cylatec.samobilecapture.helper.SAFaceRecognitionResultListener;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.DigitalKycDocumentArray;
import com.sysabex.paycell.data.models.common.GetAddressErrorEvent;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.request.GetAddressResponse;
import com.sysabex.paycell.data.models.request.UploadDocumentRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.CreateCustomerTextAddressResponse;
import com.sysabex.paycell.data.models.response.DigitalKycCreateLanmezoSessionResponse;
import com.sysabex.paycell.data.models.response.DigitalKycFaceComparisonResponse;
import com.sysabex.paycell.data.models.response.DigitalKycUpdateStatusAndDocumentsResponse;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.GetDigitalKycStatusAndDocumentsResponse;
import com.sysabex.paycell.data.models.response.GetDocumentResponse;
import com.sysabex.paycell.data.models.response.UploadDocumentResponse;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Runs the identity check against the backend: status and documents, uploads, the saved address,
 * the face comparison and the video-call session.
 */
public class ProfileVerificationPresenter extends BasePresenter<ProfileVerificationView> {
    /** getAccount codes: 110 reports the account, 120 replaces it before the identity uploads. */
    static final int ACCOUNT_REFRESH = 120;

    public interface SpeechRecognitionListener {
        void onSpeechRecognitionSuccess();

        void onSpeechRecognitionFailure();
    }

    /** One request body for the check's operations; fields left null are not sent. */
    static class KycRequest extends BaseRequest {
        /**
         * Sent as text: updateStatusAndDocuments turns its int into a string, so a processType of
         * 3 goes out as "3", while status stays a number.
         */
        String processType;
        Integer status;
        ArrayList<DigitalKycDocumentArray> documentList;
        String documentId;
        String addressText;
        String addressCode;
        Boolean eulaConfirmed;
        String firstImage;
        String secondImage;
    }

    private final ApiClient apiClient;
    /**
     * Set by the selfie capture callback for each capture. While it is null, a failed comparison
     * reaches no one.
     */
    private SAFaceRecognitionResultListener faceRecognitionListener;
    private SpeechRecognitionListener speechRecognitionListener;
    /**
     * False from initialize until onAddressEulaConfirmed. The value it holds when
     * createCustomerTextAddress runs is the one the request carries.
     */
    private boolean addressEulaConfirmed;
    /**
     * Null until handleDocument runs. The selfie callback uses it only when no card face was
     * captured during this visit.
     */
    private String identityDocument;

    @Inject
    public ProfileVerificationPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void initialize(Context context) {
        // Each start of the flow clears the consent, so the user has to confirm the address text
        // again before it is saved.
        addressEulaConfirmed = false;
    }

    /**
     * Shared reply handler for most calls. Both paths first check that the view is still attached,
     * so a reply that arrives after the screen has gone is dropped. hideLoading runs before the
     * answer or the message, so the spinner ends whichever way the call turns out.
     */
    private abstract class Answer<T> implements ApiClient.ResponseCallback<T> {
        abstract void onAnswer(ProfileVerificationView view, T response);

        @Override
        public void onSuccess(T response) {
            if (isViewAttached()) {
                getView().hideLoading();
                onAnswer(getView(), response);
            }
        }

        @Override
        public void onError(String code, String message) {
            if (isViewAttached()) {
                getView().hideLoading();
                // The server message is shown with an empty title, and the error code is not
                // looked at.
                getView().showMessage(message, "", false);
            }
        }
    }

    /**
     * The type is not sent to the server. It is captured and handed back with the reply so the
     * view can tell which request the answer belongs to.
     */
    public void getStatusAndDocuments(String processType, int type) {
        KycRequest request = new KycRequest();
        request.processType = processType;
        apiClient.call("getDigitalKycStatusAndDocuments", request, GetDigitalKycStatusAndDocumentsResponse.class, new Answer<GetDigitalKycStatusAndDocumentsResponse>() {
            @Override
            void onAnswer(ProfileVerificationView view, GetDigitalKycStatusAndDocumentsResponse response) {
                view.onStatusAndDocumentsReceived(response, type);
            }
        });
    }

    public void uploadDocument(UploadDocumentRequest request) {
        apiClient.call("uploadDocument", request, UploadDocumentResponse.class, new Answer<UploadDocumentResponse>() {
            @Override
            void onAnswer(ProfileVerificationView view, UploadDocumentResponse response) {
                view.onDocumentUploaded(response);
            }
        });
    }

    /**
     * All three values go into one request. The document list is sent as it is passed in, with no
     * copy and no check.
     */
    public void updateStatusAndDocuments(int status, int processType, ArrayList<DigitalKycDocumentArray> documents) {
        KycRequest request = new KycRequest();
        request.status = status;
        request.processType = String.valueOf(processType);
        request.documentList = documents;
        apiClient.call("digitalKycUpdateStatusAndDocuments", request, DigitalKycUpdateStatusAndDocumentsResponse.class, new Answer<DigitalKycUpdateStatusAndDocumentsResponse>() {
            @Override
            void onAnswer(ProfileVerificationView view, DigitalKycUpdateStatusAndDocumentsResponse response) {
                view.onStatusAndDocumentsUpdated(response);
            }
        });
    }

    public void createLanmezoSession() {
        apiClient.call("digitalKycCreateLanmezoSession", new KycRequest(), DigitalKycCreateLanmezoSessionResponse.class, new Answer<DigitalKycCreateLanmezoSessionResponse>() {
            @Override
            void onAnswer(ProfileVerificationView view, DigitalKycCreateLanmezoSessionResponse response) {
                view.onLanmezoSessionCreated(response);
            }
        });
    }

    /**
     * The code never reaches the server. It only picks the view callback: ACCOUNT_REFRESH leads to
     * onAccountUpdated, and any other value, for example 110, leads to onAccountReceived.
     */
    public void getAccount(int code) {
        apiClient.call("getAccount", new BaseRequest(), GetAccountResponse.class, new Answer<GetAccountResponse>() {
            @Override
            void onAnswer(ProfileVerificationView view, GetAccountResponse response) {
                if (code == ACCOUNT_REFRESH) {
                    view.onAccountUpdated(response);
                } else {
                    view.onAccountReceived(response);
                }
            }
        });
    }

    /** A user with no saved address goes on with the bill. */
    public void getAddress() {
        // Its own callback instead of Answer, so loading is not hidden here and the server message
        // is not shown. Any failure, whatever its code, becomes an empty GetAddressErrorEvent for
        // the view.
        apiClient.call("getAddress", new BaseRequest(), GetAddressResponse.class, new ApiClient.ResponseCallback<GetAddressResponse>() {
            @Override
            public void onSuccess(GetAddressResponse response) {
                if (isViewAttached()) {
                    getView().onAddressReceived(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().onAddressError(new GetAddressErrorEvent());
                }
            }
        });
    }

    /**
     * As with getStatusAndDocuments, the type only travels back with the reply. Only the document
     * id is sent.
     */
    public void getDocument(String documentId, int type) {
        KycRequest request = new KycRequest();
        request.documentId = documentId;
        apiClient.call("getDocument", request, GetDocumentResponse.class, new Answer<GetDocumentResponse>() {
            @Override
            void onAnswer(ProfileVerificationView view, GetDocumentResponse response) {
                view.onDocumentReceived(response, type);
            }
        });
    }

    /** An identity document fetched back is kept as the face to compare selfies with. */
    public void handleDocument(String documentId, String document) {
        identityDocument = document;
    }

    public String getIdentityDocument() {
        return identityDocument;
    }

    public void onAddressEulaConfirmed() {
        addressEulaConfirmed = true;
    }

    public void createCustomerTextAddress(String addressText, String addressCode) {
        KycRequest request = new KycRequest();
        request.addressText = addressText;
        request.addressCode = addressCode;
        // Carries the consent flag as it stands at this moment. With no onAddressEulaConfirmed
        // call since initialize, the request says false.
        request.eulaConfirmed = addressEulaConfirmed;
        apiClient.call("createCustomerTextAddress", request, CreateCustomerTextAddressResponse.class, new Answer<CreateCustomerTextAddressResponse>() {
            @Override
            void onAnswer(ProfileVerificationView view, CreateCustomerTextAddressResponse response) {
                view.onCustomerTextAddressCreated(response);
            }
        });
    }

    /** The capture SDK waits for this answer; an error counts as a failed comparison. */
    public void compareFaces(String firstImage, String secondImage) {
        KycRequest request = new KycRequest();
        request.firstImage = firstImage;
        request.secondImage = secondImage;
        // A success reaches the view only while it is attached, and loading is not hidden. A
        // failure skips the view entirely and goes only to the listener registered for the current
        // capture.
        apiClient.call("digitalKycFaceComparison", request, DigitalKycFaceComparisonResponse.class, new ApiClient.ResponseCallback<DigitalKycFaceComparisonResponse>() {
            @Override
            public void onSuccess(DigitalKycFaceComparisonResponse response) {
                if (isViewAttached()) {
                    getView().onFaceComparisonResult(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (faceRecognitionListener != null) {
                    faceRecognitionListener.onFaceRecognitionFailure();
                }
            }
        });
    }

    /**
     * Replaced on each selfie capture, so a comparison error reaches the listener of the most
     * recent capture.
     */
    public void setFaceRecognitionListener(SAFaceRecognitionResultListener listener) {
        faceRecognitionListener = listener;
    }

    public SAFaceRecognitionResultListener getFaceRecognitionListener() {
        return faceRecognitionListener;
    }

    public void setSpeechRecognitionListener(SpeechRecognitionListener listener) {
        speechRecognitionListener = listener;
    }

    public SpeechRecognitionListener getSpeechRecognitionListener() {
        return speechRecognitionListener;
    }
}
