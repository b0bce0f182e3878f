/*
 * Connects CardAliasFragment's fields and handlers to its layout. The constructor looks up each
 * required view, stores it in the fragment and wires the checkbox, continue and back views to
 * their fragment methods, and unbind undoes all of it. The fragment is held only until unbind,
 * which clears it first, so a second call throws.
 */
package com.sysabex.paycell.ui.credit_card_settings.card_alias;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.SingleHeaderView;
import com.sysabex.paycell.widgets.TextInputView;

public class CardAliasFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CardAliasFragment target;

  /**
   * The three views that carry listeners are kept here so unbind can still detach them after the
   * fragment's fields are nulled; iv_back has no field on the fragment at all.
   */
  private View cbEulaView;

  private View btnContinueView;

  private View ivBackView;

  @UiThread
  public CardAliasFragment_ViewBinding(CardAliasFragment target, View source) {
    // The super call binds the base class's views before this screen's.
    super(target, source);

    this.target = target;

    target.shvCardAlias = butterknife.internal.Utils.findRequiredViewAsType(source,R.id.shvCardAlias, "field 'shvCardAlias'",SingleHeaderView.class);
    target.tivCardAlias = butterknife.internal.Utils.findRequiredViewAsType(source,R.id.tivCardAlias, "field 'tivCardAlias'",TextInputView.class);
    target.llEula = butterknife.internal.Utils.findRequiredViewAsType(source,R.id.llEula, "field 'llEula'",ViewGroup.class);
    View view;
    // Looked up once and cast separately because the same view needs both the field and a
    // checked-change listener; an absent id or a wrong type makes the lookup throw.
    view = butterknife.internal.Utils.findRequiredView(source,R.id.cbEula, "field 'cbEula' and method 'onEulaChanged'");
    target.cbEula = butterknife.internal.Utils.castView(view,R.id.cbEula, "field 'cbEula'",CheckBox.class);
    cbEulaView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onEulaChanged(buttonView, isChecked);
      }
    });
    target.tvEula = butterknife.internal.Utils.findRequiredViewAsType(source,R.id.tvEula, "field 'tvEula'",TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source,R.id.btnContinue, "field 'btnContinue' and method 'onClickedCardAlias'");
    target.btnContinue = butterknife.internal.Utils.castView(view,R.id.btnContinue, "field 'btnContinue'",Button.class);
    btnContinueView = view;
    view.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View clicked) {target.onClickedCardAlias();}
    });
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source,R.id.toolbar, "field 'toolbar'",Toolbar.class);
    view = butterknife.internal.Utils.findRequiredView(source,R.id.iv_back, "method 'onBackClicked'");
    ivBackView = view;
    view.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View clicked) {target.onBackClicked();}
    });
  }

  @Override
  public void unbind() {
    CardAliasFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.shvCardAlias = null;
    target.tivCardAlias = null;
    target.llEula = null;
    target.cbEula = null;
    target.tvEula = null;
    target.btnContinue = null;
    target.toolbar = null;
    ((CompoundButton)cbEulaView).setOnCheckedChangeListener(null);
    cbEulaView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    super.unbind();
  }
}
