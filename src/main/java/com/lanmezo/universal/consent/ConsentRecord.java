/*
 * Holds the texts and button labels of one consent prompt together with its answer, which starts
 * as PENDING. accept() and decline() both go through answer(). answer() records only the first
 * answer and then hands the record back to its ConsentController; any later call does nothing.
 */
package com.lanmezo.universal.consent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One consent request shown to the user, with its texts and its answer.
 */
public class ConsentRecord {

    public enum State {
        PENDING, ACCEPTED, DECLINED
    }

    private final String title;
    private final String message;
    @Nullable
    private final String link;
    private final String acceptLabel;
    private final String declineLabel;
    private final String neutralLabel;
    /**
     * Moves once from PENDING to either ACCEPTED or DECLINED and never goes back.
     */
    @NonNull
    private State state = State.PENDING;
    @NonNull
    private final ConsentController controller;

    ConsentRecord(@NonNull ConsentController controller, String title, String message, @Nullable String link,
                  String acceptLabel, String declineLabel, String neutralLabel) {
        this.controller = controller;
        this.title = title;
        this.message = message;
        this.link = link;
        this.acceptLabel = acceptLabel;
        this.declineLabel = declineLabel;
        this.neutralLabel = neutralLabel;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    @Nullable
    public String getLink() {
        return link;
    }

    public String getAcceptLabel() {
        return acceptLabel;
    }

    public String getDeclineLabel() {
        return declineLabel;
    }

    public String getNeutralLabel() {
        return neutralLabel;
    }

    public boolean isPending() {
        return state == State.PENDING;
    }

    public boolean isAccepted() {
        return state == State.ACCEPTED;
    }

    public void accept() {
        answer(State.ACCEPTED);
    }

    public void decline() {
        answer(State.DECLINED);
    }

    private void answer(State answer) {
        // Without this guard, a second accept or decline would overwrite the answer, report
        // consent again through the controller and notify the listener a second time.
        if (state != State.PENDING) {
            return;
        }
        state = answer;
        controller.onAnswer(this);
    }
}
