/*
 * Records analytics events by writing each one to the Android debug log under the tag "Analytics".
 * Every public method passes a fixed event name, and sometimes its arguments, to the private log
 * helper, which appends any arguments as a bracketed list. The single instance is reached through
 * getInstance, and a few methods are static so they can be called without it. No state is kept
 * between calls, so events can be logged in any order.
 */
package com.sysabex.paycell.util.analytics;

import android.util.Log;

import com.sysabex.paycell.data.models.response.LoyaltyCampaign;

import java.util.Arrays;

/**
 * The app's analytics events. No analytics service is part of this build, so each event is
 * written to the log with its parameters.
 */
public final class AnalyticsTracker {
    /**
     * The tag under which every event appears, so filtering logcat by it shows only these events.
     */
    private static final String TAG = "Analytics";
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    /**
     * Private so INSTANCE stays the only object; callers go through getInstance or the static
     * methods.
     */
    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The message is the event name, then a space and Arrays.toString of the parameters when there
     * are any. For example, log("logBalanceToggled", true) writes "logBalanceToggled [true]",
     * while log("logFaqClicked") writes just "logFaqClicked". A null parameter prints as "null"
     * inside the list.
     */
    private static void log(String event, Object... params) {
        Log.d(TAG, event + (params.length > 0 ? " " + Arrays.toString(params) : ""));
    }

    public void logAccountClicked() {
        log("logAccountClicked");
    }

    public void logAgreementsAccepted() {
        log("logAgreementsAccepted");
    }

    public void logBalanceToggled(boolean expanded) {
        // The boolean is boxed into the varargs array, so the two states log as [true] or [false].
        log("logBalanceToggled", expanded);
    }

    public void logBillReceiptMailClicked() {
        log("logBillReceiptMailClicked");
    }

    public void logBillReceiptShareClicked() {
        log("logBillReceiptShareClicked");
    }

    /**
     * Only the campaign's item id is logged; a null campaign throws NullPointerException here
     * before anything is written.
     */
    public void logCampaignDetail(LoyaltyCampaign campaign) {
        log("logCampaignDetail", campaign.getItemId());
    }

    public void logCampaignShare(LoyaltyCampaign campaign) {
        log("logCampaignShare", campaign.getItemId());
    }

    public void logChangePasscodeClicked() {
        log("logChangePasscodeClicked");
    }

    public void logContactClicked() {
        log("logContactClicked");
    }

    public void logDirectiveAreaShown(String names, String count) {
        // Both strings go into one list in this order, e.g. names "A" and count "2" give
        // "logDirectiveAreaShown [A, 2]".
        log("logDirectiveAreaShown", names, count);
    }

    public void logDirectiveItemClicked(String pushId) {
        log("logDirectiveItemClicked", pushId);
    }

    public void logEmptyFinancellList() {
        log("logEmptyFinancellList");
    }

    public void logFaceIdClicked() {
        log("logFaceIdClicked");
    }

    public void logFaqClicked() {
        log("logFaqClicked");
    }

    public void logFinancellList() {
        log("logFinancellList");
    }

    public void logGamePinInfo() {
        log("logGamePinInfo");
    }

    public void logGiftCardInfo() {
        log("logGiftCardInfo");
    }

    public void logHelpClicked() {
        log("logHelpClicked");
    }

    public void logIbanDelete() {
        log("logIbanDelete");
    }

    public void logIbanShare() {
        log("logIbanShare");
    }

    public void logIbanTransfer() {
        log("logIbanTransfer");
    }

    public void logInviteCodeCopied() {
        log("logInviteCodeCopied");
    }

    public void logInviteCodeShared() {
        log("logInviteCodeShared");
    }

    public void logKycFlowStarted() {
        log("logKycFlowStarted");
    }

    public void logLogoutClicked() {
        log("logLogoutClicked");
    }

    public void logLotteryConfirmClicked() {
        log("logLotteryConfirmClicked");
    }

    public void logLotteryInfoClicked() {
        log("logLotteryInfoClicked");
    }

    public void logLoyaltyShakeClicked() {
        log("logLoyaltyShakeClicked");
    }

    public void logManageAccountClicked() {
        log("logManageAccountClicked");
    }

    /**
     * The url is logged whole, as given.
     */
    public void logMarketPlaceUrl(String url) {
        log("logMarketPlaceUrl", url);
    }

    public void logMerchantClicked() {
        log("logMerchantClicked");
    }

    public void logMerchantName(String name) {
        log("logMerchantName", name);
    }

    public void logNotificationsClicked() {
        log("logNotificationsClicked");
    }

    public void logOfferClicked() {
        log("logOfferClicked");
    }

    public void logPaymentPlanMailClicked() {
        log("logPaymentPlanMailClicked");
    }

    public void logPaymentPlanShareClicked() {
        log("logPaymentPlanShareClicked");
    }

    public void logPaymentPlanViewed() {
        log("logPaymentPlanViewed");
    }

    public void logPersonalInfoClicked() {
        log("logPersonalInfoClicked");
    }

    public void logQrCodeClicked() {
        log("logQrCodeClicked");
    }

    public void logReferralActivateClicked() {
        log("logReferralActivateClicked");
    }

    public void logReferralInviteClicked() {
        log("logReferralInviteClicked");
    }

    public void logSavedIbansClicked() {
        log("logSavedIbansClicked");
    }

    public void logSearchClicked() {
        log("logSearchClicked");
    }

    public void logSellStart() {
        log("logSellStart");
    }

    public void sendContactSelectionEvent() {
        log("sendContactSelectionEvent");
    }

    public void sendDefaultContactSelectionEvent() {
        log("sendDefaultContactSelectionEvent");
    }

    /**
     * Without an argument only the event name is written; the overload below adds the points as a
     * parameter.
     */
    public void setLoyaltyPoints() {
        log("setLoyaltyPoints");
    }

    public void setLoyaltyPoints(String points) {
        log("setLoyaltyPoints", points);
    }

    /**
     * The caller's text becomes the event name, with no parameters; a null event writes "null"
     * because string concatenation turns it into that text.
     */
    public void track(String event) {
        log(event);
    }

    /**
     * Writes the fixed name "track", unlike the overload above, which uses the caller's text.
     */
    public void track() {
        log("track");
    }

    public void trackAddressReceived() {
        log("trackAddressReceived");
    }

    public void trackAgreementRequirement(String requirement) {
        // The requirement is joined into the event name rather than passed as a parameter, so "x"
        // logs "trackAgreementRequirement x" with no brackets.
        log("trackAgreementRequirement " + requirement);
    }

    /**
     * Static, like the three EULA methods, so it needs no instance; this works because log is
     * static too.
     */
    public static void trackBackClicked() {
        log("trackBackClicked");
    }

    public void trackBillCaptureFinished() {
        log("trackBillCaptureFinished");
    }

    public void trackBillCaptureStarted() {
        log("trackBillCaptureStarted");
    }

    public void trackBillStepCompleted() {
        log("trackBillStepCompleted");
    }

    public void trackBillUploaded() {
        log("trackBillUploaded");
    }

    public void trackBipShare(double amount) {
        // The amount is boxed to Double, so 12.5 logs as "trackBipShare [12.5]".
        log("trackBipShare", amount);
    }

    public void trackBurgerKingHomeClick() {
        log("trackBurgerKingHomeClick");
    }

    public void trackBurgerKingPrimaryClick() {
        log("trackBurgerKingPrimaryClick");
    }

    public void trackBuy() {
        log("trackBuy");
    }

    public void trackBuyFlowStarted() {
        log("trackBuyFlowStarted");
    }

    public void trackCardAdded() {
        log("trackCardAdded");
    }

    public void trackCloseClick() {
        log("trackCloseClick");
    }

    public void trackConfirmPasscode() {
        log("trackConfirmPasscode");
    }

    public void trackContactClick() {
        log("trackContactClick");
    }

    public void trackCopyClick() {
        log("trackCopyClick");
    }

    public void trackCreateFaceDataClicked() {
        log("trackCreateFaceDataClicked");
    }

    public void trackDcbApproveClicked() {
        log("trackDcbApproveClicked");
    }

    public void trackDcbCancelClicked() {
        log("trackDcbCancelClicked");
    }

    public void trackDeleteInvoiceClicked() {
        log("trackDeleteInvoiceClicked");
    }

    public void trackEditInvoiceClicked() {
        log("trackEditInvoiceClicked");
    }

    public void trackErrorCloseClick() {
        log("trackErrorCloseClick");
    }

    public void trackErrorShown() {
        log("trackErrorShown");
    }

    public static void trackEulaCheckedChanged(Object p0) {
        // p0 is wrapped as the only element of the parameter array, because its static type is
        // Object and not Object[].
        log("trackEulaCheckedChanged", p0);
    }

    public static void trackEulaDialogAccepted() {
        log("trackEulaDialogAccepted");
    }

    public static void trackEulaDialogClosed() {
        log("trackEulaDialogClosed");
    }

    public void trackFaceComparisonCompleted() {
        log("trackFaceComparisonCompleted");
    }

    public void trackFastCheckoutError() {
        log("trackFastCheckoutError");
    }

    public void trackFastCheckoutPopup() {
        log("trackFastCheckoutPopup");
    }

    public void trackFastCheckoutSuccess(String paymentMethodType, String cardBrand) {
        // Both values land in one list in the order given, e.g. "trackFastCheckoutSuccess [type,
        // brand]".
        log("trackFastCheckoutSuccess", paymentMethodType, cardBrand);
    }

    public void trackFlowReset() {
        log("trackFlowReset");
    }

    public void trackIdCardCaptureFinished() {
        log("trackIdCardCaptureFinished");
    }

    public void trackIdCardCaptureStarted() {
        log("trackIdCardCaptureStarted");
    }

    public void trackIdCardStepCompleted() {
        log("trackIdCardStepCompleted");
    }

    public void trackIdCardUploaded() {
        log("trackIdCardUploaded");
    }

    public void trackInstallmentPayment() {
        log("trackInstallmentPayment");
    }

    public void trackInvoiceSelected(String cpgwCorpCode) {
        // The corporation code is logged as the sole parameter.
        log("trackInvoiceSelected", cpgwCorpCode);
    }

    public void trackKycAlreadyVerified() {
        log("trackKycAlreadyVerified");
    }

    public void trackKycResultMessageShown() {
        log("trackKycResultMessageShown");
    }

    public void trackKycStatusReceived() {
        log("trackKycStatusReceived");
    }

    public void trackKycVerified() {
        log("trackKycVerified");
    }

    public void trackMernisQuerySucceeded() {
        log("trackMernisQuerySucceeded");
    }

    public void trackMobilePaymentClicked() {
        log("trackMobilePaymentClicked");
    }

    public void trackNetflixApplyClicked() {
        log("trackNetflixApplyClicked");
    }

    public void trackNetflixEntryPoint(String entryPoint) {
        // As in trackAgreementRequirement, the entry point becomes part of the event text.
        log("trackNetflixEntryPoint " + entryPoint);
    }

    public void trackNetflixForgotPasswordClicked() {
        log("trackNetflixForgotPasswordClicked");
    }

    public void trackNewInvoiceClicked() {
        log("trackNewInvoiceClicked");
    }

    public void trackNextClick() {
        log("trackNextClick");
    }

    public void trackNextClick(String selection) {
        // This overload folds the selection into the event text, while the one above logs only the
        // name.
        log("trackNextClick " + selection);
    }

    public void trackNoteAdded() {
        log("trackNoteAdded");
    }

    public void trackNotificationClick(String pushId) {
        // pushId is logged as a parameter, e.g. "trackNotificationClick [id]".
        log("trackNotificationClick", pushId);
    }

    public void trackOtpScreen() {
        log("trackOtpScreen");
    }

    public void trackPaymentMethod(String type) {
        log("trackPaymentMethod", type);
    }

    public void trackPhoneNumberScreen() {
        log("trackPhoneNumberScreen");
    }

    public void trackQueryBillClick() {
        log("trackQueryBillClick");
    }

    public void trackRequestAllowanceContinue() {
        log("trackRequestAllowanceContinue");
    }

    public void trackResumeAtBillStep() {
        log("trackResumeAtBillStep");
    }

    public void trackResumeAtSelfieStep() {
        log("trackResumeAtSelfieStep");
    }

    public void trackResumeAtVideoCallStep() {
        log("trackResumeAtVideoCallStep");
    }

    public void trackRetryClick() {
        log("trackRetryClick");
    }

    public void trackSavedAddressConfirmed() {
        log("trackSavedAddressConfirmed");
    }

    public void trackSavedInvoicesShown() {
        log("trackSavedInvoicesShown");
    }

    public void trackScreen() {
        log("trackScreen");
    }

    public void trackScreen(String screen) {
        // ScreenEventTracker calls this overload with the screen name; the one above logs only
        // "trackScreen".
        log("trackScreen", screen);
    }

    public void trackSecondPage() {
        log("trackSecondPage");
    }

    public void trackSeeAllHoldings() {
        log("trackSeeAllHoldings");
    }

    public void trackSeeAllMarket() {
        log("trackSeeAllMarket");
    }

    public void trackSelectPointContinue() {
        log("trackSelectPointContinue");
    }

    public void trackSelfieCaptureStarted() {
        log("trackSelfieCaptureStarted");
    }

    public void trackSelfieCaptured() {
        log("trackSelfieCaptured");
    }

    public void trackSelfieStepCompleted() {
        log("trackSelfieStepCompleted");
    }

    public void trackSelfieUploaded() {
        log("trackSelfieUploaded");
    }

    public void trackSell() {
        log("trackSell");
    }

    public void trackSendClicked() {
        log("trackSendClicked");
    }

    public void trackShakeSuccess() {
        log("trackShakeSuccess");
    }

    public void trackShakeSuccessClosed() {
        log("trackShakeSuccessClosed");
    }

    public void trackShakeSuccessHomeClicked() {
        log("trackShakeSuccessHomeClicked");
    }

    public void trackShakeSuccessShown() {
        log("trackShakeSuccessShown");
    }

    public void trackShareFailure() {
        log("trackShareFailure");
    }

    public void trackSharePoints() {
        log("trackSharePoints");
    }

    public void trackShareSuccess() {
        log("trackShareSuccess");
    }

    public void trackShellPaymentOptions() {
        log("trackShellPaymentOptions");
    }

    public void trackSmsShare(double amount) {
        // Same shape as trackBipShare and trackWhatsappShare: the amount is the only parameter.
        log("trackSmsShare", amount);
    }

    public void trackSpeechRecognitionCompleted() {
        log("trackSpeechRecognitionCompleted");
    }

    public void trackSummaryPage() {
        log("trackSummaryPage");
    }

    public void trackSummaryPageView() {
        log("trackSummaryPageView");
    }

    public void trackThirdPage() {
        log("trackThirdPage");
    }

    public void trackTransferSubmit() {
        log("trackTransferSubmit");
    }

    public void trackVideoCallEnded() {
        log("trackVideoCallEnded");
    }

    public void trackVideoCallTimeout() {
        log("trackVideoCallTimeout");
    }

    public void trackVideoCallTimerClosed() {
        log("trackVideoCallTimerClosed");
    }

    public void trackVideoCallSessionCreated() {
        log("trackVideoCallSessionCreated");
    }

    public void trackVideoCallStarted() {
        log("trackVideoCallStarted");
    }

    public void trackWhatsappShare(double amount) {
        log("trackWhatsappShare", amount);
    }

    public void logVerificationClicked() {
        // Although it comes after the track methods, it writes a name-only event like the other
        // log methods.
        log("logVerificationClicked");
    }
}
