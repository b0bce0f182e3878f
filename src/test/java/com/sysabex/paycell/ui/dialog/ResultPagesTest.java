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
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.stubs.BackendServer;
import com.sysabex.paycell.ui.common_success.MernisVerifySuccessViewModel;
import com.sysabex.paycell.ui.common_success.SuccessFragment;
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

@RunWith(RobolectricTestRunner.class)
public class ResultPagesTest {
    private BackendServer server;
    private MainActivity activity;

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

    private View view(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getCurrentFragment().getView().findViewById(id);
    }

    @Test
    public void commonResultPageShowsItsModelAndItsButtonOpensTheModelsPage() {
        NavigateModel next = new NavigateModel(ScreenType.WELCOME_LAUNCH_PAGE, new TransferModel());
        activity.openPage(ScreenType.SUCCESS_COMMON, new MernisVerifySuccessViewModel(next));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getCurrentFragment() instanceof SuccessFragment);
        assertEquals("Your identity details are verified.", ((TextView) view(R.id.tvSuccessMessage)).getText().toString());
        assertEquals(View.GONE, view(R.id.btnPrimary).getVisibility());
        view(R.id.btnSecondary).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof WelcomeLaunchFragment);
    }
}
