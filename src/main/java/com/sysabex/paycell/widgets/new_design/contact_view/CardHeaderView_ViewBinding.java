/*
 * Connects a CardHeaderView's title text view to its chvTitle field and releases it in unbind,
 * which can run only once per binding.
 */
package com.sysabex.paycell.widgets.new_design.contact_view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class CardHeaderView_ViewBinding implements Unbinder {
  private CardHeaderView target;

  @UiThread
  public CardHeaderView_ViewBinding(CardHeaderView target) {
    // The header view is its own search root for the title.
    this(target, target);
  }

  @UiThread
  public CardHeaderView_ViewBinding(CardHeaderView target, View source) {
    this.target = target;

    target.chvTitle = Utils.findRequiredViewAsType(source, R.id.chv_title, "field 'chvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardHeaderView target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chvTitle = null;
  }
}
