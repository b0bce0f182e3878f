package com.sysabex.paycell.ui.istanbulkart.card_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldTextView;

import java.util.List;

/** The user's transit cards (a card opens its load), with their load history and the way to register another card. */
public final class IstanbulkartListFragment extends BaseFragment<IstanbulkartListView, IstanbulkartListPresenter> implements IstanbulkartListView {
    FuturaBoldTextView titleTextView;
    RecyclerView recyclerView;
    ImageView historyBtn;
    Button addButton;
    Toolbar toolbar;
    private IstanbulkartListComponent component;

    public static IstanbulkartListFragment newInstance() {
        return new IstanbulkartListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_istanbulkart_list;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerIstanbulkartListComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public IstanbulkartListPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        titleTextView.setText(getText("paycell_istanbulkart_list_toolbar"));
        addButton.setText(getText("paycell_istanbulkart_list_add_new_card"));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        getPresenter().loadCards();
    }

    @Override
    public void showCards(List<IstanbulkartItem> cards) {
        // An answer that comes after the page's view is gone has nothing to show in.
        if (getView() == null) {
            return;
        }
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_istanbulkart, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                IstanbulkartItem card = cards.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_istanbulkart_alias)).setText(card.alias);
                ((TextView) holder.itemView.findViewById(R.id.tv_istanbulkart_number)).setText(card.cardNumber);
                ((TextView) holder.itemView.findViewById(R.id.tv_istanbulkart_balance)).setText(card.balance);
                holder.itemView.setOnClickListener(v -> navigate(ScreenType.ISTANBULKART_LOAD_BALANCE, card.cardNumber));
            }

            @Override
            public int getItemCount() {
                return cards.size();
            }
        });
    }

    public void onClickHistoryButton() {
        navigate(ScreenType.ISTANBULKART_PAYMENT_HISTORY);
    }

    public void addNewCardClicked() {
        navigate(ScreenType.ISTANBULKART_CARD_REGISTRATION);
    }

    public void backPressed() {
        navigateBack();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ISTANBULKART_LIST;
    }
}
