/*
 * Shows the chosen package and its line, lets the user pick a card to pay from, and asks the
 * presenter to buy the package. The line number and package arrive as arguments, are read in
 * onViewReady and are held for the buy call. The presenter answers through MakePaymentView:
 * showPaymentMethod enables or disables the pay button, and showEula shows the licence box. That
 * box's visibility later decides whether approval is sent along with the purchase. A card picked
 * on the selection screen comes back through onActivityResult.
 */
package com.sysabex.paycell.ui.payment.new_ui_recharge_package.package_payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.helpers.payment.CardBrandIcons;
import com.sysabex.paycell.ui.card_selection.CardSelectionViewModel;
import com.sysabex.paycell.ui.make_payment.MakePaymentPresenter;
import com.sysabex.paycell.ui.make_payment.MakePaymentView;
import com.sysabex.paycell.ui.payment.new_ui_recharge_package.recharge_package.SysabexPackagesPresenter;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.RowListItem;
import com.sysabex.paycell.widgets.SingleHeaderView;

import java.util.Arrays;

/** Pays for the chosen package of a line from the user's card, after the operator's licence. */
public class PackagePaymentFragment extends BaseFragment<MakePaymentView, PackagePaymentPresenter> implements MakePaymentView {
    TextView headerTv;
    SingleHeaderView packagePaymentShv;
    CardRowListView packagePaymentCrlv;
    CardInputView paymentCiv;
    AppCompatCheckBox eulaCb;
    View eulaComponent;
    RobotoTextView eulaTv;
    AppCompatCheckBox mssCb;
    View mssComponent;
    RobotoTextView mssTv;
    Button continueBt;
    Button cancelPaymentBtn;
    ImageView backIv;
    ImageView closeIv;
    Toolbar toolbar;
    View informationLl;
    TextView payeInfoTv;
    View dividerRl;
    TextView dividerTv;
    View paymentCheckLl;
    AppCompatCheckBox payePaymentCb;
    RobotoTextView payePaymentCheckTv;
    LinearLayout infoPremiumLL;
    TextView tvPremiumInfo;

    /**
     * Built in injectComponent and read by createPresenter, so injection has to happen before the
     * presenter is created.
     */
    private PackagePaymentComponent component;
    private String msisdn;
    /**
     * The package to pay for, taken from the arguments. buy sends its id, and the success screen
     * receives the whole object.
     */
    private SysabexPackagesPresenter.SysabexPackage item;

    /**
     * args must hold the line number as a String at index 0 and the package at index 1. A wrong
     * type throws ClassCastException, and fewer than two entries throw
     * ArrayIndexOutOfBoundsException.
     */
    public static PackagePaymentFragment newInstance(Object... args) {
        PackagePaymentFragment fragment = new PackagePaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msisdn", (String) args[0]);
        bundle.putSerializable("package", (SysabexPackagesPresenter.SysabexPackage) args[1]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerPackagePaymentComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public PackagePaymentPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_package_payment;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PACKAGE_PAYMENT;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Read back with the same keys newInstance used. A fragment created without newInstance
        // has no arguments and throws here.
        msisdn = getArguments().getString("msisdn");
        item = (SysabexPackagesPresenter.SysabexPackage) getArguments().getSerializable("package");
        headerTv.setText(getText("paycell_package_payment_title"));
        packagePaymentShv.setTexts(AmountFormatter.format(item.amount) + " TL", item.name);
        packagePaymentCrlv.setItems(Arrays.asList(new RowListItem(getText("paycell_package_payment_line"), AmountFormatter.formatPhoneNumber(msisdn), 0),
                new RowListItem(getText("paycell_package_payment_package"), item.name, 0)));
        paymentCiv.setTitle(getText("paycell_create_order_payment_method_title"));
        paymentCiv.setOnChangeClickListener(v -> getPresenter().changePaymentMethod());
        eulaTv.setText(getText("paycell_make_payment_eula"));
        continueBt.setText(getText("paycell_make_payment_pay_button"));
        cancelPaymentBtn.setText(getText("paycell_package_payment_cancel"));
        // The Paye card and the other consents are offered with the Paye card only.
        for (View view : new View[]{mssComponent, informationLl, dividerRl, paymentCheckLl, infoPremiumLL}) {
            view.setVisibility(View.GONE);
        }
        // The licence box starts hidden and the pay button disabled; they change only when the
        // presenter calls showEula and showPaymentMethod.
        showEula(false);
        continueBt.setEnabled(false);
        // Loads for the operator's merchant id, the same id that buy puts into the package
        // request.
        getPresenter().load(PackagePaymentPresenter.OPERATOR_MERCHANT_ID);
    }

    @Override
    public void showPaymentMethod(PaymentMethod method) {
        // A null method keeps the button disabled, so the buy click can't be reached from this
        // screen without a card.
        continueBt.setEnabled(method != null);
        if (method == null) {
            paymentCiv.setForNoData(getText("paycell_payment_method_nodata"));
        } else {
            paymentCiv.setCardInfo(method.getAlias(), method.getPaymentMethodNumber());
            paymentCiv.setCardIcons(CardBinUtils.getBankLogo(method), CardBrandIcons.getBrandIcon(method));
        }
    }

    @Override
    public void showEula(boolean show) {
        eulaComponent.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void onViewClicked() {
        // The licence box's visibility is the only record of whether approval is needed. If the
        // box is shown it must be ticked, and the same flag tells the presenter to send
        // approveEula before buyPackage.
        boolean eula = eulaComponent.getVisibility() == View.VISIBLE;
        if (eula && !eulaCb.isChecked()) {
            showMessage(getText("paycell_make_payment_eula_error"), null, false);
            return;
        }
        // The loading view shown here is hidden by the presenter once the purchase succeeds.
        showLoading();
        getPresenter().buy(msisdn, item, eula);
    }

    void onCancelBtnClicked() {
        navigateBack();
    }

    void doDialogBack() {
        navigateBack();
    }

    /**
     * Back and cancel leave only this screen, but this pops the whole top-up flow back to
     * TRANSACTIONS_MAIN_2.
     */
    void closeIvClicked() {
        popBackTo(ScreenType.TRANSACTIONS_MAIN_2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a card-selection result that carries data is passed on; a null data intent changes
        // nothing.
        if (requestCode == MakePaymentPresenter.REQUEST_CODE_CARD_SELECTION && data != null) {
            getPresenter().onCardSelectionResult((CardSelectionViewModel) data.getSerializableExtra("CARD_SELECTION_VIEW_MODEL_KEY"));
        }
    }
}
