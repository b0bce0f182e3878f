package net.midanex.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.midanex.sdk.event.acd.AcdQueueEvent;
import net.midanex.sdk.event.acd.AcdReadyEvent;

/**
 * The user's place in an agent queue (ACD): the cloud reports the position until an agent is ready
 * for the user.
 */
public class AcdModule {

    /** The engine's queue hooks. */
    interface Mode {
        Mode DEFAULT = (Mode) Rtcc.NativeInterface.DEFAULT;
    }

    /** One stay in the queue. */
    public static final class AcdRequest {
        private volatile int position;
        private volatile int queueSize;
        private volatile String agentId;
        private volatile boolean closed;

        public int getPosition() {
            return position;
        }

        public int getQueueSize() {
            return queueSize;
        }

        /** The uid of the agent who took the request, null while waiting. */
        @Nullable
        public String getAgentId() {
            return agentId;
        }

        public boolean isReady() {
            return agentId != null;
        }

        /** The session ended or lost the network while the request was open. */
        public boolean isClosed() {
            return closed;
        }

        @Override
        public String toString() {
            return "AcdRequest{position=" + position + ", queueSize=" + queueSize + ", agentId='" + agentId
                    + "', closed=" + closed + '}';
        }
    }

    private final Rtcc rtcc;
    private final Mode mode;
    @Nullable
    private volatile AcdRequest current;

    AcdModule(@NonNull Rtcc rtcc, @NonNull Mode mode) {
        this.rtcc = rtcc;
        this.mode = mode;
    }

    @Nullable
    public AcdRequest currentRequest() {
        return current;
    }

    private AcdRequest request() {
        AcdRequest request = current;
        if (request == null || request.isReady()) current = request = new AcdRequest();
        return request;
    }

    synchronized void onQueueChanged(int position, int members) {
        AcdRequest request = request();
        request.position = position;
        request.queueSize = members;
        rtcc.bus.post(new AcdQueueEvent(request));
    }

    synchronized void onReady(String uid) {
        AcdRequest request = current != null ? current : request();
        request.position = 0;
        request.agentId = uid;
        rtcc.bus.post(new AcdReadyEvent(request));
    }

    synchronized void reset() {
        AcdRequest request = current;
        if (request != null) request.closed = true;
        current = null;
    }
}
