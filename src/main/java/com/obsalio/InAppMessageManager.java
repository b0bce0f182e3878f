/*
 * Singleton InAppMessageProvider built by injection from an action performer, request sender,
 * state manager, image fetcher and Gson; it keeps no fields.
 */
package com.obsalio;

import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class InAppMessageManager implements InAppMessageProvider {
    @Inject
    InAppMessageManager(ActionPerformer actionPerformer, RequestSender requestSender, StateManager stateManager, ImageFetcher imageFetcher, Gson gson) {
    }
}
