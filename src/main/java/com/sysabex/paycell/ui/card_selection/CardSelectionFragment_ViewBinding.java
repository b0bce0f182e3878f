/*
 * Connects CardSelectionFragment's view fields and click handlers to views in the inflated layout,
 * and reverses this in unbind. Each lookup throws, naming the field, when the id is missing or the
 * view has the wrong type. Clicks on the add-new-card button and the close icon go through a
 * DebouncingOnClickListener, which collapses rapid repeated clicks, to onClickedAddNewCard and
 * onClickedExit.
 */
package com.sysabex.paycell.ui.card_selection;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class CardSelectionFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
   */
  private CardSelectionFragment target;

  /**
   * Kept only so unbind can detach the click listener from the add-card button.
   */
  private View viewAddNewCard;

  private View viewClose;

  @UiThread
  public CardSelectionFragment_ViewBinding(final CardSelectionFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.fragment_card_selection_ll_root, "field 'llRoot'", LinearLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.fragment_card_selection_rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvTitle'", TextView.class);
    target.rvCards = Utils.findRequiredViewAsType(source, R.id.fragment_card_selection_rv_cards, "field 'rvCards'", RecyclerView.class);
    // The button is both a field and a click target, so it is looked up once as a View and then
    // cast, with the listener attached to that same view.
    view = Utils.findRequiredView(source, R.id.fragment_card_selection_btn_add_new_card, "field 'btnAddNewCard' and method 'onClickedAddNewCard'");
    target.btnAddNewCard = Utils.castView(view, R.id.fragment_card_selection_btn_add_new_card, "field 'btnAddNewCard'", Button.class);
    viewAddNewCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedAddNewCard();
            }
        });
    // The close icon has no field, only a click handler, so the view is kept only in viewClose.
    viewClose = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickedExit'");
    viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedExit();
            }
        });
  }

  @Override
  public void unbind() {
    // A second call throws because target is already null, which stops the fragment's fields from
    // being cleared twice.
    CardSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.rlToolbar = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.rvCards = null;
    target.btnAddNewCard = null;

    // Listeners are removed so the detached views stop holding anonymous classes that reference
    // the fragment.
    viewAddNewCard.setOnClickListener(null);
    viewAddNewCard = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    // The superclass bindings are released last, after this class has cleared its own fields.
    super.unbind();
  }
}
