/*
 * Binds the last payments fragment to its layout. A multi-header view, a RecyclerView, the toolbar
 * title text, the sgkInfoRl view group and the toolbar are written into fragment fields, and the
 * back image's clicks call backPressed. unbind nulls those fields, detaches the back listener and
 * then defers to the base binding; it may be called only once.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.last_payments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.MultiHeaderView;

public class InvoiceLastPaymentsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private InvoiceLastPaymentsFragment target;
    private View backView;

    @UiThread
    public InvoiceLastPaymentsFragment_ViewBinding(final InvoiceLastPaymentsFragment invoiceLastPaymentsFragment, View view) {
        super(invoiceLastPaymentsFragment, view);
        this.target = invoiceLastPaymentsFragment;
        invoiceLastPaymentsFragment.multiHeaderView = Utils.findRequiredViewAsType(view, R.id.mhv_invoice_last_payments, "field 'multiHeaderView'", MultiHeaderView.class);
        invoiceLastPaymentsFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_invoice_last_payments, "field 'recyclerView'", RecyclerView.class);
        invoiceLastPaymentsFragment.toolbarTv = Utils.findRequiredViewAsType(view, R.id.tv_toolbar, "field 'toolbarTv'", TextView.class);
        // sgkInfoRl is typed only as ViewGroup, so the layout may use any ViewGroup subclass at
        // that ID without failing the cast.
        invoiceLastPaymentsFragment.sgkInfoRl = Utils.findRequiredViewAsType(view, R.id.fragment_invoice_last_payments_sgk_info_rl, "field 'sgkInfoRl'", ViewGroup.class);
        invoiceLastPaymentsFragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Only the click is bound here; nothing is stored in the fragment for this image, so
        // backView keeps the reference unbind needs to remove the listener.
        View backView = Utils.findRequiredView(view, R.id.iv_back, "method 'backPressed'");
        this.backView = backView;
        // The debouncing listener captures the fragment, which is why unbind must clear it.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                invoiceLastPaymentsFragment.backPressed();
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceLastPaymentsFragment invoiceLastPaymentsFragment = this.target;
        // A null target means unbind already ran, and the exception below follows.
        if (invoiceLastPaymentsFragment != null) {
            this.target = null;
            invoiceLastPaymentsFragment.multiHeaderView = null;
            invoiceLastPaymentsFragment.recyclerView = null;
            invoiceLastPaymentsFragment.toolbarTv = null;
            invoiceLastPaymentsFragment.sgkInfoRl = null;
            invoiceLastPaymentsFragment.toolbar = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
