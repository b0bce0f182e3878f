/*
 * Shows the saved fuel plate, its smart-club card and the month's remaining fuel limit.
 * onViewReady sets the labels and asks the presenter for the plates. The answer comes back through
 * showPlates, which decides what is visible from which response fields are null. The links open
 * the contracted stations page in the in-app web view or open the add-plate screen. onPlateSaved
 * is empty because saving happens on that other screen.
 */
package com.sysabex.paycell.ui.payment.fuel_payment.plate_list;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PlateView;

/** The plate fuel is paid for: its smart-club card, the month's fuel limit left, and the way to change it. */
public class PlateListFragment extends BaseFragment<PlateListView, PlateListPresenter> implements PlateListView {
    PlateView plateView;
    LinearLayout llSmartCardAdded;
    TextView tvSmartCard;
    TextView tvInfo;
    TextView tvSubInfo;
    LinearLayout llMonthlyAvailableLimitContainer;
    TextView tvMonthlyAvailableLimitInfo;
    TextView tvMonthlyAvailableLimit;
    TextView tvPlateListContracted;
    TextView tvPlateListManage;

    private PlateListComponent component;
    private TextView plateText;

    public static PlateListFragment newInstance() {
        return new PlateListFragment();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerPlateListComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public PlateListPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plate_list;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PLATE_LIST;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // PlateView gets a plain TextView child here, and showPlates writes the plate into it, so
        // the child has to exist before the plates answer arrives.
        plateText = new TextView(getContext());
        plateView.addView(plateText);
        tvPlateListContracted.setText(getText("paycell_plate_list_contracted_stations"));
        tvPlateListManage.setText(getText("paycell_plate_list_manage"));
        tvMonthlyAvailableLimitInfo.setText(getText("paycell_plate_list_monthly_limit"));
        getPresenter().loadPlates();
    }

    @Override
    public void showPlates(PlateListPresenter.PlatesResponse response) {
        // A null plate means none is saved: the plate and the monthly limit are hidden and the
        // no-plate text is shown. For example, plate "34ABC12" with no smart-club card shows the
        // plate and the limit but hides the card row.
        boolean none = response.plate == null;
        plateView.setVisibility(none ? View.GONE : View.VISIBLE);
        plateText.setText(response.plate);
        tvInfo.setText(getText(none ? "paycell_plate_list_no_plate" : "paycell_plate_list_info"));
        tvSubInfo.setText(getText("paycell_plate_list_sub_info"));
        llSmartCardAdded.setVisibility(response.smartClubCard == null ? View.GONE : View.VISIBLE);
        tvSmartCard.setText(response.smartClubCard);
        llMonthlyAvailableLimitContainer.setVisibility(none ? View.GONE : View.VISIBLE);
        // The limit string goes through AmountFormatter and gets the TL suffix even when its
        // container is hidden.
        tvMonthlyAvailableLimit.setText(AmountFormatter.format(response.monthlyAvailableLimit) + " TL");
    }

    @Override
    public void onPlateSaved() {
    }

    void contractedStationsClicked() {
        // The web view page is built from two localized strings, its toolbar title and its
        // content, carried in a TransferModel.
        TransferModel model = new TransferModel();
        model.setToolbarTitle(getText("paycell_plate_list_contracted_stations"));
        model.setContent(getText("paycell_plate_list_contracted_stations_content"));
        navigate(ScreenType.INAPP_WEBVIEW, model);
    }

    void manageClicked() {
        navigate(ScreenType.ADD_PLATE);
    }

    void closeClicked() {
        navigateBack();
    }
}
