package com.lanmezo.universal.fcm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.messaging.RemoteMessage;
import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.agent.AgentListener;
import com.lanmezo.universal.fcm.messages.AgentUnregistered;
import com.lanmezo.universal.fcm.messages.Code;
import com.lanmezo.universal.fcm.messages.GuestReady;
import com.lanmezo.universal.fcm.messages.Ping;
import com.lanmezo.universal.fcm.messages.Test;
import com.lanmezo.universal.internal.ReflectionUtils;
import com.lanmezo.universal.internal.ui.UniversalNotification;

import net.midanex.sdk.Rtcc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads the platform's push messages ("type" and a JSON "payload") and posts each as its message
 * object on the bus (a guest ready for the agent also shows its notification); a new FCM token is posted as a {@link FcmTokenUpdateEvent}.
 * The agent's listeners hear a guest ready as a request to accept, and the other messages as events.
 */
public class FcmHandler {

    private final List<AgentListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(@NonNull AgentListener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull AgentListener listener) {
        listeners.remove(listener);
    }

    /**
     * @return whether the message is one of the platform's (else it is left to the app).
     */
    public boolean onMessageReceived(@NonNull RemoteMessage message) {
        final Object parsed = parse(message.getData().get("type"), message.getData().get("payload"));
        if (parsed == null) {
            Analytics.logger().log("Ignored push message " + message.getData());
            return false;
        }
        if (parsed instanceof GuestReady) {
            UniversalNotification.GUEST_READY.show(Analytics.getContext(), (GuestReady) parsed);
        }
        for (AgentListener listener : listeners) {
            if (parsed instanceof GuestReady) {
                listener.onRequest(() -> Analytics.getGuestReadyHandler().accept((GuestReady) parsed));
            } else {
                listener.onEvent(() -> parsed);
            }
        }
        Rtcc.instance().bus().post(parsed);
        return true;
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
