/*
 * Tests the shake-to-win page and the benefit it leaves on home. shake builds a DialogActivity set
 * to the shake page, checks its texts, then sends one accelerometer event through the shadow
 * sensor manager. play advances the main looper in real time so the page's delayed steps can run.
 * The first shake must show 50 points and a second one the error group. After the dialog is
 * finished, pausing and resuming home brings up the benefit button, which opens my offers.
 */
package com.sysabex.paycell.ui.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.my_offers.MyOffersFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shake to win: a stand-in accelerometer event shakes the phone; the gift is won once per user. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest extends SignedInTest {
    /**
     * Robolectric's sensor manager; its shadow adds sensors and delivers events to registered
     * listeners.
     */
    private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);

    private DialogActivity shake() throws Exception {
        TransferModel model = new TransferModel();
        model.setPage(ScreenType.LOYALTY_SHAKE);
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class,
                DialogActivity.newIntent(RuntimeEnvironment.getApplication(), model)).setup().get();
        assertTrue(await(() -> dialog.findViewById(R.id.bound_iv) != null));
        assertTrue(showsText(dialog.findViewById(R.id.header_tv), "Shake and win") && showsText(dialog.findViewById(R.id.shake_tv), "Shake your phone"));
        // An event of 20 on x and 0 on y and z goes to every listener registered for the
        // accelerometer.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                new float[]{20f, 0f, 0f}).build());
        return dialog;
    }

    /** Runs the main looper's clock on until the condition holds or WAIT_MS pass. */
    private boolean play(BooleanSupplier condition) throws InterruptedException {
        // Each pass sleeps 50 ms of real time for background work and moves the looper clock 100
        // ms so delayed UI steps run; WAIT_MS bounds the real time spent.
        for (long end = System.currentTimeMillis() + WAIT_MS; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The condition is checked once more, so its value is returned even when time ran out.
        return condition.getAsBoolean();
    }

    @Test
    public void aShakeWinsTheGiftOnceAndASecondShakeShowsTheError() throws Exception {
        // Added before shake so that getDefaultSensor returns an accelerometer for both the page
        // and the event.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        DialogActivity first = shake();
        assertTrue(play(() -> first.findViewById(R.id.point_tv) != null));
        assertTrue(play(() -> "50".equals(((TextView) first.findViewById(R.id.point_tv)).getText().toString())));
        DialogActivity second = shake();
        assertTrue(play(() -> second.findViewById(R.id.group_error).getVisibility() == View.VISIBLE));
        // Back on home, the won gift is behind the benefit button: it opens my offers.
        second.finish();
        // Pausing and resuming reruns home's resume handling, after which the benefit button is
        // awaited.
        controller.pause().resume();
        View benefit = activity.findViewById(R.id.movablefab);
        // A benefit status of 0 with the button visible is the state the test waits for before
        // tapping.
        assertTrue(await(() -> AppContext.getInstance().getBenefit().getStatus() == 0 && benefit.getVisibility() == View.VISIBLE));
        benefit.performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyOffersFragment));
        // Its ring fills up in five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(30f, ((DonutProgress) activity.findViewById(R.id.donut_progress)).getProgress(), 0.01f);
    }
}
