/*
 * Binds a MainTitleItemViewHolder's single label TextView by id in the constructor, throwing if it
 * is absent or not a TextView, and clears it in unbind. Calling unbind twice throws
 * IllegalStateException because target is nulled on the first call.
 */
package com.sysabex.paycell.ui.my_personal_info.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class MyPersonalInfoListAdapter$MainTitleItemViewHolder_ViewBinding implements Unbinder {
  private MyPersonalInfoListAdapter.MainTitleItemViewHolder target;

  @UiThread
  public MyPersonalInfoListAdapter$MainTitleItemViewHolder_ViewBinding(MyPersonalInfoListAdapter.MainTitleItemViewHolder target,
      View source) {
    this.target = target;

    // The adapter writes each section item's title into this label, whatever the section is.
    target.profileAddressLabel = Utils.findRequiredViewAsType(source, R.id.fragment_personal_info_address_label, "field 'profileAddressLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPersonalInfoListAdapter.MainTitleItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileAddressLabel = null;
  }
}
