package net.midanex.sdk.event.call;

import net.midanex.sdk.Call;

/** The SIP id of the remote party became known. */
public final class CallSipEvent extends CallEvent {
    private final String sipId;

    public CallSipEvent(Call call, String sipId) {
        super(call);
        this.sipId = sipId;
    }

    public String getSipId() {
        return sipId;
    }
}
