/*
 * Binds two text views and a ConstraintLayout of a SharePointView by id, and nulls all three on
 * unbind.
 */
package com.sysabex.paycell.widgets.new_design;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

public class SharePointView_ViewBinding implements Unbinder {
  private SharePointView target;

  @UiThread
  public SharePointView_ViewBinding(SharePointView target) {
    this(target, target);
  }

  @UiThread
  public SharePointView_ViewBinding(SharePointView target, View source) {
    this.target = target;

    // The two text fields are bound as different classes, RobotoBoldTextView for textTv and
    // RobotoTextView for textTv2. Each id must hold a view of its class or the lookup throws.
    target.textTv = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textTv'", RobotoBoldTextView.class);
    target.textTv2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'textTv2'", RobotoTextView.class);
    target.topCl = Utils.findRequiredViewAsType(source, R.id.top_merge, "field 'topCl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePointView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a repeated unbind is rejected by the null check
    // above.
    this.target = null;

    target.textTv = null;
    target.textTv2 = null;
    target.topCl = null;
  }
}
