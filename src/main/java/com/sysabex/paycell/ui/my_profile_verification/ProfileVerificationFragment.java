/*
 * Runs a stepped identity check: an identity document capture, a bill capture for the address,
 * then a selfie or a video call chosen by kycLastStep. onViewReady builds the step list and asks
 * the presenter for the saved status, and onStatusAndDocumentsReceived resumes at the matching
 * step. A tap starts a capture activity for currentStepType, and onActivityResult turns its result
 * into upload requests; identity and selfie requests go one at a time, each reply in
 * onDocumentUploaded sending the next and collecting content ids in documentArrays. The last reply
 * calls updateStatusAndDocuments, and onStatusAndDocumentsUpdated moves to the next step. Static
 * fields (uploadIndex, hasIdentityData, hasFaceData, documentArrays) carry the chain's position
 * between callbacks.
 */
package com.sysabex.paycell.ui.my_profile_verification;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.lanmezo.universal.consent.ConsentRequestEvent;
import com.lanmezo.universal.scenario.Step;
import com.cylatec.samobilecapture.define.SADefineIdentity;
import com.cylatec.samobilecapture.define.SADefineImage;
import com.cylatec.samobilecapture.helper.SAAudioFormat;
import com.cylatec.samobilecapture.helper.SABitmapLoader;
import com.cylatec.samobilecapture.helper.SACaptureQuality;
import com.cylatec.samobilecapture.helper.SADataLoader;
import com.cylatec.samobilecapture.helper.SAFileManager;
import com.cylatec.samobilecapture.helper.SAOCRAccuracyLevel;
import com.cylatec.samobilecapture.helper.SAScaleType;
import com.cylatec.samobilecapture.helper.SASimilarityAlgorithm;
import com.cylatec.samobilecapture.helper.SAVideoQuality;
import com.cylatec.samobilecapture.model.SADetectDocument;
import com.cylatec.samobilecapture.utility.SAActivityStarter;
import com.cylatec.samobilecapture.utility.SACaptureSelfieParams;
import com.cylatec.samobilecapture.utility.SACaptureSelfieResult;
import com.cylatec.samobilecapture.utility.SACaptureVideoParams;
import com.cylatec.samobilecapture.utility.SACaptureVideoResult;
import com.cylatec.samobilecapture.utility.SADate;
import com.cylatec.samobilecapture.utility.SAFolioPageParams;
import com.cylatec.samobilecapture.utility.SAFolioPageResult;
import com.cylatec.samobilecapture.utility.SAGIFParams;
import com.cylatec.samobilecapture.utility.SAIdentityData;
import com.cylatec.samobilecapture.utility.SAReadDocumentParams;
import com.cylatec.samobilecapture.utility.SAReadDocumentResult;
import com.cylatec.samobilecapture.utility.SAResult;
import com.cylatec.samobilecapture.utility.SASinglePageParams;
import com.cylatec.samobilecapture.utility.SASinglePageResult;
import com.cylatec.samobilecapture.utility.SATTSParams;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.DigitalKycDocumentArray;
import com.sysabex.paycell.data.models.common.GetAddressErrorEvent;
import com.sysabex.paycell.data.models.common.KycParams;
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.GetAddressResponse;
import com.sysabex.paycell.data.models.request.UploadDocumentRequest;
import com.sysabex.paycell.data.models.response.CreateCustomerTextAddressResponse;
import com.sysabex.paycell.data.models.response.DigitalKycCreateLanmezoSessionResponse;
import com.sysabex.paycell.data.models.response.DigitalKycFaceComparisonResponse;
import com.sysabex.paycell.data.models.response.DigitalKycUpdateStatusAndDocumentsResponse;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.GetDigitalKycStatusAndDocumentsResponse;
import com.sysabex.paycell.data.models.response.GetDocumentResponse;
import com.sysabex.paycell.data.models.response.UploadDocumentResponse;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.kyc.bill_verification.BillVerificationRequest;
import com.sysabex.paycell.ui.kyc.kyc_timer_dialog.KycTimerDialogModel;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.mernis_query.MernisQueryRequest;
import com.sysabex.paycell.ui.my_profile_verification.adapter.ProfileVerificationAdapter;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.DateUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.MessageInputView;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.midanex.sdk.event.call.StatusEvent;

/**
 * Serves as the presenter's view, the step list's click listener, MainActivity's back listener
 * while resumed, and an agent listener for the video call. The presenter reports server replies
 * back through the ProfileVerificationView methods below, so most flow control lives in those
 * callbacks, which branch on currentStepType.
 */
public final class ProfileVerificationFragment extends
        BaseFragment<ProfileVerificationView, ProfileVerificationPresenter> implements ProfileVerificationView, ProfileVerificationAdapter.OnItemClickListener, MainActivity.MainActivityListener, com.lanmezo.universal.agent.AgentListener {

    /**
     * Request codes for navigateForResult, matched in onActivityResult: 105 for the Mernis query
     * screen and 106 for bill verification. They differ from the capture codes 101, 102 and 104
     * below, so the two kinds of result cannot be mixed up.
     */
    public static final int MERNIS_QUERY_REQUEST_CODE = 105;
    public static final int BILL_VERIFICATION_REQUEST_CODE = 106;

    /**
     * Sent with the saved address text to createCustomerTextAddress when the user confirms that
     * address.
     */
    private static final String ADDRESS_CODE = "9998";
    /**
     * CODE_ZERO to CODE_THREE serve as step positions in updateSteps and as positions in
     * selfieRequests in onDocumentUploaded.
     */
    private static final int CODE_ONE = 1;
    private static final int CODE_TWO = 2;
    private static final int CODE_ONE_ALT = 1;
    private static final int CODE_TWO_ALT = 2;
    private static final int CODE_ZERO = 0;
    private static final int CODE_ONE_B = 1;
    private static final int CODE_TWO_B = 2;
    private static final int CODE_THREE = 3;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_back)
    ImageView profileVerificationBackIv;

    @BindView(R.id.fragment_profile_verification_rv)
    RecyclerView rvStep;

    @BindView(R.id.fragment_profile_verification_iv)
    ImageView profileVerificationIv;

    @BindView(R.id.fragment_profile_verification_take_photo_button_ic)
    ImageView takePhotoButtonIc;

    @BindView(R.id.fragment_profile_verification_take_photo_tv)
    TextView profileVerificationTakePhotoTv;

    @BindView(R.id.fragment_profile_verification_return_home)
    TextView profileVerificationSuccessReturnHome;

    @BindView(R.id.fragment_profile_verification_take_photo_ll)
    LinearLayout profileVerificationTakePhotoLl;

    @BindView(R.id.fragment_profile_verification_add_new_adress)
    FuturaBoldButton addNewAddress;

    @BindView(R.id.fragment_profile_verification_address_confirm)
    FuturaBoldButton confirmSavedAdress;

    @BindView(R.id.fragment_profile_verification_description)
    TextView profileVerificationDescription;

    @BindView(R.id.fragment_profile_verification_address_confirm_eula_btn)
    FuturaBoldButton confirmEulaBtn;

    /**
     * Shown by onAccountReceived when the reported status is "0", in place of llDefaultCenter.
     */
    @BindView(R.id.fragment_profile_verification_result_message_rl)
    RelativeLayout processResultMessageRl;

    @BindView(R.id.fragment_profile_verification_saved_address_text)
    MessageInputView savedUserAddressMessageInputView;

    /**
     * llDefaultCenter holds the capture prompt and llBillCenter the saved-address view;
     * onAddressReceived, onAccountReceived and the address buttons switch which of them is
     * visible.
     */
    @BindView(R.id.ll_default_center)
    LinearLayout llDefaultCenter;

    @BindView(R.id.ll_bill_center)
    LinearLayout llBillCenter;

    @BindView(R.id.kyc_address_eula_text)
    TextView kycAddressEulaText;

    @BindView(R.id.kyc_address_eula_ll)
    View kycAddressEulaLl;

    @BindView(R.id.kyc_address_eula_checkbox)
    CheckBox kycAddressEulaCheckbox;

    private ProfileVerificationComponent component;

    /**
     * Position in selfieRequests of the selfie-step upload in flight, set just before each send.
     * onDocumentUploaded reads it to know which document a reply answers; at -1 no selfie upload
     * has been sent in this process, and a reply then only fetches the uploaded document. Being
     * static, it keeps its value across fragment instances.
     */
    private static int uploadIndex = -1;
    public static final int REQUEST_CODE_55 = 55;
    /**
     * Request codes for the capture library's activities, matched in onActivityResult: 101 for the
     * bill, 102 for the identity document and 104 for the selfie.
     */
    private final int billRequestCode = 101;
    private final int idCardRequestCode = 102;
    private final int requestCode103 = 103;
    private final int selfieRequestCode = 104;
    /**
     * Set by handleFolioResult from the captured document's identity type (-1 for None, 0 for
     * Default, otherwise a number read from text), then sent as the document type of the first
     * identity upload in onDocumentUploaded.
     */
    int identityDocumentType;

    /**
     * Read once in onViewReady. When true, the selfie capture also records video with speech, and
     * handleSelfieResult adds a video and an audio upload, making four requests instead of two.
     */
    boolean speechToTextEnabled;
    /**
     * Position of the step last bound by bindStep; -1 until the first bind.
     */
    int stepIndex = -1;

    KycParams kycParams;
    /**
     * Fractions made from the percent strings in kycParams by parseMargins; lowerMarginRate is
     * both the name-similarity threshold handed to the bill reader and the bar the bill result
     * must exceed in handleSinglePageResult.
     */
    double lowerMarginRate;
    double upperMarginRate;
    /**
     * Id of the document picked from the type 2 status reply; onDocumentReceived sends it back to
     * the presenter together with that document's content.
     */
    String selectedDocumentId;
    /**
     * Compared with "ONLINE" and "AGENT" to choose between selfie and video call; several methods
     * reread it from kycParams right before branching, so a changed config applies at the next
     * decision.
     */
    String kycLastStep;
    String digitalKycStatus;
    /**
     * Both are reset at the start of every folio result, so a cancelled or failed capture leaves
     * them empty instead of holding the previous document.
     */
    String faceImageBase64 = "";
    String folioPageBase64 = "";
    /**
     * Saved address from the last onAddressReceived, kept even when it is not shown; the confirm
     * button sends this text.
     */
    String addressText;
    String billAddress;
    String defaultStatus = "1";
    /**
     * Set when a video-call scenario ends and cleared when the selfie-step status update succeeds.
     * While set, an account reply with status "3" on the AGENT path shows the reconnect dialog.
     */
    boolean reconnectPending = false;
    boolean unusedFlag = false;
    /**
     * hasIdentityData and hasFaceData are static and start false through the chained assignment
     * below. Only uploadIdentityRequest changes them, and starting with the folio page clears
     * hasFaceData. They keep their values for later instances in the same process. onDocumentUploaded unboxes them, so they must never
     * be null.
     */
    public static Boolean hasIdentityData;
    public static Boolean hasFaceData = ProfileVerificationFragment.hasIdentityData = false;

    /**
     * Content id and type pairs gathered across the chained uploads of one step, then passed to
     * updateStatusAndDocuments. The first reply of each step starts a new list and later replies
     * append to it, so a later reply needs an earlier first reply in this process, or the list is
     * null.
     */
    public static ArrayList<DigitalKycDocumentArray> documentArrays;
    ProfileVerificationAdapter adapter;
    /**
     * Built from the latest capture results. Identity requests hold the folio page at 0 and the
     * face image at 1; selfie requests hold the screen record, the selfie, then video and audio
     * when speech is on; bill requests hold one page, sent once bill verification returns OK.
     */
    private ArrayList<UploadDocumentRequest> identityRequests;
    private ArrayList<UploadDocumentRequest> billRequests;
    private ArrayList<UploadDocumentRequest> selfieRequests;
    /**
     * Step items for the horizontal list; replaced as a whole by loadSteps, which also builds a
     * new adapter around them.
     */
    ArrayList<ProfileVerificationStep> steps;

    ProfileVerificationStep currentStep;
    /**
     * Decides which capture a tap starts and how onDocumentUploaded and
     * onStatusAndDocumentsUpdated treat replies; bindStep, setStepType and the status reply all
     * write it. As an instance field it is null in a new fragment until one of those runs.
     */
    StepType currentStepType;
    com.lanmezo.universal.agent.Agent agent;

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and injects this fragment;
        // createPresenter reads component, so this must run first.
        component = DaggerProfileVerificationComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_verification;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PROFILE_VERIFICATION;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The presenter is initialised before any other call on it, and kycParams is read before
        // parseMargins and the capture setups that depend on it.
        getPresenter().initialize(getContext());
        kycParams = AppContext.getInstance().getConfig().getKycParams();

        // OR-ing keeps the view's existing paint flags and only adds the underline.
        profileVerificationSuccessReturnHome.setPaintFlags(profileVerificationSuccessReturnHome.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        speechToTextEnabled = FeatureFlags.isEnabled(FeatureFlags.AutofillKey.KYC_OPEN_SPEECH_TO_TEXT);
        kycLastStep = kycParams.getKycLastStep();
        // Paired with the Analytics.unregister(this) call in onDestroyView.
        com.lanmezo.universal.Analytics.register(this);

        // Double.valueOf throws on a null or non-numeric margin string and nothing here catches
        // it, so kycParams must hold numbers.
        parseMargins();

        // The whole take-photo row starts the capture for whichever step is current at tap time.
        profileVerificationTakePhotoLl.setOnClickListener(view -> startCurrentStepCapture());

        // Builds steps and the adapter before setStepType, since updateSteps walks that list and
        // notifies the adapter.
        loadSteps();
        // A page back from another page (the bill's) keeps its step: a status asked now could
        // answer from before that page's uploads.
        if (currentStepType != null) {
            setStepType(currentStepType);
        } else {
            // Answered in onStatusAndDocumentsReceived with type 1, which picks the step to resume
            // at.
            getPresenter().getStatusAndDocuments("1", 1);
        }
        // The identity card's face from an earlier visit, for the selfie.
        getPresenter().getStatusAndDocuments("1", 2);

        setupEulaCheckbox();
        setupEulaText();
    }

    /**
     * Starts the two-sided identity document capture with document, blur and face detection and
     * classification on, colour enhancement and encrypted output; the expected identity number is
     * the one from getTckn. The result arrives in onActivityResult under requestCode. Any
     * exception while building or starting is printed and swallowed, so no activity opens and no
     * result comes back.
     */
    private void startFolioCapture(final int requestCode) {
        try {

            AnalyticsTracker.getInstance().trackIdCardCaptureStarted();

            SAFolioPageParams saFolioPageParams = new SAFolioPageParams(FacebookSdk.getApplicationContext());
            saFolioPageParams.setFolioPageDescription(getText("paycell_identity_page_desc"));
            saFolioPageParams.setFolioPageNavBarTitle(getText("paycell_kyc_folio_page_nav_title"));
            saFolioPageParams.setFolderNameForFolioPage("sa_folio");
            saFolioPageParams.setFrontCaptureDescription(getText("paycell_kyc_front_capture_desc"));
            saFolioPageParams.setFrontCaptureNavBarTitle(getText("paycell_kyc_front_capture_nav_title"));
            saFolioPageParams.setFrontProcessNavBarTitle(getText("paycell_kyc_front_process_nav_title"));
            saFolioPageParams.setFrontVerifyNavBarTitle(getText("paycell_kyc_front_verify_nav_title"));
            saFolioPageParams.setBackCaptureNavBarTitle(getText("paycell_kyc_back_capture_nav_title"));
            saFolioPageParams.setBackProcessNavBarTitle(getText("paycell_kyc_back_process_nav_title"));
            saFolioPageParams.setBackVerifyNavBarTitle(getText("paycell_kyc_back_verify_nav_title"));
            saFolioPageParams.setPreviewScaleType(SAScaleType.CenterCrop);
            saFolioPageParams.setShowProgress(true);
            saFolioPageParams.setShowIndicator(true);

            SADetectDocument saDetectDocument = new SADetectDocument();
            saDetectDocument.setEnabled(true);
            saDetectDocument.setMinCountOfLetters(50);
            saFolioPageParams.setDetectDocument(saDetectDocument);

            saFolioPageParams.setBlurDetection(true);
            saFolioPageParams.setClassification(true);
            saFolioPageParams.setFaceDetection(true);
            saFolioPageParams.setImageEnhancing(SADefineImage.SAImageEnhancing.AutoColor);
            saFolioPageParams.setEncryptFile(true);
            saFolioPageParams.setShowDocumentName(true);
            saFolioPageParams.setDesiredIdentityNumber(getTckn());

            SAActivityStarter.startFolioPageForResult(getActivity(), requestCode, saFolioPageParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startReadDocument(final int requestCode) {
        try {
            getString(R.string.paycell_app_name);

            SAReadDocumentParams saReadDocumentParams = new SAReadDocumentParams(getContext());
            saReadDocumentParams.setReadDocumentNavBarTitle("Tekil Kod");
            saReadDocumentParams.setCaptureQuality(SACaptureQuality.High);
            saReadDocumentParams.setOcrAccuracyLevel(SAOCRAccuracyLevel.Medium);

            SAActivityStarter.startReadDocumentForResult(getActivity(), requestCode, saReadDocumentParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the guided selfie capture on Lollipop and later; on older versions nothing happens
     * and no result arrives. The count of steps comes from kycParams.getKycRandomLive, which must
     * parse as an integer or the catch below skips the capture. The GIF files guide each gesture,
     * and the speech video part is attached but switched by speechToTextEnabled. Results come back
     * under requestCode, with the two callback objects bound to this fragment.
     */
    private void startSelfieCapture(final int requestCode) {
        try {

            AnalyticsTracker.getInstance().trackSelfieCaptureStarted();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SelfieCaptureCallback selfieCaptureCallback = new SelfieCaptureCallback(this);
                SelfieCaptureErrorCallback selfieCaptureErrorCallback = new SelfieCaptureErrorCallback(this);

                SACaptureSelfieParams saFaceCaptureParams = new SACaptureSelfieParams(FacebookSdk.getApplicationContext());
                saFaceCaptureParams.setSelfieNavBarTitle(getText("paycell_kyc_selfie_nav_title"));
                saFaceCaptureParams.setFolderNameForSelfie("sa_selfie");
                saFaceCaptureParams.setNumberOfSteps(Integer.valueOf(kycParams.getKycRandomLive()));

                SAGIFParams saGIFParams = new SAGIFParams();
                saGIFParams.setEnabled(true);
                saGIFParams.setIntroFileName("kyc_gif/intro.gif");
                saGIFParams.setTurnHeadLeftFileName("kyc_gif/turn_left.gif");
                saGIFParams.setTurnHeadRightFileName("kyc_gif/turn_right.gif");
                saGIFParams.setBlinkEyesFileName("kyc_gif/blink_eyes.gif");
                saGIFParams.setSmileFileName("kyc_gif/smile.gif");
                saFaceCaptureParams.setGifParams(saGIFParams);

                saFaceCaptureParams.setScreenRecordQuality(SAVideoQuality.Standard);
                saFaceCaptureParams.setCaptureQuality(SACaptureQuality.High);
                saFaceCaptureParams.setFaceMode(1);
                saFaceCaptureParams.setShowScreenRecordActiveIcon(true);
                saFaceCaptureParams.setShowScreenRecordMuteIcon(false);
                saFaceCaptureParams.setEncryptFile(true);

                SACaptureVideoParams saCaptureVideoParams = new SACaptureVideoParams(FacebookSdk.getApplicationContext());
                // Follows the feature flag, matching the extra video and audio uploads that
                // handleSelfieResult adds when it is on.
                saCaptureVideoParams.setEnabled(speechToTextEnabled);
                saCaptureVideoParams.setVideoNavBarTitle(getText("paycell_kyc_video_nav_title"));
                saCaptureVideoParams.setFolderNameForVideo("sa_selfie");
                saCaptureVideoParams.setDesiredSentence(getText("paycell_kyc_desired_sentence"));
                saCaptureVideoParams.setRecordButtonDescription(getText("paycell_kyc_record_button_desc"));

                SATTSParams saTTSParams = new SATTSParams(FacebookSdk.getApplicationContext());
                saTTSParams.setCustomTTS(false);
                saTTSParams.setCustomTTSResource(R.raw.custom_male_tts);
                saTTSParams.setTtsSentence(getText("paycell_kyc_tts_sentence"));
                saTTSParams.setPitch(1.0f);
                saTTSParams.setSpeechRate(1.0f);

                saCaptureVideoParams.setTtsParams(saTTSParams);
                saCaptureVideoParams.setAudioFormat(SAAudioFormat.WAV);
                saCaptureVideoParams.setVideoQuality(SAVideoQuality.Standard);
                saCaptureVideoParams.setFaceDetectionInVideo(true);
                saFaceCaptureParams.setCaptureVideoParams(saCaptureVideoParams);

                SAActivityStarter.startCaptureSelfieForResult(getActivity(), requestCode, saFaceCaptureParams, selfieCaptureCallback, selfieCaptureErrorCallback);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one of the two identity requests from handleFolioResult: 0 is the folio page, 1 the
     * face image. The flags are set before sending, so when the reply reaches onDocumentUploaded
     * they describe the request it answers: identity set with face clear means the page, both set
     * means the face. identityRequests must already hold both entries.
     */
    private void uploadIdentityRequest(int index) {
        Boolean uploaded = true;
        if (index == 0) {
            hasIdentityData = uploaded;
            hasFaceData = false;
        } else if (index == 1) {
            hasFaceData = uploaded;
        }

        getPresenter().uploadDocument(identityRequests.get(index));
    }

    /**
     * uploadIndex is set before sending so onDocumentUploaded can tell which selfie document the
     * reply is for and which to send next. index must lie within selfieRequests: 0 to 1, or 0 to 3
     * when speech is on.
     */
    private void uploadSelfieRequest(int index) {
        uploadIndex = index;

        getPresenter().uploadDocument(selfieRequests.get(index));
    }

    /**
     * Chooses, in handleFolioResult, between uploading the identity document at once and sending
     * the user through the Mernis query first.
     */
    private boolean isIdentityVerified() {
        return AppContext.getInstance().getAccount().isVerified();
    }

    /**
     * Today's date comes from the response header of the stored account, not from the device
     * clock. It is the date used with setMaxDayCount(90) in startSinglePageCapture. The month
     * passed to SADate is one higher than DateUtils.getMonth returns.
     */
    @NonNull
    private SADate getTodayDate() {
        Date date = DateUtils.parseDate(AppContext.getInstance().getAccount().getResponseHeader().getResponseDateTime());
        int day = DateUtils.getDay(date);
        int month = DateUtils.getMonth(date) + 1;
        int year = DateUtils.getYear(date);

        return new SADate(day, month, year);
    }

    /**
     * Passes the fields read from the identity document to the Mernis query screen, with the
     * document type code from resolveIdentityCode. The booleans are the builder's own per-field
     * options, passed as given: false for the identity number, true for the others.
     */
    private void openMernisQuery(String tckn, String name, String lastName, Calendar birthDate, long firstFolioType) {
        MernisQueryRequest.Builder builder = new MernisQueryRequest.Builder();

        MernisQueryRequest value = builder.setFirstName(name, true)
                .setLastName(lastName, true)
                .setTckn(tckn, false)
                .setBirthDate(birthDate, true)
                .setDocumentType(firstFolioType)
                .build();

        navigateToMernisQuery(value);
    }

    /**
     * The navigate model points back to this screen, and the "kyc" string goes along with the
     * transfer model; the result returns under MERNIS_QUERY_REQUEST_CODE.
     */
    private void navigateToMernisQuery(MernisQueryRequest mernisQueryRequest) {
        TransferModel transferModel = new TransferModel();
        transferModel.setNavigateModel(new NavigateModel(ScreenType.PROFILE_VERIFICATION, new Object[]{null}));
        transferModel.setMernisQueryViewModel(mernisQueryRequest);
        navigateForResult(ScreenType.MERNIS_QUERY, MERNIS_QUERY_REQUEST_CODE, new Object[]{transferModel, "kyc"});
    }

    /**
     * Both branches fill the same fields and differ only in the last boolean for name, last name
     * and date: false when returnPhotoData is true, true otherwise. The address gets true, true in
     * both. handleSinglePageResult calls this with empty strings and a null date when the bill
     * text fails its checks.
     */
    private void openBillVerification(String address, String name, String lastName, Calendar birthDate, boolean returnPhotoData) {
        BillVerificationRequest billVerificationRequest;
        if (!returnPhotoData) {
            billVerificationRequest = new BillVerificationRequest.Builder()
                    .setAddress(address, true, true)
                    .setFirstName(name, false, true)
                    .setLastName(lastName, false, true)
                    .setDate(birthDate, false, true)
                    .setNavigateModel(new NavigateModel(ScreenType.PROFILE_VERIFICATION, null))
                    .build();
        } else {
            billVerificationRequest = new BillVerificationRequest.Builder()
                    .setAddress(address, true, true)
                    .setFirstName(name, false, false)
                    .setLastName(lastName, false, false)
                    .setDate(birthDate, false, false)
                    .setNavigateModel(new NavigateModel(ScreenType.PROFILE_VERIFICATION, null))
                    .build();
        }

        navigateToBillVerification(billVerificationRequest);
    }

    /**
     * The flag is read again here rather than taken from the caller; Boolean.valueOf yields true
     * only for "true" in any letter case, so any other text means false. On return,
     * onActivityResult uploads billRequests.
     */
    private void navigateToBillVerification(BillVerificationRequest billVerificationRequest) {

        boolean returnPhotoData = Boolean.valueOf(getText("paycell_kyc_parse_bill_data_on_capture"));

        navigateForResult(ScreenType.BILL_VERIFICATION, BILL_VERIFICATION_REQUEST_CODE, new Object[]{billVerificationRequest, returnPhotoData});
    }

    /**
     * Makes a fresh step list for currentStepType and a new adapter, so earlier selection and
     * completion marks are dropped; most callers then run setStepType to mark the current step.
     */
    private void loadSteps() {
        steps = new ProfileVerificationStep().createSteps(currentStepType);
        setupAdapter();
    }

    private String getTckn() {
        return AppContext.getInstance().getAccount().getTckn();
    }

    private void setupEulaCheckbox() {
        kycAddressEulaCheckbox.setOnCheckedChangeListener(new EulaCheckedChangeListener(this));
    }

    /**
     * Builds the agreement sentence from three text parts and makes only the middle part tappable.
     */
    private void setupEulaText() {
        String fullText = getText("kyc_eula_address_1") +
                getText("kyc_eula_address_2") +
                getText("kyc_eula_address_3");

        SpannableString spannable = new SpannableString(fullText);

        AddressEulaSpan clickableSpan = new AddressEulaSpan(this);
        int startIndex = getText("kyc_eula_address_1").length() + getText("paycell_commercial_eula_part_2").length();
        int endIndex = startIndex + getText("kyc_eula_address_3").length();

        startIndex = getText("kyc_eula_address_1").length();
        endIndex = startIndex + getText("paycell_commercial_eula_part_2").length();

        // only the second part of the text is clickable
        startIndex = getText("kyc_eula_address_1").length();
        endIndex = startIndex + getText("kyc_eula_address_2").length();

        // The span runs from the end of part one to the end of part two: for parts of 12, 8 and 20
        // characters it covers offsets 12 to 20. SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading
        // to text inserted at either edge.
        spannable.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        kycAddressEulaText.setText(spannable);
        // LinkMovementMethod routes touches on the text to its clickable spans; without it the
        // middle part would not react.
        kycAddressEulaText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Once status 3 is reported (with the bill, or for a confirmed saved address), moves to selfie
     * for "ONLINE" or to the video call for "AGENT". Any other setting leaves the step unchanged.
     * The local status is set to "3" to match.
     */
    private void continueKycFlow() {
        // Reread so a config change made since onViewReady picks the path.
        this.kycLastStep = this.kycParams.getKycLastStep();

        if (AppUtils.isEqual(kycLastStep, "ONLINE")) {
            setStepType(StepType.SELFIE);
        } else if (AppUtils.isEqual(kycLastStep, "AGENT")) {
            // The last step is titled as the video call from now on.
            currentStepType = StepType.LANMEZO;
            loadSteps();
            setStepType(StepType.LANMEZO);
        }

        AppContext.getInstance().getAccount().setCustomerDijitalKycStatus("3");
        // Called after the local account already holds "3", so the change it reports is visible to
        // whoever reads the account.
        ProfileVerificationManager.getInstance().notifyStatusChanged();
    }

    private void enableNextStep() {
        StepType type = currentStepType;
        if (type != StepType.ID_CARD_FRONT && type != StepType.BILL) {
            StepType selfieType = StepType.SELFIE;
        }

        int index = stepIndex;
        if (index < 4) {
            steps.get(index + 1).setEnabled(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Used for every selfie-step request; the folio and bill requests fill the same four fields
     * inline.
     */
    private UploadDocumentRequest buildUploadRequest(String tckn, String fileBase64, int documentTypeCode, String extension) {
        UploadDocumentRequest uploadDocumentRequest = new UploadDocumentRequest();
        uploadDocumentRequest.setDocument(fileBase64);
        uploadDocumentRequest.setDocumentTypeCode(documentTypeCode);
        uploadDocumentRequest.setFileExtension(extension);
        uploadDocumentRequest.setTckn(tckn);
        return uploadDocumentRequest;
    }

    /**
     * Turns the identity capture result into two upload requests, folio page then face image, both
     * tagged with the identity number read from the document. A verified account uploads at once;
     * otherwise the Mernis query opens and uploads wait for its return. A cancelled result, a null
     * result or an empty folio path returns early and leaves identityRequests from any earlier
     * capture.
     */
    private void handleFolioResult(int resultCode, Intent intent, int unusedIndex) {

        // Tracked for every result, cancellations included.
        AnalyticsTracker.getInstance().trackIdCardCaptureFinished();

        faceImageBase64 = "";
        folioPageBase64 = "";

        if (resultCode == Activity.RESULT_OK) {
            SAFolioPageResult saFolioPageResult = SAResult.getFolioPageResult(getContext(), intent);

            if (saFolioPageResult == null) {
                return;
            }

            if (TextUtils.isEmpty(saFolioPageResult.getFolioPagePath())) {
                return;
            }

            // front and back image paths

            if (!TextUtils.isEmpty(saFolioPageResult.getFrontPagePath())) {
                SABitmapLoader.loadBitmapFromDocumentPath(getContext(),
                        saFolioPageResult.getFrontPagePath(),
                        saFolioPageResult.isEncrypted());
            }
            if (!TextUtils.isEmpty(saFolioPageResult.getBackPagePath())) {
                SABitmapLoader.loadBitmapFromDocumentPath(getContext(),
                        saFolioPageResult.getBackPagePath(),
                        saFolioPageResult.isEncrypted());
            }

            // folio page data
            byte[] folioPageData = saFolioPageResult.getFolioPageData(getContext());
            if (folioPageData != null) {
                if (saFolioPageResult.getIdentityData() != null) {
                    // Flag 0 is Base64.DEFAULT, which breaks the output into lines of 76
                    // characters; encodeBase64 uses the same flag.
                    folioPageBase64 = Base64.encodeToString(folioPageData, 0);

                    SADefineIdentity.SAIdentityType identityType = saFolioPageResult.getIdentityData().getIdentityType();
                    // Maps the library's identity type to the code stored with the first identity
                    // upload; the named-document cases read it from text, which must parse as an
                    // integer or Integer.valueOf throws here, outside any catch.
                    switch (identityType) {
                        case None:
                            identityDocumentType = -1;
                            break;
                        case Default:
                            identityDocumentType = 0;
                            break;
                        case NewIdentityCard:
                            identityDocumentType = Integer.valueOf(getText("paycell_kyc_kimlik_id_crm_new"));
                            break;
                        case OldIdentityCard:
                            identityDocumentType = Integer.valueOf(getText("paycell_kyc_kimlik_id_crm_old"));
                            break;
                        case NewDrivingLicense:
                            identityDocumentType = Integer.valueOf(getText("paycell_kyc_kimlik_id_crm_new_dl"));
                            break;
                        case OldDrivingLicense:
                            identityDocumentType = Integer.valueOf(getText("paycell_kyc_kimlik_id_crm_old_dl"));
                            break;
                        case Passport:
                            identityDocumentType = Integer.valueOf(getText("paycell_kyc_kimlik_id_crm_passport"));
                            break;
                    }
                }
            }

            // face and identity data
            SAIdentityData identityData = saFolioPageResult.getIdentityData();
            if (saFolioPageResult.getIdentityData() != null) {
                String identityNumber = saFolioPageResult.getIdentityData().getIdentityNumber();
                String name = saFolioPageResult.getIdentityData().getFirstName();
                String lastName = saFolioPageResult.getIdentityData().getLastName();

                String facePath = saFolioPageResult.getIdentityData().getFacePath();
                SABitmapLoader.loadBitmapFromDocumentPath(getContext(),
                        facePath,
                        saFolioPageResult.isEncrypted());

                faceImageBase64 = encodeBase64(identityData.getFaceData(getContext()));

                identityRequests = new ArrayList<>();

                UploadDocumentRequest folioPageRequest = new UploadDocumentRequest();
                folioPageRequest.setDocument(folioPageBase64);
                folioPageRequest.setDocumentTypeCode(Integer.valueOf(getText("paycell_kyc_kimlik_id")));
                folioPageRequest.setFileExtension("jpg");
                // The document's own identity number is used here, not the account's, unlike the
                // bill and selfie uploads.
                folioPageRequest.setTckn(identityNumber);

                UploadDocumentRequest faceImageRequest = new UploadDocumentRequest();
                faceImageRequest.setDocument(faceImageBase64);
                faceImageRequest.setDocumentTypeCode(Integer.valueOf(getText("paycell_kyc_kimlik_foto_id")));
                faceImageRequest.setFileExtension("JPEG");
                faceImageRequest.setTckn(identityNumber);

                // Order matters: uploadIdentityRequest and onDocumentUploaded treat index 0 as the
                // page and 1 as the face.
                identityRequests.add(folioPageRequest);
                identityRequests.add(faceImageRequest);

                if (isIdentityVerified()) {
                    uploadIdentityRequest(0);
                } else {
                    Calendar birthDateCalendar;

                    if (saFolioPageResult.getIdentityData().getDateOfBirth() != null) {
                        int day = saFolioPageResult.getIdentityData().getDateOfBirth().getDay();
                        // SADate counts months from 1, Calendar (createCalendar) from 0.
                        int month = saFolioPageResult.getIdentityData().getDateOfBirth().getMonth() - 1;
                        int year = saFolioPageResult.getIdentityData().getDateOfBirth().getYear();

                        birthDateCalendar = DateUtils.createCalendar(year, month, day);
                    } else {
                        // A fixed fallback date is passed when the document gives no birth date.
                        birthDateCalendar = DateUtils.createCalendar(2000, 1, 1);
                    }

                    // Uses different text keys from the switch above: this code goes to the Mernis
                    // query, while identityDocumentType goes with the upload.
                    int identityTypeCode = resolveIdentityCode(saFolioPageResult, folioPageData);

                    openMernisQuery(identityNumber, name, lastName, birthDateCalendar, identityTypeCode);
                }
            }
        }
    }

    /**
     * Gives 0 when there is no page data, no identity data or the type is Default, -1 for None,
     * and otherwise a number read from text. Both driving-licence kinds read the same key, so they
     * map to one code.
     */
    private int resolveIdentityCode(SAFolioPageResult saFolioPageResult, byte[] folioPageData) {
        int identityTypeCode = CODE_ZERO;

        if (folioPageData == null) {
            return identityTypeCode;
        }

        if (saFolioPageResult.getIdentityData() == null) {
            return identityTypeCode;
        }

        SADefineIdentity.SAIdentityType identityType = saFolioPageResult.getIdentityData().getIdentityType();

        switch (identityType) {
            case None:
                identityTypeCode = -1;
                break;
            case Default:
                break;
            case NewIdentityCard:
                identityTypeCode = Integer.valueOf(getText("paycell_kyc_new_identity_id"));
                break;
            case OldIdentityCard:
                identityTypeCode = Integer.valueOf(getText("paycell_kyc_old_identity_id"));
                break;
            case NewDrivingLicense:
                identityTypeCode = Integer.valueOf(getText("paycell_kyc_driver_licence_id"));
                break;
            case OldDrivingLicense:
                identityTypeCode = Integer.valueOf(getText("paycell_kyc_driver_licence_id"));
                break;
            case Passport:
                identityTypeCode = Integer.valueOf(getText("paycell_kyc_passport_id"));
                break;
        }

        return identityTypeCode;
    }

    /**
     * Turns percent strings into fractions: a lower margin of "70" gives 0.7 and an upper margin
     * of "95" gives 0.95.
     */
    private void parseMargins() {
        String lowerMargin = kycParams.getLowerMargin();
        String upperMargin = kycParams.getUpperMargin();

        lowerMarginRate = Double.valueOf(lowerMargin) / 100;
        upperMarginRate = Double.valueOf(upperMargin) / 100;
    }

    /**
     * Clears the library folder named in the step's params before starting, so the new capture
     * writes into an empty folder. On the selfie step, "ONLINE" starts the selfie capture and
     * "AGENT" asks the presenter for a video-call session; the camera icon is hidden for both.
     */
    final void startCurrentStepCapture() {

        this.kycLastStep = this.kycParams.getKycLastStep();

        if (currentStepType == StepType.ID_CARD_FRONT) {
            SAFileManager.removeFile(getContext(), "sa_folio");
            startFolioCapture(idCardRequestCode);
            takePhotoButtonIc.setVisibility(View.VISIBLE);
        } else if (currentStepType == StepType.BILL) {
            SAFileManager.removeFile(getContext(), "sa_single");
            startSinglePageCapture(billRequestCode);
            takePhotoButtonIc.setVisibility(View.VISIBLE);
        } else if (currentStepType == StepType.SELFIE) {
            if (AppUtils.isEqual(kycLastStep, "ONLINE")) {
                SAFileManager.removeFile(getContext(), "sa_selfie");
                startSelfieCapture(selfieRequestCode);
                takePhotoButtonIc.setVisibility(View.GONE);
            } else if (AppUtils.isEqual(kycLastStep, "AGENT")) {
                takePhotoButtonIc.setVisibility(View.GONE);
                getPresenter().createLanmezoSession();
            }
        }
    }

    /**
     * Shows a single-button error dialog whose button starts a new video-call session; it can be
     * cancelled, and cancelling starts nothing.
     */
    private void showReconnectDialog() {
        String message = getText("paycell_kyc_video_call_reconnect_text");
        String positiveText = getText("paycell_kyc_video_call_reconnect_positive_button_title");

        DialogBuilder builder = ((DialogBuilder) DialogBuilder.create()
                .setType("ERROR")
                .setMessage((CharSequence) message)
                .setPositiveButtonText(positiveText)
                .setPositiveClickListener(view -> reconnectVideoCall())
                .setCancelable(true))
                .setSingleButton(true);

        navigate(ScreenType.DIALOG, new Object[]{builder});
    }

    private void reconnectVideoCall() {
        // Same request as the AGENT branch of startCurrentStepCapture.
        getPresenter().createLanmezoSession();
        takePhotoButtonIc.setVisibility(View.GONE);
    }

    /**
     * Starts the bill capture and has the library read the bill, compare its name with the
     * account's first and last name by Damerau-Levenshtein similarity against lowerMarginRate, and
     * receive getTodayDate with a 90-day limit. The result arrives in onActivityResult under
     * requestCode; any exception, a non-integer lower margin included, is printed and swallowed.
     */
    private void startSinglePageCapture(final int requestCode) {
        try {

            AnalyticsTracker.getInstance().trackBillCaptureStarted();

            String firstName = AppContext.getInstance().getAccount().getFirstName();
            String lastName = AppContext.getInstance().getAccount().getLastName();

            SASinglePageParams saSinglePageParams = new SASinglePageParams(FacebookSdk.getApplicationContext());
            saSinglePageParams.setSinglePageNavBarTitle(getText("paycell_kyc_spage_nav_title"));
            saSinglePageParams.setFolderNameForSinglePage("sa_single");
            saSinglePageParams.setCaptureDescription(getText("paycell_kyc_spage_capture_desc"));
            saSinglePageParams.setCaptureNavBarTitle(getText("paycell_kyc_spage_capture_nav_title"));
            saSinglePageParams.setProcessNavBarTitle(getText("paycell_kyc_spage_process_nav_title"));
            saSinglePageParams.setVerifyNavBarTitle(getText("paycell_kyc_spage_verify_nav_title"));
            saSinglePageParams.setPreviewScaleType(SAScaleType.CenterCrop);
            saSinglePageParams.setShowProgress(true);
            saSinglePageParams.setShowIndicator(true);

            SADetectDocument saDetectDocument = new SADetectDocument();
            saDetectDocument.setEnabled(true);
            saDetectDocument.setMinCountOfLetters(50);
            saSinglePageParams.setDetectDocument(saDetectDocument);

            saSinglePageParams.setBlurDetection(true);
            saSinglePageParams.setImageEnhancing(SADefineImage.SAImageEnhancing.AutoColor);

            saSinglePageParams.setEncryptFile(true);

            SAReadDocumentParams saReadDocumentParams = new SAReadDocumentParams(FacebookSdk.getApplicationContext());
            saReadDocumentParams.setReadDocumentNavBarTitle(getText("paycell_kyc_spage_readdoc_nav_title"));
            saReadDocumentParams.setCaptureQuality(SACaptureQuality.High);
            saReadDocumentParams.setOcrAccuracyLevel(SAOCRAccuracyLevel.Medium);
            saReadDocumentParams.setSimilarityAlgorithm(SASimilarityAlgorithm.DamerauLevenshtein);
            saReadDocumentParams.setSimilarityThreshold(lowerMarginRate);
            saReadDocumentParams.setFirstName(firstName);
            saReadDocumentParams.setLastName(lastName);
            saReadDocumentParams.setDateOfToday(getTodayDate());
            // The warning threshold gets the raw percent while the similarity threshold above gets
            // the fraction: a lower margin of "70" gives 70 here and 0.7 there.
            int detectionThreshold = Integer.valueOf(kycParams.getLowerMargin());
            saReadDocumentParams.setMaxDayCount(90);
            saReadDocumentParams.setDetectionWarningThreshold(detectionThreshold);

            saSinglePageParams.setReadDocumentParams(saReadDocumentParams);
            // Same flag read in handleSinglePageResult and navigateToBillVerification, so capture
            // and verification screen agree.
            saSinglePageParams.setParseBillDataOnCapture(Boolean.valueOf(getText("paycell_kyc_parse_bill_data_on_capture")));

            SAActivityStarter.startSinglePageForResult(getActivity(), requestCode, saSinglePageParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ProfileVerificationFragment newInstance() {
        return new ProfileVerificationFragment();
    }

    @Override
    public ProfileVerificationPresenter createPresenter() {
        // Needs component, so injectComponent must have run.
        return component.presenter();
    }

    @OnClick(R.id.iv_back)
    public void backClicked() {
        // Pops this fragment synchronously, the same as doBack does for MainActivity's back
        // handling.
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void doBack() {
        // Reached from MainActivity only while this fragment is its listener, between onResume and
        // onPause.
        getFragmentManager().popBackStackImmediate();
    }

    /**
     * Lays the steps out horizontally and routes item taps to onItemClick; setClipToPadding(false)
     * lets items draw into the list's padding.
     */
    private void setupAdapter() {
        adapter = new ProfileVerificationAdapter(getContext(), steps);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStep.setClipToPadding(false);
        rvStep.setLayoutManager(manager);
        adapter.setOnItemClickListener(this);
        rvStep.setAdapter(adapter);
    }

    /**
     * Fills the main area from the step and records it as current, so the next tap captures for
     * this step and upload replies are handled by its type. Text and image then slide in from 2000
     * pixels to the right over 300 ms, slowing as they arrive.
     */
    private void bindStep(int index, ProfileVerificationStep step) {
        profileVerificationDescription.setText(step.getDescription());
        profileVerificationIv.setImageResource(step.imageResId);
        profileVerificationTakePhotoTv.setText(step.getButtonText());
        currentStep = step;
        currentStepType = step.type;
        stepIndex = index;

        ObjectAnimator animatorTextView = ObjectAnimator.ofFloat(profileVerificationDescription, "translationX", 2000f, 0f);
        animatorTextView.setDuration(300);
        animatorTextView.setInterpolator(new DecelerateInterpolator());
        animatorTextView.start();

        ObjectAnimator animatorIcon = ObjectAnimator.ofFloat(profileVerificationIv, "translationX", 2000f, 0f);
        animatorIcon.setDuration(300);
        animatorIcon.setInterpolator(new DecelerateInterpolator());
        animatorIcon.start();
    }

    @Override
    public void onItemClick(int position, ProfileVerificationStep step) {
        // A tapped item becomes current at once, changing which capture the take-photo row starts
        // and how replies are handled.
        bindStep(position, step);
    }

    public void setStepType(StepType type) {
        currentStepType = type;
        updateSteps(currentStepType);
    }

    /**
     * Maps the type to a list position: ID_CARD_FRONT 0, BILL 1, SELFIE and LANMEZO both 2, any
     * other type 0. The item there is selected and enabled, the one or two before it are marked
     * completed, and each other item is deselected and disabled. For SELFIE, item 2 becomes
     * current and items 0 and 1 completed. steps must have an item at that position.
     */
    public void updateSteps(StepType type) {
        int index = CODE_ZERO;

        if (type == StepType.ID_CARD_FRONT) {
            takePhotoButtonIc.setVisibility(View.VISIBLE);
            index = CODE_ZERO;
        } else if (type == StepType.BILL) {
            takePhotoButtonIc.setVisibility(View.VISIBLE);
            index = CODE_ONE;
        } else if (type == StepType.SELFIE) {
            takePhotoButtonIc.setVisibility(View.GONE);
            index = CODE_TWO;
        } else if (type == StepType.LANMEZO) {
            takePhotoButtonIc.setVisibility(View.GONE);
            index = CODE_TWO;
        }

        for (int i = 0; i < steps.size(); i++) {
            if (i == index) {
                steps.get(i).setSelected(true);
                steps.get(i).setEnabled(true);
                steps.get(i).setCurrentText(steps.get(i).getDescription());
                steps.get(i).setCurrentIcon(steps.get(i).getActiveIcon());

                // mark the previous steps as completed
                if (i > CODE_ZERO) {
                    steps.get(i - 1).setCompleted(true);
                }

                if (i > CODE_ONE) {
                    steps.get(i - 2).setCompleted(true);
                }
            } else {
                steps.get(i).setSelected(false);
                steps.get(i).setEnabled(false);
            }
        }

        // Redraws the list before bindStep, which also sets stepIndex and currentStepType from the
        // chosen item.
        adapter.notifyDataSetChanged();
        bindStep(index, steps.get(index));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The capture handlers receive every result code and check it themselves, while the Mernis
        // query and bill verification results act only on RESULT_OK.
        if (requestCode == idCardRequestCode) {
            handleFolioResult(resultCode, intent, 0);
        } else if (requestCode == billRequestCode) {
            handleSinglePageResult(resultCode, intent);
        } else if (requestCode == selfieRequestCode) {
            handleSelfieResult(resultCode, intent);
        } else if (requestCode == MERNIS_QUERY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                AnalyticsTracker.getInstance().trackMernisQuerySucceeded();
                // After a successful Mernis query the account is fetched again, with 120.
                getPresenter().getAccount(120);
            }
        } else if (requestCode == BILL_VERIFICATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // billRequests holds the single bill page built in handleSinglePageResult; its reply
            // reaches the BILL branch of onDocumentUploaded.
            for (UploadDocumentRequest request : billRequests) {
                getPresenter().uploadDocument(request);
            }
        }
    }

    /**
     * Packs the selfie result into requests in a fixed order: screen record at 0, selfie at 1, and
     * with speech on, video at 2 and audio at 3; onDocumentUploaded walks the same order. Nothing
     * is uploaded when the result is not OK, is null, or has no capture-video part.
     */
    private void handleSelfieResult(int resultCode, Intent intent) {

        if (resultCode == Activity.RESULT_OK) {

            AnalyticsTracker.getInstance().trackSelfieCaptured();

            String tckn = AppContext.getInstance().getAccount().getTckn();

            SACaptureSelfieResult saCaptureSelfieResult = SAResult.getSelfieCaptureResult(getContext(), intent);
            SAResult.getVideoCaptureResult(getContext(), intent);

            if (saCaptureSelfieResult != null) {
                selfieRequests = new ArrayList<>();
                System.out.println("SACaptureSelfieResult: " + saCaptureSelfieResult.toString());

                String selfieBase64;
                String screenRecordBase64;
                String videoBase64 = "";
                String audioBase64 = "";
                String fileType;
                String videoFileType = "";
                String audioFileType = "";

                int videoTypeCode = 0;
                int audioTypeCode = 0;

                // encodeBase64 turns null data into "", so a missing record still yields a
                // request.
                screenRecordBase64 = encodeBase64(saCaptureSelfieResult.getScreenRecordData(getContext()));

                SACaptureVideoResult saCaptureVideoResult = saCaptureSelfieResult.getCaptureVideoResult();

                if (saCaptureVideoResult == null) {
                    return;
                }

                selfieBase64 = encodeBase64(saCaptureSelfieResult.getSelfieData(getContext()));
                fileType = saCaptureSelfieResult.getScreenRecordFileType();

                // When the video part is not available, video and audio keep "" and type code 0.
                if (saCaptureVideoResult.isAvailable()) {
                    audioBase64 = encodeBase64(saCaptureSelfieResult.getCaptureVideoResult().getAudioData(getContext()));
                    audioFileType = saCaptureSelfieResult.getCaptureVideoResult().getAudioFileType();
                    audioTypeCode = Integer.valueOf(getText("paycell_kyc_voice_record_id"));

                    videoBase64 = encodeBase64(saCaptureSelfieResult.getCaptureVideoResult().getVideoData(getContext()));
                    videoFileType = saCaptureSelfieResult.getCaptureVideoResult().getVideoFileType();
                    videoTypeCode = Integer.valueOf(getText("paycell_kyc_voice_video_id"));
                }

                int verificationTypeCode = Integer.valueOf(getText("paycell_kyc_verification_id"));
                int selfieTypeCode = Integer.valueOf(getText("paycell_kyc_selfie_id"));

                UploadDocumentRequest verificationDocRequest = buildUploadRequest(tckn, screenRecordBase64, verificationTypeCode, fileType);
                UploadDocumentRequest selfieDocRequest = buildUploadRequest(tckn, selfieBase64, selfieTypeCode, "jpg");

                selfieRequests.add(verificationDocRequest);
                selfieRequests.add(selfieDocRequest);

                if (speechToTextEnabled) {
                    UploadDocumentRequest videoDocRequest = buildUploadRequest(tckn, videoBase64, videoTypeCode, videoFileType);
                    selfieRequests.add(videoDocRequest);

                    UploadDocumentRequest audioDocRequest = buildUploadRequest(tckn, audioBase64, audioTypeCode, audioFileType);
                    selfieRequests.add(audioDocRequest);
                }

                // Starts the chain; each reply in onDocumentUploaded sends the next index.
                uploadSelfieRequest(0);

                System.out.println("SODEC: " + saCaptureSelfieResult.toString());
            }
        }
    }

    /**
     * Builds the single bill upload and opens bill verification, prefilled with the bill's
     * address, name and payment date only when the read text passes the checks below, otherwise
     * with empty fields. The upload waits until bill verification returns OK.
     */
    private void handleSinglePageResult(int resultCode, Intent intent) {

        AnalyticsTracker.getInstance().trackBillCaptureFinished();

        billAddress = "";
        // Read before the result code is checked, so this text must parse as an integer even for a
        // cancelled capture.
        int billTypeId = Integer.valueOf(getText("paycell_kyc_address_id"));

        double similarity;
        String address;
        String firstName;
        String surname;
        Calendar paymentDateCal;

        if (resultCode == Activity.RESULT_OK) {

            // Asked before parsing, so onAddressReceived may swap in the saved-address view even
            // when the checks below return early.
            getPresenter().getAddress();

            boolean returnPhotoData = Boolean.valueOf(getText("paycell_kyc_parse_bill_data_on_capture"));

            SASinglePageResult saSinglePageResult = SAResult.getSinglePageResult(getContext(), intent);

            if (saSinglePageResult == null) {
                return;
            }

            if (saSinglePageResult.getReadDocumentResult() == null) {
                return;
            }

            if (TextUtils.isEmpty(saSinglePageResult.getSinglePagePath())) {
                return;
            }

            similarity = saSinglePageResult.getReadDocumentResult().getSimilarityScore();
            SAReadDocumentResult readDocumentResult = saSinglePageResult.getReadDocumentResult();

            billRequests = new ArrayList<>();

            String singlePageBase64 = encodeBase64(saSinglePageResult.getSinglePageData(getContext()));

            UploadDocumentRequest uploadDocumentRequest = new UploadDocumentRequest();
            uploadDocumentRequest.setDocument(singlePageBase64);
            uploadDocumentRequest.setDocumentTypeCode(billTypeId);
            uploadDocumentRequest.setFileExtension("JPEG");
            uploadDocumentRequest.setTckn(AppContext.getInstance().getAccount().getTckn());

            billRequests.add(uploadDocumentRequest);


            // The similarity must be strictly above lowerMarginRate: with a lower margin of "70",
            // a score of 0.70 takes the empty path and 0.71 the prefilled one. A missing payment
            // date or an empty address also takes the empty path.
            if (similarity > lowerMarginRate && readDocumentResult.getPaymentDate() != null && !AppUtils.isEmpty(readDocumentResult.getAddress())) {
                SADataLoader.loadDataFromDocumentPath(getContext(),
                        saSinglePageResult.getSinglePagePath(),
                        saSinglePageResult.isEncrypted());

                System.out.println("SODEC: " + readDocumentResult.toString());

                address = readDocumentResult.getAddress();
                billAddress = address;

                firstName = readDocumentResult.getFirstName();
                surname = readDocumentResult.getLastName();

                int billDay = readDocumentResult.getPaymentDate().getDay();
                // The payment month goes to DateUtils.createCalendar one lower than SADate
                // reports it, so a bill month of 3 becomes 2.
                int billMonth = readDocumentResult.getPaymentDate().getMonth() - 1;
                int billYear = readDocumentResult.getPaymentDate().getYear();

                paymentDateCal = DateUtils.createCalendar(billYear, billMonth, billDay);

                openBillVerification(address, firstName, surname, paymentDateCal, returnPhotoData);
            } else {
                openBillVerification("", "", "", null, returnPhotoData);
            }
        }
    }

    /**
     * Stores the reported status locally, resets the centre area to the default view, then acts on
     * it: "0" shows the result message, "1" opens the result screen, and "3" on the AGENT path
     * shows the reconnect dialog when a video call has ended since the last selfie-step update.
     * Other statuses leave the default view.
     */
    @Override
    public void onAccountReceived(GetAccountResponse response) {
        ProfileVerificationManager manager = ProfileVerificationManager.getInstance();

        String status = response.getCustomerDijitalKycStatus();
        String kycType = this.kycParams.getKycLastStep();

        AppContext.getInstance().getAccount().setCustomerDijitalKycStatus(status);

        llBillCenter.setVisibility(View.GONE);
        llDefaultCenter.setVisibility(View.VISIBLE);
        kycAddressEulaLl.setVisibility(View.GONE);

        if (status.equals("0")) {

            AnalyticsTracker.getInstance().trackKycResultMessageShown();

            llDefaultCenter.setVisibility(View.GONE);
            processResultMessageRl.setVisibility(View.VISIBLE);

            manager.notifyStatusChanged();
        } else if (status.equals("3") && kycType.equals("AGENT")) {
            if (reconnectPending) {
                showReconnectDialog();
            }
        } else if (status.equals("1")) {

            AnalyticsTracker.getInstance().trackKycVerified();

            navigate(ScreenType.PROFILE_VERIFICATION_RESULT, new Object[0]);
            manager.notifyStatusChanged();
        }

    }

    @Override
    public void onAddressReceived(GetAddressResponse getAddressResponse) {

        AnalyticsTracker.getInstance().trackAddressReceived();

        addressText = getAddressResponse.getAddressText();
        String remoteConfigStr = getText("paycell_kyc_enable_sysabex_address");

        // The saved address is offered only when the config flag is "true", the address is
        // non-empty, the account type is "1", the operator payment type is 1 and the page is on
        // the bill step. Otherwise the regular layout is shown. When the flag is not "true", the
        // layout is left as it was.
        if (remoteConfigStr.equals("true")) {

            String accountType = AppContext.getInstance().getAccount().getAccountType();
            int operatorPaymentTypeId = AppContext.getInstance().getAccount().getOperatorPaymentTypeId();

            if (AppUtils.isEmpty(addressText) || !accountType.equals("1") || operatorPaymentTypeId != 1 || currentStepType != StepType.BILL) {
                llDefaultCenter.setVisibility(View.VISIBLE);
                llBillCenter.setVisibility(View.GONE);
                kycAddressEulaLl.setVisibility(View.GONE);

                return;
            }

            // The reply can arrive after the view is gone; nothing is drawn then.
            if (getView() == null) {
                return;
            }

            savedUserAddressMessageInputView.setTitle(getText("paycell_kyc_recorded_address"));
            savedUserAddressMessageInputView.setText(addressText);
            savedUserAddressMessageInputView.setTitleBackgroundColor(ContextCompat.getColor(getContext(), R.color.newux_profile_empty_row_bg));
            savedUserAddressMessageInputView.setInputEditable(false);

            llDefaultCenter.setVisibility(View.GONE);
            llBillCenter.setVisibility(View.VISIBLE);
            kycAddressEulaLl.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onAddressError(GetAddressErrorEvent getAddressErrorEvent) {
        // Any address error moves the page to the bill step.
        setStepType(StepType.BILL);
    }

    @Override
    public void onAccountUpdated(GetAccountResponse response) {
        AppContext.getInstance().setAccount(response);
        showLoading();
        uploadIdentityRequest(0);
    }

    /**
     * Chains uploads by step. On the identity step, the page reply starts a new list with
     * identityDocumentType and sends the face, and the face reply adds a type read from text and
     * reports status 2. A bill reply starts a new list and reports status 3. On the selfie step,
     * uploadIndex picks the branch: each reply adds its type and sends the next, ending with
     * status 1.
     */
    @Override
    public void onDocumentUploaded(UploadDocumentResponse response) {
        // Hidden on every reply, even when another upload is sent right after.
        hideLoading();

        String contentId = response.getContentEngineId();

        if (currentStepType == StepType.ID_CARD_FRONT) {
            // hasIdentityData and hasFaceData are unboxed here; a reply while hasIdentityData is
            // false matches neither branch and does nothing.
            if (hasIdentityData && !hasFaceData) {

                documentArrays = new ArrayList<>();
                String idType = String.valueOf(identityDocumentType);
                documentArrays.add(new DigitalKycDocumentArray(contentId, idType));

                uploadIdentityRequest(1);
            } else if (hasIdentityData && hasFaceData) {

                String idType = getText("paycell_kyc_kimlik_id");
                documentArrays.add(new DigitalKycDocumentArray(contentId, idType));

                AnalyticsTracker.getInstance().trackIdCardUploaded();

                getPresenter().updateStatusAndDocuments(2, 1, documentArrays);

            }
        } else if (currentStepType == StepType.BILL) {
            String idType = getText("paycell_kyc_address_id_crm");
            documentArrays = new ArrayList<>();
            documentArrays.add(new DigitalKycDocumentArray(contentId, idType));

            AnalyticsTracker.getInstance().trackBillUploaded();

            getPresenter().updateStatusAndDocuments(3, 1, documentArrays);

        } else if (currentStepType == StepType.SELFIE) {
            // With speech on, four replies arrive: 0 starts the list with the record, 1 adds the
            // selfie and sends 2, 2 adds the video and sends 3, 3 adds the audio and reports
            // status 1 with four entries. With speech off, reply 1 reports status 1 with two.
            if (uploadIndex == -1) {
                // No selfie upload has been sent in this process, so the reply only fetches the
                // uploaded document with type 1.
                getPresenter().getDocument(contentId, 1);
            } else if (uploadIndex == CODE_ZERO) {
                documentArrays = new ArrayList<>();
                String idType = getText("paycell_kyc_verification_id_crm");
                documentArrays.add(new DigitalKycDocumentArray(contentId, idType));

                uploadSelfieRequest(1);
            } else if (uploadIndex == CODE_ONE) {

                AnalyticsTracker.getInstance().trackSelfieUploaded();


                String idType = getText("paycell_kyc_selfie_id_crm");
                documentArrays.add(new DigitalKycDocumentArray(contentId, idType));

                if (speechToTextEnabled) {
                    uploadSelfieRequest(2);
                } else {
                    getPresenter().updateStatusAndDocuments(1, 1, documentArrays);
                }
            } else if (uploadIndex == CODE_TWO) {
                String idType = getText("paycell_kyc_voice_video_id_crm");
                documentArrays.add(new DigitalKycDocumentArray(contentId, idType));

                uploadSelfieRequest(3);
            } else if (uploadIndex == CODE_THREE) {

                String idType = getText("paycell_kyc_voice_record_id_crm");
                documentArrays.add(new DigitalKycDocumentArray(contentId, idType));

                getPresenter().updateStatusAndDocuments(1, 1, documentArrays);
            }
        }
    }

    /**
     * Moves on once the server accepts a step's status. The identity step sets local status "2",
     * moves to the bill step and asks for the saved address; the bill step continues by
     * kycLastStep; the selfie step clears reconnectPending and fetches the account again.
     */
    @Override
    public void onStatusAndDocumentsUpdated(DigitalKycUpdateStatusAndDocumentsResponse response) {
        if (currentStepType == StepType.ID_CARD_FRONT) {

            AnalyticsTracker.getInstance().trackIdCardStepCompleted();


            AppContext.getInstance().getAccount().setCustomerDijitalKycStatus("2");
            ProfileVerificationManager.getInstance().notifyStatusChanged();

            setStepType(StepType.BILL);

            getPresenter().getAddress();
        } else if (currentStepType == StepType.BILL) {
            AnalyticsTracker.getInstance().trackBillStepCompleted();

            continueKycFlow();
        } else if (currentStepType == StepType.SELFIE) {
            AnalyticsTracker.getInstance().trackSelfieStepCompleted();

            reconnectPending = false;
            getPresenter().getAccount(110);
        }
    }

    /**
     * Type 1 picks the resume point from the saved status: "2" resumes at the bill step and asks
     * for the saved address, "3" resumes at the video call for AGENT or the selfie for ONLINE, "1"
     * opens the success screen, and any other value starts over at the identity step. Type 2 looks
     * for an earlier identity document and fetches its content.
     */
    @Override
    public void onStatusAndDocumentsReceived(GetDigitalKycStatusAndDocumentsResponse response, int type) {
        if (type == 1) {
            AnalyticsTracker.getInstance().trackKycStatusReceived();

            kycLastStep = AppContext.getInstance().getConfig().getKycParams().getKycLastStep();

            digitalKycStatus = response.getDigitalKycStatus();

            // Shown before branching; updateSteps hides it again when the resumed step is the
            // selfie or video call.
            takePhotoButtonIc.setVisibility(View.VISIBLE);

            if (digitalKycStatus.equals("2")) {
                AnalyticsTracker.getInstance().trackResumeAtBillStep();

                currentStepType = StepType.BILL;
                loadSteps();

                setStepType(currentStepType);
                getPresenter().getAddress();
            } else if (digitalKycStatus.equals("3")) {

                if (kycLastStep.equals("AGENT")) {

                    AnalyticsTracker.getInstance().trackResumeAtVideoCallStep();

                    currentStepType = StepType.LANMEZO;
                    loadSteps();

                    setStepType(currentStepType);
                } else if (kycLastStep.equals("ONLINE")) {

                    AnalyticsTracker.getInstance().trackResumeAtSelfieStep();

                    currentStepType = StepType.SELFIE;
                    loadSteps();

                    setStepType(currentStepType);
                }
            } else if (digitalKycStatus.equals("1")) {
                AnalyticsTracker.getInstance().trackKycAlreadyVerified();

                navigate(ScreenType.PROFILE_VERIFICATION_SUCCESS, new Object[0]);
            } else {
                currentStepType = StepType.ID_CARD_FRONT;
                loadSteps();
            }

        } else if (type == 2) {
            ArrayList<DigitalKycDocumentArray> documentList = response.getDocumentList();
            // The document types searched for; the last matching document in the list wins, since
            // break only leaves the inner loop. For documents of types "9", "2" and "0" in that
            // order, the one with "0" is chosen.
            String[] typeCodes = {"-1", "0", "1", "2", "3", "4", "5"};

            String selectedDocType = "";
            String selectedDocId = "";

            for (DigitalKycDocumentArray document : documentList) {

                String docType = document.getDocumentType();
                String docId = document.getDocumentId();

                for (int i = 0; i < typeCodes.length; i++) {
                    if (docType.equals(typeCodes[i])) {
                        selectedDocId = docId;
                        selectedDocType = docType;
                        break;
                    }
                }
            }

            // Nothing is fetched when no document matches.
            if (!selectedDocType.equals("")) {
                selectedDocumentId = selectedDocId;
                // Answered in onDocumentReceived with type 2.
                getPresenter().getDocument(selectedDocId, 2);
            }
        }
    }

    @Override
    public void onDocumentReceived(GetDocumentResponse getDocumentResponse, int type) {

        if (type == 1) {
            if (getDocumentResponse != null) {
                if (currentStepType == StepType.SELFIE) {
                    getDocumentResponse.getDocument();
                    getDocumentResponse.getExtension();

                } else if (currentStepType == StepType.ID_CARD_FRONT) {
                    getDocumentResponse.getDocument();
                    getDocumentResponse.getExtension();
                }
            }
        } else if (type == 2) {
            // Passes the returned content as given, with the id recorded when it was requested.
            String decodedDocument = getDocumentResponse.getDocument();
            getPresenter().handleDocument(selectedDocumentId, decodedDocument);
        }
    }

    /**
     * Success needs the match rate inside the configured range, both ends included: with a range
     * of 0.8 to 1.0, 0.95 succeeds and 0.79 fails. The rate text must parse as a number or
     * Float.valueOf throws.
     */
    @Override
    public void onFaceComparisonResult(DigitalKycFaceComparisonResponse digitalKycFaceComparisonResponse) {
        AnalyticsTracker.getInstance().trackFaceComparisonCompleted();

        String rate = digitalKycFaceComparisonResponse.getMatchRate();
        float matchRate = Float.valueOf(rate);
        double similarityMinRateDecimal = Double.parseDouble(kycParams.getSimilarityMinRateDecimal());
        double similarityMaxRateDecimal = Double.parseDouble(kycParams.getSimilarityMaxRateDecimal());

        if (matchRate >= similarityMinRateDecimal && matchRate <= similarityMaxRateDecimal) {
            getPresenter().getFaceRecognitionListener().onFaceRecognitionSuccess();
        } else {
            getPresenter().getFaceRecognitionListener().onFaceRecognitionFailure();
        }
    }

    /**
     * Reports status 3 with no documents; when the step is still BILL, onStatusAndDocumentsUpdated
     * then continues by kycLastStep as after a bill upload.
     */
    @Override
    public void onCustomerTextAddressCreated(CreateCustomerTextAddressResponse createCustomerTextAddressResponse) {

        AnalyticsTracker.getInstance().trackSavedAddressConfirmed();

        getPresenter().updateStatusAndDocuments(3, 1, null);
    }

    @Override
    public void onResume() {
        // Becomes MainActivity's listener only while resumed, so doBack is routed here only then;
        // onPause clears it. The cast needs MainActivity as the host.
        super.onResume();

        ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) this);
    }

    @Override
    public void onPause() {
        super.onPause();

        ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        com.lanmezo.universal.Analytics.unregister(this);
    }

    @OnClick(R.id.fragment_profile_verification_address_confirm)
    public void createCustomerSavedAdressAndOpenBillStep() {
        // Restores the default view before the request, so the capture prompt is back in place.
        llDefaultCenter.setVisibility(View.VISIBLE);
        llBillCenter.setVisibility(View.GONE);
        kycAddressEulaLl.setVisibility(View.GONE);

        getPresenter().createCustomerTextAddress(addressText, ADDRESS_CODE);
    }

    /**
     * Replaces the agreement button with the confirm button, hides the agreement row and shows the
     * saved address, then tells the presenter the agreement was accepted.
     */
    @OnClick(R.id.fragment_profile_verification_address_confirm_eula_btn)
    public void openMessageInputView() {
        confirmEulaBtn.setVisibility(View.GONE);
        confirmSavedAdress.setVisibility(View.VISIBLE);

        kycAddressEulaLl.setVisibility(View.GONE);
        savedUserAddressMessageInputView.setVisibility(View.VISIBLE);

        getPresenter().onAddressEulaConfirmed();
    }

    public void compareFaces(String firstImage, String secondImage) {
        getPresenter().compareFaces(firstImage, secondImage);
    }

    /**
     * Flag 0 is Base64.DEFAULT, with line breaks in the output; null data gives "", so callers can
     * always build a request.
     */
    public String encodeBase64(byte[] data) {
        return data != null ? Base64.encodeToString(data, 0) : "";
    }

    /**
     * PNG is lossless, so the quality value 100 is ignored; a null bitmap gives "".
     */
    public String encodeBitmap(Bitmap saImage) {
        String encodedImage = "";
        if (saImage != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            saImage.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
        }
        return encodedImage;
    }

    @OnClick(R.id.fragment_profile_verification_return_home)
    public void returnHome() {
        ActivityLauncher.openHome(getContext());
    }

    /**
     * Skips the saved address and starts the bill capture directly, as the BILL branch of
     * startCurrentStepCapture does, whatever the current step.
     */
    @OnClick(R.id.fragment_profile_verification_add_new_adress)
    public void openDirectBillStep() {
        SAFileManager.removeFile(getContext(), "sa_single");
        startSinglePageCapture(billRequestCode);
        takePhotoButtonIc.setVisibility(View.VISIBLE);
    }

    /**
     * ACTIVE hides the loading indicator, ENDED starts the post-call account check, and other
     * statuses are ignored.
     */
    @net.midanex.sdk.event.Subscribe
    public void onScenarioStatusEvent(@NonNull StatusEvent statusEvent) {
        switch (statusEvent.getStatus()) {
            case ACTIVE:
                AnalyticsTracker.getInstance().trackVideoCallStarted();
                hideLoading();
                break;
            case ENDED:
                AnalyticsTracker.getInstance().trackVideoCallEnded();
                onScenarioEnded();
                break;
            default:
                break;
        }
    }

    @net.midanex.sdk.event.Subscribe
    public void onStepStateEvent(@NonNull Step.StateEvent stateEvent) {
        switch (stateEvent.getState()) {
            default:
                return;
        }
    }

    /**
     * Marks a reconnect as pending, then fetches the account with the same code as after the
     * selfie step, so an account reply with status "3" on the AGENT path shows the reconnect
     * dialog.
     */
    public void onScenarioEnded() {
        reconnectPending = true;
        getPresenter().getAccount(110);
    }

    @net.midanex.sdk.event.Subscribe
    public void onConsentRequestEvent(@NonNull ConsentRequestEvent consentRequestEvent) {
        com.lanmezo.universal.consent.ConsentRecord consent = consentRequestEvent.getRequest();
        consent.getTitle();
        consent.getMessage();
        consent.getAcceptLabel();
        consent.accept();
    }

    @Override
    public void onRequest(@NonNull com.lanmezo.universal.agent.AgentListener.Request request) {
        request.accept();
    }

    @Override
    public void onEvent(@NonNull com.lanmezo.universal.agent.AgentListener.Event event) {

    }

    /**
     * The session URL is the configured text with the payload appended as is; the call starts and
     * a timer dialog opens.
     */
    @Override
    public void onLanmezoSessionCreated(DigitalKycCreateLanmezoSessionResponse digitalKycCreateLanmezoSessionResponse) {
        String lanmeZoUrl = getText("paycell_kyc_lanmezo_url");
        lanmeZoUrl = lanmeZoUrl + digitalKycCreateLanmezoSessionResponse.getPayload();
        com.lanmezo.universal.Analytics.start(lanmeZoUrl);

        AnalyticsTracker.getInstance().trackVideoCallSessionCreated();
        showLanmezoTimer();
    }

    /**
     * The timer dialog cannot be dismissed by the user and runs for the seconds in the text, which
     * must parse as an integer; it opens for result with request code 54.
     */
    public void showLanmezoTimer() {
        KycTimerDialogModel model = new KycTimerDialogModel();
        model.cancelable = false;

        String secondsStr = getText("paycell_kyc_lanmezo_timeout_second");
        int seconds = Integer.valueOf(secondsStr);

        navigateForResult(ScreenType.KYC_TIMER_DIALOG, 54, new Object[]{model, seconds});
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSpeechRecognitionCompleted(boolean success) {

        AnalyticsTracker.getInstance().trackSpeechRecognitionCompleted();

        // Forwards the outcome to the presenter's speech recognition listener.
        if (success) {
            getPresenter().getSpeechRecognitionListener().onSpeechRecognitionSuccess();
        } else {
            getPresenter().getSpeechRecognitionListener().onSpeechRecognitionFailure();
        }
    }
}
