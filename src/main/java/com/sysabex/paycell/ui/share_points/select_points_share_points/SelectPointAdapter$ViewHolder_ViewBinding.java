/*
 * Binds the card and point view fields of SelectPointAdapter.ViewHolder from an item layout, and
 * releases them again. The constructor looks up each view by id and throws an error naming the
 * field if that view is missing or has the wrong type. unbind clears both fields and the target,
 * and a second call throws.
 */
package com.sysabex.paycell.ui.share_points.select_points_share_points;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.new_design.SharePointView;

public class SelectPointAdapter$ViewHolder_ViewBinding implements Unbinder {
   private SelectPointAdapter.ViewHolder target;

   @UiThread
   public SelectPointAdapter$ViewHolder_ViewBinding(SelectPointAdapter.ViewHolder target, View source) {
      this.target = target;
      target.cvRoot = Utils.findRequiredViewAsType(source, R.id.item_select_cardview, "field 'cvRoot'", CardView.class);
      target.sharedPoint = Utils.findRequiredViewAsType(source, R.id.item_select_share_point_view, "field 'sharedPoint'", SharePointView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // The target is copied to a local first, so this.target can be nulled while the holder's
      // fields can still be cleared.
      SelectPointAdapter.ViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.cvRoot = null;
         target.sharedPoint = null;
      }
   }
}
