/*
 * Binds the card root and step view of one list row into the FirstItemViewHolder fields and clears
 * them on unbind; a second unbind on the same instance throws IllegalStateException.
 */
package com.sysabex.paycell.ui.my_profile_verification.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.ProfileVerificationStepView;

public class ProfileVerificationAdapter$FirstItemViewHolder_ViewBinding implements Unbinder {
  private ProfileVerificationAdapter.FirstItemViewHolder target;

  @UiThread
  public ProfileVerificationAdapter$FirstItemViewHolder_ViewBinding(
      ProfileVerificationAdapter.FirstItemViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if the inflated row lacks the id or the view found has a different type.
    target.cvRoot = Utils.findRequiredViewAsType(source, R.id.item_profile_verification_cv_root, "field 'cvRoot'", CardView.class);
    target.ccvCategory = Utils.findRequiredViewAsType(source, R.id.item_profile_verification, "field 'ccvCategory'", ProfileVerificationStepView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileVerificationAdapter.FirstItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvRoot = null;
    target.ccvCategory = null;
  }
}
