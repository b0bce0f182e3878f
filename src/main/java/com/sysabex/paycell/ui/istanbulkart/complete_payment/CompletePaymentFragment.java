/*
 * Shows the transit card and amount of an ordered load, the user's card that will pay for it, and
 * an agreement checkbox. onViewReady fills the labels, keeps the pay button off and asks the
 * presenter for payment methods. showPaymentMethod then shows the chosen card, or a no-card note,
 * and re-checks the button. The button turns on only when the agreement is ticked and the
 * presenter holds a chosen card. Changing card opens card selection for a result, which writes the
 * picked card into the presenter's selected field. Paying sends the order id, the amount and the
 * checkbox state to the presenter.
 */
package com.sysabex.paycell.ui.istanbulkart.complete_payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.ui.card_selection.CardSelectionViewModel;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.RowListItem;
import com.sysabex.paycell.widgets.SingleHeaderView;

import java.util.Arrays;

/** The ordered load of a transit card, paid with one of the user's cards once the agreement is accepted. */
public final class CompletePaymentFragment extends BaseFragment<CompletePaymentView, CompletePaymentPresenter> implements CompletePaymentView {
    /**
     * onActivityResult matches this request code, so only a card selection result changes the
     * chosen card.
     */
    static final int REQUEST_CARD_SELECTION = 5120;
    TextView tvHeader;
    ViewGroup agreementLayout;
    SingleHeaderView singleHeaderView;
    CardRowListView crlvPaymentDetails;
    CardInputView civCardDetails;
    CheckBox cbAgreement;
    TextView tvAgreement;
    Button btnCompletePayment;
    Toolbar toolbar;
    LinearLayout infoPremiumLL;
    TextView tvPremiumInfo;
    private CompletePaymentComponent component;

    /** The transit card, the load's amount as shown ("50,00") and its order. */
    public static CompletePaymentFragment newInstance(String cardNumber, String amount, String orderId) {
        CompletePaymentFragment fragment = new CompletePaymentFragment();
        Bundle args = new Bundle();
        // These argument keys are read back in onViewReady and in the click handlers, so the names
        // must stay in step.
        args.putString("cardNumber", cardNumber);
        args.putString("amount", amount);
        args.putString("orderId", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_complete_payment;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerCompletePaymentComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public CompletePaymentPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        tvHeader.setText(getText("paycell_istanbulkart_complete_payment_toolbar"));
        singleHeaderView.setSingleHeader(getText("paycell_istanbulkart_complete_payment_header"));
        // Builds two rows: the transit card number, and the amount with " TL" appended, so "50,00"
        // shows as "50,00 TL".
        crlvPaymentDetails.setItems(Arrays.asList(
                new RowListItem(getText("paycell_istanbulkart_complete_payment_card"), getArguments().getString("cardNumber"), 0),
                new RowListItem(getText("paycell_istanbulkart_complete_payment_amount"), getArguments().getString("amount") + " TL", 0)));
        civCardDetails.setTitle(getText("paycell_istanbulkart_complete_payment_pay_with"));
        tvAgreement.setText(getText("paycell_istanbulkart_complete_payment_agreement"));
        btnCompletePayment.setText(getText("paycell_istanbulkart_complete_payment_button"));
        infoPremiumLL.setVisibility(View.GONE);
        // The button stays off until a payment method has loaded and the agreement is ticked;
        // onAgreementStateChanged is what turns it on.
        btnCompletePayment.setEnabled(false);
        // The answer arrives asynchronously through showPaymentMethod.
        getPresenter().loadPaymentMethods();
    }

    @Override
    public void showPaymentMethod(PaymentMethod method) {
        if (method == null) {
            // Reached when no non-expired credit card was found; the field shows the no-card text
            // and the button stays off.
            civCardDetails.setForNoData(getText("paycell_istanbulkart_complete_payment_no_card"));
        } else {
            civCardDetails.showCardInfo();
            civCardDetails.setCardInfo(method.getAlias(), method.getPaymentMethodNumber());
        }
        // Re-evaluates the button now that the presenter may hold a card, in case the box was
        // ticked before the methods arrived.
        onAgreementStateChanged(cbAgreement.isChecked());
    }

    public void onAgreementStateChanged(boolean checked) {
        // Both conditions are needed, because pay reads the selected card's id; without a card the
        // button stays off.
        btnCompletePayment.setEnabled(checked && getPresenter().selected != null);
    }

    public void onClickedCompletePayment() {
        // The amount passed is the display string from the arguments. The presenter forwards it to
        // the success screen, not into the payment request.
        getPresenter().pay(getArguments().getString("orderId"), getArguments().getString("amount"), cbAgreement.isChecked());
    }

    public void onClickedChangeCard() {
        // Hands the whole methods response and the current choice to card selection; methods stays
        // null until loadPaymentMethods has answered.
        navigateForResult(ScreenType.CARD_SELECTION, REQUEST_CARD_SELECTION, getPresenter().methods, getPresenter().selected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CARD_SELECTION && resultCode == Activity.RESULT_OK) {
            // Overwrites the presenter's choice with the card picked on the selection screen, read
            // from the returned view model.
            getPresenter().selected = ((CardSelectionViewModel) data.getSerializableExtra("CARD_SELECTION_VIEW_MODEL_KEY")).getSelectedPaymentMethod();
        }
    }

    public void onClickBackButton() {
        navigateBack();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ISTANBULKART_COMPLETE_PAYMENT;
    }
}
