/*
 * Shown when no bank is available. Its texts come from localized keys, with the toolbar title
 * chosen by the mode argument, and its buttons either go back a page or open the wallet. The mode,
 * its only state, arrives through the fragment arguments.
 */
package com.sysabex.paycell.ui.simple_kyc.no_data;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;

/**
 * No bank can be offered for the transfer: try again goes back to the bank list, which loads the
 * banks again; the home page link leaves the flow.
 */
public class NoDataFragment extends BaseFragment<Object, BasePresenter<Object>> {
    ImageView ivback;
    PaycellTextView tvToolbar;
    TextView nodataDesc;
    PaycellTextView txthomepage;
    PrimaryButton btn_tryagain;

    /** args[0]: the bank list's mode (0 identity check, 1 and 2 add money). */
    public static NoDataFragment newInstance(Object... args) {
        NoDataFragment fragment = new NoDataFragment();
        Bundle bundle = new Bundle();
        // args[0] must be an Integer: an empty array makes this line throw, and so does a null or
        // a value of another type.
        bundle.putInt("mode", (Integer) args[0]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kyc_no_data;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.KYC_NO_DATA;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The arguments are set only by newInstance; a fragment created any other way has no
        // arguments here.
        int mode = getArguments().getInt("mode");
        // Mode 0 gets the identity-check title, and any other value, not just 1 or 2, gets the
        // add-money title.
        tvToolbar.setText(getText(mode == 0 ? "paycell_kyc_nav_title" : "paycell_simple_kyc_addmoney_header_title_text"));
        nodataDesc.setText(getText("paycell_simple_kyc_no_bank_text"));
        txthomepage.setText(getText("paycell_simple_kyc_no_bank_homepage_text"));
        btn_tryagain.setText(getText("paycell_simple_kyc_no_bank_try_again_text"));
    }

    /**
     * Try again and the back arrow both go back a page.
     */
    public void onClickedBankList() {
        navigateBack();
    }

    public void onClickedBack() {
        navigateBack();
    }

    /**
     * Opens the wallet screen with the fragment's context.
     */
    public void navigateWallet() {
        ActivityLauncher.openWallet(getContext());
    }
}
