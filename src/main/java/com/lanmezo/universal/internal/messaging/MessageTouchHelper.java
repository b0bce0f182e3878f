/*
 * Attaches a swipe handler to a message list that clears the whole adapter when any item is swiped
 * left or right; dragging is disabled.
 */
package com.lanmezo.universal.internal.messaging;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A swipe on the messages shown over the call puts them away.
 */
public final class MessageTouchHelper {

    private MessageTouchHelper() {
    }

    public static void attach(@NonNull RecyclerView list, @NonNull MessagesAdapter adapter) {
        // Zero drag directions, together with onMove returning false, mean items can never be
        // reordered.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
                // One swipe empties every shown message through collapse, not only the swiped one.
                adapter.collapse();
            }
        }).attachToRecyclerView(list);
    }
}
