/*
 * Runs a loyalty menu purchase in two phases. setCatalog stores the catalog, publishes its code in
 * selection and loads the merchant for the view. onNextClicked then fetches the payment methods,
 * picks one and buys the selected item, opening the common success page with the item id, the
 * coupon code and localized texts. Every server call goes through call, which drops results once
 * the view is detached and turns any error into a hidden loading state plus the server's message.
 */
package com.sysabex.paycell.ui.burger_king;

import androidx.lifecycle.MutableLiveData;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.LoyaltyCatalog;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.ui.common_success.BurgerKingSuccessViewModel;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.data.payment.card.CardValidator;

import java.util.function.Consumer;

import javax.inject.Inject;

/** One loyalty menu bought at its discounted price from the user's card; the coupon code opens the success page. */
public class BurgerKingPresenter extends BasePresenter<BurgerKingView> {
    private final ApiClient apiClient;
    /** The catalog code of the menu chosen. */
    public final MutableLiveData<String> selection = new MutableLiveData<>();
    /**
     * Kept so the success page can show the catalog name after the purchase; setCatalog must have
     * run with a non-null catalog first.
     */
    private LoyaltyCatalog catalog;

    /**
     * One request type serves both calls: the merchant lookup sends only the code, and the
     * purchase adds the payment method id.
     */
    static class CatalogRequest extends BaseRequest {
        String catalogCode;
        String paymentMethodId;
    }

    static class CatalogMerchantResponse extends BaseResponse {
        AppMerchant appMerchant;
    }

    static class CatalogPurchaseResponse extends BaseResponse {
        String itemId;
        String couponCode;
    }

    @Inject
    public BurgerKingPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void setCatalog(LoyaltyCatalog catalog) {
        this.catalog = catalog;
        // A null catalog shows the no-data error and makes no call, leaving selection unchanged.
        if (catalog == null) {
            getView().showNoDataError();
            return;
        }
        selection.setValue(catalog.getCatalogCode());
        CatalogRequest request = new CatalogRequest();
        request.catalogCode = catalog.getCatalogCode();
        call("getCatalogMerchant", request, CatalogMerchantResponse.class, response -> {
            // A response without a merchant is handled the same as a missing catalog.
            if (response.appMerchant == null) {
                getView().showNoDataError();
            } else {
                getView().showMerchant(response.appMerchant);
            }
        });
    }

    public void onNextClicked() {
        getView().showLoading();
        call("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, methods -> {
            PaymentMethod method = null;
            // Keeps the first method in sorted order that is not expired, and later ones never
            // replace it; for sorted methods [expired A, B, C], B is chosen.
            for (PaymentMethod candidate : CardValidator.sortPaymentMethods(methods.getPaymentMethod())) {
                method = method == null && !candidate.isExpired() ? candidate : method;
            }
            CatalogRequest request = new CatalogRequest();
            request.catalogCode = selection.getValue();
            // With no usable method, such as an empty list or only expired cards, the purchase is
            // still sent with a null id.
            request.paymentMethodId = method != null ? method.getPaymentMethodId() : null;
            call("buyCatalogItem", request, CatalogPurchaseResponse.class, response -> {
                // Loading was shown in onNextClicked and stays on through both calls; only this
                // success path or an error hides it.
                getView().hideLoading();
                getView().navigate(ScreenType.SUCCESS_COMMON, new BurgerKingSuccessViewModel(response.itemId,
                        catalog.getCatalogName(), LocalizedStrings.getString("paycell_burger_king_success_header"),
                        LocalizedStrings.getString("paycell_burger_king_success_desc"), response.couponCode,
                        LocalizedStrings.getString("paycell_burger_king_success_button"), LocalizedStrings.getString("paycell_return_home")));
            });
        });
    }

    public void onHelpClicked() {
        getView().navigate(ScreenType.DIALOG, DialogBuilder.create().setType("INFO")
                .setMessage(LocalizedStrings.getString("paycell_burger_king_help"))
                .setSingleButton(true).setPositiveButtonText(LocalizedStrings.getString("paycell_ok")));
    }

    public void onBackPressed() {
        getView().navigateBack();
    }

    /**
     * Wraps ApiClient so callers handle only success; an error hides the loading indicator and
     * shows the server's message, and nothing reaches a detached view.
     */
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
                    getView().hideLoading();
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}
