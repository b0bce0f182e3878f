/*
 * Binds the message text, its frame and an optional prefix view of a quick-message row into
 * QuickMessageAdapter.QuickMessageViewHolder. unbind clears them and must not be called twice.
 */
package com.sysabex.paycell.ui.money_transfers.send_money.flow.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class QuickMessageAdapter$QuickMessageViewHolder_ViewBinding implements Unbinder {
  private QuickMessageAdapter.QuickMessageViewHolder target;

  @UiThread
  public QuickMessageAdapter$QuickMessageViewHolder_ViewBinding(
      QuickMessageAdapter.QuickMessageViewHolder target, View view) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(view, R.id.tv_quick_message, "field 'tvMessage'", TextView.class);
    target.frText = Utils.findRequiredViewAsType(view, R.id.frText, "field 'frText'", FrameLayout.class);
    // The prefix view is optional: the lookup leaves tvPreText null when the row layout has no
    // such id.
    target.tvPreText = Utils.findOptionalViewAsType(view, R.id.tv_pre_text, "field 'tvPreText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeated unbind finds the target null and throws IllegalStateException.
    QuickMessageAdapter.QuickMessageViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvMessage = null;
    target.frText = null;
    target.tvPreText = null;
  }
}
