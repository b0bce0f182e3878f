/*
 * Connects a MyFinancellDetailFragment to its inflated layout. The constructor assigns the
 * fragment's seven view fields by resource id and attaches debouncing click listeners that call
 * the fragment's pay-installment, payment-plan and back handlers. The three clickable views are
 * kept only in this binding, so unbind can detach their listeners after it nulls the fragment's
 * fields. unbind then delegates to the base binding and throws if it is called a second time.
 */
package com.sysabex.paycell.ui.my_financell_detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.CardRowListView;

public class MyFinancellDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; the null check there turns a second unbind into an
   * exception.
   */
  private MyFinancellDetailFragment target;

  /**
   * None of the three clickable views is a field on the fragment; these references exist only so
   * unbind can remove their listeners.
   */
  private View payInstallmentView;

  private View paymentPlanView;

  private View backIvView;

  @UiThread
  public MyFinancellDetailFragment_ViewBinding(final MyFinancellDetailFragment target, View source
  ) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id and names the field from the quoted text,
    // so the layout must contain all ten ids used here.
    target.titleAmountTv = Utils.findRequiredViewAsType(source, R.id.fragment_financell_detail_title_amount_tv, "field 'titleAmountTv'", TextView.class);
    target.nextInstallmentAmountTv = Utils.findRequiredViewAsType(source, R.id.fragment_financell_detail_sub1_data_tv, "field 'nextInstallmentAmountTv'", TextView.class);
    target.nextInstallmentDateTv = Utils.findRequiredViewAsType(source, R.id.fragment_financell_data_sub2_data_tv, "field 'nextInstallmentDateTv'", TextView.class);
    target.totalInstallmentCountTv = Utils.findRequiredViewAsType(source, R.id.fragment_financell_detail_sub3_data_tv, "field 'totalInstallmentCountTv'", TextView.class);
    target.unpaidInstallmentCountTv = Utils.findRequiredViewAsType(source, R.id.fragment_financell_data_sub4_data_tv, "field 'unpaidInstallmentCountTv'", TextView.class);
    target.creditDetailsCrlv = Utils.findRequiredViewAsType(source, R.id.fragment_financell_detail_data_credit_details_crlv, "field 'creditDetailsCrlv'", CardRowListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // For the buttons, the lookup text names the bound method instead of a field, because only the
    // click handler is bound.
    view = Utils.findRequiredView(source, R.id.fragment_financell_detail_data_pay_installment_btn, "method 'onPayInstallmentClicked'");
    payInstallmentView = view;
    // The debouncing listener ignores a repeat tap that arrives before the first is handled, so a
    // fast double tap calls onPayInstallmentClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayInstallmentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_financell_detail_data_payment_points_btn, "method 'onPaymentPlanClicked'");
    paymentPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentPlanClicked();
      }
    });
    // This is the same id as in the fragment's onBackIvClicked annotation; a tap pops the back
    // stack through doBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackIvClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIvClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyFinancellDetailFragment target = this.target;
    // A second unbind fails here instead of reaching the listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleAmountTv = null;
    target.nextInstallmentAmountTv = null;
    target.nextInstallmentDateTv = null;
    target.totalInstallmentCountTv = null;
    target.unpaidInstallmentCountTv = null;
    target.creditDetailsCrlv = null;
    target.toolbar = null;

    // Detaching the listeners drops the anonymous listeners' reference to the fragment.
    payInstallmentView.setOnClickListener(null);
    payInstallmentView = null;
    paymentPlanView.setOnClickListener(null);
    paymentPlanView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
