package com.lanmezo.universal.internal.messaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.internal.report.CallReporter;
import com.lanmezo.universal.session.CallSession;

import net.midanex.sdk.Call;
import net.midanex.sdk.Participant;
import net.midanex.sdk.Rtcc;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat of the current call: its messages both ways and the unsent draft. Text goes to the peer
 * out of band over the engine's data channel.
 */
public class MessageManager {

    @Nullable
    private static MessageManager current;

    @NonNull
    private final Rtcc rtcc;
    @Nullable
    private final Call call;
    private final List<Message> messages = new ArrayList<>();
    @Nullable
    private String draft;

    private MessageManager(@NonNull Rtcc rtcc, @Nullable Call call) {
        this.rtcc = rtcc;
        this.call = call;
    }

    /**
     * The chat of the given call, the same one as long as the call is.
     */
    @NonNull
    public static synchronized MessageManager create(@NonNull Rtcc rtcc, @Nullable Call call) {
        if (current == null || current.call != call) {
            current = new MessageManager(rtcc, call);
        }
        return current;
    }

    @NonNull
    public List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    @NonNull
    public Message.Outgoing send(@NonNull String text, @Nullable CallSession session) {
        final String peer = peerUid();
        final Message.Outgoing message = Message.newOutgoingBuilder().withUid(peer).withContent(text).build();
        if (peer != null) {
            message.setDelivered(rtcc.dataChannel().send(peer, text.getBytes(StandardCharsets.UTF_8)) >= 0);
        }
        messages.add(message);
        if (session != null) {
            CallReporter.chatMessageSent(session, text);
        }
        return message;
    }

    /**
     * The peer's uid: its participant's, or for a one-to-one call the call's key.
     */
    @Nullable
    private String peerUid() {
        if (call == null) {
            return null;
        }
        final Participant peer = call.getParticipant();
        return peer != null && peer.getUid() != null ? peer.getUid() : call.getKey();
    }

    /**
     * A message of the peer: kept, and posted on the bus as a {@link Message.Incoming}.
     */
    @NonNull
    public Message.Incoming receive(@Nullable String uid, @NonNull String text) {
        final Message.Incoming message = Message.newIncomingBuilder().withUid(uid).withContent(text).build();
        messages.add(message);
        rtcc.bus().post(message);
        return message;
    }

    public void saveDraft(@Nullable String draft) {
        this.draft = draft;
    }

    @Nullable
    public String getDraft() {
        return draft;
    }
}
