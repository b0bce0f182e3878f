/*
 * Shows an identity-check form (TCKN, name, surname, birth date) and sends its inputs to
 * MernisQueryPresenter, which drives the screen back through the MernisQueryView callbacks
 * implemented here. newInstance stores the TransferModel in the arguments and sets the static
 * kycMode. onViewReady picks the button and toolbar texts from that mode, then calls
 * readArguments, which passes the model and the mode to the presenter's init. The verify button
 * and field listeners feed values to the presenter, and returnResult reports the outcome to the
 * target fragment through onActivityResult. Back presses from MainActivity or DialogActivity reach
 * the presenter only while the fragment is resumed.
 */
package com.sysabex.paycell.ui.mernis_query;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.TextInputView;
import com.sysabex.paycell.widgets.new_design.utils.ViewUtils;
import com.sysabex.paycell.widgets.picker.datepicker.DatePickerView;

import java.util.Calendar;

public class MernisQueryFragment extends BaseFragment<MernisQueryView, MernisQueryPresenter>
        implements MernisQueryView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {

    /**
     * Request code checked in onActivityResult; a result carrying it is forwarded to the target
     * fragment and the screen is closed.
     */
    private final static int MERNIS_TO_REGISTER_REQUEST_CODE = 101;

    /**
     * Static, so every instance shares it and the last newInstance call decides it; it is not kept
     * in the arguments bundle. onViewReady, readArguments and configureDate all read it.
     */
    private static boolean kycMode = false;

    @BindView(R.id.tv_toolbar)
    FuturaBoldTextView toolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.niv_mernis_query_tckn)
    NumericInputView nivTckn;

    @BindView(R.id.tiv_mernis_query_name)
    TextInputView tivName;

    @BindView(R.id.tiv_mernis_query_surname)
    TextInputView tivSurname;

    @BindView(R.id.dpv_mernis_query)
    DatePickerView dpvDate;

    @BindView(R.id.button_verify)
    FuturaBoldButton btnVerify;

    /**
     * Component
     */
    private MernisQueryComponent component;
    /**
     * Read from the arguments in readArguments and handed to the presenter's init.
     */
    private TransferModel transferModel;

    /**
     * params[0] must be a TransferModel: another type fails the cast, and an empty array throws.
     * An optional params[1] String equal to "kyc" turns KYC mode on. For example,
     * newInstance(model, "kyc") sets kycMode true, while newInstance(model) or newInstance(model,
     * "x") leaves it false.
     */
    public static MernisQueryFragment newInstance(Object... params) {

        Bundle args = new Bundle();

        // Only a call marked "kyc" is a KYC query; an earlier call's mode is not kept.
        kycMode = false;
        if (params.length > 1) {
            String kycCheck = (String) params[1];
            if (AppUtils.isEqual(kycCheck, "kyc")) {
                kycMode = true;
            } else {
                kycMode = false;
            }
        }

        TransferModel transferModel = (TransferModel) params[0];
        args.putSerializable("BUNDLE_TRANSFER_MODEL", transferModel);
        MernisQueryFragment fragment = new MernisQueryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Only MERNIS_TO_REGISTER_REQUEST_CODE is handled. Its result code and data go on to the
     * target fragment under request code 105, and doBack then lets the presenter handle leaving.
     * Without a target fragment nothing happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MERNIS_TO_REGISTER_REQUEST_CODE) {
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(105, resultCode, data);
                doBack();
            }
        }
    }

    /**
     * Runs at the end of onViewReady; if there are no arguments, the presenter's init is never
     * called.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            transferModel = (TransferModel) bundle.getSerializable("BUNDLE_TRANSFER_MODEL");
            getPresenter().init(getContext(), transferModel, kycMode);
        }
    }

    @Override
    public void setDefaultDate() {
        // The day argument 01 is an octal literal with the value 1.
        dpvDate.setDate(1991, 0, 01);
    }

    @Override
    public void showDaySpinner() {
        dpvDate.setShowDaySpinner(true);
    }

    @Override
    public void hideTcknInfoIcon() {
        nivTckn.setInfoIconVisibility(View.GONE);
    }

    @Override
    public void setDateHint() {
        dpvDate.setHint(getText("paycell_mernis_query_date_title_ph"));
    }

    /**
     * A TCKN already held by the presenter takes priority over the field's text; the field input
     * is used only when the presenter's value is null or empty. The final true marks the query as
     * coming from the button.
     */
    @Override
    public void setupVerifyButton() {
        btnVerify.setOnClickListener(view -> {
            if (TextUtils.isEmpty(presenter.getTckn())) {
                getPresenter().queryMernis(dpvDate.getDateText(), nivTckn.getInput(), tivName.getText(), tivSurname.getText(), true);
            } else {
                getPresenter().queryMernis(dpvDate.getDateText(), presenter.getTckn(), tivName.getText(), tivSurname.getText(), true);
            }
        });
    }

    @Override
    public void setSurnameAlphanumericOnly() {
        tivSurname.setOnlyAlfanumericInput(true);
    }

    @Override
    public void setupDateListener() {
        // Only the change itself is reported: the picked year, month and day are not passed to the
        // presenter.
        dpvDate.setOnDateSetListener((datePicker, year, month, day) ->
                presenter.onDateChanged());
    }

    @Override
    public void setNameMaxLength(int maxLength) {
        tivName.setMaxLength(maxLength);
    }

    @Override
    public void setSurnameMaxLength(int maxLength) {
        tivSurname.setMaxLength(maxLength);
    }

    @Override
    public void doDialogBack() {
        onClickedBack();
    }

    @Override
    public void doBack() {
        onClickedBack();
    }

    /**
     * Dialog back, back requested through doBack and the toolbar back icon all end in the
     * presenter's onBackClicked.
     */
    @OnClick(R.id.iv_back)
    public void onClickedBack() {
        presenter.onBackClicked();
    }

    @Override
    public void disableVerifyButton() {
        btnVerify.setEnabled(false);
    }

    @Override
    public void enableVerifyButton() {
        btnVerify.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterActivityListener();
    }

    /**
     * Clearing the listener on pause stops the hosting activity from sending back events to a
     * fragment that is no longer in front; other activity types are left untouched.
     */
    private void unregisterActivityListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener((MainActivity.MainActivityListener) null);
        } else if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener((DialogActivity.DialogBackListener) null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerActivityListener();
    }

    /**
     * Mirrors unregisterActivityListener: each time the fragment resumes, the host gets it as its
     * listener again.
     */
    private void registerActivityListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener(this);
        } else if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener(this);
        }
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.MERNIS_QUERY;
    }

    @Override
    public void configureTckn(String tckn, boolean isEnabled) {
        // Without a context the colour lookup below cannot run, so the whole setup is skipped.
        if (getContext() == null) {
            return;
        }
        nivTckn.setClearIconVisibility(View.GONE);
        // Typing is always turned off here; isEnabled only sets the view's enabled state, so the
        // field shows the given value either way.
        nivTckn.setInputEnabled(false);
        nivTckn.setInputColor(ContextCompat.getColor(getContext(), R.color.newux_ghost_btn_text));
        nivTckn.setInputText(tckn);
        nivTckn.setEnabled(isEnabled);
    }

    @Override
    public void configureName(String title, String name, boolean isEnabled) {
        tivName.setTitle(title);
        tivName.setInputText(name);
        tivName.setEnabled(isEnabled);
    }

    @Override
    public void configureSurname(String title, String surname, boolean isEnabled) {
        tivSurname.setTitle(title);
        tivSurname.setInputText(surname);
        tivSurname.setEnabled(isEnabled);
    }

    @Override
    public void configureDate(String title, Calendar calendar, boolean isEnabled) {
        dpvDate.setTitle(title);
        if (isEnabled) {
            dpvDate.enable();
        } else {
            dpvDate.disable();
        }

        // The given date is filled in only in KYC mode. In normal mode even a non-null calendar
        // changes nothing, and the picker keeps its current date.
        if (calendar != null && kycMode) {
            dpvDate.onDateSet(null, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    public void setDateRange(Calendar maxRange) {
        dpvDate.setMaxDate(maxRange);
        maxRange.add(Calendar.YEAR, -100);
        dpvDate.setMinDate(maxRange);
    }

    @Override
    public void setNameAlphanumericOnly() {
        tivName.setOnlyAlfanumericInput(true);
    }

    @Override
    public void returnResult(MernisResultModel mernisResultModel, boolean isCancelled) {
        // With no target fragment the result is dropped.
        if (getTargetFragment() == null) {
            return;
        }

        // Both outcomes use the target request code. A cancel sends an empty Intent with
        // RESULT_CANCELED; success puts the model under the key "mernisResultModel" with
        // RESULT_OK.
        if (isCancelled) {
            Intent data = new Intent();
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, data);
        } else {
            Intent data = new Intent();
            data.putExtra("mernisResultModel", mernisResultModel);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
    }

    @Override
    public void closeFragment() {
        // The keyboard is hidden before the pop so it does not stay open over the previous screen.
        KeyboardUtils.hideKeyboard(getActivity());

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // popBackStackImmediate pops at once rather than scheduling the pop; without a
            // fragment manager nothing is closed.
            fragmentManager.popBackStackImmediate();
        }
    }

    @Override
    public MernisQueryPresenter createPresenter() {
        // component is set in injectComponent, which has to run before this; otherwise the call
        // fails with a NullPointerException.
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mernis_query;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {

        // Without a context the texts cannot be looked up. readArguments is skipped as well, so
        // the presenter is never initialized.
        if (getContext() == null) {
            return;
        }

        if (kycMode) {
            btnVerify.setText(getText("paycell_kyc_result_button_mernis"));
            toolbarTitle.setText(getText("paycell_kyc_nav_title"));
        } else {
            btnVerify.setText(getText("paycell_menris_query_verify"));
            toolbarTitle.setText(getText("paycell_mernis_query_title"));
        }


        // Inside DialogActivity the toolbar's margins are set to zero.
        if (getActivity() instanceof DialogActivity) {
            ViewUtils.setMargins(toolbar, 0, 0, 0, 0);
        }

        // Kept after the text setup; this is where the presenter's init receives the model and
        // kycMode.
        readArguments();


    }

    @Override
    public void setSurnameText(String text) {
        // Hides the clear icon, sets the text, and also stores it in the presenter, so the
        // presenter has the value without any typing.
        tivSurname.setClearIconVisibility(View.GONE);
        tivSurname.setInputText(text);
        presenter.setSurname(text);
    }

    @Override
    public void setNameText(String text) {
        tivName.setClearIconVisibility(View.GONE);
        tivName.setInputText(text);
        presenter.setName(text);
    }

    @Override
    public void setupNameListener() {
        // Every input change sends the field's current text to the presenter's setName.
        tivName.addInputListener(view -> presenter.setName(tivName.getText()));
    }

    @Override
    public void setupSurnameListener() {
        tivSurname.addInputListener(view -> presenter.setSurname(tivSurname.getText()));
    }

    @Override
    public void showClearIcons() {
        tivSurname.setClearIconVisibility(View.VISIBLE);
        tivName.setClearIconVisibility(View.VISIBLE);
    }

    @Override
    public void setupTcknListener() {
        nivTckn.addInputListener(view -> presenter.onTcknChanged(nivTckn.getInput()));
    }

    @Override
    public void injectComponent(@NonNull AppComponent applicationComponent) {
        // Builds this screen's Dagger component from the app component and injects this fragment;
        // createPresenter later takes the presenter from it.
        component = DaggerMernisQueryComponent
                .builder()
                .appComponent(applicationComponent)
                .build();

        component.inject(this);
    }

    /**
     * Picks the TCKN the same way the verify button does, but passes fromButton through instead of
     * a fixed true.
     */
    private void submitQuery(boolean fromButton) {
        if (TextUtils.isEmpty(presenter.getTckn())) {
            getPresenter().queryMernis(dpvDate.getDateText(), nivTckn.getInput(), tivName.getText(), tivSurname.getText(), fromButton);
        } else {
            getPresenter().queryMernis(dpvDate.getDateText(), presenter.getTckn(), tivName.getText(), tivSurname.getText(), fromButton);
        }
    }

}
