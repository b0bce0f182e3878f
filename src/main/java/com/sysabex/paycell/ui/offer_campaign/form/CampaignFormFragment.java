/*
 * Form fragment asking for name, surname and city for the lottery code passed in its arguments.
 * Next is enabled only while both inputs are filled and a city is selected. The city comes from a
 * picker dialog whose result fills cityCode. Next passes the typed text, cityCode and lotteryCode
 * to the presenter's submitForm. Both complete and the close icon send a result to the target
 * fragment, OK or cancelled, and then ask the presenter to go back. While resumed, the fragment
 * registers as the back listener of whichever host activity it is in, and it unregisters on pause.
 */
package com.sysabex.paycell.ui.offer_campaign.form;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.AddressInfo;
import com.sysabex.paycell.ui.card_request.address_add.picker_dialog.AddressAddPickerDialogFragment;
import com.sysabex.paycell.ui.card_request.address_add.picker_dialog.AddressPickerType;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.PaycellInputView;
import com.sysabex.paycell.widgets.PaycellPickerView;
import com.sysabex.paycell.widgets.PaycellTextView;

import java.util.List;

public class CampaignFormFragment extends BaseFragment<CampaignFormView, CampaignFormPresenter>
        implements CampaignFormView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {


    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.tv_header)
    PaycellTextView tvHeader;
    @BindView(R.id.piv_name)
    PaycellInputView pivName;
    @BindView(R.id.piv_surname)
    PaycellInputView pivSurname;
    @BindView(R.id.ppv_city)
    PaycellPickerView cityPickerView;
    @BindView(R.id.tv_info)
    PaycellTextView tvInfo;
    @BindView(R.id.btn_next)
    FuturaBoldButton btnNext;

    String lotteryCode;
    FormComponent component;

    /**
     * Id of the chosen city. It stays empty until the picker dialog returns an id, and it is sent
     * to the presenter instead of the displayed name.
     */
    String cityCode = "";

    private void clearInputFocus() {
        pivName.clearFocus();
        pivSurname.clearFocus();
    }

    final void updateNextButtonState() {
        // Re-evaluated on every input change and after each picker result.
        boolean isValid = pivName.isFilled() && pivSurname.isFilled() && cityPickerView.hasSelection();
        btnNext.setEnabled(isValid);

    }

    private void showAddressPicker(AddressPickerType pickerType) {
        clearInputFocus();
        AddressAddPickerDialogFragment fragment = AddressAddPickerDialogFragment.newInstance(pickerType);
        fragment.show(getActivity().getSupportFragmentManager(), "");
        fragment.setCallback(new AddressAddPickerDialogFragment.Callback() {
            @Override
            public void onResult(String itemName, String itemId) {
                // Only a CITY pick stores the id. For any pick, the item name is shown in the city
                // picker view.
                switch (pickerType) {
                    case CITY:
                        cityCode = itemId;
                }
                cityPickerView.updateValue(itemName);
                updateNextButtonState();
            }

            @Override
            public void onClosed() {

            }
        });

    }



    public static CampaignFormFragment newInstance(String lotteryCode) {

        CampaignFormFragment fragment = new CampaignFormFragment();
        Bundle args = new Bundle();
        // Stored as Serializable and read back the same way in onViewReady.
        args.putSerializable("lotteryCode", lotteryCode);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_campaign_form;
    }

    @Override
    public void bindTexts() {

        tvToolbar.setText(getText("paycell_campaign_form_header"));
        tvHeader.setText(getText("paycell_campaign_form_text"));
        pivName.setHint(getText("paycell_campaign_form_name_label"));
        pivSurname.setHint(getText("paycell_campaign_form_surname_label"));
        cityPickerView.setHint(getText("paycell_campaign_form_city_label"));
        tvInfo.setText(getText("paycell_campaign_form_information_text"));
        btnNext.setText(getText("paycell_campaign_form_button"));

        // Changes to either input re-check whether Next can be enabled.
        pivName.setListener(this::updateNextButtonState);
        pivSurname.setListener(this::updateNextButtonState);

        // The picker view calls back with the picker type whose dialog should open.
        cityPickerView.setListener(this::showAddressPicker);

        pivName.setMaxLength(30);
        pivSurname.setMaxLength(30);

    }


    @Override
    public void finishWithResult(boolean cancelled) {
        // Without a target fragment no result is sent, though callers still go back afterwards.
        if (getTargetFragment() == null) {
            return;
        }
        // The intent is empty; only the result code carries information.
        Intent intent = new Intent();

        if (cancelled) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, intent);
        } else {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }


    @Override
    public void complete() {
        // The OK result is delivered before navigating back, so the target hears it while this
        // fragment is still present.
        finishWithResult(false);
        doBack();
    }

    @Override
    public void doBack() {
        getPresenter().onBack();
    }

    @OnClick(R.id.btn_next)
    public void nextClick() {
        // Raw input text, not trimmed.
        String name = pivName.etInput.getText().toString();
        String surname = pivSurname.etInput.getText().toString();
        // lotteryCode is still null if the fragment was created without arguments.
        getPresenter().submitForm(name, surname, cityCode, lotteryCode);
    }

    @OnClick(R.id.iv_close)
    public void onClickedBack() {
        finishWithResult(true);
        doBack();
    }


    @Override
    public void doDialogBack() {

    }


    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        // Unregisters from whichever host type it has, so a paused fragment receives no back
        // events.
        if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener(null);
        } else if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener(this);
        } else if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener(this);
        }
        // ADJUST_PAN pans the window so the focused input stays visible when the soft keyboard
        // opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A detached fragment has no context or activity, so there is no window to update.
        if (getContext() == null) {
            return;
        }
        // Sets the same pan mode that onResume and onViewReady apply.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @Override
    public ScreenType getScreenType() {
        return ScreenType.CAMPAIGN_FORM;
    }

    @Override
    public void goBack() {
        if (getActivity() instanceof MainActivity) {
            getFragmentManager().popBackStackImmediate();
        } else {
            navigateBack();
        }
    }


    @Override
    public void onViewReady(Bundle bundle) {

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The presenter is notified before lotteryCode is read from the arguments, so lotteryCode
        // is still null during that call.
        getPresenter().onViewInitialized();
        if (getArguments() != null) {
            lotteryCode = (String) getArguments().getSerializable("lotteryCode");
        }
    }

    @Override
    public CampaignFormPresenter createPresenter() {

        // Depends on injectComponent having run first; otherwise component is null here.
        return component.presenter();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the form's Dagger component on top of the app component and injects this
        // fragment's dependencies.
        component = DaggerFormComponent
                .builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }


    @Override
    public void showCities(String selectedCityCode, List<AddressInfo> cityList) {
        // The preselected code goes only to the picker view. cityCode changes only through a
        // dialog result.
        cityPickerView.setCities(selectedCityCode, cityList);
    }
}
