/*
 * Connects LoyaltyShakeSuccessFragment to its inflated layout. The constructor looks up the four
 * annotated views by id, assigns them to the fragment's fields, and wraps clicks on the home
 * button and close icon so they call the fragment's handlers. unbind reverses this once, clearing
 * the fields and listeners before the base class unbinds its own bindings.
 */
package com.sysabex.paycell.ui.loyalty_shake.shake_success;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoLightTextView;

public final class LoyaltyShakeSuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LoyaltyShakeSuccessFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View homeBtnView;

  /**
   * The fragment has no field for close_iv, so this reference is the only one unbind can use to
   * remove its listener.
   */
  private View closeIvView;

  @UiThread
  public LoyaltyShakeSuccessFragment_ViewBinding(final LoyaltyShakeSuccessFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from the layout or the view has another type.
    target.pointTv = Utils.findRequiredViewAsType(source, R.id.point_tv, "field 'pointTv'", RobotoBoldTextView.class);
    target.currencyTv = Utils.findRequiredViewAsType(source, R.id.currency_tv, "field 'currencyTv'", RobotoBoldTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.home_btn, "field 'homeBtn' and method 'onLoyaltyHomeBtnClicked'");
    target.homeBtn = Utils.castView(view, R.id.home_btn, "field 'homeBtn'", Button.class);
    homeBtnView = view;
    // The debouncing listener drops taps that follow in quick succession, so one tap launches the
    // next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onLoyaltyHomeBtnClicked();
        }
    });
    target.subHeaderTv = Utils.findRequiredViewAsType(source, R.id.sub_header_tv, "field 'subHeaderTv'", RobotoLightTextView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onCloseIvClicked'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onCloseIvClicked();
        }
    });
  }

  @Override
  public void unbind() {
    LoyaltyShakeSuccessFragment target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointTv = null;
    target.currencyTv = null;
    target.homeBtn = null;
    target.subHeaderTv = null;

    // The listeners capture the fragment, so they are removed along with the fields to let the
    // fragment be released.
    homeBtnView.setOnClickListener(null);
    homeBtnView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;

    // Runs last, so the base binding clears its own views after this class has cleared its views.
    super.unbind();
  }
}
