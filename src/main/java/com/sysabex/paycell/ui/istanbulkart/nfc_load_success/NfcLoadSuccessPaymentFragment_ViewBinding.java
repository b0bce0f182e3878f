/*
 * Connects NfcLoadSuccessPaymentFragment's text, GIF, button and toolbar fields to its layout, and
 * routes the save and back-home button clicks to the fragment. The constructor looks up each
 * required view in source and stores it. It keeps the two buttons in extra fields so unbind can
 * detach their listeners once the fragment's fields are nulled. The base binding is constructed
 * first and unbound last. Lookups throw if a view is missing or of the wrong type.
 */
package com.sysabex.paycell.ui.istanbulkart.nfc_load_success;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

import pl.droidsonroids.gif.GifImageView;

public final class NfcLoadSuccessPaymentFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null until unbind; its null value is how a repeated unbind is caught.
   */
  private NfcLoadSuccessPaymentFragment target;

  /**
   * The same view as the fragment's nfcLoadSuccessSaveBtn, held here so its listener can still be
   * removed after that field is nulled.
   */
  private View saveButtonView;

  /**
   * The same instance as nfcLoadSuccessBackHomeBtn, kept so unbind can remove its listener.
   */
  private View backHomeButtonView;

  @UiThread
  public NfcLoadSuccessPaymentFragment_ViewBinding(
      final NfcLoadSuccessPaymentFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvTitle'", TextView.class);
    target.tvSuccessHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_istanbulkart_success_header_tv, "field 'tvSuccessHeader'", TextView.class);
    target.tvSuccessMessage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_istanbulkart_success_message_tv, "field 'tvSuccessMessage'", TextView.class);
    target.tvAmountMessage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_istanbulkart_success_amount_tv, "field 'tvAmountMessage'", TextView.class);
    // The success image must be a GifImageView from the pl.droidsonroids.gif library, or the
    // lookup throws.
    target.gifImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_istanbulkart_success_image_iv, "field 'gifImageView'", GifImageView.class);
    // Looked up once as a View and then cast into the field, so the stored button and the clicked
    // view are one instance.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fragment_istanbulkart_nfc_load_success_save_button, "field 'nfcLoadSuccessSaveBtn' and method 'saveIstanbulkartButtonClicked'");
    target.nfcLoadSuccessSaveBtn = butterknife.internal.Utils.castView(view, R.id.fragment_istanbulkart_nfc_load_success_save_button, "field 'nfcLoadSuccessSaveBtn'", Button.class);
    saveButtonView = view;
    // Debounced, so a burst of taps calls saveIstanbulkartButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveIstanbulkartButtonClicked();
            }
        });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fragment_istanbulkart_nfc_load_success_back_home, "field 'nfcLoadSuccessBackHomeBtn' and method 'onHomeBtnClicked'");
    target.nfcLoadSuccessBackHomeBtn = butterknife.internal.Utils.castView(view, R.id.fragment_istanbulkart_nfc_load_success_back_home, "field 'nfcLoadSuccessBackHomeBtn'", Button.class);
    backHomeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHomeBtnClicked();
            }
        });
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // The copy is taken before this.target is nulled, so the fields can still be cleared.
    NfcLoadSuccessPaymentFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvSuccessHeader = null;
    target.tvSuccessMessage = null;
    target.tvAmountMessage = null;
    target.gifImageView = null;
    target.nfcLoadSuccessSaveBtn = null;
    target.nfcLoadSuccessBackHomeBtn = null;
    target.toolbar = null;

    // The listeners capture the fragment; removing them stops clicks reaching it after unbind.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    backHomeButtonView.setOnClickListener(null);
    backHomeButtonView = null;

    // The base binding is unbound after this class, reversing the construction order.
    super.unbind();
  }
}
