package com.sysabex.paycell.ui.my_profile_verification;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.data.models.response.GetAccountResponse;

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

    public void notifyStatusChanged() {
        refresh();
        for (StatusListener listener : new ArrayList<>(listeners)) {
            listener.onStatusChanged(status);
        }
    }
}
