/*
 * Collects the user's phone number during sign-up or sign-in. onViewReady reads the arguments and
 * registers with MainActivity. It then shows either a read-only number taken from the current
 * user, or an editable field whose go button is enabled for nine or more characters. The go button
 * prefixes the entered digits with "5", saves them through the presenter, and then starts
 * registration, handles the pending PIN state or opens OTP validation. The "paycell_app"
 * preferences keep the entered and masked numbers, and the window's soft-input mode is switched to
 * pan while the screen is resumed.
 */
package com.sysabex.paycell.ui.phone_number;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.AuthState;
import com.sysabex.paycell.ui.mail.MailSentDialog;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.LayoutListeners;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.widgets.PhoneEditText;

public final class PhoneNumberFragment extends BaseFragment<PhoneNumberView, PhoneNumberPresenter>
        implements PhoneNumberView, PhoneEditText.StateListener, MainActivity.MainActivityListener {
    private PhoneNumberComponent component;

    @BindView(R.id.fragment_phone_number_go_btn)
    Button btnGo;

    @BindView(R.id.fragment_phone_number_go_btn_container)
    View btnGoContainer;

    @BindView(R.id.fragment_phone_number_phone_et)
    PhoneEditText etPhone;

    @BindView(R.id.fragment_phone_number_container)
    View etPhoneLayout;

    @BindView(R.id.fragment_phone_number_info_tv)
    TextView tvInfo;

    @BindView(R.id.fragment_phone_number_phone_number_tv)
    TextView tvPhoneNumber;

    @BindView(R.id.fragment_phone_number_another_phone_tv)
    TextView tvClearPhone;

    /**
     * Set in onViewReady; until then onStart skips registering the activity listener.
     */
    Activity activity;
    private String sharedPrefsName = "user_shared_prefs";
    private SharedPreferences prefs;
    private String toWhere;
    private String authStateName;
    private boolean shouldShowKeyboard;
    private LayoutListeners layoutListener;
    private AuthState authState;

    private boolean clearRequested = false;
    /**
     * clearedByUser becomes true once the user taps the other-phone text, and it sends the next
     * valid go click down the registration path.
     */
    private boolean clearedByUser = false;

    private boolean isCarouselShown(){
        // Counts as shown when a fragment tagged "MY_CAROUSEL" is in the activity's manager or the
        // app's current screen is MY_CAROUSEL. Only when both are absent does it return false.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("MY_CAROUSEL");
        Navigation.ScreenType screenType = AppContext.getInstance().getCurrentScreen();
        if (fragment==null && !Navigation.ScreenType.MY_CAROUSEL.equals(screenType))
            return false;
        else {
            return true;
        }
    }

    /**
     * Counts characters only: "321234567" has nine and passes while "32123456" fails. With the "5"
     * prefix, a passing entry becomes at least ten characters.
     */
    private boolean isPhoneValid() {
        if (TextUtils.isEmpty(etPhone.getText())) {
            return false;
        }
        return etPhone.getText().length() >= 9;
    }

    private void updatePhoneState() {
        // A logged-in user with a non-empty msisdn gets the read-only validated view; a missing
        // user or an empty msisdn gets the editable register view.
        if (AppContext.getInstance().getUser() != null
                && !TextUtils.isEmpty(AppContext.getInstance().getUser().getMsisdn())) {
            showValidatedState();
        } else {
            showRegisterState();
        }
    }

    /** With a hardware keyboard no soft keyboard covers the go button. */
    private boolean hasFixedLayout() {
        return getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;
    }

    private void showKeyboardDelayed() {
        if (shouldShowKeyboard) {
            // The callback runs 400 ms later, by which time the bound field may have been cleared,
            // hence the null check.
            etPhone.postDelayed(() -> {
                if (etPhone != null) {
                    KeyboardUtils.showKeyboard(etPhone.getEditText());
                }
            }, 400);
        }
    }

    private void showRegisterState() {
        // The button state follows any text already in the field when this runs, so an existing
        // valid entry keeps it enabled.
        if (isPhoneValid()) {
            enableGoButton();
        } else {
            disableGoButton();
        }

        tvPhoneNumber.setText(getText("paycell_phone_number_register_text"));
        tvClearPhone.setVisibility(View.GONE);
        tvInfo.setVisibility(View.VISIBLE);
        etPhone.setReadOnly(false);
        showKeyboardDelayed();
    }

    private void showValidatedState() {
        tvPhoneNumber.setText(getText("paycell_phone_number_phone_validated"));
        // The input holds the number without its leading 5
        String phone = AppContext.getInstance().getUser().getMsisdn().substring(1);
        etPhone.setText(phone);
        tvClearPhone.setVisibility(View.VISIBLE);
        etPhone.setReadOnly(true);
    }

    public static PhoneNumberFragment newInstance(String toWhere, AuthState authState, boolean shouldKeyboardShow){
        PhoneNumberFragment phoneNumberFragment= new PhoneNumberFragment();
        Bundle args = new Bundle();
        args.putString("toWhere",toWhere);
        args.putBoolean("shouldKeyboardShow",shouldKeyboardShow);
        // A null state is left out of the bundle, so onViewReady reads null for "authState" and
        // leaves authStateName unset.
        if(authState!=null)
            args.putString("authState",authState.name());
        phoneNumberFragment.setArguments(args);
        return phoneNumberFragment;
    }

    @OnClick(R.id.fragment_phone_number_another_phone_tv)
    public void clearPhoneNumberClicked() {
        // Marks the number as replaced so goButtonClicked starts a new registration instead of
        // following the user's stored auth state.
        clearedByUser = true;
        tvPhoneNumber.setText(getText("paycell_phone_number_register_text"));
        etPhone.setText("");
        tvClearPhone.setVisibility(View.GONE);
        tvInfo.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(etPhone.getEditText());
        etPhone.setReadOnly(false);
    }

    @Override
    public void doBack() {
        try {
            // popBackStackImmediate throws IllegalStateException once the state is saved. Any
            // exception here is ignored and the screen stays.
            getFragmentManager().popBackStackImmediate();
        }catch (Exception e){

        }
    }

    @Override
    public void showMailSentDialog(String maskedEmail) {
        MailSentDialog mailDialog = new MailSentDialog(getContext(), maskedEmail);
        mailDialog.show();
        ((ImageView) mailDialog.findViewById(R.id.dialog_mail_sent_close_iv)).setOnClickListener(v -> mailDialog.dismiss());

        TextView tvResend = mailDialog.findViewById(R.id.dialog_mail_resend_tv);
        TextView tvInfo = mailDialog.findViewById(R.id.dialog_mail_sent_info_tv);

        // Each tap asks the presenter to resend; the dialog stays as it is.
        tvResend.setOnClickListener(v -> getPresenter().resendMail());
    }

    @OnClick(R.id.fragment_phone_number_go_btn)
    public void goButtonClicked() {
        if (isPhoneValid()) {
            // The raw input without the prefix is stored under "phone" before the presenter gets
            // the prefixed number.
            prefs.edit().putString("phone", etPhone.getText()).apply();
            getPresenter().savePhoneNumber("5" + etPhone.getText());
            Analytics.getInstance().setMsisdn("5" + etPhone.getText());

            // If the number was not cleared and there is no user or no auth state, only the saves
            // above happen and the screen does not move.
            if (clearedByUser) {
                // This clears the whole "paycell_app" file, then writes the "phone" entry back.
                prefs.edit().clear().putString("phone", etPhone.getText()).apply();
                getPresenter().startRegistration("5" + etPhone.getText());
            } else if (AppContext.getInstance().getUser() != null
                    && AppContext.getInstance().getUser().getAuthState() != null) {

                authState = AppContext.getInstance().getUser().getAuthState();

                // Only WAITING_PIN_VALIDATION keeps the flow here and hands the unprefixed number
                // to the presenter. Every other state opens OTP validation with the prefixed
                // number.
                if (authState == AuthState.WAITING_PIN_VALIDATION) {
                    getPresenter().setPendingPhone(etPhone.getText());
                    getPresenter().handleAuthCode(203);

                } else {
                    navigate(Navigation.ScreenType.OTP_VALIDATION, new Object[]{"5" + etPhone.getText()});
                }
            }
        }
    }

    @Override
    public void disableGoButton() {
        // Does nothing when the button is not bound.
        if (btnGo != null) {
            btnGo.setEnabled(false);
        }
    }

    @Override
    public int getVisitCount() {
        // Reads "visitCount" from the "user_shared_prefs" file and yields 0 when no count is
        // stored.
        int visitCount = getActivity().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).getInt("visitCount", 0);
        return visitCount;
    }

    @Override
    public void enableGoButton() {
        btnGo.setEnabled(true);
    }

    @Override
    public void saveMaskedPhone(String maskedPhone) {
        // Stored in "paycell_app", the same file a go click clears after the user replaced the
        // number, which removes this entry if it was written before that click.
        getContext()
                .getSharedPreferences("paycell_app", Context.MODE_PRIVATE)
                .edit()
                .putString("masked_phone_number", maskedPhone)
                .apply();
    }

    @Override
    public void onDestroyView() {
        // Removed before the superclass call, while btnGoContainer still refers to the view the
        // listener was attached to.
        if (layoutListener != null) {
            btnGoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Restores resize mode before the superclass pause, undoing the pan mode set in onResume.
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity != null) {
            ((MainActivity) activity).setMainActivityListener(this);
        }
    }

    @Override
    public void onStop() {
        MainActivity activity = (MainActivity) this.activity;
        // Unregisters so the activity stops calling into this fragment once it is no longer
        // started.
        if (activity != null) {
            activity.setMainActivityListener((MainActivity.MainActivityListener) null);
        }
        super.onStop();
    }


    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.PHONE_NUMBER;
    }

    @Override
    public PhoneNumberPresenter createPresenter() {
        // component must already be set by injectComponent.
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle bundle) {

        // While the carousel is shown, every step below is skipped, including presenter init,
        // preferences, the layout listener and the activity listener.
        if(isCarouselShown()) return;

        getPresenter().init(getContext());
        btnGo.setText(getText("paycell_phone_number_btn_go_on"));

        prefs = getContext().getSharedPreferences("paycell_app", Context.MODE_PRIVATE);
        // Drops a listener left from an earlier view before deciding whether to attach a new one.
        if (layoutListener != null) {
            btnGoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        // A layout listener is attached to the go-button container only when there is no hardware
        // keyboard.
        if (!hasFixedLayout()) {
            layoutListener = LayoutListeners.attach(btnGoContainer);
        }
        activity = getActivity();
        MainActivity activity = (MainActivity) this.activity;
        activity.setMainActivityListener(this);
        Analytics.getInstance().setRegistrationStarted(true);
        toWhere = getArguments().getString("toWhere");
        // authStateName keeps its earlier value when the argument is absent.
        if(getArguments().getString("authState")!=null){
            authStateName=getArguments().getString("authState");
        }
        // Defaults to false when the argument is missing.
        shouldShowKeyboard = getArguments().getBoolean("shouldKeyboardShow");
        etPhone.setStateListener(this);

        AnalyticsTracker.getInstance().trackPhoneNumberScreen();

        // Runs last because the state methods read shouldShowKeyboard and the bound views set up
        // above.
        updatePhoneState();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerPhoneNumberComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone_number;
    }
}
