/*
 * Receipt page shown after a bill payment. It reads the company, the bill, the paid amount and a
 * saved flag from its arguments, fills the title, amount and company-with-subscriber lines, and
 * hides the save button for a bill that is already saved. Saving goes through the presenter, which
 * calls back onInvoiceSaved. Making an order passes the company on to the create-payment-order
 * screen.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_success;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.CorporationInfo;
import com.sysabex.paycell.data.models.common.RegisteredInvoiceModel;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

import pl.droidsonroids.gif.GifImageView;

/** The receipt of a bill payment: save the bill, make it a standing order, show the receipt or go home. */
public class InvoiceSuccessFragment extends BaseFragment<InvoiceSuccessView, InvoiceSuccessPresenter> implements InvoiceSuccessView {
    RobotoBoldTextView titleTextView;
    RobotoTextView subTitleTextView;
    RobotoTextView descriptionTextView;
    TextView returnHomeButtonTv;
    GifImageView gifImageView;
    Button saveInvoice;
    Button createOrderBtn;
    Button returnHomeBtn;
    Button btShowReceipt;
    Button btShowReceiptDark;
    LinearLayout buttonsLl;
    Toolbar toolbar;

    private InvoiceSuccessComponent component;
    private CorporationInfo corporationInfo;
    private RegisteredInvoiceModel invoice;

    /**
     * args must hold, in order, a CorporationInfo, a RegisteredInvoiceModel, the amount String and
     * a Boolean saved flag. A wrong type fails its cast here, and a null fourth item fails on
     * unboxing.
     */
    public static InvoiceSuccessFragment newInstance(Object... args) {
        InvoiceSuccessFragment fragment = new InvoiceSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("corporationInfo", (CorporationInfo) args[0]);
        bundle.putSerializable("invoice", (RegisteredInvoiceModel) args[1]);
        bundle.putString("amount", (String) args[2]);
        bundle.putBoolean("saved", (Boolean) args[3]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerInvoiceSuccessComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public InvoiceSuccessPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_ui_invoice_success;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.NEW_UI_INVOICE_SUCCESS;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // These fields are set only here, so the click handlers below depend on onViewReady having
        // run first.
        corporationInfo = (CorporationInfo) getArguments().getSerializable("corporationInfo");
        invoice = (RegisteredInvoiceModel) getArguments().getSerializable("invoice");
        titleTextView.setText(getText("paycell_invoice_success_title"));
        subTitleTextView.setText(AmountFormatter.format(getArguments().getString("amount")) + " TL");
        descriptionTextView.setText(corporationInfo.getCorpName() + " " + invoice.getSubscriberNo1());
        returnHomeButtonTv.setText(getText("paycell_invoice_success_return_home"));
        // When the flag is true, GONE hides the save button and frees its space; when false, the
        // button is shown.
        saveInvoice.setVisibility(getArguments().getBoolean("saved") ? View.GONE : View.VISIBLE);
    }

    void saveInvoiceButtonClicked() {
        // The company name doubles as the record name under which the bill is saved.
        getPresenter().saveInvoice(invoice.getCorpCode(), invoice.getSubscriberNo1(), corporationInfo.getCorpName());
    }

    @Override
    public void onInvoiceSaved() {
        // Hidden after a successful save so the same bill cannot be saved twice from this page.
        saveInvoice.setVisibility(View.GONE);
        showMessage(getText("paycell_invoice_success_saved"), null, false);
    }

    void onCreateOrderButtonClicked() {
        TransferModel model = new TransferModel();
        model.setCorporationInfo(corporationInfo);
        // The merchant id is set beside the company, as the orders list does when it opens the
        // same screen.
        model.setAppMerchantId(corporationInfo.getAppMerchantId());
        navigate(ScreenType.CREATE_PAYMENT_ORDER, model);
    }

    void returnHome() {
        popBackTo(ScreenType.TRANSACTIONS_MAIN_2);
    }

    void onShowReceiptButtonClicked() {
        // The receipt is built from the texts already on screen: company and subscriber, a line
        // break, then the formatted amount, under the success title.
        showMessage(descriptionTextView.getText() + "\n" + subTitleTextView.getText(), titleTextView.getText().toString(), false);
    }
}
