package com.yuyakaido.android.cardstackview;

/** Stands in for the CardStackView library: how the top card may be swiped. */
public enum SwipeableMethod {
    None, Manual, Automatic, AutomaticAndManual
}
