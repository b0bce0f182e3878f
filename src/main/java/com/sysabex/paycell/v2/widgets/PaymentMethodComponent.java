/*
 * Groups the item a payment method row shows, the tap callback and two views that draw lists of
 * such rows; the class itself has no instances. A screen passes PaymentMethodItems and a
 * SelectionListener to one of PaymentMethodRowListView's set methods. Each of these goes through
 * show, which stores the items, listener and selectable flag and rebuilds the rows from scratch. A
 * tap reports the row's method, or null with an add-card request.
 */
package com.sysabex.paycell.v2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.paycell.data.models.common.Address;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

import java.util.ArrayList;

/** Payment method rows: the item a row shows, and the lists of rows a screen picks from. */
public final class PaymentMethodComponent {
    private PaymentMethodComponent() {
    }

    /** A payment method (or an address) with its row type; an item without one is the add action. */
    public static class PaymentMethodItem {
        private final PaymentMethod paymentMethod;
        private final Address address;
        private final int type;

        /**
         * Each public constructor leaves the other field null, so an address item also counts as
         * an add-card action and a payment method item as an add-address action.
         */
        public PaymentMethodItem(PaymentMethod paymentMethod, int type) {
            this(paymentMethod, null, type);
        }

        public PaymentMethodItem(Address address, int type) {
            this(null, address, type);
        }

        private PaymentMethodItem(PaymentMethod paymentMethod, Address address, int type) {
            this.paymentMethod = paymentMethod;
            this.address = address;
            this.type = type;
        }

        public PaymentMethod getPaymentMethod() {
            return paymentMethod;
        }

        public Address getAddress() {
            return address;
        }

        public boolean isAddCardAction() {
            return paymentMethod == null;
        }

        public boolean isAddAddressAction() {
            return address == null;
        }

        /** A saved address with no detail has to be completed before a card is sent to it. */
        public boolean requiresEdit() {
            // Example: a description of only spaces trims to empty and needs editing; an item with
            // no address never does.
            return address != null && (address.getDescription() == null || address.getDescription().trim().isEmpty());
        }
    }

    public interface SelectionListener {
        void onSelected(PaymentMethod paymentMethod, AppCompatImageView selectionIcon, boolean cardAddRequested);
    }

    /**
     * A titled list of payment method rows. A tap reports the row's method, or an add-card request
     * for the add row. Collapsed, it shows only the first rows.
     */
    public static class PaymentMethodRowListView extends LinearLayout {
        /**
         * setItemsExpanded with expanded false and 5 items draws the first 2 rows; every other
         * setter passes Integer.MAX_VALUE, which draws all of them.
         */
        private static final int COLLAPSED_ROWS = 2;
        /**
         * Replaced on every show; it holds the full list even when only the collapsed rows are
         * drawn.
         */
        public ArrayList<PaymentMethodItem> items;
        private final RobotoBoldTextView titleView;
        private final LinearLayout rows;
        private SelectionListener listener;
        private boolean selectable;

        public PaymentMethodRowListView(Context context) {
            this(context, null);
        }

        public PaymentMethodRowListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
            titleView = new RobotoBoldTextView(context);
            rows = new LinearLayout(context);
            rows.setOrientation(VERTICAL);
            addView(titleView);
            addView(rows);
        }

        public void setTitle(String title) {
            titleView.setText(title);
            // Only null hides the title; an empty string keeps an empty title visible.
            titleView.setVisibility(title == null ? GONE : VISIBLE);
        }

        public void setItems(ArrayList<PaymentMethodItem> items, SelectionListener listener) {
            show(items, listener, false, Integer.MAX_VALUE);
        }

        public void setSelectableItems(ArrayList<PaymentMethodItem> items, SelectionListener listener) {
            show(items, listener, true, Integer.MAX_VALUE);
        }

        public void setItemsExpanded(ArrayList<PaymentMethodItem> items, SelectionListener listener, boolean expanded) {
            show(items, listener, true, expanded ? Integer.MAX_VALUE : COLLAPSED_ROWS);
        }

        /** Shows the items again with their current selection, keeping the listener. */
        public void setItemsNoData(ArrayList<PaymentMethodItem> items) {
            // The stored listener and selectable flag are reused but the row limit is not, so a
            // collapsed list comes back in full.
            show(items, listener, selectable, Integer.MAX_VALUE);
        }

        /**
         * items must not be null; the loop stops at whichever comes first, the list's end or max.
         */
        private void show(ArrayList<PaymentMethodItem> items, SelectionListener listener, boolean selectable, int max) {
            this.items = items;
            this.listener = listener;
            this.selectable = selectable;
            rows.removeAllViews();
            for (int i = 0; i < items.size() && i < max; i++) {
                PaymentMethod method = items.get(i).getPaymentMethod();
                LinearLayout row = new LinearLayout(getContext());
                AppCompatImageView icon = new AppCompatImageView(getContext());
                // Every rebuild starts each icon unchecked; when not selectable the icon is
                // hidden, yet a tap still changes it and reports.
                icon.setImageResource(android.R.drawable.checkbox_off_background);
                icon.setVisibility(selectable ? VISIBLE : GONE);
                RobotoTextView name = new RobotoTextView(getContext());
                // Label order: "+" for a row without a method, else the alias, else the payment
                // method number when the alias is null.
                name.setText(method == null ? "+" : method.getAlias() != null ? method.getAlias() : method.getPaymentMethodNumber());
                row.addView(icon);
                row.addView(name);
                // Other rows' icons are not unchecked here, so several may show as checked until
                // the next rebuild; this.listener is read at tap time.
                row.setOnClickListener(v -> {
                    icon.setImageResource(android.R.drawable.checkbox_on_background);
                    if (this.listener != null) {
                        this.listener.onSelected(method, icon, method == null);
                    }
                });
                rows.addView(row);
            }
        }
    }

    /** The same list shown as a card. */
    public static class CardPaymentMethodRowListView extends PaymentMethodRowListView {
        /**
         * Declares only constructors, so rows, taps and the collapsed limit all behave as in the
         * parent.
         */
        public CardPaymentMethodRowListView(Context context) {
            this(context, null);
        }

        public CardPaymentMethodRowListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
