/*
 * Tests the push library against a local push server. The first test covers token registration,
 * showing a push, and reading and updating the inbox. The second covers an event recorded in a
 * database while the server is down and sent after a later request. A new server is started for
 * each test, and its URL goes into a system property before the library is initialised. await and
 * startServer are shared with PaycellFirebaseMessagingServiceTest.
 */
package com.obsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.messaging.RemoteMessage;
import com.obsalio.server.ObsalioPushServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ObsalioTest {
    /**
     * JUnit creates a new instance for each test, so this initializer starts a new server every
     * time.
     */
    private ObsalioPushServer server = startServer();

    public static ObsalioPushServer startServer() {
        try {
            // Port 0 lets the server pick a free port, and baseUrl reports the one chosen.
            ObsalioPushServer server = new ObsalioPushServer(0);
            // Set here, before any test calls init, so the library uses this server.
            System.setProperty("obsalio.baseUrl", server.baseUrl());
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How long a wait may take on a busy machine; it returns as soon as its condition holds. */
    static final long WAIT_MS = 60_000;

    /**
     * Sleeps 20 ms and then pumps the main looper on each pass. Unlike the base class's until, it
     * asserts at the end, so a timeout fails the test.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + WAIT_MS; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    static ObsalioInbox fetchInbox() {
        // The lambda needs an effectively final holder for the inbox passed to the callback.
        AtomicReference<ObsalioInbox> inbox = new AtomicReference<>();
        Obsalio.requestInbox(inbox::set);
        try {
            await(() -> inbox.get() != null);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return inbox.get();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tokenIsRegisteredPushShownAndInboxFetched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Obsalio.init(app);
        Obsalio.onObsalioNewToken("hms-token");
        // Waits until the server has assigned a push id for the token and the library has stored
        // that same id.
        await(() -> server.pushIdOf("hms-token") != null && server.pushIdOf("hms-token").equals(Obsalio.getObsalioComponent().stateManager().getPushId()));

        String pushId = server.pushIdOf("hms-token");
        // server.send builds the data map of a push, which is delivered as a RemoteMessage.
        Obsalio.onObsalioPushMessageReceived(new RemoteMessage.Builder("obsalio").setData(server.send(pushId, "100", 3, "Hello")).build());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is checked without waiting, so it must be shown synchronously.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // The library reports receiving the push under its instance id piid-1.
        await(() -> server.events.contains("receive:piid-1"));

        ObsalioInbox inbox = fetchInbox();
        // The new push is counted under status 2.
        assertEquals(1, inbox.countForStatus(2));
        assertEquals("Hello", inbox.pushObjects().get(0).getPushStyle().getContentText());

        // Setting status 1 empties status 2 in the local inbox at once. The server's copy is later
        // counted under status 3.
        Obsalio.setInboxStatus(inbox.pushObjects(), 1, () -> { });
        assertEquals(0, inbox.countForStatus(2));
        await(() -> fetchInbox().countForStatus(2) == 0);
        assertEquals(1, fetchInbox().countForStatus(3));
    }

    @Test
    public void eventSentWhileServerIsDownIsDeliveredAfterTheNextRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The port is kept so the server can be restarted at the URL the library already uses.
        int port = java.net.URI.create(server.baseUrl()).getPort();
        server.stop();
        Obsalio.init(app);
        // Sent while the server is down, so the library must keep it in the pending table of
        // obsalio.db.
        Obsalio.getObsalioComponent().requestSender().sendEvent("open", "piid-9");
        await(() -> {
            // The database may not exist yet, and opening it would fail.
            if (!app.getDatabasePath("obsalio.db").exists()) {
                return false;
            }
            // Flags 0 is SQLiteDatabase.OPEN_READWRITE.
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("obsalio.db").getPath(), null, 0)) {
                return DatabaseUtils.queryNumEntries(db, "pending") == 1;
            }
        });

        server = new ObsalioPushServer(port);
        // The token request goes to the restarted server. The pending event must then be delivered
        // too.
        Obsalio.onObsalioNewToken("later");
        await(() -> server.events.contains("open:piid-9"));
    }
}
