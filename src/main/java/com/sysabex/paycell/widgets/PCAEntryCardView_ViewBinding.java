/*
 * Binds three child views of the entry card to the card's fields by id, and clears them again in
 * unbind. It must be built after the card's layout is inflated. A missing id or a view of the
 * wrong type makes the lookup throw.
 */
package com.sysabex.paycell.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public final class PCAEntryCardView_ViewBinding implements Unbinder {
  private PCAEntryCardView target;

  @UiThread
  public PCAEntryCardView_ViewBinding(PCAEntryCardView target) {
    // A custom view binds to itself, so the view is also the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public PCAEntryCardView_ViewBinding(PCAEntryCardView target, View source) {
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'ivBackground'", ImageView.class);
    target.tvNameSurname = Utils.findRequiredViewAsType(source, R.id.tv_name_surname, "field 'tvNameSurname'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    PCAEntryCardView target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.tvNameSurname = null;
    target.tvCardNumber = null;
  }
}
