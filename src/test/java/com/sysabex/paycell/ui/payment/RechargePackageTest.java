/*
 * Drives the mobile top-up screens of a signed-in activity and checks both the screens and the
 * server's recorded state. buyFiveGigabytes walks the chooser, the package list and the payment
 * page in a fixed order, waiting with await for each next view before it clicks it. The first test
 * seeds a licence and a card with a limit on the server, then buys twice and checks the success
 * page, the line's packages, the card limit and the payment count. The second test types two
 * numbers for another line: the first brings up a dialog, and the second opens a list of two
 * packages.
 */
package com.sysabex.paycell.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.payment.new_ui_recharge_package.package_payment.PackagePaymentFragment;
import com.sysabex.paycell.ui.payment.new_ui_recharge_package.recharge_package.SysabexPackagesFragment;
import com.sysabex.paycell.ui.payment.recharge_package.success.RechargeSuccessFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RechargePackageTest extends SignedInTest {

    /** The user's own line, its second package chosen and paid with the card "Top-ups" after the operator's licence. */
    private void buyFiveGigabytes(boolean licence) throws Exception {
        openOperation("Mobile top-up");
        assertTrue(await(() -> activity.findViewById(R.id.fragment_choose_cv_myself) != null));
        activity.findViewById(R.id.fragment_choose_cv_myself).performClick();
        // Waits until the list has bound a holder at adapter position 1, because the row is later
        // reached through findViewHolderForAdapterPosition, which returns null for a row not yet
        // laid out.
        assertTrue(await(() -> activity.findViewById(R.id.fragment_sysabex_packages_rv) != null
                && ((RecyclerView) activity.findViewById(R.id.fragment_sysabex_packages_rv)).findViewHolderForAdapterPosition(1) != null));
        // Continue is pressed before any row is picked, and the next wait expects the message view
        // to gain text; only its being non-empty is checked.
        activity.findViewById(R.id.fragment_sysabex_packages_continue_btn).performClick();
        assertTrue(await(() -> ((TextView) activity.findViewById(R.id.fragment_sysabex_packages_message_tv)).length() > 0));
        ((RecyclerView) activity.findViewById(R.id.fragment_sysabex_packages_rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.fragment_sysabex_packages_continue_btn).performClick();
        // The licence row's visibility must equal the caller's licence flag for the wait to
        // succeed, so a run expecting the row and a run expecting it hidden take the same path.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PackagePaymentFragment
                && activity.findViewById(R.id.fragment_package_payment_continue_btn).isEnabled()
                && activity.findViewById(R.id.fragment_package_payment_eula_ll).isShown() == licence));
        // After the card titled "Top-ups" is picked, the licence row's visibility is checked again
        // against the flag, and only then is the box ticked and continue pressed.
        payWith(R.id.fragment_package_payment_civ, "Top-ups");
        assertTrue(await(() -> activity.findViewById(R.id.fragment_package_payment_eula_ll).isShown() == licence));
        ((CheckBox) activity.findViewById(R.id.fragment_package_payment_eula_cb)).setChecked(true);
        activity.findViewById(R.id.fragment_package_payment_continue_btn).performClick();
    }

    @Test
    public void aPackageIsPaidOnceForTheLine() throws Exception {
        // The server gets a licence under 1 and the user gets a card titled "Top-ups" with a
        // remaining limit of 500.00, so the first purchase can be paid.
        server.payments.addLicence(1, "http://127.0.0.1/licence");
        String card = server.cards.addCard(MSISDN, "CREDIT_CARD", "4355084355084358", "Top-ups");
        server.cards.card(MSISDN, card).addProperty("remainingLimit", "500.00");
        buyFiveGigabytes(true);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof RechargeSuccessFragment));
        assertEquals("5 GB", ((TextView) activity.findViewById(R.id.fragment_recharge_result_package_name_tv)).getText().toString());
        assertTrue(server.payments.linePackages.get(MSISDN).contains("P5"));
        // The card's limit falls from the seeded 500.00 to 380.00, a charge of 120.00 recorded on
        // the server.
        assertEquals("380.00", server.cards.card(MSISDN, card).get("remainingLimit").getAsString());

        // The second run expects the licence row hidden, and the purchase is refused with a dialog
        // naming the package the line already holds.
        buyFiveGigabytes(false);
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("The line has this package already", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The server still holds a single payment, so the refused purchase charged nothing.
        assertEquals(1, server.payments.payments.size());
    }

    @Test
    public void anotherLineIsAMobileNumberTypedIn() throws Exception {
        openOperation("Mobile top-up");
        assertTrue(await(() -> activity.findViewById(R.id.fragment_choose_cv_others) != null));
        activity.findViewById(R.id.fragment_choose_cv_others).performClick();
        // The first number typed yields a dialog instead of the package list; the dialog's text is
        // not checked.
        assertTrue(await(() -> activity.findViewById(R.id.tv_enter_number) != null));
        ((TextView) activity.findViewById(R.id.fragment_send_money_search)).setText("0212 555 12 12");
        activity.findViewById(R.id.tv_enter_number).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        ((TextView) activity.findViewById(R.id.fragment_send_money_search)).setText("0532 765 43 21");
        // An await whose condition is always true serves only as a pause between setting the
        // second number and tapping.
        assertTrue(await(() -> true));
        activity.findViewById(R.id.tv_enter_number).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SysabexPackagesFragment
                && ((RecyclerView) activity.findViewById(R.id.fragment_sysabex_packages_rv)).getAdapter() != null));
        // The number typed second is offered exactly two packages.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.fragment_sysabex_packages_rv)).getAdapter().getItemCount());
    }
}
