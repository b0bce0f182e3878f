/*
 * Base class for the SDK tests. Before each test it creates a fresh platform server with one use
 * case and a pincode, registers the pincode with the shared engine, and initialises Analytics
 * against that server. It then subscribes itself to SDK events: every event is kept in `events`
 * for `of` to filter, and consent requests are answered from `acceptConsent`. `until` pumps the
 * main looper while polling, and tearDown unsubscribes, stops the scenario and stops the server.
 */
package com.lanmezo.universal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanmezo.universal.consent.ConsentRequestEvent;
import com.lanmezo.universal.server.PlatformServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.midanex.sdk.DefaultNativeInterface;
import net.midanex.sdk.Rtcc;
import net.midanex.sdk.event.Subscribe;

/** The SDK started as the app starts it, against the platform and engine stand-ins. */
public abstract class UniversalTest {
    /**
     * Has one %b placeholder, for whether consent is enabled. setUp fills it from consent(), and
     * PropositionTest fills it with false.
     */
    static final String USECASE = "{\"settings\":{\"id\":7,\"guest\":{\"survey\":{\"title\":\"Rate us\",\"url\":\"https://survey.example/{reference}\"}},\"agent\":{},"
            + "\"options\":{\"title\":\"Offer\",\"accept_text\":\"I agree\"}},"
            + "\"consent_settings\":{\"enabled\":%b,\"title\":\"Recording\",\"message\":\"The call is recorded\"}}";
    /**
     * Static, so one engine serves every test in the run.
     */
    static final DefaultNativeInterface cloud = DefaultNativeInterface.engine();
    PlatformServer server;
    String usecase;
    String pincode;
    /**
     * Read when the consent request arrives, so a test must set it before starting.
     */
    boolean acceptConsent = true;
    final List<Object> events = new ArrayList<>();

    /**
     * Takes every event type and keeps them in arrival order.
     */
    @Subscribe
    public void on(Object event) {
        events.add(event);
        if (event instanceof ConsentRequestEvent) {
            if (acceptConsent) ((ConsentRequestEvent) event).getRequest().accept();
            else ((ConsentRequestEvent) event).getRequest().decline();
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.CAMERA");
        net.midanex.sdk.RtccTest.addBackCamera();
        server = new PlatformServer();
        // Subclasses override consent() to create a use case without consent.
        usecase = server.addUsecase(new JSONObject(String.format(USECASE, consent())));
        pincode = server.createPincode(usecase);
        Analytics.init(app);
        // The engine keeps the first test's application for the whole run.
        shadowOf((Application) Rtcc.instance().context().getApplicationContext())
                .grantPermissions("android.permission.INTERNET", "android.permission.CAMERA");
        Analytics.settings().apiBaseUrl().set(server.url());
        // Registers the pincode with the engine so the guest can authenticate. A pincode created
        // without this call is refused.
        cloud.addSixDigitsUser("universal", pincode, null, "Guest");
        Analytics.register(this);
    }

    boolean consent() {
        return true;
    }

    @After
    public void tearDown() throws Exception {
        Analytics.unregister(this);
        Analytics.scenarios().stop();
        // Runs work that the stop posted to the main looper while the server still answers.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** How long a wait may take on a busy machine; it returns as soon as its condition holds. */
    static final long WAIT_MS = 60_000;

    /** Lets the engine, the platform and the main looper answer until the condition holds (WAIT_MS at most). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition, pumps the main looper and sleeps 10 ms until the condition holds
        // or WAIT_MS passes. A timeout does not throw.
        for (long end = System.currentTimeMillis() + WAIT_MS; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Pumps once more even when the condition held at once, so UI work posted by the last
        // change runs before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T> List<T> of(Class<T> type) {
        // Keeps arrival order, so get(0) is the first matching event.
        List<T> result = new ArrayList<>();
        for (Object event : events) if (type.isInstance(event)) result.add(type.cast(event));
        return result;
    }
}
