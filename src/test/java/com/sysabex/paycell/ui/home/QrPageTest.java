/*
 * Covers the QR page opened from home, which has a show tab for the user's own payment code and a
 * scan tab for reading another person's code. home and qrPage navigate through the home presenter,
 * so each test starts from the home fragment and waits for NDQrFragment. The first test verifies
 * identity, pays a merchant with the quick code on the test server and reads the new balance on
 * home. The second checks tab switching. The third scans a code and runs the transfer flow,
 * including an amount and a password that are refused.
 */
package com.sysabex.paycell.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.CmmUpdateCustomerRequest;
import com.sysabex.paycell.ui.common_success.SuccessFragment;
import com.sysabex.paycell.ui.qr_scan.QRScanFragment;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsMain2Fragment;
import com.sysabex.paycell.ui_new_design.nd_qr_page.NDQrFragment;
import com.sysabex.paycell.ui_new_design.scan_qr.NDScanQrCodeFragment;
import com.sysabex.paycell.ui_new_design.show_qr.NDShowQrCodeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

/** The QR page home opens: my quick payment code, its tabs, and a scanned person's code. */
@RunWith(RobolectricTestRunner.class)
public class QrPageTest extends SignedInTest {
    /**
     * Waits for home to be the current fragment and returns it; the assert fails the test if home
     * never appears.
     */
    private TransactionsMain2Fragment home() throws InterruptedException {
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionsMain2Fragment));
        return (TransactionsMain2Fragment) activity.getCurrentFragment();
    }

    /**
     * With scan true the page is opened through openQrScan, and with false through openQrShow;
     * either way the method waits for NDQrFragment to become current.
     */
    private NDQrFragment qrPage(boolean scan) throws InterruptedException {
        if (scan) {
            home().getPresenter().openQrScan();
        } else {
            home().getPresenter().openQrShow();
        }
        assertTrue(await(() -> activity.getCurrentFragment() instanceof NDQrFragment));
        return (NDQrFragment) activity.getCurrentFragment();
    }

    @Test
    public void aVerifiedUsersQuickCodePaysAMerchantAndOpensTheSuccess() throws Exception {
        TransactionsMain2Fragment home = home();
        qrPage(false);
        assertTrue(await(() -> activity.findViewById(R.id.header_tv) != null));
        // The account id is the signed-in number with the prefix PC.
        assertEquals("PC" + MSISDN, ((TextView) activity.findViewById(R.id.accountId_tv)).getText().toString());
        // No verified identity, no quick code.
        assertEquals(View.GONE, activity.findViewById(R.id.paymentCode_tv).getVisibility());
        CmmUpdateCustomerRequest identity = new CmmUpdateCustomerRequest();
        identity.setFirstName("Ada");
        identity.setLastName("Yilmaz");
        identity.setIdentityNo("10000000146");
        // Sends the identity through home's presenter, then waits on the account's KYC flag,
        // because the quick code is hidden until the identity is verified.
        home.getPresenter().updateCustomer(identity, 7);
        assertTrue(await(() -> AppContext.getInstance().getAccount().isCustomerKycStatus()));
        // Back leaves the QR page, so it is opened again below and builds its views with the
        // verified account.
        activity.onBackPressed();

        qrPage(false);
        assertTrue(await(() -> activity.findViewById(R.id.paymentCode_tv).getVisibility() == View.VISIBLE));
        String code = Analytics.getInstance().getPaymentCode();
        // The expected text runs the code from Analytics through the show fragment's own
        // formatter, so the test does not depend on how the code is grouped.
        assertEquals(NDShowQrCodeFragment.formatPaymentCode(code), ((TextView) activity.findViewById(R.id.paymentCode_tv)).getText().toString());
        // The server refuses a code that is not the user's, and only the real code goes through
        // and opens the success page.
        assertFalse(server.home.payWithQuickCode("000000000", "Cafe", "25.00"));
        assertTrue(server.home.payWithQuickCode(code, "Cafe", "25.00"));
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SuccessFragment));
        // The amount came off the user's mobile line, as home shows once back.
        activity.onBackPressed();
        // After the 25.00 payment, home's balance must read 725,00 TL, with a comma decimal and a
        // TL suffix.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionsMain2Fragment
                && "725,00 TL".contentEquals(((TextView) activity.findViewById(R.id.tv_balance)).getText())));
    }

    @Test
    public void theScanTabGivesWayToMyQrTab() throws Exception {
        NDQrFragment page = qrPage(true);
        // Opened through the scan path, the page starts on tab 1, where the share icon is hidden
        // but keeps its space.
        assertEquals(1, page.getCurrentTab());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_share).getVisibility());
        ((ViewGroup) activity.findViewById(R.id.top_scv)).getChildAt(0).performClick();
        assertEquals(0, page.getCurrentTab());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_share).getVisibility());
        // The child fragments are tagged show and scan, and after the switch only the show one is
        // visible.
        assertTrue(page.getChildFragmentManager().findFragmentByTag("show").isVisible());
        assertFalse(page.getChildFragmentManager().findFragmentByTag("scan").isVisible());
    }

    @Test
    public void aScannedPersonsCodeOpensTheTransferThatSendsThemMoney() throws Exception {
        // The recipient is added and a wallet is opened for each number before anything is
        // scanned.
        server.addUser("5329876543", "445566");
        server.transfers.openWallet(MSISDN);
        server.transfers.openWallet("5329876543");
        NDScanQrCodeFragment scan = (NDScanQrCodeFragment) qrPage(true).getChildFragmentManager().findFragmentByTag("scan");
        // A code for a number the server has no user for brings up a dialog, which is dismissed
        // before the real scan.
        scan.getPresenter().onQrTextScanned("PAYCELL:5320000000");
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().dismiss();
        // A picture of their QR is read with zxing.
        scan.decodeAsync(new BarcodeEncoder().encodeBitmap("PAYCELL:5329876543", BarcodeFormat.QR_CODE, 300, 300))
                .subscribe(scan.getPresenter()::onQrTextScanned);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof QRScanFragment));
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.vp_qr_scan);
        assertTrue(await(() -> pager.getAdapter() != null));
        // The pager is laid out by hand so its first page's views exist; the first child of that
        // page is then tapped to choose what the money is sent from.
        pager.measure(0, 0);
        pager.layout(0, 0, 1000, 2000);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.sender_selected_card_info_layout).getVisibility() == View.VISIBLE));

        ((EditText) activity.findViewById(R.id.qr_scan_amount)).setText("6000");
        // Confirming with 6000 brings up a refusal dialog; after it is dismissed, 50 is confirmed
        // and a fee appears.
        activity.findViewById(R.id.qr_scan_confirm).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) activity.findViewById(R.id.qr_scan_amount)).setText("50");
        activity.findViewById(R.id.qr_scan_confirm).performClick();
        // A non-empty fee text marks the end of the amount step.
        assertTrue(await(() -> ((TextView) activity.findViewById(R.id.qr_scan_fee)).getText().length() > 0));
        // The password typed on the last page goes with the transfer: a wrong one sends nothing.
        List<BigDecimal> received = server.transfers.balances("5329876543");
        ((EditText) activity.findViewById(R.id.qr_scan_password)).setText("000000");
        activity.findViewById(R.id.qr_scan_send).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();
        // The recipient's balances after the wrong password equal the list taken before it.
        assertEquals(received, server.transfers.balances("5329876543"));
        // Sent again from the amount, with the right password.
        ((TextView) activity.findViewById(R.id.qr_scan_fee)).setText("");
        // The fee text was cleared just above, so seeing it non-empty again proves this second
        // confirm finished.
        activity.findViewById(R.id.qr_scan_confirm).performClick();
        assertTrue(await(() -> ((TextView) activity.findViewById(R.id.qr_scan_fee)).getText().length() > 0));
        ((EditText) activity.findViewById(R.id.qr_scan_password)).setText("112233");
        activity.findViewById(R.id.qr_scan_send).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SuccessFragment));
    }
}
