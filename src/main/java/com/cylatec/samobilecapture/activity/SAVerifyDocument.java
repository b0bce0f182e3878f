/*
 * Shows a captured document image for the user to check, lets them rotate it, and writes it to the
 * file named in the capture params before returning the file path to the calling activity. The
 * image travels through the static bitmap field. onCreate displays it and starts EnhanceImageTask,
 * which may recolor it off the main thread, and the rotate buttons replace it. SaveDocumentTask
 * compresses it, optionally encrypted, and also writes the face image held in
 * SACaptureDocument.bitmap. Saving ends in returnResultOrError, either directly or after the
 * progress indicator reports that it has hidden, and the content layout is disabled while a task
 * or rotation is running.
 */
package com.cylatec.samobilecapture.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.chrisbanes.photoview.PhotoView;
import com.cylatec.samobilecapture.R;
import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.config.SATipConfig;
import com.cylatec.samobilecapture.config.SAUIConfig;
import com.cylatec.samobilecapture.define.SADefineClassification;
import com.cylatec.samobilecapture.define.SADefineImage;
import com.cylatec.samobilecapture.helper.DebugLogger;
import com.cylatec.samobilecapture.helper.SACrypto;
import com.cylatec.samobilecapture.tip.TipBalloon;
import com.cylatec.samobilecapture.utility.SACaptureDocumentParams;
import com.cylatec.samobilecapture.utility.SACaptureDocumentResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.opencv.android.OpenCVLoader;

public class SAVerifyDocument extends BaseActivity implements BackButtonListener.ViewClickCallback, IndicatorListener {
    /**
     * Evaluated once when the class loads. The || short-circuits, so OpenCV is initialized here
     * only if SAProcessDocument has not already reported it loaded. When this is false,
     * EnhanceImageTask skips every enhancement and the image is saved as shown.
     */
    public static boolean openCvLoaded = SAProcessDocument.openCvLoaded || OpenCVLoader.initDebug();
    /**
     * Static so the image can be handed in before the activity starts and shared with both
     * background tasks. Each rotation and enhancement step assigns its returned bitmap back to
     * this field.
     */
    public static Bitmap bitmap = null;
    SAConfig config = null;
    private SAUIConfig uiConfig = null;
    private SACaptureDocumentParams params = null;
    private SADefineClassification.SAClassificationItem classificationItem = null;
    private LinearLayout contentLayout = null;
    private ImageButton doneButton = null;
    private PhotoView photoView = null;
    private LinearLayout indicatorLayout = null;
    /**
     * Read once in onCreate and used only to pick the error message when saving produces no
     * document path.
     */
    private boolean lowInternalStorage = false;
    /**
     * Set by SaveDocumentTask only when the target file exists after writing. A null or empty
     * value is what makes returnResultOrError show the error dialog instead of returning a result.
     */
    private String documentPath = null;
    /**
     * True only when encryption was requested and SACrypto reported success for the document file.
     * It is passed into the result alongside the path.
     */
    private boolean documentEncrypted = false;

    /**
     * Called after a rotation, which disabled the content layout first. Both branches re-enable
     * it, so a failing fade-in still leaves the image set and the buttons usable. While the bitmap
     * is null nothing happens here, and the layout stays as it was.
     */
    private void showDocumentImage() {
        if (bitmap != null) {
            try {
                Animation fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
                photoView.setImageBitmap(bitmap);
                photoView.startAnimation(fadeInAnimation);
                OverlayHelper.setEnabled(config.isDebuggable(), contentLayout, true);
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
                photoView.setImageBitmap(bitmap);
                OverlayHelper.setEnabled(config.isDebuggable(), contentLayout, true);
            }
        }
    }

    /**
     * Final step of saving, reached from SaveDocumentTask.onPostExecute or from
     * onIndicatorStateChanged. A non-empty documentPath finishes the activity with RESULT_OK and a
     * SACaptureDocumentResult under the key SACaptureDocumentResult. Otherwise the activity stays
     * open and a dialog reports the failure, so Done can be pressed again.
     */
    private void returnResultOrError() {
        OverlayHelper.setEnabled(config.isDebuggable(), contentLayout, true);
        if (!TextUtils.isEmpty(documentPath)) {
            try {
                Bundle bundle = new Bundle();

                bundle.putParcelable("SACaptureDocumentResult",
                        new SACaptureDocumentResult(documentPath, documentEncrypted, classificationItem));

                Intent intent = new Intent();

                intent.putExtras(bundle);

                setResult(RESULT_OK, intent);

                finish();
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }
        } else {
            try {
                String title;
                String message;

                // Both branches use the same title. Only the message changes, pointing at internal
                // memory when the onCreate check found storage low.
                if (lowInternalStorage) {
                    title = getLocalizedString(R.string.sa_save_document_error);
                    message = getLocalizedString(R.string.sa_save_document_internal_memory_error_message);
                } else {
                    title = getLocalizedString(R.string.sa_save_document_error);
                    message = getLocalizedString(R.string.sa_save_document_error_message);
                }

                DebugLogger.log(config.isDebuggable(), "Header: " + title);
                DebugLogger.log(config.isDebuggable(), "Message: " + message);

                // An empty listener is passed, so no action beyond what DialogHelper does itself
                // is tied to the OK button here. The activity stays on the verify screen.
                Dialog errorDialog = DialogHelper.createDialog(config.isDebuggable(), uiConfig, getApplicationContext(),
                        title, message, false, getLocalizedString(R.string.sa_ok), null, null, false,
                        true, this, 1, new DialogHelper.DialogListener() { });

                if (errorDialog != null) {
                    errorDialog.show();
                }
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }
        }
    }

    /**
     * Used for cancelling and for setup failures. The Intent carries no extras, so the caller sees
     * only the code: for example RESULT_CANCELED from Back, or 2 when the params or the library
     * are missing.
     */
    private void finishWithResultCode(int resultCode) {
        try {
            setResult(resultCode, new Intent());

            finish();
        } catch (Exception e) {
            DebugLogger.log(config.isDebuggable(), e);
        }
    }

    /**
     * The result is returned only once the indicator has hidden after an End or Fail phase, so the
     * activity does not close while the indicator is still visible. Show events and other phases
     * are ignored.
     */
    @Override
    public void onIndicatorStateChanged(int indicatorLayoutId, IndicatorState.Visibility visibility, IndicatorState.Status phase) {
        if (visibility == IndicatorState.Visibility.Hide) {
            if (phase == IndicatorState.Status.End || phase == IndicatorState.Status.Fail) {
                returnResultOrError();
            }
        }
    }

    /**
     * super is not called. Finishing with RESULT_CANCELED takes the place of the default back
     * handling, so the caller always receives an explicit code.
     */
    @Override
    public void onBackPressed() {
        DebugLogger.log(config.isDebuggable(), "SAVerifyDocument onBackPressed");

        finishWithResultCode(RESULT_CANCELED);
    }

    /**
     * Handles the four button ids set up in onCreate, each of which was given a BackButtonListener
     * built with this activity.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.saDocumentVerifyBack) {
            finishWithResultCode(RESULT_CANCELED);
        } else if (viewId == R.id.saDocumentVerifyRotateLeft) {
            try {
                // Disabled for the duration of the rotation. showDocumentImage re-enables it once
                // the rotated image is set.
                OverlayHelper.setEnabled(config.isDebuggable(), contentLayout, false);

                // The rotated bitmap replaces the shared field, so the orientation chosen here is
                // the one saved when Done is pressed.
                bitmap = BitmapScaler.rotate(config.isDebuggable(), bitmap, -90f);

                showDocumentImage();
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }
        } else if (viewId == R.id.saDocumentVerifyRotateRight) {
            try {
                OverlayHelper.setEnabled(config.isDebuggable(), contentLayout, false);

                bitmap = BitmapScaler.rotate(config.isDebuggable(), bitmap, 90f);

                showDocumentImage();
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }
        } else if (viewId == R.id.saDocumentVerifyDone) {
            try {
                // A new task is created for each press, because an AsyncTask instance can execute
                // only once. The path and flag it writes are read later by returnResultOrError.
                SaveDocumentTask saveDocumentTask = new SaveDocumentTask();

                saveDocumentTask.execute();
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }
        }
    }

    /**
     * Sets up in this order: config and window styling, the library check, reading the intent
     * extras, and then either building the screen and starting enhancement, or, when the params or
     * the classification are missing, showing an error toast and finishing with code 2.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getApplicationContext();

        config = SAConfig.createConfig(context);

        uiConfig = SAUIConfig.createUIConfig(context);

        StatusBarStyler.apply(config.isDebuggable(), getWindow(), uiConfig.getStatusBarColor());

        ActivityThemeHelper.apply(config.isDebuggable(), this);

        NavigationBarStyler.apply(config.isDebuggable(), getWindow(), uiConfig.getNavigationBarColor());

        setContentView(R.layout.sa_document_verify);

        KeepScreenOnHelper.apply(config.isDebuggable(), getWindow(), uiConfig.isKeepScreenOn());

        if (!config.isLibraryLoaded()) {
            DebugLogger.log(config.isDebuggable(), "Library Not Loaded");

            // Same result code 2 as the missing-params path below. finish() does not return from
            // onCreate, so the return stops the rest of the setup.
            finishWithResultCode(2);
            return;
        }

        try {
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                // Parcelable params from the caller. The two display flags forced off below decide
                // whether EnhanceImageTask shows a progress dialog and whether SaveDocumentTask
                // shows the indicator.
                params = bundle.getParcelable("SACaptureDocumentParams");

                if (params != null) {
                    DebugLogger.log(config.isDebuggable(), params.toString());

                    params.setShowProgress(false);
                    params.setShowIndicator(false);
                }

                // The classification decides whether a face file is written as well. A missing
                // item, like missing params, sends onCreate to the error branch.
                classificationItem = (SADefineClassification.SAClassificationItem)
                        bundle.getSerializable("SAProcessedClassificationItem");

                if (classificationItem != null) {
                    DebugLogger.log(config.isDebuggable(), "Classification Item: " + classificationItem.name());
                }
            }
        } catch (Exception e) {
            DebugLogger.log(config.isDebuggable(), e);
        }

        // Each setup block below has its own try, so a failure in styling, the photo view, the
        // indicator or the storage check is logged and the remaining blocks still run.
        if (params != null && classificationItem != null) {
            try {
                contentLayout = findViewById(R.id.saDocumentVerifyLayout);

                LinearLayout actionBar = findViewById(R.id.saDocumentVerifyActionBar);

                actionBar.setBackgroundColor(uiConfig.getActionBarColor());

                TextView actionBarTitle = findViewById(R.id.saDocumentVerifyActionBarTitle);

                try {
                    actionBarTitle.setTypeface(uiConfig.getBoldFont());
                } catch (Exception e) {
                    DebugLogger.log(config.isDebuggable(), e);
                }

                actionBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig.getActionBarTitleFontSize());

                actionBarTitle.setText(params.getVerifyNavBarTitle());

                RelativeLayout mainContent = findViewById(R.id.saDocumentVerifyMainLayout);

                mainContent.setBackgroundColor(uiConfig.getLayoutColor());

                LinearLayout tabBar = findViewById(R.id.saDocumentVerifyTabBar);

                tabBar.setBackgroundColor(uiConfig.getTabBarColor());

                ImageButton backButton = findViewById(R.id.saDocumentVerifyBack);

                ButtonStyler.apply(config.isDebuggable(), backButton);

                backButton.setOnClickListener(new BackButtonListener(this));

                ImageButton rotateLeftButton = findViewById(R.id.saDocumentVerifyRotateLeft);

                ButtonStyler.apply(config.isDebuggable(), rotateLeftButton);

                rotateLeftButton.setOnClickListener(new BackButtonListener(this));

                ImageButton rotateRightButton = findViewById(R.id.saDocumentVerifyRotateRight);

                ButtonStyler.apply(config.isDebuggable(), rotateRightButton);

                rotateRightButton.setOnClickListener(new BackButtonListener(this));

                doneButton = findViewById(R.id.saDocumentVerifyDone);

                ButtonStyler.apply(config.isDebuggable(), doneButton);

                doneButton.setOnClickListener(new BackButtonListener(this));
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }

            try {
                photoView = findViewById(R.id.saDocumentVerifyPhotoView);

                // Shows the image without enhancement straight away. EnhanceImageTask replaces it
                // when it finishes, and zooming is capped at 4x.
                photoView.setImageBitmap(bitmap);

                photoView.setMaximumScale(4.0f);
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }

            try {
                indicatorLayout = findViewById(R.id.saIndicatorLayout);

                IndicatorHelper.setup(config.isDebuggable(), context, indicatorLayout, this);
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }

            try {
                // Read once, before Done can be pressed, so returnResultOrError always chooses its
                // message from this single reading.
                lowInternalStorage = LowStorageChecker.isLowInternalStorage(config.isDebuggable());

                DebugLogger.log(config.isDebuggable(), "Has Low Internal Storage: " + lowInternalStorage);
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }

            try {
                // Started last, after contentLayout and photoView have been found, because its
                // onPreExecute disables contentLayout and its onPostExecute sets the image on
                // photoView.
                EnhanceImageTask enhanceImageTask = new EnhanceImageTask();

                enhanceImageTask.execute();
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }
        } else {
            DebugLogger.log(config.isDebuggable(), "Empty Params");

            // Raises the toast clear of the tab bar by twice the sa_tab_bar_size dimension in
            // pixels, rounded. For example, 48.0 px gives 96.
            int errorMessageBottomMargin = Math.round(getResources()
                    .getDimension(R.dimen.sa_tab_bar_size) * 2f);

            ErrorToast.show(config.isDebuggable(), uiConfig, context,
                    getLocalizedString(R.string.sa_general_error), errorMessageBottomMargin, true, this);

            finishWithResultCode(2);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Only logs the trim level. No bitmap or other memory is released here.
        DebugLogger.log(config.isDebuggable(), "SAVerifyDocument onTrimMemory");

        DebugLogger.log(config.isDebuggable(), "Memory Trim Level: " + level);
    }

    /**
     * Applies the enhancement chosen in params to the shared bitmap off the main thread, then
     * displays the result and shows the tip on the Done button. The screen is disabled from
     * onPreExecute to onPostExecute, so the user cannot rotate or save a bitmap that is still
     * being replaced.
     */
    private class EnhanceImageTask extends AsyncTask<Void, Void, Void> {
        private AlertDialog progressDialog = null;

        /**
         * Builds a balloon above the given button only when tips are enabled and have a positive
         * duration. The settings are read again from SATipConfig on every call.
         */
        private void showTip(ImageButton imageButton, String tipMessage) {
            try {
                SATipConfig tipConfig = SATipConfig.createTipConfig(getApplicationContext());

                if (tipConfig.isEnabled() && tipConfig.getDuration() > 0) {
                    TipBalloon.displayMode = 1;

                    TipBalloon.Builder tipViewBuilder = new TipBalloon.Builder(1);

                    tipViewBuilder.anchor(imageButton, TipBalloon.Gravity.TOP);

                    tipViewBuilder.activateDelay(800L);
                    tipViewBuilder.showDelay(300L);

                    tipViewBuilder.text(tipMessage);

                    tipViewBuilder.withOverlay(true);
                    tipViewBuilder.withArrow(true);

                    tipViewBuilder.floatingAnimation(TipBalloon.AnimationBuilder.DEFAULT);

                    // The duration is multiplied into milliseconds for the close policy. For
                    // example, 5 becomes 5000.
                    int dismissTime = tipConfig.getDuration() * 1000;

                    // The two branches differ only in the first flag of the inside and outside
                    // policies. Both pass the same timeout.
                    if (tipConfig.isShouldDismissOnClick()) {
                        tipViewBuilder.closePolicy(new TipBalloon.ClosePolicy()
                                        .insidePolicy(true, false)
                                        .outsidePolicy(true, false), dismissTime);
                    } else {
                        tipViewBuilder.closePolicy(new TipBalloon.ClosePolicy()
                                        .insidePolicy(false, false)
                                        .outsidePolicy(false, false), dismissTime);
                    }

                    TipBalloon
                            .make(SAVerifyDocument.this, tipViewBuilder.build())
                            .show();
                }
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                OverlayHelper.setEnabled(config.isDebuggable(), contentLayout, false);

                // When progress is off, progressDialog stays null, and onPostExecute checks for
                // that before dismissing it.
                if (params.isShowProgress()) {
                    progressDialog = ProgressDialogHelper.create(config.isDebuggable(), uiConfig, getApplicationContext(),
                            getLocalizedString(R.string.sa_loading), getLocalizedString(R.string.sa_please_wait),
                            SAVerifyDocument.this);

                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Without OpenCV the bitmap is left untouched. AutoColor and WhiteBoard exclude
                // each other, but Grayscale is applied after either one, so WhiteBoard plus
                // Grayscale runs both steps in that order.
                if (openCvLoaded) {
                    if (params.getImageEnhancing() == SADefineImage.SAImageEnhancing.AutoColor) {
                        // Each call's return value replaces the shared bitmap. An exception leaves
                        // whatever the last completed step produced.
                        bitmap = BitmapScaler.autoColor(config.isDebuggable(), bitmap,
                                1.0, false);
                    } else if (params.getImageEnhancing() == SADefineImage.SAImageEnhancing.WhiteBoard) {
                        bitmap = BitmapScaler.whiteBoard(config.isDebuggable(), bitmap, false);
                    }

                    if (params.getImageFilter() == SADefineImage.SAImageFilter.Grayscale) {
                        bitmap = BitmapScaler.grayscale(config.isDebuggable(), bitmap);
                    }
                }
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // Re-enables the screen before touching the image, so a failure later in this
                // method cannot leave the buttons locked.
                OverlayHelper.setEnabled(config.isDebuggable(), contentLayout, true);

                if (params.isShowProgress() && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }

            // Fall back to the image currently shown if the enhancement produced none
            try {
                if (bitmap == null) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) photoView.getDrawable();

                    if (bitmapDrawable != null) {
                        bitmap = bitmapDrawable.getBitmap();
                    }
                }
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }

            if (bitmap != null) {
                try {
                    photoView.setImageBitmap(bitmap);

                    // The tip is anchored to Done and is shown only when there is an image to
                    // verify.
                    showTip(doneButton, getLocalizedString(R.string.sa_verify_document_warning));
                } catch (Exception e) {
                    DebugLogger.log(config.isDebuggable(), e);
                }
            }
        }
    }

    /**
     * Writes the shared bitmap to the document file named in params. For classifications listed
     * below, it also writes the capture bitmap to the face file. It then hands control to
     * returnResultOrError, and both files follow the same format and quality rules.
     */
    private class SaveDocumentTask extends AsyncTask<Void, Void, Void> {
        /**
         * Passed to both indicator calls and never changed in this task, so show and hide receive
         * the same value.
         */
        private int retryCount = 1;

        /**
         * Writes SACaptureDocument.bitmap, not the verified bitmap. The compress result is not
         * checked, and the file is left in place whatever was written.
         */
        private void saveFaceFile(File faceFile, Bitmap.CompressFormat compressFormat,
                                  int compressionQuality) {
            FileOutputStream fileOutputStream = null;

            try {
                fileOutputStream = new FileOutputStream(faceFile);

                SACaptureDocument.bitmap.compress(compressFormat,
                        compressionQuality, fileOutputStream);
            } catch (FileNotFoundException | SecurityException e) {
                DebugLogger.log(config.isDebuggable(), e);
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        DebugLogger.log(config.isDebuggable(), e);
                    } catch (Exception e) {
                        DebugLogger.log(config.isDebuggable(), e);
                    }
                }
            }
        }

        /**
         * Writes the verified bitmap. saved is true only when compress reports success and the
         * stream then closes without error. In every other case an existing file is deleted, so
         * the exists() check in doInBackground treats it as not saved.
         */
        private void saveDocumentFile(File documentFile, Bitmap.CompressFormat compressFormat,
                                      int compressionQuality) {
            FileOutputStream fileOutputStream = null;
            boolean saved = false;

            try {
                fileOutputStream = new FileOutputStream(documentFile);

                saved = bitmap.compress(compressFormat, compressionQuality, fileOutputStream);
            } catch (FileNotFoundException | SecurityException e) {
                DebugLogger.log(config.isDebuggable(), e);
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        saved = false;
                        DebugLogger.log(config.isDebuggable(), e);
                    } catch (Exception e) {
                        saved = false;
                        DebugLogger.log(config.isDebuggable(), e);
                    }
                }

                if (!saved && documentFile.exists()) {
                    boolean deleteResult = documentFile.delete();

                    DebugLogger.log(config.isDebuggable(), "Incomplete File Deleted: " + deleteResult);
                }
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Reset first so that an earlier attempt's path cannot be returned if this attempt
                // fails partway.
                documentPath = null;

                documentEncrypted = false;

                if (bitmap != null) {
                    String fileName = params.getDocumentFileName();

                    if (!TextUtils.isEmpty(fileName)) {
                        DebugLogger.log(config.isDebuggable(), "File Name: " + fileName);

                        File newFile = new File(fileName);

                        // The old file is removed first. Otherwise a failed write would leave it
                        // in place, and its existence would be reported as a successful save.
                        if (newFile.exists()) {
                            boolean deleteResult = newFile.delete();

                            DebugLogger.log(config.isDebuggable(), "File Deleted: " + deleteResult);
                        }

                        // JPEG at quality 20 is the default, PNG always uses 100, and a positive
                        // quality from params replaces the JPEG default. For example, JPEG with
                        // quality 0 saves at 20, and with 85 saves at 85.
                        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                        int compressionQuality = 20;

                        if (params.getImageFormat() == SADefineImage.SAImageFormat.PNG) {
                            compressFormat = Bitmap.CompressFormat.PNG;
                            compressionQuality = 100;
                        } else if (params.getCompressionQuality() > 0) {
                            compressionQuality = params.getCompressionQuality();
                        }

                        // Write unencrypted if encryption is off or fails
                        if (params.isEncryptFile()) {
                            SACrypto crypto = new SACrypto(getApplicationContext());

                            // encryptFileFromBitmap is given the path string and does its own
                            // writing. Only its boolean decides whether the plain write below is
                            // used instead.
                            documentEncrypted = crypto.encryptFileFromBitmap(fileName,
                                    bitmap, compressFormat, compressionQuality);

                            if (!documentEncrypted) {
                                saveDocumentFile(newFile, compressFormat, compressionQuality);
                            }
                        } else {
                            saveDocumentFile(newFile, compressFormat, compressionQuality);
                        }

                        // Success is judged by the file existing, for the encrypted and the plain
                        // path alike.
                        if (newFile.exists()) {
                            documentPath = newFile.getAbsolutePath();
                        }
                    }
                }
            } catch (NullPointerException | SecurityException e) {
                DebugLogger.log(config.isDebuggable(), e);
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }

            // Front sides and the passport data page also carry a face image
            try {
                // Runs after the document save and independently of it, so a failed document still
                // allows a face file, and a face failure never changes documentPath.
                if (SACaptureDocument.bitmap != null) {
                    if (classificationItem == SADefineClassification.SAClassificationItem.NewIdentityCardFront ||
                            classificationItem == SADefineClassification.SAClassificationItem.NewDrivingLicenseFront ||
                            classificationItem == SADefineClassification.SAClassificationItem.OldIdentityCardFront ||
                            classificationItem == SADefineClassification.SAClassificationItem.OldDrivingLicenseFront ||
                            classificationItem == SADefineClassification.SAClassificationItem.PassportBack) {
                        String fileName = params.getFaceFileName();

                        if (!TextUtils.isEmpty(fileName)) {
                            DebugLogger.log(config.isDebuggable(), "Face File Name: " + fileName);

                            File newFile = new File(fileName);

                            if (newFile.exists()) {
                                boolean deleteResult = newFile.delete();

                                DebugLogger.log(config.isDebuggable(), "Face File Deleted: " + deleteResult);
                            }

                            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                            int compressionQuality = 20;

                            // Same format and quality choice as for the document file, so both
                            // files share one format.
                            if (params.getImageFormat() == SADefineImage.SAImageFormat.PNG) {
                                compressFormat = Bitmap.CompressFormat.PNG;
                                compressionQuality = 100;
                            } else if (params.getCompressionQuality() > 0) {
                                compressionQuality = params.getCompressionQuality();
                            }

                            if (params.isEncryptFile()) {
                                SACrypto crypto = new SACrypto(getApplicationContext());

                                // The face file's encryption outcome is kept apart from
                                // documentEncrypted, which describes the document file only.
                                boolean faceEncrypted = crypto.encryptFileFromBitmap(fileName,
                                        SACaptureDocument.bitmap, compressFormat, compressionQuality);

                                if (!faceEncrypted) {
                                    saveFaceFile(newFile, compressFormat, compressionQuality);
                                }
                            } else {
                                saveFaceFile(newFile, compressFormat, compressionQuality);
                            }
                        }
                    }
                }
            } catch (NullPointerException | SecurityException e) {
                DebugLogger.log(config.isDebuggable(), e);
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            try {
                // The screen stays disabled until returnResultOrError enables it again.
                OverlayHelper.setEnabled(config.isDebuggable(), contentLayout, false);

                if (params.isShowIndicator()) {
                    IndicatorHelper.show(config.isDebuggable(), getApplicationContext(),
                            indicatorLayout, retryCount, SAVerifyDocument.this);
                }
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (!TextUtils.isEmpty(documentPath)) {
                DebugLogger.log(config.isDebuggable(), "Document Path: " + documentPath);
                DebugLogger.log(config.isDebuggable(), "Document Encrypted: " + documentEncrypted);
            }

            // With the indicator on, the result waits until onIndicatorStateChanged sees the hide.
            // Otherwise it is returned here.
            if (params.isShowIndicator()) {
                IndicatorHelper.hide(config.isDebuggable(), getApplicationContext(),
                        indicatorLayout, retryCount, SAVerifyDocument.this);
            } else {
                returnResultOrError();
            }
        }
    }
}
