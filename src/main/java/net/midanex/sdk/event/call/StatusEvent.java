package net.midanex.sdk.event.call;

import androidx.annotation.NonNull;

import net.midanex.sdk.Call;

/**
 * Call status change event
 */
public final class StatusEvent extends CallEvent {

    /**
     * Same simple name as the meeting point StatusEvent in another package, so imports must pick
     * the right one.
     */
    @NonNull
    private final Call.CallStatus status;

    /**
     * Status event constructor
     *
     * @param call   call
     * @param status call status
     */
    public StatusEvent(Call call, @NonNull Call.CallStatus status) {
        super(call);
        this.status = status;
    }

    /**
     * Get status
     *
     * @return {@link Call.CallStatus}
     */
    @NonNull
    public Call.CallStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Only the call's ID is printed, not the call.
        return "StatusEvent{" +
                "call=" + call.getId() +
                ", status=" + status +
                '}';
    }
}
