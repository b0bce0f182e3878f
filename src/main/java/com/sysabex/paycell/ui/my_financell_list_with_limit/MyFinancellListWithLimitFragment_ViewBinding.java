/*
 * Finds each of the fragment's bound views by id in the source view and assigns it to the matching
 * field. It attaches click listeners to the back and help icons that call the fragment's doBack
 * and onToolbarMoreClicked. unbind undoes all of this by nulling the fields and removing the
 * listeners. The constructor is meant for the UI thread, and unbind works only once, because it
 * clears target.
 */
package com.sysabex.paycell.ui.my_financell_list_with_limit;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

public class MyFinancellListWithLimitFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private MyFinancellListWithLimitFragment target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View helpView;

  private View backView;

  @UiThread
  public MyFinancellListWithLimitFragment_ViewBinding(final MyFinancellListWithLimitFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has the wrong type; the quoted text
    // names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'titleTv'", FuturaBoldTextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_financell_list_with_limit_avaliable_limit_title_tv, "field 'subTitleTv'", RobotoTextView.class);
    target.subTitleAmountTv = Utils.findRequiredViewAsType(source, R.id.fragment_financell_list_with_limit_data_limit_tv, "field 'subTitleAmountTv'", RobotoBoldTextView.class);
    target.explanationRtv = Utils.findRequiredViewAsType(source, R.id.fragment_financell_list_with_limit_explanation_text, "field 'explanationRtv'", RobotoTextView.class);
    target.layoutMonthlyInstallment = Utils.findRequiredViewAsType(source, R.id.rl_financell_monthly_installment, "field 'layoutMonthlyInstallment'", RelativeLayout.class);
    target.tvMonthlyInstallmentAmount = Utils.findRequiredViewAsType(source, R.id.fragment_financell_list_with_limit_monthly_installment_tv, "field 'tvMonthlyInstallmentAmount'", RobotoTextView.class);
    target.tvLimitCampaignInfo = Utils.findRequiredViewAsType(source, R.id.fragment_financell_list_with_limit_campaign_text, "field 'tvLimitCampaignInfo'", RobotoTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The quoted text names the handler method, used only in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onToolbarMoreClicked'");
    helpView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'doBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
  }

  @Override
  public void unbind() {
    MyFinancellListWithLimitFragment target = this.target;
    // A second unbind finds target already null and throws.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.subTitleTv = null;
    target.subTitleAmountTv = null;
    target.explanationRtv = null;
    target.layoutMonthlyInstallment = null;
    target.tvMonthlyInstallmentAmount = null;
    target.tvLimitCampaignInfo = null;
    target.toolbar = null;

    // Removing the listeners drops their references to the fragment held through the captured
    // target.
    helpView.setOnClickListener(null);
    helpView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The base class clears its own bindings after this class has cleared its own.
    super.unbind();
  }
}
