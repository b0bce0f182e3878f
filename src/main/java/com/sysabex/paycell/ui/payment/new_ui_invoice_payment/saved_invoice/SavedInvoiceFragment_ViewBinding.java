/*
 * Binds the saved-bill screen's views into SavedInvoiceFragment and routes three clicks to it. The
 * constructor looks each view up by id, stores the ones the fragment keeps, and remembers every
 * clicked view so unbind can detach its listener. The base binding's constructor runs first and
 * its unbind runs last, so its own views are bound around these.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.saved_invoice;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;

public class SavedInvoiceFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set to null by unbind, so a second unbind finds null and throws.
     */
    private SavedInvoiceFragment target;
    /**
     * Kept only so unbind can clear their listeners; the back view has no field on the fragment.
     */
    private View historyView;
    private View newInvoiceView;
    private View backView;

    @UiThread
    public SavedInvoiceFragment_ViewBinding(final SavedInvoiceFragment target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView fails with this description, which names the field and the method, when
        // the layout lacks the id.
        View view = Utils.findRequiredView(source, R.id.iv_history, "field 'ivHistoryButton' and method 'onHistoryButtonClicked'");
        target.ivHistoryButton = Utils.castView(view, R.id.iv_history, "field 'ivHistoryButton'", ImageView.class);
        historyView = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, so a double
        // tap runs onHistoryButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHistoryButtonClicked();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_saved_invoice, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btn_new_invoice_transaction, "field 'newInvoiceButton' and method 'onNewBillClicked'");
        target.newInvoiceButton = Utils.castView(view, R.id.btn_new_invoice_transaction, "field 'newInvoiceButton'", FuturaBoldButton.class);
        newInvoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewBillClicked();
            }
        });
        // The back arrow only gets a listener; the fragment holds no field for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backPressed();
            }
        });
    }

    @Override
    public void unbind() {
        SavedInvoiceFragment target = this.target;
        // Guards against unbinding twice, which would otherwise reach the listener views after
        // they were nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the target's fields are reset exactly once.
        this.target = null;
        target.ivHistoryButton = null;
        target.recyclerView = null;
        target.toolbar = null;
        target.newInvoiceButton = null;
        // Detaching the listeners keeps a late click from reaching a fragment whose view fields
        // are now null.
        historyView.setOnClickListener(null);
        historyView = null;
        newInvoiceView.setOnClickListener(null);
        newInvoiceView = null;
        backView.setOnClickListener(null);
        backView = null;
        // The base class clears its own bindings last, the reverse of the constructor's order.
        super.unbind();
    }
}
