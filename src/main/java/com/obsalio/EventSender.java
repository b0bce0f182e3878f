package com.obsalio;

interface EventSender {
    /** Reports what happened to one push (receive, open, dismiss) to the push server. */
    void sendEvent(String type, String piid);
}
