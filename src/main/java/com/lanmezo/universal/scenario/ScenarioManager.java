package com.lanmezo.universal.scenario;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.scenario.steps.AcdStep;

/**
 * Holds the one scenario the SDK runs at a time.
 */
public class ScenarioManager {

    @Nullable
    private Scenario current;

    @Nullable
    public Scenario current() {
        return current;
    }

    @NonNull
    public Scenario.Status status() {
        return current != null ? current.getStatus() : Scenario.Status.IDLE;
    }

    @Nullable
    public Step getActiveStep() {
        final Step step = current != null ? current.getCurrentStep() : null;
        return step != null && step.hasState(Step.State.ACTIVE) ? step : null;
    }

    /**
     * Starts a guest call: the URL's last path segment is the guest's session payload. A scenario
     * still running is interrupted first.
     */
    public void startGuest(@NonNull String url) {
        final String payload = Uri.parse(url).getLastPathSegment();
        if (payload == null) {
            return;
        }
        stop();
        current = Scenario.create(new AcdStep(payload));
        current.start();
    }

    public void stop() {
        if (current != null && current.hasStatus(Scenario.Status.ACTIVE)) {
            current.interrupt();
        }
    }
}
