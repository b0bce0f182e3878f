/*
 * Lets the user type a six-digit PIN and sends it to CONFIRM_PASSCODE_2 for a result. When that
 * result comes back OK with a model whose status is STATUS_MISMATCH, a flag is set; the next
 * onViewReady empties the field, shows the not-match message once and clears the flag.
 */
package com.sysabex.paycell.ui.passcode.choose_passcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.model.passcode.PasscodePageModel;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PasswordView;

/**
 * The first-generation PIN chooser: the PIN typed here is confirmed on the confirm step, which
 * answers a mismatch by bringing the user back here to type it again.
 */
public class ChoosePasscodeFragment extends BaseFragment<Object, BasePresenter<Object>> implements PasswordView.PasswordListener {
    private static final int CONFIRM_REQUEST_CODE = 1;
    private static final int STATUS_MISMATCH = 2;

    PasswordView passwordView;
    /**
     * Set from the confirm result, read and cleared in onViewReady so the message shows once.
     */
    private boolean mismatch;

    public static ChoosePasscodeFragment newInstance() {
        return new ChoosePasscodeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_passcode;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.CHOOSE_PASSCODE;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        passwordView.setPasswordLength(6);
        passwordView.setPasswordListener(this);
        // Emptied each time the view is ready, so a PIN that failed confirmation is not left in
        // the field.
        passwordView.getEditText().setText("");
        KeyboardUtils.showKeyboard(passwordView.getEditText());
        if (mismatch) {
            mismatch = false;
            showMessage(getText("paycell_choose_passcode_not_match"), null, false);
        }
    }

    @Override
    public void onPasscodeEntered(String passcode) {
        // The PIN and its length travel in the page model to the confirm step.
        navigateForResult(ScreenType.CONFIRM_PASSCODE_2, CONFIRM_REQUEST_CODE, new PasscodePageModel(passcode, 6));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any answer that is not an OK reply to this request with data gives null, and null clears
        // the flag.
        PasscodePageModel model = requestCode == CONFIRM_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null
                ? (PasscodePageModel) data.getSerializableExtra("model") : null;
        mismatch = model != null && model.getStatus() == STATUS_MISMATCH;
    }
}
