/*
 * Binds the balance-update fragment's title, header, message and toolbar views from the inflated
 * layout into the fragment's fields, and clears them on unbind. The constructor first hands target
 * and source to the base binding, then resolves each id; a missing id or a view of the wrong type
 * raises an exception that names the field. unbind is valid only once.
 */
package com.sysabex.paycell.ui.istanbulkart.balance_update;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.SingleHeaderView;

public final class IstanbulkartBalanceUpdateFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IstanbulkartBalanceUpdateFragment target;

  @UiThread
  public IstanbulkartBalanceUpdateFragment_ViewBinding(IstanbulkartBalanceUpdateFragment target,
      View source) {
    super(target, source);
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'titleTextView'", FuturaBoldTextView.class);
    target.singleHeaderView = Utils.findRequiredViewAsType(source, R.id.shv_istanbulkart_balance_update, "field 'singleHeaderView'", SingleHeaderView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tv_istanbulkart_balance_update_message, "field 'messageTextView'", RobotoTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    IstanbulkartBalanceUpdateFragment target = this.target;
    // Setting this.target to null right after this check makes a second unbind fail here instead
    // of clearing the fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.singleHeaderView = null;
    target.messageTextView = null;
    target.toolbar = null;

    super.unbind();
  }
}
