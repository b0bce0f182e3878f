package com.sysabex.paycell.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.stubs.BackendServer;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.welcome_launch.WelcomeLaunchFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogFragmentTest {
    private BackendServer server;
    private MainActivity activity;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        server = new BackendServer().start(0);
        System.setProperty(ApiClient.BASE_URL_SETTING, server.getBaseUrl());
        RuntimeEnvironment.getApplication().getSharedPreferences("paycell_app", Context.MODE_PRIVATE).edit()
                .putBoolean("isWelcomeShowed", false).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 60_000; !(activity.getCurrentFragment() instanceof WelcomeLaunchFragment) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    private View open() {
        activity.openPage(ScreenType.DIALOG, DialogBuilder.create().setType("CONFIRMATION")
                .setTitle("Delete").setMessage("Delete the card?")
                .setNegativeButtonText("Cancel").setPositiveButtonText("Delete")
                .setNegativeClickListener(v -> clicks.add("negative"))
                .setPositiveClickListener(v -> clicks.add("positive")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof DialogFragment);
        return activity.getCurrentFragment().getView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void popupShowsItsTextsAndCallsBackOnEachButton() {
        View root = open();
        assertEquals("Delete", text(root, R.id.fragment_dialog_header_tv));
        assertEquals("Delete the card?", text(root, R.id.fragment_dialog_message_tv));
        assertEquals("Cancel", text(root, R.id.fragment_dialog_negative_button));
        assertEquals("Delete", text(root, R.id.fragment_dialog_positive_button));

        root.findViewById(R.id.fragment_dialog_negative_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof WelcomeLaunchFragment);

        open().findViewById(R.id.fragment_dialog_positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("negative", "positive"), clicks);
        assertTrue(activity.getCurrentFragment() instanceof WelcomeLaunchFragment);
    }
}
