/*
 * Merchant payments are tested inside DialogActivity, where page reads the fragment in its
 * container. payFuelTo3D seeds a card that asks for 3-D Secure and may add a licence. It then taps
 * a pushed fuel payment request and presses Go on the payment options page, ending on the 3-D
 * page. callback plays the WebView reaching the 3-D callback URL. The tests cover three cases: the
 * bank confirms and the payment is recorded, another merchant's page is opened from a
 * TransferModel, and the bank does not confirm and the user is sent back with an error.
 */
package com.sysabex.paycell.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sysabex.paycell.AppState;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.payment.payment_options.PaymentOptionsFragment;
import com.sysabex.paycell.ui.payment.threed.ThreeDFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MerchantPaymentTest extends SignedInTest {
    /**
     * Set by payFuelTo3D or by a test before page() is called.
     */
    private DialogActivity dialog;

    private Fragment page() {
        return dialog.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Opens the fuel merchant's payment request with a card that asks for 3-D Secure, and presses Go. */
    private void payFuelTo3D(boolean licence) throws Exception {
        String id = server.cards.addCard(MSISDN, "CREDIT_CARD", "5400010000001234", "Fuel card");
        server.cards.card(MSISDN, id).addProperty("do3DValidation", "merchant");
        // A 300.00 limit is enough for the 250.00 request.
        server.cards.card(MSISDN, id).addProperty("remainingLimit", "300.00");
        if (licence) {
            server.payments.addLicence(13, "http://127.0.0.1/licence");
        }
        // The fuel merchant's payment request (250 TL at pump R1/T7), pushed to the user and tapped in the inbox.
        JsonObject request = new JsonObject();
        request.addProperty("amount", "250.00");
        request.addProperty("rid", "R1");
        request.addProperty("tid", "T7");
        dialog = tapPushedMessage("fcm-fuel", "400", "Pay 250 TL for your fuel", request);
        assertTrue(await(() -> page() instanceof PaymentOptionsFragment));
        View root = page().getView();
        // The request's "250.00" is shown with a decimal comma, 250,00.
        assertEquals("250,00", ((TextView) root.findViewById(R.id.fragment_payment_options_amount_tv)).getText().toString());
        // The licence checkbox is shown only when a licence was added, and gone otherwise; the
        // card title must be filled first so the card is loaded.
        assertTrue(await(() -> ((TextView) root.findViewById(R.id.view_p_card_title_tv)).length() > 0
                && root.findViewById(R.id.view_p_card_eula_cb).getVisibility() == (licence ? View.VISIBLE : View.GONE)));
        if (licence) {
            // Go with the licence unticked must raise a dialog and stay on the page; only after
            // ticking does the second Go reach the 3-D page.
            root.findViewById(R.id.fragment_payment_options_go_btn).performClick();
            assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
            ((CheckBox) root.findViewById(R.id.view_p_card_eula_cb)).setChecked(true);
        }
        root.findViewById(R.id.fragment_payment_options_go_btn).performClick();
        assertTrue(await(() -> page() instanceof ThreeDFragment));
    }

    /** The bank's page comes back to the callback URL, as the WebView would report it. */
    private void callback() throws Exception {
        WebView webView = page().getView().findViewById(R.id.fragment_three_d_wv);
        // The WebView client's onPageFinished is invoked by hand with the callback URL, the way a
        // real page load would report it.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, AppState.threeDCallbackUrl);
    }

    @Test
    public void fuelIsPaidAfterTheLicenceAndTheBanksConfirmation() throws Exception {
        payFuelTo3D(true);
        assertEquals(0, server.payments.payments.size());
        HttpURLConnection bank = (HttpURLConnection) new URL(AppState.threeDUrl).openConnection();
        // Redirects are not followed, so the bank's 302 response itself can be asserted.
        bank.setInstanceFollowRedirects(false);
        bank.setDoOutput(true);
        // The bank's session id is read from the 3-D page's arguments and posted as a form field,
        // which confirms that session on the fake bank.
        bank.getOutputStream().write(("threeDSessionId=" + page().getArguments().getString("threeDSessionId")).getBytes(StandardCharsets.UTF_8));
        assertEquals(302, bank.getResponseCode());
        callback();
        assertTrue(await(() -> dialog.isFinishing()));
        // After the confirmed callback the activity finishes, paymentStatus is 1 and the server
        // holds the payment with tid T7.
        assertEquals(1, AppState.paymentStatus);
        assertEquals("T7", server.payments.payments.get(0).get("tid").getAsString());
    }

    @Test
    public void anotherMerchantsPaymentPageShowsItsAmount() throws Exception {
        TransferModel model = new Gson().fromJson("{page:'PAYMENT_OPTIONS',appMerchant:{id:42,name:'Burger King'},"
                + "appPaymentFlowItem:{amount:'89.90'}}", TransferModel.class);
        // The page is opened straight from a TransferModel for PAYMENT_OPTIONS, without a pushed
        // message; "89.90" is expected as "89,90".
        dialog = Robolectric.buildActivity(DialogActivity.class, DialogActivity.newIntent(activity, model)).setup().get();
        assertTrue(await(() -> page() instanceof PaymentOptionsFragment && page().getView() != null));
        assertEquals("89,90", ((TextView) page().getView().findViewById(R.id.fragment_payment_options_amount_tv)).getText().toString());
    }

    @Test
    public void unconfirmedThreeDGoesBackToThePaymentWithItsError() throws Exception {
        payFuelTo3D(false);
        // The callback comes without the bank ever being posted to, so the session is unconfirmed:
        // the user is back on payment options with an error dialog and no payment.
        callback();
        assertTrue(await(() -> page() instanceof PaymentOptionsFragment && ShadowDialog.getLatestDialog() != null));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("The card could not be verified", message.getText().toString());
        assertEquals(0, server.payments.payments.size());
    }
}
