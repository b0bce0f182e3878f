/*
 * Fills the icon, header and detail fields of one info-list row holder from its item view, and
 * nulls them again in unbind. A missing or mistyped view ID makes the constructor throw
 * IllegalStateException with the field name in its message.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.PaycellTextView;

public class DigitalAssetsInfoListAdapter$DigitalAssetsInfoListRowHolder_ViewBinding implements Unbinder {
  private DigitalAssetsInfoListAdapter.DigitalAssetsInfoListRowHolder target;

  @UiThread
  public DigitalAssetsInfoListAdapter$DigitalAssetsInfoListRowHolder_ViewBinding(DigitalAssetsInfoListAdapter.DigitalAssetsInfoListRowHolder target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivLogo'", ImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", PaycellTextView.class);
    target.tvHeaderDetail = Utils.findRequiredViewAsType(source, R.id.tv_header_detail, "field 'tvHeaderDetail'", PaycellTextView.class);
  }

  /**
   * A second call throws because target is already null after the first, so each binding can be
   * released only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    DigitalAssetsInfoListAdapter.DigitalAssetsInfoListRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvHeader = null;
    target.tvHeaderDetail = null;
  }
}
