/*
 * Links each view field of a FirstItemViewHolder to its child view in the row layout, and later
 * clears those links. The constructor looks up each id under the source view with
 * Utils.findRequiredViewAsType, which throws if the id is missing or the view has a different
 * class. The target field also records whether the bindings are live: unbind nulls it first, so
 * unbind works only once, and a second call throws IllegalStateException.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.saved_invoice.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.CorporationCategoryView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

public class RegisteredInvoiceAdapter$FirstItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to tell whether the bindings are
   * still live.
   */
  private RegisteredInvoiceAdapter.FirstItemViewHolder target;

  @UiThread
  public RegisteredInvoiceAdapter$FirstItemViewHolder_ViewBinding(
      RegisteredInvoiceAdapter.FirstItemViewHolder target, View source) {
    this.target = target;

    // The quoted string only names the field in the error raised when the id is absent or the view
    // class does not match.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_registered_invoice_title, "field 'titleTextView'", RobotoBoldTextView.class);
    target.corpTextView = Utils.findRequiredViewAsType(source, R.id.tv_registered_invoice_corp, "field 'corpTextView'", RobotoTextView.class);
    target.cardNoTextView = Utils.findRequiredViewAsType(source, R.id.tv_registered_invoice_card_no, "field 'cardNoTextView'", RobotoTextView.class);
    // The value and currency views are bound here, but the adapter only hides their layout and
    // never fills them.
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'valueTextView'", RobotoTextView.class);
    target.currencyTextView = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'currencyTextView'", RobotoTextView.class);
    target.valueLayout = Utils.findRequiredViewAsType(source, R.id.layout_value, "field 'valueLayout'", RelativeLayout.class);
    target.notificationImageView = Utils.findRequiredViewAsType(source, R.id.img_registered_invoice_notification, "field 'notificationImageView'", AppCompatImageView.class);
    target.invoiceTypeImage = Utils.findRequiredViewAsType(source, R.id.img_registered_invoice_icon, "field 'invoiceTypeImage'", CorporationCategoryView.class);
    target.deleteSavedInvoice = Utils.findRequiredViewAsType(source, R.id.delete_saved_invoice, "field 'deleteSavedInvoice'", Button.class);
    target.editSavedInvoice = Utils.findRequiredViewAsType(source, R.id.edit_saved_invoice, "field 'editSavedInvoice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the holder's references are cleared.
    RegisteredInvoiceAdapter.FirstItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the guard above instead of quietly
    // nulling again.
    this.target = null;

    target.titleTextView = null;
    target.corpTextView = null;
    target.cardNoTextView = null;
    target.valueTextView = null;
    target.currencyTextView = null;
    target.valueLayout = null;
    target.notificationImageView = null;
    target.invoiceTypeImage = null;
    target.deleteSavedInvoice = null;
    target.editSavedInvoice = null;
  }
}
