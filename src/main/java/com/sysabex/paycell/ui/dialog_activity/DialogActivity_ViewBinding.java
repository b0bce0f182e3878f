/*
 * Binds DialogActivity's progress container, error layout and error text by view id, searching the
 * window's decor view unless another root is given. The progress container may be absent from the
 * layout and is then left null, while a missing error view makes the required lookup fail.
 * unbind() nulls all three fields and rejects a second call with IllegalStateException.
 */
package com.sysabex.paycell.ui.dialog_activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class DialogActivity_ViewBinding implements Unbinder {
  private DialogActivity target;

  @UiThread
  public DialogActivity_ViewBinding(DialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogActivity_ViewBinding(DialogActivity target, View source) {
    this.target = target;
    target.flProgress = Utils.findOptionalViewAsType(source, R.id.activityDialog_flPbContainer, "field 'flProgress'", FrameLayout.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.activity_dialog_error_ll, "field 'llError'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.activity_dialog_error_tv, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.flProgress = null;
    target.llError = null;
    target.tvError = null;
  }
}
