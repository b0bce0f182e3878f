/*
 * Opens the bill-verify page directly with a NavigateModel that names profile verification as the
 * next screen, taps verify and expects that screen to follow.
 */
package com.sysabex.paycell.ui.payment;

import static org.junit.Assert.assertTrue;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.ui.my_profile_verification.ProfileVerificationFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillVerifyTest extends SignedInTest {

    /** The bill's identity confirmed then the flow's next page. */
    @Test
    public void theConfirmedBillLeadsToTheFlowsNextPage() throws Exception {
        // The NavigateModel's screen type, not the bill page itself, decides where the verify
        // button leads.
        activity.openPage(ScreenType.BILL_VERIFY, new NavigateModel(ScreenType.PROFILE_VERIFICATION));
        assertTrue(await(() -> activity.findViewById(R.id.button_verify) != null));
        // The button is looked up again after the wait, because it exists only once the page has
        // been laid out.
        activity.findViewById(R.id.button_verify).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof ProfileVerificationFragment));
    }
}
