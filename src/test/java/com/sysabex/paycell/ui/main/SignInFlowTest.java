package com.sysabex.paycell.ui.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.stubs.BackendServer;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.welcome_launch.WelcomeLaunchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {
    private BackendServer server;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(0);
        System.setProperty(ApiClient.BASE_URL_SETTING, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds or five seconds pass. */
    private boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    private Fragment current() {
        return activity.getCurrentFragment();
    }

    @Test
    public void firstLaunchShowsWelcome() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(await(() -> current() instanceof WelcomeLaunchFragment));
    }
}
