package net.midanex.sdk.event.call;

import androidx.annotation.NonNull;

import java.util.Arrays;

import net.midanex.sdk.Call;
import net.midanex.sdk.Participant;

/**
 * Floor change event
 */
public final class FloorEvent extends CallEvent {

    @NonNull
    private final Participant[] participants;

    /**
     * Floor event constructor
     *
     * @param call         call
     * @param participants participants with floor
     */
    public FloorEvent(@NonNull Call call, @NonNull Participant[] participants) {
        super(call);
        // Copies the array so later writes to the caller's array do not show up in this event. A
        // null array throws here on participants.length.
        this.participants = Arrays.copyOf(participants, participants.length);
    }

    /**
     * Get a list of participants who currently have floor
     *
     * @return participants array
     */
    @NonNull
    public Participant[] getParticipants() {
        return participants;
    }

    @Override
    public String toString() {
        // Lists each participant by its own toString.
        return "FloorEvent{" +
                "call=" + call.getId() +
                ", participants=" + Arrays.toString(participants) +
                '}';
    }
}
