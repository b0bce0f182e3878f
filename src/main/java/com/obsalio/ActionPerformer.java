/*
 * Contract for acting on a push the user opened, given a context to start activities from.
 */
package com.obsalio;

import android.content.Context;

interface ActionPerformer {
    void perform(Context context, ObsalioPushObject pushObject);
}
