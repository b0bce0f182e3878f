/*
 * Tests the profile menu opened from home's account button and the pages behind its rows.
 * openProfile waits for the menu by its "Log out" row; click taps a row and waits until the
 * current fragment is another object; openPersonalInfo chains the two; picture writes a solid
 * yellow PNG to the cache directory for camera and gallery input; registerFace runs the selfie
 * activity to its end and hands its result back. After each UI action the tests check the server's
 * state: auth state, permissions, mail, face record and photo bytes. Native graphics mode makes
 * bitmap drawing, PNG encoding and decoding run for real.
 */
package com.sysabex.paycell.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatec.samobilecapture.activity.SACaptureSelfie;
import com.cylatec.samobilecapture.engine.SACamera;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.managers.SessionManager;
import com.sysabex.paycell.ui.agreement.AgreementFragment;
import com.sysabex.paycell.ui.card_selection.CardSelectionFragment;
import com.sysabex.paycell.ui.common_success.SuccessFragment;
import com.sysabex.paycell.ui.face_recognition.face_definition.CreateFaceDefinitionFragment;
import com.sysabex.paycell.ui.face_recognition.face_definition_info.FaceDefinitionInfoFragment;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.image_crop.ImageCropFragment;
import com.sysabex.paycell.ui.manage_account.help_support.HelpAndSupportFragment;
import com.sysabex.paycell.ui.mernis_query.MernisQueryFragment;
import com.sysabex.paycell.ui.money_transfers.iban.my_profile_saved_ibans.MyProfileSavedIbansFragment;
import com.sysabex.paycell.ui.my_personal_info.MyPersonalInfoFragment;
import com.sysabex.paycell.ui.my_profile.MyProfileFragment;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.picker.datepicker.DatePickerView;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sysabex_bill_transaction_selection.SysabexBillTransactionSelectionFragment;
import com.sysabex.paycell.v2.ui_v2.my_wallet_cards.MyWalletCardsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The profile menu, opened from home's account button, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileMenuTest extends SignedInTest {
    /** Opens the profile from home and waits for its menu. */
    void openProfile() throws Exception {
        activity.findViewById(R.id.iv_account).performClick();
        // The menu counts as open only once its "Log out" row exists.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyProfileFragment && profileRow("Log out") != null));
    }

    /** A yellow picture of the size, as a file. */
    File picture(String name, int width, int height) throws Exception {
        // Each call writes a fresh ARGB_8888 bitmap, filled yellow and compressed as PNG, to a
        // file of the given name, replacing any earlier file of that name.
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.YELLOW);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    void openPersonalInfo() throws Exception {
        openProfile();
        click("Personal information");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyPersonalInfoFragment));
    }

    void click(String title) throws Exception {
        // Any fragment other than the recorded one ends the wait, a dialog included; for "Log out"
        // the test then clicks the dialog's positive button.
        Object page = activity.getCurrentFragment();
        profileRow(title).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() != page));
    }

    @Test
    public void menuOpensHelpAndSavedIbansAndLogsOut() throws Exception {
        openProfile();
        // A user not yet verified is shown as "Not verified", and the QR row must have a
        // background.
        assertEquals("Not verified", ((TextView) activity.findViewById(R.id.fragment_my_profile_user_status_text)).getText().toString());
        assertTrue(activity.findViewById(R.id.fragment_my_profile_qr_code_ll).getBackground() != null);
        click("Help");
        assertTrue(activity.getCurrentFragment() instanceof HelpAndSupportFragment);
        assertTrue(showsText(activity.findViewById(R.id.fragment_help_support_user_rl), "User agreement"));
        // The version text is expected with a leading space.
        assertEquals(" Version 1.0", ((TextView) activity.findViewById(R.id.fragment_help_support_version_tv)).getText().toString());
        // Each agreement opens at its address on the server, which serves it under the page's title.
        for (int row : new int[]{R.id.fragment_help_support_licence_rl, R.id.fragment_help_support_uks_ll, R.id.fragment_help_support_user_rl}) {
            // Each of the three rows must open the agreement page with a URL under the server's
            // base URL; the body fetched from that URL as UTF-8 must contain the page's title.
            // Back returns to help before the next row.
            activity.findViewById(row).performClick();
            assertTrue(await(() -> activity.getCurrentFragment() instanceof AgreementFragment));
            String url = shadowOf((WebView) activity.findViewById(R.id.fragment_agreement_wv)).getLastLoadedUrl();
            assertTrue(url.startsWith(server.getBaseUrl()));
            assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                    .contains(((TextView) activity.findViewById(R.id.fragment_agreement_title_tv)).getText()));
            activity.onBackPressed();
            assertTrue(await(() -> activity.getCurrentFragment() instanceof HelpAndSupportFragment));
        }
        activity.onBackPressed();
        assertTrue(await(() -> profileRow("Saved IBANs") != null));
        click("Saved IBANs");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyProfileSavedIbansFragment));
        activity.onBackPressed();
        assertTrue(await(() -> profileRow("Log out") != null));
        click("Log out");
        // Confirming the log out returns the server's auth state to WAITING_PIN_VALIDATION and
        // queues a MainActivity start.
        activity.findViewById(R.id.fragment_dialog_positive_button).performClick();
        assertTrue(await(() -> "WAITING_PIN_VALIDATION".equals(server.authState(MSISDN))));
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unverifiedUserPassesTheRegistryCheckBeforeSavedIbans() throws Exception {
        // The user is unverified on the server only; the lambda refreshes the session until the
        // app's account reports the change.
        server.profile.unverify(MSISDN);
        // Home's own account load may answer after a refresh: refresh until the app holds the change.
        assertTrue(await(() -> {
            boolean unverified = AppContext.getInstance().getAccount() != null && !AppContext.getInstance().getAccount().isVerified();
            if (!unverified) {
                SessionManager.getInstance().refresh();
            }
            return unverified;
        }));
        openProfile();
        click("Saved IBANs");
        // The dialog shown for an unverified user leads to the registry query page.
        activity.findViewById(R.id.fragment_dialog_positive_button).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MernisQueryFragment));
        // The name comes from the account, spelt as the registry has it.
        ((NumericInputView) activity.findViewById(R.id.niv_mernis_query_tckn)).setInputText("10000000146");
        ((DatePickerView) activity.findViewById(R.id.dpv_mernis_query)).onDateSet(null, 1990, 1, 1);
        // The identity number and the birth date are set straight on the input views; onDateSet
        // gets a null picker.
        activity.findViewById(R.id.button_verify).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SuccessFragment));
        assertEquals("Your identity details are verified.", ((TextView) activity.findViewById(R.id.tvSuccessMessage)).getText().toString());
        // Only the secondary button is shown, and it leads on to the saved IBANs.
        assertEquals(View.GONE, activity.findViewById(R.id.btnPrimary).getVisibility());
        activity.findViewById(R.id.btnSecondary).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyProfileSavedIbansFragment));
    }

    @Test
    public void incomeTypedOnPersonalInfoIsShownInLira() throws Exception {
        openPersonalInfo();
        EditText income = activity.findViewById(R.id.iv_gelir);
        income.setText("5000");
        // Typing "5000" is formatted at once to "5.000,00 ₺": dot for thousands, comma and two
        // decimals, lira sign at the end.
        assertEquals("5.000,00 ₺", income.getText().toString());
    }

    @Test
    public void personalInfoChangesPermissionAndValidMailOnly() throws Exception {
        openPersonalInfo();
        RecyclerView list = activity.findViewById(R.id.fragment_my_personal_info_list_rv);
        // Seven rows are expected; the switch of the last row, at index 6, must set the server's
        // permission flag at index 1.
        assertTrue(await(() -> list.getChildCount() == 7));
        list.getChildAt(6).findViewById(R.id.swEnableDisable).performClick();
        assertTrue(await(() -> server.profile.permissions(MSISDN)[1]));
        activity.findViewById(R.id.fragment_my_personal_info_edit_tv).performClick();
        // An always-true await as a pause after entering edit mode.
        await(() -> true);
        EditText mail = activity.findViewById(R.id.fragment_my_personal_info_mail_et);
        mail.setText("ayse.yilmaz");
        activity.findViewById(R.id.fragment_my_personal_info_save_tv).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_dialog_positive_button) != null));
        // An address with no domain brings a dialog, and the server keeps its earlier address.
        assertEquals("ayse.yilmaz@example.com", server.profile.referrerLanguageMail(MSISDN)[2]);
        activity.onBackPressed();
        // Back closes the dialog, which the missing positive button confirms, before the valid
        // address is saved.
        assertTrue(await(() -> activity.findViewById(R.id.fragment_dialog_positive_button) == null));
        mail.setText("ayse@example.org");
        activity.findViewById(R.id.fragment_my_personal_info_save_tv).performClick();
        assertTrue(await(() -> "ayse@example.org".equals(server.profile.referrerLanguageMail(MSISDN)[2])));
    }

    /** From the profile's Face ID, the selfie registers the face and its success page shows. */
    private void registerFace() throws Exception {
        openProfile();
        click("Face ID");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CreateFaceDefinitionFragment));
        // A 300 by 300 picture is handed to SACamera before the capture starts.
        SACamera.supply(picture("face.png", 300, 300).getPath());
        activity.findViewById(R.id.btnPrimary).performClick();
        // The selfie activity is built from the very intent the app started for a result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity selfie = Robolectric.buildActivity(SACaptureSelfie.class, started.intent).setup().get();
        // For up to WAIT_MS, each pass sleeps 50 ms and moves the main looper on by 1 s until the
        // selfie activity finishes; the loop ends without failing, and the later checks catch a
        // selfie that never finished.
        for (long end = System.currentTimeMillis() + WAIT_MS; !selfie.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The selfie's result code and intent are delivered to the app's activity as the answer to
        // its request.
        shadowOf(activity).receiveResult(started.intent, shadowOf(selfie).getResultCode(), shadowOf(selfie).getResultIntent());
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SuccessFragment));
        // The server's face record holds the face state at index 0, the fast checkout state at 1
        // and the charged method at 2.
        assertEquals("ACTIVE", server.profile.face(MSISDN)[0]);
    }

    @Test
    public void fastCheckoutFirstTurnedOnOnTheFacePageTurnsOff() throws Exception {
        server.cards.addCard(MSISDN, "CREDIT_CARD", "4111111111111111", "Shopping");
        registerFace();
        // Back to the profile without fast checkout, then turned on and off on the Face ID page.
        activity.findViewById(R.id.tvReturnHome).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyProfileFragment));
        tapProfileRow("Face ID");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof FaceDefinitionInfoFragment));
        // Fast checkout was never set, so its state is NOT_FOUND.
        assertEquals("NOT_FOUND", server.profile.face(MSISDN)[1]);
        activity.findViewById(R.id.fragment_face_def_info_fast_payment_toggle).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_dialog_positive_button) != null));
        // Turning fast checkout on asks for confirmation; turning it off, below, brings no dialog.
        activity.findViewById(R.id.fragment_dialog_positive_button).performClick();
        assertTrue(await(() -> "ENABLE".equals(server.profile.face(MSISDN)[1])));
        assertTrue(await(() -> activity.getCurrentFragment() instanceof FaceDefinitionInfoFragment));
        activity.findViewById(R.id.fragment_face_def_info_fast_payment_toggle).performClick();
        assertTrue(await(() -> "DISABLE".equals(server.profile.face(MSISDN)[1])));
        assertFalse(((CompoundButton) activity.findViewById(R.id.fragment_face_def_info_fast_payment_toggle)).isChecked());
    }

    @Test
    public void selfieRegistersTheFaceThenFastCheckoutOpensItsSettings() throws Exception {
        server.cards.addCard(MSISDN, "CREDIT_CARD", "4111111111111111", "Shopping");
        server.cards.addCard(MSISDN, "CREDIT_CARD", "5555555555554444", "Travel");
        registerFace();
        activity.findViewById(R.id.btnPrimary).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_dialog_positive_button) != null));
        activity.findViewById(R.id.fragment_dialog_positive_button).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof FaceDefinitionInfoFragment));
        // Turned on from the success page, fast checkout charges "DCB-" followed by MSISDN.
        assertEquals("DCB-" + MSISDN, server.profile.face(MSISDN)[2]);
        assertEquals("ENABLE", server.profile.face(MSISDN)[1]);
        assertTrue(await(() -> ((CompoundButton) activity.findViewById(R.id.fragment_face_def_info_fast_payment_toggle)).isChecked()));
        // Another method picked on the page is charged from then on.
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.fragment_face_def_info_payment_options_civ)).getChildAt(1)).getChildAt(3).performClick();
        // The control at child 3 of the options view's child 1 opens card selection, which lists
        // three rows for the two cards.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CardSelectionFragment
                && ((RecyclerView) activity.findViewById(R.id.fragment_card_selection_rv_cards)).getChildCount() == 3));
        ((RecyclerView) activity.findViewById(R.id.fragment_card_selection_rv_cards)).getChildAt(1).performClick();
        // The row picked, at index 1, is charged as "100"; it is the card titled "Shopping", which
        // the page shows below.
        assertTrue(await(() -> "100".equals(server.profile.face(MSISDN)[2])));
        assertTrue(activity.getCurrentFragment() instanceof FaceDefinitionInfoFragment);
        // The selection closed without a pick leaves the method charged on the page.
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.fragment_face_def_info_payment_options_civ)).getChildAt(1)).getChildAt(3).performClick();
        // The selection closed with iv_close and no pick leaves "Shopping" shown.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CardSelectionFragment));
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof FaceDefinitionInfoFragment));
        assertEquals("Shopping", cardTitle(R.id.fragment_face_def_info_payment_options_civ));
        // Turned off, fast checkout is turned on again in a later visit with the method it charged.
        activity.findViewById(R.id.fragment_face_def_info_fast_payment_toggle).performClick();
        // Turned off, the toggle changes the server's state to DISABLE without a dialog.
        assertTrue(await(() -> "DISABLE".equals(server.profile.face(MSISDN)[1])));
        activity.onBackPressed();
        tapProfileRow("Face ID");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof FaceDefinitionInfoFragment));
        activity.findViewById(R.id.fragment_face_def_info_fast_payment_toggle).performClick();
        // Turning it on again on a later visit opens a card dialog preset to "Shopping".
        assertTrue(await(() -> activity.findViewById(R.id.fragment_dialog_card_input_view) != null));
        assertEquals("Shopping", cardTitle(R.id.fragment_dialog_card_input_view));
        // The other card picked in the dialog is charged, and the page shows it in a later visit.
        payWith(R.id.fragment_dialog_card_input_view, "Travel");
        activity.findViewById(R.id.fragment_dialog_positive_button).performClick();
        assertTrue(await(() -> "ENABLE".equals(server.profile.face(MSISDN)[1])));
        assertEquals("101", server.profile.face(MSISDN)[2]);
        activity.onBackPressed();
        tapProfileRow("Face ID");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof FaceDefinitionInfoFragment));
        assertEquals("Travel", cardTitle(R.id.fragment_face_def_info_payment_options_civ));
        // The face detail toggle, once confirmed, clears the face state to null and leaves the
        // toggle unchecked.
        activity.findViewById(R.id.fragment_face_def_info_face_detail_toggle).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_dialog_positive_button) != null));
        activity.findViewById(R.id.fragment_dialog_positive_button).performClick();
        assertTrue(await(() -> server.profile.face(MSISDN)[0] == null));
        assertFalse(((CompoundButton) activity.findViewById(R.id.fragment_face_def_info_face_detail_toggle)).isChecked());
    }

    @Test
    public void galleryPhotoIsCroppedAndUploaded() throws Exception {
        openPersonalInfo();
        // The storage permission is granted before the photo option is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.fragment_my_personal_info_add_profile_picture_tv).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.wv_picker_center) != null));
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.wv_picker_center)).setValue(1);
        // The centre picker is set to 1 before OK, and the app then starts an activity for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_ok).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The pick returns RESULT_OK with the file URI of a 300 by 200 picture, which leads to the
        // crop page.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("photo.png", 300, 200))));
        assertTrue(await(() -> activity.getCurrentFragment() instanceof ImageCropFragment));
        activity.findViewById(R.id.fragment_image_crop_btn).performClick();
        assertTrue(await(() -> server.profile.photo(MSISDN) != null && activity.getCurrentFragment() instanceof MyPersonalInfoFragment));
        Bitmap uploaded = BitmapFactory.decodeByteArray(server.profile.photo(MSISDN), 0, server.profile.photo(MSISDN).length);
        // The 300 by 200 picture is uploaded as 200 by 200, a square as wide as its shorter side.
        assertEquals(200, uploaded.getWidth());
        assertEquals(200, uploaded.getHeight());
    }

    @Test
    public void statementAndPaymentOptionsRowsOpenTheBillsAndTheCards() throws Exception {
        openProfile();
        // The row titles are resolved from keys: the statement row opens bill selection, and after
        // back the payment options row opens the wallet cards.
        click(LocalizedStrings.getString("paycell_manage_account_statement_text"));
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SysabexBillTransactionSelectionFragment));
        activity.onBackPressed();
        String paymentOptions = LocalizedStrings.getString("paycell_manage_account_payment_options_text");
        assertTrue(await(() -> profileRow(paymentOptions) != null));
        click(paymentOptions);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MyWalletCardsFragment));
    }
}
