/*
 * Checks the SIM control page, opened from the signed-in base class's operation list, against the
 * number the backend reports for the line. One test shows a foreign number and then the user's
 * own. The other leaves the app while a step change is still queued and checks that the page
 * closes after the return. ticks moves the looper clock forward so the delayed steps run.
 */
package com.sysabex.paycell.ui.profile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.sim_control.SimControlFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The line check: the number of the mobile-data connection must be the user's. */
@RunWith(RobolectricTestRunner.class)
public class SimControlTest extends SignedInTest {
    /** Lets the step changes (shown two seconds late) run until the condition holds. */
    private boolean ticks(BooleanSupplier condition) throws InterruptedException {
        // Each pass advances the clock by 500 ms, so a step posted two seconds later shows after
        // about four passes.
        for (long end = System.currentTimeMillis() + WAIT_MS; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return condition.getAsBoolean();
    }

    private boolean showsStep(int id) throws InterruptedException {
        return ticks(() -> activity.findViewById(id).getVisibility() == View.VISIBLE);
    }

    @Test
    public void wifiThenAnotherLineThenTheUsersLine() throws Exception {
        openOperation("SIM check");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SimControlFragment));
        assertTrue(showsStep(R.id.layout_step_2));
        // A number other than MSISDN makes the repeated check land on step 3.
        server.setSimMsisdn("5330000000");
        activity.findViewById(R.id.btn_repeat).performClick();
        assertTrue(showsStep(R.id.layout_step_3));
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(await(() -> !(activity.getCurrentFragment() instanceof SimControlFragment)));
        server.setSimMsisdn(MSISDN);
        openOperation("SIM check");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SimControlFragment));
        // With the user's own number the page closes on its own, with no click.
        assertTrue(ticks(() -> !(activity.getCurrentFragment() instanceof SimControlFragment)));
    }

    /** Whether the page holds a step change (shown two seconds after the operator's answer). */
    private static boolean stepPending(SimControlFragment page) {
        try {
            Field handler = SimControlFragment.class.getDeclaredField("mainHandler");
            handler.setAccessible(true);
            // The handler is private, so it is read through reflection. A queued message with what
            // 0 counts as a pending step.
            return ((Handler) handler.get(page)).hasMessages(0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theCheckEndsWhenTheUserComesBackToTheApp() throws Exception {
        server.setSimMsisdn(MSISDN);
        openOperation("SIM check");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SimControlFragment));
        SimControlFragment page = (SimControlFragment) activity.getCurrentFragment();
        // The operator has answered; the user leaves the app before its step shows, and comes back.
        assertTrue(await(() -> stepPending(page)));
        // Three idle seconds while stopped are longer than the two-second delay, so the queued
        // step comes due before the app resumes.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.start().resume();
        assertTrue(ticks(() -> !(activity.getCurrentFragment() instanceof SimControlFragment)));
    }
}
