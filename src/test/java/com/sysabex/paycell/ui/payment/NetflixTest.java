/*
 * Switching on mobile payment from the Netflix operation is tested for two line types.
 * openMobilePayment tells the fake server the line's payment type and waits for the categories. It
 * then sets the app's account, opens Netflix, presses the mobile-payment button and confirms the
 * dialog. The two tests check the outcome: type 1 turns mobile payment on, and type 2 is refused
 * with a message.
 */
package com.sysabex.paycell.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.Gson;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.ui.dialog.DialogFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetflixTest extends SignedInTest {

    /** The user's line as the operator and the app know it; the Netflix page opened and mobile payment confirmed. */
    private void openMobilePayment(int paymentType) throws Exception {
        // The last argument is the line's payment type passed by each test: 1 in the postpaid
        // test, 2 in the prepaid one.
        server.payments.setLine(MSISDN, 1, "1", paymentType);
        // The account is replaced only once the categories list is non-empty.
        assertTrue(await(() -> !AppContext.getInstance().getCategories().isEmpty()));
        AppContext.getInstance().setAccount(new Gson().fromJson("{operatorId:1,accountType:'1',operatorPaymentTypeId:1}", GetAccountResponse.class));
        openOperation("Netflix");
        assertTrue(await(() -> activity.findViewById(R.id.ll_mobile_payment) != null && activity.findViewById(R.id.ll_mobile_payment).isShown()));
        assertEquals("Pay with mobile line", ((TextView) activity.findViewById(R.id.bt_mobile_payment)).getText().toString());
        activity.findViewById(R.id.bt_mobile_payment).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof DialogFragment));
        // The positive button of the confirmation dialog starts the request to turn mobile payment
        // on.
        activity.getCurrentFragment().getView().findViewById(R.id.fragment_dialog_positive_button).performClick();
    }

    @Test
    public void mobilePaymentOpensForAPostpaidLineAndNetflixCanBeApplied() throws Exception {
        openMobilePayment(1);
        assertTrue(await(() -> activity.findViewById(R.id.ll_complete_payment).isShown()));
        assertEquals("Mobile payment is on", ((TextView) activity.findViewById(R.id.header_complete_payment)).getText().toString());
        // After the flow completes, the app's account reports isDcbUser as true.
        assertTrue(AppContext.getInstance().getAccount().isDcbUser());
    }

    @Test
    public void theOperatorRefusesMobilePaymentForAPrepaidLine() throws Exception {
        openMobilePayment(2);
        // For a type 2 line the next page is again a DialogFragment, this time carrying the
        // refusal message.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof DialogFragment && "Mobile payment cannot be opened for this line".equals(
                ((TextView) activity.getCurrentFragment().getView().findViewById(R.id.fragment_dialog_message_tv)).getText().toString())));
    }
}
