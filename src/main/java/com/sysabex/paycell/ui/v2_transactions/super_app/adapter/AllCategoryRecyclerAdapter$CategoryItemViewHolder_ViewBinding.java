/*
 * Looks up the six views of a category row by id in the inflated row view, casts each one to its
 * declared type, and stores it on the row holder. unbind drops those references again. unbind
 * clears the stored holder before anything else, so calling it a second time throws
 * IllegalStateException instead of clearing twice.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.RobotoTextView;

public class AllCategoryRecyclerAdapter$CategoryItemViewHolder_ViewBinding implements Unbinder {
  private AllCategoryRecyclerAdapter.CategoryItemViewHolder target;

  @UiThread
  public AllCategoryRecyclerAdapter$CategoryItemViewHolder_ViewBinding(AllCategoryRecyclerAdapter.CategoryItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If the id is missing from the layout or the view has another type,
    // ButterKnife fails here, and the quoted field name goes into that error.
    target.cvContainer = Utils.findRequiredViewAsType(source, R.id.cv_container, "field 'cvContainer'", CardView.class);
    target.ivAddOrRemove = Utils.findRequiredViewAsType(source, R.id.iv_add_or_remove, "field 'ivAddOrRemove'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RobotoTextView.class);
    target.dividerBottom = Utils.findRequiredViewAsType(source, R.id.divider_bottom, "field 'dividerBottom'", ImageView.class);
    target.dividerEnd = Utils.findRequiredViewAsType(source, R.id.divider_end, "field 'dividerEnd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCategoryRecyclerAdapter.CategoryItemViewHolder target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvContainer = null;
    target.ivAddOrRemove = null;
    target.ivLogo = null;
    target.tvTitle = null;
    target.dividerBottom = null;
    target.dividerEnd = null;
  }
}
