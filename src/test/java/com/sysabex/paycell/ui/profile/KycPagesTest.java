package com.sysabex.paycell.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.ShadowGifInfoHandle;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.ui.dialog.DialogFragment;
import com.sysabex.paycell.ui.kyc.bill_verification.BillVerificationRequest;
import com.sysabex.paycell.ui.success.SuccessFragment;
import com.sysabex.paycell.widgets.AddressInputView;
import com.sysabex.paycell.ui.kyc.kyc_timer_dialog.KycTimerDialogModel;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The identity check's waiting and handed-in pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class KycPagesTest extends SignedInTest {
    @Test
    public void callTimerRunsOutAndOffersToWaitAgain() throws Exception {
        activity.openPage(ScreenType.KYC_TIMER_DIALOG, new KycTimerDialogModel(), 3);
        assertTrue(await(() -> activity.findViewById(R.id.fragment_kyc_timer_dialog_timer_tv) != null));
        // Three seconds or less left (a tick may have passed while the page opened).
        assertTrue(((TextView) activity.findViewById(R.id.fragment_kyc_timer_dialog_timer_tv)).getText().toString().matches("00 : 0[0-3]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag(ScreenType.DIALOG.getTag()) instanceof DialogFragment));
        activity.getSupportFragmentManager().findFragmentByTag(ScreenType.DIALOG.getTag()).getView()
                .findViewById(R.id.fragment_dialog_positive_button).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_kyc_timer_dialog_timer_tv).getVisibility() == View.VISIBLE));
    }

    @Test
    public void handedInPageRefreshesTheAccountAndLeadsHome() throws Exception {
        activity.openPage(ScreenType.PROFILE_VERIFICATION_SUCCESS_CONTINUE);
        assertTrue(await(() -> AppContext.getInstance().getAccount() != null
                && activity.findViewById(R.id.fragment_profile_verification_continue_return_home) != null));
        activity.findViewById(R.id.fragment_profile_verification_continue_return_home).performClick();
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void billAddressMustBeLongEnoughAndTheResultPageFollows() throws Exception {
        BillVerificationRequest request = new BillVerificationRequest.Builder().setAddress("Ev", true, true)
                .setFirstName("AYSE", false, true).setLastName("YILMAZ", false, true).setDate(null, false, true)
                .setNavigateModel(new NavigateModel(ScreenType.PROFILE_VERIFICATION, null)).build();
        activity.openPage(ScreenType.BILL_VERIFICATION, request, false);
        assertTrue(await(() -> activity.findViewById(R.id.button_verify) != null));
        assertFalse(activity.findViewById(R.id.button_verify).isEnabled());
        ((AddressInputView) activity.findViewById(R.id.niv_bill_verification_address)).setText("Ataturk Cd. 1, Ankara");
        activity.findViewById(R.id.button_verify).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SuccessFragment));
        assertEquals("Ataturk Cd. 1, Ankara", server.profile.billAddress(MSISDN));
    }
}
