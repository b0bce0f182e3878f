package net.midanex.sdk.event.datachannel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.midanex.sdk.DataChannel;

/**
 * DataChannel in-band event
 */
public final class DataChannelInBandEvent extends DataChannelEvent {

    /**
     * May be null. It is kept as passed, not copied.
     */
    @Nullable
    private final byte[] payload;

    /**
     * DataChannel in-band event constructor
     *
     * @param channel DataChannel
     * @param payload content
     */
    public DataChannelInBandEvent(@NonNull DataChannel channel, @Nullable byte[] payload) {
        super(channel);
        this.payload = payload;
    }

    /**
     * Get message payload/content
     *
     * @return payload byte array
     */
    @Nullable
    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        // Logs only the payload length, never its bytes. A null payload shows -1, so it differs
        // from an empty one, which shows 0.
        return "DataChannelInBandEvent{" +
                "payload=" + (payload == null ? -1 : payload.length) +
                '}';
    }
}
