package com.lanmezo.universal.fcm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.messaging.RemoteMessage;
import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.fcm.messages.AgentUnregistered;
import com.lanmezo.universal.fcm.messages.Code;
import com.lanmezo.universal.fcm.messages.GuestReady;
import com.lanmezo.universal.fcm.messages.Ping;
import com.lanmezo.universal.fcm.messages.Test;
import com.lanmezo.universal.internal.ReflectionUtils;
import com.lanmezo.universal.internal.ui.UniversalNotification;

import net.midanex.sdk.Rtcc;

/**
 * Reads the platform's push messages ("type" and a JSON "payload") and posts each as its message
 * object on the bus (a guest ready for the agent also shows its notification); a new FCM token is posted as a {@link FcmTokenUpdateEvent}.
 */
public class FcmHandler {

    public void onMessageReceived(@NonNull RemoteMessage message) {
        final Object parsed = parse(message.getData().get("type"), message.getData().get("payload"));
        if (parsed == null) {
            Analytics.logger().log("Ignored push message " + message.getData());
            return;
        }
        if (parsed instanceof GuestReady) {
            UniversalNotification.GUEST_READY.show(Analytics.getContext(), (GuestReady) parsed);
        }
        Rtcc.instance().bus().post(parsed);
    }

    public void onNewToken(@Nullable String token) {
        Rtcc.instance().bus().post(new FcmTokenUpdateEvent(token));
    }

    @Nullable
    static Object parse(@Nullable String type, @Nullable String payload) {
        if (type == null) {
            return null;
        }
        final String json = payload != null ? payload : "{}";
        switch (type) {
            case AgentUnregistered.TYPE:
                return ReflectionUtils.fromJson(AgentUnregistered.class, json);
            case Code.Created.TYPE:
                return ReflectionUtils.fromJson(Code.Created.class, json);
            case Code.Resent.TYPE:
                return ReflectionUtils.fromJson(Code.Resent.class, json);
            case Code.Destroyed.TYPE:
                return ReflectionUtils.fromJson(Code.Destroyed.class, json);
            case GuestReady.TYPE:
                return ReflectionUtils.fromJson(GuestReady.class, json);
            case Ping.TYPE:
                return ReflectionUtils.fromJson(Ping.class, json);
            case Test.TYPE:
                return ReflectionUtils.fromJson(Test.class, json);
            default:
                return null;
        }
    }
}
