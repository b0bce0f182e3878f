/*
 * Binds the selection fragment's RecyclerView and Toolbar fields in the Butter Knife style.
 * Debounced clicks on the back and help icons are routed to onBackClicked and onMoreInfoClicked,
 * and unbind undoes all of this once.
 */
package com.sysabex.paycell.ui.new_financell_selection;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class FinancellSelectionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FinancellSelectionFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View backView;

  private View helpView;

  @UiThread
  public FinancellSelectionFragment_ViewBinding(final FinancellSelectionFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_financell_selection, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back and help icons are bound for their click methods only; the fragment has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onMoreInfoClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreInfoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FinancellSelectionFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;

    // Removing the listeners drops each view's captured reference to the fragment before the base
    // binding is released.
    backView.setOnClickListener(null);
    backView = null;
    helpView.setOnClickListener(null);
    helpView = null;

    super.unbind();
  }
}
