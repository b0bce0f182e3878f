/*
 * Shows the bill companies the presenter loads and narrows them as the user types. Each change to
 * the search field runs showCorporations again on the last full list; it filters by a
 * case-insensitive name match, toggles the clear icon and the empty message, and installs a fresh
 * adapter. Tapping a row wraps that company in a TransferModel and opens the payment-order screen.
 * The component must be built in injectComponent before createPresenter asks it for the presenter.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sgk_payment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.CorporationInfo;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.indexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The bill companies, searched by name; the one picked gets a new payment order. */
public class CorporationTypeFragment extends BaseFragment<CorporationTypeView, CorporationTypePresenter> implements CorporationTypeView {
    TextView tvAllCorp;
    ImageView ivSearchCancel;
    EditText etSearch;
    IndexFastScrollRecyclerView rvCorporations;
    TextView tvEmptyList;
    TextView titleTv;
    Toolbar toolbar;

    private CorporationTypeComponent component;
    /**
     * Holds the last full list from the presenter; the watcher filters this list rather than the
     * shown rows, so deleting characters brings companies back.
     */
    private List<CorporationInfo> corporations = new ArrayList<>();

    public static CorporationTypeFragment newInstance() {
        return new CorporationTypeFragment();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Kept in a field because createPresenter reads it, so injection has to run first.
        component = DaggerCorporationTypeComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public CorporationTypePresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invoice_corporation_type;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.CORPORATION_TYPE;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        titleTv.setText(getText("paycell_corporation_type_title"));
        tvAllCorp.setText(getText("paycell_corporation_type_all"));
        tvEmptyList.setText(getText("paycell_corporation_type_empty"));
        // Only afterTextChanged acts; TextWatcher requires the other two callbacks.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Until the presenter answers, this list is empty, so typing early shows the empty
                // message.
                showCorporations(corporations);
            }
        });
        // Loads after the watcher is attached; the reply comes back through showCorporations.
        getPresenter().loadCorporations();
    }

    @Override
    public void showCorporations(List<CorporationInfo> all) {
        // Replaces the stored list, so later searches filter this reply.
        corporations = all;
        // Example: '  Water ' becomes 'water' and matches 'City Water Co' once that name is also
        // lowercased with Locale.ROOT; an empty query matches every name because contains("") is
        // true.
        String query = etSearch.getText().toString().trim().toLowerCase(Locale.ROOT);
        List<CorporationInfo> shown = new ArrayList<>();
        for (CorporationInfo corporation : all) {
            if (corporation.getCorpName().toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(corporation);
            }
        }
        // The clear icon shows only while the trimmed query has text, so a query of spaces alone
        // keeps it hidden.
        ivSearchCancel.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmptyList.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        // Each call installs a new adapter, which replaces all the rows at once rather than
        // updating them.
        rvCorporations.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows are bare TextViews made in code, with no layout inflated.
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(shown.get(position).getCorpName());
                holder.itemView.setOnClickListener(v -> {
                    TransferModel model = new TransferModel();
                    // The position is read from the holder when the row is tapped, so the company
                    // passed on is the one the row shows at that moment.
                    model.setCorporationInfo(shown.get(holder.getAdapterPosition()));
                    navigate(ScreenType.CREATE_PAYMENT_ORDER, model);
                });
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        });
    }

    void onClickedClearSearch() {
        // Setting empty text fires afterTextChanged, which shows the full list again.
        etSearch.setText("");
    }

    void onClickedBack() {
        navigateBack();
    }
}
