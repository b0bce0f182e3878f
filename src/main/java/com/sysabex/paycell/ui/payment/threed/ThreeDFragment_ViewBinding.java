/*
 * Sets ThreeDFragment's web view field and wires two debounced click handlers, one on the cancel
 * icon and one on the header back button. unbind clears the field again.
 */
package com.sysabex.paycell.ui.payment.threed;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

/** Binds ThreeDFragment's views and clicks. */
public final class ThreeDFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ThreeDFragment target;

  public ThreeDFragment_ViewBinding(final ThreeDFragment target, View source) {
    super(target, source);
    this.target = target;
    // Throws if the layout lacks this id or the view is not a WebView, so layout changes must keep
    // this id and type.
    target.webViewThreeD = Utils.findRequiredViewAsType(source, R.id.fragment_three_d_wv, "field 'webViewThreeD'", WebView.class);
    Utils.findRequiredView(source, R.id.fragment_three_d_cancel_iv, "method 'closeClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClicked();
      }
    });
    Utils.findRequiredView(source, R.id.customHeader_back_button, "method 'onBackClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ThreeDFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Dropping the reference keeps the fragment from holding the web view after the bindings are
    // cleared.
    target.webViewThreeD = null;
    super.unbind();
  }
}
