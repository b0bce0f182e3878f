/*
 * Keeps UI and flow state as plain fields on one process-wide object, so a value set on one screen
 * is still there when another screen reads it. The screen in front is not stored here but passed
 * through to AppContext. startScreen and stopScreen form a pair that measures how long a named
 * screen stayed open. Values stay until overwritten, since nothing here resets them.
 */
package com.sysabex.paycell;

import com.sysabex.paycell.data.models.common.InvoiceCommissionInfo;
import com.sysabex.paycell.util.Navigation.ScreenType;

/**
 * The app's UI state across screens: the screen in front, the flows in progress and their flags.
 */
public final class Analytics {
    /**
     * Created when the class loads, and getInstance always returns this object.
     */
    private static final Analytics INSTANCE = new Analytics();

    private String pendingPage;
    /**
     * Starts at -1 rather than 0, and getNfcScreen answers this value until it is changed.
     */
    private int nfcScreen = -1;
    private boolean dialogActive;
    private boolean pendingRefresh;
    private boolean mailSent;
    private String msisdn;
    private boolean registrationStarted;
    private boolean cardValidated;
    private boolean processing;
    private boolean inProgress;
    private boolean passcodeFlowActive;
    private boolean carouselPending;
    private boolean addCardStarted;
    private boolean paymentFlow;
    private InvoiceCommissionInfo invoiceCommissionInfo;
    private String screenName;
    private long screenStart;
    private String paymentCode;

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /** The screen in front is kept once, by AppContext. */
    public void setScreenType(ScreenType screenType) {
        // Nothing is kept here: AppContext holds the only copy, so getScreenType and
        // AppContext.getCurrentScreen always agree.
        AppContext.getInstance().setCurrentScreen(screenType);
    }

    public ScreenType getScreenType() {
        return AppContext.getInstance().getCurrentScreen();
    }

    public void setPendingPage(String pendingPage) {
        this.pendingPage = pendingPage;
    }

    public int getNfcScreen() {
        return nfcScreen;
    }

    public void setDialogActive(boolean dialogActive) {
        this.dialogActive = dialogActive;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public boolean isMailSent() {
        return mailSent;
    }

    public void setMailSent(boolean mailSent) {
        this.mailSent = mailSent;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setRegistrationStarted(boolean registrationStarted) {
        this.registrationStarted = registrationStarted;
    }

    public void setCardValidated(boolean cardValidated) {
        this.cardValidated = cardValidated;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public void setPasscodeFlowActive(boolean passcodeFlowActive) {
        this.passcodeFlowActive = passcodeFlowActive;
    }

    public boolean isCarouselPending() {
        return carouselPending;
    }

    public void setCarouselPending(boolean carouselPending) {
        this.carouselPending = carouselPending;
    }

    public void setAddCardStarted(boolean addCardStarted) {
        this.addCardStarted = addCardStarted;
    }

    public void setPaymentFlow(boolean paymentFlow) {
        this.paymentFlow = paymentFlow;
    }

    /**
     * Returns the stored object itself, so changes made through it show to every later reader.
     */
    public InvoiceCommissionInfo getInvoiceCommissionInfo() {
        return invoiceCommissionInfo;
    }

    public void setInvoiceCommissionInfo(InvoiceCommissionInfo invoiceCommissionInfo) {
        this.invoiceCommissionInfo = invoiceCommissionInfo;
    }

    /** Marks when a timed screen was opened. */
    public void startScreen(String name) {
        screenName = name;
        // Calling startScreen again before stopScreen replaces the name and restarts the clock.
        screenStart = System.currentTimeMillis();
    }

    /** Ends the timed screen and answers how long it was open, in milliseconds. */
    public long stopScreen() {
        // A screen started at 1000 and stopped at 4500 gives 3500, and with no started screen the
        // answer is 0.
        long open = screenName != null ? System.currentTimeMillis() - screenStart : 0;
        // Clearing the name makes a second stopScreen answer 0 instead of measuring again from the
        // old start.
        screenName = null;
        return open;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }
}
