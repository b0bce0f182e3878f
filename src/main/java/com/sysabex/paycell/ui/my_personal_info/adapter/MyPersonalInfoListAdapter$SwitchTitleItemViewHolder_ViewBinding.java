/*
 * Binds a SwitchTitleItemViewHolder's title TextView and SwitchCompat by id when the holder is
 * created, and releases both in unbind. The title id is the same one the icon-title row binds, so
 * both row layouts must contain it. Lookups throw on a missing id or a wrong widget type, and a
 * second unbind throws because target is already null.
 */
package com.sysabex.paycell.ui.my_personal_info.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class MyPersonalInfoListAdapter$SwitchTitleItemViewHolder_ViewBinding implements Unbinder {
  private MyPersonalInfoListAdapter.SwitchTitleItemViewHolder target;

  @UiThread
  public MyPersonalInfoListAdapter$SwitchTitleItemViewHolder_ViewBinding(MyPersonalInfoListAdapter.SwitchTitleItemViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_profile_list_title_tv, "field 'tvTitle'", TextView.class);
    target.swEnableDisable = Utils.findRequiredViewAsType(source, R.id.swEnableDisable, "field 'swEnableDisable'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPersonalInfoListAdapter.SwitchTitleItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.swEnableDisable = null;
  }
}
