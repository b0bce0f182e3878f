package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.List;

/** Stands in for the CardStackView library: swipe directions. */
public enum Direction {
    Left, Right, Top, Bottom;

    public static final List<Direction> HORIZONTAL = Arrays.asList(Left, Right);
}
