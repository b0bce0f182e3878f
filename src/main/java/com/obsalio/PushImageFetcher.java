/*
 * Dagger provides one ImageFetcher per component; its constructor takes a Context but does not
 * keep it.
 */
package com.obsalio;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class PushImageFetcher implements ImageFetcher {
    @Inject
    PushImageFetcher(Context context) {
    }
}
