/*
 * Runs a consent exchange for a call session. request() builds a ConsentRecord from the session's
 * CallConfig texts and localized button labels, keeps it as the pending record and posts it on the
 * Rtcc bus. When the record is answered, it calls onAnswer. onAnswer clears the pending record,
 * reports the choice through CallReporter, posts the result event and then tells the listener.
 */
package com.lanmezo.universal.consent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.R;
import com.lanmezo.universal.internal.report.CallReporter;
import com.lanmezo.universal.session.CallConfig;
import com.lanmezo.universal.session.CallSession;

import net.midanex.sdk.Rtcc;

/**
 * Asks the user for the usecase's consent before the call and reports the answer.
 */
public class ConsentController {

    public static class State {
        @Nullable
        public ConsentRecord pendingConsent;
    }

    public interface Listener {
        void onConsentAnswered(@NonNull ConsentRecord record);
    }

    @NonNull
    private final CallSession session;
    @NonNull
    private final State state = new State();
    @Nullable
    private Listener listener;

    public ConsentController(@NonNull CallSession session) {
        this.session = session;
    }

    @NonNull
    public State getState() {
        return state;
    }

    /**
     * Posts a {@link ConsentRequestEvent} when the usecase asks for consent and returns true;
     * the listener hears the answer. Returns false when no consent is needed.
     */
    public boolean request(@NonNull Listener listener) {
        final CallConfig config = session.config;
        if (!config.isConsentEnabled()) {
            return false;
        }
        // A later request replaces the stored listener, so only the most recent caller of
        // request() hears answers.
        this.listener = listener;
        final ConsentRecord record = new ConsentRecord(this, config.getConsentTitle(), config.getConsentMessage(),
                config.getConsentLink(), Analytics.getContext().getString(R.string.universal_consent_accept),
                Analytics.getContext().getString(R.string.universal_consent_decline),
                Analytics.getContext().getString(R.string.universal_consent_more));
        state.pendingConsent = record;
        Rtcc.instance().bus().post(new ConsentRequestEvent(record));
        return true;
    }

    /**
     * Called by ConsentRecord.answer, which lets through only the first answer for each record, so
     * each record is reported and announced once.
     */
    void onAnswer(@NonNull ConsentRecord record) {
        state.pendingConsent = null;
        CallReporter.consent(session, record.isAccepted());
        Rtcc.instance().bus().post(new ConsentResultEvent(record));
        if (listener != null) {
            listener.onConsentAnswered(record);
        }
    }
}
