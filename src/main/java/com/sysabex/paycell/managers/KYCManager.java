/*
 * Sets up a capture SDK's look and behaviour once, when the Application is created. onCreate reads
 * two colours from the app's resources through App.getContext(). It then gets one config object
 * per SDK area (general, UI, crop, scan, dialog, toast, indicator, progress, notification, tip,
 * stepper, counter, gallery) from a static create...Config(context) factory and fills it with
 * setters. The config objects are not kept or passed anywhere by this class. The last step is a
 * call to SALibrary.isLibraryLoaded, which runs only after every config above has been filled.
 */
package com.sysabex.paycell.managers;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.config.SACounterConfig;
import com.cylatec.samobilecapture.config.SACropConfig;
import com.cylatec.samobilecapture.config.SADialogConfig;
import com.cylatec.samobilecapture.config.SAGalleryConfig;
import com.cylatec.samobilecapture.config.SAIndicatorConfig;
import com.cylatec.samobilecapture.config.SALibrary;
import com.cylatec.samobilecapture.config.SANotificationConfig;
import com.cylatec.samobilecapture.config.SAProgressConfig;
import com.cylatec.samobilecapture.config.SAScanConfig;
import com.cylatec.samobilecapture.config.SAStepperConfig;
import com.cylatec.samobilecapture.config.SATipConfig;
import com.cylatec.samobilecapture.config.SAToastConfig;
import com.cylatec.samobilecapture.config.SAUIConfig;
import com.cylatec.samobilecapture.helper.SADurationType;
import com.cylatec.samobilecapture.helper.SAFontType;
import com.cylatec.samobilecapture.helper.SAIndicatorType;
import com.sysabex.paycell.App;
import com.sysabex.paycell.R;

/**
 * Holds no state beyond constants; all of its work happens in onCreate.
 */
public class KYCManager extends Application {
    /**
     * File names handed to setRegularFont and setBoldFont together with the context; the files are
     * loaded inside the SDK.
     */
    private static final String REGULAR_FONT = "futura_book.ttf";
    private static final String BOLD_FONT = "futura_bold.ttf";
    /**
     * Action bar sizes are passed to the UI config as ints, while the dialog, toast, progress,
     * notification, tip and stepper areas below set their own sizes as floats.
     */
    private static final int ACTION_BAR_TITLE_FONT_SIZE = 19;
    private static final int ACTION_BAR_MENU_ITEM_TITLE_FONT_SIZE = 18;

    @Override
    public void onCreate() {
        super.onCreate();

        // The context comes from App.getContext(), not from this instance, so that call must
        // already return a usable context when this onCreate runs.
        Context context = App.getContext();
        // Both colours resolve R.color.colorPrimaryDark, so every setter below that takes either
        // primaryColor or primaryDarkColor gets the same colour value.
        int primaryColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
        int primaryDarkColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
        //__SDK Konfigurasyonlari__

        //__Genel
        SAConfig config = SAConfig.createConfig(context);
        config.setDebuggable(true);
        config.setNotFoundValue("Bilinmiyor");

        //__UI
        SAUIConfig uiConfig = SAUIConfig.createUIConfig(context);

        // The status bar, action bar, tab bar, navigation bar and notice colour share
        // primaryColor. Success and error use parsed hex colours, and warning uses
        // primaryDarkColor.
        uiConfig.setStatusBarColor(primaryColor);
        uiConfig.setActionBarColor(primaryColor);
        uiConfig.setLayoutColor(Color.parseColor("#F2F2F2"));
        uiConfig.setTabBarColor(primaryColor);
        uiConfig.setNavigationBarColor(primaryColor);
        uiConfig.setSuccessColor(Color.parseColor("#63BC66"));
        uiConfig.setNoticeColor(primaryColor);
        uiConfig.setWarningColor(primaryDarkColor);
        uiConfig.setErrorColor(Color.parseColor("#F8412D"));
        // A RuntimeException from either font call is caught and dropped, so onCreate goes on with
        // the remaining settings. If setRegularFont throws, setBoldFont is never attempted.
        try {
            uiConfig.setRegularFont(context, REGULAR_FONT);
            uiConfig.setBoldFont(context, BOLD_FONT);
        }
        catch (RuntimeException e) {}
        // These sizes are set after the font attempt, so they are applied whether or not the font
        // calls succeeded.
        uiConfig.setActionBarTitleFontSize(ACTION_BAR_TITLE_FONT_SIZE);
        uiConfig.setActionBarMenuItemTitleFontSize(ACTION_BAR_MENU_ITEM_TITLE_FONT_SIZE);
        uiConfig.setKeepScreenOn(true);

        //__Crop
        SACropConfig cropConfig = SACropConfig.createCropConfig(context);
        // The crop overlay is black with its own alpha, while the lines, buttons, button borders
        // and zoom marker take primaryColor. The button's drawn size (12) and touch size (18) are
        // set separately.
        cropConfig.setBackgroundColor(Color.BLACK);
        cropConfig.setBackgroundAlpha(64);
        cropConfig.setLineColor(primaryColor);
        cropConfig.setLineWidth(2.0f);
        cropConfig.setButtonColor(primaryColor);
        cropConfig.setButtonAlpha(191);
        cropConfig.setButtonSize(12);
        cropConfig.setButtonTouchSize(18);
        cropConfig.setButtonBorderColor(primaryColor);
        cropConfig.setButtonBorderWidth(1);
        cropConfig.setZoomEnabled(true);
        cropConfig.setZoomBorderColor(Color.parseColor("#999999"));
        cropConfig.setZoomBorderWidth(2.0f);
        cropConfig.setZoomMarkerColor(primaryColor);
        cropConfig.setZoomMarkerSize(6.0f);
        cropConfig.setZoomMakerWidth(2.0f);

        //__Scan
        SAScanConfig scanConfig = SAScanConfig.createScanConfig(context);
        // The scan frame reuses the black background at a different alpha. The laser's colour,
        // width and shadow are all set, and setLaserEnabled(false) is applied after them.
        scanConfig.setBackgroundColor(Color.BLACK);
        scanConfig.setBackgroundAlpha(128);
        scanConfig.setRectangleLineColor(primaryColor);
        scanConfig.setRectangleLineSize(20);
        scanConfig.setRectangleLineWidth(5);
        // The laser takes the same parsed hex value as the UI error colour.
        scanConfig.setLaserColor(Color.parseColor("#F8412D"));
        scanConfig.setLaserWidth(2.5f);
        scanConfig.setLaserShadowColor(Color.BLACK);
        scanConfig.setLaserEnabled(false);

        //__Dialog
        SADialogConfig dialogConfig = SADialogConfig.createDialogConfig(context);
        // From here on, dialog, toast, progress, notification, tip, stepper and counter text
        // choose Bold or Regular through SAFontType, not through a font file name.
        dialogConfig.setProgressBarBackgroundColor(primaryColor);
        dialogConfig.setTitleFontType(SAFontType.Bold);
        dialogConfig.setBodyFontType(SAFontType.Regular);
        dialogConfig.setButtonsFontType(SAFontType.Bold);
        dialogConfig.setTitleFontSize(18f);
        dialogConfig.setBodyFontSize(16f);
        dialogConfig.setButtonsFontSize(14f);
        dialogConfig.setDividerEnabled(true);
        dialogConfig.setButtonsRounded(false);
        dialogConfig.setButtonsCornerRadius(40f);

        SAToastConfig toastConfig = SAToastConfig.createToastConfig(context);
        toastConfig.setBackgroundColor(primaryColor);
        toastConfig.setTitleFontType(SAFontType.Bold);
        toastConfig.setTitleFontSize(16f);
        // The toast duration is an SADurationType value, while the notification, tip and counter
        // durations below are plain ints.
        toastConfig.setDurationType(SADurationType.SHORT);

        SAIndicatorConfig indicatorConfig = SAIndicatorConfig.createIndicatorConfig(context);
        indicatorConfig.setBackgroundColor(primaryColor);
        indicatorConfig.setContentColor(Color.WHITE);
        indicatorConfig.setSize(100);
        indicatorConfig.setCornerRadius(10f);
        indicatorConfig.setType(SAIndicatorType.iOS);

        SAProgressConfig progressConfig = SAProgressConfig.createProgressConfig(context);
        progressConfig.setBackgroundColor(primaryColor);
        progressConfig.setTitleFontType(SAFontType.Bold);
        progressConfig.setBodyFontType(SAFontType.Bold);
        progressConfig.setTitleFontSize(18f);
        progressConfig.setBodyFontSize(16f);

        SANotificationConfig notificationConfig = SANotificationConfig.createNotificationConfig(context);
        notificationConfig.setBackgroundColor(primaryColor);
        notificationConfig.setTitleFontType(SAFontType.Bold);
        notificationConfig.setTitleFontSize(16f);
        notificationConfig.setDuration(4);
        // Notification and tip share the same duration value (4), and both set dismiss-on-click to
        // true.
        notificationConfig.setShouldDismissOnClick(true);

        SATipConfig tipConfig = SATipConfig.createTipConfig(context);
        tipConfig.setEnabled(true);
        tipConfig.setBackgroundColor(primaryColor);
        tipConfig.setContentColor(Color.WHITE);
        // The tip overlay takes primaryColor, but its alpha is set to 0 on the next line.
        tipConfig.setOverlayColor(primaryColor);
        tipConfig.setOverlayAlpha(0);
        tipConfig.setTitleFontType(SAFontType.Bold);
        tipConfig.setTitleFontSize(14f);
        tipConfig.setArrowSizeRatio(1.5f);
        tipConfig.setCornerRadius(4f);
        tipConfig.setDuration(4);
        tipConfig.setShouldDismissOnClick(true);

        SAStepperConfig stepperConfig = SAStepperConfig.createStepperConfig(context);
        stepperConfig.setCircleColor(Color.WHITE);
        stepperConfig.setIndicatorColor(primaryColor);
        stepperConfig.setLineColor(Color.WHITE);
        stepperConfig.setLineDoneColor(primaryColor);
        stepperConfig.setNumberColor(Color.WHITE);
        stepperConfig.setNumberFontType(SAFontType.Bold);
        stepperConfig.setNumberFontSize(12f);
        stepperConfig.setDescriptionColor(Color.WHITE);
        stepperConfig.setDescriptionFontType(SAFontType.Bold);
        stepperConfig.setDescriptionFontSize(14f);

        SACounterConfig counterConfig = SACounterConfig.createCounterConfig(context);
        counterConfig.setEnabled(true);
        // The counter is the one area whose background is a parsed hex colour, not primaryColor or
        // white.
        counterConfig.setBackgroundColor(Color.parseColor("#E83225"));
        counterConfig.setContentColor(Color.WHITE);
        counterConfig.setTitleFontType(SAFontType.Bold);
        counterConfig.setTitleFontSize(16);
        counterConfig.setSuffix("sn");
        counterConfig.setDuration(10);

        // The gallery is the last area configured before the library check.
        SAGalleryConfig galleryConfig = SAGalleryConfig.createGalleryConfig(context);
        galleryConfig.setEnabled(true);
        galleryConfig.setBorderColor(Color.WHITE);
        galleryConfig.setBorderWidth(2);
        galleryConfig.setCornerRadius(10);


        //__Init
        SALibrary.isLibraryLoaded(context);
    }
}
