/*
 * Connects the card-information fragment's views and two click handlers to its layout.
 * Construction looks up each required view by id and stores it in the fragment's field. For the
 * continue and back controls it also keeps the raw View, so unbind can detach the listeners it
 * set. Clicks pass through debouncing listeners straight to the fragment's onClickContinueButton
 * and onClickBackButton. unbind is valid once: it nulls the fragment's fields, removes both
 * listeners, then defers to the base binding.
 */
package com.sysabex.paycell.ui.istanbulkart.card_informations;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.TextInputView;

public final class IstanbulkartInformationsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IstanbulkartInformationsFragment target;

  /**
   * Kept only so unbind can remove the click listener, since the fragment's continueButton field
   * is nulled separately.
   */
  private View continueButtonView;

  private View backButtonView;

  @UiThread
  public IstanbulkartInformationsFragment_ViewBinding(
      final IstanbulkartInformationsFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'titleTextView'", FuturaBoldTextView.class);
    target.headerImageView = Utils.findRequiredViewAsType(source, R.id.img_istanbulkart_information_header, "field 'headerImageView'", AppCompatImageView.class);
    target.textInputView = Utils.findRequiredViewAsType(source, R.id.tiv_istanbulkart_informations, "field 'textInputView'", TextInputView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.tv_istanbulkart_info_text, "field 'infoTextView'", AppCompatTextView.class);
    // The button is looked up once as a plain View and then cast, so the same instance serves as
    // the field and as the click source. The description string names both uses for the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.button_istanbulkart_informations, "field 'continueButton' and method 'onClickContinueButton'");
    target.continueButton = Utils.castView(view, R.id.button_istanbulkart_informations, "field 'continueButton'", FuturaBoldButton.class);
    continueButtonView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not call
    // onClickContinueButton twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinueButton();
      }
    });
    target.scanTextView = Utils.findRequiredViewAsType(source, R.id.tv_istanbulkart_scan_card, "field 'scanTextView'", FuturaBoldTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back icon is bound only for its click handler; the fragment has no field for it, and
    // backButtonView is its only reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    IstanbulkartInformationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.headerImageView = null;
    target.textInputView = null;
    target.infoTextView = null;
    target.continueButton = null;
    target.scanTextView = null;
    target.toolbar = null;

    // The anonymous listeners capture the fragment as target, so removing them keeps views that
    // outlive unbind from still reaching the fragment.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
