/*
 * Lets the user pick a payment method from two lists built from the presenter's CardData: an
 * "other cards" list, and a "my account" list with its header. onViewReady takes the
 * PaymentMethodsResponse from CardData and passes it to showPaymentMethods, which filters it with
 * CardValidator and fills both lists. Tapping a method row records it in CardData and enables the
 * confirm button, though a closed DCB method opens a confirmation dialog instead. The continue
 * button saves the prepared selection and reports it to the CardSelectionListener. An add-card row
 * opens the add-card screen for a result, and an OK result makes the presenter reload the payment
 * methods.
 */
package com.sysabex.paycell.v2.ui_v2.v2_card_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.PaymentMethodUtils;
import com.sysabex.paycell.util.payment.method.CardData;
import com.sysabex.paycell.util.data.payment.card.CardValidator;
import com.sysabex.paycell.v2.widgets.PaymentMethodComponent.CardPaymentMethodRowListView;
import com.sysabex.paycell.v2.widgets.PaymentMethodComponent.PaymentMethodItem;
import com.sysabex.paycell.v2.widgets.PaymentMethodComponent.PaymentMethodRowListView;
import com.sysabex.paycell.widgets.PaycellTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PaycellCardListFragment extends BaseFragment<PaycellCardListView, PaycellCardListPresenter> implements PaycellCardListView {

    @BindView(R.id.recycler_other_cards)
    CardPaymentMethodRowListView otherCardsView;
    @BindView(R.id.rowlist_my_account)
    PaymentMethodRowListView myAccountCardsView;
    @BindView(R.id.tv_title_sender_my_account_tab)
    PaycellTextView tvMyAccountHeader;
    @BindView(R.id.scroll)
    NestedScrollView nestedScrollView;
    @BindView(R.id.button_confirm_sender)
    Button btnConfirm;

    /**
     * Set through setListener. onClickedContinue calls it without a null check, so it must be set
     * before the confirm button is tapped.
     */
    CardSelectionListener listener;

    private PaycellCardListComponent component;
    PaymentMethodsResponse paymentMethodsResponse;
    /**
     * The unfiltered method list. It is also stored as CardData.myAccountMethods, which
     * refreshCards rebuilds the list from.
     */
    private ArrayList<PaymentMethod> cardList;

    /**
     * Created in onViewReady; showOtherCards and showMyAccountCards return early while these are
     * still null.
     */
    private WeakReference<CardPaymentMethodRowListView> otherCardsRef;
    private WeakReference<PaymentMethodRowListView> myAccountCardsRef;
    ArrayList<PaymentMethodItem> otherCardItems;


    @Override
    public int getLayoutId() {
        return R.layout.layout_paycell_v2_card_list;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerPaycellCardListComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    private CardData getCardData() {
        // The fragment reads and changes the presenter's CardData object directly rather than
        // keeping its own copy of the selection.
        return presenter.cardData;
    }

    @Override
    public PaycellCardListPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        otherCardsRef = new WeakReference(otherCardsView);
        myAccountCardsRef = new WeakReference(myAccountCardsView);

        // bringToFront raises the button in its parent's drawing order so overlapping siblings do
        // not cover it.
        btnConfirm.bringToFront();

        paymentMethodsResponse = getCardData().getPaymentMethodsResponse();

        showPaymentMethods(paymentMethodsResponse);

    }

    @Override
    public void showPaymentMethods(PaymentMethodsResponse paymentMethodsList) {

        ArrayList<PaymentMethod> paymentMethods = PaymentMethodUtils.toArrayList(paymentMethodsList.getPaymentMethod());
        cardList = paymentMethods;
        // Both lists below are filled from this CardValidator-filtered list, while CardData keeps
        // the full unfiltered one.
        ArrayList<PaymentMethod> filteredBaymentMethods = CardValidator.filterValid(paymentMethodsList.getPaymentMethod());

        getCardData().myAccountMethods = cardList;

        showOtherCards(filteredBaymentMethods);
        showMyAccountCards(filteredBaymentMethods, false);
    }

    public boolean isClosedDcb(PaymentMethod paymentMethod) {
        return PaymentMethodType.DCB.equals(paymentMethod.getPaymentMethodType()) && paymentMethod.isDcbClosed();
    }

    public void showOtherCards(ArrayList<PaymentMethod> paymentMethodsList) {
        if (otherCardsRef == null)
            return;

        CardPaymentMethodRowListView paymentMethodRowListView = otherCardsRef.get();
        otherCardItems = getCardData().buildOtherCardItems(paymentMethodsList, false, 6);
        // When isExpandedList is true the items are set plainly. Otherwise setItemsExpanded is
        // used, and its last argument re-reads the same flag, which is false on this branch unless
        // it changed in between. Rows in this list report taps to onMyAccountCardSelected.
        if (getPresenter().cardData.isExpandedList()) {
            paymentMethodRowListView.setItems(otherCardItems, (paymentMethod, selectionIcon, cardAddRequested) -> onMyAccountCardSelected(paymentMethod, selectionIcon, cardAddRequested));
        } else {
            paymentMethodRowListView.setItemsExpanded(otherCardItems,
                    (paymentMethod, selectionIcon, cardAddRequested) -> onMyAccountCardSelected(
                            paymentMethod, selectionIcon, cardAddRequested), getPresenter().cardData.isExpandedList());
        }
        // An empty item list hides the whole view and clears its title.
        if (AppUtils.isEmpty(otherCardItems)) {
            paymentMethodRowListView.setTitle(null);
            paymentMethodRowListView.setVisibility(View.GONE);

        } else {
            paymentMethodRowListView.setTitle(getCardData().getOtherCardsTitle());
            paymentMethodRowListView.setVisibility(View.VISIBLE);
        }

        // This only enables the button; an already enabled button is never turned off here.
        if (getCardData().hasSelectedMethod())
            btnConfirm.setEnabled(true);

    }

    /**
     * Wired to rows of the my-account list. The method is marked selected before branching, even
     * when the row asks to add a card. A closed DCB method is selected and opens the confirmation
     * dialog, leaving the confirm button unchanged. Any other method is selected, the other-cards
     * rows are replaced with deselectItems of those rows, and confirm is enabled.
     */
    private void onOtherCardSelected(PaymentMethod paymentMethod, AppCompatImageView selectionIcon, boolean cardAddRequested) {
        paymentMethod.setSelected(true);
        if (cardAddRequested) {
            requestAddCard();
        } else if (isClosedDcb(paymentMethod)) {
            getCardData().selectMethod(paymentMethod);
            showConfirmationDialog(paymentMethod);
        } else {
            getCardData().selectMethod(paymentMethod);
            if (otherCardsView != null && !AppUtils.isEmpty(otherCardsView.items))
                otherCardsView.setItemsNoData(getCardData().deselectItems(otherCardsView.items));

            btnConfirm.setEnabled(true);
        }
    }

    /**
     * Wired to rows of the other-cards list. Unlike onOtherCardSelected, it marks the method
     * selected only when no card is being added. It refreshes the my-account rows through
     * deselectItems.
     */
    private void onMyAccountCardSelected(PaymentMethod paymentMethod, AppCompatImageView selectionIcon, boolean cardAddRequested) {
        if (cardAddRequested) {
            requestAddCard();
        } else {
            paymentMethod.setSelected(true);
            getCardData().selectMethod(paymentMethod);

            if (myAccountCardsView != null && !AppUtils.isEmpty(myAccountCardsView.items))
                myAccountCardsView.setItemsNoData(getCardData().deselectItems(myAccountCardsView.items));

            btnConfirm.setEnabled(true);
        }
    }

    /**
     * uncheck is false when called from showPaymentMethods and true when called from refreshCards.
     * With true, the items are built unchecked and set with plain setItems, skipping the
     * expanded-list check.
     */
    public void showMyAccountCards(ArrayList<PaymentMethod> paymentMethodsList, boolean uncheck) {
        if (myAccountCardsRef == null) {
            return;
        }
        PaymentMethodRowListView paymentMethodRowListView = myAccountCardsRef.get();
        ArrayList<PaymentMethodItem> paymentMethodItems = getCardData().buildMyAccountItems(paymentMethodsList, 7, uncheck);
        // The header is hidden and shown together with the list.
        if (AppUtils.isEmpty(paymentMethodItems)) {
            paymentMethodRowListView.setVisibility(View.GONE);
            tvMyAccountHeader.setVisibility(View.GONE);
        } else {
            if (uncheck) {
                paymentMethodRowListView.setItems(paymentMethodItems, (paymentMethod, selectionIcon, cardAddRequested) -> onOtherCardSelected(paymentMethod, selectionIcon, cardAddRequested));
            } else if (getPresenter().cardData.isExpandedList()) {
                paymentMethodRowListView.setSelectableItems(paymentMethodItems, (paymentMethod, selectionIcon, cardAddRequested) -> onOtherCardSelected(paymentMethod, selectionIcon, cardAddRequested));
            } else {
                paymentMethodRowListView.setItemsExpanded(paymentMethodItems,
                        (paymentMethod, selectionIcon, cardAddRequested) -> onOtherCardSelected(
                                paymentMethod, selectionIcon, cardAddRequested), getPresenter().cardData.isExpandedList());
            }
            tvMyAccountHeader.setText(getCardData().getMyAccountTitle());
            paymentMethodRowListView.setVisibility(View.VISIBLE);
            tvMyAccountHeader.setVisibility(View.VISIBLE);
        }
        if (getCardData().hasSelectedMethod())
            btnConfirm.setEnabled(true);
    }

    public void setListener(CardSelectionListener listener) {
        this.listener = listener;
    }

    // 9754 is the request code of the add-card screen
    private void requestAddCard() {
        navigateForResult(Navigation.ScreenType.CARD_SELECTION_ADD_CARD, 9754, new Object[]{true});
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add-card request reloads the methods; a cancelled
        // result or any other request code leaves the lists as they are.
        if (requestCode == 9754 && resultCode == Activity.RESULT_OK) {
            getPresenter().loadPaymentMethods();
        }
    }

    public void setPaymentMethodsResponse(PaymentMethodsResponse paymentMethodsResponse) {
        this.paymentMethodsResponse = paymentMethodsResponse;
    }

    /**
     * Used by both dialog buttons: whichever button closes the dialog, the my-account rows are
     * reset through deselectItems and confirm is disabled.
     */
    public void updateMyAccountCards() {
        if (myAccountCardsView != null && !AppUtils.isEmpty(myAccountCardsView.items))
            myAccountCardsView.setItemsNoData(getCardData().deselectItems(myAccountCardsView.items));

        this.btnConfirm.setEnabled(false);
    }

    private void showConfirmationDialog(PaymentMethod paymentMethod) {
        String message = getCardData().getConfirmationMessage(paymentMethod);
        // Whether the dialog offers the EULA comes from the app-wide config.
        boolean showEULA = AppContext.getInstance().getConfig().isShowEula();

        // The message gravity 0x10 | 0x01 combines android.view.Gravity's CENTER_VERTICAL and
        // CENTER_HORIZONTAL, which together equal CENTER. The dialog opens by navigating to the
        // DIALOG screen with this builder as its argument.
        DialogBuilder dialogBuilder = DialogBuilder.create()
                .setType("CONFIRMATION")
                .setCancelable(true)
                .setShowCloseButton(true)
                .setMessage(message)
                .setSingleButton(false)
                .setShowEula(showEULA)
                .setMessageGravity(0x10 | 0x01)
                .setPositiveButtonText(getCardData().getConfirmButtonText())
                .setNegativeButtonText(getCardData().getCancelButtonText())
                .setPositiveClickListener(v -> updateMyAccountCards())
                .setNegativeClickListener(v -> updateMyAccountCards())
                .setActionClickListener(v -> getPresenter().onDialogActionClicked());

        navigate(Navigation.ScreenType.DIALOG, new Object[]{dialogBuilder});
    }

    @OnClick(R.id.button_confirm_sender)
    public void onClickedContinue() {
        // The selection is prepared and saved first; the listener then receives selectedMethod as
        // CardData holds it after saving.
        getCardData().saveSelection(getCardData().prepareSelection(getCardData().selectedMethod));
        listener.onCardSelected(getCardData().selectedMethod);
    }

    @Override
    public void refreshCards() {

        // The selection is reset before the my-account list is rebuilt unchecked from the full
        // method list, and selectedMethod is read only afterwards. It must be non-null at that
        // point, since its type is read directly.
        getCardData().resetSelection();

        showMyAccountCards(getCardData().myAccountMethods, true);

        PaymentMethod paymentMethod = getCardData().selectedMethod;
        // Confirm is enabled only for a valid DCB method; any other type, or an invalid DCB
        // method, disables it.
        if (PaymentMethodType.DCB.equals(paymentMethod.getPaymentMethodType()) && CardValidator.isValid(paymentMethod)) {
            this.btnConfirm.setEnabled(true);
        } else {
            this.btnConfirm.setEnabled(false);
        }
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.PAGE_V2_CARD_LIST;
    }
}
