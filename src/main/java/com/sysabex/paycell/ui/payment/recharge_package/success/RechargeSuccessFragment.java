/*
 * Shows the receipt for a package bought for a phone line. newInstance stores the line and the
 * package in the fragment's arguments, and onViewReady reads them back to fill in the title, the
 * formatted amount, the currency, the package name and the formatted number. Cancelling returns to
 * the transactions screen.
 */
package com.sysabex.paycell.ui.payment.recharge_package.success;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.ui.payment.new_ui_recharge_package.recharge_package.SysabexPackagesPresenter;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation.ScreenType;

/** The receipt of a package bought for a line; closing it goes home. */
public class RechargeSuccessFragment extends BaseFragment<Object, BasePresenter<Object>> {
    TextView tvPackageName;
    TextView tvPhoneNumber;
    TextView tvCurrency;
    TextView tvTitle;
    TextView tvDetail;
    TextView tvPackageTitle;
    TextView tvPhoneTitle;
    ImageView ivLogo;

    /**
     * args[0] must be the line as a String and args[1] a SysabexPackage. Other types fail the
     * casts with ClassCastException, and fewer than two args throws.
     */
    public static RechargeSuccessFragment newInstance(Object... args) {
        RechargeSuccessFragment fragment = new RechargeSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msisdn", (String) args[0]);
        bundle.putSerializable("package", (SysabexPackagesPresenter.SysabexPackage) args[1]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recharge_success;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.RECHARGE_SUCCESS;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The arguments set by newInstance are the only data source, so the keys "package" and
        // "msisdn" must match the ones used there.
        SysabexPackagesPresenter.SysabexPackage item = (SysabexPackagesPresenter.SysabexPackage) getArguments().getSerializable("package");
        tvTitle.setText(getText("paycell_recharge_success_title"));
        tvDetail.setText(AmountFormatter.format(item.amount));
        // The currency label is fixed here and is not taken from the package.
        tvCurrency.setText("TL");
        tvPackageTitle.setText(getText("paycell_package_payment_package"));
        tvPackageName.setText(item.name);
        tvPhoneTitle.setText(getText("paycell_package_payment_line"));
        tvPhoneNumber.setText(AmountFormatter.formatPhoneNumber(getArguments().getString("msisdn")));
    }

    void onCancelClicked() {
        // Goes back to TRANSACTIONS_MAIN_2 rather than to the previous screen.
        popBackTo(ScreenType.TRANSACTIONS_MAIN_2);
    }
}
