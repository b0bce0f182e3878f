/*
 * Sign-in screen for a returning user's six-digit PIN. The Dagger component built in
 * injectComponent both injects the fragment and hands out the presenter, so it must exist before
 * createPresenter runs. A completed PIN goes to the presenter's validatePin; showPinError puts a
 * message in the info line and empties the input. The forgot and QR links leave for other screens.
 */
package com.sysabex.paycell.ui.passcode.login_passcode;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui_new_design.nd_qr_page.NdQrPageBuilder;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PasswordView;

/**
 * A returning user signs in with their PIN; they may also reset it or sign in by QR code.
 */
public final class LoginPasscodeFragment extends BaseFragment<LoginPasscodeView, LoginPasscodePresenter>
        implements LoginPasscodeView, PasswordView.PasswordListener {
    static final int PASSCODE_LENGTH = 6;

    @BindView(R.id.fragment_login_passcode_pswd)
    PasswordView passwordView;
    @BindView(R.id.fragmen_login_passcode_text_tv)
    TextView loginPasscodeInfoTv;
    @BindView(R.id.fragment_login_passcode_forgot_password_tv)
    TextView tvForgotPasscode;
    @BindView(R.id.fragment_login_phone_number_warning2)
    TextView tvLastTwoDigit2;
    @BindView(R.id.fragment_login_passcode_root_fl)
    ViewGroup rootFl;
    @BindView(R.id.fragment_login_qr_code)
    ImageView qrCodeIv;
    @BindView(R.id.fragment_login_qr_code_tv)
    TextView qrCodeTv;

    /**
     * Built in injectComponent; createPresenter reads it, so injection has to come first.
     */
    private LoginPasscodeComponent component;

    public static LoginPasscodeFragment newInstance() {
        return new LoginPasscodeFragment();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerLoginPasscodeComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public LoginPasscodePresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_passcode;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.LOGIN_PASSCODE;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        loginPasscodeInfoTv.setText(getText("paycell_login_passcode_text"));
        tvForgotPasscode.setText(getText("paycell_login_passcode_forgot"));
        qrCodeTv.setText(getText("paycell_login_qr_code"));
        // Fills the phone hint with the last two digits from the presenter through a localized
        // format string.
        tvLastTwoDigit2.setText(LocalizedStrings.format("paycell_login_phone_last_digits", getPresenter().getLastTwoDigits()));
        passwordView.setPasswordLength(PASSCODE_LENGTH);
        passwordView.setPasswordListener(this);
        KeyboardUtils.showKeyboard(passwordView.getEditText());
    }

    @Override
    public void onPasscodeEntered(String passcode) {
        // The whole PIN goes to the presenter; this screen does no checking itself.
        getPresenter().validatePin(passcode);
    }

    @Override
    public void showPinError(String message) {
        // The error replaces the info text, and the input is emptied so the next PIN starts from
        // the first digit.
        loginPasscodeInfoTv.setText(message);
        passwordView.getEditText().setText("");
    }

    public void forgotPasscodeClicked() {
        // The forgot-PIN screen gets the user's masked e-mail from the app-wide context.
        navigate(ScreenType.FORGOT_PIN, AppContext.getInstance().getUser().getMaskedEmail());
    }

    /** The QR page on its scanner, as home's QR button opens it. */
    public void loginQrCodeClicked() {
        // The target page and its builder travel together in one TransferModel given to navigate.
        TransferModel transferModel = new TransferModel();
        transferModel.setPage(ScreenType.ND_QR);
        transferModel.setNdQrPageBuilder(new NdQrPageBuilder(NdQrPageBuilder.NdQrPageMode.QR_SCAN, true));
        navigate(transferModel);
    }
}
