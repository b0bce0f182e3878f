/*
 * Shows a list of payment-history entries in a RecyclerView. onCreateViewHolder inflates one row
 * layout per holder, and ButterKnife fills the holder's fields from that row. onBindViewHolder
 * passes the item at a position to bindItem, which writes the name, date, value and currency and
 * picks the state text, colour and icon. The adapter keeps the list it was given and reports zero
 * items when that list is null.
 */
package com.sysabex.paycell.ui.istanbulkart.payment_history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.widgets.FuturaMedTextView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

import java.util.ArrayList;

public class IstanbulkartPaymentHistoryAdapter extends RecyclerView.Adapter<IstanbulkartPaymentHistoryAdapter.PaymentHistoryHolder> {

    /**
     * Inner, non-static holder; ButterKnife fills its fields from the row view in the constructor.
     */
    class PaymentHistoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_istanbulkart_payment_history_name)
        RobotoTextView historyNameTextView;

        @BindView(R.id.tv_istanbulkart_payment_history_date)
        RobotoTextView historyDateTextView;

        @BindView(R.id.tv_istanbulkart_payment_history_value)
        RobotoBoldTextView historyValueTextView;

        @BindView(R.id.tv_istanbulkart_payment_history_currency)
        FuturaMedTextView historyCurrencyTextView;

        @BindView(R.id.tv_istanbulkart_payment_history_state)
        RobotoBoldTextView historyStateTextView;

        @BindView(R.id.img_istanbulkart_payment_history_state)
        AppCompatImageView historyStateImageView;

        PaymentHistoryHolder(View itemView)
        {
            super(itemView);

            // Populates the @BindView fields from itemView; a row layout lacking any of these ids
            // makes this throw.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each bind sets all four texts, which matters because holders are reused for other
         * positions.
         */
        void bindItem(PaymentHistoryItem paymentHistoryItem) {
            historyNameTextView.setText(paymentHistoryItem.getName());
            historyDateTextView.setText(paymentHistoryItem.getDate());
            historyValueTextView.setText(paymentHistoryItem.getValue());
            historyCurrencyTextView.setText(paymentHistoryItem.getCurrency());

            // State codes: 1 is success in green with a check, 2 is waiting in orange, 3 is
            // declined in red. Any other value matches no case, so the state text, colour and icon
            // stay as the holder last had them.
            switch (paymentHistoryItem.getState())
            {
                case 1:
                    // State labels are looked up in LocalizedStrings by key rather than taken from
                    // Android string resources.
                    historyStateTextView.setText(LocalizedStrings.getString("paycell_transaction_result_type_success"));
                    historyStateTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.success_green));
                    historyStateImageView.setImageResource(R.drawable.ic_green_check);
                    break;
                case 2:
                    historyStateTextView.setText(LocalizedStrings.getString("paycell_transaction_result_type_waiting"));
                    historyStateTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.orange_new_ux));
                    historyStateImageView.setImageResource(R.drawable.ic_new_ux_waiting);
                    break;
                case 3:
                    historyStateTextView.setText(LocalizedStrings.getString("paycell_transaction_result_type_decline"));
                    historyStateTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.red_new_ux));
                    historyStateImageView.setImageResource(R.drawable.ic_new_ux_error);
                    break;
            }
        }
    }

    /**
     * The caller's list, held by reference; it may be null.
     */
    private ArrayList<PaymentHistoryItem> items;

    public IstanbulkartPaymentHistoryAdapter(ArrayList<PaymentHistoryItem> items)
    {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(PaymentHistoryHolder holder, int position) {
        // position is below getItemCount, so items is non-null here.
        PaymentHistoryItem item = items.get(position);

        holder.bindItem(item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls onBindViewHolder when no list
        // was supplied.
        return items == null ? 0 : items.size();
    }

    @Override
    public IstanbulkartPaymentHistoryAdapter.PaymentHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        // parent is passed so the row gets layout parameters for it, with attachToRoot false
        // because RecyclerView adds the row itself.
        View view = inflate.inflate(R.layout.item_istanbulkart_payment_history, parent, false);

        return new PaymentHistoryHolder(view);
    }
}
