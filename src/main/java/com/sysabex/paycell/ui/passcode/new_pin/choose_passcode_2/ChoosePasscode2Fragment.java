/*
 * Takes a new PIN of PASSCODE_LENGTH characters and hands it to the confirm step, which is opened
 * for a result. Any PIN-change marker found in the fragment's arguments goes along with the PIN.
 * onActivityResult reads the confirm step's answer into the mismatch flag. onViewReady then uses
 * that flag to pick the subtitle, and it also empties the field and raises the keyboard.
 */
package com.sysabex.paycell.ui.passcode.new_pin.choose_passcode_2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.model.passcode.PasscodePageModel;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PasswordView;
import com.sysabex.paycell.widgets.RobotoTextView;

/**
 * Step 1 of a new PIN: the user types it, and the confirm step asks for it again. A confirm step
 * that answers "they differ" brings the user back here with a message.
 */
public final class ChoosePasscode2Fragment extends BaseFragment<ChoosePasscode2View, ChoosePasscode2Presenter>
        implements ChoosePasscode2View, PasswordView.PasswordListener {
    /**
     * The same length sizes the input view and is stored in the model handed to the confirm step.
     */
    static final int PASSCODE_LENGTH = 6;
    /**
     * Tags the confirm step's launch, so onActivityResult ignores results meant for other
     * requests.
     */
    private static final int CONFIRM_REQUEST_CODE = 1;
    /**
     * Status in the returned model that means the two entries differed; any other status clears
     * the flag.
     */
    private static final int STATUS_MISMATCH = 2;

    @BindView(R.id.tv_passcode_subtitle)
    RobotoTextView tvPasscodeSubtitle;
    @BindView(R.id.fragment_choose_passcode_pswd)
    PasswordView passwordView;

    /**
     * Built in injectComponent and null until then, so that call must come before createPresenter.
     */
    private ChoosePasscode2Component component;
    /** The confirm step's answer arrives while this screen has no views; they show it when back. */
    private boolean mismatch;

    public static ChoosePasscode2Fragment newInstance() {
        return new ChoosePasscode2Fragment();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerChoosePasscode2Component.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public ChoosePasscode2Presenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_passcode_2;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.CHOOSE_PASSCODE_2;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Example: the confirm step returns status 2, mismatch becomes true, and the not-match
        // text replaces the usual subtitle.
        tvPasscodeSubtitle.setText(getText(mismatch ? "paycell_choose_passcode_not_match" : "paycell_choose_passcode_subtitle"));
        passwordView.setPasswordLength(PASSCODE_LENGTH);
        passwordView.setPasswordListener(this);
        // The field starts empty each time the views are ready, including after a return from the
        // confirm step.
        passwordView.getEditText().setText("");
        KeyboardUtils.showKeyboard(passwordView.getEditText());
    }

    @Override
    public void onPasscodeEntered(String passcode) {
        PasscodePageModel model = new PasscodePageModel(passcode, PASSCODE_LENGTH);
        // Opened from the profile, the transfer model marks a change of the user's PIN.
        TransferModel transferModel = (TransferModel) getArguments().getSerializable("transferModel");
        // With no transfer model the change model is null, and the confirm presenter tests exactly
        // that to call createPin rather than changePin.
        model.setChangePasswordViewModel(transferModel != null ? transferModel.getChangePasswordViewModel() : null);
        navigateForResult(ScreenType.CONFIRM_PASSCODE_2, CONFIRM_REQUEST_CODE, model);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CONFIRM_REQUEST_CODE) {
            return;
        }
        // A result that is not RESULT_OK, or has no data, yields no model and so clears the flag.
        // For example, a cancelled confirm step brings back the usual subtitle.
        PasscodePageModel model = resultCode == Activity.RESULT_OK && data != null
                ? (PasscodePageModel) data.getSerializableExtra("model") : null;
        mismatch = model != null && model.getStatus() == STATUS_MISMATCH;
    }
}
