/*
 * Shows a list of holdings for a menu type passed in by the previous screen, and runs identity
 * checks when the presenter asks for them. onTransferModelReceived hands the menu type to the
 * presenter, which fills the screen through showHoldings. Tapping a row sends that holding's code
 * back to the presenter. When the presenter asks, the fragment opens a TCKN input dialog or a
 * MERNIS query screen. onActivityResult then reads the presenter's state flags to choose the next
 * check or to report the user as verified. The tckn field is the only state the dialogs share: the
 * input listener writes it and the positive button reads it.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets.all_list;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.Holding;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.holdings.model.HoldingsViewModel;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.ui_v2.digital_assets.adapter.DigitalAssetsHoldingsAdapter;
import com.sysabex.paycell.widgets.PaycellTextView;

import java.util.ArrayList;

/**
 * Serves as the view for DigitalAssetsAllListPresenter and as a dialog back listener, so both the
 * toolbar back icon and a dialog back action end in navigateBack.
 */
public class DigitalAssetsAllListFragment extends BaseFragment<DigitalAssetsAllListView, DigitalAssetsAllListPresenter> implements DigitalAssetsAllListView, DialogActivity.DialogBackListener {

    @BindView(R.id.tv_toolbar)
    PaycellTextView tvToolbar;
    @BindView(R.id.tv_header)
    PaycellTextView tvHeader;
    @BindView(R.id.rv_all_list)
    RecyclerView rvAllList;
    /**
     * Holds the latest text reported by the TCKN input dialog; setTckn writes it and checkTckn
     * reads it when the dialog's positive button is pressed.
     */
    private String tckn;

    /**
     * Built in injectComponent and read by createPresenter, so injection has to run before the
     * presenter is created.
     */
    private AllListComponent component;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_digital_assets_all_list;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds this screen's Dagger component on top of the app-wide component, then injects
        // this fragment's dependencies.
        component = DaggerAllListComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    // The entered TCKN must match the logged-in user's
    private void checkTckn() {
        // Case is ignored in the comparison. On a match the presenter is told MERNIS is verified;
        // on a mismatch only the error dialog is shown and the presenter is not called.
        if (tckn.equalsIgnoreCase(AppContext.getInstance().getUser().getTckn())) {
            presenter.onMernisVerified();
        } else {
            showTcknErrorDialog();
        }
    }

    /**
     * Opens the MERNIS query screen for a result under the presenter's request code, so
     * onActivityResult can recognise the answer.
     */
    private void openMernisQuery() {
        // Does nothing once the fragment has no view, so no navigation starts from a screen that
        // is gone.
        if (getView() == null) {
            return;
        }
        TransferModel transferModel = new TransferModel();
        transferModel.setShouldOpenDirectlyPrevious(true);
        transferModel.setPopBackStackOutOfSuccess(true);
        navigateForResult(ScreenType.MERNIS_QUERY, getPresenter().getMernisRequestCode(), transferModel);
    }

    @Override
    public void showMernisVerifyFailDialog() {
        if (getView() == null) {
            return;
        }

        // A cancellable failure dialog whose positive button retries by opening the MERNIS query
        // screen again.
        DialogBuilder dialog = ((DialogBuilder) DialogBuilder.create()
                .setCancelable(true)
                .setTitle(getText("paycell_mt_iban_mernis_verify_fail_header_text"))
                .setMessage(getText("paycell_mt_iban_mernis_verify_fail_text"))
                .setShowCloseButton(true)
                .setCanceledOnTouchOutside(true)
                .setPositiveButtonText(getText("paycell_mt_iban_mernis_verify_fail_button")))
                .setPositiveClickListener(view -> openMernisQuery());

        navigate(ScreenType.DIALOG, dialog);
    }

    @Override
    @OnClick(R.id.iv_back)
    public void doDialogBack() {
        navigateBack();
    }

    @Override
    public void onTransferModelReceived(TransferModel transferModel) {
        // The transfer model must not be null; only its menu type reaches the presenter.
        getPresenter().onMenuTypeSelected(transferModel.getAllListMenuType());
    }

    @Override
    public void showTcknInputDialog() {
        if (getView() == null) {
            return;
        }

        // The input listener stores each entry in the tckn field, and the positive button then
        // runs checkTckn against that stored value. The listener therefore has to report before
        // the button is pressed.
        DialogBuilder dialog = ((DialogBuilder) DialogBuilder.create()
                .setType("V2_TCKN_INPUT")
                .setCancelable(true)
                .setTitle(getText("paycell_buy_holding_tckn_required_popup_header"))
                .setMessage(getText("paycell_buy_holding_tckn_required_popup_text"))
                .setPositiveButtonText(getText("paycell_buy_holding_tckn_required_popup_positive_btn")))
                .setTcknInputListener(tckn -> setTckn(tckn))
                .setPositiveClickListener(v -> checkTckn());
        navigate(ScreenType.DIALOG, dialog);
    }

    private void setTckn(String tckn) {
        this.tckn = tckn;
    }

    private void showTcknErrorDialog() {
        if (getView() == null) {
            return;
        }

        // Single-button error dialog for a TCKN that does not match; no click listener is set, so
        // its button triggers nothing in this fragment.
        DialogBuilder dialog = ((DialogBuilder) DialogBuilder.create()
                .setCancelable(true)
                .setTitle(getText("paycell_buy_holding_tckn_error_popup_title"))
                .setMessage(getText("paycell_buy_holding_tckn_error_popup_message"))
                .setPositiveButtonText(getText("paycell_buy_holding_tckn_error_popup_positive_btn")))
                .setSingleButton(true);
        navigate(ScreenType.DIALOG, dialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only results under the presenter's MERNIS request code; other codes reach only
        // the superclass. A cancelled query stops here, and any result code other than OK or
        // CANCELED is ignored.
        if (requestCode == getPresenter().getMernisRequestCode()) {
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                // On success, if the query screen is still shown, it is popped by its tag with the
                // inclusive flag, which removes that entry and every entry above it.
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    if (isScreenShown(ScreenType.MERNIS_QUERY)) {
                        fm.popBackStack(ScreenType.MERNIS_QUERY.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }

                // The presenter's state picks the next step in a fixed order: a TCKN requirement
                // opens the input dialog first, otherwise a MERNIS requirement goes back to the
                // presenter, and only when neither flag is set is onVerified called. Example: with
                // both flags true, the TCKN dialog is shown and the MERNIS branch is not reached
                // in this call.
                if (presenter.state.isTcknRequired()) {
                    showTcknInputDialog();
                } else if (presenter.state.isMernisRequired()) {
                    presenter.onMernisRequired();
                } else {
                    presenter.onVerified();
                }
            }
        }
    }

    @Override
    public DigitalAssetsAllListPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getPageNameResId() {
        return R.string.PAGE_DIGITAL_ASSETS_ALL_LIST;
    }

    @Override
    public void showHoldings(HoldingsViewModel model) {

        // Title and header are set on every call. The list is bound only when AppUtils.isEmpty
        // rejects the holdings, so an empty result leaves the RecyclerView with whatever adapter
        // it already had.
        tvToolbar.setText(model.getTitle());
        tvHeader.setText(model.getHeader());
        if (!AppUtils.isEmpty(model.getHoldings())) {
            setHoldings(model.getHoldings(), model.getHideDetails());
        }

    }

    /**
     * Sets a new layout manager and a new adapter on each call, so a repeated showHoldings
     * rebuilds the list rather than updating it. The adapter gets the list and its size, and a row
     * tap passes that holding's code to the presenter.
     */
    private void setHoldings(ArrayList<Holding> holding, Boolean hideDetails) {
        rvAllList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DigitalAssetsHoldingsAdapter adapter = new DigitalAssetsHoldingsAdapter(getContext(), holding, holding.size(), hideDetails, item -> {
            getPresenter().onHoldingClicked(item.getCode());
        });
        rvAllList.setAdapter(adapter);
    }
}
