/*
 * Robolectric test that drives the four-page send-money pager against the stub backend that
 * SignedInTest provides. It opens wallets for the signed-in user and for a second user. Submitting
 * the user's own number or a zero amount must bring up an error dialog, while valid input moves
 * the pager on. After the confirm tap it checks the success screen, both balances and the single
 * history row. The submit helper is shared by both input pages: it waits for either a showing
 * dialog or a page change, and dismisses any dialog so the next attempt starts clean.
 */
package com.sysabex.paycell.ui.money_transfers;

import static com.sysabex.paycell.ui.money_transfers.MoneyTransferTest.page;
import static com.sysabex.paycell.ui.money_transfers.MoneyTransferTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sysabex.paycell.R;
import com.sysabex.paycell.ShadowGifInfoHandle;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.between_my_cards_success.MoneyTransferBetweenMyCardsSuccessFragment;
import com.sysabex.paycell.ui.paycell_v2_send_money.PaycellSendMoneyFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** The newer send-money wizard: receiver, sender, amount and fee, then the transfer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class PaycellSendMoneyTest extends SignedInTest {
    /** Types on the page and taps its button; true when an error came up instead of the next page. */
    private boolean submit(ViewPager pager, int position, int input, int button, String text) throws InterruptedException {
        ((EditText) page(pager, position).findViewById(input)).setText(text);
        page(pager, position).findViewById(button).performClick();
        // The answer: an error message, or the next page.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() || pager.getCurrentItem() != position));
        // Only a showing dialog counts as a refusal, so a page change with no dialog is read as
        // accepted.
        boolean refused = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        if (refused) {
            // Without the dismiss, the next submit's wait would end at once on this old dialog,
            // and that submit would be counted as refused.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Callers pair a false result with a check on the current page, so a quiet failure that
        // neither advances nor shows a dialog fails the wait's assertion instead.
        return refused;
    }

    @Test
    public void sendsToAnotherUsersNumberNotTheUsersOwn() throws Exception {
        server.addUser("5339876543", "445566");
        server.transfers.openWallet(MSISDN);
        server.transfers.openWallet("5339876543");
        openOperation("Transfer to a friend");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PaycellSendMoneyFragment));
        ViewPager pager = activity.findViewById(R.id.vp_send_money);
        // All four pages must exist as children before page(pager, position) looks up their input
        // fields and buttons.
        assertTrue(await(() -> pager.getChildCount() == 4));
        // The signed-in user's own number must be refused, and the pager stays on page 0.
        assertTrue(submit(pager, 0, R.id.et_transfer_page_input, R.id.btn_transfer_page_action, MSISDN));
        assertTrue(!submit(pager, 0, R.id.et_transfer_page_input, R.id.btn_transfer_page_action, "5339876543") && pager.getCurrentItem() == 1);
        // The first row of page 1, the sender page, is tapped, which moves the pager to the amount
        // page.
        tapRow(pager, 1, 0);
        assertEquals(2, pager.getCurrentItem());
        // A zero amount is refused before any fee page appears.
        assertTrue(submit(pager, 2, R.id.et_transfer_amount, R.id.btn_transfer_continue, "0"));
        assertTrue(!submit(pager, 2, R.id.et_transfer_amount, R.id.btn_transfer_continue, "50") && pager.getCurrentItem() == 3);
        // Confirming on the fee page starts the transfer itself.
        page(pager, 3).findViewById(R.id.btn_transfer_confirm).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MoneyTransferBetweenMyCardsSuccessFragment));
        assertTrue(((TextView) activity.findViewById(R.id.fragment_money_transfer_between_my_cards_success_return_home)).length() > 0);
        // Index 0 is the first balance of each wallet: the 50 sent left the user's wallet and
        // arrived whole in the other user's.
        assertEquals(new BigDecimal("950.00"), server.transfers.balances(MSISDN).get(0));
        assertEquals(new BigDecimal("1050.00"), server.transfers.balances("5339876543").get(0));
        // The transfer is in the history of the user's Paycell account.
        openOperation("My wallet");
        assertTrue(await(() -> activity.findViewById(R.id.rv_transaction_history) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_transaction_history)).getChildCount() == 1));
        View movement = ((RecyclerView) activity.findViewById(R.id.rv_transaction_history)).getChildAt(0);
        // The history row shows the amount with a leading minus, the lira sign and a comma as the
        // decimal separator, as in "- ₺50,00" for the 50 sent.
        assertEquals("- ₺50,00", ((TextView) movement.findViewById(R.id.tv_amount)).getText().toString());
    }
}
