/*
 * Loads the user's payment methods through ApiClient and keeps the last result in a LiveData that
 * screens observe, then turns that result into the balance header's state. observe registers the
 * screen's observer and asks the server again only when told to, or when nothing has been loaded
 * yet. getBalanceState reads whatever the LiveData holds at that moment. The wallet (EMONEY) limit
 * and an open mobile line (DCB) limit are summed into the header total.
 */
package com.sysabex.paycell.util.data.helpers.balance;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.BalanceState;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.data.DataResource;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Loads the user's payment methods and tells what the balance header shows: the wallet (e-money)
 * balance and the mobile line's remaining limit, and their total.
 */
public class BalanceLoader {
    private final ApiClient apiClient;
    /**
     * Shared by every observer of this loader; it is null before the first answer, then holds the
     * last Success or Error.
     */
    private final MutableLiveData<DataResource<PaymentMethodsResponse>> resource = new MutableLiveData<>();

    @Inject
    public BalanceLoader(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** The observer gets each load while the owner is alive; with reload set the methods are asked again. */
    public void observe(LifecycleOwner owner, ProductType productType, boolean reload, boolean keepOld,
                        Observer<DataResource<PaymentMethodsResponse>> observer) {
        // This owner's earlier observers are dropped first, so a repeated observe call from the
        // same screen leaves one observer instead of several that each get every result.
        resource.removeObservers(owner);
        resource.observe(owner, observer);
        // When reload is false and a value is stored, no call is made, and LiveData hands the
        // stored result to the new observer.
        if (reload || resource.getValue() == null) {
            apiClient.call("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, new ApiClient.ResponseCallback<PaymentMethodsResponse>() {
                @Override
                public void onSuccess(PaymentMethodsResponse response) {
                    resource.setValue(new DataResource.Success<>(response));
                }

                @Override
                public void onError(String code, String message) {
                    resource.setValue(new DataResource.Error<>(code, message));
                }
            });
        }
    }

    public BalanceState getBalanceState() {
        BalanceState state = new BalanceState();
        DataResource<PaymentMethodsResponse> last = resource.getValue();
        // The error's message takes the place of the balance text, and no amounts are shown.
        if (last instanceof DataResource.Error) {
            state.isError = true;
            state.balanceText = ((DataResource.Error<PaymentMethodsResponse>) last).getMessage();
            return state;
        }
        BigDecimal wallet = null;
        BigDecimal line = null;
        // Any non-null value that is not an Error is read as Success; a response without a method
        // list leaves both amounts null.
        if (last != null && ((DataResource.Success<PaymentMethodsResponse>) last).getData().getPaymentMethod() != null) {
            for (PaymentMethod method : ((DataResource.Success<PaymentMethodsResponse>) last).getData().getPaymentMethod()) {
                // If more than one EMONEY method, or more than one open DCB method, has a limit,
                // the last one in the list wins; a closed line is skipped.
                if (method.getPaymentMethodType() == PaymentMethodType.EMONEY && method.getRemainingLimit() != null) {
                    wallet = new BigDecimal(method.getRemainingLimit());
                } else if (method.getPaymentMethodType() == PaymentMethodType.DCB && !method.isDcbClosed() && method.getRemainingLimit() != null) {
                    line = new BigDecimal(method.getRemainingLimit());
                }
            }
        }
        // Without any usable amount the header is removed.
        if (wallet == null && line == null) {
            state.isRemoved = true;
            return state;
        }
        // Example: a wallet of 150 and a line of 200 give expandable true, a total of 350 with "
        // TL" appended, left 150 TL and right 200 TL. With only the wallet at 150, the header is
        // not expandable, the total and left show 150 TL, and right is null.
        state.isExpandable = wallet != null && line != null;
        BigDecimal total = (wallet != null ? wallet : BigDecimal.ZERO).add(line != null ? line : BigDecimal.ZERO);
        state.balanceText = AmountFormatter.format(total) + " TL";
        state.leftBalanceText = wallet != null ? AmountFormatter.format(wallet) + " TL" : null;
        state.rightBalanceText = line != null ? AmountFormatter.format(line) + " TL" : null;
        return state;
    }
}
