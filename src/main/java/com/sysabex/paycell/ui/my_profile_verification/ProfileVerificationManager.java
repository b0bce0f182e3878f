package com.sysabex.paycell.ui.my_profile_verification;

import android.graphics.Color;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.response.GetAccountResponse;

import com.sysabex.paycell.util.LocalizedStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user's identity-check status ("0" in review, "1" verified, "2" card done, "3" bill
 * done, anything else not started) as the account holds it, and tells listeners when it changes.
 */
public final class ProfileVerificationManager {
    public interface StatusListener {
        void onStatusChanged(String status);
    }

    private static final ProfileVerificationManager INSTANCE = new ProfileVerificationManager();
    private final List<StatusListener> listeners = new ArrayList<>();
    private String status;

    public static ProfileVerificationManager getInstance() {
        return INSTANCE;
    }

    public void addListener(StatusListener listener) {
        listeners.add(listener);
    }

    public void removeListener(StatusListener listener) {
        listeners.remove(listener);
    }

    /** Reads the status again from the account. */
    public void refresh() {
        GetAccountResponse account = AppContext.getInstance().getAccount();
        status = account != null ? account.getCustomerDijitalKycStatus() : null;
    }

    public String getStatus() {
        return status;
    }

    /** The check can be started or continued until the user is verified. */
    public boolean isVerificationVisible() {
        return !"1".equals(status);
    }

    public String getStatusText() {
        return LocalizedStrings.getString("1".equals(status) ? "paycell_kyc_status_verified"
                : "0".equals(status) ? "paycell_kyc_status_in_review" : "paycell_kyc_status_not_verified");
    }

    public int getStatusColor() {
        return Color.parseColor("1".equals(status) ? "#34c759" : "0".equals(status) ? "#fa6400" : "#646773");
    }

    public int getStatusIcon() {
        return "1".equals(status) ? R.drawable.ic_green_check : "0".equals(status) ? R.drawable.ic_new_ux_waiting : R.drawable.ic_new_ux_error;
    }

    /** The menu row's badge: the status icon. */
    public int getBadgeState() {
        return getStatusIcon();
    }

    public void notifyStatusChanged() {
        refresh();
        for (StatusListener listener : new ArrayList<>(listeners)) {
            listener.onStatusChanged(status);
        }
    }
}
