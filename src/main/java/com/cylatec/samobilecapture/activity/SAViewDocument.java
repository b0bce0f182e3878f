/*
 * Shows the bitmap held in the static sourceBitmap in a zoomable PhotoView under a styled action
 * bar, then opens an informational message dialog over it. onCreate loads the shared config,
 * styles the window, sets the layout and ends with result code 2 if the library is not loaded, or
 * if there is no bitmap or no title. The title comes from the "SANavBarTitle" extra, falling back
 * to the app label or the app_name string. The hardware back key and the back button both finish
 * with RESULT_CANCELED, and the back button reaches onClick through BackButtonListener.
 */
package com.cylatec.samobilecapture.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.cylatec.samobilecapture.R;
import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.config.SAUIConfig;
import com.cylatec.samobilecapture.helper.DebugLogger;

public class SAViewDocument extends BaseActivity implements BackButtonListener.ViewClickCallback {

    /**
     * Static so that a caller can set it before this activity starts; onCreate only reads it and
     * nothing here clears it.
     */
    public static Bitmap sourceBitmap;
    /**
     * Assigned at the start of onCreate, and every logging call in this class reads its debuggable
     * flag.
     */
    private SAConfig config = null;


    /**
     * A labelRes of 0 means the manifest label is a literal, so nonLocalizedLabel is used;
     * otherwise the resource is resolved through getLocalizedString. Any exception returns null,
     * which the caller treats like an empty label through TextUtils.isEmpty.
     */
    private String getAppLabel() {
        String app_label = "";
        try {
            ApplicationInfo applicationInfo = getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            app_label = (stringId == 0) ? applicationInfo.nonLocalizedLabel.toString() : getLocalizedString(stringId);
        } catch (Exception e) {
            DebugLogger.logError(config.isDebuggable(), e);
            return null;
        }
        return app_label;
    }

    /**
     * Every exit attaches an empty Intent; user exits pass RESULT_CANCELED and setup failures pass
     * 2.
     */
    private void finishWithResult(int resultCode) {
        try {
            Intent returnIntent = new Intent();
            setResult(resultCode, returnIntent);
            finish();
        } catch (Exception e) {
            DebugLogger.logError(config.isDebuggable(), e);
        }
    }

    // Override Methods

    @Override
    public void onBackPressed() {
        DebugLogger.logMessage(config.isDebuggable(), "SAViewDocument onBackPressed");
        finishWithResult(RESULT_CANCELED);
    }

    @Override
    public void onClick(View view) {
        // Only the back button's id is handled; clicks on other views are ignored.
        if (view.getId() == R.id.saDocumentViewBack) {
            finishWithResult(RESULT_CANCELED);
        }
    }

    /**
     * Lets the superclass handle the trim and then only logs the level, without releasing the
     * bitmap or anything else.
     */
    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        DebugLogger.logMessage(config.isDebuggable(), "SAViewDocument onTrimMemory");
        DebugLogger.logMessage(config.isDebuggable(), "Memory Trim Level: " + level);
    }

    // Override Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar, theme and navigation bar are styled before setContentView, and
        // keep-screen-on is applied after it.
        super.onCreate(savedInstanceState);

        // Initialize
        Context applicationContext = getApplicationContext();

        // SAConfig
        config = SAConfig.createConfig(applicationContext);

        // SAUIConfig
        SAUIConfig uiConfig = SAUIConfig.createUIConfig(applicationContext);

        // StatusBarStyler
        StatusBarStyler.apply(config.isDebuggable(), getWindow(), uiConfig.getStatusBarColor());

        // ActivityThemeHelper
        ActivityThemeHelper.apply(config.isDebuggable(), this);

        // NavigationBarStyler
        NavigationBarStyler.apply(config.isDebuggable(), this.getWindow(), uiConfig.getNavigationBarColor());

        // Layout
        setContentView(R.layout.sa_document_view);

        // KeepScreenOnHelper
        KeepScreenOnHelper.apply(config.isDebuggable(), getWindow(), uiConfig.isKeepScreenOn());

        // Controls
        if (!config.isLibraryLoaded()) {
            DebugLogger.logMessage(config.isDebuggable(), "Library Not Loaded");
            // Ends before any extras are read, so the caller gets code 2 rather than
            // RESULT_CANCELED.
            finishWithResult(2);
            return;
        }

        // Params
        String navBarTitle = null;

        // Get Params
        try {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            // With no extras bundle, navBarTitle stays null, so the check below sends the activity
            // to the error branch even when sourceBitmap is set.
            if (extras != null) {
                String appName = getAppLabel();
                // Bundle.getString returns the default both when the key is absent and when it
                // maps to null. An explicitly empty title is kept, though, and then fails the
                // isEmpty check below.
                navBarTitle = extras.getString("SANavBarTitle", TextUtils.isEmpty(appName) ? getLocalizedString(R.string.app_name) : appName);
            }
        } catch (Exception e) {
            DebugLogger.logError(config.isDebuggable(), e);
        }

        if ((sourceBitmap != null) && !TextUtils.isEmpty(navBarTitle)) {

            // actionBar
            try {
                LinearLayout actionBar = findViewById(R.id.saDocumentViewActionBar);
                actionBar.setBackgroundColor(uiConfig.getActionBarColor());

                TextView actionBarTitle = findViewById(R.id.saDocumentViewActionBarTitle);

                try {
                    // A font failure is logged on its own so that the size and text are still
                    // applied to the title.
                    actionBarTitle.setTypeface(uiConfig.getBoldFont());
                } catch (Exception e) {
                    DebugLogger.logError(config.isDebuggable(), e);
                }

                actionBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig.getActionBarTitleFontSize());

                actionBarTitle.setText(navBarTitle);

                // View
                RelativeLayout mainLayout = findViewById(R.id.saDocumentViewMainLayout);
                mainLayout.setBackgroundColor(uiConfig.getLayoutColor());

                ImageButton buttonBack = findViewById(R.id.saDocumentViewBack);

                // Button Styler
                ButtonStyler.apply(config.isDebuggable(), buttonBack);

                // The listener calls back into onClick of this activity through the
                // ViewClickCallback interface.
                BackButtonListener backListener = new BackButtonListener(this);
                buttonBack.setOnClickListener(backListener);
            } catch (Exception e) {
                DebugLogger.logError(config.isDebuggable(), e);
            }

            // PhotoView
            try {
                PhotoView photoView = findViewById(R.id.saDocumentViewPhotoView);
                photoView.setImageBitmap(sourceBitmap);
                // Allows zooming up to four times the fitted size.
                photoView.setMaximumScale(4);
            } catch (Exception e) {
                DebugLogger.logError(config.isDebuggable(), e);
            }

            // MessageDialog
            try {
                // The DismissListener is empty, so closing the dialog leaves the document on
                // screen.
                MessageDialog.show(config.isDebuggable(), uiConfig, getApplicationContext(), getLocalizedString(R.string.sa_view_document_message), 0, true, this, 1, new MessageDialog.DismissListener() { });
            } catch (Exception e) {
                DebugLogger.logError(config.isDebuggable(), e);
            }
        } else {

            // Empty Params
            DebugLogger.logMessage(config.isDebuggable(), "Empty Params");

            // Tab Bar Height
            int buttonMargin = Math.round(getResources().getDimension(R.dimen.sa_tab_bar_size) * 2.0f);

            ErrorToast.show(config.isDebuggable(), uiConfig, applicationContext, getLocalizedString(R.string.sa_general_error), buttonMargin, true, this);

            // The toast is shown first, and the activity then finishes with code 2.
            finishWithResult(2);
        }
    }
}
