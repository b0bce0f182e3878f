/*
 * Shows an amount entry screen: it fills an info label and a horizontal quick-message list from
 * the presenter's amount data, and keeps the confirm button enabled only while the entered money
 * value is non-zero. The input view's observable and its inputs-done listener both call into the
 * same button and hint-colour logic, so each edit re-evaluates the button. Injection has to run
 * before createPresenter, because the presenter comes from the component built there, and
 * getAmountData reads a field of that presenter.
 */
package com.sysabex.paycell.v2.ui_v2.amount_input;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.adapters.QuickMessageAdapter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.data.model.AmountData;
import com.sysabex.paycell.v2.widgets.InfoTextView;
import com.sysabex.paycell.widgets.PaycellAmountInputView;

import java.lang.ref.WeakReference;

public class AmountInputFragment extends BaseFragment<AmountInputFlowView, AmountInputFlowPresenter> implements AmountInputFlowView {

    @BindView(R.id.amount_info_text) TextView amountInfoText;
    @BindView(R.id.amount_input_view) PaycellAmountInputView amountInputView;
    @BindView(R.id.rv_quick_message) RecyclerView rvQuickMessage;
    @BindView(R.id.info_view) InfoTextView infoView;
    @BindView(R.id.button_confirm_amount) Button btnConfirmAmount;

    private WeakReference<PaycellAmountInputView> amountInputRef;
    AmountInputComponent component;

    @Override
    public int getLayoutId() {
        return R.layout.layout_flow_amount;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PAGE_AMOUNT_INPUT;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        setupViews();
    }

    /**
     * Resets the input text to the grey hint colour and re-evaluates the confirm button from the
     * current money value.
     */
    final void applyHintColor(String inputString) {
        amountInputView.setTextColorWithHint(amountInputView.getResources().getColor(R.color.text_gray));
        setConfirmEnabled(btnConfirmAmount, amountInputView.getMoneyValue());
    }

    @Override
    public AmountInputFlowPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerAmountInputComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    /**
     * Runs from onViewReady once the views are bound. The button state is computed once up front,
     * so a view that starts at zero shows confirm disabled before any typing.
     */
    public void setupViews() {
        amountInputRef = new WeakReference<>(amountInputView);
        amountInfoText.setText(getAmountData().getInfoText());
        amountInputView.setRange(0, 99999);
        amountInputView.setTextColorWithHint(amountInputView.getResources().getColor(R.color.text_gray));
        setConfirmEnabled(btnConfirmAmount, amountInputView.getMoneyValue());
        // Every input emission re-evaluates the button, but the hint colour is reapplied only for
        // a non-zero value: typing 25 recolours the text, while clearing back to 0 only disables
        // the button.
        amountInputView.getInputObservable().subscribe(value -> {
            setConfirmEnabled(btnConfirmAmount, amountInputView.getMoneyValue());
            if(amountInputView.getMoneyValue() != 0) {
                applyHintColor(amountInputView.getMoneyValue().toString());
            }
        });

        // The click callback given to the adapter is empty, so selecting a quick message triggers
        // nothing in this fragment.
        QuickMessageAdapter quickMessageAdapter = new QuickMessageAdapter(getAmountData().getQuickMessages(), text -> {}, true, true);

        rvQuickMessage.setAdapter(quickMessageAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvQuickMessage.setLayoutManager(linearLayoutManager);
        rvQuickMessage.scrollToPosition(0);

        amountInputView.setOnInputsDoneListener(() -> applyHintColor(amountInputView.getMoneyValue().toString()));
    }

    /**
     * The Double is unboxed for the comparison, so 0.0 disables the button and any other value,
     * such as 12.5, enables it.
     */
    private void setConfirmEnabled(Button btnConfirm, Double valueNumber) {
        btnConfirm.setEnabled(valueNumber != 0);
    }

    public AmountData getAmountData() {
        return presenter.amountData;
    }
}
