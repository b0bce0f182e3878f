/*
 * Shows a list of wallet transactions handed over in the fragment arguments and forwards taps on
 * them to the presenter. newInstance stores the TransferModel's transactions in a Bundle under
 * TRANSACTIONS_KEY. onViewReady reads that list back and passes it to showTransactions, which
 * creates the RecyclerView adapter the first time and afterwards only swaps its items.
 * injectComponent builds the Dagger component and must run before createPresenter, which reads the
 * component it stored. The back and help icons are wired through click bindings to doDialogBack
 * and the presenter's showHelp.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account_other_operations;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter.WalletTransaction;
import com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account.adapter.WalletTransactionsRecyclerAdapter;

import java.util.ArrayList;

public final class OtherOperationsFragment extends BaseFragment<OtherOperationsView, OtherOperationsPresenter> implements OtherOperationsView, DialogActivity.DialogBackListener {
    /**
     * Bundle key used by newInstance when writing and by onViewReady when reading, so both sides
     * always refer to the same entry.
     */
    public static final String TRANSACTIONS_KEY = "key.transactions";
    @BindView(R.id.rv_other_transactions)
    RecyclerView rvOtherTransactions;

    private OtherOperationsComponent component;


    public static OtherOperationsFragment newInstance(TransferModel transferModel) {
        OtherOperationsFragment otherOperationsFragment = new OtherOperationsFragment();
        // Capacity hint of one, matching the single entry stored below.
        Bundle args = new Bundle(1);
        args.putSerializable(TRANSACTIONS_KEY, transferModel.getTransactions());
        otherOperationsFragment.setArguments(args);
        return otherOperationsFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_wallet_paycell_account_other_operations;
    }

    @NonNull
    @Override
    public OtherOperationsPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerOtherOperationsComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public void onViewReady(Bundle bundle) {
        Bundle args = getArguments();
        // Without arguments no list is shown and the RecyclerView keeps no adapter.
        if (args == null) return;

        // Unchecked cast: whatever getTransactions stored must be an ArrayList of
        // WalletTransaction, or this line throws ClassCastException.
        ArrayList<WalletTransaction> transactions = (ArrayList<WalletTransaction>) args.getSerializable(TRANSACTIONS_KEY);
        showTransactions(transactions);

    }

    private void showTransactions(ArrayList<WalletTransaction> transactions) {
        // The adapter and its click listener are set up only once; later calls keep the same
        // adapter and replace its items.
        if (rvOtherTransactions.getAdapter() == null) {
            WalletTransactionsRecyclerAdapter adapter = new WalletTransactionsRecyclerAdapter(transactions, R.layout.paycell_v2_menu_list_item);
            adapter.setOnItemClickListener(presenter::onTransactionClicked);
            rvOtherTransactions.setAdapter(adapter);
        } else {
            ((WalletTransactionsRecyclerAdapter) rvOtherTransactions.getAdapter()).setItems(transactions);
        }
    }

    /**
     * Serves both as the back icon's click handler and as the DialogActivity back callback, and in
     * each case delegates to the hosting activity's back handling.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void doDialogBack() {
        getBaseActivity().onBackPressed();
    }

    @OnClick(R.id.iv_help)
    public void onHelpClicked() {
        getPresenter().showHelp();
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.MY_WALLET_OTHER_OPERATIONS;
    }
}
