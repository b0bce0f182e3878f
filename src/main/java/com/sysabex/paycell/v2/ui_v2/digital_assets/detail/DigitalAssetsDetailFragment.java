/*
 * Shows one digital asset's detail (header figures, a balance line and a description) and sends
 * buy and sell taps to the presenter. The presenter drives the screen through showHoldingDetail,
 * setSellButtonVisibility and updateBuyButtonVisibility. It asks for identity checks through
 * showTcknInputDialog and showMernisVerifyFailDialog. The TCKN dialog stores its input in the tckn
 * field and compares it with the logged-in user's TCKN. A MERNIS query screen returns through
 * onActivityResult, where the presenter's state flags pick the next step.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetHoldingDetailResponse;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.DigitalAssetHeaderView;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellTextView;

public class DigitalAssetsDetailFragment
        extends BaseFragment<DigitalAssetsDetailView, DigitalAssetsDetailPresenter>
        implements DigitalAssetsDetailView, DialogActivity.DialogBackListener {

    /**
     * Created in injectComponent and read by createPresenter, so injection has to run first.
     */
    private DigitalAssetsDetailComponent component;
    /**
     * Latest value reported by the TCKN input dialog; checkTckn compares it when the positive
     * button is pressed.
     */
    private String tckn = "";

    @BindView(R.id.tv_toolbar)
    PaycellTextView tvToolbar;
    @BindView(R.id.header_view)
    DigitalAssetHeaderView headerView;
    @BindView(R.id.buy_button)
    PaycellButton buyButton;
    @BindView(R.id.sell_button)
    PaycellButton sellButton;
    @BindView(R.id.tv_header)
    PaycellTextView tvHeader;
    @BindView(R.id.tv_desc)
    PaycellTextView tvDesc;

    @Override
    public void updateBuyButtonVisibility() {
        // Reads the presenter's state at call time instead of taking an argument, so it reflects
        // the state only as of the moment it is called.
        if (getPresenter().state.hasBalance()) {
            buyButton.setVisibility(View.GONE);
        } else {
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_digital_assets_detail;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerDigitalAssetsDetailComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    @Override
    public void setSellButtonVisibility(GetHoldingDetailResponse data) {
        // Sell visibility comes from the response's holding flag, while buy visibility reads
        // presenter state. With no holding the button is GONE and takes no layout space.
        if (data.isHasHolding()) {
            sellButton.setVisibility(View.VISIBLE);
        } else {
            sellButton.setVisibility(View.GONE);
        }
    }

    // The entered TCKN must match the logged-in user's
    private void checkTckn() {
        // Case is ignored. A match tells the presenter MERNIS is verified; a mismatch only shows
        // the error dialog.
        if (tckn.equalsIgnoreCase(AppContext.getInstance().getUser().getTckn())) {
            presenter.onMernisVerified();
        } else {
            showTcknErrorDialog();
        }
    }

    private void setTckn(String tckn) {
        this.tckn = tckn;
    }


    /**
     * Opens the MERNIS query screen under the presenter's request code so onActivityResult can
     * match its result; nothing happens once the view is gone.
     */
    private void openMernisQuery() {
        if (getView() == null) {
            return;
        }

        TransferModel transferModel = new TransferModel();
        transferModel.setShouldOpenDirectlyPrevious(true);
        transferModel.setPopBackStackOutOfSuccess(true);
        navigateForResult(ScreenType.MERNIS_QUERY, getPresenter().getMernisRequestCode(), transferModel);
    }

    @Override
    public void showMernisVerifyFailDialog() {
        if (getView() == null) {
            return;
        }

        // A cancellable failure dialog whose positive button retries the MERNIS query.
        DialogBuilder dialog = ((DialogBuilder) DialogBuilder.create()
                .setCancelable(true)
                .setTitle(getText("paycell_mt_iban_mernis_verify_fail_header_text"))
                .setMessage(getText("paycell_mt_iban_mernis_verify_fail_text"))
                .setShowCloseButton(true)
                .setCanceledOnTouchOutside(true)
                .setPositiveButtonText(getText("paycell_mt_iban_mernis_verify_fail_button")))
                .setPositiveClickListener(view -> openMernisQuery());

        navigate(ScreenType.DIALOG, dialog);
    }

    @Override
    @OnClick(R.id.iv_back)
    public void doDialogBack() {
        navigateBack();
    }

    @Override
    public void onTransferModelReceived(TransferModel transferModel) {
        // The model's contents are not read; only the fact that one arrived reaches the presenter.
        getPresenter().onTransferConfirmed();
    }

    @Override
    public void showTcknInputDialog() {
        if (getView() == null) {
            return;
        }

        // The input listener writes each entry to tckn, and the positive button then checks that
        // stored value, so the entry has to be reported before the button is pressed.
        DialogBuilder dialog = ((DialogBuilder) DialogBuilder.create()
                .setType("V2_TCKN_INPUT")
                .setCancelable(true)
                .setTitle(getText("paycell_buy_holding_tckn_required_popup_header"))
                .setMessage(getText("paycell_buy_holding_tckn_required_popup_text"))
                .setPositiveButtonText(getText("paycell_buy_holding_tckn_required_popup_positive_btn")))
                .setTcknInputListener(tckn -> setTckn(tckn))
                .setPositiveClickListener(v -> checkTckn());
        navigate(ScreenType.DIALOG, dialog);
    }

    private void showTcknErrorDialog() {
        if (getView() == null) {
            return;
        }

        // Single-button error dialog with no click listener, so its button triggers nothing in
        // this fragment.
        DialogBuilder dialog = ((DialogBuilder) DialogBuilder.create()
                .setCancelable(true)
                .setTitle(getText("paycell_buy_holding_tckn_error_popup_title"))
                .setMessage(getText("paycell_buy_holding_tckn_error_popup_message"))
                .setPositiveButtonText(getText("paycell_buy_holding_tckn_error_popup_positive_btn")))
                .setSingleButton(true);
        navigate(ScreenType.DIALOG, dialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the MERNIS request code is handled here; a cancelled query stops, and result codes
        // other than OK or CANCELED are ignored.
        if (requestCode == getPresenter().getMernisRequestCode()) {
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    if (isScreenShown(ScreenType.MERNIS_QUERY)) {
                        // Pops the query screen, and every entry above it, by its tag if it is
                        // still shown.
                        fm.popBackStack(ScreenType.MERNIS_QUERY.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }

                // The order is fixed: a TCKN requirement first, then a MERNIS requirement, and
                // onVerified only when neither flag is set. With both flags true, only the TCKN
                // dialog appears in this call.
                if (presenter.state.isTcknRequired()) {
                    showTcknInputDialog();
                } else if (presenter.state.isMernisRequired()) {
                    presenter.onMernisRequired();
                } else {
                    presenter.onVerified();
                }
            }
        }
    }

    @OnClick(R.id.buy_button)
    public void onBuyButtonClicked() {
        getPresenter().onBuyClicked();
    }

    @OnClick(R.id.sell_button)
    public void onSellButtonClicked() {
        getPresenter().onSellClicked();
    }

    @Override
    public DigitalAssetsDetailPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getPageNameResId() {
        return R.string.PAGE_DIGITAL_ASSETS_DETAIL;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showHoldingDetail(GetHoldingDetailResponse response) {

        String chartName;
        String amount;

        // The title and amount depend on the holding flag. Example: for code XYZ with a holding,
        // the title is "XYZ" followed by the localized my-balance text, and the amount is the
        // total amount. Without a holding, the title is "XYZ - " followed by the name, and the
        // amount is the unit price.
        if (response.isHasHolding()) {
            chartName = String.format("%s %s", response.getCode(), LocalizedStrings.getString("holding_detail_my_balance"));
            amount = response.getTotalAmount();
        } else {
            chartName = String.format("%s %s %s", response.getCode(), "-", response.getName());
            amount = response.getPrice();
        }

        // Profit, percentage and profit flag are passed to the header whether or not the user
        // holds the asset.
        DigitalAssetHeaderView.HeaderModel headerModel = new DigitalAssetHeaderView.HeaderModel(
                chartName,
                amount,
                response.getTotalProfit(),
                response.getTotalPercentage(),
                false,
                response.getIsProfit()
        );

        headerView.setHeaderModel(headerModel);
        headerView.setImageUrl(response.getImageUrl());

        // Balance and unit-cost rows are set only for a holding. Example: a total balance of 0.5
        // and code XYZ give "0.5 XYZ" and "1 XYZ = ₺" followed by the price formatted by
        // AmountFormatter.
        if (response.isHasHolding()) {
            String balance = String.format("%s %s", response.getTotalBalance(), response.getCode());
            String cost = String.format("%s %s %s %s %s", "1", response.getCode(), "=", "\u20BA",
                    AmountFormatter.format(response.getPrice()));
            headerView.setBalance(balance, cost);
        }

        // Toolbar and header show the same "code - name" text.
        tvToolbar.setText(String.format("%s %s %s", response.getCode(), "-", response.getName()));
        tvHeader.setText(String.format("%s %s %s", response.getCode(), "-", response.getName()));
        tvDesc.setText(response.getDescription());
        // Button labels are set again from localized strings on every detail update.
        buyButton.setText(LocalizedStrings.getString("holdings_detail_buy_button"));
        sellButton.setText(LocalizedStrings.getString("holdings_detail_sell_button"));
    }
}
