/*
 * Drives the profile verification flow end to end under Robolectric. Each test starts a local
 * backend, signs a user in through the passcode screen and opens the verification page from the
 * profile menu. It then feeds the capture SDK generated card, bill and selfie images through
 * SACamera.supply. Capture screens that the app starts for a result are built and pumped by run,
 * which hands their result back to the parent, while await idles the main looper so asynchronous
 * answers can land. Assertions read what the backend recorded (KYC status, bill address) and which
 * fragment is shown, and the call test also reads the case report states on the call platform.
 * setUp branches on the running test's method name, so renaming a test can change its starting
 * state.
 */
package com.sysabex.paycell.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatec.samobilecapture.activity.SAVerifyDocument;
import com.cylatec.samobilecapture.engine.SACamera;
import com.cylatec.samobilecapture.engine.SAFaceDetector;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.internal.ui.CallActivity;
import com.lanmezo.universal.server.PlatformServer;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.PaycellFirebaseMessagingService;
import com.sysabex.paycell.R;
import com.sysabex.paycell.ShadowGifInfoHandle;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.stubs.BackendServer;
import com.sysabex.paycell.ui.kyc.bill_verification.BillVerificationFragment;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.mernis_query.MernisQueryFragment;
import com.sysabex.paycell.ui.my_profile.MyProfileFragment;
import com.sysabex.paycell.ui.my_profile_verification.ProfileVerificationFragment;
import com.sysabex.paycell.widgets.AddressInputView;
import com.sysabex.paycell.widgets.TextInputView;

import net.midanex.sdk.Rtcc;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The identity check, opened in the main activity, against the backend stand-in and the capture SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileVerificationTest {
    /**
     * The backend account number. setUp stores it in preferences without its first digit, so
     * "5321234567" is saved as "321234567".
     */
    static final String MSISDN = "5321234567";
    BackendServer server;
    MainActivity activity;
    @Rule
    public TestName name = new TestName();

    @Before
    public void setUp() throws Exception {
        // The backend is started on port 0, and whatever base URL it reports is published through
        // the ApiClient system property before the activity exists.
        server = new BackendServer().start(0);
        System.setProperty(ApiClient.BASE_URL_SETTING, server.getBaseUrl());
        // AsyncTask work runs inline on the calling thread, so its results are in place once the
        // looper has been idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A new process: the screen's static upload state starts over.
        ProfileVerificationFragment.hasIdentityData = ProfileVerificationFragment.hasFaceData = false;
        server.addUser(MSISDN, "112233");
        // The method name picks the server's last KYC step: a name containing "VideoCall" gets
        // "AGENT", and every other name gets "ONLINE".
        server.profile.setKycLastStep(name.getMethodName().contains("VideoCall") ? "AGENT" : "ONLINE");
        // Only a test whose name contains "Registry" starts with an unverified user. The same flag
        // is written into the account JSON below, so the server and the app agree.
        boolean verified = !name.getMethodName().contains("Registry");
        if (!verified) {
            server.profile.unverify(MSISDN);
        }
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so these values are stored before MainActivity is built
        // on the next line.
        app.getSharedPreferences("paycell_app", Context.MODE_PRIVATE).edit()
                .putBoolean("isWelcomeShowed", true).putString("phone", MSISDN.substring(1)).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(await(() -> activity.getCurrentFragment() != null));
        ((com.sysabex.paycell.widgets.PasswordView) activity.getCurrentFragment().getView()
                .findViewById(R.id.fragment_login_passcode_pswd)).getEditText().setText("112233");
        // Typing the passcode is the whole login. This wait checks that the server itself saw the
        // user authenticate.
        assertTrue(await(() -> "AUTHENTICATED".equals(server.authState(MSISDN))));
        // Sign-in lands on home; pages are opened after that.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsMain2Fragment));
        // The server's status at the start, as home's own account load may answer after this.
        AppContext.getInstance().setAccount(new Gson().fromJson("{\"msisdn\":\"" + MSISDN
                + "\",\"firstName\":\"AYSE\",\"lastName\":\"YILMAZ\",\"tckn\":\"10000000146\",\"verified\":" + verified + ",\"customerDijitalKycStatus\":\"4\",\"accountType\":\"1\",\"operatorPaymentTypeId\":1,\"responseHeader\":{}}", GetAccountResponse.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** How long a wait may take on a busy machine; it returns as soon as its condition holds. */
    static final long WAIT_MS = 60_000;

    /**
     * Idles the main looper once, then sleeps 50 ms and idles again until the condition holds or
     * WAIT_MS passes. It returns the condition's last value, so callers can assert it or ignore it
     * when a wait is best effort. A condition that is already true returns after a single idle,
     * with no sleep.
     */
    boolean await(BooleanSupplier condition) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (long end = System.currentTimeMillis() + WAIT_MS; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** A card photo with the text the capture engine reads from it. */
    String shot(String name, int color, String text) throws Exception {
        // The image is a black 440x290 frame. The clip leaves a 400x250 inner area, from (20,20)
        // to (420,270), that is filled with the given color, and the text is drawn in white over
        // it.
        Bitmap image = Bitmap.createBitmap(440, 290, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.BLACK);
        canvas.clipRect(20, 20, 420, 270);
        canvas.drawColor(color);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(22);
        // drawText does not break lines, so each line is drawn on its own. Baselines start at y=50
        // and step 30 px, which puts the third line at y=110.
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 30, 50 + 30 * i, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The raw text goes to a sibling file named after the image, for example "back.png.txt".
        Files.write(new File(file + ".txt").toPath(), text.getBytes());
        return file.getPath();
    }

    /** Runs the capture screen the parent started (and those it starts) and hands its result back. */
    void run(Activity parent) throws Exception {
        // This consumes the parent's next started-for-result intent. The parent must have started
        // one before run is called.
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        // Each pass advances the looper by one second of clock time. A screen that is still open
        // when WAIT_MS runs out has its current result delivered anyway.
        for (long end = System.currentTimeMillis() + WAIT_MS; !screen.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A screen started by this screen is run to completion first, so its result reaches
            // this screen before the outer loop checks again.
            if (shadowOf(screen).peekNextStartedActivityForResult() != null) {
                run(screen);
            } else if (screen instanceof SAVerifyDocument) {
                // The document check screen waits for the user to confirm the reading, so the test
                // clicks its done button.
                screen.findViewById(com.cylatec.samobilecapture.R.id.saDocumentVerifyDone).performClick();
            }
        }
        Intent result = shadowOf(screen).getResultIntent();
        // The result is delivered against the original intent, which is how the parent matches it
        // to its request.
        shadowOf(parent).receiveResult(started.intent, shadowOf(screen).getResultCode(), result);
    }

    /**
     * Every card text starts with this header. The trailing newline puts the first field on its
     * own line.
     */
    static final String CARD = "TURKIYE CUMHURIYETI KIMLIK KARTI REPUBLIC OF TURKEY IDENTITY CARD\n";

    /** The front of a card (someone else's is refused there), then the back of the user's. */
    void captureCard(String tckn) throws Exception {
        // Images are consumed in the order they are supplied: front first, then back. Only the
        // account number set in setUp gets a back image.
        SACamera.supply(shot(tckn + ".png", Color.RED, CARD + "Soyadı / Surname\nYILMAZ\nAdı / Given Name(s)\nAYSE\n" + tckn + "\n01.02.1990"));
        if (tckn.equals("10000000146")) {
            SACamera.supply(shot("back.png", Color.BLUE, CARD + "A12B34567"));
        }
        activity.findViewById(R.id.fragment_profile_verification_take_photo_ll).performClick();
        run(activity);
    }

    /** The profile menu's verification row, from home's account button (or back on the menu). */
    void open() throws Exception {
        // After a back press the menu is already showing, so the account button is clicked only
        // when it is not.
        if (!(activity.getCurrentFragment() instanceof MyProfileFragment)) {
            activity.findViewById(R.id.iv_account).performClick();
        }
        // A one-element array lets the lambda record the row it found. Each poll rescans the
        // laid-out children, and a later match replaces an earlier one.
        View[] row = new View[1];
        assertTrue(await(() -> {
            RecyclerView menu = activity.findViewById(R.id.fragment_my_profile_list_rv);
            for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
                android.widget.TextView title = menu.getChildAt(i).findViewById(R.id.item_profile_list_title_tv);
                row[0] = title != null && "Verify your identity".contentEquals(title.getText()) ? menu.getChildAt(i) : row[0];
            }
            return row[0] != null;
        }));
        row[0].performClick();
        // The page counts as open only when its step list has its three items.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof ProfileVerificationFragment
                && ((RecyclerView) activity.findViewById(R.id.fragment_profile_verification_rv)).getAdapter().getItemCount() == 3));
        // the verification status answer picks the current step
        await(() -> {
            try {
                Field status = ProfileVerificationFragment.class.getDeclaredField("digitalKycStatus");
                status.setAccessible(true);
                return status.get(activity.getCurrentFragment()) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void identityCardStepIsUploadedAndBillIsNext() throws Exception {
        open();
        // A different card number goes first. The server refuses it, and the status must stay "4".
        captureCard("98765432109");
        await(() -> ShadowDialog.getLatestDialog() != null); // the server's refusal
        assertEquals("4", server.profile.kycStatus(MSISDN));
        captureCard("10000000146");
        assertTrue(await(() -> "2".equals(server.profile.kycStatus(MSISDN))));
        assertTrue(await(() -> "Take a photo of a bill in your name".contentEquals(((android.widget.TextView)
                activity.findViewById(R.id.fragment_profile_verification_description)).getText())));
        // A new address from a bill: its reading fills the bill page, and its success page leads back.
        assertTrue(await(() -> activity.findViewById(R.id.ll_bill_center).getVisibility() == View.VISIBLE));
        // 864000000 ms is ten days, so the bill's payment date is ten days before now, written as
        // dd.MM.yyyy.
        String paid = new java.text.SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date(System.currentTimeMillis() - 864000000L));
        SACamera.supply(shot("bill.png", Color.WHITE, "ELEKTRIK FATURASI\nAYSE YILMAZ\nAdres: Ataturk Cad. 5 Ankara\nSon odeme " + paid));
        activity.findViewById(R.id.fragment_profile_verification_add_new_adress).performClick();
        run(activity);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof BillVerificationFragment));
        AddressInputView address = activity.findViewById(R.id.niv_bill_verification_address);
        assertEquals("Ataturk Cad. 5 Ankara", address.getText());
        // Too short an address is not taken.
        address.setText("Ev");
        assertFalse(activity.findViewById(R.id.button_verify).isEnabled());
        address.setText("Ataturk Cad. 5 Ankara");
        activity.findViewById(R.id.button_verify).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_success_button) != null));
        // The count taken here is compared at the end, which proves that no later step, including
        // the refused selfie, shows a dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.fragment_success_button).performClick();
        // One status update, and the page lands on the selfie step with its Start shown.
        assertTrue(await(() -> "3".equals(server.profile.kycStatus(MSISDN)) && activity.getCurrentFragment() instanceof ProfileVerificationFragment
                && "Follow the steps on the screen".contentEquals(((android.widget.TextView) activity.findViewById(R.id.fragment_profile_verification_description)).getText())
                && activity.findViewById(R.id.ll_bill_center).getVisibility() == View.GONE && activity.findViewById(R.id.ll_default_center).isShown()));
        assertEquals("Ataturk Cad. 5 Ankara", server.profile.billAddress(MSISDN));
        // A later visit compares the selfie with the card's face the server kept: another face is refused, the user's own passes.
        activity.onBackPressed();
        open();
        // Selfie matching needs the card document loaded for this visit, so the test waits for the
        // presenter to hold it.
        assertTrue(await(() -> ((ProfileVerificationFragment) activity.getCurrentFragment()).getPresenter().getIdentityDocument() != null));
        // The back image stands in as the wrong face, and the status must stay "3".
        takeSelfie("back.png");
        assertEquals("3", server.profile.kycStatus(MSISDN));
        takeSelfie("10000000146.png");
        assertTrue(await(() -> "1".equals(server.profile.kycStatus(MSISDN))));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** A selfie of the face in the middle of the card picture, larger than the card shows it. */
    void takeSelfie(String card) throws Exception {
        // SAFaceDetector.findFace locates a rectangle in the stored card image. That rectangle is
        // cropped and scaled with filtering to 480x480 before it is saved as selfie.png and queued
        // for the camera.
        Bitmap picture = BitmapFactory.decodeFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), card).getPath());
        Rect face = SAFaceDetector.findFace(picture);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "selfie.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createScaledBitmap(Bitmap.createBitmap(picture, face.left, face.top, face.width(), face.height()), 480, 480, true)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SACamera.supply(file.getPath());
        activity.findViewById(R.id.fragment_profile_verification_take_photo_ll).performClick();
        run(activity);
    }

    @Test
    public void unverifiedUserPassesTheRegistryCheckBeforeTheUpload() throws Exception {
        // The card is the user's own, but an unverified user is sent to the registry query page
        // instead of straight to the upload.
        open();
        captureCard("10000000146");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MernisQueryFragment));
        TextInputView surname = activity.findViewById(R.id.tiv_mernis_query_surname);
        // A surname that differs from the card's is refused, and the status stays "4".
        surname.setInputText("YILDIZ");
        activity.findViewById(R.id.button_verify).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null); // the registry's refusal
        assertEquals("4", server.profile.kycStatus(MSISDN));
        surname.setInputText("YILMAZ");
        // An always-true condition just idles the main looper once, so the edited text settles
        // before the click.
        await(() -> true);
        activity.findViewById(R.id.button_verify).performClick();
        assertTrue(await(() -> "2".equals(server.profile.kycStatus(MSISDN))));
    }

    /** Calls the call engine's cloud stand-in as the agent's side. */
    static void cloud(String name, Object... args) throws Exception {
        // engine() is invoked with a null target, so it must be static. Every declared method with
        // the given name is invoked on the returned engine with the same arguments, and the engine
        // is fetched again for each match.
        Class<?> type = Class.forName("net.midanex.sdk.DefaultNativeInterface");
        Method engine = type.getDeclaredMethod("engine");
        engine.setAccessible(true);
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(engine.invoke(null), args);
            }
        }
    }

    @Test
    public void savedAddressThenVideoCallWithAgentVerifies() throws Exception {
        PlatformServer platform = new PlatformServer();
        // The use case enables a consent prompt, which is why "consent-accepted" can be asserted
        // at the end.
        String usecase = platform.addUsecase(new JSONObject("{\"settings\":{\"id\":7,\"guest\":{\"buttons\":[\"micro\",\"hangup\"]},\"agent\":{}},"
                + "\"consent_settings\":{\"enabled\":true,\"title\":\"Recording\",\"message\":\"The call is recorded\"}}"));
        Analytics.settings().apiBaseUrl().set(platform.url());
        String[] pincode = new String[1];
        // When the app asks the server for a call session, the server creates a pincode on the
        // call platform. The array carries that pincode out of the lambda.
        server.profile.setCallSessions(() -> pincode[0] = platform.createPincode(usecase));
        open();
        captureCard("10000000146");
        assertTrue(await(() -> activity.findViewById(R.id.ll_bill_center).getVisibility() == View.VISIBLE));
        ((CheckBox) activity.findViewById(R.id.kyc_address_eula_checkbox)).setChecked(true);
        activity.findViewById(R.id.fragment_profile_verification_address_confirm_eula_btn).performClick();
        // The EULA confirmation is idled through before the saved address is confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.fragment_profile_verification_address_confirm).performClick();
        // The page moves on to the agent call once the status answer arrives.
        assertTrue(await(() -> "3".equals(server.profile.kycStatus(MSISDN))
                && "Talk to one of our agents".contentEquals(((android.widget.TextView) activity.findViewById(R.id.fragment_profile_verification_description)).getText())));
        // The camera permission and a back camera have to exist before Start is pressed for the
        // call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        net.midanex.sdk.RtccTest.addBackCamera();
        activity.findViewById(R.id.fragment_profile_verification_take_photo_ll).performClick();
        assertTrue(await(() -> pincode[0] != null));
        // The page hears the agent's requests from the app's pushes, and accepts them.
        Robolectric.buildService(PaycellFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("fcm")
                .addData("type", "guest-ready").addData("payload", "{\"case-report-id\":\"" + platform.getCaseReportId(pincode[0]) + "\"}").build());
        // The agent side joins with the pincode. The wait for CONNECTED is best effort and is not
        // asserted.
        cloud("addSixDigitsUser", "universal", pincode[0], null, "Guest");
        await(() -> Rtcc.instance().status() == Rtcc.Status.CONNECTED);
        cloud("agentCalls");
        Intent[] screen = new Intent[1];
        await(() -> {
            // All started activities are drained, and the last intent aimed at CallActivity is
            // kept.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(CallActivity.class.getName())) screen[0] = i;
            }
            return screen[0] != null;
        });
        // Robolectric does not launch started activities by itself, so the in-call screen is built
        // from the captured intent.
        assertTrue(!Robolectric.buildActivity(CallActivity.class, screen[0]).setup().get().isFinishing()); // the in-call screen opens
        // The agent's decision is recorded before the hang-up, so the status update that follows
        // already sees it.
        server.profile.agentDecision(MSISDN, true);
        cloud("agentHangsUp");
        // This first wait is not asserted. It only gives the status change time to land before the
        // status is checked.
        await(() -> activity.getCurrentFragment() instanceof com.sysabex.paycell.ui.common_success.SuccessFragment);
        assertEquals("1", server.profile.kycStatus(MSISDN));
        assertTrue(await(() -> activity.getCurrentFragment() instanceof com.sysabex.paycell.ui.common_success.SuccessFragment));
        assertTrue(platform.caseReportStates(platform.getCaseReportId(pincode[0])).containsAll(Arrays.asList("call-accepted", "consent-accepted")));
        platform.stop();
    }
}
