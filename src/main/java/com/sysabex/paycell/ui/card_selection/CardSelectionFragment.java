/*
 * Lists the payment methods that are not expired and marks the one currently chosen. A tap or exit
 * returns a CardSelectionViewModel to the target fragment. The list comes from the arguments the
 * first time; otherwise the presenter is asked to load it, either when no list was passed or after
 * returning from adding a card. The response, initial choice and flags live in fields, so they
 * outlast the view while the fragment stays. finishWith pops this page before delivering the
 * result.
 */
package com.sysabex.paycell.ui.card_selection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a payment method from the user's list (expired cards cannot be picked), or goes to add a
 * card; the pick, or the unchanged choice on leaving, goes back as "CARD_SELECTION_VIEW_MODEL_KEY".
 */
public final class CardSelectionFragment extends BaseFragment<CardSelectionView, CardSelectionPresenter> implements CardSelectionView {
    static final String RESULT_KEY = "CARD_SELECTION_VIEW_MODEL_KEY";
    LinearLayout llRoot;
    RelativeLayout rlToolbar;
    Toolbar toolbar;
    TextView tvTitle;
    RecyclerView rvCards;
    Button btnAddNewCard;
    private CardSelectionComponent component;
    /**
     * The latest full list, expired methods included; it goes back with the result.
     */
    private PaymentMethodsResponse response;
    /**
     * The choice passed in; it is marked with a check in the list and returned unchanged on exit.
     */
    private PaymentMethod initial;
    /**
     * Becomes true on the reload after adding a card and is never reset, so every later result
     * reports it.
     */
    private boolean listUpdated;
    /**
     * Set before opening the add-card page, so the next onViewReady reloads the list instead of
     * reusing the old one.
     */
    private boolean addingCard;

    /** The methods to pick from, and the one chosen now (or the id of the merchant asking). */
    public static CardSelectionFragment newInstance(Object... args) {
        CardSelectionFragment fragment = new CardSelectionFragment();
        Bundle bundle = new Bundle();
        // Arguments are checked by type, so a missing or differently typed value just leaves that
        // key out.
        if (args.length > 0 && args[0] instanceof PaymentMethodsResponse) {
            bundle.putSerializable("methods", (PaymentMethodsResponse) args[0]);
        }
        if (args.length > 1 && args[1] instanceof PaymentMethod) {
            bundle.putSerializable("selected", (PaymentMethod) args[1]);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_selection;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerCardSelectionComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public CardSelectionPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        tvTitle.setText(getText("paycell_card_selection_title"));
        btnAddNewCard.setText(getText("paycell_card_selection_add_new_card"));
        rvCards.setLayoutManager(new LinearLayoutManager(getContext()));
        // Arguments are read only the first time; later view creations keep what the fields
        // already hold, such as a reloaded list.
        if (response == null) {
            response = (PaymentMethodsResponse) getArguments().getSerializable("methods");
            initial = (PaymentMethod) getArguments().getSerializable("selected");
        }
        // Back from adding a card, the list is loaded again.
        if (response == null || addingCard) {
            listUpdated |= addingCard;
            addingCard = false;
            getPresenter().loadMethods();
        } else {
            showMethods(response);
        }
    }

    @Override
    public void showMethods(PaymentMethodsResponse methodsResponse) {
        response = methodsResponse;
        List<PaymentMethod> methods = new ArrayList<>();
        for (PaymentMethod method : response.getPaymentMethod()) {
            // Expired methods are hidden only here; they stay in response.
            if (!method.isExpired()) {
                methods.add(method);
            }
        }
        rvCards.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setPadding(32, 24, 32, 24);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                PaymentMethod method = methods.get(position);
                // Matched by payment method id, since the instance passed in need not be the same
                // object as the one in the list.
                boolean chosen = initial != null && method.getPaymentMethodId().equals(initial.getPaymentMethodId());
                ((TextView) holder.itemView).setText((chosen ? "✓ " : "") + (method.getAlias() == null ? "" : method.getAlias() + " ") + method.getPaymentMethodNumber());
                // Tapping the method that is already chosen returns it with changed false; any
                // other method returns changed true.
                holder.itemView.setOnClickListener(v -> finishWith(Activity.RESULT_OK, method, !chosen));
            }

            @Override
            public int getItemCount() {
                return methods.size();
            }
        });
    }

    public void onClickedAddNewCard() {
        addingCard = true;
        navigate(ScreenType.ADD_CARD);
    }

    public void onClickedExit() {
        // Exit returns the original choice as unchanged with RESULT_CANCELED, even after a card
        // was added.
        finishWith(Activity.RESULT_CANCELED, initial, false);
    }

    private void finishWith(int resultCode, PaymentMethod method, boolean changed) {
        Intent data = new Intent();
        data.putExtra(RESULT_KEY, new CardSelectionViewModel(method, response, changed, listUpdated));
        // Back first, so the pick reaches the page once its view is there again.
        Fragment target = getTargetFragment();
        // Taken before navigateBack, while this fragment still has a manager.
        FragmentManager manager = getFragmentManager();
        navigateBack();
        // Forces pending fragment transactions, such as the pop, to run before the result is
        // delivered.
        manager.executePendingTransactions();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), resultCode, data);
        }
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.CARD_SELECTION;
    }
}
