/*
 * Butter Knife binding for the amount input fragment: the constructor finds each required view,
 * stores it in the fragment and hooks up the primary and back buttons, and unbind reverses this. A
 * missing or wrongly typed view makes the constructor throw IllegalStateException, with the field
 * or method named in the message.
 */
package com.sysabex.paycell.ui.generic_page.generic_amount_input;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.MoneyInputView;
import com.sysabex.paycell.widgets.SingleHeaderView;

public class GAmountInputFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GAmountInputFragment target;

  /**
   * The back view has no fragment field, so it is kept here only to remove its listener on unbind.
   */
  private View backView;

  private View primaryView;

  @UiThread
  public GAmountInputFragment_ViewBinding(final GAmountInputFragment target, View source) {
    super(target, source);
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navTv = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'navTv'", TextView.class);
    target.shv = Utils.findRequiredViewAsType(source, R.id.shv, "field 'shv'", SingleHeaderView.class);
    target.moneyInputView = Utils.findRequiredViewAsType(source, R.id.money_input_view, "field 'moneyInputView'", MoneyInputView.class);
    View view = Utils.findRequiredView(source, R.id.primary_btn, "field 'primaryBtn' and method 'onPrimaryBtnClicked'");
    target.primaryBtn = Utils.castView(view, R.id.primary_btn, "field 'primaryBtn'", Button.class);
    primaryView = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset runs on the main
    // thread, so a fast double tap triggers only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrimaryBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backIvClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backIvClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GAmountInputFragment target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolbar = null;
    target.navTv = null;
    target.shv = null;
    target.moneyInputView = null;
    target.primaryBtn = null;
    // The listeners are removed so the views no longer reference the fragment after unbind.
    primaryView.setOnClickListener(null);
    primaryView = null;
    backView.setOnClickListener(null);
    backView = null;
    super.unbind();
  }
}
