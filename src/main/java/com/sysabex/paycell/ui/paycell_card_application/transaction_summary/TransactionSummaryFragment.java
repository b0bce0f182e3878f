/*
 * Drives a summary screen that the user reviews and confirms before a card application transaction
 * goes ahead. The screen's sections are optional slots described by the presenter's SummayState,
 * and every section method checks hasSlot before it touches a slot view. onViewReady inflates the
 * slots and asks the presenter to load. The presenter then calls render, bindPaymentState and
 * onAddressUpdated, and each of these recomputes whether the confirm button is enabled. Pickers
 * and child screens report back through bottom-sheet callbacks or onActivityResult, which routes
 * each result to the presenter by its request code.
 */
package com.sysabex.paycell.ui.paycell_card_application.transaction_summary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.Address;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.ContractInfo;
import com.sysabex.paycell.ui.card_request.address_add.AddressResultModel;
import com.sysabex.paycell.ui.paycell_v2_threed.ThreeDResultModel;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.flow.summary.state.SummarySlot;
import com.sysabex.paycell.util.flow.summary.state.SummaryState;
import com.sysabex.paycell.v2.widgets.PaycellEulaView;
import com.sysabex.paycell.v2.widgets.PaymentMethodComponent.PaymentMethodItem;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.CardSelectionItemView;
import com.sysabex.paycell.widgets.PaycellBottomSheetFragment;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.carousel_selection.CarouselConfig;
import com.sysabex.paycell.widgets.carousel_selection.CarouselSelection;

import java.util.ArrayList;

public final class TransactionSummaryFragment
        extends BaseFragment<TransactionSummaryView, TransactionSummaryPresenter>
        implements TransactionSummaryView {

    @BindView(R.id.tv_toolbar) PaycellTextView tvToolbar;
    @BindView(R.id.toolbar_click_text) PaycellTextView tvToolbarClickText;
    @BindView(R.id.ll_container) LinearLayout llContainer;
    @BindView(R.id.btn_confirm) PaycellButton btnConfirm;
    /**
     * Slot views are assigned in bindViews from the inflated container, not by ButterKnife, and
     * every read of them is guarded by a hasSlot check for its slot.
     */
    PaycellTextView headerTextOne;
    PaycellTextView headerTextTwo;
    PaycellTextView headerTextThree;
    CardRowListView summaryRows;
    PaycellEulaView plainEulaFirst;
    PaycellEulaView plainEulaSecond;
    PaycellEulaView plainEulaThird;
    PaycellEulaView contractEulaOne;
    PaycellEulaView contractEulaTwo;
    PaycellEulaView contractEulaThree;
    PaycellEulaView contractEulaFour;
    PaycellEulaView contractEulaFive;
    CardSelectionItemView addressItem;
    CardSelectionItemView paymentMethodItem;
    /**
     * Minimum gap in milliseconds between two accepted payment method clicks.
     */
    private static final long clickDebounceMillis = 1000;
    /**
     * Starts at construction time, so a click within the first second after the fragment is
     * created is ignored too.
     */
    private long lastClickTime = System.currentTimeMillis();
    private TransactionSummaryComponent component;

    public static TransactionSummaryFragment newInstance(Object... anything) {
        TransactionSummaryFragment fragment = new TransactionSummaryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.TRANSACTION_SUMMARY;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // The component is kept because createPresenter reads it, so injection has to happen
        // before the presenter is created.
        component = DaggerTransactionSummaryComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_summary;
    }

    @Override
    public TransactionSummaryPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Slots must be inflated and looked up before loadSummary, because the presenter's
        // callbacks write into these views.
        bindViews();
        getPresenter().loadSummary();
    }

    private void bindViews() {
        LayoutInflater inflater = getLayoutInflater();
        SummaryState ui = getUiState();
        // Only the slots present in the state are inflated into llContainer; the later lookups
        // find views by slot in that same container.
        ui.inflateSlots(llContainer, inflater);
        headerTextOne = (PaycellTextView) ui.findSlotView(llContainer, SummarySlot.Header1);
        summaryRows = (CardRowListView) ui.findSlotView(llContainer, SummarySlot.ClrvSummary);
        plainEulaFirst = (PaycellEulaView) ui.findSlotView(llContainer, SummarySlot.PevPlain1);
        headerTextTwo = (PaycellTextView) ui.findSlotView(llContainer, SummarySlot.Header2);
        addressItem = (CardSelectionItemView) ui.findSlotView(llContainer, SummarySlot.CsivAddress);
        headerTextThree = (PaycellTextView) ui.findSlotView(llContainer, SummarySlot.Header3);
        paymentMethodItem = (CardSelectionItemView) ui.findSlotView(llContainer, SummarySlot.CsivPm);
        plainEulaSecond = (PaycellEulaView) ui.findSlotView(llContainer, SummarySlot.PevPlain2);
        plainEulaThird = (PaycellEulaView) ui.findSlotView(llContainer, SummarySlot.PevPlain3);
        contractEulaOne = (PaycellEulaView) ui.findSlotView(llContainer, SummarySlot.EulaView1);
        contractEulaTwo = (PaycellEulaView) ui.findSlotView(llContainer, SummarySlot.EulaView2);
        contractEulaThree = (PaycellEulaView) ui.findSlotView(llContainer, SummarySlot.EulaView3);
        contractEulaFour = (PaycellEulaView) ui.findSlotView(llContainer, SummarySlot.EulaView4);
        contractEulaFive = (PaycellEulaView) ui.findSlotView(llContainer, SummarySlot.EulaView5);
    }

    @Override
    public void render(boolean isLoading) {
        // Sections are bound first and the confirm button last, so its enabled state is computed
        // from EULA views that are already set up and visible.
        setupToolbar();
        setHeaderTexts();
        setupCardRows();
        setupPlainEulas();
        setupContractEulas();
        setupPaymentMethod();
        setupAddressSection();
        bindConfirmButton(isLoading);
    }

    private void setupToolbar() {
        tvToolbar.setText(getUiState().getToolbarTitle());
        tvToolbarClickText.setText(getUiState().getToolbarActionText());
    }

    private void setHeaderTexts() {
        SummaryState ui = getUiState();
        if (ui.hasSlot(SummarySlot.Header1)) {
            headerTextOne.setText(ui.getFirstHeader());
        }
        if (ui.hasSlot(SummarySlot.Header2)) {
            headerTextTwo.setText(ui.getSecondHeader());
        }
        if (ui.hasSlot(SummarySlot.Header3)) {
            headerTextThree.setText(ui.getThirdHeader());
        }
    }

    private void setupCardRows() {
        SummaryState ui = getUiState();
        if (ui.hasSlot(SummarySlot.ClrvSummary)) {
            // Also called from bindPaymentState when the contract finishes, so the rows are
            // refreshed from the state's current summary rows.
            summaryRows.setItems(ui.getSummaryRows());
        }
    }

    private void setupPlainEulas() {
        SummaryState ui = getUiState();
        if (ui.hasSlot(SummarySlot.PevPlain1)) {
            plainEulaFirst.setup();
            // The first plain EULA takes its checked state from the state object and reports
            // changes to the presenter instead of revalidating the button directly.
            plainEulaFirst.setChecked(ui.isFirstPlainEulaChecked());
            plainEulaFirst.setEulaViewListener(checked ->
                    ((TransactionSummaryPresenter) presenter).onFirstPlainEulaChecked(checked));
            plainEulaFirst.setText(ui.getFirstPlainEulaText());
            plainEulaFirst.setVisibility(ui.showFirstPlainEula() ? View.VISIBLE : View.GONE);
        }
        if (ui.hasSlot(SummarySlot.PevPlain2)) {
            plainEulaSecond.setup();
            // This EULA has no checkbox, so it never takes part in validation; it starts hidden
            // and bindPaymentState shows it when smsVisible is true.
            plainEulaSecond.setHideCheckbox(true);
            plainEulaSecond.setAppMerchantId(2001);
            plainEulaSecond.loadEula();
            plainEulaSecond.setVisibility(View.GONE);
        }
        if (ui.hasSlot(SummarySlot.PevPlain3)) {
            plainEulaThird.setup();
            // The third plain EULA starts hidden; bindPaymentState shows it when disableVisible is
            // true, and toggling it re-runs the confirm validation.
            plainEulaThird.setEulaViewListener(checked -> updateConfirmButton());
            plainEulaThird.setText(ui.getThirdPlainEulaText());
            plainEulaThird.setVisibility(View.GONE);
        }
    }

    private void setupContractEulas() {
        SummaryState ui = getUiState();
        if (ui.hasSlot(SummarySlot.EulaView1)) {
            // Each toggle re-runs isAllValid through updateConfirmButton.
            contractEulaOne.setEulaViewListener(checked -> updateConfirmButton());
            contractEulaOne.setup();
            contractEulaOne.setAccountEula(ui.getAccountEula());
            contractEulaOne.setAppMerchantId(ui.getFirstEulaMerchantId());
            contractEulaOne.loadEula();
            // Visibility comes from showFirstEula, and isAllValid reads the same flag to decide
            // whether this box must be checked.
            contractEulaOne.setVisibility(ui.showFirstEula() ? View.VISIBLE : View.GONE);
        }
        if (ui.hasSlot(SummarySlot.EulaView2)) {
            contractEulaTwo.setEulaViewListener(checked -> updateConfirmButton());
            contractEulaTwo.setup();
            contractEulaTwo.setAccountEula(ui.getAccountEula());
            contractEulaTwo.setAppMerchantId(ui.getSecondEulaMerchantId());
            contractEulaTwo.loadEula();
            contractEulaTwo.setVisibility(ui.showSecondEula() ? View.VISIBLE : View.GONE);
        }
    }

    private void setupPaymentMethod() {
        SummaryState ui = getUiState();
        if (ui.hasSlot(SummarySlot.CsivPm)) {
            // No index: the chosen payment method (the first at the start) is bound again.
            presenter.showPaymentMethod(-1);
        }
    }

    private void setupAddressSection() {
        SummaryState ui = getUiState();
        if (ui.hasSlot(SummarySlot.CsivAddress)) {
            // -1 is passed here the same way as in setupPaymentMethod.
            presenter.showAddress(-1);
        }
    }

    private void bindConfirmButton(boolean disabled) {
        // While loading the button is always off; otherwise its state comes from the full
        // validation.
        if (disabled) {
            btnConfirm.setEnabled(false);
        } else {
            updateConfirmButton();
        }
        btnConfirm.setText(getUiState().getConfirmButtonText());
        // The listener is replaced on every render, and it reads the selected payment method and
        // address when the click happens, not when the listener is bound.
        btnConfirm.setOnClickListener(v -> {
            PaymentMethod paymentMethod =
                    getUiState().hasSlot(SummarySlot.CsivPm)
                            ? paymentMethodItem.getItem().getPaymentMethod()
                            : null;
            Address address =
                    getUiState().hasSlot(SummarySlot.CsivAddress)
                            ? addressItem.getItem().getAddress()
                            : null;
            getPresenter().confirm(paymentMethod, address);
        });
    }

    private void updateConfirmButton() {
        // Called after every change that can affect validity: EULA toggles, address binding and
        // payment state binding.
        btnConfirm.setEnabled(isAllValid());
    }

    // Every shown section must be filled in or accepted; hidden or absent ones count as valid.
    // @formatter:off
    private boolean isAllValid() {
        // Each check starts as "slot present and satisfied" and is then forced to true when its
        // section is absent or not shown. For example, with only CsivPm and EulaView1 present,
        // showFirstEula true and the box unchecked, the method returns false; if showFirstEula
        // becomes false, it returns true as long as the payment item is valid.
        SummaryState ui = getUiState();
        boolean addressValid =
                ui.hasSlot(SummarySlot.CsivAddress)
                        && addressItem.hasItem()
                        && addressItem.isItemValid();
        boolean paymentMethodValid =
                ui.hasSlot(SummarySlot.CsivPm)
                        && paymentMethodItem.hasItem()
                        && paymentMethodItem.isItemValid();
        boolean eulaOne =
                ui.hasSlot(SummarySlot.EulaView1)
                        && contractEulaOne.isChecked();
        boolean eulaTwo =
                ui.hasSlot(SummarySlot.EulaView2)
                        && contractEulaTwo.isChecked();
        boolean eulaThree =
                ui.hasSlot(SummarySlot.EulaView3)
                        && contractEulaThree.isChecked();
        boolean eulaFour =
                ui.hasSlot(SummarySlot.EulaView4)
                        && contractEulaFour.isChecked();
        boolean eulaFive =
                ui.hasSlot(SummarySlot.EulaView5)
                        && contractEulaFive.isChecked();
        boolean eulaPlainThree =
                ui.hasSlot(SummarySlot.PevPlain3)
                        && plainEulaThird.isChecked();
        // Contract EULAs 1 and 2 are judged by the state's show flags, while 3 to 5 are judged by
        // the views' actual visibility, which bindPaymentState sets from the contract list.
        boolean eulaOneAllowed = ui.showFirstEula();
        boolean eulaTwoAllowed = ui.showSecondEula();
        boolean eulaThreeAllowed = ui.hasSlot(SummarySlot.EulaView3)
                && contractEulaThree.getVisibility() == View.VISIBLE;
        boolean eulaFourAllowed = ui.hasSlot(SummarySlot.EulaView4)
                && contractEulaFour.getVisibility() == View.VISIBLE;
        boolean eulaFiveAllowed = ui.hasSlot(SummarySlot.EulaView5)
                && contractEulaFive.getVisibility() == View.VISIBLE;
        // The third plain EULA must be checked only when a payment method is bound and the state
        // says that method requires it.
        boolean disableRequired =
                ui.hasSlot(SummarySlot.CsivPm)
                        && paymentMethodItem.hasItem()
                        && ui.requiresThirdPlainEula(
                        paymentMethodItem.getItem().getPaymentMethod());
        if (!eulaOneAllowed) {
            eulaOne = true;
        }
        if (!eulaTwoAllowed) {
            eulaTwo = true;
        }
        if (!eulaThreeAllowed) {
            eulaThree = true;
        }
        if (!eulaFourAllowed) {
            eulaFour = true;
        }
        if (!eulaFiveAllowed) {
            eulaFive = true;
        }
        if (!disableRequired) {
            eulaPlainThree = true;
        }
        if (! ui.hasSlot(SummarySlot.CsivAddress)) {
            addressValid = true;
        }
        if (! ui.hasSlot(SummarySlot.CsivPm)) {
            paymentMethodValid = true;
        }
        return addressValid
                && paymentMethodValid
                && eulaOne && eulaTwo
                && eulaThree && eulaFour
                && eulaFive && eulaPlainThree;
    }
    // @formatter:on

    private SummaryState getUiState() {
        // Depends on the presenter already existing; every section method reads its slot layout
        // and texts through this.
        return ((TransactionSummaryPresenter) presenter).state;
    }

    @OnClick(R.id.iv_back)
    public void onClickedBack() {
        // When back is allowed, a deeper back stack is popped at once; if this is the last entry,
        // the activity is finished with a fade transition.
        if (getUiState().isBackAllowed()) {
            FragmentManager fm = getFragmentManager();
            if (fm.getBackStackEntryCount() > 1) {
                fm.popBackStackImmediate();
            } else {
                getActivity().finish();
                getActivity().overridePendingTransition
                        (R.anim.activity_fade_in,
                                R.anim.activity_fade_out);
            }
        } else {
            navigateBack();
        }
    }

    @Override
    public void goBack() {
        FragmentManager fm = getFragmentManager();
        // popBackStack only queues the pop, so repeated calls from onClickedRightText each queue
        // another entry to be removed.
        fm.popBackStack();
    }

    @OnClick(R.id.toolbar_click_text)
    public void onClickedRightText() {
        // Pops getBackStepCount entries; a count of zero or less does nothing.
        for (int i = 0; i < getUiState().getBackStepCount(); i++) {
            goBack();
        }
    }

    private void onPaymentMethodSelected(PaymentMethodItem change) {
        // The add-card action skips the debounce, while an ordinary selection is dropped if it
        // comes within clickDebounceMillis of the last accepted one.
        if (change.isAddCardAction()) {
            onClickedAddCard();
        } else if (isClickAllowed()) {
            getUiState().onPaymentMethodItemClicked();
            presenter.selectPaymentMethod(change);
        }
    }

    // Ignores clicks that follow the previous accepted one within clickDebounceMillis.
    public boolean isClickAllowed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: last accepted click at 10,000 ms; a click at 10,400 gives 400 < 1000 and is
        // rejected without moving lastClickTime; a click at 11,000 gives exactly 1000 and is
        // accepted.
        if (currentTimeMillis - lastClickTime < clickDebounceMillis) {
            return false;
        }
        lastClickTime = currentTimeMillis;
        return true;
    }


    @Override
    public void showPaymentMethodPicker(ArrayList<PaymentMethod> items,
                                        int count,
                                        String header) {
        PaycellBottomSheetFragment bottomSheet = new PaycellBottomSheetFragment();
        // Sheet type 4 is the payment method list; the address picker uses 5.
        bottomSheet.setSheetType(4);
        bottomSheet.setOnCloseListener(() -> {
            bottomSheet.dismissSheet();
        });
        bottomSheet.showPaymentMethods(items, count, header,
                new CarouselConfig(false, false, false),
                new CarouselSelection.CarouselListener(),
                (method, isAddCard) -> {
                    bottomSheet.dismissSheet();
                    if (isAddCard) {
                        getUiState().onAddCardPicked();
                        onClickedAddCard();
                    } else {
                        // The picked method is turned back into its position in the items list
                        // passed to the sheet; a method not in that list gives -1.
                        getUiState().onPaymentMethodPicked();
                        ((TransactionSummaryPresenter) presenter).showPaymentMethod(
                                items.indexOf(method));
                    }
                });
        // Empty open and close hooks, so showing or dismissing the sheet triggers no extra work
        // here.
        bottomSheet.onOpened = () -> {};
        bottomSheet.onClosed = () -> {};
        bottomSheet.show(getParentFragmentManager(),
                bottomSheet.getTag());
    }

    private void onClickedAddCard() {
        // The result comes back with the add-card request code and onActivityResult sends it to
        // onAddCardResult.
        navigateForResult(
                ScreenType.CARD_SELECTION_ADD_CARD,
                getUiState().getAddCardRequestCode(),
                true);
    }

    private void onPaymentStatusResult(
            int requestCode,
            int resultCode,
            Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A missing STATUS_KEY extra counts as false, and any result other than RESULT_OK is
            // reported as a failed status.
            boolean status =
                    data.getBooleanExtra(
                            "STATUS_KEY",
                            false);
            presenter.onStatusResult(status);
        } else {
            presenter.onStatusResult(false);
        }
    }

    private void openAddressAdd() {
        // Adding and editing both use the address request code, so onAddressResult handles both;
        // the request object tells the address screen which mode to use.
        navigateForResult(
                ScreenType.ADDRESS_ADD,
                getUiState().getAddressRequestCode(),
                new com.sysabex.paycell.util.flow.summary.request.AddressAddRequest());
    }

    private void onAddCardResult(
            int requestCode,
            int resultCode,
            Intent dataExtras) {
        // Result codes other than OK and CANCELED are ignored, so the presenter is not notified
        // for them.
        if (resultCode == Activity.RESULT_OK) {
            getPresenter().onCardAdded();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            getPresenter().onAddCardCancelled();
        }
    }

    @Override
    public void showAddressPicker(ArrayList<Address> addressList,
                                  int addAddressPosition) {
        PaycellBottomSheetFragment fragment = new PaycellBottomSheetFragment();
        fragment.setSheetType(5);
        fragment.setOnCloseListener(() -> {
            fragment.dismissSheet();
        });
        fragment.showAddresses(
                addressList,
                addAddressPosition,
                ((TransactionSummaryPresenter) presenter).content.getAddressPickerTitle(),
                (address, isAdd) -> {
                    fragment.dismissSheet();
                    // Three outcomes: the add entry opens the add screen, an address flagged
                    // requiresEdit opens the edit screen, and any other address is bound by its
                    // index in addressList.
                    if (isAdd) {
                        getUiState().onAddAddressPicked();
                        openAddressAdd();
                    } else if (address.requiresEdit()) {
                        getUiState().onEditAddressPicked();
                        openAddressEdit(address);
                    } else {
                        getUiState().onAddressPicked();
                        ((TransactionSummaryPresenter) presenter).showAddress(
                                addressList.indexOf(address.getAddress()));
                    }
                });
        fragment.onOpened = () -> {};
        fragment.onClosed = () -> {};
        fragment.show(getParentFragmentManager(), fragment.getTag());
    }

    private void openAddressEdit(PaymentMethodItem change) {
        navigateForResult(ScreenType.ADDRESS_ADD, getUiState().getAddressRequestCode(),
                new com.sysabex.paycell.util.flow.summary.request.AddressSelectionRequest(change));
    }

    private void onAddressSelected(PaymentMethodItem change) {
        // Unlike payment selection, address clicks are not debounced.
        if (change.isAddAddressAction()) {
            getUiState().onAddAddressItemClicked();
            openAddressAdd();
        } else {
            getUiState().onAddressItemClicked();
            presenter.selectAddress(change);
        }
    }

    @Override
    public void onAddressUpdated(PaymentMethodItem addressItem) {
        SummaryState ui = getUiState();
        if (ui.hasSlot(SummarySlot.CsivAddress)) {
            // Rebinding also sets onAddressSelected as the listener that runs when the user taps
            // the address item again.
            this.addressItem.bindAddress(addressItem, change ->
                    onAddressSelected(change));
        }
        updateConfirmButton();
    }

    @Override
    public void bindPaymentState(PaymentMethodItem paymentMethodItem,
                                 String header,
                                 boolean disableVisible,
                                 boolean smsVisible,
                                 boolean isContractFinished,
                                 boolean changable) {
        // The SMS and disable EULAs are shown or hidden here on every payment state update, not
        // once in render.
        if (getUiState().hasSlot(SummarySlot.PevPlain2)) {
            plainEulaSecond.setVisibility(smsVisible
                    ? View.VISIBLE : View.GONE);
        }
        if (getUiState().hasSlot(SummarySlot.PevPlain3)) {
            plainEulaThird.setVisibility(disableVisible
                    ? View.VISIBLE : View.GONE);
        }
        SummaryState ui = getUiState();
        if (ui.hasSlot(SummarySlot.CsivPm)) {
            // The changeable flag is set before binding so that the item is bound with the current
            // setting.
            this.paymentMethodItem.setChangable(changable);
            this
                    .paymentMethodItem
                    .bindPaymentMethod(paymentMethodItem,
                            header,
                            change -> onPaymentMethodSelected(change));
        }
        if (isContractFinished) {
            setupCardRows();
        }
        // Contract EULAs 3 to 5 are hidden first and then shown again only if the contract list
        // has an entry for them, so entries from an earlier, longer list do not stay visible. For
        // example, with two contracts, views 3 and 4 are set up from entries 0 and 1 and view 5
        // stays hidden.
        if (getUiState().hasSlot(SummarySlot.EulaView3)) {
            contractEulaThree.setVisibility(View.GONE);
        }
        if (getUiState().hasSlot(SummarySlot.EulaView4)) {
            contractEulaFour.setVisibility(View.GONE);
        }
        if (getUiState().hasSlot(SummarySlot.EulaView5)) {
            contractEulaFive.setVisibility(View.GONE);
        }
        if (getUiState().hasSlot(SummarySlot.EulaView3)
                && getUiState().getContracts() != null
                && getUiState().getContracts().size() > 0) {
            contractEulaThree.setEulaViewListener(checked -> updateConfirmButton());
            contractEulaThree.setup();
            contractEulaThree.setAccountEula(getUiState().getAccountEula());
            contractEulaThree.setAppMerchantId(getUiState().getThirdEulaMerchantId());
            contractEulaThree.setContractList((ContractInfo) getUiState().getContracts().get(0));
            contractEulaThree.loadEula();
            // Boolean.parseBoolean is true only for the text "true" in any letter case; null or
            // any other text hides the view, which also makes the box optional in isAllValid.
            contractEulaThree.setVisibility(Boolean.parseBoolean(((ContractInfo) getUiState().getContracts().get(0)).getShowContract())
                                    ? View.VISIBLE : View.GONE);
        }
        if (getUiState().hasSlot(SummarySlot.EulaView4)
                && getUiState().getContracts() != null
                && getUiState().getContracts().size() > 1) {
            contractEulaFour.setEulaViewListener(checked -> updateConfirmButton());
            contractEulaFour.setup();
            contractEulaFour.setAccountEula(getUiState().getAccountEula());
            contractEulaFour.setAppMerchantId(getUiState().getFourthEulaMerchantId());
            contractEulaFour.setContractList((ContractInfo) getUiState().getContracts().get(1));
            contractEulaFour.loadEula();
            contractEulaFour.setVisibility(Boolean.parseBoolean(((ContractInfo) getUiState().getContracts().get(1)).getShowContract())
                                    ? View.VISIBLE : View.GONE);
        }
        if (getUiState().hasSlot(SummarySlot.EulaView5)
                && getUiState().getContracts() != null
                && getUiState().getContracts().size() > 2) {
            contractEulaFive.setEulaViewListener(checked -> updateConfirmButton());
            contractEulaFive.setup();
            contractEulaFive.setAccountEula(getUiState().getAccountEula());
            contractEulaFive.setAppMerchantId(getUiState().getFifthEulaMerchantId());
            contractEulaFive.setContractList((ContractInfo) getUiState().getContracts().get(2));
            contractEulaFive.loadEula();
            // Written with the test inverted, but the result matches views 3 and 4: visible only
            // when showContract parses as true.
            contractEulaFive.setVisibility(!Boolean.parseBoolean(((ContractInfo) getUiState().getContracts().get(2)).getShowContract())
                                ? View.GONE : View.VISIBLE);
        }
        // Runs after all visibility changes, because isAllValid reads the visibility of EULA views
        // 3 to 5.
        updateConfirmButton();
    }

    public void on3dsResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the extras must contain a ThreeDResultModel under "threedResultModel";
        // result codes other than OK and CANCELED are ignored.
        if (resultCode == Activity.RESULT_CANCELED) {
            presenter.onThreeDCancelled();
        } else if (resultCode == Activity.RESULT_OK) {
            ThreeDResultModel resultModel = (ThreeDResultModel) data.getExtras().getSerializable("threedResultModel");
            if (resultModel.success) {
                presenter.onThreeDSuccess(resultModel.result);
            } else {
                presenter.onThreeDFailed();
            }
        }
    }

    private void onAddressResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            AddressResultModel resultModel = (AddressResultModel) data.getExtras().getSerializable("addressResultModel");
            // "added" is checked before "updated": a new address is saved directly, while an
            // edited one is taken from its selection item; if neither flag is set, nothing
            // happens.
            if (resultModel.added) {
                getPresenter().onAddressSaved(resultModel.address);
            } else if (resultModel.updated) {
                getPresenter().onAddressSaved(resultModel.selection.getAddress());
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            getPresenter().onAddressAddCancelled();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are compared in this order, so if two of the state's codes were equal, the
        // earlier branch would take the result; unmatched codes fall through without action.
        if (requestCode == getUiState().getThreeDRequestCode()) {
            on3dsResult(requestCode, resultCode, data);
        } else if (requestCode == getUiState().getStatusRequestCode()) {
            onPaymentStatusResult(requestCode, resultCode, data);
        } else if (requestCode == getUiState().getAddCardRequestCode()) {
            onAddCardResult(requestCode, resultCode, data);
        } else if (requestCode == getUiState().getAddressRequestCode()) {
            onAddressResult(requestCode, resultCode, data);
        }
    }
}
