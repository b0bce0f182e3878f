/*
 * Shows the user's face-data status and, on request, launches a liveness selfie capture whose
 * screen recording is uploaded through the presenter. The status and fast-checkout flag passed to
 * newInstance are read back in onViewReady, which sets the button and text, loads the KYC config
 * and clears stored capture files. A button click builds the capture parameters and starts the
 * capture activity with request code 104. onActivityResult sends that code to handleSelfieResult,
 * which Base64-encodes the recording for the presenter; the presenter reports back through
 * showSuccess, which opens the common success screen. While resumed, the fragment is the host
 * activity's back listener.
 */
package com.sysabex.paycell.ui.face_recognition.face_definition;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.cylatec.samobilecapture.helper.SACaptureQuality;
import com.cylatec.samobilecapture.helper.SACaptureSelfieCallback;
import com.cylatec.samobilecapture.helper.SACaptureSelfieErrorCallback;
import com.cylatec.samobilecapture.helper.SAFileManager;
import com.cylatec.samobilecapture.helper.SAVideoQuality;
import com.cylatec.samobilecapture.utility.SAActivityStarter;
import com.cylatec.samobilecapture.utility.SACaptcha;
import com.cylatec.samobilecapture.utility.SACaptureSelfieParams;
import com.cylatec.samobilecapture.utility.SACaptureSelfieResult;
import com.cylatec.samobilecapture.utility.SACaptureVideoParams;
import com.cylatec.samobilecapture.utility.SAGIFParams;
import com.cylatec.samobilecapture.utility.SAResult;
import com.cylatec.samobilecapture.utility.SATTSParams;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.KycParams;
import com.sysabex.paycell.data.models.request.UploadDocumentRequest;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.ui.common_success.CreateFaceDataSuccessViewModel;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.data.loader.balance.BalanceLoader;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;

public class CreateFaceDefinitionFragment extends BaseFragment<CreateFaceDefinitionView, CreateFaceDefinitionPresenter> implements CreateFaceDefinitionView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {

    /**
     * The two strings go into the argument bundle under the same keys onViewReady reads, so the
     * values survive fragment re-creation; a null status would make the String switch in
     * updateFaceStatusView throw.
     */
    public static CreateFaceDefinitionFragment newInstance(String registeredFaceStatus, String fastCheckout) {
        CreateFaceDefinitionFragment fragment = new CreateFaceDefinitionFragment();
        Bundle args = new Bundle();
        args.putString("registeredFaceStatus", registeredFaceStatus);
        args.putString("fastCheckout", fastCheckout);
        fragment.setArguments(args);
        return fragment;
    }

    CreateFaceDefinitionComponent component;
    @BindView(R.id.face_definition_info_tv)
    TextView tvFaceDefinitionInfo;
    @BindView(R.id.btnPrimary)
    Button createFaceDataButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Intent lastResultData;
    private int lastRequestCode;
    private int lastResultCode;

    KycParams kycParams;
    double upperMarginRatio, lowerMarginRatio;

    private ArrayList<UploadDocumentRequest> uploadRequests;

    /**
     * Both startSelfieCapture and onActivityResult use this code, which is how a returning capture
     * result is told apart from other results.
     */
    private final int selfieRequestCode = 104;

    private String faceStatus;
    private String fastCheckoutFlag;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_face_definition_info;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerCreateFaceDefinitionComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public void onViewReady(Bundle state) {
        // getArguments() is non-null only when the fragment was built by newInstance, which is the
        // only place here that sets arguments.
        faceStatus = getArguments().getString("registeredFaceStatus");
        fastCheckoutFlag = getArguments().getString("fastCheckout");

        updateFaceStatusView();
        // kycParams must be assigned before loadMarginRatios and before any capture starts,
        // because both dereference it.
        kycParams = AppContext.getInstance().getConfig().getKycParams();
        com.lanmezo.universal.Analytics.register(this);

        loadMarginRatios();

        // Clears any stored "sa_selfie" entry, the name later given as both the selfie and video
        // folder, so an earlier capture is not picked up.
        SAFileManager.removeFile(getContext(), "sa_selfie");
    }

    /**
     * Turns the configured percentage strings into fractions, e.g. "15" becomes 0.15.
     * Double.valueOf throws on a null or non-numeric value, and nothing here catches it.
     */
    private void loadMarginRatios() {
        String lowerMargin = kycParams.getLowerMargin();
        String upperMargin = kycParams.getUpperMargin();

        double lowerMarginString = Double.valueOf(lowerMargin);
        double upperMarginString = Double.valueOf(upperMargin);

        lowerMarginRatio = lowerMarginString / 100;
        upperMarginRatio = upperMarginString / 100;
    }

    private void updateFaceStatusView() {
        // Only "DELETING" hides the create button; "DECLINED", "PASSIVE" and any other status show
        // it with the no-data text.
        switch (faceStatus) {
            case "DECLINED":
            case "PASSIVE":
                createFaceDataButton.setVisibility(View.VISIBLE);
                tvFaceDefinitionInfo.setText(getText("paycell_face_id_no_data_text"));
                break;
            case "DELETING":
                createFaceDataButton.setVisibility(View.GONE);
                tvFaceDefinitionInfo.setText(getText("paycell_face_id_deleting_text"));
                break;
            default:
                createFaceDataButton.setVisibility(View.VISIBLE);
                tvFaceDefinitionInfo.setText(getText("paycell_face_id_no_data_text"));
                break;
        }
    }

    @OnClick(R.id.btnPrimary)
    public void createFaceDataButtonClicked() {
        AnalyticsTracker.getInstance().trackCreateFaceDataClicked();
        startSelfieCapture(selfieRequestCode);
    }

    /**
     * Runs only on API 21 or later; on older devices the click does nothing. Any exception while
     * building parameters or starting the activity, including a failed parse of the config value,
     * is printed rather than shown.
     */
    private void startSelfieCapture(int requestCode) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // Each captured selfie is accepted at once by reporting success to the capture
                // listener, with no extra check of the image.
                SACaptureSelfieCallback selfieCaptureCallback = (selfie, listener) -> listener.onFaceRecognitionSuccess();
                // Capture errors are shown to the user as a message built from the error's string
                // form.
                SACaptureSelfieErrorCallback selfieCaptureErrorCallback = error -> showMessage(String.valueOf(error), null, false);

                SACaptureSelfieParams params = new SACaptureSelfieParams(FacebookSdk.getApplicationContext());
                params.setSelfieNavBarTitle(getText("paycell_kyc_selfie_nav_title"));
                params.setFolderNameForSelfie("sa_selfie");
                // the configured value is parsed, but the step count stays fixed
                Integer.valueOf(kycParams.getKycRandomLive());
                params.setNumberOfSteps(3);

                SAGIFParams gifParams = new SAGIFParams();
                gifParams.setEnabled(true);
                gifParams.setIntroFileName("kyc_gif/intro.gif");
                gifParams.setTurnHeadLeftFileName("kyc_gif/turn_left.gif");
                gifParams.setTurnHeadRightFileName("kyc_gif/turn_right.gif");
                gifParams.setBlinkEyesFileName("kyc_gif/blink_eyes.gif");
                gifParams.setSmileFileName("kyc_gif/smile.gif");

                params.setGifParams(gifParams);

                params.setScreenRecordQuality(SAVideoQuality.Standard);
                params.setCaptureQuality(SACaptureQuality.High);
                // The face mode, quality levels and three steps are fixed values rather than read
                // from kycParams.
                params.setFaceMode(1);
                params.setShowScreenRecordActiveIcon(true);
                params.setShowScreenRecordMuteIcon(false);
                // The capture files are written encrypted; they are read back later through the
                // result object's getters, which take a Context.
                params.setEncryptFile(true);

                SACaptureVideoParams videoParams = new SACaptureVideoParams(FacebookSdk.getApplicationContext());
                videoParams.setEnabled(false);
                videoParams.setVideoNavBarTitle(getText("paycell_kyc_video_nav_title"));

                SACaptcha captcha = new SACaptcha();
                // Captcha mode is on, with face recognition inside the captcha turned off.
                captcha.setEnableCaptchaMode(true);
                captcha.setEnableFaceRecognition(false);
                params.setCaptcha(captcha);

                videoParams.setFolderNameForVideo("sa_selfie");
                videoParams.setDesiredSentence(getText("paycell_kyc_desired_sentence"));
                videoParams.setRecordButtonDescription(getText("paycell_kyc_record_button_desc"));

                SATTSParams ttsParams = new SATTSParams(FacebookSdk.getApplicationContext());
                ttsParams.setCustomTTS(false);
                ttsParams.setCustomTTSResource(R.raw.custom_male_tts);
                ttsParams.setTtsSentence(getText("paycell_kyc_tts_sentence"));
                ttsParams.setPitch(1f);
                ttsParams.setSpeechRate(1f);
                videoParams.setTtsParams(ttsParams);

                videoParams.setVideoQuality(SAVideoQuality.Standard);
                videoParams.setFaceDetectionInVideo(true);

                params.setCaptureVideoParams(videoParams);

                // The result comes back through onActivityResult with the same request code.
                SAActivityStarter.startCaptureSelfieForResult(getActivity(), requestCode, params, selfieCaptureCallback, selfieCaptureErrorCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.CREATE_FACE_DEFINITION;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener(this);
        } else if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener(null);
        } else if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener(null);
        }
    }

    @Override   // MainActivityListener
    public void doBack() {
        // Pops synchronously, so the fragment is already removed when this returns.
        getFragmentManager().popBackStackImmediate();
    }

    @Override   // DialogBackListener
    public void doDialogBack() {
        doBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == selfieRequestCode) {
            handleSelfieResult(resultCode, data);
        }

        lastRequestCode = requestCode;
        lastResultCode = resultCode;
        lastResultData = data;
    }

    @Override
    public void replayActivityResult() {
        // Resends to the superclass handler, not to this override, so a replay never repeats the
        // selfie upload.
        super.onActivityResult(lastRequestCode, lastResultCode, lastResultData);
    }

    @Override
    public CreateFaceDefinitionPresenter createPresenter() {
        return component.presenter();
    }

    @OnClick(R.id.iv_back)
    public void onBackIvClicked() {
        doBack();
    }

    /**
     * Returns "" for null input. DEFAULT wraps output lines and ends with a newline, so bytes
     * {1,2,3} give "AQID\n".
     */
    public String toBase64(byte[] data) {
        if (data != null) {
            return android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT);
        }
        return "";
    }

    private void handleSelfieResult(int resultCode, Intent data) {
        // Cancelled or failed captures and a null parsed result are ignored, leaving the screen
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            SACaptureSelfieResult captureSelfieResult = SAResult.getSelfieCaptureResult(getContext(), data);

            if (captureSelfieResult != null) {
                // The request list is recreated for every successful capture, so entries from an
                // earlier attempt are dropped.
                uploadRequests = new ArrayList<>();

                System.out.println("SACaptureSelfieResult: " + captureSelfieResult.toString());

                String strScreenRecordData = toBase64(captureSelfieResult.getScreenRecordData(getContext()));

                // The upload happens only when the result carries a video result object, even
                // though only the screen recording is sent.
                if (captureSelfieResult.getCaptureVideoResult() != null) {

                    toBase64(captureSelfieResult.getSelfieData(getContext()));
                    toBase64(captureSelfieResult.getCaptureVideoResult().getVideoData(getContext()));
                    getPresenter().uploadScreenRecordData(strScreenRecordData);

                    System.out.println("SODEC: captureSelfieResult.toString()" + captureSelfieResult.toString());
                    System.out.println("SODEC: strScreenRecordData" + strScreenRecordData);
                }
            }
        }
    }

    @Override
    public void showSuccess(BalanceLoader balanceLoader, PaymentMethodsResponse paymentMethodsResponse) {
        navigate(ScreenType.SUCCESS_COMMON,
                new Object[]{new CreateFaceDataSuccessViewModel(balanceLoader, paymentMethodsResponse, 361L, fastCheckoutFlag)});
    }
}
