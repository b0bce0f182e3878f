/*
 * Positions the call screen's video views, then sets their stacking order. Each bringToFront moves
 * a view above its siblings, so the last view brought ends on top.
 */
package com.lanmezo.universal.internal.ui;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.internal.call.CallLayoutHelper;
import com.lanmezo.universal.internal.view.MyVideoConsumerThumbnailContainer;
import com.lanmezo.universal.internal.view.MyVideoConsumerView;
import com.lanmezo.universal.internal.view.MyVideoProducerWrapper;
import com.lanmezo.universal.session.CallSession;

import net.midanex.sdk.Call;

/**
 * Lays out the call screen's videos: the large one behind, the floating ones in front of it.
 */
public final class CallViewBinder {

    private CallViewBinder() {
    }

    public static void bind(@Nullable CallSession session, @NonNull Call call, @NonNull FrameLayout root,
                            @NonNull MyVideoConsumerView consumer, @NonNull MyVideoConsumerThumbnailContainer thumbnails,
                            @NonNull MyVideoProducerWrapper producer) {
        consumer.updatePosition();
        producer.applyLayoutMode();
        // In full screen the producer's own video sits above the consumer, otherwise the consumer
        // sits above it; in both cases the thumbnails end above both.
        if (CallLayoutHelper.isFullScreen(session, call)) {
            producer.bringToFront();
        } else {
            consumer.bringToFront();
        }
        thumbnails.bringToFront();
        // Changing the child order calls for a new layout pass of the root.
        root.requestLayout();
    }
}
