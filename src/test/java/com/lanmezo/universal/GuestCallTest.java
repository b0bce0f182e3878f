package com.lanmezo.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanmezo.universal.consent.ConsentRequestEvent;
import com.lanmezo.universal.scenario.Scenario;
import com.lanmezo.universal.server.PlatformServer;
import com.lanmezo.universal.ui.UniversalLoadingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.midanex.sdk.Call;
import net.midanex.sdk.Rtcc;
import net.midanex.sdk.event.Subscribe;
import net.midanex.sdk.event.call.StatusEvent;

/** A guest call started from its URL, as the app's identity check starts it. */
@RunWith(RobolectricTestRunner.class)
public class GuestCallTest {
    static final String USECASE = "{\"settings\":{\"id\":7,\"guest\":{\"buttons\":[\"micro\",\"hangup\"]},\"agent\":{}},"
            + "\"consent_settings\":{\"enabled\":true,\"title\":\"Recording\",\"message\":\"The call is recorded\"}}";
    PlatformServer server;
    String pincode;
    final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(Object event) {
        events.add(event);
        if (event instanceof ConsentRequestEvent) ((ConsentRequestEvent) event).getRequest().accept();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.CAMERA");
        server = new PlatformServer();
        pincode = server.createPincode(server.addUsecase(new JSONObject(USECASE)));
        Analytics.init(app);
        Analytics.settings().apiBaseUrl().set(server.url());
        cloud("addSixDigitsUser", "universal", pincode, null, "Guest");
        Analytics.register(this);
    }

    @After
    public void tearDown() {
        Analytics.unregister(this);
        server.stop();
    }

    /** Calls the engine's cloud stand-in (package-private: it is set up by hosts and tests). */
    static void cloud(String name, Object... args) throws Exception {
        Class<?> type = Class.forName("net.midanex.sdk.DefaultNativeInterface");
        Method engine = type.getDeclaredMethod("engine");
        engine.setAccessible(true);
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(engine.invoke(null), args);
            }
        }
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    <T> List<T> of(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Object event : events) if (type.isInstance(event)) result.add(type.cast(event));
        return result;
    }

    @Test
    public void guestJoinsTheAgentsCallAfterConsent() throws Exception {
        Analytics.start("https://universal.lanmezo.com/guest/" + pincode);
        settle();
        Intent loading = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UniversalLoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals(1, of(ConsentRequestEvent.class).size());
        assertEquals(Rtcc.Status.CONNECTED, Rtcc.instance().status());

        cloud("agentCalls");
        settle();
        assertEquals(Call.CallStatus.ACTIVE, Rtcc.instance().call().current().getStatus());
        cloud("agentHangsUp");
        settle();

        List<Call.CallStatus> statuses = new ArrayList<>();
        for (StatusEvent e : of(StatusEvent.class)) statuses.add(e.getStatus());
        assertTrue(statuses.containsAll(Arrays.asList(Call.CallStatus.RINGING, Call.CallStatus.ACTIVE, Call.CallStatus.ENDED)));
        assertEquals(Scenario.Status2.ENDED, Analytics.scenarios().status());
        assertEquals(Arrays.asList("guest-mobileapp", "consent-accepted", "call-started", "call-terminated"),
                server.caseReportStates(server.getCaseReportId(pincode)));
    }
}
