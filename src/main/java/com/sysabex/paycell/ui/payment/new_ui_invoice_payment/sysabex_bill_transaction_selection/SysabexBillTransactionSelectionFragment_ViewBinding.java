/*
 * Connects a bill transaction selection fragment to its layout through ButterKnife. The
 * constructor finds the recycler view and the toolbar in the source view and stores them in the
 * fragment's fields. It also sends debounced taps on the back icon to onBackClicked. unbind undoes
 * all of this and may run only once; it finishes by calling the base binding's unbind.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sysabex_bill_transaction_selection;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class SysabexBillTransactionSelectionFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set from construction until unbind; a null value here marks the binding as already cleared.
   */
  private SysabexBillTransactionSelectionFragment target;

  /**
   * Kept so unbind can detach the listener from the same view after the fragment's own fields are
   * gone.
   */
  private View backView;

  @UiThread
  public SysabexBillTransactionSelectionFragment_ViewBinding(
      final SysabexBillTransactionSelectionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(
        source, R.id.recycler_sysabex_bill_transfer_selection, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onBackClicked();
          }
        });
  }

  @Override
  public void unbind() {
    SysabexBillTransactionSelectionFragment target = this.target;
    // A second unbind call stops here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
