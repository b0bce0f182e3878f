/*
 * Holds the one call the SDK runs at a time in a static slot that setCurrent fills and both
 * current and getInstance read. Beside it are that call's config, usecase, local and remote state,
 * consent controller and screen settings. The button getters choose the usecase's bar role from
 * the config's role. A host gets a local bar and a remote bar, a guest gets the mobile bar and an
 * attendee the attendee bar. A role or bar with no buttons comes back as an empty array, so
 * callers can loop without a null check.
 */
package com.lanmezo.universal.session;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.agent.Usecase;
import com.lanmezo.universal.consent.ConsentController;
import com.lanmezo.universal.internal.model.RemoteCallState;
import com.lanmezo.universal.internal.view.CallButton;
import com.lanmezo.universal.internal.view.ZoomController;

/**
 * The call the SDK runs now: its usecase, who joins it, this side's and the peer's state.
 */
public class CallSession {

    public enum CallSessionRole {
        HOST, GUEST, ATTENDEE
    }

    /**
     * Whether the device's lock screen is up.
     */
    public static final class Keyguard {
        public boolean isLocked() {
            final KeyguardManager manager = (KeyguardManager) Analytics.getContext().getSystemService(Context.KEYGUARD_SERVICE);
            return manager != null && manager.isKeyguardLocked();
        }
    }

    /**
     * Null until setCurrent is first called, and null again after setCurrent(null).
     */
    @Nullable
    private static CallSession current;

    @NonNull
    public final CallConfig config;
    @NonNull
    public final Usecase usecase;
    @NonNull
    public final CallState state = new CallState();
    @NonNull
    public final RemoteCallState remoteState = new RemoteCallState();
    @NonNull
    public final ConsentController consentController;
    @NonNull
    public final Keyguard keyguard = new Keyguard();
    @NonNull
    public final Settings settings = new Settings();

    /** How the call screen draws for this session. */
    public static final class Settings {
        /** The look of the OCR collimator. */
        @NonNull
        public final ZoomController.Config zoomConfig = new ZoomController.Config();
    }

    public CallSession(@NonNull CallConfig config, @NonNull Usecase usecase) {
        this.config = config;
        this.usecase = usecase;
        // config and usecase are assigned before this line, so they are already set on the session
        // when the consent controller receives it.
        this.consentController = new ConsentController(this);
    }

    @Nullable
    public static CallSession current() {
        return current;
    }

    @Nullable
    public static CallSession getInstance() {
        return current;
    }

    public static void setCurrent(@Nullable CallSession session) {
        current = session;
    }

    public String getReference() {
        return config.reference;
    }

    public String getCaseReportId() {
        return config.caseReportId;
    }

    @NonNull
    public CallConfig getConfig() {
        return config;
    }

    @NonNull
    public CallButton[] getLocalButtons() {
        // Role to bar: HOST gives LOCAL, GUEST gives MOBILE, and anything else, ATTENDEE or a null
        // role, gives ATTENDEE.
        return buttons(config.getRole() == CallSessionRole.HOST ? Usecase.Bar.Role.LOCAL
                : config.getRole() == CallSessionRole.GUEST ? Usecase.Bar.Role.MOBILE : Usecase.Bar.Role.ATTENDEE);
    }

    @NonNull
    public CallButton[] getRemoteButtons() {
        // Only a host sees the peer's bar; every other role gets a new empty array.
        return config.getRole() == CallSessionRole.HOST ? buttons(Usecase.Bar.Role.REMOTE) : new CallButton[0];
    }

    @NonNull
    private CallButton[] buttons(Usecase.Bar.Role role) {
        // getButtons may return null for a role without a bar, and that becomes a new empty array
        // here.
        final CallButton[] buttons = usecase.getButtons(role);
        return buttons != null ? buttons : new CallButton[0];
    }
}
