/*
 * Binds the four child views of a CardContactListView to its fields by resource id, and clears
 * them again on unbind. Construction looks up each view under the given source and throws if a
 * view is missing or has the wrong type. Unbind may run only once, because it nulls the stored
 * target and a second call then throws.
 */
package com.sysabex.paycell.widgets.new_design.contact_view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class CardContactListView_ViewBinding implements Unbinder {
  private CardContactListView target;

  @UiThread
  public CardContactListView_ViewBinding(CardContactListView target) {
    // With no separate source, the target view itself is searched for its children.
    this(target, target);
  }

  @UiThread
  public CardContactListView_ViewBinding(CardContactListView target, View source) {
    this.target = target;

    target.cardContactListView = Utils.findRequiredViewAsType(source, R.id.contact_list_view, "field 'cardContactListView'", ContactListView.class);
    target.cardHeaderView = Utils.findRequiredViewAsType(source, R.id.clv_card_header_view, "field 'cardHeaderView'", CardHeaderView.class);
    target.contactSettingsView = Utils.findRequiredViewAsType(source, R.id.contact_settings_view, "field 'contactSettingsView'", ContactSettingsView.class);
    target.contactListCardView = Utils.findRequiredViewAsType(source, R.id.item_contact_list_card_view, "field 'contactListCardView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardContactListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardContactListView = null;
    target.cardHeaderView = null;
    target.contactSettingsView = null;
    target.contactListCardView = null;
  }
}
