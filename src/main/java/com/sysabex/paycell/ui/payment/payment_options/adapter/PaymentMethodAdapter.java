/*
 * Feeds a list view with one row per payment method and, when addCardHidden is false, one extra
 * add-card row at the end. A tap on a method row passes its position to the listener set by
 * setListener, and a tap on the add row calls onAddCardClicked.
 */
package com.sysabex.paycell.ui.payment.payment_options.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.util.LocalizedStrings;

import java.util.ArrayList;

/** The user's payment methods to pick from, then a row that adds a card (unless hidden). */
public class PaymentMethodAdapter extends BaseAdapter {
    private final ArrayList<PaymentMethod> methods;
    private final Context context;
    private final boolean addCardHidden;
    private PaymentMethodSelectListener listener;

    public interface PaymentMethodSelectListener {
        void onMethodPicked(int position);

        void onAddCardClicked();
    }

    public PaymentMethodAdapter(ArrayList<PaymentMethod> methods, Context context, boolean addCardHidden, boolean eulaAccepted, String paymentType) {
        // A null list becomes an empty one, so with the add row shown the adapter still has
        // exactly one row.
        this.methods = methods != null ? methods : new ArrayList<>();
        this.context = context;
        this.addCardHidden = addCardHidden;
    }

    public void setListener(PaymentMethodSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Three methods with the add row shown give 4 rows: positions 0 to 2 are methods and 3 is
        // the add row.
        return methods.size() + (addCardHidden ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        // The add row has no item, so any position at or past the list size returns null.
        return position < methods.size() ? methods.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each branch below must set both the title and the click listener,
        // or a reused row would keep the previous row's values.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_payment_method, parent, false);
        TextView title = row.findViewById(R.id.item_payment_method_title_tv);
        if (position < methods.size()) {
            PaymentMethod method = methods.get(position);
            // With alias "Work" and number "1234" the title is "Work 1234"; with no alias only the
            // number is shown.
            title.setText(method.getAlias() != null ? method.getAlias() + " " + method.getPaymentMethodNumber() : method.getPaymentMethodNumber());
            row.setOnClickListener(v -> listener.onMethodPicked(position));
        } else {
            title.setText(LocalizedStrings.getString("paycell_payment_options_add_card"));
            row.setOnClickListener(v -> listener.onAddCardClicked());
        }
        return row;
    }
}
