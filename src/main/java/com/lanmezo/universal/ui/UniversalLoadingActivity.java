/*
 * Shows a waiting screen while a scenario waits on an ACD queue: it displays the queue state,
 * shows pending consent dialogs, and closes itself once the call is active or the scenario ends.
 * It is registered on the Analytics bus only between onStart and onStop, so the subscribed
 * handlers refresh the views only while the screen is started. Closing on its own always goes
 * through finishActivity, which sets finishRequested. Any other finish, such as the user leaving,
 * makes onStop interrupt a still-active scenario unless the keyguard is locked.
 */
package com.lanmezo.universal.ui;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityOptionsCompat;

import com.lanmezo.universal.R;
import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.session.CallSession;

import com.lanmezo.universal.consent.ConsentRecord;
import com.lanmezo.universal.consent.ConsentRequestEvent;
import com.lanmezo.universal.event.CallReportEvent;
import com.lanmezo.universal.guest.HttpAcdRequest;
import com.lanmezo.universal.scenario.Scenario;
import com.lanmezo.universal.scenario.Step;
import com.lanmezo.universal.scenario.steps.AcdStep;
import com.lanmezo.universal.util.ActivityUtils;
import com.lanmezo.universal.util.Feature;
import com.lanmezo.universal.util.IconUtils;

import net.midanex.sdk.Call;
import net.midanex.sdk.Rtcc;
import net.midanex.sdk.compat.Platform;
import net.midanex.sdk.AcdModule.AcdRequest;
import net.midanex.sdk.event.acd.AcdQueueEvent;
import net.midanex.sdk.event.acd.AcdReadyEvent;
import net.midanex.sdk.event.call.StatusEvent;

public class UniversalLoadingActivity extends AppCompatActivity {

    private KeyguardManager keyguardManager;

    private boolean finishRequested;
    @Nullable
    private TextView titleView;
    @Nullable
    private TextView messageView;
    @Nullable
    private View progressView;

    @Nullable
    private AlertDialog dialog;

    /**
     * Returns null when ActivityUtils yields no class for the name, so callers must check;
     * NEW_TASK lets a non-activity context start it and SINGLE_TOP reuses an instance already on
     * top.
     */
    @Nullable
    public static Intent createIntent(@NonNull Context context) {
        Class<?> activityClass = ActivityUtils.loadActivityClass(context, "com.lanmezo.universal.LoadingActivity");
        if (activityClass != null) {
            Intent intent = new Intent(context, activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }
        return null;
    }

    /**
     * Does nothing when the feature is off or no activity resolves the intent.
     */
    public static void start(@NonNull Context context) {
        if (!Feature.LOADING_ACTIVITY.isEnabled(context)) {
            return;
        }
        Intent intent = createIntent(context);
        if ((intent != null) && (intent.resolveActivity(context.getPackageManager()) != null)) {
            // The fade transition is used only when the resolved class is exactly this one, so a
            // differently named loading activity starts with the default transition; getComponent
            // is set because the intent was built from a class.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && (intent.getComponent().getClassName().equals(UniversalLoadingActivity.class.getName()))) {
                // By default start with transition animation
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(context,
                        android.R.anim.fade_in, android.R.anim.fade_out);
                context.startActivity(intent, options.toBundle());
            } else {
                // If start custom loading activity, don't play transition
                context.startActivity(intent);
            }
        }
    }

    /**
     * Several events can each request a close, so super.finish is guarded against a second call,
     * while the fade override runs on every call.
     */
    @Override
    public void finish() {
        if (!isFinishing()) {
            super.finish();
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logger().log("UniversalLoadingActivity.onCreate() Scenario status is " + Analytics.scenarios().status());
        setFinishOnTouchOutside(false);
        // Both early exits close through finishActivity, which sets finishRequested, so onStop
        // skips the keyguardManager that is assigned only below; views also stay null on these
        // paths, hence the null-tolerant helpers.
        if (ActivityUtils.hasVisibleActivity(this)) {
            finishActivity();
            return;
        }
        if (finishIfScenarioEnded()) {
            return;
        }
        setContentView(R.layout.universal_activity_loading);
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        titleView = (TextView) findViewById(R.id.universal_loading_title);
        messageView = (TextView) findViewById(R.id.universal_loading_message);
        progressView = findViewById(R.id.universal_loading_progress);
        // Show initial request state
        showAcdStatus();
    }

    /**
     * Checked again here because the scenario or call may have changed while the screen was
     * stopped and unregistered.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Analytics.register(this);
        if (finishIfScenarioEnded()) {
            return;
        }
        // Update status
        showAcdStatus();
        // Display pending consent if exists
        showPendingConsent();
    }

    @Override
    protected void onStop() {
        Analytics.unregister(this);
        super.onStop();
        // Runs only for a finish not requested by this class and not caused by a configuration
        // change, i.e. the user left the screen.
        if (!finishRequested && !isChangingConfigurations() && isFinishing()) {
            // Dismiss any displayed dialog
            dismissDialog();
            Scenario scenario = Analytics.scenarios().current();
            Call call = Rtcc.instance().call().current();
            // Interrupts only while the scenario is ACTIVE and no call is active yet; with a
            // locked keyguard the scenario is left running.
            if ((scenario != null) && (scenario.getStatus() == Scenario.Status.ACTIVE) && ((call == null) || (call.getStatus() != Call.CallStatus.ACTIVE))) {
                if (isKeyguardActive()) {
                    Analytics.logger().log("Keyguard is active, wait for user action");
                } else {
                    // If scenario is currently running AND ended by user, then interrupt scenario
                    scenario.interrupt();
                }
            }
        }
    }

    @net.midanex.sdk.event.Subscribe
    public void onAcdReadyEvent(AcdReadyEvent event) {
        showAcdState(event.getRequest());
    }

    @net.midanex.sdk.event.Subscribe
    public void onAcdQueueEvent(AcdQueueEvent event) {
        showAcdState(event.getRequest());
    }

    @net.midanex.sdk.event.Subscribe
    public void onExternalAcdRequest(HttpAcdRequest request) {
        showAcdRequest(request);
    }

    @net.midanex.sdk.event.Subscribe
    public void onConsentRequestEvent(ConsentRequestEvent event) {
        showConsentDialog(event.getRequest());
    }

    /**
     * Both ACTIVE and ENDED close the screen, since either way there is nothing left to wait for.
     */
    @net.midanex.sdk.event.Subscribe
    public void onCallStatusEvent(@NonNull StatusEvent event) {
        switch (event.getStatus()) {
            case ACTIVE:
            case ENDED:
                // Close activity once the call is active or ended
                finishActivity();
                break;
            default:
                break;
        }
    }

    @net.midanex.sdk.event.Subscribe
    public void onCallReportEvent(CallReportEvent event) {
        finishActivity();
    }

    @net.midanex.sdk.event.Subscribe
    public void onScenarioStatusEvent(Scenario.StatusEvent event) {
        finishIfScenarioEnded();
    }

    /**
     * formatElapsedTime reads its argument as seconds, so an estimate of 125 shows as 02:05; the
     * closed or unavailable statuses hide the progress and blank the message, and every branch
     * leaves title and message visible.
     */
    private void showAcdRequest(@NonNull HttpAcdRequest request) {
        setTextResource(titleView, R.string.universal_acd_title);
        switch (request.getStatus()) {
            case ATTENDEE_REQUEST:
            case WAITING_TIME:
                setTextSafe(messageView, getStringSafe(R.string.universal_acd_message_estimated_wait_time,
                    DateUtils.formatElapsedTime(request.getEstimatedTime())));
                setViewVisibility(progressView, View.VISIBLE);
                break;
            case SERVICE_CLOSED:
            case SERVICE_UNAVAILABLE:
            case AGENT_UNAVAILABLE:
                setViewVisibility(progressView, View.GONE);
                setTextSafe(messageView, null);
                break;
            default:
                setTextSafe(messageView, null);
                setViewVisibility(progressView, View.VISIBLE);
                break;
        }
        setViewVisibility(titleView, View.VISIBLE);
        setViewVisibility(messageView, View.VISIBLE);
    }

    /**
     * A closed request hides title and message but keeps the progress visible; an open, unready
     * request fills the queue string with position then size, e.g. 3 and 7.
     */
    private void showAcdState(@NonNull AcdRequest acdRequest) {
        setViewVisibility(progressView, View.VISIBLE);
        boolean waiting = !acdRequest.isClosed();
        setTextResource(titleView, R.string.universal_acd_title);
        setViewVisibility(titleView, waiting ? View.VISIBLE : View.GONE);
        setTextSafe(messageView, waiting ? (acdRequest.isReady() ?
            getTextSafe(R.string.universal_acd_message_ready) :
            getStringSafe(R.string.universal_acd_message_queue, acdRequest.getPosition(), acdRequest.getQueueSize())
        ) : null);
        setViewVisibility(messageView, waiting ? View.VISIBLE : View.GONE);
    }

    /**
     * Without a session, or when the record is not pending or the session keyguard is locked, any
     * shown dialog is dismissed so none stays up in that state.
     */
    private void showPendingConsent() {
        CallSession session = CallSession.current();
        if (session == null) {
            dismissDialog();
            return;
        }
        ConsentRecord record = session.consentController.getState().pendingConsent;
        boolean keyguardActive = session.keyguard.isLocked();
        if ((record != null) && (record.isPending()) && !keyguardActive) {
            // Display consent dialog
            showConsentDialog(record);
        } else {
            // Make sure no other dialog is displayed
            dismissDialog();
        }
    }

    /**
     * isKeyguardLocked exists from Jelly Bean on; older platforms use
     * inKeyguardRestrictedInputMode, and the Platform check guards the newer call that the lint
     * suppression covers.
     */
    @SuppressLint("InlinedApi")
    private boolean isKeyguardActive() {
        if (Platform.isAtLeastJellyBean()) {
            return keyguardManager.isKeyguardLocked();
        } else {
            return keyguardManager.inKeyguardRestrictedInputMode();
        }
    }

    /**
     * The SDK's current request wins; otherwise the HTTP request of a current AcdStep is shown,
     * and with neither the text views are hidden.
     */
    private void showAcdStatus() {
        AcdRequest acdRequest = Rtcc.instance().acd().currentRequest();
        if (acdRequest != null) {
            showAcdState(acdRequest);
        } else {
            Scenario scenario = Analytics.scenarios().current();
            Step step = (scenario != null) ? scenario.getCurrentStep() : null;
            if (step instanceof AcdStep) {
                HttpAcdRequest request = ((AcdStep) step).getAcdRequest();
                if (request != null) {
                    showAcdRequest(request);
                    return;
                }
            }
            hideStatusViews();
        }
    }

    private void showConsentDialog(ConsentRecord consentRecord) {
        // Dismissing first keeps at most one dialog referenced, so a newer consent request
        // replaces the shown one.
        dismissDialog();
        dialog = new AlertDialog.Builder(this)
            .setIcon(IconUtils.getIcon(this))
            .setTitle(consentRecord.getTitle())
            .setMessage(consentRecord.getMessage())
            .setPositiveButton(consentRecord.getAcceptLabel(), (d, which) -> consentRecord.accept())
            .setNegativeButton(consentRecord.getDeclineLabel(), (d, which) -> consentRecord.decline())
            .setNeutralButton(consentRecord.getNeutralLabel(), (d, which) -> { })
            .setCancelable(false)
            .create();
        dialog.show();
        // The button exists only after show() and may be absent without a neutral label; setting
        // the view listener directly replaces the dialog's own handling, so a tap opens the link
        // without closing the dialog.
        Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (button != null) {
            button.setOnClickListener(v -> openLink(consentRecord));
        }
    }

    /**
     * The neutral button shows the consent's link and keeps the dialog up.
     */
    private void openLink(ConsentRecord consentRecord) {
        // A null link does nothing, and a missing handler for the URI is only logged.
        if (consentRecord.getLink() != null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(consentRecord.getLink())));
            } catch (android.content.ActivityNotFoundException e) {
                Analytics.logger().error(e);
            }
        }
    }

    private void dismissDialog() {
        // The field is cleared after dismiss, so later calls do nothing until a new dialog is
        // shown.
        AppCompatDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * No current scenario counts as ended. In IDLE or ACTIVE, only an already-active call counts,
     * since the wait is then over. Statuses other than IDLE, ACTIVE and ENDED keep the screen.
     * Callers stop on a true result because the activity is finishing.
     */
    private boolean finishIfScenarioEnded() {
        Scenario scenario = Analytics.scenarios().current();
        boolean ended = true;
        if (scenario != null) {
            switch (scenario.getStatus()) {
                case IDLE:
                case ACTIVE:
                    Call call = Rtcc.instance().call().current();
                    ended = (call != null) && (call.getStatus() == Call.CallStatus.ACTIVE);
                    break;
                case ENDED:
                    ended = true;
                    break;
                default:
                    ended = false;
                    break;
            }
        }
        if (ended) {
            finishActivity();
        }
        return ended;
    }

    /**
     * The progress stays visible while title and message are cleared and hidden, so the screen
     * still shows it is waiting.
     */
    private void hideStatusViews() {
        setViewVisibility(progressView, View.VISIBLE);
        setTextSafe(titleView, null);
        setViewVisibility(titleView, View.GONE);
        setTextSafe(messageView, null);
        setViewVisibility(messageView, View.GONE);
    }

    private void finishActivity() {
        // Set before finish so onStop sees a requested close and does not interrupt the scenario.
        finishRequested = true;
        dismissDialog();
        finish();
    }

    private static void setViewVisibility(@Nullable View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private static void setTextSafe(@Nullable TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    private void setTextResource(@Nullable TextView textView, @StringRes int stringResId) {
        setTextSafe(textView, getTextSafe(stringResId));
    }

    private void setFormattedText(@Nullable TextView textView, @StringRes int stringResId, Object... formatArgs) {
        setTextSafe(textView, getStringSafe(stringResId, formatArgs));
    }

    /**
     * Any failure, such as a missing resource, returns null, so the view's text is cleared instead
     * of throwing.
     */
    @Nullable
    private CharSequence getTextSafe(@StringRes int stringResId) {
        try {
            return getText(stringResId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A missing resource or a format failure returns null, which clears the target view's text.
     */
    private String getStringSafe(@StringRes int stringResId, Object... formatArgs) {
        try {
            return getString(stringResId, formatArgs);
        } catch (Exception e) {
            return null;
        }
    }

}
