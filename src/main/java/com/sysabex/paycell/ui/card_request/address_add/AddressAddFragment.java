/*
 * Collects a new delivery address from text fields for names and details, plus four pickers that
 * fill the codes array level by level. Each picker dialog asks for the places inside the level
 * above. Confirm checks the required fields and all four codes, builds a SaveAddressRequest and
 * passes it to the presenter. onAddressSaved wraps the result for the caller, and finishWith
 * returns it either to the target fragment or as the activity result. Back returns RESULT_CANCELED
 * with no data.
 */
package com.sysabex.paycell.ui.card_request.address_add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseActivity;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.Address;
import com.sysabex.paycell.ui.card_request.address_add.picker_dialog.AddressAddPickerDialogFragment;
import com.sysabex.paycell.ui.card_request.address_add.picker_dialog.AddressPickerType;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PaycellInputView;
import com.sysabex.paycell.widgets.PaycellPickerView;

/**
 * The form of a new delivery address. Each address level is picked inside the one above it; the
 * saved address goes back to the screen that opened the form as "addressResultModel".
 */
public class AddressAddFragment extends BaseFragment<AddressAddView, AddressAddPresenter> implements AddressAddView {
    TextView tvHeader;
    PaycellInputView tvName;
    PaycellInputView tvSurname;
    PaycellInputView tvAddressAlias;
    PaycellPickerView cityPickerView;
    PaycellPickerView countyPickerView;
    PaycellPickerView neighborhoodPickerView;
    PaycellPickerView streetPickerView;
    PaycellInputView tvBuildingNum;
    PaycellInputView tvPosCode;
    PaycellInputView tvAddressDetail;
    Button btnConfirm;

    private AddressAddComponent component;
    /** The chosen code of each level, by the level's order. */
    private final String[] codes = new String[AddressPickerType.values().length];

    public static AddressAddFragment newInstance() {
        return new AddressAddFragment();
    }

    @Override
    protected void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerAddressAddComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public AddressAddPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_address_add;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ADDRESS_ADD;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        tvHeader.setText(getText("paycell_address_add_header"));
        tvName.setHint(getText("paycell_address_add_name"));
        tvSurname.setHint(getText("paycell_address_add_surname"));
        tvAddressAlias.setHint(getText("paycell_address_add_alias"));
        tvBuildingNum.setHint(getText("paycell_address_add_building_number"));
        tvPosCode.setHint(getText("paycell_address_add_post_code"));
        tvAddressDetail.setHint(getText("paycell_address_add_detail"));
        btnConfirm.setText(getText("paycell_address_add_confirm"));
        // Pickers and codes share the enum order, CITY at 0 through STREET at 3, so pickers() must
        // list the views in that same order; each hint key ends in the lowercased level name, such
        // as county.
        PaycellPickerView[] pickers = pickers();
        for (AddressPickerType type : AddressPickerType.values()) {
            pickers[type.ordinal()].setHint(getText("paycell_address_picker_" + type.name().toLowerCase()));
            pickers[type.ordinal()].setListener(this::showPicker);
        }
    }

    private PaycellPickerView[] pickers() {
        return new PaycellPickerView[]{cityPickerView, countyPickerView, neighborhoodPickerView, streetPickerView};
    }

    /** A level can be picked once the level above it is; picking it clears the levels below. */
    private void showPicker(AddressPickerType type) {
        int level = type.ordinal();
        // Tapping a level whose parent is not chosen does nothing; for example, COUNTY (index 1)
        // is ignored while there is no city code.
        if (level > 0 && codes[level - 1] == null) {
            return;
        }
        // City is at index 0 and has no parent, so its list is requested with a null parent id.
        AddressAddPickerDialogFragment dialog = AddressAddPickerDialogFragment.newInstance(type, level > 0 ? codes[level - 1] : null);
        dialog.setCallback(new AddressAddPickerDialogFragment.Callback() {
            @Override
            public void onResult(String itemName, String itemId) {
                codes[level] = itemId;
                pickers()[level].updateValue(itemName);
                // Changing a level clears every level below, since their codes belonged to the old
                // parent: a new city resets county, neighborhood and street.
                for (int below = level + 1; below < codes.length; below++) {
                    codes[below] = null;
                    pickers()[below].updateValue("");
                }
            }

            @Override
            public void onClosed() {
            }
        });
        dialog.show(getChildFragmentManager(), "");
    }

    void confirmClicked() {
        // The post code is not among the required fields and may be left empty.
        PaycellInputView[] required = {tvName, tvSurname, tvAddressAlias, tvBuildingNum, tvAddressDetail};
        // The first loop marks every empty field at once and clears earlier errors; the second
        // loop then stops if any field is still empty.
        for (PaycellInputView input : required) {
            input.setError(input.isFilled() ? null : getText("paycell_address_add_required"));
        }
        for (PaycellInputView input : required) {
            if (!input.isFilled()) {
                return;
            }
        }
        // All four levels must be picked; a street cleared by a new county pick shows the required
        // message in a dialog.
        for (String code : codes) {
            if (code == null) {
                showError(getText("paycell_address_add_required"));
                return;
            }
        }
        SaveAddressRequest request = new SaveAddressRequest();
        request.name = tvName.getText();
        request.surname = tvSurname.getText();
        request.alias = tvAddressAlias.getText();
        // Indexes follow the enum order: 0 city, 1 county, 2 neighborhood, 3 street.
        request.cityCode = codes[0];
        request.countyCode = codes[1];
        request.neighborhoodCode = codes[2];
        request.streetCode = codes[3];
        request.buildingNumber = tvBuildingNum.getText();
        request.postCode = tvPosCode.getText();
        request.detail = tvAddressDetail.getText();
        hideKeyboard();
        presenter.saveAddress(request);
    }

    void onClickedBack() {
        finishWith(Activity.RESULT_CANCELED, null);
    }

    @Override
    public void onAddressSaved(Address address) {
        Intent data = new Intent();
        // The model travels in the Intent as a Serializable extra and marks the address as added.
        data.putExtra("addressResultModel", new AddressResultModel(true, address));
        finishWith(Activity.RESULT_OK, data);
    }

    @Override
    public void showError(String message) {
        showMessage(message, getText("paycell_address_add_header"), false);
    }

    /** Hands the result to the screen that opened the form, or to the activity that holds it alone. */
    private void finishWith(int resultCode, Intent data) {
        // Inside a BaseActivity, the target fragment gets the result directly and the back stack
        // pops; otherwise the hosting activity receives the result and is finished.
        if (getActivity() instanceof BaseActivity) {
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, data);
            }
            navigateBack();
        } else {
            getActivity().setResult(resultCode, data);
            finishActivity();
        }
    }
}
