/*
 * Binds AddressSelectFragment's list field to recycler_address_select, throwing
 * IllegalStateException if that id is missing or is not an AddressSelectListView. unbind clears
 * the field and may run only once; a second call throws.
 */
package com.sysabex.paycell.ui.card_request.address_select;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class AddressSelectFragment_ViewBinding implements Unbinder {
  private AddressSelectFragment target;

  @UiThread
  public AddressSelectFragment_ViewBinding(AddressSelectFragment target, View source) {
    this.target = target;

    target.recyclerAddressSelect = Utils.findRequiredViewAsType(source, R.id.recycler_address_select, "field 'recyclerAddressSelect'", AddressSelectListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as spent before the field is cleared.
    this.target = null;

    target.recyclerAddressSelect = null;
  }
}
