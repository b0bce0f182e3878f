/*
 * Tests the account pages of the profile menu: invitation code, language, mail, copying the invite
 * code, and PIN change. codeError reads the error of the layout inside the code field, and
 * sendCode records the current page and error before sending, so its wait ends on any change of
 * either. row and openFromProfile turn string keys into the text of the current language at call
 * time. The tests act through the UI and then check the server's record of referrer, language and
 * mail, its mail counters and its auth state. The class runs on a 400 by 1400 dp screen with
 * ShadowGifInfoHandle.
 */
package com.sysabex.paycell.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.ShadowGifInfoHandle;
import com.sysabex.paycell.managers.SessionManager;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.manage_account.activate_code.ActivateCodeFragment;
import com.sysabex.paycell.ui.my_profile.MyProfileFragment;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.widgets.PasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The account screens of the profile menu, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp", shadows = ShadowGifInfoHandle.class)
public class ManageAccountTest extends SignedInTest {
    private CharSequence codeError() {
        // text_input_layout is looked up inside the edt_code view, so the error read is that of
        // the code field.
        return ((TextInputLayout) activity.findViewById(R.id.edt_code).findViewById(R.id.text_input_layout)).getError();
    }

    /** Sends the code and waits for its answer: another error, or another page in front. */
    private void sendCode(String code) throws Exception {
        // The page and error recorded here decide the end of the wait. Objects.equals copes with a
        // null error before the first send, and a send that leaves both unchanged times out. In
        // the test, "" gives "Please enter an invitation code", MSISDN gives "This invitation code
        // is not valid", and the other user's number leaves the page.
        Object page = activity.getCurrentFragment();
        CharSequence error = codeError();
        type(activity.findViewById(android.R.id.content), R.id.edt_code, code);
        activity.findViewById(R.id.btn_send).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() != page || !java.util.Objects.equals(error, codeError())));
    }

    /** The profile menu's row with the text of the key, or null. */
    private View row(String key) {
        // The key is resolved when called, so the text matches the language the app shows at that
        // moment.
        return profileRow(LocalizedStrings.getString(key));
    }

    /** Home's account button opens the profile menu; its row with the text of the key opens the page. */
    private void openFromProfile(String key) throws Exception {
        tapProfileRow(LocalizedStrings.getString(key));
    }

    @Test
    public void invitationCodeOfAnotherUserIsTakenOnce() throws Exception {
        // A second user is added so that its number is a code the server accepts, unlike the
        // user's own MSISDN.
        server.addUser("5339876543", "445566");
        openFromProfile("profile_referral_activate_menu_title");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof ActivateCodeFragment));
        sendCode("");
        assertEquals("Please enter an invitation code", codeError());
        sendCode(MSISDN);
        assertEquals("This invitation code is not valid", codeError());
        sendCode("5339876543");
        // referrerLanguageMail returns the referrer at index 0, the language at 1 and the mail at
        // 2; here the referrer is the number sent.
        assertEquals("5339876543", server.profile.referrerLanguageMail(MSISDN)[0]);
        // Back on the menu, the code once taken is offered no more.
        assertTrue(await(() -> row("profile_referral_invite_menu_title") != null && row("profile_referral_activate_menu_title") == null));
    }

    @Test
    public void chosenLanguageServesTheTextsAfterTheRestart() throws Exception {
        // Before any change the key serves the Turkish text.
        assertEquals("Arkadaşını davet et", LocalizedStrings.getString("profile_referral_invite_menu_title"));
        openOperation("Language");
        assertTrue(await(() -> activity.findViewById(R.id.fragment_change_language_en_rl) != null));
        View page = activity.getCurrentFragment().getView();
        assertTrue(showsText(page, "Language") && showsText(page, "Türkçe") && showsText(page, "English")
                && showsText(activity.findViewById(R.id.change_language_ok_btn_rl), "OK"));
        activity.findViewById(R.id.fragment_change_language_en_rl).performClick();
        // An always-true await as a pause between choosing English and confirming.
        await(() -> true);
        activity.findViewById(R.id.change_language_ok_btn_rl).performClick();
        // OK finishes the activity and queues a MainActivity start, while the server records "en"
        // as the language.
        assertTrue(await(() -> activity.isFinishing()));
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("en", server.profile.referrerLanguageMail(MSISDN)[1]);
        // A new activity stands for the restart, and the string is polled until it serves the
        // English text.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(await(() -> "Invite a friend".equals(LocalizedStrings.getString("profile_referral_invite_menu_title"))));
    }

    @Test
    public void newMailMustBeValidAndIsThenVerified() throws Exception {
        openFromProfile("paycell_manage_account_manage_text");
        assertTrue(await(() -> activity.findViewById(R.id.fragment_personal_info_edit_tv) != null));
        // The first tap on edit makes the address field editable; a second tap saves.
        activity.findViewById(R.id.fragment_personal_info_edit_tv).performClick();
        await(() -> true);
        EditText mail = activity.findViewById(R.id.fragment_personal_info_mail_et);
        // An address with no domain brings a dialog, and the server keeps an address ending in
        // "@example.com", so the entry was not saved.
        mail.setText("ayse.yilmaz");
        activity.findViewById(R.id.fragment_personal_info_edit_tv).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("ayse.yilmaz@example.com", server.profile.referrerLanguageMail(MSISDN)[2]);
        mail.setText("ayse@example.org");
        activity.findViewById(R.id.fragment_personal_info_edit_tv).performClick();
        // Both the server's record and the page's text must show the new address before the resend
        // is tapped.
        assertTrue(await(() -> "ayse@example.org".equals(server.profile.referrerLanguageMail(MSISDN)[2])
                && "ayse@example.org".contentEquals(((TextView) activity.findViewById(R.id.fragment_personal_info_mail_tv)).getText())));
        // The new address is not verified yet: a resend sends it again.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_mail_resend_tv).performClick();
        // A count of two means one mail was sent for the change and one for the resend.
        assertTrue(await(() -> server.profile.verificationMails(MSISDN) == 2));
    }

    @Test
    public void inviteCodeIsTheUsersNumberAndIsCopied() throws Exception {
        // The account is loaded before the invite page opens, and the code copied to the clipboard
        // must equal MSISDN.
        SessionManager.getInstance().refresh();
        assertTrue(await(() -> AppContext.getInstance().getAccount() != null));
        openFromProfile("profile_referral_invite_menu_title");
        assertTrue(await(() -> activity.findViewById(R.id.img_copy_code) != null));
        activity.findViewById(R.id.img_copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(await(() -> MSISDN.equals(clipboard.getPrimaryClip().getItemAt(0).getText().toString())));
    }

    @Test
    public void changedPinOpensTheAppOnTheNextStartAndTheOldOneNoMore() throws Exception {
        openFromProfile("paycell_manage_account_change_passcode_text");
        assertTrue(await(() -> activity.findViewById(R.id.fragment_choose_passcode_pswd) != null));
        ((PasswordView) activity.findViewById(R.id.fragment_choose_passcode_pswd)).getEditText().setText("445566");
        // The same six digits are typed twice; the confirm field appears and the profile menu
        // returns without any button press.
        assertTrue(await(() -> activity.findViewById(R.id.fragment_confirm_passcode_pswd) != null));
        ((PasswordView) activity.findViewById(R.id.fragment_confirm_passcode_pswd)).getEditText().setText("445566");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyProfileFragment));
        assertEquals("Your PIN is changed.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The next start, with this one closed.
        controller.pause().stop().destroy();
        // The old activity is paused, stopped and destroyed before a new controller is built, so
        // the next start is a fresh activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity next = controller.get();
        assertTrue(await(() -> next.findViewById(R.id.fragment_login_passcode_pswd) != null));
        PasswordView pin = next.findViewById(R.id.fragment_login_passcode_pswd);
        pin.getEditText().setText("112233");
        // The old PIN 112233 gives a message starting "Wrong PIN", and only the new 445566 brings
        // the server's state to AUTHENTICATED.
        assertTrue(await(() -> ((TextView) next.findViewById(R.id.fragmen_login_passcode_text_tv)).getText().toString().startsWith("Wrong PIN")));
        pin.getEditText().setText("445566");
        assertTrue(await(() -> "AUTHENTICATED".equals(server.authState(MSISDN))));
    }
}
