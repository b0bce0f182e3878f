package com.google.firebase.dynamiclinks;

/**
 * Stands in for Firebase Dynamic Links (firebase-dynamic-links, not served by Maven Central and
 * its service not reachable here): links are built locally, see DynamicLink.Builder.
 */
public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
