/*
 * Binds the last payment detail screen to its fragment. The screen has a header, a card list, a
 * card input view, the eula container with its checkbox and text, and the confirm and add-new-card
 * buttons. The constructor looks up every view by ID, assigns it to the fragment, and wires the
 * confirm, add-new-card and back controls to fragment methods through debouncing listeners. unbind
 * clears all ten fragment fields and then the three listeners, runs the base binding's cleanup,
 * and throws IllegalStateException on a second call.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.last_payments_detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.MultiHeaderView;

public class InvoiceLastPaymentsDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Cleared by unbind and checked there to refuse a second call.
     */
    private InvoiceLastPaymentsDetailFragment target;
    /**
     * Views whose listeners must be removed in unbind; backView has no counterpart field in the
     * fragment.
     */
    private View continueView;
    private View backView;
    private View addNewCardView;

    @UiThread
    public InvoiceLastPaymentsDetailFragment_ViewBinding(final InvoiceLastPaymentsDetailFragment invoiceLastPaymentsDetailFragment, View view) {
        super(invoiceLastPaymentsDetailFragment, view);
        this.target = invoiceLastPaymentsDetailFragment;
        invoiceLastPaymentsDetailFragment.multiHeaderView = Utils.findRequiredViewAsType(view, R.id.mhv_invoice_last_payments_detail, "field 'multiHeaderView'", MultiHeaderView.class);
        invoiceLastPaymentsDetailFragment.cardRowListView = Utils.findRequiredViewAsType(view, R.id.crl_invoice_last_payments_detail, "field 'cardRowListView'", CardRowListView.class);
        invoiceLastPaymentsDetailFragment.cardInputView = Utils.findRequiredViewAsType(view, R.id.civ_invoice_last_payments_detail, "field 'cardInputView'", CardInputView.class);
        // continueBtn and its goClicked handler share one lookup; if the view at this ID is not a
        // Button, castView throws IllegalStateException naming continueBtn.
        View continueView = Utils.findRequiredView(view, R.id.btn_invoice_last_payments_detail_confirm, "field 'continueBtn' and method 'goClicked'");
        invoiceLastPaymentsDetailFragment.continueBtn = Utils.castView(continueView, R.id.btn_invoice_last_payments_detail_confirm, "field 'continueBtn'", Button.class);
        this.continueView = continueView;
        // The listener ignores a tap that arrives before its re-enable, posted to the main thread
        // after each handled tap, has run, so goClicked is not reached twice within that window.
        continueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                invoiceLastPaymentsDetailFragment.goClicked();
            }
        });
        // A failed lookup throws out of the constructor and leaves the fields assigned so far set
        // on the fragment, with no listeners attached beyond those already wired.
        View addNewCardView = Utils.findRequiredView(view, R.id.btn_invoice_last_payments_detail_add_new_card, "field 'addNewCardBtn' and method 'onAddNewCardClicked'");
        invoiceLastPaymentsDetailFragment.addNewCardBtn = Utils.castView(addNewCardView, R.id.btn_invoice_last_payments_detail_add_new_card, "field 'addNewCardBtn'", Button.class);
        this.addNewCardView = addNewCardView;
        addNewCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                invoiceLastPaymentsDetailFragment.onAddNewCardClicked();
            }
        });
        invoiceLastPaymentsDetailFragment.eulaContainer = Utils.findRequiredViewAsType(view, R.id.eula_container_invoice_last_payments_detail, "field 'eulaContainer'", ViewGroup.class);
        // eulaCheckbox must be a CheckBox and eulaContainer only a ViewGroup; the text beside the
        // checkbox is a plain TextView.
        invoiceLastPaymentsDetailFragment.eulaCheckbox = Utils.findRequiredViewAsType(view, R.id.cb_invoice_last_payments_detail_contract, "field 'eulaCheckbox'", CheckBox.class);
        invoiceLastPaymentsDetailFragment.eulaTextTv = Utils.findRequiredViewAsType(view, R.id.tv_invoice_last_payments_detail_contract, "field 'eulaTextTv'", TextView.class);
        invoiceLastPaymentsDetailFragment.toolbarTv = Utils.findRequiredViewAsType(view, R.id.tv_toolbar, "field 'toolbarTv'", TextView.class);
        invoiceLastPaymentsDetailFragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The back image is looked up last and only for its onBackIvClicked click; its description
        // names only the method because no field receives the view.
        View backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onBackIvClicked'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                invoiceLastPaymentsDetailFragment.onBackIvClicked();
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceLastPaymentsDetailFragment invoiceLastPaymentsDetailFragment = this.target;
        // target goes null before anything else, so a repeat call fails at the throw below instead
        // of clearing twice.
        if (invoiceLastPaymentsDetailFragment != null) {
            this.target = null;
            invoiceLastPaymentsDetailFragment.multiHeaderView = null;
            invoiceLastPaymentsDetailFragment.cardRowListView = null;
            invoiceLastPaymentsDetailFragment.cardInputView = null;
            invoiceLastPaymentsDetailFragment.continueBtn = null;
            invoiceLastPaymentsDetailFragment.addNewCardBtn = null;
            invoiceLastPaymentsDetailFragment.eulaContainer = null;
            invoiceLastPaymentsDetailFragment.eulaCheckbox = null;
            invoiceLastPaymentsDetailFragment.eulaTextTv = null;
            invoiceLastPaymentsDetailFragment.toolbarTv = null;
            invoiceLastPaymentsDetailFragment.toolbar = null;
            // Listeners are removed through this class's own view copies, which are still set even
            // though the fragment fields above are now null.
            this.continueView.setOnClickListener(null);
            this.continueView = null;
            this.addNewCardView.setOnClickListener(null);
            this.addNewCardView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            // Base class cleanup runs after this class has released everything it holds.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
