/*
 * Binds the fragment's progress field to the donut_progress view and clears it on unbind. A second
 * unbind throws IllegalStateException because target is already null.
 */
package com.sysabex.paycell.ui.my_offers;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public class MyOffersFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyOffersFragment target;

  @UiThread
  public MyOffersFragment_ViewBinding(MyOffersFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if the layout has no donut_progress view or it is not a
    // DonutProgress.
    target.progress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'progress'", DonutProgress.class);
  }

  @Override
  public void unbind() {
    MyOffersFragment target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;

    super.unbind();
  }
}
