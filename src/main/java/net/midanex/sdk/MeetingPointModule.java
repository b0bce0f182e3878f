/*
 * Tracks meeting points by mpid and matches the cloud's asynchronous answers to them. create sends
 * a request and queues the new point in creating. A CREATE answer is matched to the oldest queued
 * point, not by mpid, and only then does the point enter the map. Other responses, errors and
 * events are looked up by the mpid in their data, and an event for an unknown mpid creates its
 * point. Each handled report posts one event on the SDK bus.
 */
package net.midanex.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.midanex.sdk.event.meetingpoint.ErrorEvent;
import net.midanex.sdk.event.meetingpoint.RequestEvent;
import net.midanex.sdk.event.meetingpoint.StatusEvent;
import net.midanex.sdk.internal.protocol.MeetingPointAction;
import net.midanex.sdk.internal.protocol.MeetingPointError;
import net.midanex.sdk.internal.protocol.MeetingPointEvent;
import net.midanex.sdk.util.ErrorFactory;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.PermissionChecker;

/**
 * The session's meeting points: those it creates or looks up, and those the cloud tells about
 * (invitations, requests to join). Each cloud answer updates its point and is posted as an event.
 */
public class MeetingPointModule {
    private static final Logger log = Logger.get(Logger.LogCategory.MEETING_POINT);

    /** The engine's meeting-point hooks. */
    interface Mode {
        /** type: 1 scheduled, 2 ad hoc, 3 permanent; answered by a CREATE response. */
        void create(int type, String title, String location, int startTime, int endTime);

        Mode DEFAULT = (Mode) Rtcc.NativeInterface.DEFAULT;
    }

    private final Rtcc rtcc;
    private final Mode mode;
    /**
     * Keyed by mpid. get and onEvent lock on it so that their check-then-insert runs as one step.
     */
    private final Map<String, MeetingPoint> points = new ConcurrentHashMap<>();
    /**
     * Points awaiting their CREATE answer, oldest first. Each CREATE answer or CREATE error takes
     * the oldest, so replies must come in request order.
     */
    private final Queue<MeetingPoint> creating = new ConcurrentLinkedQueue<>();

    MeetingPointModule(@NonNull Rtcc rtcc, @NonNull Mode mode) {
        this.rtcc = rtcc;
        this.mode = mode;
    }

    /** Asks the cloud for a new meeting point; it is CREATING until the cloud gives its mpid. */
    @NonNull
    public MeetingPoint create(@NonNull MeetingPoint.MeetingConfig config) {
        if (config == null) throw ErrorFactory.create("[config] must not be null");
        MeetingPoint meetingPoint = new MeetingPoint(rtcc, MeetingPoint.MeetingService.defaultService, config);
        // When not connected, the point is returned without being queued or sent, so no answer
        // will arrive for it.
        if (!PermissionChecker.checkStatus(log, rtcc, Rtcc.Status.CONNECTED)) return meetingPoint;
        creating.add(meetingPoint);
        int start = 0, end = 0;
        if (config instanceof MeetingPoint.MeetingConfig.ScheduledConfig) {
            start = ((MeetingPoint.MeetingConfig.ScheduledConfig) config).startTime;
            end = ((MeetingPoint.MeetingConfig.ScheduledConfig) config).endTime;
        }
        // The engine's numeric type: SCHEDULED is 1, ADHOC is 2, and any other type is 3.
        int type = config.type == MeetingPoint.MeetingType.SCHEDULED ? 1 : config.type == MeetingPoint.MeetingType.ADHOC ? 2 : 3;
        mode.create(type, config.title, config.location, start, end);
        return meetingPoint;
    }

    /** The meeting point with this mpid (for example from an invitation link). */
    @NonNull
    public MeetingPoint get(@NonNull String mpid) {
        // An unknown mpid gets a new point that is stored, so later lookups and cloud reports for
        // that mpid share one object.
        synchronized (points) {
            MeetingPoint meetingPoint = points.get(mpid);
            if (meetingPoint == null) {
                meetingPoint = new MeetingPoint(rtcc, MeetingPoint.MeetingService.defaultService, mpid, true);
                points.put(mpid, meetingPoint);
            }
            return meetingPoint;
        }
    }

    /**
     * Reads the mpid from any of the three data shapes or a bare String. Any other data, including
     * null, gives null.
     */
    @Nullable
    private static String mpidOf(Object data) {
        if (data instanceof MeetingPoint.DataDetails) return ((MeetingPoint.DataDetails) data).mpid;
        if (data instanceof MeetingPoint.DataUrl) return ((MeetingPoint.DataUrl) data).mpid;
        if (data instanceof MeetingPoint.DataControl) return ((MeetingPoint.DataControl) data).mpid;
        return data instanceof String ? (String) data : null;
    }

    void onResponse(int action, Object data) {
        String mpid = mpidOf(data);
        // A CREATE answer takes the oldest pending create, since that point is only keyed after
        // this answer. Any other action needs an mpid already in the map.
        MeetingPoint meetingPoint = action == MeetingPointAction.CREATE ? creating.poll() : mpid == null ? null : points.get(mpid);
        if (meetingPoint == null) {
            log.warn("onResponse(%s) for unknown meeting point %s", MeetingPointAction.describe(action), mpid);
            return;
        }
        // Details and URL data are applied before the state change, so the posted StatusEvent
        // already carries them.
        if (data instanceof MeetingPoint.DataDetails) meetingPoint.applyDetails((MeetingPoint.DataDetails) data);
        if (data instanceof MeetingPoint.DataUrl) meetingPoint.applyUrl((MeetingPoint.DataUrl) data);
        // Actions without a case here leave the state as it is but still post a StatusEvent.
        switch (action) {
            case MeetingPointAction.CREATE:
                meetingPoint.setState(MeetingPoint.MeetingState.CREATED);
                // Keyed by getMpid() only after the answer's data has been applied.
                points.put(meetingPoint.getMpid(), meetingPoint);
                break;
            case MeetingPointAction.HOST:
                meetingPoint.setState(MeetingPoint.MeetingState.HOSTED);
                break;
            case MeetingPointAction.STOP:
                meetingPoint.setState(MeetingPoint.MeetingState.STOPPED);
                break;
            case MeetingPointAction.DELETE:
                meetingPoint.setState(MeetingPoint.MeetingState.DELETED);
                // Later responses and errors for this mpid are then logged as unknown, while a
                // later event would recreate the point.
                points.remove(meetingPoint.getMpid());
                break;
        }
        rtcc.bus.post(new StatusEvent(meetingPoint, meetingPoint.getState()));
    }

    void onEvent(int event, Object data) {
        if (!(data instanceof MeetingPoint.DataControl)) {
            log.warn("onEvent(%s) without control data: %s", MeetingPointEvent.describe(event), data);
            return;
        }
        MeetingPoint.DataControl control = (MeetingPoint.DataControl) data;
        MeetingPoint meetingPoint;
        synchronized (points) {
            meetingPoint = points.get(control.mpid);
            if (meetingPoint == null) {
                meetingPoint = new MeetingPoint(rtcc, MeetingPoint.MeetingService.defaultService, control);
                points.put(control.mpid, meetingPoint);
            }
        }
        RequestEvent.RequestType request = null;
        switch (event) {
            case MeetingPointEvent.HOSTED: meetingPoint.setState(MeetingPoint.MeetingState.HOSTED); break;
            case MeetingPointEvent.STOPPED: meetingPoint.setState(MeetingPoint.MeetingState.STOPPED); break;
            case MeetingPointEvent.DELETED: meetingPoint.setState(MeetingPoint.MeetingState.DELETED); break;
            case MeetingPointEvent.LOCKED:
            case MeetingPointEvent.AUTO_ACCEPT:
            // The three lock events pass the event code itself to setLockCode and post a
            // StatusEvent.
            case MeetingPointEvent.DEFAULT: meetingPoint.setLockCode(event); break;
            // Request events leave the state unchanged and post a RequestEvent with the control
            // data's uid and display name.
            case MeetingPointEvent.JOIN_REQUEST: request = RequestEvent.RequestType.JOIN; break;
            case MeetingPointEvent.ACCEPTED: request = RequestEvent.RequestType.ACCEPT; break;
            case MeetingPointEvent.DENIED: request = RequestEvent.RequestType.DENY; break;
            case MeetingPointEvent.CANCELLED: request = RequestEvent.RequestType.CANCEL; break;
            case MeetingPointEvent.INVITED: request = RequestEvent.RequestType.INVITE; break;
            default:
                log.unexpected("onEvent(%x) %s", event, data);
                return;
        }
        rtcc.bus.post(request == null ? new StatusEvent(meetingPoint, meetingPoint.getState())
                : new RequestEvent(meetingPoint, request, control.uid, control.displayname));
    }

    void onError(int cmd, int id, String mpid, @Nullable String message) {
        // Same matching as onResponse: a CREATE error consumes the oldest pending create, so the
        // next CREATE answer goes to the following point.
        MeetingPoint meetingPoint = id == MeetingPointError.CREATE ? creating.poll() : mpid == null ? null : points.get(mpid);
        if (meetingPoint == null) {
            log.warn("onError(%s, %s) for unknown meeting point", MeetingPointError.describe(id), mpid);
            return;
        }
        rtcc.bus.post(new ErrorEvent(meetingPoint, errorAction(id), message));
    }

    /**
     * Maps the two lock errors to LOCK and JOIN_WITH_HASH to JOIN. Any other id maps to the
     * ErrorAction constant named by its description, or UNKNOWN when none has that name.
     */
    private static ErrorEvent.ErrorAction errorAction(int id) {
        switch (id) {
            case MeetingPointError.AUTOACCEPT:
            case MeetingPointError.DEFAULT: return ErrorEvent.ErrorAction.LOCK;
            case MeetingPointError.JOIN_WITH_HASH: return ErrorEvent.ErrorAction.JOIN;
            default:
                try {
                    return ErrorEvent.ErrorAction.valueOf(MeetingPointError.describe(id));
                } catch (IllegalArgumentException e) {
                    return ErrorEvent.ErrorAction.UNKNOWN;
                }
        }
    }

    /**
     * Clears both collections without touching the points, so points already handed out keep their
     * last state.
     */
    void reset() {
        points.clear();
        creating.clear();
    }
}
