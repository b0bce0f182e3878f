/*
 * Connects DigitalAssetsAllListFragment to its layout. The constructor looks up the toolbar title,
 * header and list views by id and wires the back icon to doDialogBack; unbind undoes all of it.
 * Each lookup is required, so a layout that lacks one of these ids fails at bind time.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets.all_list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellTextView;

public class DigitalAssetsAllListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DigitalAssetsAllListFragment target;

  /**
   * Kept so that unbind can detach the click listener it set on the back icon.
   */
  private View backButtonView;

  @UiThread
  public DigitalAssetsAllListFragment_ViewBinding(final DigitalAssetsAllListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", PaycellTextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", PaycellTextView.class);
    target.rvAllList = Utils.findRequiredViewAsType(source, R.id.rv_all_list, "field 'rvAllList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'doDialogBack'");
    backButtonView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before it calls doDialogBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDialogBack();
      }
    });
  }

  @Override
  public void unbind() {
    DigitalAssetsAllListFragment target = this.target;
    // The target is cleared first, so a second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.tvHeader = null;
    target.rvAllList = null;

    // Removes the listener so the back icon no longer reaches the fragment after unbinding.
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
