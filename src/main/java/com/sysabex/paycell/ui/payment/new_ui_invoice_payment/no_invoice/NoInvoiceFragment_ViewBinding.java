/*
 * Binds NoInvoiceFragment's views and click handlers to the inflated layout, and undoes the
 * binding on unbind. The constructor looks up each required view by id and assigns it to a field
 * of the fragment. It also attaches debouncing click listeners that call saveOrderOrInvoice and
 * backPressed. The clicked views are kept so unbind can detach those listeners. unbind may run
 * only once: it nulls the fragment's fields, removes the listeners and then lets the base binding
 * clean up.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.no_invoice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.MultiHeaderView;

public class NoInvoiceFragment_ViewBinding extends BaseFragment_ViewBinding {
    private NoInvoiceFragment target;

    private View saveOrOrderInvoiceView;

    private View backView;

    @UiThread
    public NoInvoiceFragment_ViewBinding(final NoInvoiceFragment target, View source) {
        super(target, source);

        this.target = target;

        target.multiHeaderView = Utils.findRequiredViewAsType(source, R.id.mhv_no_invoice, "field 'multiHeaderView'", MultiHeaderView.class);
        View view;
        // The same view serves as both a field and a click target, so it is found once and then
        // cast to Button; a missing view or a wrong type fails here with the quoted description.
        view = Utils.findRequiredView(source, R.id.fragment_no_invoice_save_or_order_invoice, "field 'saveOrOrderInvoice' and method 'saveOrderOrInvoice'");
        target.saveOrOrderInvoice = Utils.castView(view, R.id.fragment_no_invoice_save_or_order_invoice, "field 'saveOrOrderInvoice'", Button.class);
        // Kept only so unbind can remove the click listener from it.
        saveOrOrderInvoiceView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls
        // saveOrderOrInvoice once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveOrderOrInvoice();
            }
        });
        target.saveDescription = Utils.findRequiredViewAsType(source, R.id.fragment_no_invoice_save_description, "field 'saveDescription'", TextView.class);
        target.saveDivider = Utils.findRequiredView(source, R.id.divider, "field 'saveDivider'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The back icon has no field on the fragment; only its listener and the view reference for
        // unbind are kept.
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
        final NoInvoiceFragment target = this.target;
        // A second unbind fails fast here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multiHeaderView = null;
        target.saveOrOrderInvoice = null;
        target.saveDescription = null;
        target.saveDivider = null;
        target.toolbar = null;

        saveOrOrderInvoiceView.setOnClickListener(null);
        saveOrOrderInvoiceView = null;
        backView.setOnClickListener(null);
        backView = null;

        // The base binding is cleared last, after this class's own fields and listeners.
        super.unbind();
    }
}
