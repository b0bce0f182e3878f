/*
 * Holds what one transaction summary page shows. The constructor fixes the set of slots.
 * inflateSlots then builds one view per slot into a container and tags it with that slot, and
 * findSlotView finds a view by that tag, so inflateSlots must run on the container first. The
 * other public fields are filled in by callers and read back through plain getters. The on…
 * handlers only record the user's latest pick in lastAction.
 */
package com.sysabex.paycell.util.flow.summary.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;
import com.sysabex.paycell.v2.widgets.PaycellEulaView;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.CardSelectionItemView;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.RowListItem;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * What a transaction summary shows: which slots it has, their texts, the agreements it asks for,
 * the request codes of the pages it opens, and the last thing the user picked.
 */
public class SummaryState {
    /**
     * EnumSet keeps one entry per slot and iterates in the enum's declaration order, not the order
     * callers pass; new SummaryState(Header2, Header1) still inflates Header1 first.
     */
    private final Set<SummarySlot> slots;
    public String toolbarTitle = "";
    public String toolbarActionText = "";
    public String firstHeader, secondHeader, thirdHeader;
    /**
     * summaryRows starts as an empty list, while contracts and the texts start null until a caller
     * sets them.
     */
    public List<RowListItem> summaryRows = new ArrayList<>();
    public String firstPlainEulaText, thirdPlainEulaText, accountEula, confirmButtonText;
    /**
     * backAllowed starts true and the other flags start false.
     */
    public boolean firstPlainEulaChecked, showFirstPlainEula, showFirstEula, showSecondEula, backAllowed = true;
    public int firstEulaMerchantId, secondEulaMerchantId, thirdEulaMerchantId, fourthEulaMerchantId, fifthEulaMerchantId;
    public int backStepCount = 1;
    /**
     * The four defaults differ, so a returning page's result can be told apart from the others;
     * callers may overwrite them.
     */
    public int threeDRequestCode = 7101, statusRequestCode = 7102, addCardRequestCode = 7103, addressRequestCode = 7104;
    public List<Object> contracts;
    /** The user's last pick on the page, such as "addCard" or "address". */
    public String lastAction;

    /**
     * EnumSet.of needs at least one element, hence the separate empty case; slots[0] is passed
     * again in the varargs, which is harmless because duplicates collapse.
     */
    public SummaryState(SummarySlot... slots) {
        this.slots = slots.length == 0 ? EnumSet.noneOf(SummarySlot.class) : EnumSet.of(slots[0], slots);
    }

    public boolean hasSlot(SummarySlot slot) {
        return slots.contains(slot);
    }

    /** Puts a view for each slot into the container, in the slots' order, tagged with its slot. */
    public void inflateSlots(ViewGroup container, LayoutInflater inflater) {
        Context context = inflater.getContext();
        for (SummarySlot slot : slots) {
            View view;
            switch (slot) {
                case Header1:
                case Header2:
                case Header3:
                    view = new PaycellTextView(context);
                    break;
                case ClrvSummary:
                    view = new CardRowListView(context);
                    break;
                case CsivAddress:
                case CsivPm:
                    view = new CardSelectionItemView(context);
                    break;
                // Every PevPlain and EulaView slot reaches this default and gets an agreement
                // view.
                default:
                    view = new PaycellEulaView(context);
            }
            // findSlotView matches on this tag; an untagged view could not be found again.
            view.setTag(slot);
            container.addView(view);
        }
    }

    /**
     * Returns null when no view carries the tag, for example for a slot this state lacks or a
     * container that inflateSlots never filled.
     */
    public View findSlotView(ViewGroup container, SummarySlot slot) {
        return container.findViewWithTag(slot);
    }

    /** A card that is not the user's own (a shared card) needs the third agreement. */
    public boolean requiresThirdPlainEula(PaymentMethod method) {
        // A null method gives false, so no third agreement is asked for before a method is chosen.
        return method != null && method.getPaymentMethodType() == PaymentMethodType.SHARED_CARD;
    }

    public String getToolbarTitle() { return toolbarTitle; }
    public String getToolbarActionText() { return toolbarActionText; }
    public String getFirstHeader() { return firstHeader; }
    public String getSecondHeader() { return secondHeader; }
    public String getThirdHeader() { return thirdHeader; }
    /**
     * Returns the field's own list, so changes made through it show up in this state.
     */
    public List<RowListItem> getSummaryRows() { return summaryRows; }
    public boolean isFirstPlainEulaChecked() { return firstPlainEulaChecked; }
    public String getFirstPlainEulaText() { return firstPlainEulaText; }
    public boolean showFirstPlainEula() { return showFirstPlainEula; }
    public String getThirdPlainEulaText() { return thirdPlainEulaText; }
    public String getAccountEula() { return accountEula; }
    public int getFirstEulaMerchantId() { return firstEulaMerchantId; }
    public int getSecondEulaMerchantId() { return secondEulaMerchantId; }
    public int getThirdEulaMerchantId() { return thirdEulaMerchantId; }
    public int getFourthEulaMerchantId() { return fourthEulaMerchantId; }
    public int getFifthEulaMerchantId() { return fifthEulaMerchantId; }
    public boolean showFirstEula() { return showFirstEula; }
    public boolean showSecondEula() { return showSecondEula; }
    public String getConfirmButtonText() { return confirmButtonText; }
    public boolean isBackAllowed() { return backAllowed; }
    public int getBackStepCount() { return backStepCount; }
    public int getThreeDRequestCode() { return threeDRequestCode; }
    public int getStatusRequestCode() { return statusRequestCode; }
    public int getAddCardRequestCode() { return addCardRequestCode; }
    public int getAddressRequestCode() { return addressRequestCode; }
    public List<Object> getContracts() { return contracts; }

    /**
     * Each handler only overwrites lastAction, so only the most recent pick is kept.
     */
    public void onPaymentMethodItemClicked() { lastAction = "paymentMethodItem"; }
    public void onAddCardPicked() { lastAction = "addCard"; }
    public void onPaymentMethodPicked() { lastAction = "paymentMethod"; }
    public void onAddAddressPicked() { lastAction = "addAddress"; }
    public void onEditAddressPicked() { lastAction = "editAddress"; }
    public void onAddressPicked() { lastAction = "address"; }
    public void onAddAddressItemClicked() { lastAction = "addAddressItem"; }
    public void onAddressItemClicked() { lastAction = "addressItem"; }
}
