/*
 * Shows the wallet's cards with one of three frames visible at a time: loading while the presenter
 * fetches, then the list or the empty page. The presenter's result arrives through showCards,
 * which picks the frame and sets an adapter of expanded card holders. Each holder opens pages
 * through this fragment's navigate.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter.ExpandedPaymentMethodsViewHolder;

import java.util.List;

/** The wallet's cards tab: each card with its operations, or a page to add the first card. */
public final class MyWalletCardsFragment extends BaseFragment<MyWalletCardsView, MyWalletCardsPresenter> implements MyWalletCardsView {
    ViewGroup dataFrame;
    ViewGroup noDataFrame;
    ViewGroup loadingDataFrame;
    ImageView progress;
    ImageView myWalletNoDataIc;
    Button btnAddCardData;
    Button btnAddCardNoData;
    RecyclerView cardPaymentMethodRowListView;
    private MyWalletCardsComponent component;

    public static MyWalletCardsFragment newInstance() {
        return new MyWalletCardsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_wallet_cards;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // The component must be built and injected here before createPresenter, which asks it for
        // the presenter.
        component = DaggerMyWalletCardsComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public MyWalletCardsPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        btnAddCardData.setText(getText("paycell_wallet_cards_add_card"));
        btnAddCardNoData.setText(getText("paycell_wallet_cards_add_card"));
        cardPaymentMethodRowListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The loading frame stays visible until showCards picks another frame.
        showFrame(loadingDataFrame);
        getPresenter().loadCards();
    }

    private void showFrame(ViewGroup frame) {
        // Exactly the given frame becomes visible and the other two are hidden; a frame outside
        // these three would hide all of them.
        for (ViewGroup each : new ViewGroup[]{dataFrame, noDataFrame, loadingDataFrame}) {
            each.setVisibility(each == frame ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showCards(List<PaymentMethod> cards) {
        // An empty list shows the no-data frame; the adapter is still set, with no rows, so an
        // older list does not remain.
        showFrame(cards.isEmpty() ? noDataFrame : dataFrame);
        cardPaymentMethodRowListView.setAdapter(new RecyclerView.Adapter<ExpandedPaymentMethodsViewHolder>() {
            @NonNull
            @Override
            public ExpandedPaymentMethodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ExpandedPaymentMethodsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_expanded_payment_method, parent, false), MyWalletCardsFragment.this::navigate);
            }

            @Override
            public void onBindViewHolder(@NonNull ExpandedPaymentMethodsViewHolder holder, int position) {
                // Rows come straight from the list passed to showCards, and each call gives a new
                // adapter.
                holder.bind(cards.get(position));
            }

            @Override
            public int getItemCount() {
                return cards.size();
            }
        });
    }

    public void onAddCardClicked() {
        // Goes to the ADD_CARD page with no arguments.
        navigate(ScreenType.ADD_CARD);
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.MY_WALLET_CARDS;
    }
}
