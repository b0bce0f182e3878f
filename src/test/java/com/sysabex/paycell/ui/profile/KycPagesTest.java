/*
 * Tests two identity-check pages. The timer page is opened directly with a short time, and the
 * main looper's clock is moved past it so the time runs out without real waiting; the dialog that
 * follows offers a new wait. The handed-in page is reached from the profile row once the server
 * and the app both hold status "5", and its return button starts MainActivity. ShadowGifInfoHandle
 * replaces the GIF handling for the whole class.
 */
package com.sysabex.paycell.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.ShadowGifInfoHandle;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.managers.SessionManager;
import com.sysabex.paycell.ui.dialog.DialogFragment;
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
        // ProfileVerificationTest's video call opens this page the user's way (with the server's 120 s); here a short time runs out.
        activity.openPage(ScreenType.KYC_TIMER_DIALOG, new KycTimerDialogModel(), 3);
        // The timer view is awaited before its text is read; the page was opened with 3 as its
        // time.
        assertTrue(await(() -> activity.findViewById(R.id.fragment_kyc_timer_dialog_timer_tv) != null));
        // Three seconds or less left (a tick may have passed while the page opened).
        assertTrue(((TextView) activity.findViewById(R.id.fragment_kyc_timer_dialog_timer_tv)).getText().toString().matches("00 : 0[0-3]"));
        // The pattern accepts only "00 : 00" through "00 : 03". Idling the main looper for 4 s
        // moves its clock past those 3 s, so the timer expires at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The dialog is found by the DIALOG screen tag in the fragment manager, and its positive
        // button must make the timer view visible again.
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag(ScreenType.DIALOG.getTag()) instanceof DialogFragment));
        activity.getSupportFragmentManager().findFragmentByTag(ScreenType.DIALOG.getTag()).getView()
                .findViewById(R.id.fragment_dialog_positive_button).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_kyc_timer_dialog_timer_tv).getVisibility() == View.VISIBLE));
    }

    @Test
    public void handedInPageRefreshesTheAccountAndLeadsHome() throws Exception {
        // The status is changed only on the server; the polling lambda below calls refresh on each
        // pass that finds the app's account not yet at "5".
        server.profile.setKycStatus(MSISDN, "5");
        // Home's own account load may answer after a refresh: refresh until the app holds the status.
        assertTrue(await(() -> {
            boolean handedIn = AppContext.getInstance().getAccount() != null
                    && "5".equals(AppContext.getInstance().getAccount().getCustomerDijitalKycStatus());
            if (!handedIn) {
                SessionManager.getInstance().refresh();
            }
            return handedIn;
        }));
        tapProfileRow("Verify your identity");
        assertTrue(await(() -> activity.findViewById(R.id.fragment_profile_verification_continue_return_home) != null));
        activity.findViewById(R.id.fragment_profile_verification_continue_return_home).performClick();
        // peekNextStartedActivity waits for a start without consuming it; getNextStartedActivity
        // then takes it and checks that MainActivity was started.
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
