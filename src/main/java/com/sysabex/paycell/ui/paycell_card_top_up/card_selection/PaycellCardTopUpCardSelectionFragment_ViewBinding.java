/*
 * Binds the card-selection fragment's views from the inflated source view into the target's fields
 * and routes clicks on the add-card button and the back icon to the target's handlers. The
 * constructor must run before unbind, and unbind can succeed only once per binding.
 */
package com.sysabex.paycell.ui.paycell_card_top_up.card_selection;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.SingleHeaderView;

public final class PaycellCardTopUpCardSelectionFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment until unbind; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private PaycellCardTopUpCardSelectionFragment target;

  private View addCardButtonView;

  private View backView;

  @UiThread
  public PaycellCardTopUpCardSelectionFragment_ViewBinding(final PaycellCardTopUpCardSelectionFragment target,
      View source) {
    // The base binding runs first, so base fields are bound before this class binds its own.
    super(target, source);

    this.target = target;

    target.shvPaycellCard = Utils.findRequiredViewAsType(source, R.id.shvPaycellCard, "field 'shvPaycellCard'", SingleHeaderView.class);
    target.rvCards = Utils.findRequiredViewAsType(source, R.id.rvCards, "field 'rvCards'", RecyclerView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvHeader'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.btn_add_new_card_btn, "field 'addCardButton' and method 'onClickedAddCard'");
    target.addCardButton = Utils.castView(view, R.id.btn_add_new_card_btn, "field 'addCardButton'", Button.class);
    // Kept only so unbind can detach the click listener from this exact view.
    addCardButtonView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap starts add-card once.
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedAddCard();
            }
        });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back icon has no field on the fragment and is looked up only to attach the onClickedBack
    // listener.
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
    PaycellCardTopUpCardSelectionFragment target = this.target;
    // A second unbind throws here instead of silently running the teardown again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.shvPaycellCard = null;
    target.rvCards = null;
    target.tvHeader = null;
    target.addCardButton = null;
    target.toolbar = null;

    // Listeners are cleared before the view references are dropped, so the views no longer hold
    // the anonymous listeners, which capture the fragment.
    addCardButtonView.setOnClickListener(null);
    addCardButtonView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The base unbind runs last, after this class has cleared its own state.
    super.unbind();
  }
}
