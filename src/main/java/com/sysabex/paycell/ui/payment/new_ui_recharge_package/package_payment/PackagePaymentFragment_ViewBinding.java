/*
 * Wires a PackagePaymentFragment to its layout: the constructor resolves each required view by id,
 * stores it in the matching fragment field, and attaches debounced click listeners that forward
 * continue, cancel, back and close taps to the fragment's handlers. The four clickable views are
 * also kept in this binding so unbind can detach their listeners after nulling every fragment
 * field, and only then does it delegate to the base binding. The constructor runs first on the UI
 * thread; unbind may follow at most once.
 */
package com.sysabex.paycell.ui.payment.new_ui_recharge_package.package_payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.SingleHeaderView;

public final class PackagePaymentFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind; a null value is how unbind detects that it
   * already ran.
   */
  private PackagePaymentFragment target;

  /**
   * Kept apart from the fragment's button fields because unbind nulls those fields before it
   * removes the click listeners from these views.
   */
  private View continueView;

  private View cancelView;

  private View backView;

  private View closeView;

  @UiThread
  public PackagePaymentFragment_ViewBinding(final PackagePaymentFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class, and the quoted description names the field in that error.
    target.headerTv = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'headerTv'", TextView.class);
    target.packagePaymentShv = Utils.findRequiredViewAsType(source, R.id.fragment_package_payment_shv, "field 'packagePaymentShv'", SingleHeaderView.class);
    target.packagePaymentCrlv = Utils.findRequiredViewAsType(source, R.id.fragment_package_payment_crlv, "field 'packagePaymentCrlv'", CardRowListView.class);
    target.paymentCiv = Utils.findRequiredViewAsType(source, R.id.fragment_package_payment_civ, "field 'paymentCiv'", CardInputView.class);
    target.eulaCb = Utils.findRequiredViewAsType(source, R.id.fragment_package_payment_eula_cb, "field 'eulaCb'", AppCompatCheckBox.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.eulaComponent = Utils.findRequiredView(source, R.id.fragment_package_payment_eula_ll, "field 'eulaComponent'");
    target.eulaTv = Utils.findRequiredViewAsType(source, R.id.fragment_package_payment_eula_tv, "field 'eulaTv'", RobotoTextView.class);
    target.mssCb = Utils.findRequiredViewAsType(source, R.id.fragment_package_payment_mss_cb, "field 'mssCb'", AppCompatCheckBox.class);
    target.mssComponent = Utils.findRequiredView(source, R.id.fragment_package_payment_mss_ll, "field 'mssComponent'");
    target.mssTv = Utils.findRequiredViewAsType(source, R.id.fragment_package_payment_mss_tv, "field 'mssTv'", RobotoTextView.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks the type, so a
    // non-Button view with this id fails here.
    view = Utils.findRequiredView(source, R.id.fragment_package_payment_continue_btn, "field 'continueBt' and method 'onViewClicked'");
    target.continueBt = Utils.castView(view, R.id.fragment_package_payment_continue_btn, "field 'continueBt'", Button.class);
    continueView = view;
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // clicks after an earlier one, so a rapid second tap does not call onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked();
        }
    });
    view = Utils.findRequiredView(source, R.id.fragment_package_payment_cancel_btn, "field 'cancelPaymentBtn' and method 'onCancelBtnClicked'");
    target.cancelPaymentBtn = Utils.castView(view, R.id.fragment_package_payment_cancel_btn, "field 'cancelPaymentBtn'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onCancelBtnClicked();
        }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'doDialogBack'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.doDialogBack();
        }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIv' and method 'closeIvClicked'");
    target.closeIv = Utils.castView(view, R.id.iv_close, "field 'closeIv'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.closeIvClicked();
        }
    });
    // The remaining fields are looked up the same way; their position after the listeners has no
    // effect because each lookup is independent.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.informationLl = Utils.findRequiredView(source, R.id.layout_information, "field 'informationLl'");
    target.payeInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_paye_info, "field 'payeInfoTv'", TextView.class);
    target.dividerRl = Utils.findRequiredView(source, R.id.fragment_package_payment_divider_rl, "field 'dividerRl'");
    target.dividerTv = Utils.findRequiredViewAsType(source, R.id.fragment_package_payment_divider_tv, "field 'dividerTv'", TextView.class);
    target.paymentCheckLl = Utils.findRequiredView(source, R.id.fragment_package_payment_paye_payment_ll, "field 'paymentCheckLl'");
    target.payePaymentCb = Utils.findRequiredViewAsType(source, R.id.fragment_package_payment_paye_payment_cb, "field 'payePaymentCb'", AppCompatCheckBox.class);
    target.payePaymentCheckTv = Utils.findRequiredViewAsType(source, R.id.fragment_package_payment_paye_payment_tv, "field 'payePaymentCheckTv'", RobotoTextView.class);
    target.infoPremiumLL = Utils.findRequiredViewAsType(source, R.id.layout_information_premium, "field 'infoPremiumLL'", LinearLayout.class);
    target.tvPremiumInfo = Utils.findRequiredViewAsType(source, R.id.tv_premium_info, "field 'tvPremiumInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    final PackagePaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail at the check above rather than calling
    // setOnClickListener on view fields that are already null.
    this.target = null;

    // Every field assigned in the constructor is set to null here so the fragment stops
    // referencing views of the torn-down layout; a field added to the constructor needs a matching
    // line.
    target.headerTv = null;
    target.packagePaymentShv = null;
    target.packagePaymentCrlv = null;
    target.paymentCiv = null;
    target.eulaCb = null;
    target.eulaComponent = null;
    target.eulaTv = null;
    target.mssCb = null;
    target.mssComponent = null;
    target.mssTv = null;
    target.continueBt = null;
    target.cancelPaymentBtn = null;
    target.backIv = null;
    target.closeIv = null;
    target.toolbar = null;
    target.informationLl = null;
    target.payeInfoTv = null;
    target.dividerRl = null;
    target.dividerTv = null;
    target.paymentCheckLl = null;
    target.payePaymentCb = null;
    target.payePaymentCheckTv = null;
    target.infoPremiumLL = null;
    target.tvPremiumInfo = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the fragment; the view fields are nulled afterwards so this binding holds no views either.
    continueView.setOnClickListener(null);
    continueView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // Base cleanup comes last, after this subclass's own references are gone.
    super.unbind();
  }
}
