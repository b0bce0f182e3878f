/*
 * Creates or updates a standing bill payment order. setupUpdateMode must be called before
 * loadPaymentMethods, so that an update starts from the order's own card. The card list answer
 * picks the selected card and drives the add-card and action buttons. Creating goes through
 * checkExistingOrder, whose answer either opens a duplicate-order dialog or hands the line flag to
 * the view. Create and update both end in done, and every server call goes through call, which
 * drops answers once the view is detached.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.create_payment_order;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.CcpoOrder;
import com.sysabex.paycell.data.models.common.CorporationInfo;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.ui.card_selection.CardSelectionViewModel;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.data.payment.card.CardValidator;

import java.util.function.Consumer;

import javax.inject.Inject;

/**
 * A standing payment order for a bill: the card it is paid from, a check that the subscriber has
 * no order yet, then the order created on the server (or an existing one renamed or moved to
 * another card).
 */
public class CreatePaymentOrderPresenter extends BasePresenter<CreatePaymentOrderView> {
    private final ApiClient apiClient;
    private boolean updateMode;
    private PaymentMethod orderMethod;
    private PaymentMethod selectedMethod;
    private PaymentMethodsResponse methods;

    static class OrderRequest extends BaseRequest {
        String subscriberNo;
        String orderName;
        String paymentMethodId;
        Boolean sysabexBill;
        CorporationInfo corporationInfo;
    }

    static class OrderCheckResponse extends BaseResponse {
        boolean orderExists;
        boolean sysabexLine;
    }

    @Inject
    public CreatePaymentOrderPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void setupUpdateMode(boolean updateMode, PaymentMethod orderMethod) {
        this.updateMode = updateMode;
        this.orderMethod = orderMethod;
    }

    /**
     * Keeps the card the user picked (at first the order's own card when updating) while the answer holds it, else
     * the first card in offer order; with none, a card is to be added.
     */
    public void loadPaymentMethods(Context context) {
        call("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, response -> {
            methods = response;
            // The user's earlier pick wins over the order's card. It is captured before
            // selectedMethod is cleared, so the loop can choose again from scratch.
            PaymentMethod chosen = selectedMethod != null ? selectedMethod : updateMode ? orderMethod : null;
            selectedMethod = null;
            for (PaymentMethod method : CardValidator.sortPaymentMethods(response.getPaymentMethod())) {
                boolean own = chosen != null && chosen.getPaymentMethodId().equals(method.getPaymentMethodId());
                // && binds tighter than ||, so the first unexpired card is taken unless a card
                // matching chosen turns up, and that card is taken even if expired. With sorted [A
                // expired, B, C] and chosen C, B is taken at B and then C replaces it. If chosen
                // is not listed, B stays. If every card is expired and none matches, nothing is
                // selected.
                if (selectedMethod == null && !method.isExpired() || own) {
                    selectedMethod = method;
                }
            }
            showSelected();
            getView().showActionButtonForMode();
        });
    }

    private void showSelected() {
        // With no card, the add-card button replaces the card row and the action buttons are
        // disabled.
        if (selectedMethod == null) {
            getView().showPaymentMethodNoData();
            getView().showAddCardButton();
            getView().disableActionButtons();
        } else {
            getView().hideAddCardButton();
            getView().showPaymentMethod(selectedMethod, selectedMethod.getAlias(), selectedMethod.getPaymentMethodNumber());
        }
    }

    public void addNewCard() {
        getView().openAddCard();
    }

    public void changePaymentMethod() {
        // The card selection screen receives the last loaded list and the current card, under the
        // view's request code.
        getView().navigateForResult(ScreenType.CARD_SELECTION, getView().getRequestCode(), methods, selectedMethod);
    }

    public void onCardSelectionResult(CardSelectionViewModel model) {
        // A null result, or one without a card, keeps the current card; the view is told to
        // refresh its payment state either way.
        if (model != null && model.getSelectedPaymentMethod() != null) {
            selectedMethod = model.getSelectedPaymentMethod();
            showSelected();
        }
        getView().refreshPaymentState();
    }

    public void onCardAdded() {
        // Reloading keeps the card picked before if it is still listed, so the newly added card is
        // not chosen over it.
        loadPaymentMethods(null);
    }

    public void checkExistingOrder(String subscriberNo) {
        OrderRequest request = new OrderRequest();
        request.subscriberNo = subscriberNo;
        call("checkPaymentOrder", request, OrderCheckResponse.class, response -> {
            // An existing order stops the flow with a dialog; otherwise the view submits with the
            // server's sysabexLine flag.
            if (response.orderExists) {
                getView().showOrderAlreadyExistsDialog();
            } else {
                getView().submitOrder(response.sysabexLine);
            }
        });
    }

    public void createOrder(CorporationInfo corporationInfo, String subscriberNo, String orderName, boolean sysabexBill) {
        OrderRequest request = new OrderRequest();
        request.corporationInfo = corporationInfo;
        request.subscriberNo = subscriberNo;
        request.orderName = orderName;
        // With no card selected, the id is sent as null.
        request.paymentMethodId = selectedMethod != null ? selectedMethod.getPaymentMethodId() : null;
        request.sysabexBill = sysabexBill;
        call("createPaymentOrder", request, BaseResponse.class, response -> done("paycell_app_create_order_success"));
    }

    public void updateOrder(String orderName, CcpoOrder order) {
        OrderRequest request = new OrderRequest();
        // The first order detail's order number is sent in the subscriberNo field, so an empty
        // details list throws here; corporation info and the bill flag stay null in this request.
        request.subscriberNo = order.getOrderDetails().get(0).getOrderNumber();
        request.orderName = orderName;
        request.paymentMethodId = selectedMethod != null ? selectedMethod.getPaymentMethodId() : null;
        call("updatePaymentOrder", request, BaseResponse.class, response -> done("paycell_app_update_order_success"));
    }

    /**
     * Progress is hidden here because call's success branch does not hide it.
     */
    private void done(String key) {
        getView().hideProgress();
        getView().navigate(ScreenType.INVOICE_ORDER_SUCCESS, LocalizedStrings.getString(key));
    }

    private <T extends BaseResponse> void call(String operation, BaseRequest request, Class<T> type, Consumer<T> onSuccess) {
        apiClient.call(operation, request, type, new ApiClient.ResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                if (isViewAttached()) {
                    onSuccess.accept(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().hideProgress();
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}
