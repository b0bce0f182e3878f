/*
 * Resolves the text and icon children of a SecondaryButton2View by id into its textTv and imageIv
 * fields, and nulls both on unbind.
 */
package com.sysabex.paycell.widgets.new_design;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.RobotoBoldTextView;

public class SecondaryButton2View_ViewBinding implements Unbinder {
  private SecondaryButton2View target;

  @UiThread
  public SecondaryButton2View_ViewBinding(SecondaryButton2View target) {
    this(target, target);
  }

  @UiThread
  public SecondaryButton2View_ViewBinding(SecondaryButton2View target, View source) {
    this.target = target;

    // Both tv_text and iv_icon must exist in the source tree with these classes; a missing or
    // mistyped view makes this constructor throw.
    target.textTv = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textTv'", RobotoBoldTextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'imageIv'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondaryButton2View target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTv = null;
    target.imageIv = null;
  }
}
