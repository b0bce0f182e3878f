/*
 * Runs the guest's entry into a call as a scenario step. onRun resolves the payload to a
 * CallSession, and then either connect is called directly or onConsentAnswered calls it. connect
 * asks the platform for the call, polling every POLL_MILLIS until a call comes, the queue request
 * ends or an error occurs. Each async callback first checks that the step is still active, so
 * results that arrive after a stop are dropped.
 */
package com.lanmezo.universal.scenario.steps;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.consent.ConsentController;
import com.lanmezo.universal.consent.ConsentRecord;
import com.lanmezo.universal.guest.GuestClient;
import com.lanmezo.universal.guest.HttpAcdRequest;
import com.lanmezo.universal.internal.report.CallReporter;
import com.lanmezo.universal.scenario.Scenario;
import com.lanmezo.universal.scenario.Step;
import com.lanmezo.universal.session.CallSession;

import net.midanex.sdk.Rtcc;

/**
 * The guest's way into a call: resolves the payload to a session, asks consent when the usecase
 * wants it, then waits in the platform's queue until an agent takes the call.
 */
public class AcdStep extends Step implements ConsentController.Listener {

    static final long POLL_MILLIS = 3000;

    @NonNull
    private final String payload;
    @Nullable
    private CallSession session;
    @Nullable
    private HttpAcdRequest acdRequest;
    /**
     * A single Runnable instance is kept so that onStop can remove the pending poll.
     */
    private final Runnable poll = this::connect;

    public AcdStep(@NonNull String payload) {
        this.payload = payload;
    }

    @Nullable
    public HttpAcdRequest getAcdRequest() {
        return acdRequest;
    }

    @Override
    protected void onBind(@NonNull Scenario scenario) {
    }

    @Override
    protected void onRun() {
        if (!checkNetwork()) {
            fail();
            return;
        }
        GuestClient.resolve(payload, (session, error) -> {
            if (!hasState(State.ACTIVE)) {
                return;
            }
            if (session == null) {
                handleError(Rtcc.Error.NETWORK_ERROR);
                fail();
                return;
            }
            this.session = session;
            CallSession.setCurrent(session);
            CallReporter.guestReference(session);
            // A false return from request means no consent is asked and the call goes on at once;
            // otherwise the answer arrives at onConsentAnswered.
            if (!session.consentController.request(this)) {
                connect();
            }
        });
    }

    @Override
    public void onConsentAnswered(@NonNull ConsentRecord record) {
        if (record.isAccepted()) {
            connect();
        } else {
            fail();
        }
    }

    private void connect() {
        if (!hasState(State.ACTIVE) || session == null) {
            return;
        }
        GuestClient.connect(session, (call, acd, error) -> {
            if (!hasState(State.ACTIVE)) {
                return;
            }
            if (error != null) {
                handleError(Rtcc.Error.NETWORK_ERROR);
                fail();
            } else if (call) {
                succeed(new CallStep(session));
            } else if (acd != null && !acd.isPending()) {
                acdRequest = acd;
                Rtcc.instance().bus().post(acd);
                fail();
            } else {
                acdRequest = acd;
                if (acd != null) {
                    Rtcc.instance().bus().post(acd);
                }
                // When the request is pending or absent, connect runs again 3000 ms after this
                // reply; a request that stays pending is asked about every 3 s until it changes.
                Analytics.getMainHandler().postDelayed(poll, POLL_MILLIS);
            }
        });
    }

    @Override
    protected void onStop() {
        Analytics.getMainHandler().removeCallbacks(poll);
    }
}
