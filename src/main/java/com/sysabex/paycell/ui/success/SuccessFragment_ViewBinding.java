/*
 * Finds each of SuccessFragment's nine annotated views by id in the inflated layout, stores it in
 * the matching field, and nulls all nine on unbind. Every lookup is required, so a layout that
 * lacks one of these ids, or holds a view of another type there, fails when the binding is made
 * rather than later in a setter. No click listeners are wired here, because SuccessFragment sets
 * its own in code.
 */
package com.sysabex.paycell.ui.success;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;

import pl.droidsonroids.gif.GifImageView;

public class SuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SuccessFragment target;

  @UiThread
  public SuccessFragment_ViewBinding(SuccessFragment target, View source) {
    super(target, source);

    this.target = target;

    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.fragment_success_image_iv, "field 'gifImageView'", GifImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvTitle'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.fragment_success_header_tv, "field 'tvHeader'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.fragment_success_message_tv, "field 'tvMessage'", TextView.class);
    target.vgSuccess = Utils.findRequiredViewAsType(source, R.id.fragment_success_button_ll, "field 'vgSuccess'", ViewGroup.class);
    target.btnSuccess = Utils.findRequiredViewAsType(source, R.id.fragment_success_button, "field 'btnSuccess'", FuturaBoldButton.class);
    target.tvReturnHome = Utils.findRequiredViewAsType(source, R.id.fragment_success_return_home, "field 'tvReturnHome'", TextView.class);
    // divider is taken as a plain View, so no type check is made for it.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SuccessFragment target = this.target;
    // target is null after the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifImageView = null;
    target.tvTitle = null;
    target.tvHeader = null;
    target.tvMessage = null;
    target.vgSuccess = null;
    target.btnSuccess = null;
    target.tvReturnHome = null;
    target.divider = null;
    target.toolbar = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
