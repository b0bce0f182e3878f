package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Stands in for Firebase Dynamic Links' ShortDynamicLink: the link that buildShortDynamicLink
 * gives back.
 */
public interface ShortDynamicLink {
    Uri getShortLink();

    /** How the path of a short link is formed. */
    @interface Suffix {
        int UNGUESSABLE = 1;
        int SHORT = 2;
    }
}
