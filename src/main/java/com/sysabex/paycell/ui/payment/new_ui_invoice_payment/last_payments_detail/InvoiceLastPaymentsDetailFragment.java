/*
 * Pays again a bill from the last-payments list, driven by the make-payment presenter. When the
 * view is ready it asks for the bills now due for that company and subscriber, and for the payment
 * method to use. The two answers arrive separately through showInvoices and showPaymentMethod.
 * Each one stores its part and re-checks the continue button, which is enabled only when a method
 * exists and at least one bill is due. A card picked on the card selection screen comes back
 * through onActivityResult.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.last_payments_detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.CorporationInfo;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.RegisteredInvoiceModel;
import com.sysabex.paycell.helpers.payment.CardBrandIcons;
import com.sysabex.paycell.ui.card_selection.CardSelectionViewModel;
import com.sysabex.paycell.ui.make_payment.MakePaymentPresenter;
import com.sysabex.paycell.ui.make_payment.MakePaymentView;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.last_payments.InvoiceLastPaymentsPresenter;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.MultiHeaderView;
import com.sysabex.paycell.widgets.RowListItem;

import java.util.ArrayList;
import java.util.List;

/** A bill paid before, paid again: what the company has due for the subscriber now, from the user's card. */
public class InvoiceLastPaymentsDetailFragment extends BaseFragment<MakePaymentView, MakePaymentPresenter> implements MakePaymentView {
    MultiHeaderView multiHeaderView;
    CardRowListView cardRowListView;
    CardInputView cardInputView;
    Button continueBtn;
    Button addNewCardBtn;
    ViewGroup eulaContainer;
    CheckBox eulaCheckbox;
    TextView eulaTextTv;
    TextView toolbarTv;
    Toolbar toolbar;

    private InvoiceLastPaymentsDetailComponent component;
    private InvoiceLastPaymentsPresenter.LastPayment payment;
    /**
     * Null until the first showInvoices call; showPaymentMethod and goClicked both read it.
     */
    private MakePaymentPresenter.InvoicesResponse bills;
    /**
     * True once a non-null payment method has been shown; showInvoices reads it when deciding the
     * continue button.
     */
    private boolean hasMethod;

    public static InvoiceLastPaymentsDetailFragment newInstance(InvoiceLastPaymentsPresenter.LastPayment payment) {
        InvoiceLastPaymentsDetailFragment fragment = new InvoiceLastPaymentsDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("payment", payment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerInvoiceLastPaymentsDetailComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public MakePaymentPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invoice_last_payments_detail;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.INVOICE_LAST_PAYMENTS_DETAIL;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        payment = (InvoiceLastPaymentsPresenter.LastPayment) getArguments().getSerializable("payment");
        toolbarTv.setText(payment.corpName);
        eulaTextTv.setText(getText("paycell_make_payment_eula"));
        cardInputView.setOnChangeClickListener(v -> getPresenter().changePaymentMethod());
        // The button stays disabled until both answers are in, and the agreement block stays
        // hidden until the presenter asks to show it.
        continueBtn.setEnabled(false);
        showEula(false);
        // Both requests go out together and their replies can come back in either order.
        getPresenter().queryInvoices(payment.corpCode, payment.subscriberNo1);
        getPresenter().load(payment.corpCode);
    }

    @Override
    public void showInvoices(MakePaymentPresenter.InvoicesResponse response) {
        bills = response;
        // BigDecimal keeps the sum of decimal amount strings exact: "10.10" plus "5.25" gives
        // 15.35, and toPlainString avoids exponent form. An amount that is not a decimal string
        // throws NumberFormatException.
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        List<RowListItem> rows = new ArrayList<>();
        for (MakePaymentPresenter.Invoice bill : response.invoices) {
            total = total.add(new java.math.BigDecimal(bill.invoiceAmount));
            rows.add(new RowListItem(getText("paycell_make_payment_bill_title"), AmountFormatter.format(bill.invoiceAmount) + " TL", 0));
        }
        // The header shows the subscriber number and then the total. When there are no bills, the
        // third text is the no-invoice title and the total stays zero.
        multiHeaderView.setTexts(payment.subscriberNo1, AmountFormatter.format(total.toPlainString()) + " TL",
                response.invoices.isEmpty() ? getText("paycell_no_invoice_title") : null, null);
        cardRowListView.setItems(rows);
        // With an empty bill list the button stays disabled even when a method is set.
        continueBtn.setEnabled(hasMethod && !response.invoices.isEmpty());
    }

    @Override
    public void showPaymentMethod(PaymentMethod method) {
        // With a null method, the input shows the no-data text and the add-card button appears.
        if (method == null) {
            cardInputView.setForNoData(getText("paycell_payment_method_nodata"));
        } else {
            cardInputView.setCardInfo(method.getAlias(), method.getPaymentMethodNumber());
            cardInputView.setCardIcons(CardBinUtils.getBankLogo(method), CardBrandIcons.getBrandIcon(method));
        }
        addNewCardBtn.setVisibility(method == null ? View.VISIBLE : View.GONE);
        hasMethod = method != null;
        // bills is checked for null because the method can arrive before the bills reply.
        continueBtn.setEnabled(hasMethod && bills != null && !bills.invoices.isEmpty());
    }

    @Override
    public void showEula(boolean show) {
        eulaContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void goClicked() {
        // The checkbox counts only while the agreement block is visible, and that visibility is
        // also passed to pay as the eula flag.
        boolean eula = eulaContainer.getVisibility() == View.VISIBLE;
        if (eula && !eulaCheckbox.isChecked()) {
            showMessage(getText("paycell_make_payment_eula_error"), null, false);
            return;
        }
        // The request carries only the company code and subscriber number; the bills paid are the
        // ones last shown.
        Gson gson = new Gson();
        MakePaymentPresenter.InvoiceRequest request = new MakePaymentPresenter.InvoiceRequest();
        request.corpCode = payment.corpCode;
        request.subscriberNo1 = payment.subscriberNo1;
        showLoading();
        // The payment is converted through JSON into a CorporationInfo and a
        // RegisteredInvoiceModel. Each one gets only the fields whose names match corpCode,
        // corpName, subscriberNo1 or invoiceAmount. The saved flag comes from the bills reply.
        getPresenter().pay(request, bills.invoices, eula, gson.fromJson(gson.toJson(payment), CorporationInfo.class),
                gson.fromJson(gson.toJson(payment), RegisteredInvoiceModel.class), bills.saved);
    }

    void onAddNewCardClicked() {
        navigate(ScreenType.CARD_SELECTION_ADD_CARD, true);
    }

    void onBackIvClicked() {
        navigateBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the card-selection request code that carries data is
        // forwarded. The chosen model is read from the CARD_SELECTION_VIEW_MODEL_KEY extra.
        if (requestCode == MakePaymentPresenter.REQUEST_CODE_CARD_SELECTION && resultCode == Activity.RESULT_OK && data != null) {
            getPresenter().onCardSelectionResult((CardSelectionViewModel) data.getSerializableExtra("CARD_SELECTION_VIEW_MODEL_KEY"));
        }
    }
}
