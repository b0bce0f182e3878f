/*
 * Shows one IBAN entry on a card with three text rows: account name, bank name and IBAN number.
 * Every constructor leads to the three-argument one, which reads the starting strings from XML
 * attributes into fields and then inflates and binds the layout. When XML inflation finishes, the
 * root gets its click handler and the stored strings fill the rows. setIbanDetails updates the
 * rows later and hides any that are empty.
 */
package com.sysabex.paycell.v2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.new_design.helper.TextResolver;

public class MyWalletIbanView extends CardView {
    @BindView(R.id.rootConstraint)
    ConstraintLayout root;
    @BindView(R.id.tv_iban_name)
    TextView ibanNameTv;
    @BindView(R.id.tv_bank_name)
    TextView bankNameTv;
    @BindView(R.id.tv_iban_number)
    TextView ibanNumberTv;
    String ibanName;
    String bankName;
    String ibanNumber;
    /**
     * Told about taps on the root layout; it may stay null, and then taps do nothing.
     */
    public IbanViewListener ibanViewListener;

    public interface IbanViewListener {
        void onClick();
    }

    public MyWalletIbanView(Context context) {
        this(context, null);
    }
    private void readAttributes(Context context, AttributeSet attributeSet) {
        // Index 1 fills ibanName, index 0 fills bankName and index 2 fills ibanNumber; an absent
        // attribute leaves its field null.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.MyWalletIbanView, 0, 0);
        try {
            int i = typedArray.hasValue(1) ? 1 : 0;
            if (i != 0) {
                ibanName = TextResolver.resolve(this,typedArray.getString(1));
            }
            int ii = typedArray.hasValue(0) ? 1 : 0;

            if (ii != 0) {
                bankName = TextResolver.resolve(this,typedArray.getString(0));
            }
            int iii = typedArray.hasValue(2) ? 1 : 0;
            if (iii != 0) {
                ibanNumber = TextResolver.resolve(this,typedArray.getString(2));
            }

        } finally {
            // Recycled in finally, so the array is given back even if resolving a string throws.
            typedArray.recycle();
        }

    }
    public MyWalletIbanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWalletIbanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before setupView, so the fields hold the attribute values while the text views are
        // still unbound; bindListeners puts the values on screen later.
        readAttributes(context, attrs);
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_my_wallet_iban, this, true);
        ButterKnife.bind(this, view);
        // Elevation and corner radius both use the unit15 dimension, in pixels.
        setCardElevation(getResources().getDimensionPixelSize(R.dimen.unit15));
        setRadius(getResources().getDimensionPixelSize(R.dimen.unit15));
    }

    private void bindListeners(){
        // The listener is read at click time, so one set after inflation still gets taps.
        root.setOnClickListener(view -> {
            if (ibanViewListener != null) {
                ibanViewListener.onClick();
            }
        });
        // Needs the views that setupView bound, which the constructor has already done by now.
        setIbanDetails(ibanName,bankName,ibanNumber);
    }

    public void setBankNameTv(String bankName) {
        bankNameTv.setText(bankName);
    }

    public void setIbanNameTv(String ibanName) {
        ibanNameTv.setText(ibanName);
    }

    public void setIbanNumberTv(String ibanNumber) {
        ibanNumberTv.setText(ibanNumber);
    }
    public void setIbanViewListener(IbanViewListener ibanViewListener) {
        this.ibanViewListener = ibanViewListener;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The framework calls this after inflation from XML, so a view built only in code never
        // gets the click handler.
        bindListeners();
    }

    public void setIbanDetails(String ibanName, String bankName, String ibanNumber) {
        this.ibanName = ibanName;
        this.bankName = bankName;
        this.ibanNumber = ibanNumber;

        setIbanNameTv(this.ibanName);
        setBankNameTv( this.bankName);
        setIbanNumberTv( this.ibanNumber);

        // TextUtils.isEmpty treats null and "" alike, so either value for bankName makes its row
        // GONE, while " " keeps it VISIBLE.
        ibanNameTv.setVisibility((TextUtils.isEmpty(ibanName))?GONE:VISIBLE);
        bankNameTv.setVisibility((TextUtils.isEmpty(bankName))?GONE:VISIBLE);
        ibanNumberTv.setVisibility((TextUtils.isEmpty(ibanNumber))?GONE:VISIBLE);
    }

}
