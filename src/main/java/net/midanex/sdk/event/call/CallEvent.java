/*
 * Base for call events: subclasses pass their call to the protected constructor, and subscribers
 * read it back through getCall().
 */
package net.midanex.sdk.event.call;

import androidx.annotation.NonNull;

import net.midanex.sdk.Call;

/** An event about one call. */
public abstract class CallEvent {
    @NonNull
    protected final Call call;

    protected CallEvent(@NonNull Call call) {
        this.call = call;
    }

    @NonNull
    public Call getCall() {
        return call;
    }
}
