/*
 * Gives every message item the same spacing, sized in dp.
 */
package com.lanmezo.universal.internal.messaging;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the messages shown over the call.
 */
public class MessageItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 8 dp in pixels: at density 2.0 this is 16 px at the sides and 8 px above and below, so
        // two neighbouring items end up 16 px apart.
        final int space = Math.round(8 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space / 2, space, space / 2);
    }
}
