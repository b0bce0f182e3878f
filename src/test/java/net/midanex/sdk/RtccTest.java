package net.midanex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.midanex.sdk.event.Subscribe;
import net.midanex.sdk.event.presence.RegistrationEvent;

/** The SDK's public calls as the call SDK makes them, against the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RtccTest {
    static final DefaultNativeInterface cloud = DefaultNativeInterface.engine();
    final List<Object> events = new ArrayList<>();
    Rtcc rtcc;

    @Subscribe
    public void on(Object event) {
        assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
        events.add(event);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.CAMERA");
        Rtcc.init(app);
        rtcc = Rtcc.instance();
        rtcc.bus().register(this);
        cloud.addTokenUser("app", "good", "Alice");
    }

    @After
    public void tearDown() throws Exception {
        if (rtcc.status() != Rtcc.Status.IDLE) rtcc.disconnect();
        settle();
        rtcc.bus().unregister(this);
    }

    /** Lets the engine answer and the main looper deliver, until both are quiet. */
    void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            cloud.executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    <T> List<T> of(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Object event : events) if (type.isInstance(event)) result.add(type.cast(event));
        return result;
    }

    void login() throws Exception {
        rtcc.connect(new Presence.TokenUser.Builder("app", "good"));
        settle();
        assertEquals(Rtcc.Status.CONNECTED, rtcc.status());
        events.clear();
    }

    @Test
    public void badTokenIsRefusedOnceThenLoginAndLogout() throws Exception {
        rtcc.connect(new Presence.TokenUser.Builder("app", "bad"));
        settle();
        assertEquals(Arrays.asList(Rtcc.Status.CONNECTING, Rtcc.Status.DISCONNECTING, Rtcc.Error.BAD_CREDENTIALS,
                Rtcc.Status.IDLE), of(Enum.class));

        events.clear();
        Presence user = rtcc.connect(new Presence.TokenUser.Builder("app", "good"));
        settle();
        assertEquals(Arrays.asList(Rtcc.Status.CONNECTING, Rtcc.Status.CONNECTED), of(Enum.class));
        assertEquals(Presence.PresenceStatus.ONLINE, of(RegistrationEvent.class).get(0).getStatus());
        assertEquals("Alice", user.getDisplayName());
        assertNotNull(rtcc.stats().getStatsId());
        assertEquals(rtcc.stats().getStatsId(), user.getId());

        events.clear();
        rtcc.disconnect();
        settle();
        assertEquals(Arrays.asList(Rtcc.Status.DISCONNECTING, Rtcc.Error.DISCONNECTED, Rtcc.Status.IDLE), of(Enum.class));
        assertTrue(user.getId() == null);
    }
}
