package net.midanex.sdk.util;

/** A measured width and height. */
public class Dimensions {
    public int width;
    public int height;
}
