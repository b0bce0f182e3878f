/*
 * Binds SuccessFragment's views by resource id and connects four clickable views to fragment
 * methods through debouncing listeners. The constructor does all the lookups and wiring, and
 * unbind reverses it: it clears every field, detaches the listeners and then calls the base
 * unbind. Each instance can be unbound only once.
 */
package com.sysabex.paycell.ui.common_success;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;

import pl.droidsonroids.gif.GifImageView;

public class SuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SuccessFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  @UiThread
  public SuccessFragment_ViewBinding(final SuccessFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvTitle'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvSuccessHeader, "field 'tvHeader'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvSuccessMessage, "field 'tvMessage'", TextView.class);
    target.tvMessageDesc = Utils.findRequiredViewAsType(source, R.id.tvSuccessMessageDesc, "field 'tvMessageDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPrimary, "field 'btnPrimary' and method 'onClickedPrimary'");
    target.btnPrimary = Utils.castView(view, R.id.btnPrimary, "field 'btnPrimary'", Button.class);
    viewSource = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so
    // a double tap runs onClickedPrimary once.
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedPrimary();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSecondary, "method 'onClickedSecondary'");
    // The secondary button is cast to FuturaBoldButton, so the layout must use that class for
    // btnSecondary.
    target.btnSecondary = Utils.castView(view, R.id.btnSecondary, "field 'btnSecondary'", FuturaBoldButton.class);
    viewSource2 = view;
    viewSource2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedSecondary();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReturnHome, "method 'onClickedReturnHome'");
    // The return-home view is bound to the field tvUnderlined and also forwards clicks to
    // onClickedReturnHome.
    target.tvUnderlined = Utils.castView(view, R.id.tvReturnHome, "field 'tvUnderlined'", TextView.class);
    viewSource3 = view;
    viewSource3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedReturnHome();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.givSuccess = Utils.findRequiredViewAsType(source, R.id.givSuccess, "field 'givSuccess'", GifImageView.class);
    // Unlike the other views, the divider uses plain findViewById, so it is optional and the field
    // is null when the layout lacks it.
    target.divider = source.findViewById(R.id.divider);
    target.cvSuccess = Utils.findRequiredViewAsType(source, R.id.cvSuccess, "field 'cvSuccess'", CardView.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
    target.Llcode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'Llcode'", LinearLayout.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_copy_code, "method 'copyCode'");
    // The copy icon is stored in the field copyCode and its click calls the fragment method of the
    // same name.
    target.copyCode = Utils.castView(view, R.id.img_copy_code, "field 'copyCode'", ImageView.class);
    viewSource4 = view;
    viewSource4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyCode();
      }
    });
  }

  @Override
  public void unbind() {
    SuccessFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvHeader = null;
    target.tvMessage = null;
    target.tvMessageDesc = null;
    target.btnPrimary = null;
    target.btnSecondary = null;
    target.tvUnderlined = null;
    target.toolbar = null;
    target.givSuccess = null;
    target.divider = null;
    target.cvSuccess = null;
    target.ivSuccess = null;
    target.Llcode = null;
    target.tvCode = null;
    target.copyCode = null;

    // Listeners are removed so the views no longer hold a reference to the fragment after
    // unbinding.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
