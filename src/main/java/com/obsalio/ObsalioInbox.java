/*
 * Read-only wrapper over the inbox items loaded by RequestSender, with counting by status flag.
 */
package com.obsalio;

import java.util.List;

/** This device's inbox. Statuses are flags: 1 read, 2 unread, 4 deleted (3 = read or unread). */
public class ObsalioInbox {
    private final List<ObsalioPushObject> pushObjects;

    ObsalioInbox(List<ObsalioPushObject> pushObjects) {
        this.pushObjects = pushObjects;
    }

    public List<ObsalioPushObject> pushObjects() {
        return pushObjects;
    }

    /**
     * Counts items whose status shares any bit with the mask. For example, with status 3, items at
     * 1 or 2 count and items at 4 do not; status 0 always gives 0.
     */
    public int countForStatus(int status) {
        int count = 0;
        for (ObsalioPushObject pushObject : pushObjects) {
            if ((pushObject.getInboxStatus() & status) != 0) {
                count++;
            }
        }
        return count;
    }

    public interface Callback {
        void onInbox(ObsalioInbox inbox);
    }
}
