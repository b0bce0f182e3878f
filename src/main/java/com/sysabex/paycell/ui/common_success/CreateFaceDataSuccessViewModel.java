/*
 * Runs a success screen whose primary button opens a confirmation dialog. In the dialog the user
 * picks or adds a payment method and requests a fast-checkout status update. Server results reach
 * handleResponse and form a chain: a successful fast-checkout update calls onDone, which requests
 * the account. An account result of type 9800 then requests face registration status, and an
 * ACTIVE or WAITING status calls navigateWithPaymentMethod, which opens the navigate model's page.
 * The primary action must run first, because it captures context and host. Later callbacks and
 * responses use those fields, together with the shared paymentMethod, paymentMethodsResponse and
 * cardInputView.
 */
package com.sysabex.paycell.ui.common_success;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.FacebookSdk;
import com.sysabex.paycell.base.ErrorEvent;
import com.sysabex.paycell.base.ViewAction;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.common.UpdateFastCheckoutErrorEvent;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.GetRegisterFaceStatusResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.data.models.response.UpdateCardResponse;
import com.sysabex.paycell.data.models.response.UpdateFastCheckoutResponse;
import com.sysabex.paycell.helpers.payment.CardBrandIcons;
import com.sysabex.paycell.managers.PaymentLabelManager;
import com.sysabex.paycell.ui.card_selection.CardSelectionViewModel;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.data.loader.balance.BalanceLoader;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

import java.util.ArrayList;

public class CreateFaceDataSuccessViewModel extends SuccessViewModel {

    /**
     * Used only to record the chosen method as the default after an update-card response of type
     * 9999.
     */
    private BalanceLoader faceDataCallback;
    /**
     * Captured by the primary action; onDone does nothing while it is still null.
     */
    private Context context;
    /**
     * Captured by the primary action and used by dialog callbacks and response handlers, mostly
     * without a null check.
     */
    private SuccessView host;
    /**
     * Starts as the constructor's list. Later it is replaced by a card-selection result that
     * reports an updated list, or by a payment-methods response of type 98780.
     */
    PaymentMethodsResponse paymentMethodsResponse;
    /**
     * The dialog's card view for this instance. showPaymentMethod uses it without a null
     * check, so it must be assigned before a selection or payment-methods result arrives.
     */
    CardInputView cardInputView;
    /**
     * Stored by handleFaceStatusResponse and read by navigateWithPaymentMethod, which dereferences
     * it and so must be called only after a status has been stored.
     */
    private GetRegisterFaceStatusResponse faceStatusResponse;
    /**
     * onActivityResult tells the card-selection result apart from the add-card result by these two
     * codes.
     */
    static int cardSelectionRequestCode = 10010;
    private static int addCardRequestCode = 10011;
    ArrayList<PaymentMethod> paymentMethods;
    /**
     * The method currently shown in the dialog. When it is null, the positive button opens the
     * add-card screen instead of sending an update.
     */
    PaymentMethod paymentMethod;
    long sessionTime;
    /**
     * Decides which status the update request asks for; see the positive click handler.
     */
    private final String fastCheckoutStatus;

    public CreateFaceDataSuccessViewModel(BalanceLoader faceDataCallback, PaymentMethodsResponse paymentMethodsResponse, long sessionTime, String fastCheckoutStatus) {
        super();
        setToolbarTitle(LocalizedStrings.getString("paycell_face_id_menu_header"));
        setHeader(LocalizedStrings.getString("paycell_create_face_definition_success_header"));
        setMessage(LocalizedStrings.getString("paycell_face_id_success_desc_text"));
        setPrimaryButtonText(LocalizedStrings.getString("paycell_face_id_success_button_text"));
        setSecondaryButtonText(LocalizedStrings.getString("paycell_face_id_success_homepage_btn"));

        this.faceDataCallback = faceDataCallback;
        this.paymentMethodsResponse = paymentMethodsResponse;
        this.sessionTime = sessionTime;
        this.fastCheckoutStatus = fastCheckoutStatus;

        // navigateWithPaymentMethod later pops back to MY_PROFILE when it is on the back stack,
        // then opens FACE_DEFINITION_INFO.
        NavigateModel navigateModel = new NavigateModel(ScreenType.FACE_DEFINITION_INFO);
        navigateModel.setFirstFlowPage(ScreenType.MY_PROFILE);
        setNavigateModel(navigateModel);
    }

    @Override
    ViewAction<SuccessView> getHomeAction() {
        return viewHost -> viewHost.popBackStackTo(ScreenType.MY_PROFILE);
    }

    @Override
    ViewAction<SuccessView> getPrimaryAction() {
        return viewHost -> {
            // Without a context no dialog is shown and context and host are not captured, so later
            // responses have no host to update.
            if (viewHost.getContext() == null) return;
            context = viewHost.getContext();
            host = viewHost;
            AnalyticsTracker.getInstance().trackFastCheckoutPopup();

            // When the response has no payment methods, the positive button offers to add a source
            // and the dialog gets the larger vertical padding.
            boolean isNoDataState = AppUtils.isEmpty(paymentMethodsResponse.getPaymentMethod());
            boolean largeYPadding = false;
            String positiveButtonTitle;
            if (isNoDataState) {
                positiveButtonTitle = LocalizedStrings.getString("paycell_dialog_add_source_title");
                largeYPadding = true;
            } else {
                positiveButtonTitle = LocalizedStrings.getString("paycell_face_id_fast_checkout_popup_button_title");
            }

            DialogBuilder dialogBuilder = DialogBuilder.create()
                    .setMessage((CharSequence) LocalizedStrings.getString("paycell_face_id_fast_checkout_popup_desc_title"))
                    .setType("CONFIRMATION")
                    .setCancelable(false)
                    .setNegativeButtonText((CharSequence) LocalizedStrings.getString("paycell_face_id_delete_pop_up_cancel_btn"))
                    .setLargeVerticalPadding(largeYPadding)
                    .setNegativeClickListener(v -> {
                    })
                    .setDismissOnClick(false)
                    .setListenForUpdates(true)
                    .setCardInputListener(view -> {
                        // Keeps the view so later selection and list results can redraw it. The
                        // first method becomes the default only when nothing has been chosen yet,
                        // so a choice made earlier survives the dialog rebuilding its view.
                        cardInputView = view;
                        if (paymentMethod == null && !isNoDataState) {
                            paymentMethod = paymentMethodsResponse.getPaymentMethod().get(0);
                        }
                        showPaymentMethod(view);
                        // The chosen card comes back through onActivityResult under
                        // cardSelectionRequestCode.
                        view.setOnChangeClickListener(change -> viewHost.navigateForResult(ScreenType.CARD_SELECTION,
                                cardSelectionRequestCode, paymentMethodsResponse, sessionTime, null, false));
                    })
                    .setPositiveButtonText(positiveButtonTitle)
                    .setPositiveClickListener(v -> {
                        if (paymentMethod == null) {
                            // An add-card result under addCardRequestCode triggers a
                            // payment-methods refresh, which picks the first method.
                            viewHost.navigateForResult(ScreenType.CARD_SELECTION_ADD_CARD, addCardRequestCode, new Object[]{true});
                            return;
                        }
                        // The loading indicator is hidden again when the update response or its
                        // error event arrives in handleResponse.
                        host.showLoading();
                        // The requested status depends on the current one: NOT_FOUND is sent
                        // unchanged and DISABLE becomes ENABLE. Anything else, including ENABLE or
                        // a null status, also becomes ENABLE.
                        if ("NOT_FOUND".equalsIgnoreCase(fastCheckoutStatus)) {
                            getRequestHandler().updateFastCheckout(paymentMethod, "NOT_FOUND");
                        } else if ("DISABLE".equalsIgnoreCase(fastCheckoutStatus)) {
                            getRequestHandler().updateFastCheckout(paymentMethod, "ENABLE");
                        } else {
                            getRequestHandler().updateFastCheckout(paymentMethod, "ENABLE");
                        }
                    });
            viewHost.navigate(ScreenType.DIALOG, new Object[]{dialogBuilder});
        };
    }

    private void showFastCheckoutSuccessDialog() {
        DialogBuilder dialogBuilder = DialogBuilder.create()
                .setType("SUCCESS")
                .setTitle((CharSequence) LocalizedStrings.getString("paycell_face_id_fast_checkout_success_popup_title"))
                .setCancelable(false)
                .setPositiveButtonText(LocalizedStrings.getString("paycell_popup_done_text"))
                .setPositiveClickListener(v -> onDone());
        host.navigate(ScreenType.DIALOG, new Object[]{dialogBuilder});
    }

    @Override
    ViewAction<SuccessView> getSecondaryAction() {
        // Opens the home screen with the host's context.
        return viewHost -> ActivityLauncher.openHome(viewHost.getContext());
    }

    /**
     * Shows loading and requests the account; the result continues in handleAccountResponse.
     */
    public void onDone() {
        if (context == null) return;
        host.showLoading();
        getRequestHandler().requestAccount();
    }

    // Updates the positive button of the open dialog through a local broadcast
    private void broadcastPositiveButtonState(String buttonText) {
        // The receiving dialog reads this action name and the two extras.
        // handlePaymentMethodsResponse uses this after a card is added, to replace the add-source
        // label with the fast-checkout button title.
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("positiveButtonText", buttonText);
        intent.putExtra("situation", "dismissPositiveButtonEnable");
        LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext()).sendBroadcast(intent);
    }


    @SuppressLint("WrongConstant")
    private void showPaymentMethod(CardInputView cardInputView) {
        PaymentMethod paymentMethod = this.paymentMethod;
        if (paymentMethod == null) {
            cardInputView.setTitle(LocalizedStrings.getString("paycell_payment_method_navbar_title"));
            cardInputView.setForNoData(LocalizedStrings.getString("paycell_payment_method_nodata"));
        } else {
            cardInputView.setTitle(LocalizedStrings.getString("paycell_payment_method_navbar_title"));
            cardInputView.showCardInfo();
            String title, desc;
            if (paymentMethod.getPaymentMethodType().name().equals("DCB")) {
                title = PaymentLabelManager.getDcbLabel();
                desc = AmountFormatter.formatAccountNumber(paymentMethod.getPaymentMethodNumber());
            } else if (paymentMethod.getPaymentMethodType().name().equals("EMONEY")) {
                title = LocalizedStrings.getString("paycell_dialog_add_source_add_digital_money_2");
                desc = AmountFormatter.formatAccountNumber(paymentMethod.getPaymentMethodNumber());
            } else {
                title = paymentMethod.getAlias();
                desc = AmountFormatter.formatCardNumber(paymentMethod.getPaymentMethodNumber());
            }
            cardInputView.setCardInfo(title, desc);
            cardInputView.setCardIcons(CardBinUtils.getBankLogo(paymentMethod), CardBrandIcons.getBrandIcon(paymentMethod));
        }
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For card selection, both an OK result that carries the extra and a cancelled result pass
        // the returned selection model on. Changes made before cancelling are therefore applied
        // too.
        if (requestCode == cardSelectionRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.hasExtra("CARD_SELECTION_VIEW_MODEL_KEY")) {
                    handleCardSelection((CardSelectionViewModel) data.getSerializableExtra("CARD_SELECTION_VIEW_MODEL_KEY"));
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                CardSelectionViewModel hostModel = (CardSelectionViewModel) data.getSerializableExtra("CARD_SELECTION_VIEW_MODEL_KEY");
                handleCardSelection(hostModel);
            }
        }
        else if (requestCode == addCardRequestCode) {
            // After a card is added, the payment methods are requested again; the response of type
            // 98780 selects the first method and redraws the dialog.
            if (resultCode == Activity.RESULT_OK) {
                AnalyticsTracker.getInstance().trackCardAdded();
                host.showLoading();
                getRequestHandler().requestPaymentMethods();
            }
        }
    }

    public void handleCardSelection(CardSelectionViewModel hostModel) {
        // Both checks can pass in one call, in which case the selected method is read and the view
        // redrawn twice, the second time together with the new list.
        if (hostModel.isSelectionChanged()) {
            paymentMethod = hostModel.getSelectedPaymentMethod();
            showPaymentMethod(cardInputView);
        }
        if (hostModel.isListUpdated()) {
            paymentMethodsResponse = hostModel.getPaymentMethodsResponse();
            paymentMethod = hostModel.getSelectedPaymentMethod();
            showPaymentMethod(cardInputView);
        }
    }

    @Override
    public void handleResponse(Object o) {
        if (o instanceof UpdateCardResponse) {
            int responseType = ((UpdateCardResponse) o).getResponseType();
            // A type 9999 result records the method as default and then asks for the fast-checkout
            // update with the same status rule as the positive button: NOT_FOUND is sent unchanged
            // and every other status becomes ENABLE.
            if (responseType == 9999) {
                faceDataCallback.setDefaultPaymentMethod(paymentMethod.getPaymentMethodId());
                if ("NOT_FOUND".equalsIgnoreCase(fastCheckoutStatus)) {
                    getRequestHandler().updateFastCheckout(paymentMethod, "NOT_FOUND");
                } else {
                    getRequestHandler().updateFastCheckout(paymentMethod, "ENABLE");
                }
            }
        } else if (o instanceof UpdateFastCheckoutResponse) {
            host.hideLoading();
            // The analytics event needs both the method type and the card brand; without either it
            // is skipped, but the response is still handled.
            if (paymentMethod != null && paymentMethod.getPaymentMethodType() != null && paymentMethod.getCardBrand() != null) {
                AnalyticsTracker.getInstance().trackFastCheckoutSuccess(paymentMethod.getPaymentMethodType().name(), paymentMethod.getCardBrand());
            }
            int responseType = ((UpdateFastCheckoutResponse) o).getResponseType();
            // Only type 1000 continues to onDone and the account refresh.
            if (responseType == 1000)
                onDone();
        } else if (o instanceof UpdateFastCheckoutErrorEvent) {
            int responseType = ((UpdateFastCheckoutErrorEvent) o).getType();
            // Only error events of type 1000 hide the loading indicator and emit the error; other
            // types pass without any action here.
            if (responseType == 1000) {
                host.hideLoading();
                AnalyticsTracker.getInstance().trackFastCheckoutError();
                getErrorEmitter().emit(new ErrorEvent(((UpdateFastCheckoutErrorEvent) o).error));
            }
        } else if (o instanceof GetAccountResponse) {
            host.hideLoading();
            handleAccountResponse((GetAccountResponse) o);

        } else if (o instanceof PaymentMethodsResponse) {
            handlePaymentMethodsResponse((PaymentMethodsResponse) o);

        } else if (o instanceof GetRegisterFaceStatusResponse) {
            GetRegisterFaceStatusResponse response = (GetRegisterFaceStatusResponse) o;
            // Face status is acted on only for response type 9765.
            if (response.getResponseType() == 9765)
                handleFaceStatusResponse(response);
        }
    }

    private void handlePaymentMethodsResponse(PaymentMethodsResponse o) {
        // Results that arrive before the primary action has captured a host are dropped.
        if (host == null) return;
        if (o == null) {
            host.hideLoading();
        } else {
            // Only type 98780 replaces the list. If the new list is empty, the previous selection
            // is kept; otherwise the first entry is selected.
            if (o.getResponseType() == 98780) {
                host.hideLoading();
                paymentMethodsResponse = o;
                ArrayList<PaymentMethod> data = o.getPaymentMethod();
                if (!AppUtils.isEmpty(data)) {
                    paymentMethod = data.get(0);
                }
                showPaymentMethod(cardInputView);
                broadcastPositiveButtonState(LocalizedStrings.getString("paycell_face_id_fast_checkout_popup_button_title"));
            }
        }
    }

    private void handleAccountResponse(GetAccountResponse o) {
        // The account is stored whatever its response type.
        AppContext.getInstance().setAccount(o);
        if (o.getResponseType() == 98760) {
            host.hideLoading();
        } else if (o.getResponseType() == 9800) {
            host.showLoading();
            getRequestHandler().requestFaceStatus();
        }
    }

    private void handleFaceStatusResponse(GetRegisterFaceStatusResponse response) {
        host.hideLoading();
        faceStatusResponse = response;

        if (AppUtils.isEmpty(response)) return;

        boolean showPcCardSelection = false;
        // ACTIVE and WAITING both lead on to navigation; any other status ends the flow here.
        switch (response.getStatus()) {
            case "ACTIVE": {
                showPcCardSelection = true;
                break;
            }
            case "WAITING": {
                showPcCardSelection = true;
                break;
            }
        }
        if (showPcCardSelection) {
            navigateWithPaymentMethod();
        }
    }

    public void navigateWithPaymentMethod() {
        ArrayList<PaymentMethod> methods = paymentMethodsResponse.getPaymentMethod();
        PaymentMethod currentPaymentMethod = null;
        // A current method is looked up only when fast checkout is ENABLE or DISABLE. For example,
        // with default type DCB and a list of one card and one DCB method, the DCB method is
        // chosen; with any other fast-checkout value, null is passed on.
        if ("ENABLE".equalsIgnoreCase(faceStatusResponse.getFastCheckout()) || "DISABLE".equalsIgnoreCase(faceStatusResponse.getFastCheckout())) {
            for (PaymentMethod paymentMethod : methods) {
                if (isDefaultOfType(paymentMethod, faceStatusResponse.getDefaultPaymentMethodType())) {
                    currentPaymentMethod = paymentMethod;
                    break;
                }
            }
        }
        if (host == null) return;
        NavigateModel navigateModel = getNavigateModel();
        if (navigateModel == null)
            throw new IllegalStateException("Navigate model must be nonnull when type is CREATE FACE DATA");
        // Popping to the first flow page first keeps the screens opened after it from staying
        // beneath the new page.
        if (host.isInBackStack(navigateModel.getFirstFlowPage())) {
            host.popBackStackTo(navigateModel.getFirstFlowPage());
        }
        ScreenType screenType = navigateModel.getPage();
        TransferModel transferModel = new TransferModel();
        transferModel.setGetRegisterFaceStatusResponse(faceStatusResponse);
        transferModel.setPaymentMethod(currentPaymentMethod);
        transferModel.setPaymentMethodsResponse(paymentMethodsResponse);
        transferModel.setPage(screenType);
        host.navigate(screenType, new Object[]{transferModel});
    }

    /** Whether the method is the default of the type: for PAYE_CARD or DCB any of that type (the first one found), else the one flagged default. */
    public static boolean isDefaultOfType(PaymentMethod paymentMethod, String type) {
        // The type is matched case-insensitively for the PAYE_CARD and DCB checks, but compared
        // exactly against the enum name. For example, "dcb" passes the first test but never
        // matches a DCB method.
        return ("PAYE_CARD".equalsIgnoreCase(type) && paymentMethod.getPaymentMethodType().name().equals(type)) || (("DCB".equalsIgnoreCase(type) && paymentMethod.getPaymentMethodType().name().equals(type))) || (paymentMethod.isDefault() && paymentMethod.getPaymentMethodType().name().equals(type));
    }
}
