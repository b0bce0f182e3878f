/*
 * Binds PaycellNewUxContactsFragment's title text view and toolbar by id and routes debounced
 * back-icon clicks to doDialogBack, the same handler the fragment marks with @OnClick. unbind
 * nulls both fields and detaches the listener before the base binding cleans up, and throws if
 * called a second time.
 */
package com.sysabex.paycell.ui.payment.paycell_newux_contacts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public class PaycellNewUxContactsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PaycellNewUxContactsFragment target;

  private View backView;

  @UiThread
  public PaycellNewUxContactsFragment_ViewBinding(final PaycellNewUxContactsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'toolbarTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'doDialogBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDialogBack();
      }
    });
  }

  @Override
  public void unbind() {
    final PaycellNewUxContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitleTv = null;
    target.toolbar = null;

    // The listener is removed through backView because the fragment has no field for the back
    // icon.
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
