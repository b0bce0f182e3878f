/*
 * Keeps the call's roster in a SparseArray keyed by participant id, along with the floor list and
 * the local participant. Full roster updates replace the set but keep existing Participant
 * objects, so references already handed out stay current. Single updates and floor changes only
 * touch participants already in the roster. Each applied change posts an event on the SDK bus, and
 * roster access is synchronized on the module.
 */
package net.midanex.sdk;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.midanex.sdk.event.call.FloorEvent;
import net.midanex.sdk.event.call.ParticipantEvent;
import net.midanex.sdk.event.call.ParticipantsEvent;

/** The call's conference roster (the participants, who has the floor) and its recording. */
public class NetworkModule {

    /** The cloud's per-call state. */
    interface NetworkMode {
        boolean isRecorded(int callId);

        NetworkMode DEFAULT = (NetworkMode) Rtcc.NativeInterface.DEFAULT;
    }

    private final Rtcc rtcc;
    private final Call call;
    @NonNull
    private final Participant myself;
    private final SparseArray<Participant> participants = new SparseArray<>();
    /**
     * Never null; an empty array means nobody holds the floor.
     */
    private Participant[] floor = new Participant[0];
    @NonNull
    private final RecordingState recordingState;

    NetworkModule(@NonNull Rtcc rtcc, @NonNull Call call, @NonNull NetworkMode mode) {
        this.rtcc = rtcc;
        this.call = call;
        this.myself = Participant.createMyself(rtcc, call, call.getType() == Call.CallType.CONFERENCE_HOST);
        this.recordingState = new RecordingState(call, mode);
    }

    @NonNull
    public Participant getMyself() {
        return myself;
    }

    @NonNull
    public synchronized Participant[] getParticipants() {
        // Returns a fresh array in ascending id order, so callers can't change the roster through
        // it.
        Participant[] result = new Participant[participants.size()];
        for (int i = 0; i < result.length; i++) result[i] = participants.valueAt(i);
        return result;
    }

    @Nullable
    public synchronized Participant getParticipant(int id) {
        return participants.get(id);
    }

    /** The first participant holding the floor (the one talking), or null. */
    @Nullable
    public synchronized Participant getActiveParticipant() {
        return floor.length == 0 ? null : floor[0];
    }

    @NonNull
    public RecordingState getRecordingState() {
        return recordingState;
    }

    synchronized void onParticipants(int timeCode, @Nullable Participant[] list) {
        List<Participant> kept = new ArrayList<>();
        SparseArray<Participant> next = new SparseArray<>();
        // A null list counts as empty, which tears down every known participant.
        for (Participant update : list == null ? new Participant[0] : list) {
            Participant participant = participants.get(update.id);
            // A new id keeps the update object itself, bound to this client and call. A known id
            // has the update copied into its existing object.
            if (participant == null) {
                participant = update;
                participant.client = rtcc;
                participant.call = call;
            } else {
                participant.copyFrom(update);
            }
            next.put(participant.id, participant);
            kept.add(participant);
        }
        // Participants missing from the new list are torn down before the roster is replaced.
        // Example: roster {1,2,3} and list [2,4] tear down 1 and 3, update 2 and add 4.
        for (int i = 0; i < participants.size(); i++) {
            if (next.get(participants.keyAt(i)) == null) participants.valueAt(i).teardown();
        }
        // Rebuilt from kept in list order. If the list repeats an id, its last entry wins.
        participants.clear();
        for (Participant participant : kept) participants.put(participant.id, participant);
        rtcc.bus.post(new ParticipantsEvent(call, getParticipants()));
    }

    synchronized void onParticipant(int id, boolean deafened, boolean muted, boolean admin, boolean video,
                                    boolean talking, boolean locked) {
        Participant participant = participants.get(id);
        // The display name is passed back unchanged, and the event is posted only when update
        // reports a change.
        if (participant != null && participant.update(participant.displayName, deafened, muted, admin, video, talking, locked)) {
            rtcc.bus.post(new ParticipantEvent(call, participant));
        }
    }

    synchronized void onFloor(@Nullable int[] ids) {
        List<Participant> result = new ArrayList<>();
        // Unknown ids are skipped and list order is kept, so floor[0] is the first listed id in
        // the roster.
        for (int id : ids == null ? new int[0] : ids) {
            Participant participant = participants.get(id);
            if (participant != null) result.add(participant);
        }
        floor = result.toArray(new Participant[0]);
        rtcc.bus.post(new FloorEvent(call, floor));
    }

    synchronized void teardown() {
        for (int i = 0; i < participants.size(); i++) participants.valueAt(i).teardown();
        participants.clear();
        floor = new Participant[0];
        myself.teardown();
    }
}
