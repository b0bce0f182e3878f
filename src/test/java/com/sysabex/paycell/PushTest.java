/*
 * Checks the Huawei push path against a local push server, stopped after each test: a new token
 * must register, a pushed message must post a notification, and opening it must report an open
 * event and start the app. Data goes from the token to the server's push id, then to the message
 * data the server builds, through the messaging service into a notification whose intent starts
 * activities.
 */
package com.sysabex.paycell;

import static com.obsalio.ObsalioTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.push.RemoteMessage;
import com.obsalio.ObsalioTest;
import com.obsalio.server.ObsalioPushServer;
import com.sysabex.paycell.ui.main.controller.MainTriggerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final ObsalioPushServer server = ObsalioTest.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void huaweiTokenAndPushReachObsalioAndOpeningStartsTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PaycellHuaweiMessagingService service = Robolectric.setupService(PaycellHuaweiMessagingService.class);
        service.onNewToken("hms-2");
        // Registration is polled until the server maps the token to a push id, so the id read on
        // the next line is not null.
        await(() -> server.pushIdOf("hms-2") != null);

        Map<String, String> data = server.send(server.pushIdOf("hms-2"), "200", 0, "Campaign");
        data.put("campaign", "spring");
        service.onMessageReceived(new RemoteMessage(data));
        // Takes the first posted notification, since the message above is the only one this test
        // delivers.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        notification.contentIntent.send();
        // Runs what the sent intent queued on the main looper, so the open is handled before
        // waiting for the "open:piid-1" event.
        ShadowLooper.idleMainLooper();
        await(() -> server.events.contains("open:piid-1"));

        Intent started;
        boolean trampoline = false;
        boolean launched = false;
        // getNextStartedActivity removes each intent it returns, so the loop drains every start in
        // any order; the trampoline must also carry the extra added to the message data.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            launched |= started.getComponent().getClassName().endsWith(".MainActivity");
            if (MainTriggerActivity.class.getName().equals(started.getComponent().getClassName())) {
                trampoline = true;
                assertEquals("spring", started.getStringExtra("campaign"));
            }
        }
        assertTrue(trampoline);
        assertTrue(launched);
    }
}
