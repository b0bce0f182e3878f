package com.sysabex.paycell.util.push.inbox;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obsalio.Obsalio;
import com.obsalio.ObsalioInbox;
import com.obsalio.ObsalioPushObject;
import com.sysabex.paycell.data.models.common.StackViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The push inbox as the screens see it: the last inbox loaded from the push SDK, handed to each
 * screen that listens while it is alive, and the status changes (1 read, 4 deleted) sent back.
 */
public final class InboxHelper {
    private static final MutableLiveData<ObsalioInbox> inbox = new MutableLiveData<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static LifecycleOwner owner;

    private InboxHelper() {
    }

    public static void refreshInbox() {
        Obsalio.requestInbox(inbox::setValue);
    }

    /** The callback gets each inbox loaded while the owner is alive, the last one first. */
    public static void setInboxCallback(LifecycleOwner lifecycleOwner, ObsalioInbox.Callback callback) {
        inbox.removeObservers(lifecycleOwner);
        owner = lifecycleOwner;
        inbox.observe(lifecycleOwner, callback::onInbox);
    }

    public static void release() {
        if (owner != null) {
            inbox.removeObservers(owner);
            owner = null;
        }
    }

    /** Sets the status of the messages and, once the server answered, loads the inbox again so listeners see the change. */
    public static void setStatus(List<ObsalioPushObject> pushObjects, int status) {
        Obsalio.setInboxStatus(pushObjects, status, InboxHelper::refreshInbox);
    }

    public static void setStatusDelayed(List<ObsalioPushObject> pushObjects, int status, long delayMs) {
        handler.postDelayed(() -> setStatus(pushObjects, status), delayMs);
    }

    /** The unread messages of the last inbox that the directive area shows (push ids of its definitions). */
    public static List<StackViewItem> toStackItems(List<String> directivePushIds) {
        List<StackViewItem> items = new ArrayList<>();
        ObsalioInbox last = inbox.getValue();
        if (last == null || last.pushObjects() == null || directivePushIds == null) {
            return items;
        }
        for (ObsalioPushObject pushObject : last.pushObjects()) {
            if (pushObject.getInboxStatus() == 2 && directivePushIds.contains(pushObject.getPushId())) {
                StackViewItem item = new StackViewItem();
                item.setObsalioPushObject(pushObject);
                items.add(item);
            }
        }
        return items;
    }
}
