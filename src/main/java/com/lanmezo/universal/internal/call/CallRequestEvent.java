package com.lanmezo.universal.internal.call;

import androidx.annotation.NonNull;

import net.midanex.sdk.Call;

/**
 * Posted on the bus when the call's camera should start again (after a share that stopped it).
 */
public class CallRequestEvent {

    @NonNull
    private final Call call;

    public CallRequestEvent(@NonNull Call call) {
        this.call = call;
    }

    @NonNull
    public Call getCall() {
        return call;
    }
}
