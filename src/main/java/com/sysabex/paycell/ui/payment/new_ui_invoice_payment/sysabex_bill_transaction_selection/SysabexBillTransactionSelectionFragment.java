/*
 * Lists bill merchants and turns a tap into the saved-bill screen. onViewReady picks the merchant
 * list, publishes it to AppContext and fills the adapter; the adapter's click callback shows
 * loading and asks the presenter to fetch data. The presenter answers with openSavedInvoices,
 * which packs the reply, the category and the merchant id into a TransferModel for
 * NEW_UI_SAVED_INVOICE, or with showError; both hide the loading indicator first.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sysabex_bill_transaction_selection;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.InvoiceListResponse;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sysabex_bill_transaction_selection.adapters.SysabexBillTransactionSelectionAdapter;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsPresenter;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;

/**
 * The bill companies of one operator; choosing one opens its saved bills.
 */
public class SysabexBillTransactionSelectionFragment extends BaseFragment<SysabexBillTransactionSelectionView, SysabexBillTransactionSelectionPresenter>
        implements SysabexBillTransactionSelectionView, SysabexBillTransactionSelectionAdapter.OnMerchantClickListener {
    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Built in injectComponent and read by createPresenter, so injection must come first.
     */
    private SysabexBillTransactionSelectionComponent component;

    public static SysabexBillTransactionSelectionFragment newInstance(TransferModel model) {
        SysabexBillTransactionSelectionFragment fragment = new SysabexBillTransactionSelectionFragment();
        Bundle args = new Bundle();
        // Stored under the key that onViewReady reads back; a null model is stored as null and
        // leads to the fallback list there.
        args.putSerializable("transferModel", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerSysabexBillTransactionSelectionComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public SysabexBillTransactionSelectionPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sysabex_bill_transaction_selection;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.SYSABEX_BILL_TRANSACTION_SELECTION;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // getArguments is read without a null check, so the fragment has to be created through
        // newInstance.
        TransferModel model = (TransferModel) getArguments().getSerializable("transferModel");
        // Opened as home's Bills: the merchants of the bill kind (category 1; operation 19 also holds the add-money merchants).
        ArrayList<AppMerchant> merchants = model != null && model.getAppMerchants() != null ? model.getAppMerchants() : TransactionsPresenter.merchantsOf(1);
        // The saved bills find their company's merchant among these.
        AppContext.getInstance().setMerchants(merchants);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment itself receives the adapter's merchant clicks.
        recyclerView.setAdapter(new SysabexBillTransactionSelectionAdapter(merchants, this));
    }

    @Override
    public void onMerchantClick(AppMerchant appMerchant) {
        // Loading stays visible until openSavedInvoices or showError hides it.
        showLoading();
        getPresenter().onMerchantSelected(appMerchant);
    }

    @Override
    public void openSavedInvoices(InvoiceListResponse response, int categoryId, AppMerchant appMerchant) {
        hideLoading();
        TransferModel model = new TransferModel();
        model.setInvoiceListResponse(response);
        // The category is the one the presenter chose: the merchant's first category, or 0 when it
        // has none.
        model.setCategoryId(categoryId);
        model.setAppMerchantId(appMerchant.getId());
        navigate(ScreenType.NEW_UI_SAVED_INVOICE, model);
    }

    @Override
    public void showError(String message) {
        hideLoading();
        // Shown with no title and the flag false, the same way the other presenters show their
        // errors.
        showMessage(message, null, false);
    }

    void onBackClicked() {
        navigateBack();
    }
}
