/*
 * For each broadcast it receives while the call is ACTIVE, passes the current network type and
 * carrier to the call's controller. In any other call status the broadcast is ignored.
 */
package net.midanex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.midanex.sdk.internal.system.NetworkProbe;

/** Tells the engine when the device changes network during an active call. */
final class CallReceiver extends BroadcastReceiver {
    private final Call call;

    CallReceiver(Call call) {
        this.call = call;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (call.getStatus() != Call.CallStatus.ACTIVE) return;
        call.controller.updateNetwork(NetworkProbe.getNetworkInfo(context).type, NetworkProbe.getCarrier(context));
    }
}
