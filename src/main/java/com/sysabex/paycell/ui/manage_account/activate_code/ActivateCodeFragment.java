/*
 * Screen where the user enters an invitation code and activates it. onViewReady fills the toolbar,
 * description, input hint and button from localized text keys, and sendCode hands the typed code
 * to the presenter. The presenter answers through showCodeError or onCodeActivated.
 * injectComponent builds the Dagger component and keeps it, and createPresenter reads that
 * component, so injection has to run first.
 */
package com.sysabex.paycell.ui.manage_account.activate_code;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.widgets.PaycellInputView;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;

/** Enter the invitation code a friend shared and activate it. */
public class ActivateCodeFragment extends BaseFragment<ActivateCodeView, ActivateCodePresenter> implements ActivateCodeView {
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.tv_activate_desc)
    PaycellTextView tvActivateDesc;
    @BindView(R.id.edt_code)
    PaycellInputView edtCode;
    @BindView(R.id.btn_send)
    PrimaryButton btnSend;
    private ActivateCodeComponent component;

    public static ActivateCodeFragment newInstance() {
        return new ActivateCodeFragment();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        tvToolbar.setText(getText("profile_referral_activate_menu_title"));
        tvActivateDesc.setText(getText("referral_activate_description"));
        edtCode.setHint(getText("referral_activate_code_hint"));
        btnSend.setText(getText("referral_activate_button"));
    }

    /**
     * The code goes to the presenter untrimmed; the presenter rejects empty input and trims the
     * code before sending it.
     */
    public void sendCode() {
        getPresenter().activate(edtCode.getText());
    }

    public void onClickedBack() {
        navigateBack();
    }

    public void onHelpClicked() {
        showMessage(getText("referral_activate_help_text"), null, false);
    }

    @Override
    public void showCodeError(String message) {
        edtCode.setError(message);
    }

    /**
     * The presenter showed loading before the request, so loading is hidden here, then the screen
     * closes and the success message appears over the previous page.
     */
    @Override
    public void onCodeActivated(String message) {
        hideLoading();
        navigateBack();
        showMessage(message, null, false);
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.REFERRAL_ACTIVATE_CODE;
    }

    @Override
    public ActivateCodePresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // The component is kept because createPresenter takes its presenter from it.
        component = DaggerActivateCodeComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activate_code;
    }
}
