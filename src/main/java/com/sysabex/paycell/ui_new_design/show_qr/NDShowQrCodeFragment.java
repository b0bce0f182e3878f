/*
 * Shows the money-transfer QR and barcode images, the user's name and account id, and a payment
 * code with a countdown. onViewReady fills the images and user text and may resume polling.
 * onResume asks the presenter for the quick code, which comes back through onQuickCodeReceived and
 * starts a one-second countdown. Polling and the countdown are Rx interval subscriptions kept in
 * fields and also handed to the presenter. onStop cancels both and clears the builder's check
 * time.
 */
package com.sysabex.paycell.ui_new_design.show_qr;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.AppState;
import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.response.GenerateQuickCodeResponse;
import com.sysabex.paycell.ui_new_design.nd_qr_page.NDQrFragment;
import com.sysabex.paycell.ui_new_design.nd_qr_page.NdQrPageBuilder;
import com.sysabex.paycell.util.QrEligibility;
import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.new_design.CardImageView;
import com.sysabex.paycell.widgets.DialogHelper;
import com.sysabex.paycell.qrcode.QrResult;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class NDShowQrCodeFragment
        extends BaseFragment<NDShowQrView, NDShowQrPresenter>
        implements NDShowQrView {

    private static final String FILE_PROVIDER_AUTHORITY = "com.sysabex.paycell.myfileprovider";
    private static final String SHARED_DIR = "shared";
    private static final String DEMONUTS_PATH = "/demonuts";
    private static final int MILLIS_PER_SECOND = 1000;
    int expireSeconds;
    /**
     * Raw payment code read from Analytics in showQuickCode and sent with the next load request;
     * null until a code has been shown.
     */
    String paymentCode;
    Integer checkTime;
    /**
     * Reset to the query period whenever polling is resumed.
     */
    long remainingSeconds = 1;
    @BindView(R.id.cii_barcode)
    CardImageView barcodeCii;
    @BindView(R.id.cii_qr_code)
    CardImageView qrCodeCii;
    @BindView(R.id.sub_header_tv)
    RobotoTextView subHeaderTv;
    @BindView(R.id.header_tv)
    RobotoBoldTextView headerTv;
    @BindView(R.id.accountId_tv)
    RobotoBoldTextView accountIdTv;
    @BindView(R.id.timer_tv)
    RobotoTextView timerTv;
    @BindView(R.id.paymentCode_tv)
    RobotoBoldTextView paymentCodeTv;
    DialogHelper dialogHelper;
    /**
     * Page builder handed in by newInstance and kept in a field, not in the arguments bundle; its
     * check time decides whether startQueryIfReady loads a new code.
     */
    NdQrPageBuilder quickCodeResult;
    int queryPeriodSeconds = 0;
    private File qrImageFile;
    private File barcodeImageFile;
    private int pollPeriod = 1;
    private GenerateQuickCodeResponse quickCodeResponse;
    private Subscription timerSubscription;
    private Subscription pollSubscription;
    private NDShowQrCodeComponent component;
    protected CompositeSubscription subscriptions;


    private void loadUserInfo() {
        subHeaderTv.setText(getText("paycell_qr_page_desc_text"));

        String fullName;

        String name = AppContext.getSession().getUser().getFirstName();
        String surname = AppContext.getSession().getUser().getLastName();

        // Both parts must be non-empty; with only one of them the "no name" text is shown instead
        // of a partial name.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(surname)) {
            fullName = name + " " + surname;
            fullName = AppUtils.truncate(fullName, 17);
            headerTv.setText(fullName);
        } else {
            headerTv.setText(getText("paycell_my_profile_no_name_text"));
        }

        accountIdTv.setText(AppContext.getSession().getUser().getAccountId());
    }

    private void setupQrImages() {
        // The QR result is a shared instance, so images generated once are reused when the view is
        // built again.
        final QrResult qrResult = QrResult.getInstance();

        if (qrResult.isReady()) {
            setQrImages(qrResult);
        } else {
            showLoading();
            // Generation runs inline between showLoading and hideLoading at 600 by 600; when it
            // returns false both image cards are hidden.
            if (qrResult.generate(600, 600, QrResult.QrType.MONEY_TRANSFER))
                setQrImages(qrResult);
            else {
                barcodeCii.setVisibility(View.GONE);
                qrCodeCii.setVisibility(View.GONE);
            }
            hideLoading();
        }
    }

    /**
     * Puts the seconds in place of the "[X]" token, appends the timer label, colours the leading
     * part via buildTimerText and shows the timer.
     */
    final void updateTimer(int second) {
        final String timerText = getText("paycell_quick_code_second_text").replace("[X]", String.valueOf(second))
                + " " + getText("paycell_quick_qr_code_timer_label");

        SpannableString spannableString = new SpannableString(timerText);
        spannableString = buildTimerText(second, spannableString);
        timerTv.setText(spannableString);
        timerTv.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a space after each group of three characters except the last, since (?!$) blocks a
     * trailing space: "12345678" becomes "123 456 78", "123456789" becomes "123 456 789"; null
     * passes through.
     */
    public static String formatPaymentCode(String paymentCode) {
        if (paymentCode == null) return null;
        return paymentCode.replaceAll(".{3}(?!$)", "$0" + ' ');
    }

    /**
     * Does nothing unless QrEligibility allows it. With no builder, or a builder whose check time
     * is empty, the presenter loads a code; onStop clears that check time, so each resume after a
     * stop takes the loading path.
     */
    public void startQueryIfReady() {
        if (QrEligibility.isEligible()) {
            checkTime = FeatureFlags.getInt(FeatureFlags.AutofillKey.QUICK_CODE_CHECK_TIME);
            if (AppUtils.isEmpty(quickCodeResult)) {
                getPresenter().loadQrCode(paymentCode);
            } else {
                if (AppUtils.isEmpty(quickCodeResult.getCheckTime())) {
                    getPresenter().loadQrCode(paymentCode);
                } else {
                    checkIntValue(quickCodeResult.getCheckTime());
                }
            }
        }
    }

    public void resumeQueryIfNeeded() {
        // Polling restarts only for an active builder and when the remote switch text reads "true"
        // in any letter case.
        if (quickCodeResult != null && quickCodeResult.isActive() && getText("paycell_start_qr_query_transaction").equalsIgnoreCase("true")) {
            // The period text is in milliseconds and integer division gives whole seconds, so
            // "5000" gives 5 and "1500" gives 1; non-numeric text makes Integer.valueOf throw
            // NumberFormatException.
            queryPeriodSeconds = Integer.valueOf(getText("paycell_query_qr_transaction_period")) / MILLIS_PER_SECOND;
            remainingSeconds = queryPeriodSeconds;
            startPolling(false);
        }
    }

    public void onParentTabSelected() {
        // The parent must be an NDQrFragment or the cast throws; polling stops when its current
        // tab index is 1.
        NDQrFragment parentFragment = (NDQrFragment) getParentFragment();
        if (parentFragment.getCurrentTab() == 1) {
            cancelPollSubscription();
        }
    }

    public void cancelPollSubscription() {
        // Acts only while the subscription is live, so a second call or a call with nothing
        // running has no effect.
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
    }

    public void cancelTimerSubscription() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    @Override
    public void hideQrCode(){
        paymentCodeTv.setVisibility(View.GONE);
        timerTv.setVisibility(View.GONE);
        if (timerSubscription != null)
            cancelTimerSubscription();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.qrPageVisible = true;
        startQueryIfReady();
    }

    @Override
    public void onStop() {
        cancelPollSubscription();
        cancelTimerSubscription();
        // Clearing the check time makes the next startQueryIfReady request a fresh code.
        if (quickCodeResult != null && quickCodeResult.getCheckTime() != null) {
            quickCodeResult.setCheckTime(null);
        }
        super.onStop();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ND_SHOW_QR_CODE;
    }

    private void checkIntValue(Integer checkTime) {
        checkTime.intValue();
    }


    @Override
    public void startPolling(Boolean statusChecking) {
        // Any running poll is cancelled first; if the presenter already reports polling, the
        // method returns with no poll left running here.
        cancelPollSubscription();

        NDShowQrPresenter presenter = getPresenter();
        if (presenter.isPolling()) {
            return;
        }

        // Ticks start at once and repeat every second, are dropped when the subscriber lags, and
        // reach a PollSubscriber on the main thread.
        pollSubscription = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new PollSubscriber(this, statusChecking));

        getPresenter().addSubscription(pollSubscription);
    }

    @Override
    public NDShowQrPresenter createPresenter() {
        // Depends on injectComponent having run first, since component is assigned only there.
        return component.presenter();
    }

    public static NDShowQrCodeFragment newInstance(NdQrPageBuilder quickCodeResult) {
        final NDShowQrCodeFragment fragment = new NDShowQrCodeFragment();
        fragment.quickCodeResult = quickCodeResult;
        return fragment;
    }

    public void showQuickCode(GenerateQuickCodeResponse quickCode) {
        // A null response hides the code and timer rather than showing an empty code.
        if (quickCode == null) {
            hideQrCode();
            return;
        }

        // Only the expiry, narrowed to int, comes from the response; the code text itself comes
        // from Analytics.
        int timerInterval = (int) quickCode.getExpireDuration();
        this.expireSeconds = timerInterval;
        checkTime = FeatureFlags.getInt(FeatureFlags.AutofillKey.QUICK_CODE_CHECK_TIME);

        paymentCode = Analytics.getInstance().getPaymentCode();
        String formattedCode = formatPaymentCode(paymentCode);
        paymentCodeTv.setText(formattedCode);
        paymentCodeTv.setVisibility(View.VISIBLE);

        startTimer(timerInterval);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        getPresenter().init(getContext());

        // Updates are tied to this fragment's lifecycle as owner.
        NDQrFragment.checkTimeLiveData.observe(this, time -> checkIntValue(time));

        setupQrImages();
        loadUserInfo();
        //resume query if needed
        resumeQueryIfNeeded();
    }

    private void setQrImages(QrResult qrResult) {
        // Both images are drawn at 55 percent opacity.
        barcodeCii.setAlphaForImage(.55f);
        barcodeCii.setImage(qrResult.getBarcodeImage());

        qrCodeCii.setAlphaForImage(.55f);
        qrCodeCii.setImage(qrResult.getQrImage());
    }

    @Override
    public void onQuickCodeReceived(GenerateQuickCodeResponse quickCode) {
        quickCodeResponse = quickCode;
        // Needed because startTimer refuses to start while timerSubscription is non-null.
        cancelTimerSubscription();
        showQuickCode(quickCode);
    }

    public void startTimer(Integer expireDuration) {
        // Starts only for a positive duration and when no countdown is running; a null or zero
        // duration leaves the timer unstarted.
        if ((expireDuration != null && expireDuration > 0) && timerSubscription == null) {
            timerSubscription = Observable
                    .interval(0, 1, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TimerSubscriber(this));

            getPresenter().addSubscription(timerSubscription);
        }
    }

    /**
     * Colours from index 0 to the end of the replaced seconds text plus one character. With
     * template "[X] sn" (length 6) and second 45, end is 6 + 2 - 2 = 6, spanning "45 sn" and the
     * space updateTimer adds. This holds only while the template holds "[X]" exactly once.
     */
    public SpannableString buildTimerText(int second, SpannableString spannableString) {
        int start = 0;
        int end = getText("paycell_quick_code_second_text").length() + Integer.toString(second).length() - 2;
        int color = Color.parseColor("#2f7dfa");
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and injects this fragment;
        // createPresenter reads it.
        component = DaggerNDShowQrCodeComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nd_show_qr_code;
    }
}
