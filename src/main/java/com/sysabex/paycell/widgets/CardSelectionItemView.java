/*
 * Inflates a layout and shows either a payment method or an address as two text lines. The bind
 * methods choose the texts and install a click handler that passes the bound item to a listener
 * while the view is changeable.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.v2.widgets.PaymentMethodComponent.PaymentMethodItem;

import butterknife.ButterKnife;

/**
 * The chosen payment method or address of a summary. While changeable, a tap hands the item to
 * the listener (which offers another one).
 */
public class CardSelectionItemView extends FrameLayout {
    public interface ChangeListener {
        void onChange(PaymentMethodItem item);
    }

    ConstraintLayout rootLayout;
    AppCompatImageView ivLogo;
    TextView tvText1;
    TextView tvText2;
    NoPaddingCardView containerIvCardView;
    AppCompatImageView ivCardView;
    AppCompatImageView ivNext;
    private PaymentMethodItem item;
    /**
     * Checked when the row is tapped, so setChangable also affects handlers set earlier.
     */
    private boolean changable = true;

    public CardSelectionItemView(Context context) {
        this(context, null);
    }

    public CardSelectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_card_selection_item, this);
        ButterKnife.bind(this);
    }

    public void bind(PaymentMethodItem item, ChangeListener listener) {
        bindPaymentMethod(item, null, listener);
    }

    /**
     * item must not be null. An explicit header wins; otherwise the title is an add-card text with
     * no method, or the method's alias. The detail line shows the method's number, or is hidden
     * when there is no method.
     */
    public void bindPaymentMethod(PaymentMethodItem item, String header, ChangeListener listener) {
        PaymentMethod method = item.getPaymentMethod();
        show(item, listener, header != null ? header : method == null ? LocalizedStrings.getString("paycell_add_card") : method.getAlias(),
                method == null ? null : method.getPaymentMethodNumber());
    }

    public void bindAddress(PaymentMethodItem item, ChangeListener listener) {
        // With an address the detail is its alias and description joined by ", ", such as "Home,
        // Main Street 5"; without one it shows the add-address text and no detail.
        show(item, listener, LocalizedStrings.getString(item.getAddress() == null ? "paycell_add_address" : "paycell_address"),
                item.getAddress() == null ? null : item.getAddress().getAlias() + ", " + item.getAddress().getDescription());
    }

    private void show(PaymentMethodItem item, ChangeListener listener, String title, String detail) {
        this.item = item;
        tvText1.setText(title);
        tvText2.setText(detail);
        // A null detail hides the second line instead of leaving a blank one.
        tvText2.setVisibility(detail == null ? GONE : VISIBLE);
        // Each bind replaces the click handler. The handler reads the item field when tapped, so
        // it passes the most recently bound item.
        rootLayout.setOnClickListener(v -> {
            if (changable && listener != null) {
                listener.onChange(this.item);
            }
        });
    }

    public PaymentMethodItem getItem() {
        return item;
    }

    public boolean hasItem() {
        return item != null;
    }

    /** A bound method or address that is not an add action and, for a card, not expired. */
    public boolean isItemValid() {
        if (item == null) {
            return false;
        }
        PaymentMethod method = item.getPaymentMethod();
        // A method decides by its expiry alone; with no method, validity needs an address.
        return method != null ? !method.isExpired() : item.getAddress() != null;
    }

    public void setChangable(boolean changable) {
        this.changable = changable;
        // The next arrow is shown only while the row can be changed.
        ivNext.setVisibility(changable ? VISIBLE : GONE);
    }
}
