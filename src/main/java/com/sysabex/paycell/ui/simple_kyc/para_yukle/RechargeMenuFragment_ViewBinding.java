/*
 * Binds RechargeMenuFragment's recycler and toolbar title to its fields, and sends taps on the
 * back icon to onClickedBack through a debounced listener. The back view is kept only so unbind
 * can remove that listener. unbind throws if called twice and ends with the base binding's own
 * unbind.
 */
package com.sysabex.paycell.ui.simple_kyc.para_yukle;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldTextView;

public class RechargeMenuFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RechargeMenuFragment target;

  private View backView;

  @UiThread
  public RechargeMenuFragment_ViewBinding(RechargeMenuFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recharge_menu_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", FuturaBoldTextView.class);
    // The back icon has no field on the fragment, so the view is looked up without a type cast and
    // only the method name goes into the failure message.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBack();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvToolbar = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
