/*
 * Delivers Firebase data messages to PaycellFirebaseMessagingService and checks where each one
 * goes. In the background a push becomes a notification and its deeplink fields are stored.
 * Deeplink parameters are decoded. While MainActivity is visible, pushes appear as popups in
 * DialogActivity, and silent ones are left to the push library. Each test gets its own push server
 * from ObsalioTest.startServer and reuses its await.
 */
package com.sysabex.paycell;

import static com.obsalio.ObsalioTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.firebase.messaging.RemoteMessage;
import com.obsalio.Obsalio;
import com.obsalio.ObsalioTest;
import com.obsalio.server.ObsalioPushServer;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.send_allowance.SendAllowanceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PaycellFirebaseMessagingServiceTest {
    /**
     * Declared before `service`, so the server URL property is set before the service is set up.
     */
    private final ObsalioPushServer server = ObsalioTest.startServer();
    private final PaycellFirebaseMessagingService service = Robolectric.setupService(PaycellFirebaseMessagingService.class);

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Takes alternating keys and values. An odd count throws at pairs[i + 1].
     */
    private void deliver(String... pairs) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage.Builder("fcm").setData(data).build());
        // Runs work the service posted to the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private int notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void backgroundTransferPushIsNotifiedAndDeeplinkKeptForHome() {
        deliver("amount", "10", "tid", "T1", "rid", "R1", "obsalio_push_data", "You got money",
                "dl", "https://paycell.example/deeplink?screenIdNew=19901&itemIdNew=5");
        assertEquals(1, notifications());
        // The push is stored as type 13. The deeplink's screenIdNew value 19901 is read back
        // through getErrorCode, and itemIdNew 5 through getItemId.
        assertEquals(13, AppState.pushType);
        assertEquals("19901", PaycellManagerHub.pushData.getErrorCode());
        assertEquals("5", PaycellManagerHub.pushData.getItemId());
    }

    @Test
    public void transferDeeplinkKeepsTheReceiversEncodedPlus() {
        // %2B must decode to "+", not to a space.
        deliver("obsalio_push_data", "Send money", "dl", "https://paycell.example/deeplink?screenIdNew=19901&receiverMSISDN=%2B905329876543&moneyAmount=10");
        assertEquals("+905329876543", PaycellManagerHub.getInstance().getPendingPhoneNumber());
        assertEquals("10", PaycellManagerHub.getInstance().getPendingAmount());
    }

    /**
     * Kept between popup() calls so the previous screen can be torn down.
     */
    private ActivityController<DialogActivity> screen;

    /** The popup of the dialog screen that the push opened over the app. */
    private ViewGroup popup() {
        // Destroys the previous dialog screen so the dialog read next belongs to the new one.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Replays the activity the push started, which must be DialogActivity.
        screen = Robolectric.buildActivity(DialogActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The popup is the first child of the dialog's content view.
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void visibleAppShowsPushesInPopupsTheAllowanceLeadingToItsPageAndLeavesSilentOnesToObsalio() throws Exception {
        // Starts the process lifecycle tracking before MainActivity, so the app counts as visible.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Obsalio.onObsalioNewToken("fcm-visible");
        await(() -> server.pushIdOf("fcm-visible") != null);

        // Malformed JSON in "_nm" must not stop the "message" text from being shown.
        deliver("_nm", "{not json", "message", "Hello");
        assertEquals("Hello", ((TextView) popup().getChildAt(0)).getText().toString());

        // An allowance push shows its displayText in the first child, and its second child is the
        // button that leads on.
        deliver("amount", "25", "message", "Lunch", "msisdn", "5339876543", "displayText", "Ada asks you for 25 TL");
        ViewGroup allowance = popup();
        assertEquals("Ada asks you for 25 TL", ((TextView) allowance.getChildAt(0)).getText().toString());
        allowance.getChildAt(1).performClick();
        // The button must open SendAllowanceFragment in the dialog screen's fragment_container.
        await(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SendAllowanceFragment);
        screen.pause().stop().destroy();

        Map<String, String> silent = server.send(server.pushIdOf("fcm-visible"), "300", 2, "quiet");
        // A push carrying only the "_nm" data is not handled by the app, and no notification is
        // shown, while the library still reports receiving it.
        deliver("_nm", silent.get("_nm"));
        assertFalse(PaycellManagerHub.appPushHandled);
        await(() -> server.events.contains("receive:piid-1"));
        assertEquals(0, notifications());
        main.pause().stop().destroy();
        // Waits past the process lifecycle's delay before it reports the app as stopped, so the
        // app then counts as not visible.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(App.getInstance().isAppVisible());
    }
}
