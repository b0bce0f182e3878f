/*
 * Wires an AddressAddPickerDialogFragment to its view: the header text, the wheel, and an OK label
 * whose click calls onClickOkButton. unbind nulls both fields and removes the OK listener. It may
 * run only once, and a second call throws IllegalStateException.
 */
package com.sysabex.paycell.ui.card_request.address_add.picker_dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.WheelView;

public class AddressAddPickerDialogFragment_ViewBinding implements Unbinder {
  private AddressAddPickerDialogFragment target;

  /**
   * Held so unbind can detach the OK listener, since the label has no field in the fragment.
   */
  private View tvPickerOkView;

  @UiThread
  public AddressAddPickerDialogFragment_ViewBinding(final AddressAddPickerDialogFragment target,
      View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_picker_header, "field 'tvHeader'", TextView.class);
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wv_picker, "field 'wheelView'", WheelView.class);
    View view = Utils.findRequiredView(source, R.id.tv_picker_ok, "method 'onClickOkButton'");
    tvPickerOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOkButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAddPickerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.wheelView = null;

    tvPickerOkView.setOnClickListener(null);
    tvPickerOkView = null;
  }
}
