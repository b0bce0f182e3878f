/*
 * Wires the payment-selection fragment to its layout. It finds the list view and attaches click
 * handlers for the close, save and back views, each calling the matching fragment method. unbind
 * reverses all of this exactly once.
 */
package com.sysabex.paycell.ui.manage_account.manage_services.payment_selection;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class SmartCardPaymentSelectionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SmartCardPaymentSelectionFragment target;
  /**
   * The clicked views are kept so unbind can detach their listeners later.
   */
  private View cancelClickView;
  private View saveClickView;
  private View backClickView;

  @UiThread
  public SmartCardPaymentSelectionFragment_ViewBinding(SmartCardPaymentSelectionFragment target,
      View source) {
    super(target, source);
    this.target = target;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.rvPaymentList = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_payment_list_rv, "field 'rvPaymentList'", RecyclerView.class);
    View cancelClick = Utils.findRequiredView(source, R.id.fragment_payment_options_close_iv, "method 'onCancelClicked'");
    cancelClickView = cancelClick;
    // The debouncing listener filters rapid repeated taps, so one double tap does not trigger two
    // calls.
    cancelClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    View saveClick = Utils.findRequiredView(source, R.id.fragment_payment_options_save_rl, "method 'onSaveClicked'");
    saveClickView = saveClick;
    saveClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    View backClick = Utils.findRequiredView(source, R.id.fragment_payment_options_back_iv, "method 'onBackClicked'");
    backClickView = backClick;
    backClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SmartCardPaymentSelectionFragment target = this.target;
    // A second unbind is rejected, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPaymentList = null;

    // Clearing each listener drops the anonymous classes that still hold the fragment.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    // The base class unbinds last, after this class has released its own views.
    super.unbind();
  }
}
