package com.sysabex.paycell.util.extensions.loyalty;

/** The sizes a catalog item's images come in, as the server names their image type. */
public enum ImageSize {
    SMALL, MEDIUM, LARGE
}
