/*
 * Debt inquiry screen for the first corporation in a corporations response. onViewReady reads the
 * arguments and sets the header title from that corporation. It shows an info icon when the
 * corporation has a required field with a description, and fills the invoice-type picker with
 * localized labels. The query button is enabled only while the numeric input holds text, and it
 * sends the input, the corporation and the chosen invoice type to the presenter. Picker labels are
 * mapped back to InvoiceTypeEnum by comparing them with the same getText strings.
 * selectedPickerIndex stays with the fragment instance, so a recreated view gets its earlier
 * picker choice back.
 */
package com.sysabex.paycell.ui.manage_account.new_ui_financell_transactions.debt_inquiry;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.CorporationInfo;
import com.sysabex.paycell.data.models.common.InvoiceTypeEnum;
import com.sysabex.paycell.data.models.common.RequiredFieldInfo;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetCorporationsResponse;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.PickerInputView;
import com.sysabex.paycell.widgets.SingleHeaderView;

import java.util.ArrayList;

public class FinancellDebtInquiryFragment extends BaseFragment<DebtInquiryView, DebtInquiryPresenter> implements DebtInquiryView, DialogActivity.DialogBackListener, TextWatcher {

    private String tckn;
    @BindView(R.id.shv_financell_debt_inquiry)
    SingleHeaderView singleHeaderView;
    @BindView(R.id.niv_financell_debt_inquiry)
    NumericInputView numericInputView;
    @BindView(R.id.piv_financell_debt_inquiry)
    PickerInputView pickerInputView;
    @BindView(R.id.button_query_bill)
    FuturaBoldButton queryBillButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private GetCorporationsResponse corporationsResponse;
    private CorporationInfo selectedCorporation;
    /**
     * When true, the numeric input is filled with tckn, but only on the first setup of the picker.
     */
    private boolean tcknInitiate;
    private DebtInquiryComponent presenterComponent;
    /**
     * Kept as PAYMENT when the picker has no labels and is hidden.
     */
    private InvoiceTypeEnum selectedInvoiceType = InvoiceTypeEnum.PAYMENT;

    /**
     * -1 marks the first setup; any other value is the label index to restore when the view is
     * built again.
     */
    private int selectedPickerIndex = -1;

    /**
     * Only objects[0] is read and must be a TransferModel; with no arguments, tckn and the
     * response are null and tcknInitiate is false.
     */
    public static FinancellDebtInquiryFragment newInstance(Object... objects) {
        FinancellDebtInquiryFragment fragment = new FinancellDebtInquiryFragment();
        Bundle bundle = new Bundle();
        if (objects.length > 0) {
            TransferModel transferModel = (TransferModel) objects[0];
            bundle.putString("tckn", transferModel.getTckn());
            bundle.putSerializable("getCorporationsResponse", transferModel.getGetCorporationsResponse());
            bundle.putBoolean("tcknInitiate", transferModel.isTcknInitiate());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void addTextWatcher() {
        // Called through setupInputFields on each onViewReady, adding the fragment as a watcher on
        // the input.
        numericInputView.addTextChangedListener(this);
    }

    @Override
    public void setWarningMessage(String text) {
        numericInputView.setError(text);
    }


    @Override
    public void setPickerHint(String text) {
        pickerInputView.setHintMessage(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // One character is enough to enable querying; clearing the field to length 0 disables it
        // again.
        if (s.length() > 0) {
            queryBillButton.setEnabled(true);

        } else {
            queryBillButton.setEnabled(false);

        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void setPickerInfoClickListener() {
        pickerInputView.setInfoIconClickListener(v -> {
        });
    }

    @Override
    public void setNumericInfoClickListener() {
        numericInputView.setInfoIconClickListener(v -> {
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_new_ui_financell_debt_inquiry;
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.NEW_UI_FINANCELL_DEBT_INQUIRY;
    }


    @Override
    public void onViewReady(Bundle view) {
        tckn = getArguments().getString("tckn");
        corporationsResponse = (GetCorporationsResponse) getArguments().getSerializable("getCorporationsResponse");
        tcknInitiate = getArguments().getBoolean("tcknInitiate");
        getPresenter().initialize(getContext());

        String title = null;

        // A null response, a null list or an empty list leaves selectedCorporation and the title
        // null. The picker then gets no labels and is hidden.
        if (corporationsResponse != null && corporationsResponse.getCorporationInfos() != null && corporationsResponse.getCorporationInfos().size() > 0) {
            selectedCorporation = corporationsResponse.getCorporationInfos().get(0);
            title = corporationsResponse.getCorporationInfos().get(0).getCorpName();
            // The chosen corporation name is also stored on the shared AppContext instance.
            AppContext.getInstance().setCorporationName(title);
        }
        singleHeaderView.setTexts(getText("paycell_choose_corporation_info_text"), title);
        pickerInputView.setInfoIconVisibility(View.GONE);
        numericInputView.setInfoIconVisibility(View.GONE);
        if (corporationsResponse != null && corporationsResponse.getCorporationInfos() != null && corporationsResponse.getCorporationInfos().size() > 0) {

            CorporationInfo corporationInfo = corporationsResponse.getCorporationInfos().get(0);
            if (corporationInfo != null && corporationInfo.getRequiredFields() != null && corporationInfo.getRequiredFields().size() > 0) {
                // Each required field overwrites the icon state and listener, so the last required
                // one decides. For example, fields [required "Info", required ""] leave the icon
                // hidden.
                for (int i = 0; i < corporationInfo.getRequiredFields().size(); i++) {
                    if (corporationInfo.getRequiredFields().get(i).isRequired()) {
                        // Captured per field, so the dialog shows the description of the field
                        // whose listener was set last.
                        final String description = corporationInfo.getRequiredFields().get(i).getDescription();
                        boolean visible = !TextUtils.isEmpty(description);
                        numericInputView.setInfoIconVisibility(visible ? View.VISIBLE : View.GONE);
                        numericInputView.setInfoIconClickListener(v -> {
                            DialogBuilder dialogBuilder = DialogBuilder.create().setMessage(description).setType("INF").setPositiveButtonText(getText("paycell_popup_done_text"));
                            navigate(Navigation.ScreenType.DIALOG, dialogBuilder);
                        });
                    }
                }
            }
        }

        // The input title falls back to "TCKN"
        title = "";
        if (TextUtils.isEmpty(title)) {
            title = "TCKN";
        }


        // The presenter and the input view get the same title.
        getPresenter().setInputTitle(title);
        numericInputView.setTitle(title);
        // The hint stays blank until the check below decides whether the placeholder is needed.
        numericInputView.setHint("");

        numericInputView.addInputListener(new DebtInquiryInputListener(this, 0));

        setupInputFields();
        setupImeAction();

        pickerInputView.setTitleText(getText("paycell_financell_payment_type_picker_title"));
        // Labels follow the order of the corporation's invoice types; types without a label are
        // skipped.
        ArrayList<String> invoiceTypeResourceKeys = getInvoiceTypeLabels();
        if (AppUtils.isEmpty(invoiceTypeResourceKeys)) {
            pickerInputView.setVisibility(View.GONE);
        } else {
            pickerInputView.setVisibility(View.VISIBLE);
            pickerInputView.setItems(invoiceTypeResourceKeys);
        }
        // First setup: PAYMENT is preferred if offered, otherwise the first label is used. For
        // types [PRE_PAYMENT, PAYMENT] the labels are [pre, normal], so index 1 and PAYMENT are
        // chosen. With no labels, nothing is selected.
        if (selectedPickerIndex == -1) {
            if (tcknInitiate) {
                numericInputView.setInputText(tckn);
            }
            if (invoiceTypeResourceKeys.contains(getInvoiceTypeLabel(InvoiceTypeEnum.PAYMENT))) {
                pickerInputView.setSelectedItem(invoiceTypeResourceKeys.indexOf(getInvoiceTypeLabel(InvoiceTypeEnum.PAYMENT)), getInvoiceTypeLabel(InvoiceTypeEnum.PAYMENT));
                selectedPickerIndex = invoiceTypeResourceKeys.indexOf(getInvoiceTypeLabel(InvoiceTypeEnum.PAYMENT));
                selectedInvoiceType = InvoiceTypeEnum.PAYMENT;
            } else if (!AppUtils.isEmpty(invoiceTypeResourceKeys)) {
                pickerInputView.setSelectedItem(0, invoiceTypeResourceKeys.get(0));
                selectedPickerIndex = 0;
                selectedInvoiceType = parseInvoiceType(invoiceTypeResourceKeys.get(0));
            }
        } else {
            // Restore path: it assumes the label list still has an entry at the stored index.
            pickerInputView.setSelectedItem(selectedPickerIndex, invoiceTypeResourceKeys.get(selectedPickerIndex));
            selectedInvoiceType = parseInvoiceType(invoiceTypeResourceKeys.get(selectedPickerIndex));
            // The button state is recomputed from the current input, because no text change has
            // run yet in the rebuilt view.
            queryBillButton.setEnabled(!TextUtils.isEmpty(numericInputView.getInput()));
        }
        // Checked after any prefill, so the placeholder appears only when the field is really
        // empty.
        if(TextUtils.isEmpty(numericInputView.getInput())){
            numericInputView.setHint(getText("paycell_invoice_enter_tckn_placeholder"));
        }
        // Keeps the type and the index in step, so a rebuilt view can restore this choice.
        pickerInputView.setOnPickerItemSelectedListener((int pickerIndex, String selectedValue) -> {
            numericInputView.clearFocus();
            selectedInvoiceType = parseInvoiceType(selectedValue);
            selectedPickerIndex = pickerIndex;
        });
        pickerInputView.setOnPickerClickedListener(() -> {
            numericInputView.clearFocus();
        });
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        presenterComponent = DaggerDebtInquiryComponent.builder().appComponent(appComponent).build();
        presenterComponent.inject(this);
    }

    /**
     * Returns the presenter provided by the Dagger component.
     */
    @Override
    public DebtInquiryPresenter createPresenter() {
        return presenterComponent.presenter();
    }

    @OnClick(R.id.iv_back)
    void backPressed() {
        navigateBack();

    }

    @Override
    public void onPause() {
        super.onPause();

        // The host must be a DialogActivity or the cast throws. The listener is held only between
        // onResume and onPause, so only the visible fragment receives doDialogBack.
        if (getActivity() != null) {
            ((DialogActivity) getActivity()).setBackListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            ((DialogActivity) getActivity()).setBackListener(this);
        }
    }

    @Override
    public void doDialogBack() {
        if (getFragmentManager() != null) {
            // Pops this screen synchronously; with no fragment manager, nothing happens.
            getFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Returns an empty list when there is no corporation or it lists no invoice types.
     */
    private ArrayList<String> getInvoiceTypeLabels() {
        ArrayList<String> invoiceTypeLabels = new ArrayList<>();
        if (selectedCorporation != null && !AppUtils.isEmpty(selectedCorporation.getInvoiceTypes())) {
            for (InvoiceTypeEnum invoiceType : selectedCorporation.getInvoiceTypes()) {
                String invoiceTypeLabel = getInvoiceTypeLabel(invoiceType);
                if (!AppUtils.isEmpty(invoiceTypeLabel)) {
                    invoiceTypeLabels.add(invoiceTypeLabel);
                }
            }
        }

        return invoiceTypeLabels;
    }

    /**
     * Null, and any type not listed here such as UNKNOWN, gives null, which getInvoiceTypeLabels
     * filters out.
     */
    private String getInvoiceTypeLabel(InvoiceTypeEnum invoiceTypeEnum) {
        if (invoiceTypeEnum != null) {
            switch (invoiceTypeEnum) {
                case PAYMENT:
                    return getText("paycell_financell_payment_type_normal_payment");
                case INTERIM_PAYMENT:
                    return getText("paycell_financell_payment_type_interim_payment");
                case PRE_PAYMENT:
                    return getText("paycell_financell_payment_type_pre_payment");
            }
        }

        return null;
    }


    @OnClick(R.id.button_query_bill)
    public void onQueryBillButtonClick() {
        // The click is tracked before the query is sent.
        AnalyticsTracker.getInstance().trackQueryBillClick();

        getPresenter().queryDebt(numericInputView.getInput(),"", selectedCorporation,selectedInvoiceType);
    }

    private void setupInputFields() {
        addTextWatcher();
    }

    private void setupImeAction() {
        numericInputView.setImeOption(EditorInfo.IME_ACTION_DONE);
        // Returning false leaves the action unconsumed, so the default Done handling still runs
        // after the keyboard is hidden.
        numericInputView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && getActivity() != null) {
                KeyboardUtils.hideKeyboard(getActivity());
            }
            return false;
        });
    }

    /**
     * Reverses getInvoiceTypeLabel by text equality. For example, the interim-payment text gives
     * INTERIM_PAYMENT, and a null or unmatched label gives UNKNOWN.
     */
    private InvoiceTypeEnum parseInvoiceType(String invoiceLabel) {
        if (invoiceLabel != null) {
            if (invoiceLabel.equals(getText("paycell_financell_payment_type_normal_payment"))) {
                return InvoiceTypeEnum.PAYMENT;
            } else if (invoiceLabel.equals(getText("paycell_financell_payment_type_interim_payment"))) {
                return InvoiceTypeEnum.INTERIM_PAYMENT;
            } else if (invoiceLabel.equals(getText("paycell_financell_payment_type_pre_payment"))) {
                return InvoiceTypeEnum.PRE_PAYMENT;
            }
        }

        return InvoiceTypeEnum.UNKNOWN;
    }

}
