/*
 * Saves a fuel plate through PlateListPresenter, which it takes from its own Dagger component, and
 * implements PlateListView only for the save result. injectComponent must run before
 * createPresenter, because createPresenter reads the component built there. Save does not reach
 * the server until the agreement box is ticked. After that, the presenter's answer either returns
 * to the previous screen or hides loading and shows the error.
 */
package com.sysabex.paycell.ui.payment.fuel_payment.new_ui_add_plate;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.payment.fuel_payment.plate_list.PlateListPresenter;
import com.sysabex.paycell.ui.payment.fuel_payment.plate_list.PlateListView;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.SingleHeaderView;
import com.sysabex.paycell.widgets.TextInputView;

/** Adds or changes the plate fuel is paid for, with an optional smart-club card, after the fuel agreement. */
public class AddPlateFragment extends BaseFragment<PlateListView, PlateListPresenter> implements PlateListView {
    SingleHeaderView singleHeaderView;
    TextInputView textInputView;
    NumericInputView numericInputView;
    FuturaBoldButton addPlateButtonSave;
    AppCompatTextView infoTextView;
    CheckBox cbEula;
    TextView tvEula;
    Toolbar toolbar;

    private AddPlateComponent component;

    public static AddPlateFragment newInstance() {
        return new AddPlateFragment();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerAddPlateComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public PlateListPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_plate;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ADD_PLATE;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        singleHeaderView.setSingleHeader(getText("paycell_add_plate_header"));
        textInputView.setTitle(getText("paycell_add_plate_plate_title"));
        numericInputView.setTitle(getText("paycell_add_plate_smart_club_title"));
        infoTextView.setText(getText("paycell_add_plate_info"));
        tvEula.setText(getText("paycell_add_plate_eula"));
        addPlateButtonSave.setText(getText("paycell_add_plate_save"));
    }

    void saveClicked() {
        // An unticked box shows the agreement error and returns before loading starts, so no
        // request is made.
        if (!cbEula.isChecked()) {
            showMessage(getText("paycell_add_plate_eula_error"), null, false);
            return;
        }
        String card = numericInputView.getInput();
        showLoading();
        // The plate is trimmed and upper-cased with Locale.ROOT, so " 34abc12 " becomes "34ABC12"
        // whatever the device language, where a Turkish locale would turn i into İ. An empty
        // smart-club field is sent as null, and eula is true because the box was checked above.
        getPresenter().savePlate(textInputView.getInput().trim().toUpperCase(java.util.Locale.ROOT), card.isEmpty() ? null : card, true);
    }

    /**
     * This screen lists nothing, so the plates callback is left empty.
     */
    @Override
    public void showPlates(PlateListPresenter.PlatesResponse response) {
    }

    /**
     * A successful save returns to the screen that opened this one.
     */
    @Override
    public void onPlateSaved() {
        navigateBack();
    }

    void backClicked() {
        navigateBack();
    }
}
