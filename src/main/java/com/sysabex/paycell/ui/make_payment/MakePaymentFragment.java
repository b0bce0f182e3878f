/*
 * The company, the saved bill and the due bills are read from the arguments; the bill amounts are
 * summed for the header and each bill is listed as a row, then the presenter's load is called with
 * the company code. The view methods showPaymentMethod and showEula then update the card area and
 * the licence row. The pay click requires the licence box only while the licence is shown and
 * hands the request and bills to the presenter. Add-card results reload the data, and card
 * selection results go back to the presenter.
 */
package com.sysabex.paycell.ui.make_payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.CorporationInfo;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.RegisteredInvoiceModel;
import com.sysabex.paycell.helpers.payment.CardBrandIcons;
import com.sysabex.paycell.ui.card_selection.CardSelectionViewModel;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.RowListItem;
import com.sysabex.paycell.widgets.SingleHeaderView;

import java.util.ArrayList;
import java.util.List;

/** Pays the due bills of a saved bill: the bills, the card they are paid from, and the company's licence. */
public class MakePaymentFragment extends BaseFragment<MakePaymentView, MakePaymentPresenter> implements MakePaymentView {
    /**
     * Request code for the add-card page; its result triggers a reload so a new card can appear.
     */
    private static final int REQUEST_CODE_ADD_CARD = 3101;

    TextView tvHeader;
    SingleHeaderView shvMakePayment;
    CardRowListView cardRowListView;
    CardInputView cardInputView;
    Button btnContinue;
    Button btnAddNewCard;
    ViewGroup llEula;
    CheckBox cbEula;
    TextView tvEula;
    LinearLayout llCashBillInfo;
    Toolbar toolbar;

    private MakePaymentComponent component;
    /**
     * The three fields below are filled from the arguments in onViewReady and read again by the
     * pay click and the results.
     */
    private CorporationInfo corporationInfo;
    private RegisteredInvoiceModel invoice;
    private MakePaymentPresenter.InvoicesResponse bills;

    /**
     * args must be, in order, the CorporationInfo, the RegisteredInvoiceModel and the
     * InvoicesResponse; another order or a shorter array fails the casts or the indexing.
     */
    public static MakePaymentFragment newInstance(Object... args) {
        MakePaymentFragment fragment = new MakePaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("corporationInfo", (CorporationInfo) args[0]);
        bundle.putSerializable("invoice", (RegisteredInvoiceModel) args[1]);
        bundle.putSerializable("bills", (MakePaymentPresenter.InvoicesResponse) args[2]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerMakePaymentComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public MakePaymentPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_make_payment;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.MAKE_PAYMENT;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        corporationInfo = (CorporationInfo) getArguments().getSerializable("corporationInfo");
        invoice = (RegisteredInvoiceModel) getArguments().getSerializable("invoice");
        bills = (MakePaymentPresenter.InvoicesResponse) getArguments().getSerializable("bills");
        tvHeader.setText(corporationInfo.getCorpName());
        // Summed with BigDecimal; e.g. bills of 10.10 and 20.25 give a header of 30.35 followed by
        // TL.
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        List<RowListItem> rows = new ArrayList<>();
        for (MakePaymentPresenter.Invoice bill : bills.invoices) {
            total = total.add(new java.math.BigDecimal(bill.invoiceAmount));
            rows.add(new RowListItem(getText("paycell_make_payment_bill_title"), AmountFormatter.format(bill.invoiceAmount) + " TL", 0));
        }
        // The header shows the total and the subscriber number; the list below shows one row per
        // bill, all with the same title.
        shvMakePayment.setTexts(AmountFormatter.format(total.toPlainString()) + " TL", invoice.getSubscriberNo1());
        cardRowListView.setHeader(invoice.getRecordName(), null);
        cardRowListView.setItems(rows);
        cardInputView.setTitle(getText("paycell_create_order_payment_method_title"));
        cardInputView.setOnChangeClickListener(v -> getPresenter().changePaymentMethod());
        // Several bills are paid at once only as the single total the cash desk would take.
        llCashBillInfo.setVisibility(bills.invoices.size() > 1 ? View.VISIBLE : View.GONE);
        btnContinue.setText(getText("paycell_make_payment_pay_button"));
        btnAddNewCard.setText(getText("paycell_make_payment_add_card_button"));
        tvEula.setText(getText("paycell_make_payment_eula"));
        // The licence starts hidden, so the pay click requires no box until showEula(true) is
        // called.
        showEula(false);
        getPresenter().load(invoice.getCorpCode());
    }

    @Override
    public void showPaymentMethod(PaymentMethod method) {
        // No method shows a placeholder and the add-card button; with one, its alias, number and
        // icons show and the button is hidden.
        if (method == null) {
            cardInputView.setForNoData(getText("paycell_payment_method_nodata"));
            btnAddNewCard.setVisibility(View.VISIBLE);
        } else {
            cardInputView.setCardInfo(method.getAlias(), method.getPaymentMethodNumber());
            cardInputView.setCardIcons(CardBinUtils.getBankLogo(method), CardBrandIcons.getBrandIcon(method));
            btnAddNewCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEula(boolean show) {
        llEula.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void onClickedMakePayment() {
        // The licence counts as required exactly when its row is visible, so showEula decides both
        // the display and this check.
        boolean eula = llEula.getVisibility() == View.VISIBLE;
        if (eula && !cbEula.isChecked()) {
            showMessage(getText("paycell_make_payment_eula_error"), null, false);
            return;
        }
        MakePaymentPresenter.InvoiceRequest request = new MakePaymentPresenter.InvoiceRequest();
        request.corpCode = invoice.getCorpCode();
        request.subscriberNo1 = invoice.getSubscriberNo1();
        showLoading();
        // The eula flag tells the presenter whether the licence was shown, and so accepted, since
        // an unchecked box returned above.
        getPresenter().pay(request, bills.invoices, eula, corporationInfo, invoice, bills.saved);
    }

    void onClickedAddNewCard() {
        navigateForResult(ScreenType.CARD_SELECTION_ADD_CARD, REQUEST_CODE_ADD_CARD, true);
    }

    void onClickedBack() {
        navigateBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from add card reloads the payment data whatever the result code, so a newly
        // added card can appear.
        if (requestCode == REQUEST_CODE_ADD_CARD) {
            getPresenter().load(invoice.getCorpCode());
        } else if (requestCode == MakePaymentPresenter.REQUEST_CODE_CARD_SELECTION && data != null) {
            getPresenter().onCardSelectionResult((CardSelectionViewModel) data.getSerializableExtra("CARD_SELECTION_VIEW_MODEL_KEY"));
        }
    }
}
