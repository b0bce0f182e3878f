package com.lanmezo.universal.agent;

import androidx.annotation.NonNull;

/**
 * Hears an agent's incoming requests and events.
 */
public interface AgentListener {

    /**
     * A request the agent answers.
     */
    interface Request {
        void accept();
    }

    /**
     * Something that happened to the agent: one of the platform's messages.
     */
    interface Event {
        @NonNull
        Object getMessage();
    }

    void onRequest(@NonNull Request request);

    void onEvent(@NonNull Event event);
}
