/*
 * Binds the contacts fragment's toolbar title, header and toolbar views from the inflated layout
 * into its fields, and routes taps on the back icon to backClicked; unbind undoes both, leaving
 * the fragment's view fields null.
 */
package com.sysabex.paycell.ui.allowence_card;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.SingleHeaderView;

public final class AllowenceCardContactsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AllowenceCardContactsFragment target;

  /**
   * This is kept only so unbind can detach the listener, because the back icon has no field on the
   * fragment.
   */
  private View backButtonView;

  @UiThread
  public AllowenceCardContactsFragment_ViewBinding(final AllowenceCardContactsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tittleTv = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tittleTv'", TextView.class);
    target.singleHeaderView = Utils.findRequiredViewAsType(source, R.id.shv_allowence_card_contacts, "field 'singleHeaderView'", SingleHeaderView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClicked'");
    backButtonView = view;
    // The debounced listener forwards taps to the fragment and filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AllowenceCardContactsFragment target = this.target;
    // A second unbind fails here, because target is cleared before anything else is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tittleTv = null;
    target.singleHeaderView = null;
    target.toolbar = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
