package com.sysabex.paycell.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.dialog.DialogFragment;
import com.sysabex.paycell.ui.kyc.kyc_timer_dialog.KycTimerDialogModel;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The identity check's waiting and handed-in pages. */
@RunWith(RobolectricTestRunner.class)
public class KycPagesTest extends SignedInTest {
    @Test
    public void callTimerRunsOutAndOffersToWaitAgain() throws Exception {
        activity.openPage(ScreenType.KYC_TIMER_DIALOG, new KycTimerDialogModel(), 3);
        assertTrue(await(() -> activity.findViewById(R.id.fragment_kyc_timer_dialog_timer_tv) != null));
        assertEquals("00 : 03", ((TextView) activity.findViewById(R.id.fragment_kyc_timer_dialog_timer_tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag(ScreenType.DIALOG.getTag()) instanceof DialogFragment));
        activity.getSupportFragmentManager().findFragmentByTag(ScreenType.DIALOG.getTag()).getView()
                .findViewById(R.id.fragment_dialog_positive_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_kyc_timer_dialog_timer_tv).getVisibility());
    }

    @Test
    public void handedInPageRefreshesTheAccountAndLeadsHome() throws Exception {
        activity.openPage(ScreenType.PROFILE_VERIFICATION_SUCCESS_CONTINUE);
        assertTrue(await(() -> AppContext.getInstance().getAccount() != null));
        activity.findViewById(R.id.fragment_profile_verification_continue_return_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
