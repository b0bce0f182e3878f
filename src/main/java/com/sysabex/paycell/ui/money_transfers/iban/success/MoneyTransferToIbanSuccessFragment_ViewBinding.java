/*
 * Binds the success fragment's views into its fields and gives each clickable view a debounced
 * listener that calls the matching fragment handler. findRequiredView and castView throw when a
 * view is missing or of the wrong type, so the layout must contain every id used here. unbind
 * undoes all of it in reverse and may run only once.
 */
package com.sysabex.paycell.ui.money_transfers.iban.success;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

import pl.droidsonroids.gif.GifImageView;

public class MoneyTransferToIbanSuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MoneyTransferToIbanSuccessFragment target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View returnHomeView;

  private View homeButtonView;

  private View saveButtonView;

  @UiThread
  public MoneyTransferToIbanSuccessFragment_ViewBinding(
      final MoneyTransferToIbanSuccessFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.fragment_mt_to_iban_success_image_iv, "field 'gifImageView'", GifImageView.class);
    // One lookup serves both the field and the click handler: the view is cast into backToHomeTv
    // and also given the listener.
    view = Utils.findRequiredView(source, R.id.fragment_mt_to_iban_success_return_home, "field 'backToHomeTv' and method 'onClickBackHomeButton'");
    target.backToHomeTv = Utils.castView(view, R.id.fragment_mt_to_iban_success_return_home, "field 'backToHomeTv'", TextView.class);
    returnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackHomeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mt_to_iban_success_show_receipt_button, "field 'saveButton' and method 'onClickSaveTransactionButton'");
    target.saveButton = Utils.castView(view, R.id.fragment_mt_to_iban_success_show_receipt_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveTransactionButton();
      }
    });
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.fragment_mt_to_iban_success_button_ll, "field 'viewGroup'", ViewGroup.class);
    // This button has no field on the fragment, which reaches it through findViewById instead, so
    // only its listener is bound.
    view = Utils.findRequiredView(source, R.id.fragment_mt_to_iban_success_show_home_button, "method 'onClickShowHomeButton'");
    homeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowHomeButton();
      }
    });
  }

  @Override
  public void unbind() {
    MoneyTransferToIbanSuccessFragment target = this.target;
    // A second call throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gifImageView = null;
    target.backToHomeTv = null;
    target.saveButton = null;
    target.viewGroup = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    returnHomeView.setOnClickListener(null);
    returnHomeView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;

    super.unbind();
  }
}
