/*
 * Shown when a bill has nothing due. The header shows the company, the subscriber number and the
 * no-invoice title, and a single button does one of two things depending on the saved flag. While
 * the bill is unsaved, the button saves it through the receipt page's presenter; onInvoiceSaved
 * then sets the flag and redraws, so the same button now opens the create-payment-order screen.
 * The flag starts from the arguments and only ever changes from false to true.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.no_invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.CorporationInfo;
import com.sysabex.paycell.data.models.common.RegisteredInvoiceModel;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_success.InvoiceSuccessPresenter;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_success.InvoiceSuccessView;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.MultiHeaderView;

/** A bill with nothing due: an unsaved bill can be saved, a saved one given a standing payment order. */
public class NoInvoiceFragment extends BaseFragment<InvoiceSuccessView, InvoiceSuccessPresenter> implements InvoiceSuccessView {
    MultiHeaderView multiHeaderView;
    Button saveOrOrderInvoice;
    TextView saveDescription;
    View saveDivider;
    Toolbar toolbar;

    private NoInvoiceComponent component;
    private CorporationInfo corporationInfo;
    private RegisteredInvoiceModel invoice;
    private boolean saved;

    /**
     * args must hold a CorporationInfo, a RegisteredInvoiceModel and a Boolean, in that order; a
     * null flag fails on unboxing.
     */
    public static NoInvoiceFragment newInstance(Object... args) {
        NoInvoiceFragment fragment = new NoInvoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("corporationInfo", (CorporationInfo) args[0]);
        bundle.putSerializable("invoice", (RegisteredInvoiceModel) args[1]);
        bundle.putBoolean("saved", (Boolean) args[2]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerNoInvoiceComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public InvoiceSuccessPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_no_invoice;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.NO_INVOICE;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        corporationInfo = (CorporationInfo) getArguments().getSerializable("corporationInfo");
        invoice = (RegisteredInvoiceModel) getArguments().getSerializable("invoice");
        saved = getArguments().getBoolean("saved");
        multiHeaderView.setTexts(corporationInfo.getCorpName(), invoice.getSubscriberNo1(), getText("paycell_no_invoice_title"), null);
        showSaved();
    }

    private void showSaved() {
        // The label follows the flag: the order label when saved, the save label otherwise. The
        // description and divider are shown only for an unsaved bill.
        saveOrOrderInvoice.setText(getText(saved ? "paycell_no_invoice_order_button" : "paycell_no_invoice_save_button"));
        saveDescription.setText(getText("paycell_no_invoice_save_description"));
        saveDescription.setVisibility(saved ? View.GONE : View.VISIBLE);
        saveDivider.setVisibility(saved ? View.GONE : View.VISIBLE);
    }

    void saveOrderOrInvoice() {
        // For an unsaved bill, save and stop here; the page changes only after the presenter calls
        // onInvoiceSaved.
        if (!saved) {
            getPresenter().saveInvoice(invoice.getCorpCode(), invoice.getSubscriberNo1(), corporationInfo.getCorpName());
            return;
        }
        TransferModel model = new TransferModel();
        model.setCorporationInfo(corporationInfo);
        // The same transfer the receipt page sends: the company plus its merchant id.
        model.setAppMerchantId(corporationInfo.getAppMerchantId());
        navigate(ScreenType.CREATE_PAYMENT_ORDER, model);
    }

    @Override
    public void onInvoiceSaved() {
        // Only a successful save sets this, so a failed save leaves the save button in place and
        // the presenter shows the error.
        saved = true;
        showSaved();
    }

    void backPressed() {
        navigateBack();
    }
}
