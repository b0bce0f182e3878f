/*
 * Runs the liveness flow: one selfie shot, then a shuffled list of steps checked one at a time
 * against that shot, each posted on the main thread 500 ms after the last, while every step call
 * adds a screen capture to the recorder. When the list empties, the selfie goes to the app's
 * callback for face comparison, which answers through this listener; success saves both files and
 * returns their paths. Any failure ends with result 2; errors from fail also reach errorCallback.
 */
package com.cylatec.samobilecapture.activity;

import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatec.samobilecapture.R;
import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.engine.SACamera;
import com.cylatec.samobilecapture.engine.SAFaceDetector;
import com.cylatec.samobilecapture.engine.SAScreenRecorder;
import com.cylatec.samobilecapture.helper.BitmapCodec;
import com.cylatec.samobilecapture.helper.DebugLogger;
import com.cylatec.samobilecapture.helper.SACapturePhotoErrorType;
import com.cylatec.samobilecapture.helper.SACaptureSelfieCallback;
import com.cylatec.samobilecapture.helper.SACaptureSelfieErrorCallback;
import com.cylatec.samobilecapture.helper.SACrypto;
import com.cylatec.samobilecapture.helper.SAFaceRecognitionResultListener;
import com.cylatec.samobilecapture.utility.SACaptureSelfieParams;
import com.cylatec.samobilecapture.utility.SACaptureSelfieResult;
import com.cylatec.samobilecapture.utility.SACaptureVideoResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The liveness selfie: the person goes through numberOfSteps random steps (turn the head left or
 * right, blink, smile) while the screen is recorded; then the selfie may be compared with the
 * person's face by the app (callback), and the selfie and the screen record are saved. Returns
 * RESULT_OK with an SACaptureSelfieResult, or 2 after telling errorCallback why not. The video
 * step cannot record on this host, so its result is never available.
 */
public class SACaptureSelfie extends BaseActivity implements SAFaceRecognitionResultListener {
    /**
     * Set by the app before this screen opens; when null, face comparison is skipped and counts as
     * success.
     */
    public static SACaptureSelfieCallback callback;
    public static SACaptureSelfieErrorCallback errorCallback;
    /**
     * Order matters: the first numberOfSteps entries are taken before shuffling, so smiling is
     * asked only when four steps are requested.
     */
    private static final int[] STEPS = {R.string.sa_turn_head_left, R.string.sa_turn_head_right, R.string.sa_blink_eyes, R.string.sa_smile};
    private SAConfig config = null;
    private SACaptureSelfieParams params = null;
    private Bitmap selfie = null;
    private final SAScreenRecorder recorder = new SAScreenRecorder();
    /**
     * Filled once in onCreate and emptied one step at a time by nextStep.
     */
    private final List<Integer> steps = new ArrayList<>();
    private TextView stepView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = SAConfig.createConfig(getApplicationContext());
        params = getIntent().getParcelableExtra("SACaptureSelfieParams");
        if (!config.isLibraryLoaded() || params == null) {
            // With the library loaded, the failure must be the missing params.
            fail(config.isLibraryLoaded() ? SACapturePhotoErrorType.NOT_INITIALIZED : SACapturePhotoErrorType.LIBRARY_NOT_LOADED);
            return;
        }
        openCaptureLayout(params, params.getSelfieNavBarTitle());
        stepView = findViewById(R.id.saCaptureDescription);
        SACamera.Shot shot = SACamera.takePicture();
        if (shot == null) {
            fail(SACapturePhotoErrorType.CAMERA_NOT_OPENED);
            return;
        }
        // The selfie is scaled with BitmapScaler using 1600; every step check and the saved file
        // use this scaled copy.
        selfie = BitmapScaler.scale(config.isDebuggable(), shot.image, 1600);
        ((ImageView) findViewById(R.id.saCapturePreview)).setImageBitmap(selfie);
        // The count is clamped to 1 through 4: 0 gives one step, 7 gives four, 3 gives turn left,
        // turn right and blink.
        for (int i = 0; i < Math.max(1, Math.min(params.getNumberOfSteps(), STEPS.length)); i++) {
            steps.add(STEPS[i]);
        }
        Collections.shuffle(steps);
        // Posting runs the first step on the main thread after onCreate returns, so the layout is
        // in place for the first screen capture.
        stepView.post(this::nextStep);
    }

    private void nextStep() {
        // Runs on every call, including the final one, so the record holds one capture per step
        // plus one at the end.
        recorder.capture(getWindow().getDecorView());
        if (steps.isEmpty()) {
            // Comparison is asked for when a callback exists and captcha is absent or allows face
            // recognition; the app then calls onFaceRecognitionSuccess or
            // onFaceRecognitionFailure.
            if (callback != null && (params.getCaptcha() == null || params.getCaptcha().isEnableFaceRecognition())) {
                callback.onCaptureSelfieFaceRecognition(BitmapCodec.compress(config.isDebuggable(), selfie, Bitmap.CompressFormat.JPEG, 50), this);
            } else {
                onFaceRecognitionSuccess();
            }
            return;
        }
        int step = steps.remove(0);
        stepView.setText(getLocalizedString(step));
        // Steps are judged on the single selfie taken at start, not on new shots; a failed step
        // ends the flow with result 2 and no errorCallback.
        if (SAFaceDetector.isStepDone(selfie, step)) {
            stepView.postDelayed(this::nextStep, 500);
        } else {
            onFaceRecognitionFailure();
        }
    }

    @Override
    public void onFaceRecognitionSuccess() {
        // Files live in a private app folder named by the params, so a second run with the same
        // name overwrites them.
        File folder = new File(new ContextWrapper(getApplicationContext()).getDir("sa_page", MODE_PRIVATE), params.getFolderNameForSelfie());
        folder.mkdirs();
        // The .sodec names are chosen whenever encryption is asked, even if save falls back to
        // plain bytes; the encrypted flag in the result tells which happened.
        File selfieFile = new File(folder, params.isEncryptFile() ? "sa_selfie.sodec" : "sa_selfie.jpeg");
        File recordFile = new File(folder, params.isEncryptFile() ? "sa_screen_record.sodec" : "sa_screen_record." + SAScreenRecorder.FILE_TYPE);
        boolean encrypted = save(selfieFile, BitmapCodec.compress(config.isDebuggable(), selfie, Bitmap.CompressFormat.JPEG, 50));
        // save is on the left so the record is always written; encrypted stays true only if both
        // files were written encrypted.
        encrypted = save(recordFile, recorder.stop()) && encrypted;
        // save deletes a file whose write failed, so a missing file means that write failed; this
        // is reported as CAMERA_NOT_OPENED.
        if (!selfieFile.exists() || !recordFile.exists()) {
            fail(SACapturePhotoErrorType.CAMERA_NOT_OPENED);
            return;
        }
        // The video part is always reported as not available, with null paths.
        SACaptureVideoResult videoResult = new SACaptureVideoResult(false, null, null, null, null, false);
        Intent intent = new Intent();
        intent.putExtra("SACaptureSelfieResult", (Parcelable) new SACaptureSelfieResult(selfieFile.getAbsolutePath(), recordFile.getAbsolutePath(), SAScreenRecorder.FILE_TYPE, encrypted, videoResult));
        intent.putExtra("SACaptureVideoResult", (Parcelable) videoResult);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFaceRecognitionFailure() {
        DebugLogger.log(config.isDebuggable(), "Face Recognition Failed");
        setResult(2, new Intent());
        finish();
    }

    /**
     * Writes encrypted when asked and possible, else plain; true when written encrypted.
     */
    private boolean save(File file, byte[] data) {
        // Removing any old file first means a failed write leaves no file behind, which the exists
        // check in onFaceRecognitionSuccess relies on.
        file.delete();
        if (params.isEncryptFile() && new SACrypto(getApplicationContext()).encryptFileFromBytes(file.getAbsolutePath(), data)) {
            return true;
        }
        // Plain writing is the fallback when encryption is off or encryptFileFromBytes returns
        // false.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(data);
        } catch (Exception e) {
            DebugLogger.log(config.isDebuggable(), e);
            file.delete();
        }
        return false;
    }

    private void fail(SACapturePhotoErrorType errorType) {
        DebugLogger.log(config.isDebuggable(), "Selfie Error: " + errorType);
        if (errorCallback != null) {
            errorCallback.onCaptureSelfieError(errorType);
        }
        // Result code 2 is the failure code this screen and the other capture screens return.
        setResult(2, new Intent());
        finish();
    }
}
