/*
 * Shows the profile page: a header with the user's name, phone number, initials avatar and
 * verification status, and a menu list whose row taps come back through onSwitch and fan out to
 * presenter calls, dialogs or navigation. initView builds the header and list and runs both when
 * the view is ready and on every resume; onResume then runs handleAction to act on a pending link
 * or push code. The verification entry runs a chain of checks that can open an agreement dialog,
 * whose builder is kept in the dialog field so the agreement text spans can reshow it with updated
 * check state. Turning on the biometric switch goes through a confirmation dialog, key generation
 * and a BiometricPrompt, and the presenter's reply is stored in shared preferences.
 */
package com.sysabex.paycell.ui.my_profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.KycParams;
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.GetRegisterFaceStatusResponse;
import com.sysabex.paycell.data.models.response.InitResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.data.models.response.ReferralEligibleResponse;
import com.sysabex.paycell.data.models.response.UpdateAccountResponse;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.ui.agreement.dialog.AgreementDialog;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.manage_account.change_password.model.ChangePasswordViewModel;
import com.sysabex.paycell.ui.my_profile.adapter.MyProfileItemType;
import com.sysabex.paycell.ui.my_profile.adapter.MyProfileListAdapter;
import com.sysabex.paycell.ui.my_profile_verification.ProfileVerificationManager;
import com.sysabex.paycell.ui.new_ux_qr.model.QrViewModel;
import com.sysabex.paycell.ui_new_design.nd_qr_page.NdQrPageBuilder;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.QrEligibility;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.TextCircularImageView;
import com.sysabex.paycell.widgets.biometric.BiometricHelper;
import com.sysabex.paycell.widgets.picker.PickerDialogFragment;
import com.sysabex.paycell.widgets.picker.PickerItemList;

import java.security.KeyPair;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the view for MyProfilePresenter and as the listener for list row taps, the biometric
 * switch, host activity callbacks and back handling, so most entry points below are called by the
 * adapter, the presenter or the activity rather than by this class.
 */
public final class MyProfileFragment extends BaseFragment<MyProfileView, MyProfilePresenter>
        implements MyProfileView, MyProfileListAdapter.SwitchListener, View.OnClickListener, MyProfileListAdapter.ToggleListener, MainActivity.MainActivityListener, DialogActivity.DialogBackListener, BaseFragment.BackHandler {

    /**
     * Static, so one random alias is made when the class loads and is shared by every instance;
     * each biometric setup in the same process generates its key pair under this same alias.
     */
    private static final String keyAlias = UUID.randomUUID().toString();
    /**
     * The item ids below are passed into each MyProfileItem and handed back by the adapter as the
     * action argument of onSwitch; they are all distinct, so each tap matches at most one branch
     * there.
     */
    private final int profilePictureItem = 0;
    private final int passcodeItem = 1;
    private final int touchIdItem = 2;
    private final int languageItem = 3;
    private final int manageItem = 4;
    private final int helpItem = 5;
    private final int faqItem = 6;
    private final int supportItem = 7;
    private final int logoutItem = 8;
    private final int verificationItem = 9;
    private final int savedIbansItem = 10;
    private final int faceIdItem = 11;
    private final int statementItem = 12;
    private final int limitItem = 13;
    private final int gatewayItem = 14;
    private final int referralInviteItem = 15;
    private final int referralActivateItem = 16;
    /**
     * Id given to spacer rows; no branch of onSwitch matches it, so tapping a spacer does nothing.
     */
    private final int emptyItem = 99;
    /**
     * Built by startTouchIdAuth and read by the authentication success callback, which sends it to
     * the presenter; it holds the value from the most recent setup attempt.
     */
    String signatureData;
    private SharedPreferences prefs;
    private BiometricHelper biometricHelper;
    /**
     * Set only when the presenter reports success; buildMenuItems uses its own local copy read
     * from preferences, not this field.
     */
    private boolean touchIdActivated = false;
    private Activity hostActivity;
    /**
     * While true, the next onToggle call skips all its work and only clears the flag, so it
     * suppresses exactly one toggle event after a cancel or a biometric error.
     */
    boolean touchIdDialogShowing = false;
    private boolean needsLoad = false;
    boolean needsRefresh;
    private TextView titleTv;
    /**
     * Account snapshot taken from AppContext by populateUserHeader and buildMenuItems;
     * onVerificationClicked and navigateProfileVerification read the status and agreement flags
     * from it, so initView must have run first.
     */
    GetAccountResponse accountResponse;
    ProfileVerificationManager verificationManager;
    private String prefsName = "user_shared_prefs";
    private boolean showEula;

    /**
     * Together these decide the agreement dialog's positive button: it is disabled only when both
     * are true.
     */
    private boolean kycAccepted;
    private boolean kycPending;
    private String eulaId = "";
    private boolean showKvkk;
    private MyProfileComponent component;
    /**
     * Holds the agreement dialog built by showKycEulaDialog; the agreement modals set its check
     * state and navigate to it again, so it must be assigned before their spans can be clicked.
     */
    DialogBuilder dialog;
    private ReferralEligibleResponse referralResponse;
    private boolean hasPersonel;

    /**
     * Joins four localized parts into one text for the dialog's second agreement box: parts one
     * and four are grey, part two is plain, and part three is clickable and opens showEulaDialog.
     * With lengths 10, 5, 8 and 6 the grey spans cover [0,10) and [23,29) and the clickable span
     * covers [15,23).
     */
    private CharSequence buildEulaAgreementText() {
        int textColor = Color.parseColor("#646773");

        String part1 = getText("paycell_commercial_eula_part_kyc_4");
        String part2 = getText("paycell_commercial_eula_part_kyc_5");
        String part3 = getText("paycell_kyc_eula_agreement_part_one");
        String part4 = getText("paycell_kyc_eula_agreement_part_two");

        String fullText = part1 + part2 + part3 + part4;

        SpannableString spannable = new SpannableString(fullText);

        // The span offsets skip part2, which is left unstyled
        int start1 = 0;
        int end1 = part1.length();
        int start2 = end1 + part2.length();
        int end2 = start2 + part3.length();
        int start3 = end2;
        int end3 = start3 + part4.length();

        // Offsets rely on the parts being concatenated in the same order as fullText; reordering
        // either would shift every span onto the wrong characters.
        spannable.setSpan(new ForegroundColorSpan(textColor), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(textColor), start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan kycSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showEulaDialog();
            }
        };
        spannable.setSpan(kycSpan, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Builds the first agreement box text from five localized parts: parts one, three and five are
     * grey, part two is plain, and part four is clickable and opens showPersonalDataEula. With
     * lengths 10, 5, 9 (8 plus the added space), 6 and 4 the grey spans cover [0,10), [15,24) and
     * [30,34) and the clickable span covers [24,30).
     */
    private CharSequence buildCommercialEulaText() {
        int textColor = Color.parseColor("#646773");

        String part1 = getText("paycell_commercial_eula_part_kyc_4");
        String part2 = getText("paycell_commercial_eula_part_kyc_5");
        // The appended space separates this part from the clickable part, and its length counts
        // toward part three's grey span.
        String part3 = getText("paycell_commercial_eula_part_kyc_1").concat(" ");
        String part4 = getText("paycell_commercial_eula_part_kyc_2");
        String part5 = getText("paycell_commercial_eula_part_kyc_3");


        String fullText = part1 + part2 + part3 + part4 + part5;


        SpannableString spannable = new SpannableString(fullText);


        int start1 = 0;
        int end1 = part1.length();

        int start2 = end1;
        int end2 = start2 + part2.length();

        int start3 = end2;
        int end3 = start3 + part3.length();

        int start4 = end3;
        int end4 = start4 + part4.length();

        int start5 = end4;
        int end5 = start5 + part5.length();


        spannable.setSpan(new ForegroundColorSpan(textColor), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(textColor), start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(textColor), start5, end5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan commercialSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showPersonalDataEula();
            }
        };
        // Each span end is the next start, so the spans tile the whole string with no gap or
        // overlap.
        spannable.setSpan(commercialSpan, start4, end4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Fills the localized error text by replacing every "#startdate" and "#enddate" occurrence
     * with the two remote config values, which are inserted exactly as stored.
     */
    private String buildHoursErrorMessage() {
        String baseError = getText("paycell_kyc_menu_hours_error");
        String startDate = FeatureFlags.getString(FeatureFlags.AutofillKey.KYC_AGENT_START_DATE);
        String endDate = FeatureFlags.getString(FeatureFlags.AutofillKey.KYC_AGENT_END_DATE);

        return baseError
                .replace("#startdate", startDate)
                .replace("#enddate", endDate);
    }


    /**
     * Success passes the signatureData prepared in startTouchIdAuth to the presenter, whose answer
     * arrives later through onTouchIdEnabled or stays unhandled here; only success and error are
     * overridden, so a single failed match leaves the prompt to the library's default handling.
     */
    private BiometricPrompt.AuthenticationCallback createAuthCallback() {
        return new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                getPresenter().enableTouchId(signatureData);
            }

            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                // The flag is raised before unchecking the switch so that the onToggle call that
                // may follow is skipped instead of asking the presenter to disable biometrics.
                touchIdDialogShowing = true;
                touchIdToggle.setChecked(false);
            }
        };
    }

    /**
     * Does nothing when AppContext has no account. The status text, colour and icon are taken
     * after refreshing the verification manager, so it reflects the current account.
     */
    private void populateUserHeader() {
        accountResponse = AppContext.getInstance().getAccount();
        if (accountResponse != null) {
            verificationManager.refresh();
            userStatusTv.setText(verificationManager.getStatusText());
            userStatusTv.setTextColor(verificationManager.getStatusColor());
            userStatusIc.setImageResource(verificationManager.getStatusIcon());

            String name = accountResponse.getFirstName();
            String surname = accountResponse.getLastName();
            // The full name is shown only when both first and last name are non-empty, passed
            // through AppUtils.truncate with a limit of 17; otherwise a localized placeholder
            // appears, and the phone number is shown either way.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(surname)) {
                String fullName = name + " " + surname;
                fullName = AppUtils.truncate(fullName, 17);
                userName.setText(fullName);
                userProfilePicture.setTextColorAndSize(getResources().getColor(R.color.nd_profile_icon_text_color), (int) AppUtils.dpToPx(30.0F));
                userPhoneNumber.setText(accountResponse.getMsisdn());
            } else {
                userName.setText(getText("paycell_my_profile_no_name_text"));
                userPhoneNumber.setText(accountResponse.getMsisdn());
            }
        }
    }

    /**
     * Requires enrolled biometrics; without them it shows a toast, turns the switch back off and
     * stops. Otherwise it creates a key pair under keyAlias, prepares its signature and opens the
     * prompt with that signature as the crypto object.
     */
    private void startTouchIdAuth() {
        if (!biometricHelper.hasEnrolledBiometrics(getContext())) {
            String tryAddingFingerprint = getText("paycell_fingerprint_error_touchid_not_enrolled");
            Toast.makeText(getActivity(), tryAddingFingerprint, Toast.LENGTH_SHORT).show();
            touchIdToggle.setChecked(false);
            return;
        }

        Signature signature;

        try {
            // Any failure from key generation or signature setup is rethrown unchecked, so it ends
            // the call with an exception instead of resetting the switch.
            KeyPair keyPair = biometricHelper.generateKeyPair(keyAlias, true);

            // The value is the URL-safe Base64 of the encoded public key, then the alias, then a
            // fixed third field, joined by colons.
            signatureData = Base64.encodeToString(
                    keyPair.getPublic().getEncoded(), Base64.URL_SAFE) + ":" + keyAlias + ":" + "12345";

            signature = biometricHelper.getSignature(keyAlias);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        authenticateWithBiometric(signature, getActivity());
    }

    private void logoutConfirmed() {
        MyProfilePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.logout();
        }
    }

    /**
     * Shows the personal data agreement page from the config URL over the agreement dialog. Close
     * unchecks and accept checks the agreement on the stored dialog builder, then navigates to it
     * again and dismisses the modal, so the agreement dialog returns with the new state.
     */
    final void showPersonalDataEula() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        InitResponse initResponse = AppContext.getInstance().getConfig();
        String url = initResponse.getPaycellPersonalDataEulaURL();
        final AgreementDialog modal = new AgreementDialog(getContext(), url, null, getText("paycell_personal_data_eula_title"));
        modal.show();
        ImageView closeBtn = (ImageView) modal.findViewById(R.id.iv_close);
        TextView acceptBtn = (TextView) modal.findViewById(R.id.fragment_agreement_dialog_accept_tv);

        closeBtn.setOnClickListener(view -> {
            dialog.setKvkkChecked(false);
            navigate(ScreenType.DIALOG, dialog);
            modal.dismiss();
        });
        acceptBtn.setOnClickListener(view -> {
            dialog.setKvkkChecked(true);
            navigate(ScreenType.DIALOG, dialog);
            modal.dismiss();
        });

        // The fragment tagged as the dialog screen is removed after the modal is shown, so the
        // agreement dialog does not remain underneath; when none is found nothing is removed.
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment lastFragment = fm.findFragmentByTag(ScreenType.DIALOG.getTag());
        if (lastFragment == null) {
            return;
        }

        fm.beginTransaction().remove(lastFragment).commitAllowingStateLoss();
    }

    /**
     * Shows the agent hours message with the configured start and end values filled in; its button
     * listener adds no action of its own.
     */
    private void showAgentHoursPopup() {
        String errorMessage = buildHoursErrorMessage();

        DialogBuilder builder = DialogBuilder.create()
                .setMessage(errorMessage)
                .setType("INF")
                .setIcon(-1)
                .setPositiveButtonText(getText("paycell_agent_hours_popup_ok_button_kyc"))
                .setShowCloseButton(false)
                .setPositiveClickListener(v -> {

                });

        navigate(ScreenType.DIALOG, builder);
    }


    /**
     * Decides where the verification entry leads. A last step of "NONE" shows the agent hours
     * popup first; otherwise a null or "0" status shows the agreement dialog when either agreement
     * is pending, then the info dialog when the localized switch string reads "true", and
     * otherwise the verification screens. Any other status goes straight to
     * navigateProfileVerification. Example: status "0" with showKvkk true and showEula false opens
     * the agreement dialog with only the first agreement box filled.
     */
    private void onVerificationClicked() {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.logKycFlowStarted();

        String isKycDialogVisibleStr = getText("digital_kyc_info_popup_visible_key");

        // These fields are stored here because showKycEulaDialog and its positive button read
        // them; showKvkk comes from the AppContext account while the other values come from the
        // accountResponse snapshot.
        showKvkk = AppContext.getInstance().getAccount().isShowKvkk();
        String verificationStatus = accountResponse.getCustomerDijitalKycStatus();

        showEula = accountResponse.isShowEula();

        eulaId = accountResponse.getEulaId();

        if (isKycIncomplete()) {
            showAgentHoursPopup();
        } else if (verificationStatus == null || verificationStatus.equals("0")) {
            if (showKvkk || showEula) {
                showKycEulaDialog(false);
            } else if (isKycDialogVisibleStr.equals("true")) {
                showKycDialog();
            } else {
                navigateProfileVerification();
            }
        } else {
            navigateProfileVerification();
        }
    }

    /**
     * Shows initials on a white round background when AmountFormatter.getInitials returns text,
     * otherwise the default profile icon with no text; returns early when there is no account.
     */
    private void updateProfileAvatar() {

        GetAccountResponse response = AppContext.getInstance().getAccount();

        if ( response == null)
            return;
        String userStr = AmountFormatter.getInitials(response.getFirstName(), response.getLastName());

        if (!TextUtils.isEmpty(userStr)) {
            userProfilePicture.setImageResource(R.drawable.nd_white_round);
            userProfilePicture.setText(userStr);
        } else {
            userProfilePicture.setImageResource(R.drawable.nd_profile_icon);
            userProfilePicture.setText("");
        }

    }

    MyProfileListAdapter profileListAdapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.child_frag_container)
    FrameLayout topFl;
    @BindView(R.id.fragment_my_profile_list_top_rv)
    RelativeLayout topRlProfileList;
    @BindView(R.id.fragment_my_profile_picture)
    TextCircularImageView userProfilePicture;
    @BindView(R.id.fragment_my_profile_user_name)
    TextView userName;
    @BindView(R.id.fragment_my_profile_user_status_text)
    TextView userStatusTv;
    @BindView(R.id.fragment_my_profile_user_phone_number)
    TextView userPhoneNumber;

    @BindView(R.id.fragment_my_profile_qr_code_ll)
    LinearLayout qrCodeLl;

    @BindView(R.id.new_ux_profile_user_statues_ic)
    ImageView userStatusIc;

    @BindView(R.id.fragment_my_profile_body_ll)
    LinearLayout myProfileTopll;

    /**
     * True when at least one installed activity handles ACTION_SEND with the message/rfc822 type,
     * which is how contactClicked decides between opening mail and showing an error dialog.
     */
    public static boolean canSendEmail(Context context) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");

        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(emailIntent, 0);

        return !AppUtils.isEmpty(resInfos);

    }

    /**
     * Creates an adapter from buildMenuItems and wires it with this fragment as both fragment and
     * toggle listener; it must run after prefs, biometricHelper and verificationManager are set,
     * because buildMenuItems reads all three.
     */
    private void setupList() {
        profileListAdapter = new MyProfileListAdapter(getContext(), buildMenuItems());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        getResources().getDimensionPixelSize(R.dimen.unit10);
        profileListRv.setClipToPadding(false);

        profileListRv.setLayoutManager(linearLayoutManager);
        profileListRv.setAdapter(profileListAdapter);
        profileListRv.setNestedScrollingEnabled(false);
        profileListAdapter.setFragment(this);
        profileListAdapter.setToggleListener(this);

    }

    @BindView(R.id.fragment_my_profile_list_rv)
    RecyclerView profileListRv;

    private void initList() {
        setupList();
    }

    /**
     * Shows the agreement page whose URL comes from the current account, over the agreement
     * dialog. Close and accept set the second agreement's check state on the stored dialog
     * builder, navigate to it again and dismiss the modal; the dialog screen fragment is then
     * removed as in showPersonalDataEula.
     */
    final void showEulaDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        String paycellEulaURL = AppContext.getInstance().getAccount().getEulaUrl();

        final AgreementDialog modal = new AgreementDialog(getContext(), paycellEulaURL, null, getText("paycell_engagement_account"));
        modal.show();
        ImageView closeBtn = (ImageView) modal.findViewById(R.id.iv_close);
        TextView acceptBtn = (TextView) modal.findViewById(R.id.fragment_agreement_dialog_accept_tv);

        closeBtn.setOnClickListener(view -> {
            dialog.setEulaChecked(false);
            navigate(ScreenType.DIALOG, dialog);
            modal.dismiss();
        });
        acceptBtn.setOnClickListener(view -> {
            dialog.setEulaChecked(true);
            navigate(ScreenType.DIALOG, dialog);
            modal.dismiss();
        });

        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment lastFragment = fm.findFragmentByTag(ScreenType.DIALOG.getTag());
        if (lastFragment == null) {
            return;
        }

        fm.beginTransaction().remove(lastFragment).commitAllowingStateLoss();
    }

    /**
     * Offers two localized language entries; the first picked position maps to "tr" and any other
     * position to "en", which goes to the presenter.
     */
    public void showLanguagePicker() {
        ArrayList<String> strings = new ArrayList<>();

        strings.add(getText("paycell_manage_account_choose_language_list_element_1"));
        strings.add(getText("paycell_manage_account_choose_language_list_element_2"));

        PickerItemList list = new PickerItemList(strings);
        PickerDialogFragment pickerDialogFragment = PickerDialogFragment.newInstance(list);
        pickerDialogFragment.show(getActivity().getSupportFragmentManager(), "add_photo_dialog_fragment");
        pickerDialogFragment.setOnItemSelectedListener(position -> getPresenter().changeLanguage(position == 0 ? "tr" : "en"));
    }

    public void openChangePassword() {
        TransferModel model = new TransferModel();
        model.setPage(ScreenType.CHOOSE_PASSCODE_2);

        ChangePasswordViewModel viewModel = new ChangePasswordViewModel();
        model.setChangePasswordViewModel(viewModel);

        navigate(model);
    }

    /**
     * Rebuilds the whole menu in a fixed order: profile, optional verification, optional face id,
     * saved IBANs, statement, limits, payment options, spacer, invite, optional referral
     * activation, spacer, passcode, optional biometric switch, language, spacer, manage, help,
     * spacer, FAQ, support, spacer, logout. With every optional row present that is 22 rows; with
     * none, 18.
     */
    public ArrayList<MyProfileItem> buildMenuItems() {
        accountResponse = AppContext.getInstance().getAccount();
        ArrayList<MyProfileItem> myProfileItemArrayList = new ArrayList<>();

        // The switch starts from the stored preference, but is forced off when the device supports
        // biometrics yet has none enrolled, so a stale "on" value is not shown.
        boolean touchIdActivated = prefs.getBoolean("isTouchIdEnable", false);
        if (biometricHelper.isSupported() && !biometricHelper.hasEnrolledBiometrics(getContext())) {
            touchIdActivated = false;
        }

        MyProfileItem item = new MyProfileItem(MyProfileItemType.ICONTITLE, profilePictureItem, getText("paycell_manage_account_personal_text"), R.drawable.new_ux_profile_user_icon, R.drawable.ic_right_arrow_black, 0, false, 0);
        myProfileItemArrayList.add(item);

        // The verification row carries the verification manager's badge state; the other rows pass
        // zero.
        if (verificationManager.isVerificationVisible()) {
            item = new MyProfileItem(MyProfileItemType.ICONTITLEVERIFY, verificationItem, getText("paycell_account_verification"), R.drawable.new_ux_profile_verification_user_menu_ic, R.drawable.ic_right_arrow_black, 0, false, verificationManager.getBadgeState());
            myProfileItemArrayList.add(item);
        }

        // hasPersonel comes from the fragment arguments read in onResume.
        if (hasPersonel) {

            myProfileItemArrayList.add(new MyProfileItem(MyProfileItemType.ICONTITLE, faceIdItem,
                    getText("paycell_face_id_menu_title"), R.drawable.ic_face_id_small, R.drawable.ic_right_arrow_black, 0, false, 0));
        }

        myProfileItemArrayList.add(new MyProfileItem(MyProfileItemType.ICONTITLE, savedIbansItem, getText("paycell_app_save_iban_profile_menu_title"), R.drawable.new_ux_profile_saved_ibans_ic, R.drawable.ic_right_arrow_black, 0, false, 0));
        myProfileItemArrayList.add(new MyProfileItem(MyProfileItemType.ICONTITLE, statementItem, getText("paycell_manage_account_statement_text"), R.drawable.new_ux_profile_shell, R.drawable.ic_right_arrow_black, 0, false, 0));
        myProfileItemArrayList.add(new MyProfileItem(MyProfileItemType.ICONTITLE, limitItem, getText("paycell_manage_account_limits_text"), R.drawable.new_ux_profile_shell, R.drawable.ic_right_arrow_black, 0, false, 0));
        myProfileItemArrayList.add(new MyProfileItem(MyProfileItemType.ICONTITLE, gatewayItem, getText("paycell_manage_account_payment_options_text"), R.drawable.new_ux_profile_shell, R.drawable.ic_right_arrow_black, 0, false, 0));

        // Spacer rows use the EMPTY type with blank text and zero drawables; they only separate
        // groups.
        myProfileItemArrayList.add(new MyProfileItem(MyProfileItemType.EMPTY, emptyItem, "", 0, 0, 0, false, 0));

        item = new MyProfileItem(MyProfileItemType.ICONTITLE, referralInviteItem, getText("profile_referral_invite_menu_title"), R.drawable.new_ux_profile_add_friends, R.drawable.ic_right_arrow_black, 0, false, 0);
        myProfileItemArrayList.add(item);

        // The activation row needs an eligibility response that reports eligible; a missing
        // response hides it.
        if (referralResponse != null && referralResponse.getEligible()) {
            item = new MyProfileItem(MyProfileItemType.ICONTITLE, referralActivateItem, getText("profile_referral_activate_menu_title"), R.drawable.new_ux_profile_invitation_code, R.drawable.ic_right_arrow_black, 0, false, 0);
            myProfileItemArrayList.add(item);
        }

        myProfileItemArrayList.add(new MyProfileItem(MyProfileItemType.EMPTY, emptyItem, "", 0, 0, 0, false, 0));

        item = new MyProfileItem(MyProfileItemType.ICONTITLE, passcodeItem, getText("paycell_manage_account_change_passcode_text"), R.drawable.new_ux_profile_password_ic, R.drawable.ic_right_arrow_black, 0, false, 0);
        myProfileItemArrayList.add(item);

        // The switch row is added only on supported devices, so onToggle can only be raised there.
        if (biometricHelper.isSupported()) {
            item = new MyProfileItem(MyProfileItemType.ICONTITLESWITCH, touchIdItem, getText("paycell_manage_account_touch_id_text"), R.drawable.new_ux_profile_finger_print, R.drawable.ic_right_arrow_black, 0, touchIdActivated, 0);
            myProfileItemArrayList.add(item);
        }

        item = new MyProfileItem(MyProfileItemType.ICONTITLE, languageItem, getText("paycell_manage_account_choose_language_text"), R.drawable.new_ux_profile_language, R.drawable.ic_right_arrow_black, 0, false, 0);
        myProfileItemArrayList.add(item);

        myProfileItemArrayList.add(new MyProfileItem(MyProfileItemType.EMPTY, emptyItem, "", 0, 0, 0, false, 0));

        item = new MyProfileItem(MyProfileItemType.ICONTITLE, manageItem, getText("paycell_manage_account_manage_text"), R.drawable.new_ux_profile_shell, R.drawable.ic_right_arrow_black, 0, false, 0);
        myProfileItemArrayList.add(item);

        item = new MyProfileItem(MyProfileItemType.ICONTITLE, helpItem, getText("paycell_SSS_shell"), R.drawable.new_ux_profile_shell, R.drawable.ic_right_arrow_black, 0, false, 0);
        myProfileItemArrayList.add(item);

        myProfileItemArrayList.add(new MyProfileItem(MyProfileItemType.EMPTY, emptyItem, "", 0, 0, 0, false, 0));

        item = new MyProfileItem(MyProfileItemType.ICONTITLE, faqItem, getText("paycell_help_with_turkcellpay_title_text"), R.drawable.new_ux_profile_sss, R.drawable.ic_right_arrow_black, 0, false, 0);
        myProfileItemArrayList.add(item);

        item = new MyProfileItem(MyProfileItemType.ICONTITLE, supportItem, getText("paycell_help_and_support_contact_text"), R.drawable.new_ux_profile_support, R.drawable.ic_right_arrow_black, 0, false, 0);
        myProfileItemArrayList.add(item);

        myProfileItemArrayList.add(new MyProfileItem(MyProfileItemType.EMPTY, emptyItem, "", 0, 0, 0, false, 0));

        item = new MyProfileItem(MyProfileItemType.ICONTITLE, logoutItem, getText("paycell_manage_account_log_out_text"), R.drawable.new_ux_profile_logout, R.drawable.ic_right_arrow_black, 0, false, 0);
        myProfileItemArrayList.add(item);

        return myProfileItemArrayList;
    }

    /**
     * Returns true only when both the config and its parameters exist and the last step equals
     * "NONE"; a missing config, missing parameters or a null step all give false.
     */
    public boolean isKycIncomplete() {
        InitResponse initResponse = AppContext.getInstance().getConfig();

        if (initResponse == null) {
            return false;
        }

        KycParams kycParams = initResponse.getKycParams();
        if (kycParams == null) {
            return false;
        }

        String kycLastStep = kycParams.getKycLastStep();

        boolean isNone = "NONE".equals(kycLastStep);

        return isNone;
    }

    /**
     * A confirmation dialog whose positive button calls logoutConfirmed, which skips the logout
     * when the presenter is not available.
     */
    public void showLogoutDialog() {
        final DialogBuilder dialog = DialogBuilder.create()
                .setType("CONFIRMATION")
                .setTitle(getText("paycell_logout_dialog_title_text"))
                .setMessage(getText("paycell_logout_dialog_information_text_1"))
                .setPositiveButtonText(getText("paycell_logout_dialog_button_text"))
                .setPositiveClickListener(v -> logoutConfirmed())
                .setCancelable(true)
                .setDismissOnClick(true);
        navigate(ScreenType.DIALOG, dialog);
    }

    /**
     * Reads from "user_shared_prefs". Returns 0 when nothing has been stored.
     */
    @Override
    public int getVisitCount() {
        SharedPreferences sp = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getInt("visitCount", 0);

    }

    @Override
    public void refreshAvatar() {
        updateProfileAvatar();
    }

    /**
     * Info dialog whose button starts verification with both boolean flags false, unlike the
     * agreement dialog's button, which passes true and the current showEula.
     */
    public void showKycDialog() {
        DialogBuilder builder = DialogBuilder.create()
                .setMessage(getText("paycell_info_popup_mes_kyc"))
                .setType("INF")
                .setIcon(-1)
                .setPositiveButtonText(getText("paycell_info_popup_ok_button_kyc"))
                .setEulaChecked(false)
                .setPositiveClickListener(v -> {
                    MyProfilePresenter presenter = getPresenter();
                    presenter.startVerification(getContext(), false, false);
                });
        navigate(ScreenType.DIALOG, builder);
    }

    /**
     * Builds the agreement dialog, keeps it in the dialog field and shows it; returns without
     * showing anything when the fragment has no activity.
     */
    public void showKycEulaDialog(boolean eulaOpen) {
        String enumText = "";
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The message key depends on which agreements are pending: both, only showKvkk, or only
        // showEula.
        if (showKvkk && showEula) {
            enumText = "paycell_commercial_eula_mes_kyc_with_kvkk";
        } else if (showKvkk) {
            enumText = "paycell_commercial_eula_mes_kyc";
        } else if (showEula) {
            enumText = "paycell_commercial_eula_mes_kyc_only_eula";
        }

        dialog = DialogBuilder.create()
                .setType("INF")
                .setTitle(getText("paycell_kyc_eula_agreement_header"))
                .setMessage(getText(enumText))
                .setTextColor(ContextCompat.getColor(activity, R.color.color_dialog_header_info))
                .setPositiveButtonText(getText("paycell_commercial_eula_ok_button_kyc"));

        // Each agreement box is filled only for its pending agreement and left blank otherwise, so
        // the dialog shows one or two boxes.
        CharSequence scrollText = showKvkk ? buildCommercialEulaText() :  "";
        dialog.setFirstAgreementText(scrollText);
        CharSequence textBox2 = showEula ? buildEulaAgreementText() : "";
        dialog.setSecondAgreementText(textBox2);

        // Example: kycPending true and kycAccepted false gives true, so the button is enabled;
        // only both true disables it.
        dialog.setPositiveButtonEnabled(!kycPending || !kycAccepted);
        dialog.setPositiveClickListener(v -> {
                    MyProfilePresenter presenter = getPresenter();
                    presenter.startVerification(getContext(), true, showEula);
                });
        dialog.setShowCloseButton(false);
        dialog.setCancelable(true);
        navigate(ScreenType.DIALOG, dialog);
    }

    /**
     * Chooses the screen from the account's status: "1" opens the success page, "5" the
     * success-continue page, and any other value or null the verification flow. Nothing happens
     * when accountResponse is null.
     */
    public void navigateProfileVerification() {
        if (accountResponse != null) {
            String kycStatus = accountResponse.getCustomerDijitalKycStatus();
            if (kycStatus != null) {
                if (kycStatus.equals("1")) {
                    navigate(ScreenType.PROFILE_VERIFICATION_SUCCESS);
                } else if (kycStatus.equals("5")) {
                    navigate(ScreenType.PROFILE_VERIFICATION_SUCCESS_CONTINUE);
                } else {
                    navigate(ScreenType.PROFILE_VERIFICATION);
                }

            } else {
                navigate(ScreenType.PROFILE_VERIFICATION);
            }

        }

    }

    @Override
    public void showProfileBitmap(Bitmap bitmap) {
        userProfilePicture.setImageBitmap(bitmap);
        userProfilePicture.setText("");
    }

    /**
     * Called after the agreements are accepted; it logs the event, clears both pending flags and
     * continues into the verification screens.
     */
    @Override
    public void onAccountUpdated(UpdateAccountResponse response) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.logAgreementsAccepted();

        // Clearing the flags on the AppContext account means a later onVerificationClicked no
        // longer reads a pending showKvkk there.
        AppContext.getInstance().getAccount().setShowKvkk(false);
        AppContext.getInstance().getAccount().setShowEula(false);

        navigateProfileVerification();
    }

    /**
     * Passes the face registration status and fast checkout value straight to the face definition
     * screen.
     */
    @Override
    public void onFaceStatus(GetRegisterFaceStatusResponse response) {
        navigate(ScreenType.CREATE_FACE_DEFINITION, response.getStatus(), response.getFastCheckout());
    }

    /**
     * Bundles the payment methods, the chosen method and the face status into one model so the
     * face definition info screen receives them together.
     */
    @Override
    public void onPaymentMethodsLoaded(PaymentMethodsResponse response, PaymentMethod method, GetRegisterFaceStatusResponse getRegisterFaceStatusResponse) {
        TransferModel transferModel = new TransferModel();
        transferModel.setGetRegisterFaceStatusResponse(getRegisterFaceStatusResponse);
        transferModel.setPaymentMethod(method);
        transferModel.setPaymentMethodsResponse(response);
        transferModel.setPage(ScreenType.FACE_DEFINITION_INFO);
        navigate(transferModel);
    }

    @BindView(R.id.iv_back)
    ImageView backIv;

    @OnClick(R.id.iv_back)
    public void backClicked() {
        getFragmentManager().popBackStackImmediate();
    }

    /**
     * Wraps the favourites response in a navigation model that targets the saved IBANs screen with
     * this screen as the first flow page, then opens the query screen with that model; it returns
     * without navigating when the view is gone.
     */
    private void showSavedIbans(MoneyTransferGetFavouritesResponse response) {
        if (getView() == null) {
            return;
        }
        TransferModel tm = new TransferModel();
        tm.setMoneyTransferGetFavouritesResponse(response);

        NavigateModel nm = new NavigateModel(ScreenType.MY_PROFILE_SAVED_IBANS, tm);
        nm.setFirstFlowPage(getScreenType());
        TransferModel bundleModel = new TransferModel();
        bundleModel.setNavigateModel(nm);
        navigate(ScreenType.MERNIS_QUERY, bundleModel);
    }

    /**
     * Builds a prompt bound to the helper's executor and the callback from createAuthCallback;
     * authentication starts only when a signature exists, so a null signature shows no prompt and
     * leaves the switch as it is.
     */
    private void authenticateWithBiometric(Signature signature, FragmentActivity activity) {
        BiometricPrompt.AuthenticationCallback callback = createAuthCallback();
        BiometricPrompt bp = new BiometricPrompt(activity, biometricHelper.getExecutor(), callback);
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setDescription(getText("paycell_fingerprint_activation_permission"))
                .setTitle(getResources().getString(R.string.paycell_app_name))
                .setSubtitle(getText("paycell_fingerprint_activation_permission"))
                .setNegativeButtonText(getText("paycell_fingerprint_cancel_button_title"))
                .build();

        // Başla
        if (signature != null) {
            Log.i("biometricprompt", "Show biometric prompt");
            bp.authenticate(promptInfo, new BiometricPrompt.CryptoObject(signature));
        }
    }

    /**
     * Error dialog whose single button continues into showSavedIbans with the same response; it is
     * skipped when the view is gone.
     */
    @Override
    public void showMernisVerifyFail(MoneyTransferGetFavouritesResponse response) {
        if (getView() == null) {
            return;
        }

        final DialogBuilder dialog = DialogBuilder.create()
                .setType("ERROR")
                .setTitle(getText("paycell_mt_iban_mernis_verify_fail_header_text"))
                .setMessage(getText("paycell_mt_iban_mernis_verify_fail_text"))
                .setSingleButton(true)
                .setDismissOnClick(true)
                .setPositiveButtonText(getText("paycell_mt_iban_mernis_verify_fail_button"))
                .setPositiveClickListener(v -> showSavedIbans(response));
        navigate(ScreenType.DIALOG, dialog);
    }

    /**
     * The avatar tap reuses the profile row's action, so it behaves exactly like tapping the first
     * menu row.
     */
    @OnClick(R.id.fragment_my_profile_picture)
    public void onClickedProfilePicture() {
        onSwitch(profilePictureItem, -1);
    }

    /**
     * Eligible users get the presenter's QR flow; others go to the QR page in show mode, built
     * with a new view model.
     */
    @OnClick(R.id.fragment_my_profile_qr_code_ll)
    public void openQrCode() {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.logQrCodeClicked();

        if (QrEligibility.isEligible()) {
            getPresenter().openQr();
        } else {
            TransferModel model = new TransferModel();

            QrViewModel viewModel = new QrViewModel();
            model.setQrCodeViewModel(viewModel);

            NdQrPageBuilder pageBuilder = new NdQrPageBuilder(NdQrPageBuilder.NdQrPageMode.QR_SHOW,false);
            model.setNdQrPageBuilder(pageBuilder);

            navigate(ScreenType.ND_QR, model);
        }
    }

    /**
     * Sends support mail through the presenter only when some app can handle mail; otherwise an
     * error dialog is shown.
     */
    public void contactClicked() {
        if (canSendEmail(getContext())) {
            getPresenter().sendSupportMail();
        } else {
            final DialogBuilder dialog = DialogBuilder.create()
                    .setType("ERROR")
                    .setTitle(getText("paycell_error_dialog_title"))
                    .setMessage(getText("paycell_have_not_mail_application"))
                    .setCancelable(true);
            navigate(ScreenType.DIALOG, dialog);
        }
    }

    public void helpClicked() {
        getPresenter().openHelp();
    }

    @Override
    public void doBack() {
        getFragmentManager().popBackStackImmediate();

    }

    /**
     * Called when the biometric switch changes. Turning it on unchecks the local flag and asks for
     * confirmation, whose positive button starts biometric setup; turning it off asks the
     * presenter to disable biometrics. Both paths are skipped once when touchIdDialogShowing was
     * set, and the flag is always cleared on the way out.
     */
    @Override
    public void onToggle(boolean isOn, int action, int adapterIndex) {

        if (touchIdDialogShowing == false) {
            // The switch view is looked up each time from the row's view holder, so that row must
            // currently have a view holder; findViewHolderForAdapterPosition returns null for rows
            // without one.
            touchIdToggle = (SwitchCompat) profileListRv.findViewHolderForAdapterPosition(adapterIndex).itemView.findViewById(R.id.fragment_profile_touch_id_toggle);
            clearToggleRef();

            if (isOn) {
                touchIdActivated = false;
                final DialogBuilder builder = DialogBuilder.create()
                        .setType("CONFIRMATION")
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.newux_black))
                        .setCancelable(false)
                        .setTitle((CharSequence) getText("paycell_touch_id_dialog_information_text_1"))
                        .setMessage((CharSequence) getText("paycell_touch_id_dialog_information_text_2"))
                        .setNegativeButtonText((CharSequence) getText("paycell_popup_cancel_text"))
                        .setPositiveButtonText(getText("paycell_popup_done_text"))
                        .setPositiveClickListener(view -> startTouchIdAuth())
                        .setNegativeClickListener(view -> {
                            touchIdDialogShowing = true;
                            boolean touchIdEnabled = prefs.getBoolean("isTouchIdEnable", false);
                            if (touchIdToggle != null) {
                                touchIdToggle.setChecked(touchIdEnabled);
                            }
                        });
                navigate(ScreenType.DIALOG, builder);
            } else {
                if (!touchIdDialogShowing) {
                    getPresenter().disableTouchId();
                }
            }
        }

        // Cleared on every call so the suppression covers only one event.
        touchIdDialogShowing = false;
    }

    /** Back goes back; the pending link's action runs once, when the page opens. */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Acts on the resource code held by PaycellManagerHub: verification, saved IBANs and face
     * status are triggered directly, and the other codes reuse onSwitch with the matching item id.
     * The referral activation code acts only when the eligibility response is present and
     * eligible. Only the profile code returns true; all other paths, including an unmatched code,
     * return false.
     */
    public boolean handleAction() {

        String actionId = PaycellManagerHub.instance.getResourceCode();

        if (AppUtils.isEqual(actionId, "22723")) { // " Hesap Dogrulama "
            onVerificationClicked();
            return false;
        }  else  if (AppUtils.isEqual(actionId, "21824")) { // " Kayitli Hesaplarim "
            getPresenter().loadSavedIbans();
            return false;
        } else if (AppUtils.matchesAny(actionId, new int[]{23723})) {
            getPresenter().loadFaceStatus();
            return false;
        } else if (AppUtils.matchesAny(actionId, new int[]{10304})) { // Profil
            onSwitch(profilePictureItem, -1);
            return true;
        } else if (AppUtils.matchesAny(actionId, new int[]{10421})) { // Hesap Yönet
            onSwitch(manageItem, -1);
        } else if (AppUtils.matchesAny(actionId, new int[]{19912})) {
            onSwitch(referralInviteItem, -1);

        } else if (AppUtils.matchesAny(actionId, new int[]{19913})) {
            if (referralResponse != null) {
                if (referralResponse.getEligible()) {
                    onSwitch(referralActivateItem, -1);
                }
            }
        }

        return false;

    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.MY_PROFILE;
    }

    public void refreshViewIfAttached() {
        View v = getView();
        if (v == null) {
            return;
        }

    }

    /**
     * The flag is set only while the fragment has a view; otherwise the call is ignored.
     */
    public void setNeedsRefresh() {
        if (getView() == null) {
            return;
        }
        this.needsRefresh = true;
    }

    @Override
    public void doDialogBack() {
        closeDialog();
    }

    /**
     * Unlike onToggle, this starts biometric setup directly, with no confirmation dialog.
     */
    @Override
    public void onClick(View view) {
        startTouchIdAuth();
    }

    /**
     * Stores the enabled state, shows a success toast and checks the switch; touchIdToggle must
     * already have been set by onToggle or the setup path.
     */
    @Override
    public void onTouchIdEnabled() {
        prefs.edit().putBoolean("isTouchIdEnable", true).apply();

        String successMsg = getText("paycell_fingerprint_popup_activation_success");
        Toast.makeText(getContext(), successMsg, Toast.LENGTH_SHORT).show();

        this.touchIdActivated = true;
        touchIdToggle.setChecked(true);
    }

    private void clearToggleRef() {
    }

    @Override
    public void onTouchIdDisabled() {
        // Only the preference is updated; the switch itself is left as the user set it.
        prefs.edit().putBoolean("isTouchIdEnable", false).apply();
    }

    SwitchCompat touchIdToggle;

    /**
     * Removes the listener registered in onResume and initView so the paused fragment stops
     * receiving activity callbacks; the host must be a MainActivity for the cast.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).setMainActivityListener(null);
    }

    int mode;
    @Override
    public void onResume() {
        super.onResume();
        // Requires the argument set by newInstance; the list is built afterwards, so the face id
        // row reflects it.
        hasPersonel = getArguments().getBoolean("hasPersonel");
        initView();
        LocalizedStrings.apply(myProfileTopll);
        onScreenResumed();
        // The pending flag is cleared before navigating, so the carousel opens only once.
        if (Analytics.getInstance().isCarouselPending()) {
            Analytics.getInstance().setCarouselPending(false);
            Analytics.getInstance().setScreenType((ScreenType) null);
            this.navigate(ScreenType.MY_CAROUSEL);
        }

        MainActivity mainActivity = (MainActivity)getActivity();
        mainActivity.setMainActivityListener(this);
        // The link or push that opened the page is used up by its action.
        handleAction();
        PaycellManagerHub.pushData = new PaycellManagerHub.PushData();

        if (hostActivity instanceof DialogActivity) {
            ((DialogActivity) hostActivity).setBackListener(this);
        }

    }

    /**
     * Order matters: prefs, biometricHelper, verificationManager and referralResponse must be set
     * before populateUserHeader and the list builders read them. It returns early without a
     * context, and since it runs on view ready and every resume, the header and menu are rebuilt
     * each time.
     */
    public void initView() {
        Context context = getContext();
        if (context == null) return;
        prefs = context.getSharedPreferences("paycell_app", Context.MODE_PRIVATE);
        biometricHelper = BiometricHelper.getInstance(getActivity().getApplicationContext());
        hostActivity = getActivity();
        ((MainActivity) hostActivity).setMainActivityListener(this);
        this.verificationManager = ProfileVerificationManager.getInstance();
        referralResponse = AppContext.getInstance().getReferralEligibility();
        populateUserHeader();
        initList();

        // A second adapter is built and attached here, so after initView the list shows this
        // adapter, while profileListAdapter keeps the one created in setupList.
        MyProfileListAdapter adapter = new MyProfileListAdapter(getContext(), buildMenuItems());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        getResources().getDimensionPixelSize(R.dimen.unit10);
        profileListRv.setClipToPadding(false);

        profileListRv.setLayoutManager(linearLayoutManager);
        profileListRv.setAdapter(adapter);
        profileListRv.setNestedScrollingEnabled(false);
        adapter.setFragment(this);
        adapter.setToggleListener(this);

    }

    @Override
    public void doAnim() {

    }

    @Override
    public void onViewReady() {
        initView();
        LocalizedStrings.apply(myProfileTopll);
    }


    /**
     * Maps an item id to its action, logging an analytics event first for most rows. The adapter
     * index is not used here, and the biometric switch id and the spacer id match no branch, so
     * they do nothing; the switch is handled through onToggle.
     */
    @Override
    public void onSwitch(int action, int adapterIndex) {

        if (action == profilePictureItem) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            analyticsTracker.logPersonalInfoClicked();

            getPresenter().openPersonalInfo();
        } else if (action == manageItem) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            analyticsTracker.logManageAccountClicked();

            getPresenter().openManageAccount();
        } else if (action == passcodeItem) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            analyticsTracker.logChangePasscodeClicked();

            openChangePassword();
        } else if (action == languageItem) {
            showLanguagePicker();
        } else if (action == supportItem) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            analyticsTracker.logContactClicked();

            contactClicked();
        } else if (action == logoutItem) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            analyticsTracker.logLogoutClicked();

            showLogoutDialog();
        } else if (action == helpItem) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            analyticsTracker.logHelpClicked();

            helpClicked();
        } else if (action == faqItem) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            analyticsTracker.logFaqClicked();

            getPresenter().openFaq();
        } else if (action == verificationItem) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            analyticsTracker.logVerificationClicked();

            onVerificationClicked();
        } else if (action == savedIbansItem) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            analyticsTracker.logSavedIbansClicked();

            getPresenter().loadSavedIbans();
        } else if (action == faceIdItem) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            analyticsTracker.logFaceIdClicked();

            getPresenter().loadFaceStatus();
        } else if (action == statementItem) {
            getPresenter().openStatement();
        } else if (action == limitItem) {
            getPresenter().openLimits();
        } else if (action == gatewayItem) {
            getPresenter().openGateways();
        } else if (action == referralInviteItem) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            analyticsTracker.logReferralInviteClicked();

            navigate(ScreenType.REFERRAL_INVITE_FRIENDS);

        } else if (action == referralActivateItem) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            analyticsTracker.logReferralActivateClicked();

            navigate(ScreenType.REFERRAL_ACTIVATE_CODE);
        }

    }


    /**
     * Depends on injectComponent having built component; called before that, component is still
     * null.
     */
    @Override
    @NonNull
    public MyProfilePresenter createPresenter() {
        return component.presenter();
    }

    /**
     * Builds the component from the app component and injects this fragment, which must happen
     * before createPresenter is used.
     */
    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerMyProfileComponent.builder()
                .appComponent(appComponent)
                .build();

        component.inject(this);
    }

    /**
     * Initialises the presenter and registers this fragment as the back handler.
     */
    @Override
    public void onViewReady(final Bundle savedInstanceState) {
        MyProfilePresenter presenter = getPresenter();
        presenter.init(getContext());
        backHandler = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_profile;
    }

    /**
     * The first argument must be a boolean; it is stored as "hasPersonel" and read again in
     * onResume. A missing first argument throws an index exception, and a null one throws on
     * unboxing.
     */
    public static MyProfileFragment newInstance(Object... args) {
        MyProfileFragment fragment = new MyProfileFragment();
        final Bundle extras = new Bundle();
        extras.putBoolean("hasPersonel", (boolean) args[0]);
        fragment.setArguments(extras);
        return fragment;
    }

}
