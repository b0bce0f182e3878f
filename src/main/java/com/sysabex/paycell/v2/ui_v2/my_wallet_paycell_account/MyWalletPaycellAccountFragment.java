/*
 * Renders the wallet account tab from presenter callbacks. onViewReady hides both content states,
 * shows the progress frame and asks for the account; showAccount or showNoAccount then replaces
 * the progress. showAccount fills the balance, an operations list and a pager of notices with one
 * indicator tab each, and all of them route taps to the presenter's onTransactionClicked.
 * Movements arrive separately through showHistory, where null and an empty list are shown
 * differently. onSeeAllClicked and setTransactionHistory hand their work to the presenter.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.squareup.picasso.Picasso;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.SingleAccountTransactionHistoryModel;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter.WalletTransaction;
import com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account.adapter.WalletDirectiveAreaItemViewHolder;
import com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account.adapter.WalletTransactionHistoryRecyclerAdapter;
import com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account.adapter.WalletTransactionsRecyclerAdapter;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellSingleAccountCardView;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;

import java.util.ArrayList;

/**
 * The wallet's account tab: the account's balance, its first operations (the others on a page of
 * their own), its notices and its latest movements; with no account, a way to apply for the card.
 */
public final class MyWalletPaycellAccountFragment extends BaseFragment<MyWalletPaycellAccountView, MyWalletPaycellAccountPresenter> implements MyWalletPaycellAccountView {
    /**
     * The largest row count passed to the history adapter: with 12 movements it gets 5, and with 3
     * it gets 3.
     */
    static final int HISTORY_ROWS = 5;
    Group gNoData;
    AppCompatImageView ivNoData;
    PaycellTextView tvNoData;
    PaycellTextView tvNoDataDescription;
    PrimaryButton btNoData;
    ConstraintLayout dataContainer;
    PaycellSingleAccountCardView cardView;
    RecyclerView transactionsRv;
    View d1;
    ViewPager2 directiveAreaVP;
    TabLayout tli;
    RecyclerView transactionHistoryRv;
    FrameLayout frameProgress;
    LinearLayout transactionHistoryNoDataLayout;
    ImageView ivTransactionHistoryNoData;
    PaycellTextView textSeeAll;
    PaycellTextView textNoDataTitle;
    PaycellTextView textNoDataDesc;
    PaycellButton retryButton;
    private MyWalletPaycellAccountComponent component;

    public static MyWalletPaycellAccountFragment newInstance() {
        return new MyWalletPaycellAccountFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_wallet_paycell_account;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // The component is kept so createPresenter can take the presenter from it after injection.
        component = DaggerMyWalletPaycellAccountComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public MyWalletPaycellAccountPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        transactionsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        transactionHistoryRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // These texts are localized keys, looked up once when the view is ready.
        textSeeAll.setText(getText("paycell_wallet_single_account_other_operations"));
        retryButton.setText(getText("paycell_wallet_single_account_retry"));
        btNoData.setOnClickListener(v -> getPresenter().onNoDataClicked());
        // Neither content state shows before the account result arrives; showAccount and
        // showNoAccount each hide the progress frame themselves.
        gNoData.setVisibility(View.GONE);
        dataContainer.setVisibility(View.GONE);
        frameProgress.setVisibility(View.VISIBLE);
        getPresenter().loadAccount();
    }

    @Override
    public void showAccount(WalletAccountResponse account) {
        frameProgress.setVisibility(View.GONE);
        dataContainer.setVisibility(View.VISIBLE);
        ((TextView) cardView.findViewById(R.id.tv_single_account_balance)).setText(account.balance + " TL");
        WalletTransactionsRecyclerAdapter adapter = new WalletTransactionsRecyclerAdapter(account.transactions, R.layout.paycell_v2_menu_list_item);
        // Operation rows and notice pages both report taps to onTransactionClicked.
        adapter.setOnItemClickListener(getPresenter()::onTransactionClicked);
        transactionsRv.setAdapter(adapter);
        textSeeAll.setVisibility(getPresenter().hasOtherOperations() ? View.VISIBLE : View.GONE);
        // A null notice list is treated as empty, and then the divider, the pager and its tabs are
        // all hidden.
        ArrayList<WalletTransaction> directives = account.directives != null ? account.directives : new ArrayList<>();
        boolean hasDirectives = !directives.isEmpty();
        for (View view : new View[]{d1, directiveAreaVP, tli}) {
            view.setVisibility(hasDirectives ? View.VISIBLE : View.GONE);
        }
        // Each page is an inflated notice item bound to one WalletTransaction.
        directiveAreaVP.setAdapter(new RecyclerView.Adapter<WalletDirectiveAreaItemViewHolder>() {
            @NonNull
            @Override
            public WalletDirectiveAreaItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new WalletDirectiveAreaItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_directive_area, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull WalletDirectiveAreaItemViewHolder holder, int position) {
                holder.bind(directives.get(position), getPresenter()::onTransactionClicked);
            }

            @Override
            public int getItemCount() {
                return directives.size();
            }
        });
        // The mediator adds one tab per page; the empty configure step gives the tabs no text or
        // icon.
        new TabLayoutMediator(tli, directiveAreaVP, (tab, position) -> { }).attach();
    }

    @Override
    public void showNoAccount() {
        frameProgress.setVisibility(View.GONE);
        dataContainer.setVisibility(View.GONE);
        gNoData.setVisibility(View.VISIBLE);
        tvNoData.setText(getText("paycell_wallet_single_account_no_data_title"));
        tvNoDataDescription.setText(getText("paycell_wallet_single_account_no_data_description"));
        btNoData.setText(getText("paycell_wallet_single_account_no_data_button"));
        // The no-data image address comes from a remote feature flag. An empty value is passed as
        // null instead of an empty path, and the bundled no-data drawable serves as both
        // placeholder and error image.
        String icon = FeatureFlags.getString(FeatureFlags.AutofillKey.WALLET_SINGLE_ACCOUNT_NO_DATA);
        Picasso.with(ivNoData.getContext()).load(icon.isEmpty() ? null : icon).placeholder(R.drawable.ic_nodata_file)
                .error(R.drawable.ic_nodata_file).into(ivNoData);
    }

    @Override
    public void showHistory(ArrayList<SingleAccountTransactionHistoryModel> history) {
        // Null and empty both hide the list and show the no-data layout. Only null gets the retry
        // button and the error title with no description; an empty list gets the empty title and
        // its description.
        boolean empty = history == null || history.isEmpty();
        transactionHistoryRv.setVisibility(empty ? View.GONE : View.VISIBLE);
        transactionHistoryNoDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        retryButton.setVisibility(history == null ? View.VISIBLE : View.GONE);
        textNoDataTitle.setText(getText(history == null ? "paycell_wallet_single_account_history_error" : "paycell_wallet_single_account_history_empty"));
        textNoDataDesc.setVisibility(history == null ? View.GONE : View.VISIBLE);
        // The description text is set in both cases but is only visible when the list is not null.
        textNoDataDesc.setText(getText("paycell_wallet_single_account_history_empty_description"));
        if (!empty) {
            // The adapter gets the whole list plus a row count capped at HISTORY_ROWS, and a tap
            // handler that does nothing.
            transactionHistoryRv.setAdapter(new WalletTransactionHistoryRecyclerAdapter(getContext(), history,
                    Math.min(HISTORY_ROWS, history.size()), transaction -> { }));
        }
    }

    public void onSeeAllClicked() {
        getPresenter().openOtherOperations();
    }

    public void setTransactionHistory() {
        getPresenter().loadHistory();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.MY_WALLET_PAYCELL_ACCOUNT;
    }
}
