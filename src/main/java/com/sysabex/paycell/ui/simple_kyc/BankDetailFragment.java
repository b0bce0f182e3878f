/*
 * Shows read-only bank transfer details for the KYC flow and lets the user copy each value.
 * newInstance packs a detail model and a navigation type into the arguments. onViewReady reads
 * them back, passes the model to the presenter and sets header texts by navigation type.
 * showBankDetail, reached through the view interface, then fills the fields and the bottom button
 * label. The same navigation type decides whether that button opens the wallet (0) or the
 * add-money screen (1 or 2), and the back icon and header link both leave through KycNavigation.
 */
package com.sysabex.paycell.ui.simple_kyc;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.kycBankDetailModel;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellInputView;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

public class BankDetailFragment extends BaseFragment<BankDetailView, BankDetailPresenter> implements BankDetailView {

    @BindView(R.id.banklogo)
    ImageView bankLogo;
    @BindView(R.id.edt_iban)
    PaycellInputView txtIban;
    @BindView(R.id.edt_aciklama)
    PaycellInputView txtIaciklama;
    @BindView(R.id.edt_hesap_adi)
    PaycellInputView txthesapadi;
    @BindView(R.id.bank_info)
    TextView bankinfo;
    @BindView(R.id.tv_toolbar)
    PaycellTextView tvToolbar;
    @BindView(R.id.bank_detail_info_header_tv2)
    PaycellTextView infoheader;
    @BindView(R.id.bank_detail_info_header_tvlink)
    PaycellTextView header_tvlink;
    @BindView(R.id.btnReturnWallet)
    PaycellButton btn_return_wallet;
    BankDetailComponent presenterComponent;
    /**
     * Static, so a single value is shared by every instance of this fragment; an instance created
     * without arguments passes on whatever an earlier instance stored.
     */
    private static kycBankDetailModel bankDetailModel;
    /**
     * Navigation type read from the arguments; it stays 0 when no arguments were set, and any
     * value other than 0, 1 or 2 leaves the layout's texts and makes the bottom button do nothing.
     */
    int navType;

    @OnClick({R.id.iv_back, R.id.bank_detail_info_header_tvlink})
    public void onClickedBack() {
        doBack();
    }

    public void doBack() {
        KycNavigation.goBack();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.BANK_DETAIL;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        //get fragment params
        if (getArguments() != null) {
            bankDetailModel = (kycBankDetailModel) getArguments().getSerializable("data");
            // The value is stored as a boxed Integer and unboxed by this cast, so a bundle without
            // a "nav" entry fails here.
            navType = (int) getArguments().getSerializable("nav");
        }
        getPresenter().loadBankDetail(getContext(), bankDetailModel);
        //set screen text detail by navigation type
        //kyc pay(0) or add money(1)
        switch (navType) {
            case 0:
                tvToolbar.setText(getText("paycell_kyc_nav_title"));
                header_tvlink.setText(getText("paycell_simple_kyc_bank_information_change_button_text"));
                infoheader.setText(getText("paycell_simple_kyc_bank_information_header_text"));
                break;
            // Types 1 and 2 set identical toolbar and header texts; they differ only in the button
            // label chosen in showBankDetail.
            case 1:
                tvToolbar.setText(getText("paycell_simple_kyc_addmoney_header_title_text"));
                header_tvlink.setText(getText("paycell_simple_kyc_bank_information_change_button_text"));
                infoheader.setText(getText("paycell_simple_kyc_bank_information_addmoney_header_text"));
                break;
            case 2:
                tvToolbar.setText(getText("paycell_simple_kyc_addmoney_header_title_text"));
                header_tvlink.setText(getText("paycell_simple_kyc_bank_information_change_button_text"));
                infoheader.setText(getText("paycell_simple_kyc_bank_information_addmoney_header_text"));
                break;
            default:
                break;
        }
    }

    @Override
    public void showBankDetail(kycBankDetailModel bankDetailModel) {
        txtIban.setHint(getText("paycell_simple_kyc_bank_information_iban_title"));
        txtIban.etInput.setText(bankDetailModel.getIban());
        // Each field is filled through its inner etInput and then set read-only, so the values are
        // shown but not edited on this screen.
        txtIban.setReadOnly(true);

        txtIaciklama.setHint(getText("paycell_simple_kyc_bank_information_description_title"));
        bankinfo.setText(getText("paycell_simple_kyc_bank_information_description_text"));
        txtIaciklama.etInput.setText(bankDetailModel.getDescription());
        txtIaciklama.setReadOnly(true);

        txthesapadi.setHint(getText("paycell_simple_kyc_bank_information_account_title"));
        txthesapadi.etInput.setText(bankDetailModel.getAccountName());
        // The account name field gets 40 pixels of right padding and may wrap onto several lines,
        // unlike the two fields above it.
        txthesapadi.etInput.setPadding(0, 0, 40, 0);
        txthesapadi.etInput.setSingleLine(false);
        txthesapadi.setReadOnly(true);

        switch (navType) {

            case 0:
                btn_return_wallet.setText(getText("paycell_simple_kyc_bank_information_done_button"));
                break;
            case 1:
                btn_return_wallet.setText(getText("paycell_simple_kyc_bank_information_add_money_button"));
                break;
            case 2:
                btn_return_wallet.setText(getText("paycell_simple_kyc_bank_information_external_money_button_and"));
                break;
            default:
                break;

        }

        // Glide loads whatever getBankLogo returns into the logo view, with the request bound to
        // this fragment's lifecycle.
        Glide.with(this).load(bankDetailModel.getBankLogo()).into(bankLogo);
    }

    @OnClick(R.id.copyaciklama)
    public void copyAciklama() {
        AnalyticsTracker.getInstance().trackCopyClick();
        // copy to clipboard
        getPresenter().copyToClipboard(txtIaciklama.etInput.getText().toString());
        Toast.makeText(getContext(), getText("paycell_text_copied"), Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.copyhesap)
    public void copyHesap() {
        AnalyticsTracker.getInstance().trackCopyClick();
        // copy to clipboard
        getPresenter().copyToClipboard(txthesapadi.etInput.getText().toString());
        Toast.makeText(getContext(), getText("paycell_text_copied"), Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.copyIban)
    public void copyIban() {
        AnalyticsTracker.getInstance().trackCopyClick();
        // copy to clipboard
        getPresenter().copyToClipboard(txtIban.etInput.getText().toString());
        Toast.makeText(getContext(), getText("paycell_text_copied"), Toast.LENGTH_LONG).show();


    }

    @OnClick(R.id.btnReturnWallet)
    public void navigateWallet() {
        // Types 1 and 2 both open add money; any other value does nothing on click.
        if (navType == 0) {
            ActivityLauncher.openWallet(getContext());
        } else if (navType == 1 || navType == 2) {
            ActivityLauncher.openAddMoney(getContext());
        }
    }

    /**
     * Expects a kycBankDetailModel at index 0 and an Integer at index 1; other types throw
     * ClassCastException and fewer than two values throw ArrayIndexOutOfBoundsException.
     */
    public static BankDetailFragment newInstance(Object... params) {
        BankDetailFragment fragment = new BankDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", (kycBankDetailModel) params[0]);
        args.putSerializable("nav", (int) params[1]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BankDetailPresenter createPresenter() {
        // presenterComponent comes from injectComponent, which therefore has to run before this.
        return presenterComponent.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bank_detail;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        presenterComponent = DaggerBankDetailComponent
                .builder()
                .appComponent(appComponent)
                .build();

        presenterComponent.inject(this);
    }
}
