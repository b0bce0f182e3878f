/*
 * Lets the user pick a merchant for a money transfer. The TransferModel from the arguments goes to
 * the presenter, which answers with showMerchants, and a tapped merchant's id goes back through
 * selectMerchant. continueTransfer resumes a pending transfer from data held by the
 * PaycellManagerHub singleton: a merchant, a QR scan or a full card. onActivityResult resumes the
 * flow after request 54, handled as verification, or after this screen's own request code 59. The
 * back arrow and the system back key both navigate back.
 */
package com.sysabex.paycell.ui.money_transfers.money_transfer_selection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.MoneyTransferInitResponse;
import com.sysabex.paycell.managers.MoneyTransferManager;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.payment.cards.selector.CardSelector;
import com.sysabex.paycell.ui.money_transfers.money_transfer_selection.adapters.MoneyTransferSelectionAdapter;
import com.sysabex.paycell.ui_new_design.scan_qr.ScanQrData;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.SpacingItemDecoration;

import java.util.ArrayList;

public class MoneyTransferSelectionFragment extends BaseFragment<MoneyTransferSelectionView, MoneyTransferSelectionPresenter> implements MoneyTransferSelectionView, MoneyTransferSelectionAdapter.MerchantSelectListener, BaseFragment.BackHandler {
    // -------------------------------------------------------------------------
    //
    // ----------------------------------------------------------- Properties --
    // -------------------------------------------------------------------------

    private MoneyTransferSelectionAdapter adapter;
    
    private MoneyTransferSelectionComponent component;

    @BindView(R.id.recycler_money_transfer_selection)
    RecyclerView recyclerView;
    //-----------------
    // TOOLBAR
    // -----------------
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    // -------------------------------------------------------------------------
    //
    // ----------------------------------------------------- Private Methods --
    // -------------------------------------------------------------------------

    /**
     * bundle üzerinden gelen verileri presentere send ediyor
     */
    private void loadTransferModel() {
        // Without arguments the presenter is never given a transfer model.
        Bundle bundle = getArguments();
        if (bundle != null) {
            TransferModel transferModel = (TransferModel) bundle.getSerializable("BUNDLE_TRANSFER_MODEL");
            getPresenter().setTransferModel(getContext(),transferModel);
        }
    }

    /**
     * Only data[0] is read. It must be a TransferModel, or the cast throws; an empty array throws
     * on the index.
     */
    public static MoneyTransferSelectionFragment newInstance(Object... data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_TRANSFER_MODEL", (TransferModel) data[0]);
        MoneyTransferSelectionFragment fragment = new MoneyTransferSelectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    // -------------------------------------------------------------------------
    //
    // ---------------------------------------------- Overridden Methods : View --
    // -------------------------------------------------------------------------

    @Override
    public ScreenType getScreenType() {
        return ScreenType.MONEY_TRANSFER_SELECTION;
    }

    @Override
    public ScreenType getAnalyticsScreen() {
        return getScreenType();
    }

    @Override
    public void onMerchantSelected(AppMerchant merchant) {
        // Only the merchant's id reaches the presenter, which looks up the rest itself.
        getPresenter().selectMerchant(merchant.getId());
    }

    @Override
    public int getRequestCode() {
        // Matched in onActivityResult to call presenter.onActivityResultOk.
        return 59;
    }

    @Override
    public void showMerchants(ArrayList<AppMerchant> merchants) {
        // The spacing is 30 on each side, and the decoration is also given the merchant count.
        // Each call sets a new adapter and adds another decoration.
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(30, 30, 30, 30, merchants.size());
        adapter = new MoneyTransferSelectionAdapter(merchants, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(spacingItemDecoration);
    }

    // -------------------------------------------------------------------------
    //
    // ---------------------------------------------- Overridden Methods : Fragment--
    // -------------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 54 continues the flow through continueAfterVerification, and this fragment's own
        // code 59 through onActivityResultOk. Both act only on RESULT_OK, so a cancelled result
        // leaves the screen as it is.
        if (requestCode == 54) {
            if (resultCode == Activity.RESULT_OK) {
                getPresenter().continueAfterVerification();
            }
        } else if (requestCode == getRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.onActivityResultOk();
            }
        }


    }

    //-----------------
    // OnClick Listeners
    // -----------------

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        navigateBack();
    }

    /**
     * Picks up a pending card, QR or merchant transfer; returns false when a merchant was handled or the status is active.
     */
    @Override
    public boolean continueTransfer() {
        String firstName = PaycellManagerHub.getInstance().getFirstName();
        String lastName = PaycellManagerHub.getInstance().getLastName();
        String number = PaycellManagerHub.getInstance().getNumber();
        String expirationDate = PaycellManagerHub.getInstance().getExpirationDate();
        String merchantCode = PaycellManagerHub.getInstance().getMerchantCode();
        String merchantId = PaycellManagerHub.getInstance().getMerchantId();
        ScanQrData scanQrData = PaycellManagerHub.getInstance().getScanQrData();

        // The status comparison ignores case, so "active" also matches. Example: status "ACTIVE"
        // and merchantId "12" select merchant 12 if it is known, and the method returns false
        // either way.
        if ("ACTIVE".equalsIgnoreCase(PaycellManagerHub.getInstance().getStatus())) {
            if (!AppUtils.isEmpty(merchantCode) && !AppUtils.isEmpty(merchantId)) {
                // A non-numeric merchant id throws NumberFormatException here.
                int id = Integer.parseInt(merchantId);
                AppMerchant merchant = AppContext.getInstance().getMerchantById(id);
                if (null != merchant) {
                    onMerchantSelected(merchant);
                    return false;
                }

            }
            return false;
        }
        // With any card field empty, a QR scan takes priority over a merchant. When neither is
        // present, the method falls through and returns true without starting anything.
        if (AppUtils.isEmpty(firstName) || AppUtils.isEmpty(lastName) || AppUtils.isEmpty(number) || AppUtils.isEmpty(expirationDate)) {
            if (!AppUtils.isEmpty(scanQrData)) {
                getPresenter().startQrTransfer(scanQrData);
                return true;
            }
            if (!AppUtils.isEmpty(merchantCode) && !AppUtils.isEmpty(merchantId)) {
                int id = Integer.parseInt(merchantId);
                AppMerchant merchant = AppContext.getInstance().getMerchantById(id);
                if (null != merchant) {
                    onMerchantSelected(merchant);
                }
                return false;
            }
        } else {
            // All four card fields are present, so any stored merchant or QR data is ignored. The
            // transfer starts with the init response's cards, the code CardSelector picks from
            // them, and the presenter's order count.
            MoneyTransferInitResponse initModel = MoneyTransferManager.getInstance().getInitResponse();
            int code = CardSelector.getInstance().getSelectedCardCode(initModel.getCards());
            int orderCount = getPresenter().getOrderCount();
            getPresenter().startTransfer(initModel, code, orderCount);
            return true;
        }
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Reports the back press as handled once the back navigation has been started.
        onBackClicked();
        return true;
    }

    @Override
    public MoneyTransferSelectionPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_money_transfer_selection;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Set before the context check, so back handling is registered even when the rest of setup
        // is skipped.
        backHandler = this;
        if (getContext() == null){
            return;
        }

        loadTransferModel();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerMoneyTransferSelectionComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

}
