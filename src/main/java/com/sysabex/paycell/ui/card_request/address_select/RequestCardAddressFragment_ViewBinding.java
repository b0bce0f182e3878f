/*
 * Binds RequestCardAddressFragment's recyclerAddressSelect to recycler_address_select, throwing
 * IllegalStateException if the view is missing or is not a RequestCardAddressSelectListView.
 * unbind nulls the field once and throws if called again.
 */
package com.sysabex.paycell.ui.card_request.address_select;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class RequestCardAddressFragment_ViewBinding implements Unbinder {
  private RequestCardAddressFragment target;

  @UiThread
  public RequestCardAddressFragment_ViewBinding(RequestCardAddressFragment target, View source) {
    this.target = target;

    target.recyclerAddressSelect = Utils.findRequiredViewAsType(source, R.id.recycler_address_select, "field 'recyclerAddressSelect'", RequestCardAddressSelectListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestCardAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment no longer holds a reference to the list view.
    target.recyclerAddressSelect = null;
  }
}
