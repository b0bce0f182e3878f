/*
 * Builds a check box and a text view in code and holds a listener, the account's agreement text
 * and a contract for the row. setup must be called before the box reports changes and before taps
 * on the text toggle it. loadEula applies the stored text and contract, so setters called after it
 * take effect only when it runs again.
 */
package com.sysabex.paycell.v2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.paycell.data.models.response.ContractInfo;

/** Agreement row: a check box and the agreement text of a merchant. */
public class PaycellEulaView extends LinearLayout {
    public interface EulaViewListener {
        void onEulaChecked(boolean checked);
    }

    private final CheckBox checkBox;
    private final TextView textView;
    private EulaViewListener listener;
    private int appMerchantId;
    private String accountEula;
    private ContractInfo contract;

    public PaycellEulaView(Context context) {
        this(context, null);
    }

    public PaycellEulaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkBox = new CheckBox(context);
        textView = new TextView(context);
        addView(checkBox);
        addView(textView);
    }

    public void setup() {
        // The listener is read on each change, so it may be set before or after setup; setChecked
        // and the text tap also reach it.
        checkBox.setOnCheckedChangeListener((b, checked) -> {
            if (listener != null) listener.onEulaChecked(checked);
        });
        textView.setOnClickListener(v -> checkBox.toggle());
    }

    public void setEulaViewListener(EulaViewListener listener) {
        this.listener = listener;
    }

    public void setAppMerchantId(int appMerchantId) {
        this.appMerchantId = appMerchantId;
    }

    public void setAccountEula(String accountEula) {
        this.accountEula = accountEula;
    }

    public void setContractList(ContractInfo contract) {
        this.contract = contract;
    }

    /** Shows the account's agreement text; hidden when the contract says it is not to be shown. */
    public void loadEula() {
        // With no account text, the text already set, for example by setText, stays.
        if (accountEula != null) textView.setText(accountEula);
        // Boolean.parseBoolean accepts only "true", in any case, so null or any other value hides
        // the row; nothing here makes it visible again.
        if (contract != null && !Boolean.parseBoolean(contract.getShowContract())) setVisibility(View.GONE);
    }

    public void setHideCheckbox(boolean hide) {
        checkBox.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setPlainStyle() {
        textView.setTextAppearance(android.R.style.TextAppearance_Small);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
