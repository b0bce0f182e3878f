/*
 * Shows a form with name, date and address inputs and sends the typed address, with a fixed code,
 * to the presenter for verification. onViewReady reads the arguments that newInstance packed, sets
 * up the verify button and initializes the presenter with the request. The overridden view methods
 * fill in, enable and show or hide each input. The fragment registers itself as the host
 * activity's back listener in onResume and removes itself in onPause. A result for request 101 is
 * passed to the target fragment as 106, and then this screen is popped.
 */
package com.sysabex.paycell.ui.kyc.bill_verification;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.widgets.AddressInputView;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.TextInputView;
import com.sysabex.paycell.widgets.picker.datepicker.DatePickerView;

import java.util.Calendar;

public class BillVerificationFragment extends BaseFragment<BillVerificationView, BillVerificationPresenter> implements BillVerificationView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {

    @BindView(R.id.button_verify)
    FuturaBoldButton btnVerify;

    @BindView(R.id.niv_bill_verification_address)
    AddressInputView txtAdress;

    @BindView(R.id.tiv_bill_verification_name)
    TextInputView tivName;

    @BindView(R.id.dpv_bill_verification)
    DatePickerView dpvDate;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * When false, configureVerifyButton enables the verify button at once and locks the name
     * input.
     */
    boolean onlyBillCapturePhoto;
    /**
     * Sent unchanged with every address verification request made from the verify button.
     */
    private final static String verificationCode = "9999";
    private BillVerificationComponent component;
    /**
     * Read from the arguments and handed to the presenter's initialize.
     */
    BillVerificationRequest viewModel;

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments nothing is read: the verify button keeps its layout state and the
        // presenter is never initialized.
        if (args != null) {
            viewModel = (BillVerificationRequest) args.getSerializable("BUNDLE_VIEW_MODEL");
            // newInstance stores this value with putBoolean. getSerializable returns it boxed, and
            // unboxing throws if the key is missing.
            onlyBillCapturePhoto = (Boolean) args.getSerializable("isOnlyBillCapturePhoto");
            configureVerifyButton();
            (getPresenter()).initialize(getContext(), viewModel);
        }
    }

    /**
     * Expects data[0] to be a BillVerificationRequest and data[1] a boolean. Fewer items throw
     * ArrayIndexOutOfBoundsException, and wrong types throw ClassCastException.
     */
    public static BillVerificationFragment newInstance(Object... data) {


        Bundle bundle = new Bundle();

        BillVerificationRequest material = (BillVerificationRequest) data[0];
        boolean onlyBillCapturePhoto = (boolean) data[1];
        bundle.putSerializable("BUNDLE_VIEW_MODEL", material);
        bundle.putBoolean("isOnlyBillCapturePhoto", onlyBillCapturePhoto);

        BillVerificationFragment fragment = new BillVerificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupAddressInput() {
        txtAdress.addTextWatcher(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Rechecks the button on every change, so editing the address can disable a button
                // that configureVerifyButton enabled.
                updateVerifyButton(charSequence);
            }
        });
    }

    public void configureVerifyButton(){
        // This only ever enables the button. When the flag is true, the button keeps whatever
        // state the layout and the address watcher give it.
        if(!onlyBillCapturePhoto){
            btnVerify.setEnabled(true);
            tivName.setInfoIconVisibility(View.GONE);
            tivName.setClickable(false);
        }
    }

    @Override
    public void showDaySpinner() {
        dpvDate.setShowDaySpinner(true);
    }

    @Override
    public void setupListeners() {
        btnVerify.setOnClickListener(view -> {
            // The address is read at click time, not cached from the watcher.
            String address = txtAdress.getText();
            (getPresenter()).verifyAddress(address, verificationCode);
        });
    }

    @Override
    public void showAddress(String address, boolean enabled, boolean visibility) {
        // Skips the update once the fragment has no context.
        if (getContext() == null) return;


        txtAdress.setText(address);
        txtAdress.setTitle(getText("paycell_kyc_change_address_text"));
        txtAdress.setEnabled(enabled);
        if (visibility){
            txtAdress.setVisibility(View.VISIBLE);
        } else txtAdress.setVisibility(View.GONE);
    }

    @Override
    public void doBack() {
        // popBackStackImmediate pops at once, within this call, and doDialogBack does the same.
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void doDialogBack() {
        getFragmentManager().popBackStackImmediate();
    }

    public void updateVerifyButton(CharSequence charSequence) {

        // Needs at least six characters: "12345" keeps the button disabled, while "123456" enables
        // it.
        if (charSequence.length() > 5) btnVerify.setEnabled(true);
        else btnVerify.setEnabled(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled. Without a target fragment, the result is dropped and
        // the screen stays open.
        if (requestCode == 101) {
            if (this.getTargetFragment() != null) {
                this.getTargetFragment().onActivityResult(106, resultCode, data);
                doBack();
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        doDialogBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the host activity sends back events only to
        // the fragment that is showing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener(null);
        } else if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener(this);
        } else if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener(this);
        }
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.BILL_VERIFICATION;
    }


    @Override
    public BillVerificationPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill_verification;
    }

    @Override
    public void injectComponent(@NonNull AppComponent parentComponent) {
        // Must run before createPresenter, which reads the component built here.
        component = DaggerBillVerificationComponent.builder()
                .appComponent(parentComponent)
                .build();

        component.inject(this);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Arguments are read only while attached, because readArguments passes getContext to the
        // presenter.
        if (getContext() == null) return;

        readArguments();

    }

    @Override
    public void showName(String userTitle, String userName, boolean enabled, boolean visibility) {
        tivName.setTitle(userTitle);
        tivName.setInputText(userName);
        tivName.setEnabled(enabled);
        // The name is read-only whatever value enabled has.
        tivName.setInputEditable(false);
        tivName.setClearIconVisibility(View.GONE);
        tivName.setClickable(false);
        tivName.setClearIconVisibility(View.GONE);
        if(visibility){
            tivName.setVisibility(View.VISIBLE);
        }else tivName.setVisibility(View.GONE);
    }


    @Override
    public void showDate(String title, Calendar date, boolean enabled, boolean visibility) {
        dpvDate.setTitle(title);
        if (enabled) dpvDate.enable();
        else dpvDate.disable();
        // A null date leaves the picker's current value in place. Calendar.MONTH is passed as is,
        // so it is zero-based.
        if (date != null) {
            dpvDate.onDateSet(null, date.get(Calendar.YEAR)
                    , date.get(Calendar.MONTH)
                    , date.get(Calendar.DAY_OF_MONTH));
        }
        if(visibility){
            dpvDate.setVisibility(View.VISIBLE);
        }else dpvDate.setVisibility(View.GONE);
    }

    @Override
    public void showDefaultDate(Calendar date) {
        dpvDate.setDefaultDate(date);
    }

    @Override
    public void setDateRange(Calendar maxDate) {
        // The add below changes maxDate in place, so the caller's Calendar ends up 100 years
        // earlier than the value passed in.
        dpvDate.setMaxDate(maxDate);
        // the earliest selectable date is 100 years before the latest one
        maxDate.add(Calendar.YEAR, -100);
        dpvDate.setMinDate(maxDate);
    }
}
