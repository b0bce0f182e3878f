/*
 * Tests the PIN reset from the PIN login screen for a user with no session. signIn is overridden
 * to start the server, point the app's API client at it, seed the user and the stored preferences,
 * and only then build the activity, which opens on the PIN login. The test taps forgot, then send,
 * checks that the server counted one reset mail, and taps send again for a second.
 */
package com.sysabex.paycell.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.stubs.BackendServer;
import com.sysabex.paycell.ui.forgot_pin.forgot_success.ForgotPinSuccessFragment;
import com.sysabex.paycell.ui.main.controller.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PIN reset from the PIN login screen, before signing in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPinTest extends SignedInTest {
    /**
     * Replaces the base class's sign-in, so no session exists. The base URL property must be set
     * before the activity is built, so that the app's requests reach this server.
     */
    @Override
    public void signIn() throws Exception {
        server = new BackendServer().start(0);
        System.setProperty(ApiClient.BASE_URL_SETTING, server.getBaseUrl());
        server.addUser(MSISDN, "112233");
        // Preferences are written with commit, synchronously, before the activity starts and reads
        // them; the stored phone is MSISDN without its first character.
        RuntimeEnvironment.getApplication().getSharedPreferences("paycell_app", Context.MODE_PRIVATE).edit()
                .putBoolean("isWelcomeShowed", true).putString("phone", MSISDN.substring(1)).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void resetMailIsSentAndSentAgain() throws Exception {
        assertTrue(await(() -> activity.findViewById(R.id.fragment_login_passcode_forgot_password_tv) != null));
        activity.findViewById(R.id.fragment_login_passcode_forgot_password_tv).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_forgot_pin_send_btn) != null));
        activity.findViewById(R.id.fragment_forgot_pin_send_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof ForgotPinSuccessFragment));
        assertEquals(1, server.profile.resetMails(MSISDN));
        activity.findViewById(R.id.fragment_forgot_pin_success_send_again_tv).performClick();
        // The second mail is awaited rather than checked once, since the resend reaches the server
        // asynchronously.
        assertTrue(await(() -> server.profile.resetMails(MSISDN) == 2));
    }
}
