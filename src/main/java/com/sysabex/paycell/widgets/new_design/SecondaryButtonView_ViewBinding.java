/*
 * Connects the icon and text children of a SecondaryButtonView, found by id in the given source,
 * to its imageIv and textTv fields, and clears both on unbind.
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

public class SecondaryButtonView_ViewBinding implements Unbinder {
  private SecondaryButtonView target;

  @UiThread
  public SecondaryButtonView_ViewBinding(SecondaryButtonView target) {
    // Searching the target itself works because inflateAndBind inflates the layout directly into
    // the card.
    this(target, target);
  }

  @UiThread
  public SecondaryButtonView_ViewBinding(SecondaryButtonView target, View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'imageIv'", AppCompatImageView.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textTv'", RobotoBoldTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondaryButtonView target = this.target;
    // A second unbind throws because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.textTv = null;
  }
}
