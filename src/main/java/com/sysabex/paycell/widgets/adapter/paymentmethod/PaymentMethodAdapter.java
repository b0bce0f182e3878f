/*
 * Binds a list of PaymentMethod objects into item_payment_method_row rows, each with a title and
 * an amount. The adapter-wide type decides the fields for every row. Type 1 shows getNoblg and the
 * total credit balance formatted through AmountFormatter with " TL" appended. Any other type shows
 * the alias and the remaining limit as given. setItems swaps the whole list and redraws every row,
 * and a row tap passes its method and the tapped view to the listener.
 */
package com.sysabex.paycell.widgets.adapter.paymentmethod;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.util.AmountFormatter;

import java.util.ArrayList;

/** Rows of payment methods (type 1: credits, with agreement number and remaining balance); a tap reports the row's method. */
public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder> {

    public interface OnPaymentMethodClickListener {
        void onPaymentMethodClick(PaymentMethod paymentMethod, View view);
    }

    private final int type;
    /**
     * Kept by reference. getItemCount and onBindViewHolder read it directly, so it must not be
     * null.
     */
    private ArrayList<PaymentMethod> items;
    private final OnPaymentMethodClickListener listener;

    public PaymentMethodAdapter(int type, ArrayList<PaymentMethod> items, OnPaymentMethodClickListener listener) {
        this.type = type;
        this.items = items;
        this.listener = listener;
    }

    public void setItems(ArrayList<PaymentMethod> items) {
        this.items = items;
        // A full refresh: all rows rebind and there are no per-item animations.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_method_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaymentMethod method = items.get(position);
        // The type applies to every row, so one adapter cannot mix credit rows and other rows.
        holder.title.setText(type == 1 ? method.getNoblg() : method.getAlias());
        holder.amount.setText(type == 1 ? AmountFormatter.format(method.getTotalCreditBalance()) + " TL" : method.getRemainingLimit());
        // A new click listener is set on each bind, capturing this position's method so recycled
        // views report their current item. The listener is called without a null check, so one
        // must be supplied.
        holder.itemView.setOnClickListener(view -> listener.onPaymentMethodClick(method, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView amount;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_payment_method_title);
            amount = view.findViewById(R.id.tv_payment_method_amount);
        }
    }
}
