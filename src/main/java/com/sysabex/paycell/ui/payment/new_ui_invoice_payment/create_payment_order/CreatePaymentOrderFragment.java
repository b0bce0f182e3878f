/*
 * Lets the user create a payment order for a corporation, or rename and re-point an existing one,
 * and acts as the view for CreatePaymentOrderPresenter. onViewReady reads the arguments that
 * newInstance packs. It then chooses update mode (an existing CcpoOrder was passed) or create
 * mode, where it builds one input view per required field. Input listeners on those views and on
 * the order-name field feed onRequiredFieldChanged and onContinueClicked, which keep isFormValid
 * and the action buttons' enabled state in step. The presenter drives payment-method display, card
 * selection and order submission through the view callbacks, and results from the contacts,
 * card-selection and add-card screens come back through onActivityResult.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.create_payment_order;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.CcpoOrder;
import com.sysabex.paycell.data.models.common.CcpoOrderDetail;
import com.sysabex.paycell.data.models.common.CorporationInfo;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.RequiredFieldInfo;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.helpers.payment.CardBrandIcons;
import com.sysabex.paycell.ui.card_selection.CardSelectionViewModel;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.RequiredFieldComparator;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.MultiHeaderView;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.SingleHeaderView;
import com.sysabex.paycell.widgets.TextInputView;
import com.sysabex.paycell.widgets.BaseInputView;
import com.sysabex.paycell.Analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * Shared state across callbacks: inputViews and inputValues exist only after
 * buildRequiredFieldInputs has run, which happens in create mode only, so the create-order paths
 * assume create mode.
 */
public final class CreatePaymentOrderFragment extends BaseFragment<CreatePaymentOrderView, CreatePaymentOrderPresenter> implements CreatePaymentOrderView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {
    /**
     * Returned by getRequestCode and matched in onActivityResult to take the chosen card back from
     * the card-selection screen.
     */
    private static final int REQUEST_CODE_CARD_SELECTION = 105;
    /**
     * Used by openAddCard and matched in onActivityResult, where a RESULT_OK marks a card as
     * selected.
     */
    private static final int REQUEST_CODE_ADD_CARD = 205;
    private static final int REQUEST_CODE_CONTACTS_OR_OTHER = 235;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.shv_fragment_create_payment_order)
    SingleHeaderView singleHeaderView;
    @BindView(R.id.ll_invoice_input_container)
    LinearLayout container;
    @BindView(R.id.button_continue)
    FuturaBoldButton queryButton;
    @BindView(R.id.btnAddNewCard)
    FuturaBoldButton addCardButton;
    @BindView(R.id.button_update)
    FuturaBoldButton updateOrderButton;
    @BindView(R.id.tiv_fragment_create_payment_order)
    TextInputView orderNameTiv;
    @BindView(R.id.civMakePayment)
    CardInputView paymentCiv;
    @BindView(R.id.mhv_fragment_create_payment_order)
    MultiHeaderView multiHeaderView;

    private CreatePaymentOrderComponent presenterComponent;

    private CorporationInfo corporationInfo;
    /**
     * Holds views only for required fields, in the order of the sorted field list. When optional
     * fields come first, a view's position here differs from its field's index in requiredFields.
     */
    private ArrayList<BaseInputView> inputViews;
    /**
     * Keyed by the field's index in the sorted requiredFields list, not by the view's position in
     * inputViews. It is created once and never cleared, so values survive when the view is rebuilt
     * and are put back into the recreated inputs.
     */
    private HashMap<Integer, String> inputValues;

    /**
     * Set by showPaymentMethod and compared in refreshPaymentState with the existing order's
     * payment method id.
     */
    private PaymentMethod selectedPaymentMethod;

    /**
     * Set only by a successful card-selection or add-card result. refreshPaymentState checks it
     * before changing the buttons.
     */
    private boolean cardSelected = false;
    private boolean isUpdateMode = false;
    private boolean hasOrderNumberFromSuccess = false;

    /**
     * Gate for onContinueClicked: true once every required field is filled and the changed field
     * meets its minimum length. It is also forced true in update mode or when an order number is
     * passed in.
     */
    private boolean isFormValid;

    private long appMerchantId;
    private CcpoOrder ccpoOrder;
    private String ccpoOrderNumber;

    @OnClick(R.id.ib_fragment_header_back)
    void backPressed(){
        navigateBack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_payment_order;
    }

    @Override
    public void onViewReady(Bundle arguments) {

        corporationInfo = (CorporationInfo) getArguments().getSerializable("corporationInfo");
        appMerchantId=getArguments().getLong("appMerchantId");
        ccpoOrder = (CcpoOrder) getArguments().getSerializable("ccpoOrder");
        ccpoOrderNumber = getArguments().getString("ccpoOrderNumberFromSuccess");
        isFormValid = false;

        if (corporationInfo != null && corporationInfo.getRequiredFields() != null) {
            // Sorts the list held by corporationInfo in place, so every later index-based lookup
            // (isMinLengthMet, setMultiHeader, inputViews.get(0)) uses this sorted order.
            Collections.sort(corporationInfo.getRequiredFields(), new RequiredFieldComparator());
        }

        // The long id is narrowed to int for the lookup; a missing merchant or name leaves the
        // header subtitle empty.
        AppMerchant appMerchant = AppContext.getInstance().getMerchantById((int)appMerchantId);
        String appMerchantName = "";
        if (appMerchant != null && appMerchant.getName() != null)
            appMerchantName = appMerchant.getName().toUpperCase();

        orderNameTiv.setClearIconVisibility(View.GONE);

        if(ccpoOrder != null){
            isUpdateMode = true;
            singleHeaderView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            queryButton.setVisibility(View.GONE);
            addCardButton.setVisibility(View.GONE);
            updateOrderButton.setVisibility(View.VISIBLE);
            orderNameTiv.setInputText(ccpoOrder.getOrderName());
            setMultiHeader(getText("paycell_create_order_corporation_header_text"), appMerchantName);

            // The existing order already has valid field values, so only the order-name check in
            // onContinueClicked decides whether the update button turns on.
            isFormValid = true;
            setupOrderNameInput();
        }else {
            setSingleHeader(getText("paycell_create_order_corporation_header_text"), appMerchantName);
            buildRequiredFieldInputs();
            setupOrderNameInput();
        }

        if(isUpdateMode){
            // Called before loadPaymentMethods so the presenter knows the existing payment method
            // when it shows the methods.
            getPresenter().setupUpdateMode(isUpdateMode, ccpoOrder.getPaymentMethod());
        }

        getPresenter().loadPaymentMethods(getContext());

        // An order number passed in from a success screen prefills the first required input (see
        // buildRequiredFieldInputs), so the form counts as valid without the user typing.
        if(!TextUtils.isEmpty(ccpoOrderNumber)) {
            isFormValid = true;
            hasOrderNumberFromSuccess = true;
        }

        // setStatusBarColor exists only from API 21 (Lollipop), hence the version guard.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            this.getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.black_old));
        }
    }

    /**
     * childIndex indexes the sorted requiredFields list. A blank or unparsable minimum passes the
     * check: parse failure leaves -1, which means no limit. Example: minLength "10" with input
     * "53212" gives 5 >= 10, false.
     */
    private boolean isMinLengthMet(int childIndex, String currentInput){
        String minLengthStr = corporationInfo.getRequiredFields().get(childIndex).getMinLength();
        if(TextUtils.isEmpty(minLengthStr))
            return true;

        int minLength = -1;
        try {
            minLength = Integer.parseInt(minLengthStr);
        }catch (Exception ignored){

        }

        if (minLength != -1) {
            return currentInput.length() >= minLength;
        }else
            return true;
    }

    /**
     * Creates one view per required field and skips optional ones. A field whose valueType is "N"
     * (any case) gets a NumericInputView, and any other type gets a TextInputView. Each view
     * reports changes with its field's sorted index i.
     */
    private void buildRequiredFieldInputs() {
        inputViews = new ArrayList<>();
        ArrayList<RequiredFieldInfo> requiredFields = this.corporationInfo.getRequiredFields();

        if(requiredFields != null) {

            for (int i=0;i<requiredFields.size();i++){
                boolean field = requiredFields.get(i).isRequired();
            }

            if (inputValues == null) inputValues = new HashMap<>();
            for (int i = 0; i < requiredFields.size(); i++) {
                if (requiredFields.get(i).isRequired()) {
                    String label = requiredFields.get(i).getLabel();
                    final int maxLength = requiredFields.get(i).getMaxLength();
                    String valueType = requiredFields.get(i).getValueType();
                    final String description = requiredFields.get(i).getDescription();
                    final boolean isDescriptionAvailable = !TextUtils.isEmpty(description);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );

                    // An empty valueType falls into the text branch, as does any value other than
                    // "N".
                    if (!TextUtils.isEmpty(valueType) && valueType.equalsIgnoreCase("N")) {
                        final NumericInputView numericInputView = new NumericInputView(getActivity());
                        numericInputView.setBarcodeIconVisibility(View.GONE);
                        numericInputView.setTitle(label);
                        numericInputView.setMaxLength(maxLength);
                        numericInputView.setInfoIconVisibility(isDescriptionAvailable ? View.VISIBLE : View.GONE);
                        // The info icon shows only when the field has a description, and a tap
                        // opens that description as an "INF" dialog.
                        numericInputView.setInfoIconClickListener(v -> {
                            DialogBuilder dialogBuilder = DialogBuilder.create()
                                    .setMessage((CharSequence) description)
                                    .setType("INF");

                            navigate(Navigation.ScreenType.DIALOG, dialogBuilder);
                        });

                        // Contact picking is offered only for this merchant
                        if (appMerchantId == 14L) {
                            numericInputView.setContactsIconVisibility(View.VISIBLE);
                            numericInputView.setContactsClickListener(view -> {
                                AppUtils.hideProgress(getActivity());
                                TransferModel transferModel = new TransferModel();
                                transferModel.setAppMerchantId(appMerchantId);
                                transferModel.setClosePageOnActivityResult(true);
                                // Request code 111 is the value onActivityResult checks; there the
                                // picked number is written into inputViews.get(0), cast as a
                                // NumericInputView.
                                navigateForResult(Navigation.ScreenType.NEW_UX_CONTACTS, 111, transferModel);
                            });
                        }

                        // In this branch the passed order number is written first, and a stored
                        // value from inputValues replaces it afterwards if present.
                        if(!TextUtils.isEmpty(ccpoOrderNumber))
                            numericInputView.setInputText(ccpoOrderNumber);

                        // The loop index is copied into an effectively final local so the lambda
                        // can capture it.
                        int finalI = i;
                        numericInputView.addInputListener(gestureHandler -> onRequiredFieldChanged(finalI, gestureHandler.getInput()));

                        numericInputView.setLayoutParams(layoutParams);
                        container.addView(numericInputView);

                        inputViews.add(numericInputView);

                        // Restores a value typed before the view was rebuilt; an empty value shows
                        // the hint instead.
                        String input = "";
                        try {
                            input = inputValues.get(i);
                        } catch (Exception ignored) {

                        }
                        if (!TextUtils.isEmpty(input)) {
                            numericInputView.setInputText(input);
                        } else {
                            numericInputView.setHint(getText("paycell_app_create_order_input_ms\u0131sdn_hint"));
                        }
                    } else {
                        final TextInputView textInputView = new TextInputView(getActivity());
                        textInputView.setTitle(label);
                        textInputView.setMaxLength(maxLength);
                        textInputView.setInfoIconVisibility(isDescriptionAvailable ? View.VISIBLE : View.GONE);
                        textInputView.setInfoIconClickListener(v -> {
                            DialogBuilder dialogBuilder = DialogBuilder.create()
                                    .setMessage((CharSequence) description)
                                    .setType("INF");

                            navigate(Navigation.ScreenType.DIALOG, dialogBuilder);
                        });

                        int finalI1 = i;
                        textInputView.addInputListener(gestureHandler -> onRequiredFieldChanged(finalI1, gestureHandler.getInput()));

                        textInputView.setLayoutParams(layoutParams);
                        container.addView(textInputView);

                        inputViews.add(textInputView);

                        String input = "";
                        try {
                            input = inputValues.get(i);
                        } catch (Exception ignored) {

                        }
                        if (!TextUtils.isEmpty(input)) {
                            textInputView.setInputText(input);
                        } else {
                            textInputView.setHint(getText("paycell_app_create_order_input_ms\u0131sdn_hint"));
                        }

                        // In the text branch the order is reversed: the passed order number is
                        // applied last and so overrides any restored value.
                        if (!TextUtils.isEmpty(ccpoOrderNumber))
                            textInputView.setInputText(ccpoOrderNumber);
                    }
                }
            }
        }
    }

    /**
     * Every change to the order name re-runs onContinueClicked, so the buttons follow the name
     * length; only alphanumerics plus space and asterisk are accepted.
     */
    private void setupOrderNameInput(){
        orderNameTiv.setTitle(getText("paycell_app_create_order_input_name"));
        orderNameTiv.setHint(getText("paycell_app_create_order_input_name_hint"));
        orderNameTiv.setAlphanumericInputWithEscapeChars(Arrays.asList(" ", "*"));
        orderNameTiv.setClearIconVisibilityOnTextChanged(true);
        orderNameTiv.addInputListener(gestureHandler -> onContinueClicked());

        paymentCiv.setTitle(getText("paycell_create_order_payment_method_title"));
    }


    /**
     * The bundle keys here must match the ones onViewReady reads back. A null CcpoOrder in the
     * TransferModel selects create mode.
     */
    public static CreatePaymentOrderFragment newInstance(TransferModel transferModel) {
        CreatePaymentOrderFragment fragment = new CreatePaymentOrderFragment();
        Bundle args = new Bundle();
        args.putSerializable("corporationInfo", transferModel.getCorporationInfo());
        args.putSerializable("ccpoOrder", transferModel.getCcpoOrder());
        args.putLong("appMerchantId",transferModel.getAppMerchantId());
        args.putString("ccpoOrderNumberFromSuccess",transferModel.getCcpoOrderNumberFromSuccess());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE_CARD_SELECTION;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        presenterComponent = DaggerCreatePaymentOrderComponent.builder()
                .appComponent(appComponent)
                .build();

        presenterComponent.inject(this);
    }

    @Override
    public CreatePaymentOrderPresenter createPresenter() {
        return presenterComponent.presenter();
    }

    @OnClick(R.id.btnAddNewCard)
    public void onClickedAddNewCard(){
        getPresenter().addNewCard();
    }

    @OnClick(R.id.button_continue)
    public void onClickedCreateOrder(){
        String msisdn = "";
        if (inputViews.get(0) instanceof TextInputView){
            msisdn = ((TextInputView) inputViews.get(0)).getText();
        } else if (inputViews.get(0) instanceof NumericInputView) {
            msisdn = ((NumericInputView) inputViews.get(0)).getInput();
        }

        getPresenter().checkExistingOrder(msisdn);
    }

    @OnClick(R.id.button_update)
    public void onClickedUpdateOrder(){
        KeyboardUtils.hideKeyboard(getContext());
        // Sends the current name together with the original order; the presenter works out what
        // changed.
        getPresenter().updateOrder(orderNameTiv.getText(), ccpoOrder);
    }

    public void setSingleHeader(String mainText, String subText) {
        singleHeaderView.setTexts(mainText, subText);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener((DialogActivity.DialogBackListener) null);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener(this);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener(this);
        }

        Analytics.getInstance().startScreen("CREATE_ORDER");
    }

    @Override
    public void onStop() {
        Analytics.getInstance().stopScreen();
        super.onStop();
    }

    @Override
    public void doBack() {
        doDialogBack();
    }

    @Override
    public void doDialogBack() {
        // getFragmentManager returns null once the fragment is detached, so the pop is skipped
        // then.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.CREATE_PAYMENT_ORDER;
    }

    @Override
    public void popBackStack() {
        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager == null)
            return;

        fragmentManager.popBackStackImmediate();
    }

    @Override
    public void hideProgress() {
        AppUtils.hideProgress(getActivity());
    }

    /**
     * The name label comes from the first sorted required field, with a localized fallback when
     * the label is null. The value comes from the order's first detail and becomes "" when its
     * number is null. Both assume the lists are non-empty.
     */
    public void setMultiHeader(String header, String mainText) {
        String nameText = corporationInfo.getRequiredFields().get(0).getLabel() == null ? getText("paycell_app_create_order_input_ms\u0131sdn") : corporationInfo.getRequiredFields().get(0).getLabel();
        String valueText = ccpoOrder.getOrderDetails().get(0).getOrderNumber() == null ? "" : ccpoOrder.getOrderDetails().get(0).getOrderNumber();
        multiHeaderView.setTexts(header, mainText, nameText, valueText);
        multiHeaderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshPaymentState() {
        paymentCiv.reset();

        if (cardSelected && isUpdateMode && selectedPaymentMethod != null &&
                ccpoOrder.getPaymentMethod() != null && orderNameTiv.getText().length() > 2) {
            if (!selectedPaymentMethod.getCcpoPaymentMethodId()
                    .equalsIgnoreCase(ccpoOrder.getPaymentMethod().getPaymentMethodId())) {
                enableActionButtons();
            } else {
                disableActionButtons();
            }
        }
    }

    @Override
    public void submitOrder(boolean isSysabexBillSelected) {
        KeyboardUtils.hideKeyboard(getContext());
        String msisdn = "";
        if (inputViews.get(0) instanceof TextInputView){
            msisdn = ((TextInputView) inputViews.get(0)).getText();
        } else if (inputViews.get(0) instanceof NumericInputView) {
            msisdn = ((NumericInputView) inputViews.get(0)).getInput();
        }

        getPresenter().createOrder(corporationInfo, msisdn, orderNameTiv.getText(), isSysabexBillSelected);
    }

    @Override
    public void showAddCardButton() {
        addCardButton.setVisibility(View.VISIBLE);
        addCardButton.setEnabled(true);
    }

    @Override
    public void hideAddCardButton() {
        addCardButton.setVisibility(View.GONE);
    }

    @Override
    public void openAddCard() {
        navigateForResult(Navigation.ScreenType.CARD_SELECTION_ADD_CARD, REQUEST_CODE_ADD_CARD, true);
    }

    @Override
    public void showActionButtonForMode() {
        if(ccpoOrder == null)
            queryButton.setVisibility(View.VISIBLE);
        else
            updateOrderButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideActionButtons() {
        queryButton.setVisibility(View.GONE);
        updateOrderButton.setVisibility(View.GONE);
    }

    @Override
    public void disableActionButtons() {
        queryButton.setEnabled(false);
        updateOrderButton.setEnabled(false);
    }

    @Override
    public void enableActionButtons() {
        queryButton.setEnabled(true);
        updateOrderButton.setEnabled(true);
    }

    @Override
    public void showPaymentMethod(PaymentMethod paymentMethod, String paymentMethodTitle, String paymentMethodAmount) {
        // Kept so refreshPaymentState can compare it with the existing order's method. Tapping
        // change hands control back to the presenter.
        this.selectedPaymentMethod = paymentMethod;
        this.paymentCiv.setCardInfo(paymentMethodTitle, paymentMethodAmount);
        this.paymentCiv.setCardIcons(CardBinUtils.getBankLogo(paymentMethod), CardBrandIcons.getBrandIcon(paymentMethod));
        this.paymentCiv.setOnChangeClickListener(v -> getPresenter().changePaymentMethod());
    }


    @Override
    public void showPaymentMethodNoData() {
        this.paymentCiv.setForNoData(getText("paycell_payment_method_nodata"));
    }

    @Override
    public void showOrderAlreadyExistsDialog() {
        // The progress indicator is closed first so the non-cancelable dialog is not hidden behind
        // it. Confirming returns to the transactions screen, not to the previous fragment.
        AppUtils.hideProgress(getActivity());

        DialogBuilder dialogBuilderFailure = DialogBuilder.create()
                .setMessage((CharSequence) getText("paycell_app_cancel_order_pop_up_order_already_exist"))
                .setType("ERROR")
                .setCancelable(false)
                .setPositiveButtonText(getText("paycell_app_cancel_order_pop_up_approve_btn"))
                .setPositiveClickListener(v -> popBackTo(Navigation.ScreenType.TRANSACTION_AND_TICKETS));

        navigate(Navigation.ScreenType.DIALOG, dialogBuilderFailure);
    }

    /**
     * Runs on every order-name change. A name shorter than three characters or an invalid form
     * disables both buttons. In update mode the buttons turn on only for a real rename: existing
     * "Home" with typed "HOME" stays disabled, since the comparison ignores case.
     */
    final void onContinueClicked() {

        if ( (orderNameTiv.getText().length() < 3) || !isFormValid) {
            disableActionButtons();
            return;
        }

        if (isUpdateMode){
            if (ccpoOrder != null && !ccpoOrder.getOrderName().equalsIgnoreCase(orderNameTiv.getText())) {
                enableActionButtons();
            } else {
                disableActionButtons();
            }
        }else {
            enableActionButtons();
        }
    }

    private boolean isOrderNameValid() {
        return orderNameTiv.getText().length() >= 3;
    }

    /**
     * index is the field's position in the sorted requiredFields list. The new value is stored
     * under that index, replacing any earlier one. Validation then walks every required field, and
     * the first empty one marks the form invalid.
     */
    final void onRequiredFieldChanged(int index, String inputValue) {
        String input = this.inputValues.get(index);
        if (TextUtils.isEmpty(input)) {
            this.inputValues.put(index, inputValue);
        } else {
            this.inputValues.remove(input);
            this.inputValues.put(index, inputValue);
        }

        // Any empty required field keeps the form invalid
        ArrayList<RequiredFieldInfo> requiredFields = this.corporationInfo.getRequiredFields();
        // viewIndex advances only for required fields, matching how inputViews was filled, so it
        // finds the view that belongs to field key.
        int viewIndex = 0;
        for (int key = 0; key < requiredFields.size(); key++) {
            if (!requiredFields.get(key).isRequired()) continue;
            String input1 = this.inputValues.get(key);
            // While the inputs are being built, a later field has no view yet.
            BaseInputView view = viewIndex < inputViews.size() ? inputViews.get(viewIndex) : null;
            viewIndex++;
            // A field the user has not edited has no stored value, so the text already in its view
            // (for example a prefilled order number) is used instead.
            if (input1 == null && view instanceof TextInputView) input1 = ((TextInputView) view).getText();
            else if (input1 == null && view instanceof NumericInputView) input1 = ((NumericInputView) view).getInput();

            if (TextUtils.isEmpty(input1)) {
                isFormValid = false;
                disableActionButtons();
                return;
            }
        }

        // Only the field that just changed is checked for minimum length; the others were checked
        // when they last changed.
        if (isMinLengthMet(index, inputValue)) {
            isFormValid = true;
            if (isOrderNameValid()) {
                enableActionButtons();
            } else {
                disableActionButtons();
            }
        } else {
            isFormValid = false;
            disableActionButtons();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                String number = data.getStringExtra("CONTACT");
                NumericInputView numericInputView = (NumericInputView)inputViews.get(0);
                numericInputView.setInputText(number);
            }
        } else if (requestCode == REQUEST_CODE_CARD_SELECTION && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.hasExtra("CARD_SELECTION_VIEW_MODEL_KEY")) {
                    // Set before forwarding so that refreshPaymentState, triggered by the
                    // presenter, sees a card as chosen.
                    cardSelected = true;
                    CardSelectionViewModel cardSelectionViewModel = (CardSelectionViewModel) data.getSerializableExtra("CARD_SELECTION_VIEW_MODEL_KEY");
                    presenter.onCardSelectionResult(cardSelectionViewModel);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                CardSelectionViewModel cardSelectionViewModel = (CardSelectionViewModel) data.getSerializableExtra("CARD_SELECTION_VIEW_MODEL_KEY");
                presenter.onCardSelectionResult(cardSelectionViewModel);
            }
        } else if (requestCode == REQUEST_CODE_ADD_CARD) {
            if (resultCode == Activity.RESULT_OK) {
                cardSelected = true;
                presenter.onCardAdded();
            }
        }
    }

}
