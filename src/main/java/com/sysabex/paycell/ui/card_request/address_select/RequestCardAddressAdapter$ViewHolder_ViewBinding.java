/*
 * Binds a RequestCardAddressAdapter.ViewHolder's title, description and base layout from a row
 * view. unbind clears them once and throws on a repeated call.
 */
package com.sysabex.paycell.ui.card_request.address_select;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.PaycellTextView;

public class RequestCardAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RequestCardAddressAdapter.ViewHolder target;

  @UiThread
  public RequestCardAddressAdapter$ViewHolder_ViewBinding(RequestCardAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups return null instead of throwing when the id is absent, so one holder class
    // can wrap both row layouts the adapter inflates. Code using these fields must allow for null.
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_address_title, "field 'tvTitle'", PaycellTextView.class);
    target.tvDesc = Utils.findOptionalViewAsType(source, R.id.tv_address_desc, "field 'tvDesc'", PaycellTextView.class);
    target.LLBaseLayout = Utils.findOptionalViewAsType(source, R.id.ll_base_layout, "field 'LLBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestCardAddressAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.LLBaseLayout = null;
  }
}
