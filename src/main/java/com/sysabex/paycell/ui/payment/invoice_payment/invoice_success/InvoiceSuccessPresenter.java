package com.sysabex.paycell.ui.payment.invoice_payment.invoice_success;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

/** The receipt of a bill paid in a payment flow; with no logo of its own it shows the merchant placeholder. */
public class InvoiceSuccessPresenter extends BasePresenter<InvoiceSuccessView> {
    private Context context;

    @Inject
    public InvoiceSuccessPresenter() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void loadMerchantLogo(ImageView imageView) {
        Picasso.with(context).load(R.drawable.icon_merchant_place_holder).into(imageView);
    }
}
