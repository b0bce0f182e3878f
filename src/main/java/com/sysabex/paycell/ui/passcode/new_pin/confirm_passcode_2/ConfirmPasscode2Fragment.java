/*
 * Handles the second step of choosing a new passcode: it receives the model holding the first
 * passcode, asks the user to type it again, and reports the outcome to the target fragment that
 * opened it. onViewReady reads the model from the arguments set by newInstance, keeps the first
 * passcode encrypted and arms the PasswordView, whose callback onPasscodeEntered compares the two
 * entries. A match goes to the presenter. A mismatch, or a request to pick another passcode, sets
 * a status on the model, sends it back through returnResult and pops this screen. While resumed,
 * the fragment is also registered as the host MainActivity's listener.
 */
package com.sysabex.paycell.ui.passcode.new_pin.confirm_passcode_2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.model.passcode.PasscodePageModel;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.passcode.PasscodeHelper;
import com.sysabex.paycell.widgets.PasswordView;

public final class ConfirmPasscode2Fragment extends BaseFragment<ConfirmPasscode2View, ConfirmPasscode2Presenter>
        implements ConfirmPasscode2View, PasswordView.PasswordListener, MainActivity.MainActivityListener {

    @BindView(R.id.fragment_confirm_passcode_pswd)
    PasswordView passwordView;
    @BindView(R.id.fragment_confirm_passcode_another_password_tv)
    TextView tvAnotherPasscode;

    PasscodeHelper passcodeHelper = PasscodeHelper.getInstance();
    PasscodePageModel passcodePageModel;

    private ConfirmPasscode2Component presenterComponent;

    private String expectedPasscode;

    /**
     * The model goes into the arguments under the key that onViewReady reads, so it survives
     * fragment recreation; it must be Serializable for putSerializable.
     */
    public static ConfirmPasscode2Fragment newInstance(PasscodePageModel passcodePageModel) {
        ConfirmPasscode2Fragment fragment = new ConfirmPasscode2Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("passcodePageModel", passcodePageModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void doBack() {
    }

    /**
     * After the presenter handles back, the analytics screen type is cleared and the passcode flow
     * is marked inactive.
     */
    @OnClick(R.id.fragment_confirm_passcode_back_iv)
    public void onClickedBack() {
        presenter.onBackClicked();
        Analytics.getInstance().setScreenType((ScreenType) null);
        Analytics.getInstance().setPasscodeFlowActive(false);
    }

    /**
     * back is false, so the target receives RESULT_OK with the model carrying status 5; this
     * screen then pops itself.
     */
    @OnClick(R.id.fragment_confirm_passcode_another_password_tv)
    public void anotherPasswordClicked() {
        passcodePageModel.setStatus(5);
        returnResult(passcodePageModel, false);
        closeScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) this);
        setStatusBarColor(R.color.newux_dark_black);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
        hideKeyboard();
    }

    @Override
    public PasscodePageModel getPasscodePageModel() {
        return passcodePageModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_confirm_passcode_2;
    }

    @Override
    public void onPasscodeEntered(String enteredPasscode) {
        // The first passcode is kept encrypted and only decrypted for this comparison
        if (enteredPasscode.equals(passcodeHelper.decrypt(expectedPasscode))) {
            presenter.onPasscodeConfirmed();
        } else {
            // A mismatch is not retried on this screen: status 2 is set, the model is returned
            // with RESULT_OK and the screen pops, leaving the next step to the caller.
            passcodePageModel.setStatus(2);
            returnResult(passcodePageModel, false);
            closeScreen();
        }
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.CONFIRM_PASSCODE_2;
    }

    @Override
    public void closeScreen() {
        getFragmentManager().popBackStack();
    }

    @Override
    public ConfirmPasscode2Presenter createPresenter() {
        return presenterComponent.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The arguments must hold the model under this key, which newInstance puts there; the
        // first passcode is stored in expectedPasscode only in encrypted form.
        passcodePageModel = (PasscodePageModel) getArguments().getSerializable("passcodePageModel");
        expectedPasscode = passcodeHelper.encrypt(passcodePageModel.getPasscode());
        passwordView.setPasswordLength(passcodePageModel.getPasscodeLength());
        passwordView.setPasswordListener(this);
        // The input is emptied before the keyboard is shown, so each visit starts with no digits
        // entered.
        passwordView.getEditText().setText("");
        KeyboardUtils.showKeyboard(passwordView.getEditText());
        AnalyticsTracker.getInstance().trackConfirmPasscode();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        presenterComponent = DaggerConfirmPasscode2Component.builder()
                .appComponent(appComponent)
                .build();
        presenterComponent.inject(this);
    }

    @Override
    public void returnResult(PasscodePageModel passcodePageModel, boolean back) {
        if (getTargetFragment() == null) {
            return;
        }
        if (back) {
            Intent intent = new Intent();
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("model", passcodePageModel);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }
}
