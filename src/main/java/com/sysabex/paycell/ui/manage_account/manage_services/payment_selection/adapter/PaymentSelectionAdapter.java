/*
 * Shows one row per approval method, with its display text, a logo and a radio button. On every
 * bind, the checked row is worked out from selectedName through findSelectedPosition. A tap on a
 * row or on its radio stores that item's name and rebinds all rows. Binding the checked row
 * reports its method to the listener, so the host learns the initial choice during first layout
 * and again on every later rebind of that row.
 */
package com.sysabex.paycell.ui.manage_account.manage_services.payment_selection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.response.OilPaymentApprovalMethod;

import java.util.ArrayList;

public class PaymentSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    ArrayList<OilPaymentApprovalMethod> items;
    OnPaymentMethodSelectedListener listener;
    String selectedName;
    private int selectedIndex = 0;

    public PaymentSelectionAdapter(Context context, ArrayList<OilPaymentApprovalMethod> items, int selectedIndex, String selectedName) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.selectedName = selectedName;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so each radio button is set again from the
     * new selectedName.
     */
    final void refreshItems(int addItemIndex) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        h.tvProductName.setText(items.get(position).getDisplayText());
        // The logo depends only on position, not on the item's data.
        if (position == 0) {
            Picasso.with(context).load(R.drawable.logo_paycell).into(h.productItemLogo);
        } else {
            Picasso.with(context).load(R.drawable.logo_zubizu).into(h.productItemLogo);
        }
        // An exact name match is preferred; otherwise the first row whose name contains, or is
        // contained in, the selected name is checked. Only one row is checked.
        if (position == findSelectedPosition()) {
            h.radioButton.setChecked(true);
            // The listener is called on every bind of this row, including refreshes and scrolling
            // it back into view, and it must already be set.
            listener.onPaymentMethodSelected(items.get(position));
        } else {
            h.radioButton.setChecked(false);
        }

        h.llContainer.setOnClickListener(v -> {
            // Both handlers store the name rather than the position; after the full refresh,
            // findSelectedPosition maps it back to a row.
            selectedName = items.get(position).getName();
            refreshItems(position);
        });
        h.radioButton.setOnClickListener(v -> {
            selectedName = items.get(position).getName();
            refreshItems(position);
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_payment_selection, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;


    }

    /**
     * Uses the rules in the comment above. With names ["PIN", "OTP_SMS"] and selectedName "SMS":
     * no exact match, "PIN" fails both contains tests, and "OTP_SMS" contains "SMS", so the result
     * is 1. An empty selectedName matches row 0 in the second loop, since every string contains
     * "". An empty list returns -1, and no row is checked.
     */
    private int findSelectedPosition() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(selectedName)) return i;
        }
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i).getName();
            if (selectedName.contains(name) || name.contains(selectedName)) return i;
        }
        return -1;
    }

    public void setOnPaymentMethodSelectedListener(OnPaymentMethodSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPaymentMethodSelectedListener {
        void onPaymentMethodSelected(OilPaymentApprovalMethod method);
    }


    /**
     * The row fields are filled by ButterKnife.bind in the constructor through the generated
     * binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product_logo)
        ImageView productItemLogo;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.product_radio_btn)
        RadioButton radioButton;
        @BindView(R.id.container_ll)
        LinearLayout llContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
