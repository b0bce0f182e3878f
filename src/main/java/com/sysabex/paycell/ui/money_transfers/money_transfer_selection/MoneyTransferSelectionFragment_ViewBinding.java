/*
 * Binds the selection fragment's recycler view and toolbar into its fields and gives the back
 * arrow a debounced click listener that calls onBackClicked. Missing views throw while binding.
 * unbind clears the fields and the listener and may run only once.
 */
package com.sysabex.paycell.ui.money_transfers.money_transfer_selection;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public class MoneyTransferSelectionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MoneyTransferSelectionFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View backView;

  @UiThread
  public MoneyTransferSelectionFragment_ViewBinding(
      final MoneyTransferSelectionFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_money_transfer_selection, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MoneyTransferSelectionFragment target = this.target;
    // Throws when unbind has already run, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;

    // Removing the listener drops its reference to the fragment, so the view no longer keeps it
    // reachable.
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
