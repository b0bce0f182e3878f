/*
 * Bill-company test that builds its own setup instead of extending SignedInTest. It starts a stub
 * backend, points ApiClient at it through a system property, and stores the phone and a
 * seen-welcome flag before the activity exists. The test signs in by typing the PIN, waits for
 * home, taps the Bills tile and checks the first company row. It then stops the server, so tapping
 * that row makes a call with no server to answer it, and an error dialog must appear. await polls
 * the condition, idling the main looper between sleeps.
 */
package com.sysabex.paycell.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sysabex.paycell.R;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.stubs.BackendServer;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sysabex_bill_transaction_selection.SysabexBillTransactionSelectionFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PasswordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest {
    private static final String MSISDN = "5321234567";
    private BackendServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = new BackendServer().start(0);
        // The property is set before any activity is built, so the app's requests go to this stub.
        System.setProperty(ApiClient.BASE_URL_SETTING, server.getBaseUrl());
        // The phone is stored without its first digit, so "5321234567" becomes "321234567";
        // commit() writes synchronously, so the values are in place before the activity reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("paycell_app", Context.MODE_PRIVATE).edit()
                .putBoolean("isWelcomeShowed", true).putString("phone", MSISDN.substring(1)).commit();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** How long a wait may take on a busy machine; it returns as soon as its condition holds. */
    private static final long WAIT_MS = 60_000;

    private boolean await(BooleanSupplier condition) throws InterruptedException {
        // Each round runs pending main-looper tasks and then sleeps 50 ms so background calls can
        // answer; the deadline is only checked after the condition is still false.
        for (long end = System.currentTimeMillis() + WAIT_MS; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs work posted during the final sleep, and the returned value is the
        // condition as it stands after that.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Signs in with the PIN and opens the bill-company page from home's tile. */
    @Test
    public void aFailedCallForACompanysBillsIsShown() throws Exception {
        server.addUser(MSISDN, "112233");
        server.addSavedBill(MSISDN, 1, "5321234567", "My line");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_login_passcode_pswd) != null));
        ((PasswordView) activity.findViewById(R.id.fragment_login_passcode_pswd)).getEditText().setText("112233");
        // The server's AUTHENTICATED state confirms that the typed PIN was accepted.
        assertTrue(await(() -> "AUTHENTICATED".equals(server.authState(MSISDN))));
        // Sign-in lands on home; pages are opened after that.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsMain2Fragment));
        // Home's Bills tile, the third of the top row.
        RecyclerView top = activity.findViewById(R.id.rv_top_category);
        // The adapter must hold the four tiles of the top row before one of them is picked.
        assertTrue(await(() -> top.getAdapter() != null && top.getAdapter().getItemCount() == 4));
        // Measuring and laying out the list gives it a size so it binds its view holders;
        // otherwise findViewHolderForAdapterPosition can return null.
        top.measure(0, 0);
        top.layout(0, 0, 1000, 2000);
        // Adapter position 2 is the third tile, the Bills tile.
        top.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SysabexBillTransactionSelectionFragment));
        RecyclerView list = activity.findViewById(R.id.recycler_sysabex_bill_transfer_selection);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(0) != null));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sysabex Mobile", ((TextView) row.findViewById(R.id.tv_appmerchant_title)).getText().toString());

        // The bills of a reachable server open the saved-bills page (SavedInvoiceTest); here the call fails.
        server.stop();
        // The base URL still names the stopped server, so the row's request fails. The field now
        // holds a new, unstarted instance, which is the one stop() is called on after the test.
        server = new BackendServer();
        row.performClick();
        // Any dialog counts here as the shown failure.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
    }
}
