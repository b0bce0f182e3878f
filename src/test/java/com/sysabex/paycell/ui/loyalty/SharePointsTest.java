package com.sysabex.paycell.ui.loyalty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.CardContact;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.stubs.BackendServer;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.share_points.select_points_share_points.SelectPointFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PasswordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Sharing points: the screens opened from the main activity after a PIN login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SharePointsTest {
    private static final String MSISDN = "5321234567";
    private BackendServer server;
    private MainActivity activity;

    @Before
    public void signIn() throws Exception {
        server = new BackendServer().start(0);
        System.setProperty(ApiClient.BASE_URL_SETTING, server.getBaseUrl());
        server.addUser(MSISDN, "112233");
        RuntimeEnvironment.getApplication().getSharedPreferences("paycell_app", Context.MODE_PRIVATE).edit()
                .putBoolean("isWelcomeShowed", true).putString("phone", MSISDN.substring(1)).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_login_passcode_pswd) != null));
        ((PasswordView) activity.findViewById(R.id.fragment_login_passcode_pswd)).getEditText().setText("112233");
        assertTrue(await(() -> "AUTHENTICATED".equals(server.authState(MSISDN))));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private boolean await(BooleanSupplier condition) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    @Test
    public void choosingAPackageEnablesContinueAndTappingItAgainClearsIt() throws Exception {
        TransferModel model = new TransferModel();
        model.setCardContact(new CardContact("Can", "Demir", "Can Demir", "5339876543", null));
        activity.openPage(ScreenType.SELECT_POINT, model);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SelectPointFragment));
        SelectPointFragment page = (SelectPointFragment) activity.getCurrentFragment();
        RecyclerView list = page.getView().findViewById(R.id.share_points_rv);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        assertTrue(((TextView) page.getView().findViewById(R.id.select_point_total_point_descripiton_tv)).getText().toString().startsWith("You have"));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(page.getView().findViewById(R.id.select_point_continue_btn).isEnabled());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(page.getView().findViewById(R.id.select_point_continue_btn).isEnabled());
    }
}
