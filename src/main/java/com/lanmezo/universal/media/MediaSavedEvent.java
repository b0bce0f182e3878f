/*
 * Pairs the result of a media save with the Metadata of the saved picture; both references are
 * final and non-null, and only this package can construct it.
 */
package com.lanmezo.universal.media;

import androidx.annotation.NonNull;

public class MediaSavedEvent {

    @NonNull
    private final MediaSaveResult event;

    @NonNull
    private final Metadata metadata;

    MediaSavedEvent(@NonNull MediaSaveResult event,
                           @NonNull Metadata metadata) {
        this.event = event;
        this.metadata = metadata;
    }

    @NonNull
    public MediaSaveResult getEvent() {
        return event;
    }

    @NonNull
    public Metadata getMetadata() {
        return metadata;
    }
}
