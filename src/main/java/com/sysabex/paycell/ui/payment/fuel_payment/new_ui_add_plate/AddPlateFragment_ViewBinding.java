/*
 * Looks up the add-plate screen's views in the inflated layout and stores them in
 * AddPlateFragment's fields. It routes taps on the save button and the back icon to saveClicked
 * and backClicked. The constructor does this after the base binding has run. unbind undoes it in
 * reverse: it clears the fragment's fields, detaches both listeners, then calls the base unbind.
 * unbind may run only once per binding.
 */
package com.sysabex.paycell.ui.payment.fuel_payment.new_ui_add_plate;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.SingleHeaderView;
import com.sysabex.paycell.widgets.TextInputView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddPlateFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddPlateFragment target;

  /**
   * Kept only so unbind can detach the save listener; the same view is also stored in the fragment
   * as addPlateButtonSave.
   */
  private View saveButtonView;

  private View backButtonView;

  @UiThread
  public AddPlateFragment_ViewBinding(final AddPlateFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws an IllegalStateException quoting the description string when the
    // id is missing from the layout or the view is not of the given type.
    target.singleHeaderView = Utils.findRequiredViewAsType(source, R.id.shv_add_plate, "field 'singleHeaderView'", SingleHeaderView.class);
    target.textInputView = Utils.findRequiredViewAsType(source, R.id.tiv_plate_number, "field 'textInputView'", TextInputView.class);
    target.numericInputView = Utils.findRequiredViewAsType(source, R.id.niv_smartclubcard_number, "field 'numericInputView'", NumericInputView.class);
    View view = Utils.findRequiredView(source, R.id.button_add_plate_go, "field 'addPlateButtonSave' and method 'saveClicked'");
    target.addPlateButtonSave = Utils.castView(view, R.id.button_add_plate_go, "field 'addPlateButtonSave'", FuturaBoldButton.class);
    saveButtonView = view;
    // The debouncing listener ignores further taps until its reset, posted to the main thread, has
    // run, so a quick double tap calls saveClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.saveClicked();
        }
    });
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.tv_add_plate_info_text, "field 'infoTextView'", AppCompatTextView.class);
    target.cbEula = Utils.findRequiredViewAsType(source, R.id.cb_fragment_add_plate_eula, "field 'cbEula'", CheckBox.class);
    target.tvEula = Utils.findRequiredViewAsType(source, R.id.tv_fragment_add_plate_eula, "field 'tvEula'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back icon has no field in the fragment; backButtonView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.backClicked();
        }
    });
  }

  @Override
  public void unbind() {
    AddPlateFragment target = this.target;
    // Because target is set to null first, a second call fails here instead of clearing views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleHeaderView = null;
    target.textInputView = null;
    target.numericInputView = null;
    target.addPlateButtonSave = null;
    target.infoTextView = null;
    target.cbEula = null;
    target.tvEula = null;
    target.toolbar = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
