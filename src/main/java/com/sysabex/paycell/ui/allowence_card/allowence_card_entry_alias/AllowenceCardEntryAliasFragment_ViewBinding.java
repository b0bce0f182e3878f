/*
 * Binds the alias-entry fragment's header, EULA row, EULA checkbox and text, input view, title,
 * toolbar and continue button from the inflated layout, and routes taps on the continue button and
 * back icon to the fragment's handlers. The constructor fills the fields and attaches the
 * listeners. unbind nulls the same fields, detaches both listeners and then lets the base binding
 * release its own views, so it can run only once per binding.
 */
package com.sysabex.paycell.ui.allowence_card.allowence_card_entry_alias;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.SingleHeaderView;
import com.sysabex.paycell.widgets.TextInputView;

public final class AllowenceCardEntryAliasFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AllowenceCardEntryAliasFragment target;

  /**
   * The continue view is held twice: as the typed continueButton field on the fragment, and here
   * as a plain View so unbind can remove its listener.
   */
  private View continueButtonView;

  private View backButtonView;

  @UiThread
  public AllowenceCardEntryAliasFragment_ViewBinding(
      final AllowenceCardEntryAliasFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.shvAllowenceCard = Utils.findRequiredViewAsType(source, R.id.shvAllowenceCard, "field 'shvAllowenceCard'", SingleHeaderView.class);
    // llEula is bound as a plain View, so no type check is applied to it.
    target.llEula = Utils.findRequiredView(source, R.id.ll_allowence_card_eula, "field 'llEula'");
    target.textInputView = Utils.findRequiredViewAsType(source, R.id.allowenceTiv, "field 'textInputView'", TextInputView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'titleTextView'", TextView.class);
    // A missing view throws at bind time; this single lookup then serves both the typed field cast
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.btnAllowenceCardContinue, "field 'continueButton' and method 'btnAllowenceCardContinueClicked'");
    target.continueButton = Utils.castView(view, R.id.btnAllowenceCardContinue, "field 'continueButton'", FuturaBoldButton.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAllowenceCardContinueClicked();
      }
    });
    target.cbEula = Utils.findRequiredViewAsType(source, R.id.cb_allowence_card_eula, "field 'cbEula'", CheckBox.class);
    target.tvEula = Utils.findRequiredViewAsType(source, R.id.tv_allowence_card_eula, "field 'tvEula'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AllowenceCardEntryAliasFragment target = this.target;
    // Because target is cleared first, any second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shvAllowenceCard = null;
    target.llEula = null;
    target.textInputView = null;
    target.titleTextView = null;
    target.continueButton = null;
    target.cbEula = null;
    target.tvEula = null;
    target.toolbar = null;

    // The listeners reach the fragment through the captured target, so they are removed before the
    // views are released.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
