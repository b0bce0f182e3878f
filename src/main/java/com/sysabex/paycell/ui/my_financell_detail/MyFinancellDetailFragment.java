/*
 * Shows the details of one financing credit held in a PaymentMethod. newInstance stores the credit
 * in the fragment's arguments, and onViewReady reads it back, hands it to the presenter, fills the
 * summary text views and builds the row list of agreement details. While resumed, the fragment is
 * registered as MainActivity's listener; onPause clears that, and onResume posts a session check
 * when no session exists. The button handlers forward to the presenter: paying an installment sets
 * the payment-flow flags and passes the user's TCKN, and the payment plan button passes the stored
 * PaymentMethod.
 */
package com.sysabex.paycell.ui.my_financell_detail;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppState;
import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.managers.SessionManager;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.RowListItem;

import java.util.ArrayList;
import java.util.List;

public class MyFinancellDetailFragment extends BaseFragment<MyFinancellDetailView, MyFinancellDetailPresenter> implements
  MyFinancellDetailView, MainActivity.MainActivityListener {

  /**
   * Built by injectComponent and read by createPresenter, so injection has to happen before the
   * presenter is created.
   */
  private MyFinancellDetailComponent component;

  /**
   * Set in onViewReady from the arguments; the view-filling methods and the payment plan handler
   * read it, so they depend on onViewReady having run.
   */
  PaymentMethod paymentMethod;

  /**
   * The empty body means a retain request never reaches the base Fragment.
   */
  @Override
  public void setRetainInstance(boolean retain) {
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_my_financell_detail;
  }

  @Override
  public ScreenType getScreenType() {
    return ScreenType.MY_FINANCELL_DETAIL;
  }

  @Override
  public MyFinancellDetailPresenter createPresenter() {
    return component.presenter();
  }

  @Override
  public void injectComponent(@NonNull AppComponent appComponent) {
    component = DaggerMyFinancellDetailComponent.builder().appComponent(appComponent).build();

    component.inject(this);
  }


  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.fragment_financell_detail_title_amount_tv)
  TextView titleAmountTv;
  @BindView(R.id.fragment_financell_detail_sub1_data_tv)
  TextView nextInstallmentAmountTv;
  @BindView(R.id.fragment_financell_data_sub2_data_tv)
  TextView nextInstallmentDateTv;

  @BindView(R.id.fragment_financell_detail_sub3_data_tv)
  TextView totalInstallmentCountTv;
  @BindView(R.id.fragment_financell_data_sub4_data_tv)
  TextView unpaidInstallmentCountTv;

  @BindView(R.id.fragment_financell_detail_data_credit_details_crlv)
  CardRowListView creditDetailsCrlv;


  private void bindInstallmentViews() {
    // The title shows the total credit balance with a TL suffix; the same balance also appears,
    // without the suffix, as the last detail row.
    titleAmountTv.setText(AmountFormatter.format(paymentMethod.getTotalCreditBalance()) + " TL");
    nextInstallmentAmountTv.setText(AmountFormatter.format(paymentMethod.getNextInstallmentAmount()));
    // The installment date is cast to Double before being formatted with the dd.MM.yyyy pattern.
    nextInstallmentDateTv.setText(AmountFormatter.formatDate((Double) paymentMethod.getNextInstallmentDate(), "dd.MM.yyyy"));
    totalInstallmentCountTv.setText(paymentMethod.getTotalInstallmentCount());
    unpaidInstallmentCountTv.setText(paymentMethod.getUnpaidInstallmentCount());
    // The detail list is rebuilt after the summary fields, through showCreditDetails.
    refreshDetailList();
  }

  private void refreshDetailList() {
    showCreditDetails();
  }

  /**
   * The credit is stored under the key creditInfoNew, which onViewReady reads back, so both keys
   * must stay identical.
   */
  public static MyFinancellDetailFragment newInstance(PaymentMethod payMetod) {
    MyFinancellDetailFragment fragment = new MyFinancellDetailFragment();
    Bundle args = new Bundle();
    args.putSerializable("creditInfoNew", payMetod);
    fragment.setArguments(args);
    return fragment;
  }



  public void showCreditDetails() {
    // The header text comes from getText with a string key, and the second argument is passed as
    // null.
    creditDetailsCrlv.setHeader(getText("paycell_financell_agreement_info"), null);
    creditDetailsCrlv.setItems(buildDetailRows());
  }

  private List<RowListItem> buildDetailRows() {
    // Rows are added in display order, and each row's third RowListItem argument (2, 1 or 0) is
    // passed through unchanged.
    List<RowListItem> items = new ArrayList<>();

    items.add(new RowListItem(getText("paycell_financell_credit_amount"),
      AmountFormatter.format(paymentMethod.getCreditAmount()), 2));
    items.add(new RowListItem(getText("paycell_financell_interest_rate"),
      "%" + AmountFormatter.formatPercent(paymentMethod.getInterestRate()), 0));
    items.add(new RowListItem(getText("paycell_financell_credit_date"),
      AmountFormatter.formatDate((Double) paymentMethod.getToCreditDate(), "dd.MM.yyyy"), 0));
    items.add(new RowListItem(getText("paycell_financell_agreement_no"),
      paymentMethod.getNoblg(), 0));
    items.add(new RowListItem(getText("paycell_financell_agreement_gsm_no"),
      paymentMethod.getGsmNo(), 0));
    // key   value
    // 1     evet
    // 0     hayır
    String insuranceStatus;
    // An empty flag gives the yes text, the same as any value other than "0": "0" gives no, while
    // "1" or "2" gives yes. equals runs only after isEmpty has returned false.
    if(AppUtils.isEmpty(paymentMethod.getInsuranceFlag())) {
      insuranceStatus = getText("paycell_financell_insurance_status_yes");
    }else if(paymentMethod.getInsuranceFlag().equals("0")) {
      insuranceStatus = getText("paycell_financell_insurance_status_no");
    }else{
      insuranceStatus = getText("paycell_financell_insurance_status_yes");
    }
    items.add(new RowListItem(getText("paycell_financell_insurance_status"), insuranceStatus, 0));
    items.add(new RowListItem(getText("paycell_financell_insurance_amount"),
      AmountFormatter.format(paymentMethod.getInsuranceAmount()), 1));
    items.add(new RowListItem(getText("paycell_financell_total_installment_amount"),
      AmountFormatter.format(paymentMethod.getTotalInstallmentAmount()), 1));
    items.add(new RowListItem(getText("paycell_financell_total_credit_balance"),
      AmountFormatter.format(paymentMethod.getTotalCreditBalance()), 1));
    return items;
  }

  @Override
  public void onViewReady(Bundle savedInstanceState) {

    // The arguments hold this key only when the fragment was built by newInstance, and the cast
    // relies on the stored value being a PaymentMethod.
    paymentMethod = (PaymentMethod) getArguments().getSerializable("creditInfoNew");
    // The presenter receives the credit first, but the views below are filled from the local
    // field, not from anything the presenter returns.
    getPresenter().loadPaymentMethod(getContext(),paymentMethod);

    bindInstallmentViews();
    // Screen tracking runs only after all views are bound.
    AnalyticsTracker.getInstance().trackScreen();
  }

  @Override
  public void doBack() {
    // popBackStackImmediate pops synchronously, so the transaction is undone before doBack
    // returns.
    getFragmentManager().popBackStackImmediate();
  }

  @OnClick(R.id.iv_back)
  public void onBackIvClicked() {
    doBack();
  }

  /**
   * Unregisters from MainActivity while the fragment is not resumed, mirroring onResume; the cast
   * requires the host activity to be a MainActivity.
   */
  @Override
  public void onPause() {
    super.onPause();

    ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
  }


  @OnClick(R.id.fragment_financell_detail_data_pay_installment_btn)
  public void onPayInstallmentClicked() {

    // Both payment-flow flags are set before the user check, so they stay set even when no user is
    // present and no payment starts.
    AnalyticsTracker.getInstance().trackInstallmentPayment();
    Analytics.getInstance().setPaymentFlow(true);
    AppState.paymentFlow = true;

    // The presenter is called only when the session holds a user, and the user's TCKN is the only
    // value passed.
    if (!AppUtils.isEmpty(SessionManager.getInstance().getUser())) {
      String userTckn = SessionManager.getInstance().getUser().getTckn();
      getPresenter().startInstallmentPayment(userTckn);
    }
  }

  @OnClick(R.id.fragment_financell_detail_data_payment_points_btn)
  public void onPaymentPlanClicked() {
    // Passes the same PaymentMethod the screen was built from.
    getPresenter().openPaymentPlan(paymentMethod);
  }

  @Override
  public void onResume() {
    super.onResume();

    ((MainActivity) getActivity()).setMainActivityListener(this);

    // When no session exists, the check is posted to the current thread's looper rather than run
    // inline, so it executes after onResume has returned.
    if (SessionManager.getInstance().getSession() == null) {
      new Handler().post(new SessionCheckRunnable(this));
    }
  }

  @Override
  public void onStop() {
    // Only delegates to the base class.
    super.onStop();
  }

}
