package com.yuyakaido.android.cardstackview;

/** Stands in for the CardStackView library: the side the stacked cards show from. */
public enum StackFrom {
    None, Top, Bottom
}
