/*
 * A singleton built by injection from the state manager and request sender; it keeps no fields.
 */
package com.obsalio;


import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class BehaviorManager {
    @Inject
    BehaviorManager(StateManager stateManager, RequestSender requestSender) {
    }
}
