/*
 * Binds a PickerDialogFragment's header, three layouts and three wheel views, and sends clicks on
 * the OK view to the fragment's onClickOkButton. This binding has only the two-argument
 * constructor, so the caller must supply the root view to search. Unbind clears the seven fields,
 * detaches the click listener and drops the OK view reference; a second call throws.
 */
package com.sysabex.paycell.widgets.picker;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.WheelView;

public final class PickerDialogFragment_ViewBinding implements Unbinder {
  private PickerDialogFragment target;

  /**
   * Kept only so unbind can remove the click listener installed below.
   */
  private View okButtonView;

  @UiThread
  public PickerDialogFragment_ViewBinding(final PickerDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_picker_header, "field 'tvHeader'", TextView.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'leftLayout'", RelativeLayout.class);
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'centerLayout'", RelativeLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'rightLayout'", RelativeLayout.class);
    target.leftWheelView = Utils.findRequiredViewAsType(source, R.id.wv_picker_left, "field 'leftWheelView'", WheelView.class);
    target.centerWheelView = Utils.findRequiredViewAsType(source, R.id.wv_picker_center, "field 'centerWheelView'", WheelView.class);
    target.rightWheelView = Utils.findRequiredViewAsType(source, R.id.wv_picker_right, "field 'rightWheelView'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_picker_ok, "method 'onClickOkButton'");
    okButtonView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // reaches onClickOkButton once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOkButton();
      }
    });
  }

  @Override
  public void unbind() {
    PickerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.leftLayout = null;
    target.centerLayout = null;
    target.rightLayout = null;
    target.leftWheelView = null;
    target.centerWheelView = null;
    target.rightWheelView = null;

    // Removing the listener stops clicks from reaching the fragment once its fields are null.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
