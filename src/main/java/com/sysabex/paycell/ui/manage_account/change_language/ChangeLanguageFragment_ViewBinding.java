/*
 * Connects ChangeLanguageFragment to its layout by looking up its ten views by id and storing them
 * in the fragment's fields. The two language rows, the close icon and the OK button each get a
 * debouncing click listener that calls the matching fragment handler. The binding keeps those four
 * views so that unbind can detach the listeners after it clears the fragment's fields, and then it
 * defers to the base binding.
 */
package com.sysabex.paycell.ui.manage_account.change_language;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public class ChangeLanguageFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind; a second unbind checks this and throws.
   */
  private ChangeLanguageFragment target;

  private View trLanguageView;

  private View enLanguageView;

  private View closeView;

  private View okView;

  @UiThread
  public ChangeLanguageFragment_ViewBinding(final ChangeLanguageFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.trLanguageTv = Utils.findRequiredViewAsType(source, R.id.fragment_change_language_tr_tv, "field 'trLanguageTv'", TextView.class);
    target.trLanguageText = Utils.findRequiredViewAsType(source, R.id.fragment_change_language_tr_text, "field 'trLanguageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_change_language_tr_rl, "field 'trLanguageRl' and method 'trLanguageClicked'");
    target.trLanguageRl = Utils.castView(view, R.id.fragment_change_language_tr_rl, "field 'trLanguageRl'", RelativeLayout.class);
    trLanguageView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the main thread
    // re-enables clicks after the previous one, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to the fragment; the view argument is unused because each listener is tied to a
        // single row.
        target.trLanguageClicked();
      }
    });
    target.trLanguageRadio = Utils.findRequiredViewAsType(source, R.id.tr_language_radio_btn, "field 'trLanguageRadio'", RadioButton.class);
    target.enLanguageText = Utils.findRequiredViewAsType(source, R.id.fragment_change_language_en_text, "field 'enLanguageText'", TextView.class);
    target.enLanguageTv = Utils.findRequiredViewAsType(source, R.id.fragment_change_language_en_tv, "field 'enLanguageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_change_language_en_rl, "field 'enLanguageRl' and method 'enLanguageClicked'");
    target.enLanguageRl = Utils.castView(view, R.id.fragment_change_language_en_rl, "field 'enLanguageRl'", RelativeLayout.class);
    enLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enLanguageClicked();
      }
    });
    target.enLanguageRadio = Utils.findRequiredViewAsType(source, R.id.en_language_radio_btn, "field 'enLanguageRadio'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.change_language_close_iv, "field 'closeIv' and method 'closeChangeLanguageClicked'");
    target.closeIv = Utils.castView(view, R.id.change_language_close_iv, "field 'closeIv'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeChangeLanguageClicked();
      }
    });
    // Debouncing matters most here, since each OK click asks the presenter to change the language
    // and can lead to an app restart.
    view = Utils.findRequiredView(source, R.id.change_language_ok_btn_rl, "field 'changeLanguageOkBtn' and method 'changeLanguageOkClicked'");
    target.changeLanguageOkBtn = Utils.castView(view, R.id.change_language_ok_btn_rl, "field 'changeLanguageOkBtn'", RelativeLayout.class);
    okView = view;
    // Each listener is an anonymous class capturing the final target, so it stays able to call the
    // fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguageOkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeLanguageFragment target = this.target;
    // Guards against unbinding twice; the target field is the only marker of state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trLanguageTv = null;
    target.trLanguageText = null;
    target.trLanguageRl = null;
    target.trLanguageRadio = null;
    target.enLanguageText = null;
    target.enLanguageTv = null;
    target.enLanguageRl = null;
    target.enLanguageRadio = null;
    target.closeIv = null;
    target.changeLanguageOkBtn = null;

    // Listeners are removed only after the fragment fields are nulled; the saved view references
    // stay valid for this step.
    trLanguageView.setOnClickListener(null);
    trLanguageView = null;
    enLanguageView.setOnClickListener(null);
    enLanguageView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    okView.setOnClickListener(null);
    okView = null;

    // The base binding is released last, mirroring the constructor, which called super first.
    super.unbind();
  }
}
