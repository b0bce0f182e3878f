/*
 * Binds the NFC card-information fragment: the toolbar and screen titles, an animated GIF view, a
 * manual-entry text control and a back icon. The constructor resolves each required view by id
 * into the fragment's fields. It attaches debounced click listeners that call
 * onClickManuelEnterButtonClicked and backButtonClicked on the fragment. The raw Views for these
 * two controls are held here, so unbind, which may run only once, can detach the listeners after
 * nulling the fragment's fields.
 */
package com.sysabex.paycell.ui.istanbulkart.card_informations_with_nfc;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

import pl.droidsonroids.gif.GifImageView;

public final class IstanbulkartInformationsWithNFCFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IstanbulkartInformationsWithNFCFragment target;

  /**
   * Same view instance as the fragment's manuelEnterTextView. It is kept here because unbind nulls
   * that field before removing this listener.
   */
  private View manualEnterView;

  private View backButtonView;

  @UiThread
  public IstanbulkartInformationsWithNFCFragment_ViewBinding(
      final IstanbulkartInformationsWithNFCFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'toolbarTitleTextView'", FuturaBoldTextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_istanbulkart_informations_title, "field 'titleTextView'", RobotoBoldTextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_istanbulkart_informations_subtitle, "field 'subtitleTextView'", RobotoTextView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.img_istanbulkart_gif, "field 'gifImageView'", GifImageView.class);
    // Found once as a View, then cast to FuturaBoldTextView below. The cast fails with an
    // exception naming the field if the layout puts another type at this id.
    view = Utils.findRequiredView(source, R.id.tv_istanbulkart_manual_enter, "field 'manuelEnterTextView' and method 'onClickManuelEnterButtonClicked'");
    target.manuelEnterTextView = Utils.castView(view, R.id.tv_istanbulkart_manual_enter, "field 'manuelEnterTextView'", FuturaBoldTextView.class);
    manualEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickManuelEnterButtonClicked();
            }
        });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back icon has no fragment field, so backButtonView holds the only reference used for
    // cleanup.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backButtonClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backButtonClicked();
            }
        });
  }

  @Override
  public void unbind() {
    IstanbulkartInformationsWithNFCFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitleTextView = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.gifImageView = null;
    target.manuelEnterTextView = null;
    target.toolbar = null;

    // This runs after the fragment fields are nulled. That is safe because the listener is removed
    // through this class's own reference, not the fragment's.
    manualEnterView.setOnClickListener(null);
    manualEnterView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
