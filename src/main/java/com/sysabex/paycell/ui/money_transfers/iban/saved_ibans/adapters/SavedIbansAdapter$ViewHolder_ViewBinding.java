/*
 * Looks up the avatar and the three text views of one saved IBAN row and assigns them to a
 * SavedIbansAdapter.ViewHolder. unbind clears the same fields and throws if it is called a second
 * time.
 */
package com.sysabex.paycell.ui.money_transfers.iban.saved_ibans.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.TextCircularImageView;

public class SavedIbansAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SavedIbansAdapter.ViewHolder target;

  @UiThread
  public SavedIbansAdapter$ViewHolder_ViewBinding(SavedIbansAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or belongs to a view of a
    // different type.
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_saved_iban_profile, "field 'imgProfile'", TextCircularImageView.class);
    target.tvAlias = Utils.findRequiredViewAsType(source, R.id.tv_saved_iban_alias, "field 'tvAlias'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_saved_iban_fullname, "field 'tvFullName'", TextView.class);
    target.tvIban = Utils.findRequiredViewAsType(source, R.id.tv_saved_iban_iban, "field 'tvIban'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedIbansAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the guard above.
    this.target = null;

    target.imgProfile = null;
    target.tvAlias = null;
    target.tvFullName = null;
    target.tvIban = null;
  }
}
