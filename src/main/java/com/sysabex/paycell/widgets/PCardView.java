package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;

import java.math.BigDecimal;

/**
 * The payment method chosen for a payment: its name and number (a tap opens the list of methods)
 * and, where an agreement must be accepted first, a checkbox with a link to its text. A Paycell
 * card asks for the card agreement, any other method for the merchant's licence.
 */
public class PCardView extends LinearLayout {
    private final TextView tvTitle;
    private final CheckBox cbEula;
    private final TextView tvEula;
    private PCardViewListener listener;
    private PaymentMethod method;
    private String amount;

    public interface PCardViewListener {
        void showCardsList();

        void showCardEula(CheckBox checkBox);

        void setCardEulaChecked(boolean checked);

        void showLicenceEula(CheckBox checkBox);

        void setLicenceChecked(boolean checked);
    }

    public PCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_p_card, this, true);
        tvTitle = findViewById(R.id.view_p_card_title_tv);
        cbEula = findViewById(R.id.view_p_card_eula_cb);
        tvEula = findViewById(R.id.view_p_card_eula_tv);
        tvTitle.setOnClickListener(v -> listener.showCardsList());
        tvEula.setOnClickListener(v -> {
            if (isCard()) {
                listener.showCardEula(cbEula);
            } else {
                listener.showLicenceEula(cbEula);
            }
        });
        cbEula.setOnCheckedChangeListener((box, checked) -> {
            if (isCard()) {
                listener.setCardEulaChecked(checked);
            } else {
                listener.setLicenceChecked(checked);
            }
        });
    }

    private boolean isCard() {
        return method != null && "PCARD".equalsIgnoreCase(method.getPaymentMethodSubType());
    }

    public void bind(Context context, PaymentMethod method, String amount, String paymentType) {
        this.method = method;
        this.amount = amount;
        tvTitle.setText(method.getAlias() != null ? method.getAlias() + " " + method.getPaymentMethodNumber() : method.getPaymentMethodNumber());
    }

    public void setEulability(boolean eulaRequired) {
        cbEula.setVisibility(eulaRequired ? View.VISIBLE : View.GONE);
        tvEula.setVisibility(eulaRequired ? View.VISIBLE : View.GONE);
    }

    public void setEulaSelected(boolean selected) {
        cbEula.setChecked(selected);
    }

    /** Whether a mobile-line (DCB) payment is over what is left of the line's limit. */
    public boolean isLimitExceeded() {
        if (method == null || method.getPaymentMethodType() != PaymentMethodType.DCB || method.getRemainingLimit() == null || amount == null) {
            return false;
        }
        return new BigDecimal(amount.replace(',', '.')).compareTo(new BigDecimal(method.getRemainingLimit().replace(',', '.'))) > 0;
    }

    public void setpCardViewListener(PCardViewListener listener) {
        this.listener = listener;
    }
}
