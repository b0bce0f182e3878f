/*
 * Runs the screen where the user enters a 4-digit SMS code: onViewReady asks the presenter to send
 * a code, and the presenter calls back into the OtpView methods to start the countdown, show
 * errors or switch to the resend state. startTimer keeps the reference code that verifyOtp later
 * sends along with the typed code, so startTimer has to run before any validation. An SMS consent
 * receiver is registered in onStart and unregistered in onStop. Its consent intent is launched
 * with smsRequestCode, and onActivityResult reads the code out of the approved message into the
 * input. The back press fades the screen out, pops the back stack after delays and stops the
 * countdown.
 */
package com.sysabex.paycell.ui.otp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.OtpSmsAutoReadBroadcastReceiver;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.mail.MailSentDialog;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.OtpCustomView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class OtpFragment extends BaseFragment<OtpView, OtpPresenter> implements OtpView, OtpCustomView.OtpListener, MainActivity.MainActivityListener {
    /**
     * Request code for the SMS consent activity; onActivityResult handles only results carrying
     * this same value.
     */
    private static final int smsRequestCode = 200;
    @BindView(R.id.fragment_otp_otp_view)
    OtpCustomView otpView;
    @BindView(R.id.fragment_otp_timer_tv)
    TextView tvTimer;
    @BindView(R.id.fragment_otp_info_tv)
    TextView tvInfo;
    @BindView(R.id.fragment_otp_resend)
    TextView tvResend;
    /**
     * Null until the first startTimer call; each startTimer replaces it with a new instance.
     */
    CountDownTimer otpTimer;
    OtpSmsAutoReadBroadcastReceiver smsReceiver;
    private String phoneNumber;
    /**
     * Set by startTimer and passed with every validation, so it stays null until the presenter has
     * started a countdown.
     */
    private String referenceCode;
    private OtpComponent component;
    SharedPreferences preferences;
    /**
     * Read in onViewReady from the "paycell_app" preferences under "selectedLanguage", falling
     * back to "tr".
     */
    String language = "";

    /**
     * The fragment has to be created this way, because onViewReady reads "phoneNumber" from the
     * arguments without a null check.
     */
    public static OtpFragment newInstance(String phoneNumber) {
        OtpFragment fragment = new OtpFragment();
        Bundle args = new Bundle();
        args.putString("phoneNumber", phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showResendState() {
        // Unlike onTimerFinished, this only hides the info text and leaves its wording unchanged.
        tvResend.setVisibility(View.VISIBLE);
        tvInfo.setVisibility(View.INVISIBLE);
        otpView.getEditText().setText("");
        otpView.setVisibility(View.INVISIBLE);
        tvTimer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void stopTimer() {
        cancelTimer();
    }
    @Override
    public ScreenType getScreenType() {
        return ScreenType.OTP_VALIDATION;
    }

    @Override
    public void showErrorForCode(int errorCode, String errorMessage) {
        // Both codes show the message on the input and clear it; 3024 also disables typing and
        // hides the resend and info texts, so there is no way forward on this screen. Any other
        // code changes nothing.
        if (errorCode == 3027) {
            otpView.setVisibility(View.VISIBLE);
            otpView.setError(errorMessage);
            otpView.getEditText().setText("");
        } else if (errorCode == 3024) {
            otpView.setVisibility(View.VISIBLE);
            otpView.setError(errorMessage);
            otpView.getEditText().setText("");
            otpView.getEditText().setEnabled(false);
            tvResend.setVisibility(View.INVISIBLE);
            tvInfo.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public OtpPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_otp;
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The listener is set before the code is requested, so whatever the user types after the
        // SMS arrives already reaches verifyOtp.
        phoneNumber = getArguments().getString("phoneNumber");
        otpView.setOtpListener(this);
        getPresenter().requestOtp(getContext(), phoneNumber);
        preferences = getContext().getSharedPreferences("paycell_app", Context.MODE_PRIVATE);
        language = preferences.getString("selectedLanguage", "tr");
        AnalyticsTracker.getInstance().trackOtpScreen();
        requestSmsConsent();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerOtpComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    private void updateTimerText(long millis) {
        // Minutes, then the seconds left within the minute; for example, 125000 ms gives 2 minutes
        // and 125 − 120 = 5 seconds, shown as "02 : 05".
        String hms = String.format(Locale.getDefault(), "%02d : %02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
        // A tick can arrive after unbind has nulled the view, so the null check skips the update.
        if (tvTimer != null) {
            tvTimer.setText(hms);
            tvTimer.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @OnClick(R.id.fragment_otp_resend)
    public void onTimerClicked() {
        // The input is reset here; the countdown restarts only if the presenter calls startTimer
        // again.
        getPresenter().resendOtp();
        otpView.reset();
    }

    @OnClick(R.id.fragment_otp_back_iv)
    public void backIconClicked() {
        doBack();
    }

    @Override
    public void doBack() {
        // Fade (200 ms), then popBackAfterDelay after 200 ms, which pops after a further 400 ms,
        // so the screen leaves about 600 ms after the press.
        playExitAnimation();
        View view = getView();
        if (view == null) return;
        view.postDelayed(this::popBackAfterDelay, 200L);
    }

    /** Fades the screen out while the back press is carried out. */
    private void playExitAnimation() {
        View view = getView();
        if (view != null) {
            view.animate().alpha(0f).setDuration(200L);
        }
    }

    private void onFragmentPause() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /** The screen is gone: its countdown stops. */
    private void onBackCompleted() {
        cancelTimer();
    }

    private void popBackAfterDelay() {
        KeyboardUtils.hideKeyboard(getActivity());
        View view = getView();
        if (view == null) return;
        // The pop is wrapped in a try block, and any exception it throws is dropped so the timer
        // is still cancelled afterwards.
        view.postDelayed(() -> {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                try {
                    fragmentManager.popBackStackImmediate();
                } catch (Exception ignored) {
                }
            }
            onBackCompleted();
        }, 400);
    }


    final void onTimerFinished() {
        KeyboardUtils.hideKeyboard(getContext());
        // This runs from the countdown; once the fragment has left its activity or its views are
        // unbound, its views must not be touched.
        if (getActivity() == null || tvInfo == null) {
            return;
        }
        // Same layout as showResendState, but with the expiry warning text in place of the info
        // message.
        tvInfo.setText(getText("paycell_otp_timer_end_warning_text"));
        tvResend.setVisibility(View.VISIBLE);
        otpView.getEditText().setText("");
        otpView.setVisibility(View.INVISIBLE);
        tvTimer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showOtpError(String errorText) {
        otpView.setVisibility(View.VISIBLE);
        otpView.setError(errorText);
        otpView.getEditText().setText("");
    }

    @Override
    public void showTryCountExceeded() {
        // Unlike the expiry path, this one also restyles the resend text and cancels the running
        // countdown.
        KeyboardUtils.hideKeyboard(getContext());
        tvInfo.setText(getText("paycell_otp_try_count_warning_text"));
        otpView.getEditText().setText("");
        otpView.setVisibility(View.INVISIBLE);
        tvTimer.setVisibility(View.INVISIBLE);
        tvResend.setVisibility(View.VISIBLE);
        tvResend.setText(getText("paycell_otp_send_again"));
        tvResend.setTextColor(Color.parseColor("#FFE000"));
        cancelTimer();
    }

    @Override
    public void showMailSentDialog(String email) {
        MailSentDialog mailSentDialog = new MailSentDialog(getContext(), email);
        mailSentDialog.show();
        // The close and resend views are looked up only after show(), and resend calls the
        // presenter again while the dialog stays open.
        ImageView imgClose = mailSentDialog.findViewById(R.id.dialog_mail_sent_close_iv);
        imgClose.setOnClickListener(v -> mailSentDialog.dismiss());
        TextView tvReSend = mailSentDialog.findViewById(R.id.dialog_mail_resend_tv);
        TextView tvMailSent = mailSentDialog.findViewById(R.id.dialog_mail_sent_info_tv);
        tvReSend.setOnClickListener(v -> getPresenter().resendMail());
    }

    @Override
    public void verifyOtp(String otpCode) {
        // The code is sent with the reference from the most recent startTimer call.
        getPresenter().validateOtp(otpCode, referenceCode);
    }

    final void cancelTimer() {
        // The null check covers a cancel that comes before any countdown has started.
        if (otpTimer != null) {
            timerRunning = false;
            otpTimer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == smsRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            if (message == null) return;
            String otpKeyword = FeatureFlags.getString(FeatureFlags.AutofillKey.AUTOFILL_OTP_KEY_LOGIN);
            // Takes the 4 characters that start one position after the keyword ends; with keyword
            // K at index 0 and message "K 1234", the length check needs at least 1+1+4 = 6
            // characters and the substring is "1234". The result is filled in only if it is made
            // of digits.
            if (message.contains(otpKeyword) && message.length() >= message.indexOf(otpKeyword) + otpKeyword.length() + 1 + 4) {
                String otpText = message.substring(message.indexOf(otpKeyword) + otpKeyword.length() + 1, message.indexOf(otpKeyword) + otpKeyword.length() + 1 + 4);
                if (otpText.length() == 4 && TextUtils.isDigitsOnly(otpText)) {
                    otpView.getEditText().setText(otpText);
                }
            }
        }
    }

    /**
     * Set to true when a countdown starts, and back to false on cancel or when it finishes.
     */
    boolean timerRunning = false;
    @Override
    public void startTimer(String referenceCode, long timeout) {
        this.referenceCode = referenceCode;
        // Ticks once a second until the timeout given by the presenter; onFinish clears the flag
        // before switching the views to the resend state.
        otpTimer = new CountDownTimer(timeout, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimerText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                onTimerFinished();
            }
        };
        KeyboardUtils.showKeyboard(otpView.getEditText(), 200);
        otpView.setVisibility(View.VISIBLE);
        tvTimer.setVisibility(View.VISIBLE);
        tvResend.setVisibility(View.INVISIBLE);
        // The info text puts the formatted phone number between the two localized parts.
        String text = getText("paycell_otp_enter_sms_part_1") + AmountFormatter.formatPhoneNumber(phoneNumber) + getText("paycell_otp_enter_sms_part_2");
        tvInfo.setText(text);
        timerRunning = true;
        otpTimer.start();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clearing the activity listener while paused stops back events reaching a hidden
        // fragment; the cast needs the host to be MainActivity.
        onFragmentPause();
        ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarColor(R.color.newux_dark_black);
        ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) this);
    }

    @Override
    public void onResendCountChanged(int resendCount) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is matched by unregisterReceiver in onStop, so each visible period has
        // exactly one receiver.
        registerSmsReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        getContext().unregisterReceiver(smsReceiver);
    }

    private void registerSmsReceiver() {
        smsReceiver = new OtpSmsAutoReadBroadcastReceiver();
        smsReceiver.consentListener = new OtpSmsAutoReadBroadcastReceiver.ConsentListener() {
            @Override
            public void onConsentIntent(Intent intent) {
                // The consent intent is launched for a result, which arrives in onActivityResult
                // under smsRequestCode.
                startActivityForResult(intent, smsRequestCode);
            }

            @Override
            public void onFailure() {
            }
        };
        // Only senders that hold the SmsRetriever send permission can deliver to this filter.
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The SMS consent broadcast comes from Play services, another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    private void requestSmsConsent() {
        // A null sender puts no restriction on who can send the code, and both the success and
        // failure outcomes are ignored.
        SmsRetriever.getClient(getContext())
                .startSmsUserConsent(null)
                .addOnSuccessListener(aVoid -> {

                })
                .addOnFailureListener(e -> {
                });

    }
}
