/*
 * Binds the amount screen's views into the fragment's fields by resource id, after the base
 * binding has handled its own share, and clears those fields again on unbind. The constructor
 * needs the inflated root view, and each lookup is cast to the widget type the field declares.
 */
package com.sysabex.paycell.v2.ui_v2.amount_input;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.v2.widgets.InfoTextView;
import com.sysabex.paycell.widgets.PaycellAmountInputView;

public class AmountInputFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AmountInputFragment target;

  @UiThread
  public AmountInputFragment_ViewBinding(AmountInputFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted string names the field in that error.
    target.amountInfoText = Utils.findRequiredViewAsType(source, R.id.amount_info_text, "field 'amountInfoText'", TextView.class);
    target.amountInputView = Utils.findRequiredViewAsType(source, R.id.amount_input_view, "field 'amountInputView'", PaycellAmountInputView.class);
    target.rvQuickMessage = Utils.findRequiredViewAsType(source, R.id.rv_quick_message, "field 'rvQuickMessage'", RecyclerView.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.info_view, "field 'infoView'", InfoTextView.class);
    target.btnConfirmAmount = Utils.findRequiredViewAsType(source, R.id.button_confirm_amount, "field 'btnConfirmAmount'", Button.class);
  }

  @Override
  public void unbind() {
    AmountInputFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountInfoText = null;
    target.amountInputView = null;
    target.rvQuickMessage = null;
    target.infoView = null;
    target.btnConfirmAmount = null;

    // The base-class bindings are released last, after this class's own fields.
    super.unbind();
  }
}
