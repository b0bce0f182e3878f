/*
 * Fills PhoneNumberFragment's view fields from the inflated layout. It wires debounced clicks on
 * the go button to goButtonClicked and on the another-number text to clearPhoneNumberClicked. The
 * two clicked views are kept in fields so that unbind can remove their listeners after nulling
 * every view field on the fragment.
 */
package com.sysabex.paycell.ui.phone_number;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PhoneEditText;

/**
 * Binds PhoneNumberFragment's views; "another number" and go call their handlers.
 */
public final class PhoneNumberFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PhoneNumberFragment target;

  /**
   * Kept only for unbind, which detaches the listener set in the constructor.
   */
  private View goClickTarget;

  private View anotherPhoneClickTarget;

  @UiThread
  public PhoneNumberFragment_ViewBinding(final PhoneNumberFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click: the view is found once and then cast to
    // Button. A missing view or a wrong type throws.
    view = Utils.findRequiredView(source, R.id.fragment_phone_number_go_btn, "field 'btnGo' and method 'goButtonClicked'");
    target.btnGo = Utils.castView(view, R.id.fragment_phone_number_go_btn, "field 'btnGo'", Button.class);
    goClickTarget = view;
    // Debounced, so a rapid second tap does not call goButtonClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goButtonClicked();
      }
    });
    // These two are bound as plain View, so any view type in the layout fits.
    target.btnGoContainer = Utils.findRequiredView(source, R.id.fragment_phone_number_go_btn_container, "field 'btnGoContainer'");
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.fragment_phone_number_phone_et, "field 'etPhone'", PhoneEditText.class);
    target.etPhoneLayout = Utils.findRequiredView(source, R.id.fragment_phone_number_container, "field 'etPhoneLayout'");
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.fragment_phone_number_info_tv, "field 'tvInfo'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_phone_number_phone_number_tv, "field 'tvPhoneNumber'", TextView.class);
    // Same pattern as the go button: a single lookup feeds the tvClearPhone field and the
    // clearPhoneNumberClicked handler.
    view = Utils.findRequiredView(source, R.id.fragment_phone_number_another_phone_tv, "field 'tvClearPhone' and method 'clearPhoneNumberClicked'");
    target.tvClearPhone = Utils.castView(view, R.id.fragment_phone_number_another_phone_tv, "field 'tvClearPhone'", TextView.class);
    anotherPhoneClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPhoneNumberClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneNumberFragment target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled click
    // targets.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGo = null;
    target.btnGoContainer = null;
    target.etPhone = null;
    target.etPhoneLayout = null;
    target.tvInfo = null;
    target.tvPhoneNumber = null;
    target.tvClearPhone = null;

    // Removing the listeners stops the detached views from calling into the fragment.
    goClickTarget.setOnClickListener(null);
    goClickTarget = null;
    anotherPhoneClickTarget.setOnClickListener(null);
    anotherPhoneClickTarget = null;

    // The base class is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
