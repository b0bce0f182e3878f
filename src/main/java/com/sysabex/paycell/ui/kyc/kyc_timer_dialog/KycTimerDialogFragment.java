/*
 * Shows a countdown screen with a GIF and a ticking mm : ss label. When the countdown ends it
 * records an analytics event and shows an error dialog whose button starts the countdown again.
 * The close icon, the hardware back key and the dialog's close button all cancel the timer and
 * report a false status. That status goes to the target fragment or to the hosting DialogActivity,
 * depending on the host and on params.isDialog. newInstance stores the arguments, onViewReady
 * reads them and starts the timer, and onResume and onPause register and unregister the back
 * listener.
 */
package com.sysabex.paycell.ui.kyc.kyc_timer_dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.widgets.FuturaBoldButton;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;


/**
 * Implements both back-listener interfaces so either host activity can route its back press here;
 * both routes end in closeDialog.
 */
public final class KycTimerDialogFragment extends BaseFragment<KycTimerDialogView, KycTimerDialogPresenter> implements KycTimerDialogView, DialogActivity.DialogBackListener, MainActivity.MainActivityListener {


    @BindView(R.id.fragment_kyc_timer_dialog_header_tv)
    TextView headerTv;

    @BindView(R.id.fragment_kyc_timer_dialog_message_tv)
    TextView messageTv;

    @BindView(R.id.fragment_kyc_timer_dialog_timer_tv)
    TextView timerTv;

    @BindView(R.id.fragment_kyc_timer_dialog_resend)
    FuturaBoldButton resendTv;

    @BindView(R.id.fragment_kyc_timer_dialog_image_gif)
    GifImageView dialogGif;

    @BindView(R.id.fragment_kyc_timer_dialog_close_iv)
    AppCompatImageView closeIc;

    /**
     * Read from the arguments in onViewReady; finishWithResult uses its isDialog flag to choose
     * how the result is returned.
     */
    protected KycTimerDialogModel params;
    private static final String viewModelKey = "VIEW_MODEL_KEY";

    /**
     * Replaced on every startTimer call; cancelTimer stops whichever instance is current.
     */
    CountDownTimer countDownTimer;
    private KycTimerComponent component;
    /**
     * Countdown length taken from the "minute" argument; startTimer multiplies it by 1000 ms, so
     * 90 gives a 90000 ms countdown.
     */
    int minute;
    boolean timerRunning = false;

    /**
     * Runs from the timer's onFinish; the timeout is recorded before the dialog is shown.
     */
    final void onTimeout() {
        AnalyticsTracker.getInstance().trackVideoCallTimeout();
        showTimeoutDialog();
    }

    private void showTimeoutDialog() {
        // The positive button restarts the countdown with the same length, and the close button
        // ends the screen with a false status.
        DialogBuilder dialogBuilder = ((DialogBuilder) DialogBuilder.create()
                .setType("ERROR")
                .setMessage((CharSequence) getText("paycell_kyc_sighcall_timeout_mes"))
                .setPositiveButtonText(getText("paycell_kyc_sighcall_timeout_ok_button"))
                .setPositiveClickListener(view -> reconnectVideoCall())
                .setShowCloseButton(true))
                .setCloseClickListener((View.OnClickListener) view -> closeDialog());


        navigate(Navigation.ScreenType.DIALOG, dialogBuilder);
    }


    /**
     * A null timer is skipped, so this can run before startTimer or more than once.
     */
    final void cancelTimer() {
        if (countDownTimer != null) {
            timerRunning = false;
            countDownTimer.cancel();
        }
    }

    private void updateTimerText(long millis) {
        // Splits millis into whole minutes and leftover seconds: 125000 ms is 2 minutes and 125 -
        // 120 = 5 seconds, shown as "02 : 05".
        String time = String.format(Locale.getDefault(), "%02d : %02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        // A tick can arrive after the views are unbound, so the text is only set while timerTv
        // exists.
        if (timerTv != null) {
            timerTv.setText(time);
            timerTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
    }

    @Override
    public void doBack() {
        closeDialog();

    }

    @Override
    public void doDialogBack() {
        closeDialog();
    }

    public void finishWithResult(boolean status) {
        final Activity activity;
        final Intent intent;

        activity = getActivity();

        // Without an activity there is nowhere to report the result, so nothing happens.
        if (activity == null) return;

        // The status is put on the activity's own intent, and that intent is then passed on as the
        // result data.
        intent = activity.getIntent();
        intent.putExtra("STATUS_KEY", status);

        // Here the target fragment always gets RESULT_OK, whatever the status, so it must read
        // STATUS_KEY to tell success from cancel.
        if (activity instanceof MainActivity || !params.isDialog) {
            Fragment targetFragment;
            targetFragment = getTargetFragment();

            if (targetFragment == null) return;

            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

            if (getFragmentManager() == null) return;

            // Pops this screen only after the target has received the result.
            getFragmentManager().popBackStackImmediate();
        } else if (activity instanceof DialogActivity) {

            // A DialogActivity host gets RESULT_OK or RESULT_CANCELED from the status before it
            // finishes.
            if (status) {
                activity.setResult(Activity.RESULT_OK, intent);
            } else {
                activity.setResult(Activity.RESULT_CANCELED, intent);
            }
            finishActivity();
        }
    }

    @OnClick(R.id.fragment_kyc_timer_dialog_close_iv)
    public void onClickCloseButton() {
        AnalyticsTracker.getInstance().trackVideoCallTimerClosed();
        closeDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        final Activity activity = getActivity();

        // Unregisters so back presses stop reaching this fragment while it is not resumed;
        // onResume registers it again.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener((MainActivity.MainActivityListener) null);
        } else if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener((DialogActivity.DialogBackListener) null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        final Activity activity = getActivity();

        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener((MainActivity.MainActivityListener) this);
        } else if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener((DialogActivity.DialogBackListener) this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getContext() == null) {
            return;
        }
        // Restores pan mode, undoing the resize mode set in onViewReady.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the views go away, so no later tick or timeout runs against
        // this screen.
        cancelTimer();
        super.onDestroyView();
    }

    @Override
    public void closeDialog() {
        // Cancelling first keeps a timeout from firing after the false result has been sent.
        cancelTimer();
        finishWithResult(false);
    }

    @OnClick(R.id.fragment_kyc_timer_dialog_resend)
    public void reconnectVideoCall() {
        // Starts a fresh countdown with the stored length.
        startTimer(minute);

    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.KYC_TIMER_DIALOG;
    }

    /**
     * Replaces the message and timer with the resend button; startTimer flips the timer and button
     * back.
     */
    public void showResendState() {
        resendTv.setVisibility(View.VISIBLE);
        messageTv.setVisibility(View.GONE);
        timerTv.setVisibility(View.GONE);
    }

    public void startTimer(long minute) {
        // Ticks once a second; onTick passes the remaining millis to the label, and onFinish
        // clears the running flag before the timeout handling.
        countDownTimer = new CountDownTimer(minute * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimerText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                onTimeout();
            }
        };
        dialogGif.setVisibility(View.VISIBLE);
        timerTv.setVisibility(View.VISIBLE);
        resendTv.setVisibility(View.GONE);
        closeIc.setVisibility(View.VISIBLE);
        timerRunning = true;
        countDownTimer.start();
    }

    @Override
    public KycTimerDialogPresenter createPresenter() {
        // Uses the component built in injectComponent, so injection must happen before this call.
        return component.presenter();
    }

    public static KycTimerDialogFragment newInstance(KycTimerDialogModel params, int minute) {
        KycTimerDialogFragment fragment = new KycTimerDialogFragment();
        final Bundle args = new Bundle();
        // These keys must match the ones onViewReady reads.
        args.putSerializable(viewModelKey, params);
        args.putInt("minute", minute);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Resize mode lasts until onStop switches back to pan.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final Bundle arguments = getArguments();

        if (arguments != null && arguments.containsKey(viewModelKey)) {
            params = (KycTimerDialogModel) arguments.getSerializable(viewModelKey);
        }
        // If "minute" is missing it stays 0, and the countdown has zero length and goes straight
        // to the timeout dialog.
        if (arguments != null && arguments.containsKey("minute")) {
            minute = arguments.getInt("minute");
        }
        startTimer(minute);
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerKycTimerComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kyc_timer_dialog;
    }


}
