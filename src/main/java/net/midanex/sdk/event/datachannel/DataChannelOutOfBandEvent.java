package net.midanex.sdk.event.datachannel;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.midanex.sdk.DataChannel;

/**
 * DataChannel out-of-band event
 */
public final class DataChannelOutOfBandEvent extends DataChannelEvent {

    /**
     * ID and UID go to the channel's accept check together with the message type.
     */
    private final int id;
    @Nullable
    private final String uid;
    @Nullable
    private final byte[] payload;

    /**
     * DataChannel out-of-band event constructor
     *
     * @param channel DataChannel instance
     * @param id      ID
     * @param uid     UID
     * @param payload content
     */
    public DataChannelOutOfBandEvent(@NonNull DataChannel channel, int id, @Nullable String uid, @Nullable byte[] payload) {
        super(channel);
        this.id = id;
        this.uid = uid;
        this.payload = payload;
    }

    /**
     * Check if message with specified type will be accepted
     *
     * @param type type
     * @return {@code true} if the message of the specified type is accepted
     */
    public final boolean accepts(@IntRange(from = 0, to = 0xFF) int type) {
        // The type must fit one unsigned byte, 0 to 255. The range is only an annotation and is
        // not checked here.
        return getChannel().accept(uid, id, type);
    }

    /**
     * Get ID
     *
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * Get message payload (content)
     *
     * @return byte array with message payload (content)
     */
    @Nullable
    public byte[] getPayload() {
        return payload;
    }

    /**
     * Get UID
     *
     * @return uid
     */
    @Nullable
    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        // A null UID prints as 'null' inside the quotes. The payload shows its length, or -1 when
        // null.
        return "DataChannelOutOfBandEvent{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", payload=" + (payload == null ? -1 : payload.length) +
                '}';
    }
}
