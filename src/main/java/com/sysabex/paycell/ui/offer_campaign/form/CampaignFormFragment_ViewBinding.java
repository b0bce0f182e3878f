/*
 * Binds the form fragment's views by id onto its fields after the base binding runs. It wires the
 * Next button and the close icon to nextClick and onClickedBack through debouncing click
 * listeners. Unbind clears this class's fields and listeners, then runs the base unbind.
 */
package com.sysabex.paycell.ui.offer_campaign.form;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.PaycellInputView;
import com.sysabex.paycell.widgets.PaycellPickerView;
import com.sysabex.paycell.widgets.PaycellTextView;

public class CampaignFormFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CampaignFormFragment target;

  /**
   * Kept so unbind can remove the click listener, since the fragment's field is nulled.
   */
  private View viewBtnNext;

  private View viewClose;

  @UiThread
  public CampaignFormFragment_ViewBinding(final CampaignFormFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", PaycellTextView.class);
    target.pivName = Utils.findRequiredViewAsType(source, R.id.piv_name, "field 'pivName'", PaycellInputView.class);
    target.pivSurname = Utils.findRequiredViewAsType(source, R.id.piv_surname, "field 'pivSurname'", PaycellInputView.class);
    target.cityPickerView = Utils.findRequiredViewAsType(source, R.id.ppv_city, "field 'cityPickerView'", PaycellPickerView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", PaycellTextView.class);
    // Found first as a plain View because it serves both the field and the click method. castView
    // then checks that it is a FuturaBoldButton.
    View btnNext = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'nextClick'");
    target.btnNext = Utils.castView(btnNext, R.id.btn_next, "field 'btnNext'", FuturaBoldButton.class);
    viewBtnNext = btnNext;
    // The debouncing listener collapses rapid repeated taps, so a double tap calls nextClick once.
    btnNext.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    // The close icon has a click handler only, with no field on the fragment.
    View view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickedBack'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBack();
      }
    });
  }

  @Override
  public void unbind() {
    CampaignFormFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.tvHeader = null;
    target.pivName = null;
    target.pivSurname = null;
    target.cityPickerView = null;
    target.tvInfo = null;
    target.btnNext = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    // Base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
