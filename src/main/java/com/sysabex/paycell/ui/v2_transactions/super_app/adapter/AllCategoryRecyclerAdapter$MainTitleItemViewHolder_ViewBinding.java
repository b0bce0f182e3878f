/*
 * Fills the five view fields of the header row holder by finding each required view by id in the
 * row and casting it. These include the inner RecyclerView and the TabLayout used as a page
 * indicator. unbind nulls them all. Because unbind clears the target before the fields, calling it
 * a second time throws IllegalStateException.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.paycell.R;

public class AllCategoryRecyclerAdapter$MainTitleItemViewHolder_ViewBinding implements Unbinder {
  private AllCategoryRecyclerAdapter.MainTitleItemViewHolder target;

  @UiThread
  public AllCategoryRecyclerAdapter$MainTitleItemViewHolder_ViewBinding(AllCategoryRecyclerAdapter.MainTitleItemViewHolder target,
      View source) {
    this.target = target;

    target.rvInnerOperations = Utils.findRequiredViewAsType(source, R.id.rv_inner_operations, "field 'rvInnerOperations'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", ImageView.class);
    // The field name differs from the layout id: the view with id tab_layout_indicator is stored
    // as vpIndicator.
    target.vpIndicator = Utils.findRequiredViewAsType(source, R.id.tab_layout_indicator, "field 'vpIndicator'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCategoryRecyclerAdapter.MainTitleItemViewHolder target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInnerOperations = null;
    target.tvTitle = null;
    target.tvEdit = null;
    target.divider = null;
    target.vpIndicator = null;
  }
}
