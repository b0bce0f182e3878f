/*
 * Extends Obsalio's push receiver to adjust payloads and route push opens. onReceive first
 * rewrites an action type of 0 in the "_nm" JSON extra to 3, then hands the intent to the base
 * class, which dispatches to the onPush callbacks. onPushOpen parses the push's custom JSON into a
 * String-to-String map and converts it to a Bundle. It starts MainTriggerActivity with those
 * extras only when there is no deep link and the amount/tid/rid keys are not all present.
 * onPushReceive only writes a debug log; register, dismiss and button-click do nothing.
 */
package com.sysabex.paycell;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obsalio.ObsalioPushBroadcastReceiver;
import com.obsalio.ObsalioPushObject;
import com.sysabex.paycell.ui.main.controller.MainTriggerActivity;
import com.sysabex.paycell.util.debug.logging.DebugLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PaycellObsalioPushBroadcastReceiver extends ObsalioPushBroadcastReceiver {

    @Override
    protected void onPushOpen(Context context, Bundle bundle, ObsalioPushObject pushObject) {

        Log.i("pushNewTest","obsalio receiver onPushOpen");
        // The custom JSON is turned back into text and parsed as a flat map with String values,
        // which toBundle then copies as extras.
        String customData = pushObject.getCustomJson().toString();
        Uri deepLink = pushObject.getDeepLink();

        Gson gson = new Gson();
        HashMap<String, String> map = gson.fromJson(customData, new TypeToken<HashMap<String, String>>() {
        }.getType());
        Bundle customBundle = toBundle(map);

        // Only the final branch starts an activity. For example, a payload of
        // {"amount":"10","tid":"5"} has no "rid", so MainTriggerActivity opens with both extras.
        // Adding "rid" makes hasPaymentKeys true, and nothing is started here.
        if (deepLink != null) {
        } else if (hasPaymentKeys(customBundle)){
        } else {
            Intent intent = new Intent(context, MainTriggerActivity.class);
            intent.setData(deepLink);
            intent.putExtras(customBundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TOP reuses
            // an existing MainTriggerActivity by removing the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Each map entry becomes a string extra under the same key. Map keys are unique, so no extra
     * is overwritten.
     */
    private Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        for (Map.Entry entry : entrySet) {
            bundle.putString((String) entry.getKey(), (String) entry.getValue());
        }
        return bundle;
    }

    private boolean hasPaymentKeys(Bundle customBundle) {
        // All three keys must be present. Their values are not checked, so even an empty string
        // counts.
        return customBundle.containsKey("amount")
                && customBundle.containsKey("tid")
                && customBundle.containsKey("rid");
    }


    @Override
    protected void onPushRegister(Context context, String pushId, String appCode) {
    }

    @Override
    protected void onPushReceive(Context context, Bundle contentBundle, ObsalioPushObject pushObject) {
        if (pushObject != null) {
            DebugLogger.log();
        }
    }

    @Override
    protected void onPushDismiss(Context context, Bundle contentBundle, ObsalioPushObject pushObject) {

    }

    @Override
    protected void onPushButtonClicked(Context context, Bundle contentBundle, ObsalioPushObject pushObject) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run before super.onReceive so Obsalio's own handling reads the rewritten payload;
        // the intent is changed in place.
        normalizeActionType(intent);
        super.onReceive(context, intent);
    }

    // Rewrites an action type of 0 in the push payload to 3 before Obsalio handles it.
    private Intent normalizeActionType(Intent intent) {
        // Only the receive and open actions are inspected. Any other action passes through
        // unchanged.
        if (TextUtils.equals(intent.getAction(), "com.obsalio.push.intent.RECEIVE") || TextUtils.equals(intent.getAction(), "com.obsalio.push.intent.OPEN")) {
            try {
                // Any failure is caught and leaves the intent untouched: a missing or non-JSON
                // "_nm", a missing or non-numeric "at", and so on. A missing "act" object yields
                // null and is skipped by the guard below.
                JsonObject _nm = new Gson().fromJson(intent.getStringExtra("_nm"), JsonObject.class);
                JsonObject act = _nm.getAsJsonObject("act");
                if(act!=null&&act.get("at").getAsInt() == 0){
                    act.addProperty("at", 3);
                    _nm.add("act", act);
                    // The intent holds the payload only as a string, so the edited JSON must be
                    // serialized and written back under "_nm".
                    intent.putExtra("_nm", _nm.toString());
                }
            } catch (Exception e) {
            }
        }
        // Returns the same intent object; onReceive ignores it and relies on the in-place change.
        return intent;
    }
}
