/*
 * Connects PCAEntryFragment's annotated fields and click handlers to the inflated layout. The
 * constructor looks up eight required views into the fragment's fields. It sets debounced click
 * listeners on the help image, the confirm button and the back image, which forward to
 * onHelpClicked, onClickedConfirm and onClickedBack. Those three views are held here so unbind can
 * remove their listeners after nulling the fragment fields, then defer to the base unbind. unbind
 * clears the fragment reference first, so a second call throws.
 */
package com.sysabex.paycell.ui.paycell_card_application.entry;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.v2.widgets.PaycellEulaView;
import com.sysabex.paycell.widgets.PCAEntryCardView;

public final class PCAEntryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PCAEntryFragment fragment;

  private View helpView;

  private View confirmView;

  private View backView;

  @UiThread
  public PCAEntryFragment_ViewBinding(final PCAEntryFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    View view;


    // This view is both a field and a click target, so it is looked up once, cast for ivHelp and
    // reused for the listener. A missing id throws with a message naming both bindings.
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onHelpClicked'");
    fragment.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    helpView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onHelpClicked();
      }
    });

    fragment.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", PCAEntryCardView.class);
    fragment.tvExplanation = Utils.findRequiredViewAsType(source, R.id.tv_explanation, "field 'tvExplanation'", TextView.class);
    fragment.tvAmountExp = Utils.findRequiredViewAsType(source, R.id.tv_amount_explanation, "field 'tvAmountExp'", TextView.class);
    fragment.pevPlain = Utils.findRequiredViewAsType(source, R.id.pev_plain, "field 'pevPlain'", PaycellEulaView.class);

    view = Utils.findRequiredView(source, R.id.button_confirm, "field 'btnConfirm' and method 'onClickedConfirm'");
    fragment.btnConfirm = Utils.castView(view, R.id.button_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickedConfirm();
      }
    });


    // The back image has no field in the fragment; backView is its only reference, kept so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedBack'");
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickedBack();
      }
    });
  }

  @Override
  public void unbind() {
    PCAEntryFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.toolbar = null;
    fragment.tvToolbar = null;
    fragment.ivHelp = null;
    fragment.cardView = null;
    fragment.tvExplanation = null;
    fragment.tvAmountExp = null;
    fragment.pevPlain = null;
    fragment.btnConfirm = null;

    // Each listener captures the fragment, so removing them stops the views from keeping the
    // fragment reachable after unbind.
    helpView.setOnClickListener(null);
    helpView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
