/*
 * Tests the sign-in path of MainActivity with Robolectric, against a BackendServer that starts on
 * a free port for each test. The server's address reaches the app through the
 * ApiClient.BASE_URL_SETTING system property, and that property is set before any activity is
 * built. launch writes the paycell_app preferences (the welcome flag and the saved phone) and then
 * builds the activity, so those values decide the first screen. Each step types into the inner
 * EditText of the current fragment's input widget, then uses await to pump the main looper until
 * the expected fragment, text or server state shows up. toOtp is the common opening that ends on
 * the OTP page with a code already issued.
 */
package com.sysabex.paycell.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.managers.SessionManager;
import com.sysabex.paycell.stubs.BackendServer;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.forgot_pin.ForgotPinFragment;
import com.sysabex.paycell.ui.forgot_pin.forgot_success.ForgotPinSuccessFragment;
import com.sysabex.paycell.ui.otp.OtpFragment;
import com.sysabex.paycell.ui.passcode.choose_passcode.ChoosePasscodeFragment;
import com.sysabex.paycell.ui.passcode.login_passcode.LoginPasscodeFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.ui.passcode.new_pin.choose_passcode_2.ChoosePasscode2Fragment;
import com.sysabex.paycell.ui.passcode.new_pin.confirm_passcode_2.ConfirmPasscode2Fragment;
import com.sysabex.paycell.ui.phone_number.PhoneNumberFragment;
import com.sysabex.paycell.ui.welcome_launch.WelcomeLaunchFragment;
import com.sysabex.paycell.ui_new_design.nd_qr_page.NDQrFragment;
import com.sysabex.paycell.ui_new_design.scan_qr.NDScanQrCodeFragment;
import com.sysabex.paycell.widgets.OtpCustomView;
import com.sysabex.paycell.widgets.PasswordView;
import com.sysabex.paycell.widgets.PhoneEditText;

import org.junit.After;
import org.junit.Before;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsMain2Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {
    /**
     * The full number is what the server is queried with, for example in lastOtp and authState.
     * The phone field and the saved phone get it without its first digit, so "5321234567" becomes
     * "321234567".
     */
    private static final String MSISDN = "5321234567";
    private BackendServer server;
    private MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        // start(0) lets the server take any free port. Its base URL is then read back and stored
        // in the system property that ApiClient's setting names.
        server = new BackendServer().start(0);
        System.setProperty(ApiClient.BASE_URL_SETTING, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        // The app closes as its process would end, so answers that come late find no page.
        if (controller != null) {
            // Pausing, stopping and destroying the activity before the server stops means no live
            // page is left waiting for a server that is gone.
            controller.pause().stop().destroy();
        }
        // In serverDownShowsRetryThenStarts this field holds the second server by the time this
        // runs, so that second server is the one stopped here.
        server.stop();
    }

    /** How long a wait may take on a busy machine; it returns as soon as its condition holds. */
    private static final long WAIT_MS = 60_000;

    /** Runs the main looper until the condition holds or WAIT_MS pass. */
    private boolean await(BooleanSupplier condition) throws InterruptedException {
        // Idling once before the first check lets work that is already posted run, so a condition
        // that holds at once returns without any sleep.
        shadowOf(Looper.getMainLooper()).idle();
        // Each round sleeps 50 ms to give background requests time to finish, then drains the main
        // looper so their posted results reach the views.
        for (long end = System.currentTimeMillis() + WAIT_MS; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is evaluated once more after the loop, so the result reflects the latest
        // state even when the loop stopped on the deadline.
        return condition.getAsBoolean();
    }

    private boolean shows(Class<? extends Fragment> screen) throws InterruptedException {
        // True once activity.getCurrentFragment() is an instance of the class within await's time
        // limit. A subclass of the class also counts.
        return await(() -> screen.isInstance(activity.getCurrentFragment()));
    }

    private void launch(boolean welcomeShowed, String phone) {
        // commit() writes the values synchronously, so they are stored before the activity is
        // built below. A null phone removes the "phone" key, because SharedPreferences treats
        // putString with null as a remove.
        RuntimeEnvironment.getApplication().getSharedPreferences("paycell_app", Context.MODE_PRIVATE).edit()
                .putBoolean("isWelcomeShowed", welcomeShowed).putString("phone", phone).commit();
        // setup() drives the activity through create, start and resume. The controller is kept so
        // that stopServer can close the activity afterwards.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Types into the input of the widget with the id on the screen in front. */
    private void type(int id, String text) {
        View view = activity.getCurrentFragment().getView().findViewById(id);
        // Picks the inner EditText by widget type. PhoneEditText and OtpCustomView have their own
        // getters, and any other view is cast to PasswordView, so an id of a different widget type
        // throws ClassCastException.
        EditText input = view instanceof PhoneEditText ? ((PhoneEditText) view).getEditText()
                : view instanceof OtpCustomView ? ((OtpCustomView) view).getEditText()
                : ((PasswordView) view).getEditText();
        input.setText(text);
    }

    private String text(int id) {
        // Looks up the id only in the view of the fragment in front. An id that exists only on
        // another page gives null, and the cast then fails with a NullPointerException.
        return ((TextView) activity.getCurrentFragment().getView().findViewById(id)).getText().toString();
    }

    private void toOtp() throws Exception {
        launch(true, null);
        assertTrue(shows(PhoneNumberFragment.class));
        // A four-digit number comes first. After go, the phone page must still be in front, which
        // shows the short number was not accepted.
        type(R.id.fragment_phone_number_phone_et, "3212");
        activity.findViewById(R.id.fragment_phone_number_go_btn).performClick();
        assertTrue(shows(PhoneNumberFragment.class));
        type(R.id.fragment_phone_number_phone_et, MSISDN.substring(1));
        activity.findViewById(R.id.fragment_phone_number_go_btn).performClick();
        // The OTP page appearing is not enough on its own; the wait below also needs the server to
        // have issued a code.
        assertTrue(shows(OtpFragment.class));
        // The code is typed once the page holds the server's answer (the info names the number then).
        assertTrue(await(() -> server.lastOtp(MSISDN) != null && text(R.id.fragment_otp_info_tv).startsWith("Enter the code")));
    }

    @Test
    public void firstLaunchShowsWelcome() throws Exception {
        launch(false, null);
        assertTrue(shows(WelcomeLaunchFragment.class));
    }

    @Test
    public void phoneNumberLeadsToOtpAndBackOnThePhonePageClosesTheApp() throws Exception {
        toOtp();
        // The first back press leaves the OTP page. The second back press, on the phone page, must
        // leave the activity finishing.
        activity.onBackPressed();
        // The code page fades out before it goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(PhoneNumberFragment.class));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongOtpRefusedRightOneAccepted() throws Exception {
        toOtp();
        String code = server.lastOtp(MSISDN);
        // Picks a wrong code that can never equal the issued one: "1111" when the server's code is
        // "0000", and "0000" otherwise.
        type(R.id.fragment_otp_otp_view, code.equals("0000") ? "1111" : "0000");
        OtpCustomView otp = activity.findViewById(R.id.fragment_otp_otp_view);
        // A refused code clears the OTP field, and that empty field is how this test sees the
        // rejection. The page must then still be the OTP page.
        assertTrue(await(() -> otp.getEditText().length() == 0));
        assertTrue(shows(OtpFragment.class));
        type(R.id.fragment_otp_otp_view, code);
        assertTrue(shows(ChoosePasscode2Fragment.class));
    }

    @Test
    public void firstGenerationPinChooserAsksAgainOnAMismatch() throws Exception {
        toOtp();
        type(R.id.fragment_otp_otp_view, server.lastOtp(MSISDN));
        assertTrue(shows(ChoosePasscode2Fragment.class));
        // openPage switches from ChoosePasscode2Fragment to ChoosePasscodeFragment directly. The
        // confirm step after it is still ConfirmPasscode2Fragment.
        activity.openPage(ScreenType.CHOOSE_PASSCODE);
        assertTrue(shows(ChoosePasscodeFragment.class));
        type(R.id.fragment_choose_passcode_pswd, "246810");
        assertTrue(shows(ConfirmPasscode2Fragment.class));
        type(R.id.fragment_confirm_passcode_pswd, "135790");
        // On this chooser, a different confirm PIN brings back ChoosePasscodeFragment and also
        // shows a dialog. The dialog is dismissed before the PIN is chosen again.
        assertTrue(shows(ChoosePasscodeFragment.class));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();
        type(R.id.fragment_choose_passcode_pswd, "246810");
        assertTrue(shows(ConfirmPasscode2Fragment.class));
        type(R.id.fragment_confirm_passcode_pswd, "246810");
        // Success is checked on the server side: authState for the number must become
        // AUTHENTICATED once the matching pair has been sent.
        assertTrue(await(() -> "AUTHENTICATED".equals(server.authState(MSISDN))));
    }

    @Test
    public void pinChosenAndConfirmed() throws Exception {
        toOtp();
        type(R.id.fragment_otp_otp_view, server.lastOtp(MSISDN));
        assertTrue(shows(ChoosePasscode2Fragment.class));
        // On ChoosePasscode2Fragment the subtitle carries the prompt, and after a mismatch it
        // carries the error text instead.
        assertEquals("Choose a 6-digit PIN", text(R.id.tv_passcode_subtitle));
        type(R.id.fragment_choose_passcode_pswd, "246810");
        assertTrue(shows(ConfirmPasscode2Fragment.class));
        java.util.ArrayList<View> prompt = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case.
        // Exactly one view on the confirm page must match.
        activity.getCurrentFragment().getView().findViewsWithText(prompt, "Enter your PIN again", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, prompt.size());
        type(R.id.fragment_confirm_passcode_pswd, "135790");
        assertTrue(shows(ChoosePasscode2Fragment.class));
        // A mismatch here returns to ChoosePasscode2Fragment, and the subtitle text reports the
        // mismatch.
        assertEquals("The PINs do not match.", text(R.id.tv_passcode_subtitle));
        type(R.id.fragment_choose_passcode_pswd, "246810");
        assertTrue(shows(ConfirmPasscode2Fragment.class));
        type(R.id.fragment_confirm_passcode_pswd, "246810");
        assertTrue(await(() -> "AUTHENTICATED".equals(server.authState(MSISDN))));
    }

    @Test
    public void returningUserLogsInWithPin() throws Exception {
        server.addUser(MSISDN, "112233");
        launch(true, MSISDN.substring(1));
        // addUser registered the number with PIN 112233, so a launch with the saved phone opens
        // the PIN login instead of the phone page.
        assertTrue(shows(LoginPasscodeFragment.class));
        assertEquals("Enter your PIN", text(R.id.fragmen_login_passcode_text_tv));
        assertEquals("Forgot your PIN?", text(R.id.fragment_login_passcode_forgot_password_tv));
        type(R.id.fragment_login_passcode_pswd, "999999");
        // After one wrong PIN the prompt text must read exactly "Wrong PIN, 2 tries left".
        assertTrue(await(() -> "Wrong PIN, 2 tries left".equals(text(R.id.fragmen_login_passcode_text_tv))));
        type(R.id.fragment_login_passcode_pswd, "112233");
        assertTrue(await(() -> SessionManager.getInstance().isLoggedIn()));
        assertEquals("AUTHENTICATED", server.authState(MSISDN));
        // After login, the home fragment must be in front with "Home" in the toolbar.
        assertTrue(shows(TransactionsMain2Fragment.class));
        assertEquals("Home", text(R.id.tv_toolbar));
        // The next start of the app asks for the PIN again.
        launch(true, MSISDN.substring(1));
        // launch builds a new activity on the same preferences, and the PIN page must come back
        // rather than home.
        assertTrue(shows(LoginPasscodeFragment.class));
    }

    @Test
    public void pinPageOpensTheQrPageAndForgotPinWithTheUsersMail() throws Exception {
        server.addUser(MSISDN, "112233");
        launch(true, MSISDN.substring(1));
        assertTrue(shows(LoginPasscodeFragment.class));
        activity.findViewById(R.id.fragment_login_qr_code).performClick();
        // The QR page opens on its scanner, with its title.
        assertTrue(shows(NDQrFragment.class));
        // The scanner is a child fragment of NDQrFragment tagged "scan". It is therefore looked up
        // through the QR fragment's child fragment manager, not the activity's.
        assertTrue(await(() -> ((NDQrFragment) activity.getCurrentFragment()).getChildFragmentManager().findFragmentByTag("scan") instanceof NDScanQrCodeFragment));
        assertEquals("QR", text(R.id.tv_toolbar));
        // popBackStackImmediate pops the QR page synchronously. The wait below then only has to
        // see the PIN page again.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(shows(LoginPasscodeFragment.class));
        activity.findViewById(R.id.fragment_login_passcode_forgot_password_tv).performClick();
        assertTrue(shows(ForgotPinFragment.class));
        // The masked address must read the same on the forgot-PIN form and on its success page.
        assertEquals("ay***@example.com", text(R.id.fragment_forgot_pin_mail_tv));
        activity.findViewById(R.id.fragment_forgot_pin_send_btn).performClick();
        assertTrue(shows(ForgotPinSuccessFragment.class));
        assertEquals("ay***@example.com", text(R.id.fragment_forgot_pin_success_mail_tv));
    }

    @Test
    public void numberFromTheOperatorGoesStraightToOtp() throws Exception {
        server.setSimMsisdn(MSISDN);
        launch(true, null);
        // When the number was set through setSimMsisdn and no phone is saved, the first page must
        // already be the OTP page, with no phone page before it.
        assertTrue(shows(OtpFragment.class));
        // The code is typed once the page holds the server's answer (the info names the number then).
        assertTrue(await(() -> server.lastOtp(MSISDN) != null && text(R.id.fragment_otp_info_tv).startsWith("Enter the code")));
    }

    @Test
    public void serverDownShowsRetryThenStarts() throws Exception {
        // The server is stopped before the launch, so the app's first request cannot reach it, and
        // the test waits for a dialog to show.
        server.stop();
        launch(false, null);
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // A new server starts on a new free port. The property is updated before the dialog's
        // positive button is pressed, so the retried request goes to the new server and the app
        // goes on to the welcome page.
        server = new BackendServer().start(0);
        System.setProperty(ApiClient.BASE_URL_SETTING, server.getBaseUrl());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(shows(WelcomeLaunchFragment.class));
    }
}
