package com.sysabex.paycell.ui.money_transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.managers.MoneyTransferManager;
import com.sysabex.paycell.stubs.BackendServer;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.money_transfers.money_transfer_selection.MoneyTransferSelectionFragment;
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

/** The money-transfer screens, opened from the main activity after a PIN login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {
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

    private <T extends Fragment> T open(ScreenType screen, Class<T> type, Object... args) throws InterruptedException {
        activity.openPage(screen, args);
        assertTrue(await(() -> type.isInstance(activity.getCurrentFragment())));
        return type.cast(activity.getCurrentFragment());
    }

    @Test
    public void selectionListsKindsAndStartsWithTheUsersCards() throws Exception {
        MoneyTransferSelectionFragment selection = open(ScreenType.MONEY_TRANSFER_SELECTION, MoneyTransferSelectionFragment.class);
        RecyclerView list = selection.getView().findViewById(R.id.recycler_money_transfer_selection);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(await(() -> MoneyTransferManager.getInstance().getInitResponse() != null));
        assertEquals("1000.00", MoneyTransferManager.getInstance().getInitResponse().getCards().get(0).getRemainingLimit());
        assertEquals("SEND_MONEY", MoneyTransferManager.getInstance().getSelectedTransferType());
    }
}
