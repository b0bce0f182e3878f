/*
 * Handles a push the user opened. It first reports an "open" event for the push's piid, then
 * builds one intent by priority. A url in the push action opens ObsalioActivityWebView; failing
 * that, a deep link opens with ACTION_VIEW; failing that, action type 3 relaunches the app. With
 * none of these, nothing starts.
 */
package com.obsalio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Opens a push: reports it, then its URL in the web view, else its deep link, else (at 3) the app. */
@Singleton
class ActionManager implements ActionPerformer {
    private final EventSender eventSender;

    @Inject
    ActionManager(StateManager stateManager, EventSender eventSender) {
        this.eventSender = eventSender;
    }

    @Override
    public void perform(Context context, ObsalioPushObject pushObject) {
        // The open event is sent before any intent is built, so it is reported even when nothing
        // can be opened.
        eventSender.sendEvent("open", pushObject.getPiid());
        Intent intent = null;
        if (pushObject.getPushAction() != null && pushObject.getPushAction().has("url")) {
            intent = new Intent(context, ObsalioActivityWebView.class).putExtra("url", pushObject.getPushAction().get("url").getAsString());
        } else if (pushObject.getDeepLink() != null) {
            intent = new Intent(Intent.ACTION_VIEW, pushObject.getDeepLink());
        } else if (pushObject.getActionType() == 3) {
            // getLaunchIntentForPackage can return null, which then falls through to the early
            // return below.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (intent == null) {
            return;
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity. An intent no
            // installed app handles is logged and dropped.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Obsalio.logger().d("No activity for push action", e);
        }
    }
}
