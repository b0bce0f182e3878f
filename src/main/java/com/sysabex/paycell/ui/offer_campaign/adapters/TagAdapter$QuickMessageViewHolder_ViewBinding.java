/*
 * Finds the tag row's message text and its frame by id and stores them in the holder's fields,
 * failing fast if either view is missing or of another type. Unbind nulls both fields so the
 * holder no longer references the views.
 */
package com.sysabex.paycell.ui.offer_campaign.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class TagAdapter$QuickMessageViewHolder_ViewBinding implements Unbinder {
  private TagAdapter.QuickMessageViewHolder target;

  @UiThread
  public TagAdapter$QuickMessageViewHolder_ViewBinding(TagAdapter.QuickMessageViewHolder target,
      View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_quick_message, "field 'tvMessage'", TextView.class);
    target.frText = Utils.findRequiredViewAsType(source, R.id.frText, "field 'frText'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagAdapter.QuickMessageViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.frText = null;
  }
}
