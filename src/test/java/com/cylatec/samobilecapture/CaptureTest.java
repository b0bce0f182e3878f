/*
 * Robolectric tests that drive the capture screens from start to result. shot() draws a coloured
 * card image and writes text beside it in a separate file. The image paths go to SACamera.supply
 * before a screen is started for result from the host activity. run() then builds each started
 * screen, pumps the main looper until the screen finishes, and feeds the result back to its
 * parent. The tests read outcomes through SAResult, and SAResult in turn reads them from the
 * returned intent. Some screens take their input from static bitmap fields, and those fields must
 * be set before the screen is built.
 */
package com.cylatec.samobilecapture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.cylatec.samobilecapture.activity.SAVerifyDocument;
import com.cylatec.samobilecapture.activity.SAViewDocument;
import com.cylatec.samobilecapture.define.SADefineClassification.SAClassificationItem;
import com.cylatec.samobilecapture.helper.SACapturePhotoErrorType;
import com.cylatec.samobilecapture.helper.SACapturePhotoListener;
import com.cylatec.samobilecapture.utility.SACaptureDocumentParams;
import com.cylatec.samobilecapture.utility.SACaptureDocumentResult;
import com.cylatec.samobilecapture.utility.SACapturePhotoParams;
import com.cylatec.samobilecapture.utility.SACaptureSelfieParams;
import com.cylatec.samobilecapture.utility.SACaptureSelfieResult;
import com.cylatec.samobilecapture.utility.SACaptureVideoParams;
import com.cylatec.samobilecapture.utility.SAFragmentCreator;
import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.config.SAUIConfig;
import com.sysabex.paycell.managers.KYCManager;
import com.cylatec.samobilecapture.define.SADefineIdentity;
import com.cylatec.samobilecapture.engine.SACamera;
import com.cylatec.samobilecapture.utility.SAActivityStarter;
import com.cylatec.samobilecapture.utility.SAFolioPageParams;
import com.cylatec.samobilecapture.utility.SAFolioPageResult;
import com.cylatec.samobilecapture.utility.SAResult;
import com.cylatec.samobilecapture.utility.SADate;
import com.cylatec.samobilecapture.utility.SAReadDocumentParams;
import com.cylatec.samobilecapture.utility.SAReadDocumentResult;
import com.cylatec.samobilecapture.utility.SASinglePageParams;
import com.cylatec.samobilecapture.utility.SASinglePageResult;
import com.cylatec.samobilecapture.helper.SABitmapLoader;
import com.cylatec.samobilecapture.helper.SAFileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE graphics mode gives real Bitmap pixels, compression and decoding, so the tests can check
 * sizes and colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {
    private Context context;
    private Activity host;

    @Before
    public void setUp() {
        // Context used for params, the cache directory and reading results.
        context = RuntimeEnvironment.getApplication();
        // Runs before every test. kycManagerSetsTheLibraryUp has no set-up of its own and relies
        // on this call.
        new KYCManager().onCreate();
        // With Runnable::run as executor, AsyncTask work runs inline on the thread that executes
        // it, not on a background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The host is fully set up (created, started, resumed) so that it can start screens for
        // result and receive their results.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A card of the given colour on a black background, with the text read from it. */
    private String shot(String name, int color, String text) throws Exception {
        // The outer image is 440 x 290. Clipping 20 px on every side leaves a 400 x 250 card, and
        // later assertions check those numbers.
        Bitmap image = Bitmap.createBitmap(440, 290, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.BLACK);
        canvas.clipRect(20, 20, 420, 270);
        // Only the clipped card area is filled with the colour; the 20 px border stays black.
        canvas.drawColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored and the colours survive as drawn.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The text goes into a sibling file whose name is the image path plus ".txt".
        Files.write(new File(file + ".txt").toPath(), text.getBytes());
        // Callers pass this path to SACamera.supply.
        return file.getPath();
    }

    /** Runs the screen the parent started (and the screens it starts) and hands its result back. */
    private Intent run(Activity parent) throws Exception {
        // Consumes the parent's next started-for-result intent. The parent must have started one,
        // or started is null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        // The screen class is resolved by name from the intent, so one helper runs any screen,
        // including ones started by other screens.
        Activity screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get();
        // A busy machine gets up to 60 s; the loop ends as soon as the screen finishes.
        for (long end = System.currentTimeMillis() + 60_000; !screen.isFinishing() && System.currentTimeMillis() < end; ) {
            // The real sleep gives any background threads time to progress between looper rounds.
            Thread.sleep(50);
            // Each round advances the main looper clock by 1 s, which runs delayed posts such as
            // timers and animations.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // peek leaves the intent in place, so the recursive run() can consume it. The child's
            // result is then delivered here before the loop goes on.
            if (shadowOf(screen).peekNextStartedActivityForResult() != null) {
                run(screen);
            } else if (screen instanceof SAVerifyDocument) {
                // The verify screen waits for confirmation, so Done is pressed on every round it
                // stays open.
                screen.findViewById(R.id.saDocumentVerifyDone).performClick();
            }
        }
        // Read after the loop even if the 60 s deadline ended it without the screen finishing.
        Intent result = shadowOf(screen).getResultIntent();
        // The result code is added as extra "code" so that tests can read it from the returned
        // intent.
        result.putExtra("code", shadowOf(screen).getResultCode());
        // Delivers the result to the parent's onActivityResult. When the parent is itself a
        // screen, it can then go on to its next step.
        shadowOf(parent).receiveResult(started.intent, shadowOf(screen).getResultCode(), result);
        return result;
    }

    @Test
    public void folioJoinsFrontAndBack() throws Exception {
        SACamera.supply(shot("front.png", Color.RED, "Soyadı / Surname\nYILMAZ\nAdı / Given Name(s)\nAYŞE\n12345678901\n01.02.1990"),
                shot("back.png", Color.BLUE, "A12B34567"));
        SAFolioPageParams params = new SAFolioPageParams(context);
        params.setClassification(true);
        params.setFaceDetection(true);
        // Matches the number on the front card. folioRefusesSomeoneElsesCard shows that a
        // different number cancels the capture.
        params.setDesiredIdentityNumber("12345678901");
        SAActivityStarter.startFolioPageForResult(host, 102, params);
        Intent data = run(host);
        // A default of 0 equals RESULT_CANCELED, so a missing code cannot pass as RESULT_OK (-1).
        assertEquals(Activity.RESULT_OK, data.getIntExtra("code", 0));
        SAFolioPageResult result = SAResult.getFolioPageResult(context, data);
        assertEquals("12345678901", result.getIdentityData().getIdentityNumber());
        assertEquals("AYŞE", result.getIdentityData().getFirstName());
        assertEquals(1990, result.getIdentityData().getDateOfBirth().getYear());
        assertEquals(SADefineIdentity.SAIdentityType.NewIdentityCard, result.getIdentityData().getIdentityType());
        assertNotNull(result.getIdentityData().getFaceData(context));
        assertNotNull(result.getFrontPageData(context));
        byte[] folio = result.getFolioPageData(context);
        Bitmap joined = BitmapFactory.decodeByteArray(folio, 0, folio.length);
        // The joined page is as wide as one 400 px card from shot().
        assertEquals(400, joined.getWidth());
        // Two 250 px cards are stacked with 20 px between them: 250 + 20 + 250 = 520.
        assertEquals(250 + 20 + 250, joined.getHeight());
        // y 100 lies in the first card (rows 0–249), which was red.
        assertTrue(Color.red(joined.getPixel(200, 100)) > 200);
        // y 400 lies in the second card (rows 270–519), which was blue.
        assertTrue(Color.blue(joined.getPixel(200, 400)) > 200);
    }

    @Test
    public void nextFolioCarriesNoEarlierPersonsIdentity() throws Exception {
        // Runs the full first capture so that a folio from an earlier person exists beforehand.
        folioJoinsFrontAndBack();
        // As the app does before each capture, the earlier pages are removed first.
        SAFileManager.removeFile(context, "sa_folio");
        // Empty texts give the new pages nothing to read, so any identity in the result could only
        // come from the earlier run.
        SACamera.supply(shot("front2.png", Color.RED, ""), shot("back2.png", Color.BLUE, ""));
        SAActivityStarter.startFolioPageForResult(host, 102, new SAFolioPageParams(context));
        Intent data = run(host);
        assertEquals(Activity.RESULT_OK, data.getIntExtra("code", 0));
        assertNull(SAResult.getFolioPageResult(context, data).getIdentityData());
    }

    /**
     * Shared read params. firstName varies so that the refusal test can pass null.
     */
    private SASinglePageParams singlePageParams(String firstName) {
        SAReadDocumentParams read = new SAReadDocumentParams(context);
        read.setFirstName(firstName);
        read.setLastName("Yılmaz");
        read.setSimilarityThreshold(0.8);
        // A fixed today makes the bill-age check independent of the real clock. A bill 19 days old
        // passes the 90-day limit; one about 170 days old does not.
        read.setDateOfToday(new SADate(20, 3, 2024));
        read.setMaxDayCount(90);
        SASinglePageParams params = new SASinglePageParams(context);
        params.setReadDocumentParams(read);
        return params;
    }

    @Test
    public void singlePageReadsBillAndSavesIt() throws Exception {
        String bill = shot("bill.png", Color.WHITE, "ELEKTRIK FATURASI\nAYSE YILMAZ\nAdres: Ataturk Cad. 5 Ankara\nSon odeme 01.03.2024");
        // The same bill image is supplied twice.
        SACamera.supply(bill, bill);
        SAActivityStarter.startSinglePageForResult(host, 101, singlePageParams("Ayşe"));
        Intent data = run(host);
        assertEquals(Activity.RESULT_OK, data.getIntExtra("code", 0));
        SASinglePageResult result = SAResult.getSinglePageResult(context, data);
        SAReadDocumentResult read = result.getReadDocumentResult();
        // The name in the bill text has no Turkish letters but still scores above the 0.8
        // threshold set in singlePageParams.
        assertTrue(read.getSimilarityScore() > 0.8);
        // The address is the text after the address label in the bill.
        assertEquals("Ataturk Cad. 5 Ankara", read.getAddress());
        // Month 3 comes from the payment date in the bill text.
        assertEquals(3, read.getPaymentDate().getMonth());
        assertFalse(result.isEncrypted());
        byte[] page = result.getSinglePageData(context);
        // The saved page is 400 px wide, the size of the card from shot().
        assertEquals(400, BitmapFactory.decodeByteArray(page, 0, page.length).getWidth());
        SAFileManager.removeFile(context, "sa_single");
        // Removing "sa_single" deletes the file at the result's path.
        assertFalse(new File(result.getSinglePagePath()).exists());
    }

    @Test
    public void singlePageWithoutNamesIsRefused() throws Exception {
        SAActivityStarter.startSinglePageForResult(host, 101, singlePageParams(null));
        // With no first name the screen returns code 2, which is neither RESULT_OK (-1) nor
        // RESULT_CANCELED (0).
        assertEquals(2, run(host).getIntExtra("code", 0));
    }

    @Test
    public void verifyRotatesAndSaves() throws Exception {
        SACaptureDocumentParams params = new SACaptureDocumentParams(context);
        params.setDocumentFileName(new File(context.getCacheDir(), "verified.jpeg").getPath());
        // The verify screen takes its image from this static field, so the field is set before the
        // screen is built.
        SAVerifyDocument.bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // The cast selects the Parcelable overload of putExtra for the params.
        Intent intent = new Intent(context, SAVerifyDocument.class).putExtra("SACaptureDocumentParams", (Parcelable) params)
                .putExtra("SAProcessedClassificationItem", SAClassificationItem.PassportFront);
        Activity verify = Robolectric.buildActivity(SAVerifyDocument.class, intent).setup().get();
        verify.findViewById(R.id.saDocumentVerifyRotateRight).performClick();
        verify.findViewById(R.id.saDocumentVerifyDone).performClick();
        // Runs the work posted by the clicks, so the result intent is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        SACaptureDocumentResult result = SAResult.getDocumentCaptureResult(context, shadowOf(verify).getResultIntent());
        assertEquals(SAClassificationItem.PassportFront, result.getClassificationItem());
        // One right rotation turns the 30 x 20 bitmap into 20 x 30, so its height is 30.
        assertEquals(30, SABitmapLoader.loadBitmapFromDocumentPath(context, result.getDocumentPath(), false).getHeight());
    }

    @Test
    public void viewShowsDocumentAndWithoutOneFails() {
        // The view screen reads this static bitmap when it is built.
        SAViewDocument.sourceBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        Activity view = Robolectric.buildActivity(SAViewDocument.class, new Intent().putExtra("SANavBarTitle", "Front")).setup().get();
        assertNotNull(((ImageView) view.findViewById(R.id.saDocumentViewPhotoView)).getDrawable());
        view.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(view).getResultCode());
        // Cleared so that the next screen has no document; it returns code 2 as soon as it is set
        // up.
        SAViewDocument.sourceBitmap = null;
        view = Robolectric.buildActivity(SAViewDocument.class, new Intent().putExtra("SANavBarTitle", "Front")).setup().get();
        assertEquals(2, shadowOf(view).getResultCode());
    }

    @Test
    public void photoCaptureReportsMissingFaceModels() {
        // Grants the camera permission first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<Object> errors = new ArrayList<>();
        // The proxy records the first argument of every callback, whatever the method, so
        // errors.get(0) is the first thing reported.
        SACapturePhotoListener listener = (SACapturePhotoListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SACapturePhotoListener.class}, (proxy, method, args) -> errors.add(args[0]));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SAFragmentCreator.createCapturePhoto(new SACapturePhotoParams(), listener, 5)).commitNow();
        assertEquals(SACapturePhotoErrorType.MODELS_NOT_LOADED, errors.get(0));
    }

    @Test
    public void selfieRunsStepsAndAsksForFaceComparison() throws Exception {
        SACamera.supply(shot("selfie.png", Color.GRAY, ""));
        SACaptureSelfieParams params = new SACaptureSelfieParams(context);
        params.setCaptureVideoParams(new SACaptureVideoParams(context));
        List<byte[]> compared = new ArrayList<>();
        // Records the selfie bytes and reports success, standing in for the app's face comparison.
        SAActivityStarter.startCaptureSelfieForResult(host, 104, params, (selfie, listener) -> {
            compared.add(selfie);
            listener.onFaceRecognitionSuccess();
        }, null);
        Intent data = run(host);
        assertEquals(Activity.RESULT_OK, data.getIntExtra("code", 0));
        SACaptureSelfieResult result = SAResult.getSelfieCaptureResult(context, data);
        // The result holds the same bytes that were handed to the comparison callback.
        assertArrayEquals(compared.get(0), result.getSelfieData(context));
        assertEquals((byte) 0xFF, result.getScreenRecordData(context)[0]);
        // Video params were set, yet the result reports no video available.
        assertFalse(result.getCaptureVideoResult().isAvailable());
    }

    @Test
    public void kycManagerSetsTheLibraryUp() {
        assertTrue(SAConfig.createConfig(context).isLibraryLoaded());
        assertEquals(context.getColor(com.sysabex.paycell.R.color.colorPrimaryDark), SAUIConfig.createUIConfig(context).getActionBarColor());
        // The bold font differs from the platform default bold.
        assertNotEquals(Typeface.DEFAULT_BOLD, SAUIConfig.createUIConfig(context).getBoldFont());
    }

    @Test
    public void folioRefusesSomeoneElsesCard() throws Exception {
        SACamera.supply(shot("other.png", Color.RED, "98765432109"));
        SAFolioPageParams params = new SAFolioPageParams(context);
        params.setDesiredIdentityNumber("12345678901");
        SAActivityStarter.startFolioPageForResult(host, 102, params);
        // A default of -1 is RESULT_OK, so a missing code cannot pass as canceled.
        assertEquals(Activity.RESULT_CANCELED, run(host).getIntExtra("code", -1));
    }

    @Test
    public void readDocumentRejectsAnOldBill() throws Exception {
        SACamera.supply(shot("old.png", Color.WHITE, "AYSE YILMAZ\n01.10.2023"));
        SAActivityStarter.startReadDocumentForResult(host, 103, singlePageParams("Ayşe").getReadDocumentParams());
        SAReadDocumentResult result = SAResult.getReadDocumentResult(context, run(host));
        // The name still matches; only the bill's age makes the read fail.
        assertTrue(result.getSimilarityScore() > 0.8);
        assertFalse(result.isReadSuccess());
    }
}
