/*
 * Runs a two-step identity document capture and merges the front and back images into one folio
 * image. onCreate reads the caller's SAFolioPageParams, builds the page and works out four file
 * paths in a private folder. If the front, back and face files are already on disk, it loads them
 * with LoadDocumentsTask; otherwise it starts the front capture activity. onActivityResult takes
 * the front result, picks the expected back type and launches the back capture. The back result
 * calls generateFolio, which runs SaveFolioTask and then finishWithResult, either at once or after
 * the indicator's hide animation. The bitmaps, the file paths, the static identityData and the two
 * labels saved in shared preferences tie these steps together.
 */
package com.cylatec.samobilecapture.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cylatec.samobilecapture.R;
import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.config.SAUIConfig;
import com.cylatec.samobilecapture.define.SADefineClassification;
import com.cylatec.samobilecapture.define.SADefineDocument;
import com.cylatec.samobilecapture.define.SADefineImage;
import com.cylatec.samobilecapture.helper.DebugLogger;
import com.cylatec.samobilecapture.helper.SABitmapLoader;
import com.cylatec.samobilecapture.helper.SACreateFolio;
import com.cylatec.samobilecapture.helper.SACrypto;
import com.cylatec.samobilecapture.helper.SAFileManager;
import com.cylatec.samobilecapture.helper.SAMemory;
import com.cylatec.samobilecapture.model.SAClassifyDocument;
import com.cylatec.samobilecapture.utility.SAActivityStarter;
import com.cylatec.samobilecapture.utility.SACaptureDocumentParams;
import com.cylatec.samobilecapture.utility.SACaptureDocumentResult;
import com.cylatec.samobilecapture.utility.SAException;
import com.cylatec.samobilecapture.utility.SAFolioPageParams;
import com.cylatec.samobilecapture.utility.SAFolioPageResult;
import com.cylatec.samobilecapture.utility.SAIdentityData;
import com.cylatec.samobilecapture.utility.SAReadDocumentParams;
import com.cylatec.samobilecapture.utility.SAResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * BackButtonListener sends all three toolbar button clicks to onClick, and IndicatorListener
 * delivers the indicator state changes that can end the page after a folio save.
 */
public class SAFolioPage extends BaseActivity implements BackButtonListener.ViewClickCallback, IndicatorListener {
    /**
     * The front and back request codes must differ, because onActivityResult uses them alone to
     * tell which capture has returned.
     */
    private final int frontRequestCode = 101;
    private final int backRequestCode = 102;
    /**
     * config and uiConfig are created first in onCreate, and every later step reads them,
     * including the debuggable flag that each log call takes.
     */
    private SAConfig config = null;
    private SAUIConfig uiConfig = null;
    /**
     * Stays null when the intent has no extras or the parcel cannot be read; onCreate then ends
     * with the general error.
     */
    private SAFolioPageParams params = null;
    /**
     * Holds the caller's progress flag from before onCreate clears it in params; both capture
     * pages and LoadDocumentsTask read this copy.
     */
    private boolean showProgress = false;
    /**
     * Holds the caller's indicator flag in the same way; SaveFolioTask uses it to decide whether
     * finishing waits for the indicator animation.
     */
    private boolean showIndicator = false;
    private LinearLayout folioLayout = null;
    private ImageView frontImageView = null;
    private LinearLayout frontLayout = null;
    private TextView frontTextView = null;
    private ImageView backImageView = null;
    private LinearLayout backLayout = null;
    private TextView backTextView = null;
    private LinearLayout indicatorLayout = null;
    /**
     * The four paths below stay null unless the folder exists or can be created; onCreate treats
     * any empty path as a general error.
     */
    private String frontFilePath = null;
    private String backFilePath = null;
    private String folioFilePath = null;
    private String faceFilePath = null;
    /**
     * A null bitmap means that side has not been captured or loaded yet; confirmFolio,
     * confirmExit, confirmRemoveDocuments and viewBackDocument branch on it.
     */
    private Bitmap frontBitmap = null;
    private Bitmap backBitmap = null;
    /**
     * Set from the front classification and passed to the back capture as its classification
     * query; None when the front is not one of the recognised kinds.
     */
    private SADefineClassification.SAClassificationItem backQueryItem = null;
    private String backCaptureDescription = null;
    /**
     * Set only when a saved folio file exists on disk after SaveFolioTask; finishWithResult shows
     * a save error while it is empty.
     */
    private String folioPath = null;
    /**
     * True only when the folio was written through SACrypto; false if encryption was off or the
     * encrypted write failed and the plain fallback ran.
     */
    private boolean folioEncrypted = false;
    /**
     * Built from ReadIdentityCache when a front or passport back is captured, and cleared at each
     * new front result; finishWithResult puts it into SAFolioPageResult.
     */
    static SAIdentityData identityData = null;
    /**
     * Set once any capture has returned a document or stored documents were loaded; confirmExit
     * uses it to decide whether leaving
     * needs a confirmation.
     */
    boolean hasDocument = false;

    public SAFolioPage() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = this.getApplicationContext();
        this.config = SAConfig.createConfig(context);
        this.uiConfig = SAUIConfig.createUIConfig(context);
        StatusBarStyler.apply(this.config.isDebuggable(), this.getWindow(), this.uiConfig.getStatusBarColor());
        ActivityThemeHelper.apply(this.config.isDebuggable(), this);
        NavigationBarStyler.apply(this.config.isDebuggable(), this.getWindow(), this.uiConfig.getNavigationBarColor());
        this.setContentView(R.layout.sa_page_folio);
        KeepScreenOnHelper.apply(this.config.isDebuggable(), this.getWindow(), this.uiConfig.isKeepScreenOn());
        ActivityRegistry.register(this.config.isDebuggable(), this);
        if (!this.config.isLibraryLoaded()) {
            DebugLogger.logMessage(this.config.isDebuggable(), "Library Not Loaded");
            this.finishWithCode(2);
            return;
        }

        Intent intent = this.getIntent();
        try {
            // Without extras, or when the parcel cannot be read, params stays null and the else
            // branch at the end reports the general error.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                this.params = extras.getParcelable("SAFolioPageParams");
                if (this.params != null) {
                    DebugLogger.logMessage(this.config.isDebuggable(), this.params.toString());
                    this.showProgress = this.params.isShowProgress();
                    this.showIndicator = this.params.isShowIndicator();
                    // The capture pages get their own progress and indicator settings from the fields above
                    this.params.setShowProgress(false);
                    this.params.setShowIndicator(false);
                }
            }
        } catch (Exception e) {
            DebugLogger.logException(this.config.isDebuggable(), e);
        }

        // Each UI block has its own try, so a missing view or font only logs and later setup still
        // runs; a failure partway through a block leaves the rest of that block unset.
        if (this.params != null) {
            ImageButton imageButton;
            try {
                this.folioLayout = (LinearLayout) this.findViewById(R.id.saPageFolioLayout);
                LinearLayout actionBarLayout = (LinearLayout) this.findViewById(R.id.saPageFolioActionBar);
                actionBarLayout.setBackgroundColor(this.uiConfig.getActionBarColor());
                TextView actionBarTitle = (TextView) this.findViewById(R.id.saPageFolioActionBarTitle);

                try {
                    actionBarTitle.setTypeface(this.uiConfig.getBoldFont());
                } catch (Exception e) {
                    DebugLogger.logException(this.config.isDebuggable(), e);
                }

                actionBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.uiConfig.getActionBarTitleFontSize());
                actionBarTitle.setText(this.params.getFolioPageNavBarTitle());
                RelativeLayout mainLayout = (RelativeLayout) this.findViewById(R.id.saPageFolioMainLayout);
                mainLayout.setBackgroundColor(this.uiConfig.getLayoutColor());
                LinearLayout tabBarLayout = (LinearLayout) this.findViewById(R.id.saPageFolioTabBar);
                tabBarLayout.setBackgroundColor(this.uiConfig.getTabBarColor());
                imageButton = (ImageButton) this.findViewById(R.id.saPageFolioBack);
                ButtonStyler.apply(this.config.isDebuggable(), imageButton);
                // All three buttons share one listener type; onClick then tells them apart by view
                // id.
                imageButton.setOnClickListener(new BackButtonListener(this));
                ImageButton trashButton = (ImageButton) this.findViewById(R.id.saPageFolioTrash);
                ButtonStyler.apply(this.config.isDebuggable(), trashButton);
                trashButton.setOnClickListener(new BackButtonListener(this));
                ImageButton doneButton = (ImageButton) this.findViewById(R.id.saPageFolioDone);
                ButtonStyler.apply(this.config.isDebuggable(), doneButton);
                doneButton.setOnClickListener(new BackButtonListener(this));
            } catch (Exception e) {
                DebugLogger.logException(this.config.isDebuggable(), e);
            }

            try {
                this.frontImageView = (ImageView) this.findViewById(R.id.saPageFolioImageViewFront);
                this.frontImageView.setClickable(true);
                // Tapping the front image previews the captured front, or starts the front capture
                // if none exists yet.
                this.frontImageView.setOnClickListener(v -> viewFrontDocument());
                ButtonStyler.apply(this.config.isDebuggable(), this.frontImageView);
                this.frontLayout = (LinearLayout) this.findViewById(R.id.saPageFolioLayoutFront);
                this.frontLayout.setBackgroundColor(this.uiConfig.getActionBarColor());
                this.frontLayout.setVisibility(View.GONE);
                this.frontTextView = (TextView) this.findViewById(R.id.saPageFolioTextViewFront);

                try {
                    this.frontTextView.setTypeface(this.uiConfig.getBoldFont());
                } catch (Exception e) {
                    DebugLogger.logException(this.config.isDebuggable(), e);
                }

                // The label text is one sp smaller than the action bar menu item size, and the
                // same rule is used for the back label below.
                this.frontTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.uiConfig.getActionBarMenuItemTitleFontSize() - 1.0F);
                this.backImageView = (ImageView) this.findViewById(R.id.saPageFolioImageViewBack);
                this.backImageView.setClickable(true);
                this.backImageView.setOnClickListener(v -> viewBackDocument());
                ButtonStyler.apply(this.config.isDebuggable(), this.backImageView);
                this.backLayout = (LinearLayout) this.findViewById(R.id.saPageFolioLayoutBack);
                this.backLayout.setBackgroundColor(this.uiConfig.getActionBarColor());
                this.backLayout.setVisibility(View.GONE);
                this.backTextView = (TextView) this.findViewById(R.id.saPageFolioTextViewBack);

                try {
                    this.backTextView.setTypeface(this.uiConfig.getBoldFont());
                } catch (Exception e) {
                    DebugLogger.logException(this.config.isDebuggable(), e);
                }

                this.backTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.uiConfig.getActionBarMenuItemTitleFontSize() - 1.0F);
            } catch (Exception e) {
                DebugLogger.logException(this.config.isDebuggable(), e);
            }

            try {
                this.indicatorLayout = (LinearLayout) this.findViewById(R.id.saIndicatorLayout);
                // IndicatorHelper gets this page as its listener, so its hide events come back
                // through onIndicatorStateChanged.
                IndicatorHelper.setup(this.config.isDebuggable(), context, this.indicatorLayout, this);
            } catch (Exception e) {
                DebugLogger.logException(this.config.isDebuggable(), e);
            }

            try {
                String description = this.params.getFolioPageDescription();
                // The optional page description is shown once, as a dialog, before any capture
                // starts.
                if (!TextUtils.isEmpty(description)) {
                    MessageDialog.show(this.config.isDebuggable(), this.uiConfig, this.getApplicationContext(), description, 0, true, this, 1, new MessageDialog.DismissListener() { });
                }
            } catch (Exception e) {
                DebugLogger.logException(this.config.isDebuggable(), e);
            }

            try {
                ContextWrapper contextWrapper = new ContextWrapper(this.getApplicationContext());
                // getDir with mode 0 (MODE_PRIVATE) returns a directory private to the app and
                // creates it if needed, so the exists check normally passes.
                File directory = contextWrapper.getDir("sa_page", 0);
                if (directory.exists()) {
                    // The subfolder comes from getFolderName: the caller's folder name or
                    // "sa_folio". Deleting this folder is how the trash and exit dialogs drop the
                    // saved documents.
                    File file = new File(directory, this.getFolderName());
                    if (!file.exists()) {
                        boolean created = file.mkdir();
                        DebugLogger.logMessage(this.config.isDebuggable(), "File Created: " + created);
                    }

                    if (file.exists()) {
                        File frontFile;
                        File backFile;
                        File folioFile;
                        File faceFile;
                        // The encryption flag picks only the file extension here; the capture
                        // params and SaveFolioTask also pass the same flag, so encrypted and plain
                        // files never share names.
                        if (this.params.isEncryptFile()) {
                            frontFile = new File(file, "sa_front_document.sodec");
                            backFile = new File(file, "sa_back_document.sodec");
                            folioFile = new File(file, "sa_folio_document.sodec");
                            faceFile = new File(file, "sa_face_document.sodec");
                        } else {
                            frontFile = new File(file, "sa_front_document.jpeg");
                            backFile = new File(file, "sa_back_document.jpeg");
                            folioFile = new File(file, "sa_folio_document.jpeg");
                            faceFile = new File(file, "sa_face_document.jpeg");
                        }

                        this.frontFilePath = frontFile.getAbsolutePath();
                        this.backFilePath = backFile.getAbsolutePath();
                        this.folioFilePath = folioFile.getAbsolutePath();
                        this.faceFilePath = faceFile.getAbsolutePath();
                    }
                }
            } catch (Exception e) {
                DebugLogger.logException(this.config.isDebuggable(), e);
            }

            try {
                // Paths stay empty when the folder could not be made or the block above threw; in
                // that case the general error ends the page.
                if (TextUtils.isEmpty(this.frontFilePath) || TextUtils.isEmpty(this.backFilePath) || TextUtils.isEmpty(this.folioFilePath) || TextUtils.isEmpty(this.faceFilePath)) {
                    DebugLogger.logMessage(this.config.isDebuggable(), "Empty Document File Name");
                    this.showGeneralError();
                    return;
                }

                DebugLogger.logMessage(this.config.isDebuggable(), "Front Document File Name: " + this.frontFilePath);
                DebugLogger.logMessage(this.config.isDebuggable(), "Back Document File Name: " + this.backFilePath);
                DebugLogger.logMessage(this.config.isDebuggable(), "Folio Document File Name: " + this.folioFilePath);
                DebugLogger.logMessage(this.config.isDebuggable(), "Face File Name: " + this.faceFilePath);
                File frontFile = new File(this.frontFilePath);
                File backFile = new File(this.backFilePath);
                // The folio file is not checked: a new folio is always built from the two sides,
                // so only the front, back and face files must survive a restart.
                File faceFile = new File(this.faceFilePath);
                // Reuse the documents captured earlier if all of them are still on disk
                if (frontFile.exists() && backFile.exists() && faceFile.exists()) {
                    try {
                        (new LoadDocumentsTask()).execute(new Void[0]);
                        return;
                    } catch (Exception e) {
                        DebugLogger.logException(this.config.isDebuggable(), e);
                        return;
                    }
                }

                // Without saved documents the flow starts with a fresh front capture, and its
                // result arrives in onActivityResult under frontRequestCode.
                this.startFrontCapture();
                return;
            } catch (Exception e) {
                DebugLogger.logException(this.config.isDebuggable(), e);
            }
        } else {
            DebugLogger.logMessage(this.config.isDebuggable(), "Empty Params");
        }

        // Reached when params is null or the last block threw; it shows the error toast and
        // finishes with result code 2.
        this.showGeneralError();
    }

    @Override
    protected void onDestroy() {
        // Each cleanup step has its own try, so one failure does not skip freeing the later
        // bitmaps or leave the activity registered.
        super.onDestroy();

        try {
            ReadIdentityCache.clear();
            SAMemory.cleanMemory(this.getApplicationContext());
        } catch (Exception e) {
            DebugLogger.logException(this.config.isDebuggable(), e);
        }

        try {
            // SAViewDocument.sourceBitmap may be the same object as frontBitmap or backBitmap, and
            // the isRecycled checks stop a second recycle of a shared bitmap.
            if (SAViewDocument.sourceBitmap != null) {
                if (!SAViewDocument.sourceBitmap.isRecycled()) {
                    SAViewDocument.sourceBitmap.recycle();
                }

                SAViewDocument.sourceBitmap = null;
            }
        } catch (Exception e) {
            DebugLogger.logException(this.config.isDebuggable(), e);
        }

        try {
            if (this.backBitmap != null) {
                if (!this.backBitmap.isRecycled()) {
                    this.backBitmap.recycle();
                }

                this.backBitmap = null;
            }
        } catch (Exception e) {
            DebugLogger.logException(this.config.isDebuggable(), e);
        }

        try {
            if (this.frontBitmap != null) {
                if (!this.frontBitmap.isRecycled()) {
                    this.frontBitmap.recycle();
                }

                this.frontBitmap = null;
            }
        } catch (Exception e) {
            DebugLogger.logException(this.config.isDebuggable(), e);
        }

        try {
            ActivityRegistry.unregister(this.config.isDebuggable());
        } catch (Exception e) {
            DebugLogger.logException(this.config.isDebuggable(), e);
        }

    }

    @Override
    public void onBackPressed() {
        // The back key does not call super; it goes through confirmExit, so leaving with documents
        // on screen needs a confirmation.
        DebugLogger.logMessage(this.config.isDebuggable(), "SAFolioPage onBackPressed");
        this.confirmExit();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only logs the level; no bitmaps are freed here, and that happens in onDestroy.
        DebugLogger.logMessage(this.config.isDebuggable(), "SAFolioPage onTrimMemory");
        DebugLogger.logMessage(this.config.isDebuggable(), "Memory Trim Level: " + level);
    }

    @Override
    public void onClick(View view) {
        // The three ids match the buttons wired in onCreate; clicks from any other view are
        // ignored.
        int id = view.getId();
        if (id == R.id.saPageFolioBack) {
            this.confirmExit();
        } else if (id == R.id.saPageFolioTrash) {
            this.confirmRemoveDocuments();
        } else if (id == R.id.saPageFolioDone) {
            this.confirmFolio();
        }

    }

    @Override
    public void onIndicatorStateChanged(int id, IndicatorState.Visibility visibility, IndicatorState.Status status) {
        // Only a hide that ends or fails finishes the page; this is the second half of the
        // indicator path started in SaveFolioTask.onFolioSaved.
        if (visibility == IndicatorState.Visibility.Hide && (status == IndicatorState.Status.End || status == IndicatorState.Status.Fail)) {
            this.finishWithResult();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A front result other than RESULT_OK (-1) finishes this page with that same code, so
        // cancelling the front capture also cancels the folio.
        if (requestCode == this.frontRequestCode) {
            if (resultCode != -1) {
                this.finishWithCode(resultCode);
                return;
            }

            try {
                SACaptureDocumentResult captureDocumentResult = SAResult.getDocumentCaptureResult(this.getApplicationContext(), data);
                // A null result, an empty document path or a missing classification item returns
                // quietly and leaves the page open with no capture running.
                if (captureDocumentResult == null) {
                    return;
                }

                if (!TextUtils.isEmpty(captureDocumentResult.getDocumentPath())) {
                    if (captureDocumentResult.getClassificationItem() == null) {
                        return;
                    }

                    this.hasDocument = true;
                    // The bitmap is read from the path the capture wrote, decrypting it when the
                    // capture reports an encrypted file.
                    this.frontBitmap = SABitmapLoader.loadBitmapFromDocumentPath(this.getApplicationContext(), captureDocumentResult.getDocumentPath(), captureDocumentResult.isEncrypted());
                    if (this.params.isShowDocumentName()) {
                        this.frontImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    this.frontImageView.setImageBitmap(this.frontBitmap);
                    // These generic labels remain when the front classification matches none of
                    // the cases below.
                    String defaultBackLabel = this.getLocalizedString(R.string.sa_default_identity) + " " + this.getLocalizedString(R.string.sa_back);
                    String defaultFrontLabel = this.getLocalizedString(R.string.sa_front_document_label_suffix);
                    // The classified front side decides which back side is expected next
                    identityData = null;
                    this.backQueryItem = SADefineClassification.SAClassificationItem.None;
                    // Example: a NewIdentityCardFront result sets backQueryItem to
                    // NewIdentityCardBack and the back label to the new identity card text plus
                    // the back text; identityData copies the fields the capture left in
                    // ReadIdentityCache.
                    if (captureDocumentResult.getClassificationItem() == SADefineClassification.SAClassificationItem.NewIdentityCardFront) {
                        identityData = new SAIdentityData(this.faceFilePath, captureDocumentResult.isEncrypted(), ReadIdentityCache.documentNumber, ReadIdentityCache.name, ReadIdentityCache.surname, ReadIdentityCache.identityNumber, ReadIdentityCache.dateOfBirth);
                        defaultBackLabel = this.getLocalizedString(R.string.sa_new_identity_card) + " " + this.getLocalizedString(R.string.sa_back);
                        defaultFrontLabel = this.getLocalizedString(R.string.sa_new_identity_card) + " " + this.getLocalizedString(R.string.sa_front_document_label_suffix);
                        this.backQueryItem = SADefineClassification.SAClassificationItem.NewIdentityCardBack;
                    } else if (captureDocumentResult.getClassificationItem() == SADefineClassification.SAClassificationItem.NewDrivingLicenseFront) {
                        identityData = new SAIdentityData(this.faceFilePath, captureDocumentResult.isEncrypted(), ReadIdentityCache.documentNumber, ReadIdentityCache.name, ReadIdentityCache.surname, ReadIdentityCache.identityNumber, ReadIdentityCache.dateOfBirth);
                        defaultBackLabel = this.getLocalizedString(R.string.sa_new_driving_license) + " " + this.getLocalizedString(R.string.sa_back);
                        defaultFrontLabel = this.getLocalizedString(R.string.sa_new_driving_license) + " " + this.getLocalizedString(R.string.sa_front_document_label_suffix);
                        this.backQueryItem = SADefineClassification.SAClassificationItem.NewDrivingLicenseBack;
                    } else if (captureDocumentResult.getClassificationItem() == SADefineClassification.SAClassificationItem.OldIdentityCardFront) {
                        identityData = new SAIdentityData(this.faceFilePath, captureDocumentResult.isEncrypted(), ReadIdentityCache.documentNumber, ReadIdentityCache.name, ReadIdentityCache.surname, ReadIdentityCache.identityNumber, ReadIdentityCache.dateOfBirth);
                        defaultBackLabel = this.getLocalizedString(R.string.sa_old_identity_card) + " " + this.getLocalizedString(R.string.sa_back);
                        defaultFrontLabel = this.getLocalizedString(R.string.sa_old_identity_card) + " " + this.getLocalizedString(R.string.sa_front_document_label_suffix);
                        this.backQueryItem = SADefineClassification.SAClassificationItem.OldIdentityCardBack;
                    } else if (captureDocumentResult.getClassificationItem() == SADefineClassification.SAClassificationItem.OldDrivingLicenseFront) {
                        // The old driving license front passes no date of birth; the back result
                        // adds it from ReadIdentityCache if identityData exists.
                        identityData = new SAIdentityData(this.faceFilePath, captureDocumentResult.isEncrypted(), ReadIdentityCache.documentNumber, ReadIdentityCache.name, ReadIdentityCache.surname, ReadIdentityCache.identityNumber, (String) null);
                        defaultBackLabel = this.getLocalizedString(R.string.sa_old_driving_license) + " " + this.getLocalizedString(R.string.sa_back);
                        defaultFrontLabel = this.getLocalizedString(R.string.sa_old_driving_license) + " " + this.getLocalizedString(R.string.sa_front_document_label_suffix);
                        this.backQueryItem = SADefineClassification.SAClassificationItem.OldDrivingLicenseBack;
                    } else if (captureDocumentResult.getClassificationItem() == SADefineClassification.SAClassificationItem.PassportFront) {
                        defaultBackLabel = this.getLocalizedString(R.string.sa_passport) + " " + this.getLocalizedString(R.string.sa_back);
                        defaultFrontLabel = this.getLocalizedString(R.string.sa_passport) + " " + this.getLocalizedString(R.string.sa_front_document_label_suffix);
                        this.backQueryItem = SADefineClassification.SAClassificationItem.PassportBack;
                    }

                    // The back capture's prompt is filled in with the expected back label, so the
                    // user is told which side to show next.
                    this.backCaptureDescription = this.getFormattedString(R.string.sa_unexpected_document_message_back, new Object[]{defaultBackLabel});
                    PreferenceStore.PreferencesHelper preferencesHelper = new PreferenceStore.PreferencesHelper(this.getApplicationContext());
                    SharedPreferences preferences = preferencesHelper.getPreferences();
                    // The label is saved so LoadDocumentsTask can show it again after the page
                    // restarts from files on disk.
                    preferences.edit().putString("sa_front_label", defaultFrontLabel).apply();
                    if (this.params.isShowDocumentName()) {
                        this.frontTextView.setText(defaultFrontLabel);
                        this.frontLayout.setVisibility(View.VISIBLE);
                    }

                    // The back capture starts as soon as the front is accepted; the user does not
                    // have to tap the back image.
                    this.startBackCapture();
                }
            } catch (Exception e) {
                DebugLogger.logException(this.config.isDebuggable(), e);
            }
        } else {
            if (requestCode != this.backRequestCode) {
                // Request codes other than the two capture codes are passed on to the base
                // activity.
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            // Unlike the front, a cancelled back capture keeps the page open, so the user can tap
            // the back image to try again.
            if (resultCode != -1) {
                return;
            }

            try {
                SACaptureDocumentResult captureDocumentResult = SAResult.getDocumentCaptureResult(this.getApplicationContext(), data);
                if (captureDocumentResult == null) {
                    return;
                }

                if (!TextUtils.isEmpty(captureDocumentResult.getDocumentPath())) {
                    if (captureDocumentResult.getClassificationItem() == null) {
                        return;
                    }

                    this.hasDocument = true;
                    // Shows the back image in the same way as the front; hasDocument was already
                    // set above, so confirmExit will now ask before leaving.
                    this.backBitmap = SABitmapLoader.loadBitmapFromDocumentPath(this.getApplicationContext(), captureDocumentResult.getDocumentPath(), captureDocumentResult.isEncrypted());
                    if (this.params.isShowDocumentName()) {
                        this.backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    this.backImageView.setImageBitmap(this.backBitmap);
                    String defaultBackLabel = this.getLocalizedString(R.string.sa_back_document_label_suffix);
                    // The back label comes from the back's own classification, not from
                    // backQueryItem, so it describes what was actually captured.
                    if (captureDocumentResult.getClassificationItem() == SADefineClassification.SAClassificationItem.NewIdentityCardBack) {
                        defaultBackLabel = this.getLocalizedString(R.string.sa_new_identity_card) + " " + this.getLocalizedString(R.string.sa_back_document_label_suffix);
                    } else if (captureDocumentResult.getClassificationItem() == SADefineClassification.SAClassificationItem.NewDrivingLicenseBack) {
                        defaultBackLabel = this.getLocalizedString(R.string.sa_new_driving_license) + " " + this.getLocalizedString(R.string.sa_back_document_label_suffix);
                    } else if (captureDocumentResult.getClassificationItem() == SADefineClassification.SAClassificationItem.OldIdentityCardBack) {
                        defaultBackLabel = this.getLocalizedString(R.string.sa_old_identity_card) + " " + this.getLocalizedString(R.string.sa_back_document_label_suffix);
                    } else if (captureDocumentResult.getClassificationItem() == SADefineClassification.SAClassificationItem.OldDrivingLicenseBack) {
                        if (identityData != null) {
                            // The date of birth read from the old driving license back is added to
                            // the identityData built at its front.
                            identityData.setDateOfBirth(ReadIdentityCache.dateOfBirth);
                        }
                        defaultBackLabel = this.getLocalizedString(R.string.sa_old_driving_license) + " " + this.getLocalizedString(R.string.sa_back_document_label_suffix);
                    } else if (captureDocumentResult.getClassificationItem() == SADefineClassification.SAClassificationItem.PassportBack) {
                        // For passports, identityData is created here from ReadIdentityCache after
                        // the back capture.
                        identityData = new SAIdentityData(this.faceFilePath, captureDocumentResult.isEncrypted(), ReadIdentityCache.documentNumber, ReadIdentityCache.name, ReadIdentityCache.surname, ReadIdentityCache.identityNumber, ReadIdentityCache.dateOfBirth);
                        defaultBackLabel = this.getLocalizedString(R.string.sa_passport) + " " + this.getLocalizedString(R.string.sa_back_document_label_suffix);
                    }

                    PreferenceStore.PreferencesHelper preferencesHelper = new PreferenceStore.PreferencesHelper(this.getApplicationContext());
                    SharedPreferences preferences = preferencesHelper.getPreferences();
                    preferences.edit().putString("sa_back_label", defaultBackLabel).apply();
                    if (this.params.isShowDocumentName()) {
                        this.backTextView.setText(defaultBackLabel);
                        this.backLayout.setVisibility(View.VISIBLE);
                    }

                    // A good back result starts folio generation right away; the done button is
                    // only needed to retry.
                    this.generateFolio();
                }
            } catch (Exception e) {
                DebugLogger.logException(this.config.isDebuggable(), e);
            }
        }

    }

    /**
     * Captures the front side with classification over all front types (AllFront) in multiple mode
     * and an accuracy score of 100. The result returns under frontRequestCode, and
     * onActivityResult then expects the back.
     */
    private void startFrontCapture() {
        try {
            SAClassifyDocument classifyDocument = new SAClassifyDocument();
            classifyDocument.setEnabled(this.params.isClassification());
            classifyDocument.setMultipleMode(true);
            classifyDocument.setQueryItem(SADefineClassification.SAClassificationItem.AllFront);
            classifyDocument.setAccuracyScore(100);
            // getAppName can return null or empty; the app_name resource then fills the navigation
            // titles.
            String appName = this.getAppName();
            if (TextUtils.isEmpty(appName)) {
                appName = this.getLocalizedString(R.string.app_name);
            }

            SACaptureDocumentParams captureDocumentParams = new SACaptureDocumentParams(this.getApplicationContext());
            captureDocumentParams.setCaptureDescription(this.params.getFrontCaptureDescription());
            // valueOrDefault puts the app name in when the caller left a title empty.
            captureDocumentParams.setCaptureNavBarTitle(this.valueOrDefault(this.params.getFrontCaptureNavBarTitle(), appName));
            captureDocumentParams.setProcessNavBarTitle(this.valueOrDefault(this.params.getFrontProcessNavBarTitle(), appName));
            captureDocumentParams.setVerifyNavBarTitle(this.valueOrDefault(this.params.getFrontVerifyNavBarTitle(), appName));
            captureDocumentParams.setPreviewScaleType(this.params.getPreviewScaleType());
            captureDocumentParams.setShowProgress(this.showProgress);
            captureDocumentParams.setShowIndicator(this.showIndicator);
            captureDocumentParams.setDetectDocument(this.params.getDetectDocument());
            // Blur detection on sends a blur score of 15.0, and off sends 0.0.
            captureDocumentParams.setBlurScore(this.params.isBlurDetection() ? 15.0D : 0.0D);
            captureDocumentParams.setClassifyDocument(classifyDocument);
            captureDocumentParams.setFaceDetection(this.params.isFaceDetection());
            captureDocumentParams.setImageQuality(SADefineImage.SAImageQuality.Medium);
            captureDocumentParams.setDocumentType(SADefineDocument.SADocumentType.IdentityCard);
            captureDocumentParams.setImageEnhancing(this.params.getImageEnhancing());
            captureDocumentParams.setImageFilter(SADefineImage.SAImageFilter.Color);
            captureDocumentParams.setDocumentFileName(this.frontFilePath);
            captureDocumentParams.setImageFormat(SADefineImage.SAImageFormat.JPEG);
            // Medium quality, colour filter and JPEG with compression quality 20 are fixed for
            // both sides; only encryption, enhancement, detection and preview scaling come from
            // the caller.
            captureDocumentParams.setCompressionQuality(20);
            captureDocumentParams.setEncryptFile(this.params.isEncryptFile());
            captureDocumentParams.setShowGalleryDialog(false);
            captureDocumentParams.setDesiredIdentityNumber(this.params.getDesiredIdentityNumber());
            // The face file path goes to both captures, so the face image is written to the same
            // faceFilePath whichever side produces it.
            captureDocumentParams.setFaceFileName(this.faceFilePath);
            captureDocumentParams.setParseBillData(false);
            captureDocumentParams.setReadDocumentParams(new SAReadDocumentParams(this.getApplicationContext()));
            // Capture or launch failures are only logged, and the page then waits with no capture
            // running.
            SAActivityStarter.startCaptureDocumentForResult(this, this.frontRequestCode, captureDocumentParams);
        } catch (SAException e) {
            DebugLogger.logException(this.config.isDebuggable(), e);
        } catch (Exception e) {
            DebugLogger.logException(this.config.isDebuggable(), e);
        }

    }

    /**
     * Differs from startFrontCapture only in its request code, file path, navigation titles,
     * description and query item. The last two come from the most recent front result, so it
     * relies on onActivityResult having set them.
     */
    private void startBackCapture() {
        try {
            SAClassifyDocument classifyDocument = new SAClassifyDocument();
            classifyDocument.setEnabled(this.params.isClassification());
            classifyDocument.setMultipleMode(true);
            classifyDocument.setQueryItem(this.backQueryItem);
            classifyDocument.setAccuracyScore(100);
            String appName = this.getAppName();
            if (TextUtils.isEmpty(appName)) {
                appName = this.getLocalizedString(R.string.app_name);
            }

            SACaptureDocumentParams captureDocumentParams = new SACaptureDocumentParams(this.getApplicationContext());
            captureDocumentParams.setCaptureDescription(this.backCaptureDescription);
            captureDocumentParams.setCaptureNavBarTitle(this.valueOrDefault(this.params.getBackCaptureNavBarTitle(), appName));
            captureDocumentParams.setProcessNavBarTitle(this.valueOrDefault(this.params.getBackProcessNavBarTitle(), appName));
            captureDocumentParams.setVerifyNavBarTitle(this.valueOrDefault(this.params.getBackVerifyNavBarTitle(), appName));
            captureDocumentParams.setPreviewScaleType(this.params.getPreviewScaleType());
            captureDocumentParams.setShowProgress(this.showProgress);
            captureDocumentParams.setShowIndicator(this.showIndicator);
            captureDocumentParams.setDetectDocument(this.params.getDetectDocument());
            captureDocumentParams.setBlurScore(this.params.isBlurDetection() ? 15.0D : 0.0D);
            captureDocumentParams.setClassifyDocument(classifyDocument);
            captureDocumentParams.setFaceDetection(this.params.isFaceDetection());
            captureDocumentParams.setImageQuality(SADefineImage.SAImageQuality.Medium);
            captureDocumentParams.setDocumentType(SADefineDocument.SADocumentType.IdentityCard);
            captureDocumentParams.setImageEnhancing(this.params.getImageEnhancing());
            captureDocumentParams.setImageFilter(SADefineImage.SAImageFilter.Color);
            // The back image goes to backFilePath, which the reload check in onCreate and the
            // folio result both use.
            captureDocumentParams.setDocumentFileName(this.backFilePath);
            captureDocumentParams.setImageFormat(SADefineImage.SAImageFormat.JPEG);
            captureDocumentParams.setCompressionQuality(20);
            captureDocumentParams.setEncryptFile(this.params.isEncryptFile());
            captureDocumentParams.setShowGalleryDialog(false);
            captureDocumentParams.setDesiredIdentityNumber(this.params.getDesiredIdentityNumber());
            captureDocumentParams.setFaceFileName(this.faceFilePath);
            captureDocumentParams.setParseBillData(false);
            captureDocumentParams.setReadDocumentParams(new SAReadDocumentParams(this.getApplicationContext()));
            SAActivityStarter.startCaptureDocumentForResult(this, this.backRequestCode, captureDocumentParams);
        } catch (SAException e) {
            DebugLogger.logException(this.config.isDebuggable(), e);
        } catch (Exception e) {
            DebugLogger.logException(this.config.isDebuggable(), e);
        }

    }

    /**
     * Previews the front through SAViewDocument, handing the bitmap over in a static field rather
     * than through the intent. The title is the shown label, or the folio navigation title when
     * the label is empty.
     */
    final void viewFrontDocument() {
        if (this.frontBitmap != null) {
            try {
                SAViewDocument.sourceBitmap = this.frontBitmap;
                Intent intent = new Intent(this, SAViewDocument.class);
                Bundle extras = new Bundle();
                extras.putString("SANavBarTitle", !TextUtils.isEmpty(this.frontTextView.getText()) ? this.frontTextView.getText().toString() : this.params.getFolioPageNavBarTitle());
                intent.putExtras(extras);
                this.startActivity(intent);
            } catch (Exception e) {
                DebugLogger.logException(this.config.isDebuggable(), e);
            }
        } else {
            // Tapping an empty front slot starts the front capture.
            this.startFrontCapture();
        }

    }

    final void viewBackDocument() {
        // The back cannot be viewed or captured before a front exists, because backQueryItem and
        // the back prompt come from the front result.
        if (this.frontBitmap != null) {
            if (this.backBitmap != null) {
                try {
                    SAViewDocument.sourceBitmap = this.backBitmap;
                    Intent intent = new Intent(this, SAViewDocument.class);
                    Bundle extras = new Bundle();
                    extras.putString("SANavBarTitle", !TextUtils.isEmpty(this.backTextView.getText()) ? this.backTextView.getText().toString() : this.params.getFolioPageNavBarTitle());
                    intent.putExtras(extras);
                    this.startActivity(intent);
                } catch (Exception e) {
                    DebugLogger.logException(this.config.isDebuggable(), e);
                }
            } else {
                this.startBackCapture();
            }
        } else {
            // The toast width is three tab bar heights; for example, a 56 px dimension gives
            // round(168.0) = 168.
            int deviceWidth = Math.round(this.getResources().getDimension(R.dimen.sa_tab_bar_size) * 3.0F);
            ErrorToast.show(this.config.isDebuggable(), this.uiConfig, this.getApplicationContext(), this.getLocalizedString(R.string.sa_add_front_document), deviceWidth, true, this);
        }

    }

    /**
     * An empty or null caller value falls back to "sa_folio"; onCreate and both remove dialogs
     * must use this same name.
     */
    final String getFolderName() {
        if (!TextUtils.isEmpty(this.params.getFolderNameForFolioPage())) {
            return this.params.getFolderNameForFolioPage();
        } else {
            return "sa_folio";
        }
    }

    /**
     * Starts the save; SaveFolioTask then either finishes the page with a result or shows the save
     * error dialog.
     */
    final void generateFolio() {
        try {
            (new SaveFolioTask()).execute(new Void[0]);
        } catch (Exception e) {
            DebugLogger.logException(this.config.isDebuggable(), e);
        }

    }

    private void confirmFolio() {
        // Both sides must exist; otherwise a toast asks for the front and back documents and
        // nothing is saved.
        if (this.frontBitmap != null && this.backBitmap != null) {
            this.generateFolio();
        } else {
            int deviceWidth = Math.round(this.getResources().getDimension(R.dimen.sa_tab_bar_size) * 3.0F);
            ErrorToast.show(this.config.isDebuggable(), this.uiConfig, this.getApplicationContext(), this.getLocalizedString(R.string.sa_add_front_and_back_documents), deviceWidth, true, this);
        }

    }

    /**
     * There are three outcomes: with no document the page finishes at once with code 0; with both
     * sides it offers save or cancel; with only one side it offers to remove it.
     */
    private void confirmExit() {
        if (!this.hasDocument) {
            this.finishWithCode(0);
        } else {
            if (this.frontBitmap != null && this.backBitmap != null) {
                try {
                    Dialog confirmDialog = DialogHelper.createDialog(this.config.isDebuggable(), this.uiConfig, this.getApplicationContext(), this.getLocalizedString(R.string.sa_confirm), this.getLocalizedString(R.string.sa_save_document_message), false, this.getLocalizedString(R.string.sa_save), this.getLocalizedString(R.string.sa_cancel), null, false, false, this, 2, new DialogHelper.DialogListener() {
                        @Override
                        public void onPositive(int id) { generateFolio(); }

                        @Override
                        public void onNegative(int id) { finishWithCode(0); }
                    });
                    if (confirmDialog != null) {
                        confirmDialog.show();
                    }
                } catch (Exception e) {
                    DebugLogger.logException(this.config.isDebuggable(), e);
                }
            } else {
                try {
                    Dialog confirmDialog = DialogHelper.createDialog(this.config.isDebuggable(), this.uiConfig, this.getApplicationContext(), this.getLocalizedString(R.string.sa_confirm), this.getLocalizedString(R.string.sa_remove_document_message), false, this.getLocalizedString(R.string.sa_remove), this.getLocalizedString(R.string.sa_cancel), null, false, true, this, 4, new DialogHelper.DialogListener() {
                        @Override
                        public void onPositive(int id) {
                            // Deletes the whole folder before finishing with code 0, so the next
                            // visit will not reload a half-finished pair.
                            SAFileManager.removeFile(getApplicationContext(), getFolderName());
                            finishWithCode(0);
                        }
                    });
                    if (confirmDialog != null) {
                        confirmDialog.show();
                    }
                } catch (Exception e) {
                    DebugLogger.logException(this.config.isDebuggable(), e);
                }
            }

        }
    }

    final void finishWithCode(int resultCode) {
        try {
            // Passes an empty intent as the result data, so callers always get a non-null intent.
            this.setResult(resultCode, new Intent());
            this.finish();
        } catch (Exception e) {
            DebugLogger.logException(this.config.isDebuggable(), e);
        }

    }

    private void confirmRemoveDocuments() {
        // With nothing captured, only a toast is shown; the message changes to the plural form
        // when both sides exist.
        if (this.frontBitmap == null && this.backBitmap == null) {
            int deviceWidth = Math.round(this.getResources().getDimension(R.dimen.sa_tab_bar_size) * 3.0F);
            ErrorToast.show(this.config.isDebuggable(), this.uiConfig, this.getApplicationContext(), this.getLocalizedString(R.string.sa_document_not_added), deviceWidth, false, this);
        } else {
            try {
                String message = this.getLocalizedString(R.string.sa_remove_document_message);
                if (this.frontBitmap != null && this.backBitmap != null) {
                    message = this.getLocalizedString(R.string.sa_remove_documents_message);
                }

                Dialog confirmDialog = DialogHelper.createDialog(this.config.isDebuggable(), this.uiConfig, this.getApplicationContext(), this.getLocalizedString(R.string.sa_confirm), message, false, this.getLocalizedString(R.string.sa_remove), this.getLocalizedString(R.string.sa_cancel), null, false, true, this, 3, new DialogHelper.DialogListener() {
                    @Override
                    public void onPositive(int id) {
                        SAFileManager.removeFile(getApplicationContext(), getFolderName());
                        // After the folder is deleted, recreate reruns onCreate; the files are
                        // gone, so it starts a fresh front capture.
                        recreate();
                    }
                });
                if (confirmDialog != null) {
                    confirmDialog.show();
                }
            } catch (Exception e) {
                DebugLogger.logException(this.config.isDebuggable(), e);
            }
        }

    }

    // Shows a general error message and finishes with result code 2
    private void showGeneralError() {
        // This error toast is two tab bar heights wide, narrower than the three used by the other
        // toasts.
        int deviceWidth = Math.round(this.getResources().getDimension(R.dimen.sa_tab_bar_size) * 2.0F);
        ErrorToast.show(this.config.isDebuggable(), this.uiConfig, this.getApplicationContext(), this.getLocalizedString(R.string.sa_general_error), deviceWidth, true, this);
        this.finishWithCode(2);
    }

    private void finishWithResult() {
        // Turns the page overlay back on first, so the layout works again if the error dialog
        // keeps the user here.
        OverlayHelper.setEnabled(this.config.isDebuggable(), this.folioLayout, true);
        boolean isEmpty = TextUtils.isEmpty(this.folioPath);

        try {
            // An empty folioPath means the folio was not written; the dialog reports this and the
            // page stays open so the user can retry with the done button.
            if (isEmpty) {
                Dialog errorDialog = DialogHelper.createDialog(this.config.isDebuggable(), this.uiConfig, this.getApplicationContext(), this.getLocalizedString(R.string.sa_save_document_error), this.getLocalizedString(R.string.sa_save_document_error_message), false, this.getLocalizedString(R.string.sa_ok), null, null, false, false, this, 1, new DialogHelper.DialogListener() { });
                if (errorDialog != null) {
                    errorDialog.show();
                }

                return;
            }

            Bundle bundle = new Bundle();
            // The result carries identityData, both side paths, the folio path and its encryption
            // flag, under the key "SAFolioPageResult", with RESULT_OK (-1).
            bundle.putParcelable("SAFolioPageResult", new SAFolioPageResult(identityData, this.frontFilePath, this.backFilePath, this.folioPath, this.folioEncrypted));
            Intent intent = new Intent();
            intent.putExtras(bundle);
            this.setResult(-1, intent);
            this.finish();
        } catch (Exception e) {
            DebugLogger.logException(this.config.isDebuggable(), e);
        }

    }

    private String getAppName() {
        try {
            ApplicationInfo applicationInfo = this.getApplicationInfo();
            int labelRes = applicationInfo.labelRes;
            // A labelRes of 0 means the manifest label is a plain string in nonLocalizedLabel; any
            // exception gives null, which callers replace with app_name.
            return labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : this.getLocalizedString(labelRes);
        } catch (Exception e) {
            DebugLogger.logException(this.config.isDebuggable(), e);
            return null;
        }
    }

    private String valueOrDefault(String value, String defaultValue) {
        // Empty and null are both treated as missing.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Reloads the two saved sides on a worker thread while the page is disabled and, if asked, a
     * progress dialog shows. The raw AsyncTask methods only cast and pass on to the named methods.
     */
    private class LoadDocumentsTask extends AsyncTask {
        private AlertDialog progressDialog = null;

        private LoadDocumentsTask() {
        }

        /**
         * Runs off the main thread and writes straight into the outer bitmap fields; a failure
         * leaves a field null, and onDocumentsLoaded then shows nothing.
         */
        protected Void loadDocumentsInBackground(Void... params) {
            try {
                SAFolioPage.this.frontBitmap = SABitmapLoader.loadBitmapFromDocumentPath(SAFolioPage.this.getApplicationContext(), SAFolioPage.this.frontFilePath, SAFolioPage.this.params.isEncryptFile());
                SAFolioPage.this.backBitmap = SABitmapLoader.loadBitmapFromDocumentPath(SAFolioPage.this.getApplicationContext(), SAFolioPage.this.backFilePath, SAFolioPage.this.params.isEncryptFile());
            } catch (Exception e) {
                DebugLogger.logException(SAFolioPage.this.config.isDebuggable(), e);
            }

            return null;
        }

        /**
         * Runs on the main thread. It always re-enables the page and closes the progress dialog,
         * but it fills the views and sets hasDocument only when both bitmaps loaded.
         */
        protected void onDocumentsLoaded(Void result) {
            try {
                OverlayHelper.setEnabled(SAFolioPage.this.config.isDebuggable(), SAFolioPage.this.folioLayout, true);
                if (SAFolioPage.this.showProgress && this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                DebugLogger.logException(SAFolioPage.this.config.isDebuggable(), e);
            }

            if (SAFolioPage.this.frontBitmap != null && SAFolioPage.this.backBitmap != null) {
                try {
                    if (SAFolioPage.this.params.isShowDocumentName()) {
                        SAFolioPage.this.frontImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        SAFolioPage.this.backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    SAFolioPage.this.frontImageView.setImageBitmap(SAFolioPage.this.frontBitmap);
                    SAFolioPage.this.backImageView.setImageBitmap(SAFolioPage.this.backBitmap);
                    SAFolioPage.this.hasDocument = true;
                } catch (Exception e) {
                    DebugLogger.logException(SAFolioPage.this.config.isDebuggable(), e);
                }

                try {
                    if (SAFolioPage.this.params.isShowDocumentName()) {
                        PreferenceStore.PreferencesHelper preferencesHelper = new PreferenceStore.PreferencesHelper(SAFolioPage.this.getApplicationContext());
                        SharedPreferences preferences = preferencesHelper.getPreferences();
                        // The labels come from the preferences saved at capture time, with the
                        // generic front and back texts as defaults when nothing was stored.
                        String frontDocumentText = preferences.getString("sa_front_label", SAFolioPage.this.getLocalizedString(R.string.sa_front_document_label_suffix));
                        SAFolioPage.this.frontTextView.setText(frontDocumentText);
                        SAFolioPage.this.frontLayout.setVisibility(View.VISIBLE);
                        String backDocumentText = preferences.getString("sa_back_label", SAFolioPage.this.getLocalizedString(R.string.sa_back_document_label_suffix));
                        SAFolioPage.this.backTextView.setText(backDocumentText);
                        SAFolioPage.this.backLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    DebugLogger.logException(SAFolioPage.this.config.isDebuggable(), e);
                }

            }
        }

        @Override
        protected void onPreExecute() {
            try {
                // Disables the folio layout so no capture or removal can start while the bitmaps
                // are being read.
                OverlayHelper.setEnabled(SAFolioPage.this.config.isDebuggable(), SAFolioPage.this.folioLayout, false);
                if (SAFolioPage.this.showProgress) {
                    this.progressDialog = ProgressDialogHelper.create(SAFolioPage.this.config.isDebuggable(), SAFolioPage.this.uiConfig, SAFolioPage.this.getApplicationContext(), SAFolioPage.this.getLocalizedString(R.string.sa_loading), SAFolioPage.this.getLocalizedString(R.string.sa_please_wait), SAFolioPage.this);
                    if (this.progressDialog != null) {
                        this.progressDialog.show();
                    }
                }
            } catch (Exception e) {
                DebugLogger.logException(SAFolioPage.this.config.isDebuggable(), e);
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return this.loadDocumentsInBackground((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            this.onDocumentsLoaded((Void) result);
        }
    }

    /**
     * Builds the folio from the two side bitmaps and writes it to folioFilePath, encrypted or
     * plain. It then either finishes the page or hands off to the indicator's hide animation.
     */
    private class SaveFolioTask extends AsyncTask {
        /**
         * Step 1 is used for both show and hide, so the indicator hides the same step it showed.
         */
        private int indicatorStep = 1;

        private SaveFolioTask() {
        }

        protected Void createFolioInBackground(Void... params) {
            try {
                // The folio is made from the two side bitmaps with the fixed arguments 2400, 20
                // and false; a null result returns early, leaving folioPath as it was.
                Bitmap folioBitmap = SACreateFolio.createFolio(SAFolioPage.this.getApplicationContext(), SAFolioPage.this.frontBitmap, SAFolioPage.this.backBitmap, 2400, 20, false);
                if (folioBitmap == null) {
                    return null;
                }

                if (!TextUtils.isEmpty(SAFolioPage.this.folioFilePath)) {
                    DebugLogger.logMessage(SAFolioPage.this.config.isDebuggable(), "File Name: " + SAFolioPage.this.folioFilePath);
                    File documentFile = new File(SAFolioPage.this.folioFilePath);
                    // The old file is deleted first, so the exists check below can only pass for a
                    // file this save wrote.
                    if (documentFile.exists()) {
                        boolean deleted = documentFile.delete();
                        DebugLogger.logMessage(SAFolioPage.this.config.isDebuggable(), "File Deleted: " + deleted);
                    }

                    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                    if (SAFolioPage.this.params.isEncryptFile()) {
                        SACrypto crypto = new SACrypto(SAFolioPage.this.getApplicationContext());
                        // SACrypto writes the encrypted file itself, and its boolean decides
                        // folioEncrypted; if it fails, a plain JPEG is written to the same path
                        // instead.
                        SAFolioPage.this.folioEncrypted = crypto.encryptFileFromBitmap(SAFolioPage.this.folioFilePath, folioBitmap, compressFormat, 20);
                        // Falls back to a plain file when encryption fails
                        if (!SAFolioPage.this.folioEncrypted) {
                            this.saveBitmap(documentFile, folioBitmap, compressFormat, 20);
                        }
                    } else {
                        this.saveBitmap(documentFile, folioBitmap, compressFormat, 20);
                    }

                    // folioPath is set only when a file now exists; saveBitmap deletes failed
                    // writes, so a failed save leaves this false.
                    if (documentFile.exists()) {
                        SAFolioPage.this.folioPath = documentFile.getAbsolutePath();
                    }
                }

                try {
                    // The folio bitmap is recycled after the write, since the file is the only
                    // output kept.
                    if (!folioBitmap.isRecycled()) {
                        folioBitmap.recycle();
                    }
                } catch (Exception e) {
                    DebugLogger.logException(SAFolioPage.this.config.isDebuggable(), e);
                }
            } catch (NullPointerException | SecurityException e) {
                DebugLogger.logException(SAFolioPage.this.config.isDebuggable(), e);
            } catch (Exception e) {
                DebugLogger.logException(SAFolioPage.this.config.isDebuggable(), e);
            }

            return null;
        }

        /**
         * Runs on the main thread and only logs the outcome here; finishWithResult later decides
         * between the result and the error dialog.
         */
        protected void onFolioSaved(Void result) {
            if (!TextUtils.isEmpty(SAFolioPage.this.folioPath)) {
                DebugLogger.logMessage(SAFolioPage.this.config.isDebuggable(), "Document Path: " + SAFolioPage.this.folioPath);
                DebugLogger.logMessage(SAFolioPage.this.config.isDebuggable(), "Document Encrypted: " + SAFolioPage.this.folioEncrypted);
            }

            // With the indicator shown, finishing waits for the hide animation to end or fail;
            // onIndicatorStateChanged then calls finishWithResult. Without it the page finishes
            // here at once.
            if (SAFolioPage.this.showIndicator) {
                IndicatorHelper.hide(SAFolioPage.this.config.isDebuggable(), SAFolioPage.this.getApplicationContext(), SAFolioPage.this.indicatorLayout, this.indicatorStep, SAFolioPage.this);
            } else {
                SAFolioPage.this.finishWithResult();
            }

        }

        @Override
        protected void onPreExecute() {
            try {
                // Disables the page while saving, so the done, trash and image taps cannot start a
                // second save or a capture.
                OverlayHelper.setEnabled(SAFolioPage.this.config.isDebuggable(), SAFolioPage.this.folioLayout, false);
                if (SAFolioPage.this.showIndicator) {
                    IndicatorHelper.show(SAFolioPage.this.config.isDebuggable(), SAFolioPage.this.getApplicationContext(), SAFolioPage.this.indicatorLayout, this.indicatorStep, SAFolioPage.this);
                }
            } catch (Exception e) {
                DebugLogger.logException(SAFolioPage.this.config.isDebuggable(), e);
            }

        }

        /**
         * Compresses the image into the file at the given quality, closes the stream in every case
         * and deletes the file if the compression did not succeed.
         */
        private void saveBitmap(File file, Bitmap image, Bitmap.CompressFormat format, int compress) {
            FileOutputStream fileOutputStream = null;
            boolean saved = false;

            try {
                fileOutputStream = new FileOutputStream(file);
                // compress returns false when encoding fails; a thrown exception also leaves saved
                // false, so the file is deleted in the finally block below.
                saved = image.compress(format, compress, fileOutputStream);
            } catch (FileNotFoundException | SecurityException e) {
                DebugLogger.logException(SAFolioPage.this.config.isDebuggable(), e);
            } catch (Exception e) {
                DebugLogger.logException(SAFolioPage.this.config.isDebuggable(), e);
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        DebugLogger.logException(SAFolioPage.this.config.isDebuggable(), e);
                    } catch (Exception e) {
                        DebugLogger.logException(SAFolioPage.this.config.isDebuggable(), e);
                    }
                }

                // A failed write leaves no partial file to be reported as the folio.
                if (!saved) {
                    file.delete();
                }
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Casts and passes on to createFolioInBackground, which always returns null; the
            // outcome is carried in folioPath instead.
            return this.createFolioInBackground((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Passes the null result to onFolioSaved, which reads folioPath and folioEncrypted
            // from the page.
            this.onFolioSaved((Void) result);
        }
    }
}
