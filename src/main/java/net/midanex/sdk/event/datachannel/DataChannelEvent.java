/*
 * Base for data channel events: subclasses pass the channel through the protected constructor, and
 * subscribers read it back with getChannel().
 */
package net.midanex.sdk.event.datachannel;

import androidx.annotation.NonNull;

import net.midanex.sdk.DataChannel;

/** A message that came through the data channel. */
public abstract class DataChannelEvent {
    @NonNull
    private final DataChannel channel;

    protected DataChannelEvent(@NonNull DataChannel channel) {
        this.channel = channel;
    }

    @NonNull
    public DataChannel getChannel() {
        return channel;
    }
}
