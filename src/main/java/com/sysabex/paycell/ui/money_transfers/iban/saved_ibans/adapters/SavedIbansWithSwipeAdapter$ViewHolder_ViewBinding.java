/*
 * Looks up the views of one swipeable saved IBAN row and assigns them to a
 * SavedIbansWithSwipeAdapter.ViewHolder. These are the swipe container, the avatar, three text
 * views, and the edit and delete buttons. unbind nulls the same seven fields and throws if it runs
 * twice.
 */
package com.sysabex.paycell.ui.money_transfers.iban.saved_ibans.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.TextCircularImageView;

public class SavedIbansWithSwipeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SavedIbansWithSwipeAdapter.ViewHolder target;

  @UiThread
  public SavedIbansWithSwipeAdapter$ViewHolder_ViewBinding(
      SavedIbansWithSwipeAdapter.ViewHolder target, View source) {
    this.target = target;

    // The swipe container is looked up by id, separately from the holder's itemView, which the
    // adapter casts to SwipeLayout on its own.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_item, "field 'swipeLayout'", SwipeLayout.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_saved_iban_profile, "field 'imgProfile'", TextCircularImageView.class);
    target.tvAlias = Utils.findRequiredViewAsType(source, R.id.tv_saved_iban_alias, "field 'tvAlias'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_saved_iban_fullname, "field 'tvFullName'", TextView.class);
    target.tvIban = Utils.findRequiredViewAsType(source, R.id.tv_saved_iban_iban, "field 'tvIban'", TextView.class);
    // The edit and delete buttons must exist in the row layout; a missing or mistyped id throws
    // here at bind time.
    target.editSavedIban = Utils.findRequiredViewAsType(source, R.id.edit_saved_iban, "field 'editSavedIban'", Button.class);
    target.deleteSavedIban = Utils.findRequiredViewAsType(source, R.id.delete_saved_iban, "field 'deleteSavedIban'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedIbansWithSwipeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind fail on the guard above.
    this.target = null;

    target.swipeLayout = null;
    target.imgProfile = null;
    target.tvAlias = null;
    target.tvFullName = null;
    target.tvIban = null;
    target.editSavedIban = null;
    target.deleteSavedIban = null;
  }
}
