package com.lanmezo.universal.scenario.steps;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.internal.report.CallReporter;
import com.lanmezo.universal.internal.ui.SurveyActivity;
import com.lanmezo.universal.scenario.Scenario;
import com.lanmezo.universal.scenario.Step;
import com.lanmezo.universal.session.CallSession;

import net.midanex.sdk.Call;
import net.midanex.sdk.Presence;
import net.midanex.sdk.Rtcc;
import net.midanex.sdk.event.Subscribe;
import net.midanex.sdk.event.call.StatusEvent;

/**
 * The call itself: connects the guest to the engine with its pincode, answers the agent's call,
 * shows the call screen while it is active, and ends with the call.
 */
public class CallStep extends Step {

    static final String CALL_ACTIVITY = "com.lanmezo.universal.internal.ui.CallActivity";

    @NonNull
    private final CallSession session;

    public CallStep(@NonNull CallSession session) {
        this.session = session;
    }

    @NonNull
    public CallSession getCallSession() {
        return session;
    }

    @Override
    protected void onBind2(@NonNull Scenario scenario) {
        Analytics.register(this);
        bindService2();
    }

    @Override
    protected void onRun() {
        final Rtcc rtcc = Rtcc.instance();
        if (rtcc.status() == Rtcc.Status.IDLE) {
            rtcc.connect(new Presence.SixDigitsUser.Builder(session.config.getAppId(),
                    session.config.getPincode(), session.config.getSuffix()));
        }
    }

    @Subscribe
    public void onCallStatusEvent(@NonNull StatusEvent event) {
        final Call call = event.getCall();
        switch (event.getStatus()) {
            case RINGING:
                call.accept2();
                break;
            case ACTIVE:
                CallReporter.callStarted(session, call);
                final Context context = Analytics.getContext();
                context.startActivity(new Intent().setClassName(context, CALL_ACTIVITY)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case ENDED:
                CallReporter.callEnded(session, call.getEndReason());
                SurveyActivity.launch(Analytics.getContext(), session);
                succeed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void cancel() {
        Analytics.callControls().hangup();
        super.cancel();
    }

    @Override
    protected void onStop() {
        Analytics.unregister(this);
        unbindService2();
        final Rtcc rtcc = Rtcc.instance();
        if (rtcc.status() != Rtcc.Status.IDLE) {
            rtcc.disconnect();
        }
    }
}
