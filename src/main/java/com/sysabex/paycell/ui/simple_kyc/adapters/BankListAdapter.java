/*
 * Binds a list of banks to rows of the item_kyc_bank layout. Each row shows the bank's IBAN and
 * its logo, loaded with Glide, and a tap hands that bank to the listener.
 */
package com.sysabex.paycell.ui.simple_kyc.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.kycBankDetailModel;

import java.util.ArrayList;

/** The banks for a transfer, each with its logo and IBAN; a tap reports the bank. */
public class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnBankClickListener {
        void onBankSelected(kycBankDetailModel bank);
    }

    /**
     * Held by reference, not copied, and read directly by getItemCount and onBindViewHolder.
     * Changes to the list show once the adapter is notified.
     */
    private final ArrayList<kycBankDetailModel> banks;
    private OnBankClickListener listener;

    public BankListAdapter(ArrayList<kycBankDetailModel> banks) {
        this.banks = banks;
    }

    public void setOnBankClickListener(OnBankClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The row's views
        // are looked up again at each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kyc_bank, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        kycBankDetailModel bank = banks.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_kyc_bank_iban)).setText(bank.getIban());
        // Glide is scoped to the row view, so the load follows that view's lifecycle.
        Glide.with(holder.itemView).load(bank.getBankLogo()).into((ImageView) holder.itemView.findViewById(R.id.item_kyc_bank_logo));
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so rows bound before setOnBankClickListener still
            // report. With no listener set, a tap does nothing.
            if (listener != null) {
                listener.onBankSelected(bank);
            }
        });
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }
}
