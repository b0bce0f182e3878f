/*
 * Binds the title text and divider of a section title row by finding each required view by id and
 * casting it, and clears both on unbind. After one unbind the target is null, so a repeated unbind
 * throws IllegalStateException.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class AllCategoryRecyclerAdapter$TitleItemViewHolder_ViewBinding implements Unbinder {
  private AllCategoryRecyclerAdapter.TitleItemViewHolder target;

  @UiThread
  public AllCategoryRecyclerAdapter$TitleItemViewHolder_ViewBinding(AllCategoryRecyclerAdapter.TitleItemViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCategoryRecyclerAdapter.TitleItemViewHolder target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.divider = null;
  }
}
