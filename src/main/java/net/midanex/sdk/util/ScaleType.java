package net.midanex.sdk.util;

/** How a frame is placed in a view: FIT shows all of it, FILL covers the view and crops. */
public enum ScaleType {
    FIT, FILL
}
