/*
 * Lists the user's recent bill payments. When the view is ready it sets the title and asks the
 * presenter to load. The presenter answers through showPayments, which fills the header count and
 * the list. Tapping a row opens the detail screen for that payment.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.last_payments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.MultiHeaderView;

import java.util.List;

/** The user's last bill payments; one of them opens to be paid again. */
public class InvoiceLastPaymentsFragment extends BaseFragment<InvoiceLastPaymentsView, InvoiceLastPaymentsPresenter> implements InvoiceLastPaymentsView {
    MultiHeaderView multiHeaderView;
    RecyclerView recyclerView;
    TextView toolbarTv;
    ViewGroup sgkInfoRl;
    Toolbar toolbar;

    private InvoiceLastPaymentsComponent component;

    public static InvoiceLastPaymentsFragment newInstance() {
        return new InvoiceLastPaymentsFragment();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerInvoiceLastPaymentsComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public InvoiceLastPaymentsPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invoice_last_payments;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.INVOICE_LAST_PAYMENTS;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        toolbarTv.setText(getText("paycell_invoice_last_payments_title"));
        // This layout's sgkInfoRl block is not used on this screen, so it is removed with GONE.
        sgkInfoRl.setVisibility(View.GONE);
        getPresenter().loadPayments();
    }

    @Override
    public void showPayments(List<InvoiceLastPaymentsPresenter.LastPayment> payments) {
        // The header's second text is the row count, for example "3" for three payments; the last
        // two slots stay null.
        multiHeaderView.setTexts(getText("paycell_invoice_last_payments_header"), String.valueOf(payments.size()), null, null);
        // Each call sets a new adapter bound to the given list.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_last_payment, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // A row shows the company name and subscriber number separated by a space, and the
                // formatted amount followed by " TL".
                InvoiceLastPaymentsPresenter.LastPayment payment = payments.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_last_payment_corp)).setText(payment.corpName + " " + payment.subscriberNo1);
                ((TextView) holder.itemView.findViewById(R.id.tv_last_payment_amount)).setText(AmountFormatter.format(payment.invoiceAmount) + " TL");
                // The whole payment object is passed on; it is Serializable, so the detail screen
                // can store it in its arguments Bundle.
                holder.itemView.setOnClickListener(v -> navigate(ScreenType.INVOICE_LAST_PAYMENTS_DETAIL, payment));
            }

            @Override
            public int getItemCount() {
                return payments.size();
            }
        });
    }

    void backPressed() {
        navigateBack();
    }
}
