package com.yuyakaido.android.cardstackview;

import android.view.View;

/** Stands in for the CardStackView library's card callbacks. */
public interface CardStackListener {
    default void onCardSwiped(Direction direction) {
    }

    default void onCardAppeared(View view, int position) {
    }
}
