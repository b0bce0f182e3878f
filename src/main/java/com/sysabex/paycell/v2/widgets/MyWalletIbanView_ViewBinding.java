/*
 * Binds the four view fields of MyWalletIbanView by id from a source view, and unbind clears them
 * again; each binding object can unbind only once.
 */
package com.sysabex.paycell.v2.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class MyWalletIbanView_ViewBinding implements Unbinder {
    private MyWalletIbanView target;

    @UiThread
    public MyWalletIbanView_ViewBinding(MyWalletIbanView target) {
        // Uses the target itself as the root in which to search for the views.
        this(target, target);
    }

    @UiThread
    public MyWalletIbanView_ViewBinding(MyWalletIbanView target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing or the view
        // has the wrong type.
        target.ibanNameTv = Utils.findRequiredViewAsType(source, R.id.tv_iban_name, "field 'ibanNameTv'", TextView.class);
        target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'bankNameTv'", TextView.class);
        target.ibanNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_iban_number, "field 'ibanNumberTv'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.rootConstraint, "field 'root'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWalletIbanView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw, rather than nulling the fields
        // twice.
        this.target = null;

        target.ibanNameTv = null;
        target.bankNameTv = null;
        target.ibanNumberTv = null;
        target.root = null;
    }
}
