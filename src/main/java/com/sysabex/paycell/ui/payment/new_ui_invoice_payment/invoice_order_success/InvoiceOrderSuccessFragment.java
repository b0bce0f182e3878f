/*
 * Shows the success message handed to newInstance and offers two exits: back to the main
 * transactions screen, or on to the list of payment orders. The message travels in the fragment's
 * arguments under the "message" key and is read back in onViewReady.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_order_success;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.util.Navigation.ScreenType;

import pl.droidsonroids.gif.GifImageView;

/** A standing payment order made or changed: on to the user's orders, or home. */
public class InvoiceOrderSuccessFragment extends BaseFragment<Object, BasePresenter<Object>> {
    GifImageView gifImageView;
    Button backToHome;
    Button backToInvoiceOrderList;
    TextView tvSuccessMessage;

    public static InvoiceOrderSuccessFragment newInstance(String message) {
        InvoiceOrderSuccessFragment fragment = new InvoiceOrderSuccessFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invoice_order_success;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.INVOICE_ORDER_SUCCESS;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The fragment must be created through newInstance, because the arguments Bundle is read
        // here without a null check.
        tvSuccessMessage.setText(getArguments().getString("message"));
        backToHome.setText(getText("paycell_return_home"));
        backToInvoiceOrderList.setText(getText("paycell_app_order_list_button"));
    }

    void onClickBackHomeButton() {
        // Pops back to the main transactions screen instead of pushing a new copy of it.
        popBackTo(ScreenType.TRANSACTIONS_MAIN_2);
    }

    void onClickBackInvoiceOrderListButton() {
        // The orders list is opened as a new screen on top of this one.
        navigate(ScreenType.INVOICE_PAYMENT_ORDERS);
    }
}
