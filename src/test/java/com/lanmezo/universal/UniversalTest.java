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

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.midanex.sdk.Rtcc;
import net.midanex.sdk.event.Subscribe;

/** The SDK started as the app starts it, against the platform and engine stand-ins. */
public abstract class UniversalTest {
    static final String USECASE = "{\"settings\":{\"id\":7,\"guest\":{},\"agent\":{},"
            + "\"options\":{\"title\":\"Offer\",\"accept_text\":\"I agree\"}},"
            + "\"consent_settings\":{\"enabled\":%b,\"title\":\"Recording\",\"message\":\"The call is recorded\"}}";
    PlatformServer server;
    String pincode;
    boolean acceptConsent = true;
    final List<Object> events = new ArrayList<>();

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
        server = new PlatformServer();
        pincode = server.createPincode(server.addUsecase(new JSONObject(String.format(USECASE, consent()))));
        Analytics.init(app);
        // The engine keeps the first test's application for the whole run.
        shadowOf((Application) Rtcc.instance().context().getApplicationContext())
                .grantPermissions("android.permission.INTERNET", "android.permission.CAMERA");
        Analytics.settings().apiBaseUrl().set(server.url());
        cloud("addSixDigitsUser", "universal", pincode, null, "Guest");
        Analytics.register(this);
    }

    boolean consent() {
        return true;
    }

    @After
    public void tearDown() throws Exception {
        Analytics.unregister(this);
        Analytics.scenarios().stop();
        settle();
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
}
