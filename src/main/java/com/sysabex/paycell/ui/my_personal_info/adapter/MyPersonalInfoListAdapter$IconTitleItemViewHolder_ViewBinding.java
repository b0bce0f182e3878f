/*
 * Attaches an IconTitleItemViewHolder to its row view. The constructor finds the title TextView,
 * arrow ImageView and RelativeLayout by id, checks each type and stores it on the holder, and
 * unbind nulls them again. Each lookup throws if the id is missing or the widget type differs.
 * unbind may run only once; a second call throws because target is already null.
 */
package com.sysabex.paycell.ui.my_personal_info.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class MyPersonalInfoListAdapter$IconTitleItemViewHolder_ViewBinding implements Unbinder {
  private MyPersonalInfoListAdapter.IconTitleItemViewHolder target;

  @UiThread
  public MyPersonalInfoListAdapter$IconTitleItemViewHolder_ViewBinding(MyPersonalInfoListAdapter.IconTitleItemViewHolder target,
      View source) {
    this.target = target;

    target.profileTitle = Utils.findRequiredViewAsType(source, R.id.item_profile_list_title_tv, "field 'profileTitle'", TextView.class);
    target.profileArrow = Utils.findRequiredViewAsType(source, R.id.item_profile_list_arrow, "field 'profileArrow'", ImageView.class);
    target.profileRl = Utils.findRequiredViewAsType(source, R.id.item_profile_list_rl, "field 'profileRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPersonalInfoListAdapter.IconTitleItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileTitle = null;
    target.profileArrow = null;
    target.profileRl = null;
  }
}
