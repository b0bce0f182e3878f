/*
 * Binds MakePaymentFragment's views to its layout. The constructor resolves eleven fragment fields
 * by id and attaches click handlers for continuing the payment, adding a new card and going back.
 * Field names and ids differ in places, so the id decides which view a field gets: btnContinue is
 * the btnMakePayment view and llCashBillInfo is makePayment_cashBillInfoll. unbind can run once;
 * it clears every field and listener and then lets the base class unbind.
 */
package com.sysabex.paycell.ui.make_payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.SingleHeaderView;

public final class MakePaymentFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MakePaymentFragment target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View btnContinueView;

  private View btnAddNewCardView;

  private View ivBackView;

  @UiThread
  public MakePaymentFragment_ViewBinding(final MakePaymentFragment target, View source) {
    super(target, source);

    this.target = target;

    // tvHeader is found through the tv_toolbar id. If the view is missing or has the wrong type,
    // findRequiredViewAsType throws with the quoted field name.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvHeader'", TextView.class);
    target.shvMakePayment = Utils.findRequiredViewAsType(source, R.id.shvMakePayment, "field 'shvMakePayment'", SingleHeaderView.class);
    target.cardRowListView = Utils.findRequiredViewAsType(source, R.id.crlvMakePayment, "field 'cardRowListView'", CardRowListView.class);
    target.cardInputView = Utils.findRequiredViewAsType(source, R.id.civMakePayment, "field 'cardInputView'", CardInputView.class);
    View view;
    // One lookup serves both the field and the click handler, and castView then checks that this
    // same view is a Button.
    view = Utils.findRequiredView(source, R.id.btnMakePayment, "field 'btnContinue' and method 'onClickedMakePayment'");
    target.btnContinue = Utils.castView(view, R.id.btnMakePayment, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    // The debouncing wrapper drops quick repeat taps, so one tap leads to a single
    // onClickedMakePayment call.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClickedMakePayment();
        }
    });
    view = Utils.findRequiredView(source, R.id.btnAddNewCard, "field 'btnAddNewCard' and method 'onClickedAddNewCard'");
    target.btnAddNewCard = Utils.castView(view, R.id.btnAddNewCard, "field 'btnAddNewCard'", Button.class);
    btnAddNewCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClickedAddNewCard();
        }
    });
    // llEula is typed only as a ViewGroup, so any ViewGroup in the layout under this id satisfies
    // the binding.
    target.llEula = Utils.findRequiredViewAsType(source, R.id.llEula, "field 'llEula'", ViewGroup.class);
    target.cbEula = Utils.findRequiredViewAsType(source, R.id.cbEula, "field 'cbEula'", CheckBox.class);
    target.tvEula = Utils.findRequiredViewAsType(source, R.id.tvEula, "field 'tvEula'", TextView.class);
    target.llCashBillInfo = Utils.findRequiredViewAsType(source, R.id.makePayment_cashBillInfoll, "field 'llCashBillInfo'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back icon is bound only for its click. No fragment field is set for it, and unbind
    // clears only its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClickedBack();
        }
    });
  }

  @Override
  public void unbind() {
    MakePaymentFragment target = this.target;
    // Fails on a second call because target is set to null right after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.shvMakePayment = null;
    target.cardRowListView = null;
    target.cardInputView = null;
    target.btnContinue = null;
    target.btnAddNewCard = null;
    target.llEula = null;
    target.cbEula = null;
    target.tvEula = null;
    target.llCashBillInfo = null;
    target.toolbar = null;

    // Removing the listeners drops the fragment references they hold.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    btnAddNewCardView.setOnClickListener(null);
    btnAddNewCardView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
