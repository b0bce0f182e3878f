/*
 * Buys a package for a line through the shared payment presenter, reusing the payment method it
 * holds and its call helper. When the licence must be accepted, buy first sends approveEula, then
 * calls itself again without approval so that buyPackage follows. Success hides the loading view
 * and opens the recharge success screen with the line and the package.
 */
package com.sysabex.paycell.ui.payment.new_ui_recharge_package.package_payment;

import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.ui.make_payment.MakePaymentPresenter;
import com.sysabex.paycell.ui.payment.new_ui_recharge_package.recharge_package.SysabexPackagesPresenter;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/** A package paid for a line as a bill is paid: the user's card and the operator's licence. */
public class PackagePaymentPresenter extends MakePaymentPresenter {
    /** The operator sells the packages as merchant 1. */
    static final long OPERATOR_MERCHANT_ID = 1;

    @Inject
    public PackagePaymentPresenter(ApiClient apiClient) {
        super(apiClient);
    }

    public void buy(String msisdn, SysabexPackagesPresenter.SysabexPackage item, boolean eula) {
        // method is the payment method held by the parent presenter. Without one, the purchase
        // stops with a message before any request is sent.
        if (method == null) {
            getView().showMessage(LocalizedStrings.getString("paycell_payment_method_nodata"), null, false);
            return;
        }
        SysabexPackagesPresenter.PackageRequest request = new SysabexPackagesPresenter.PackageRequest();
        request.msisdn = msisdn;
        request.packageId = item.packageId;
        request.paymentMethodId = method.getPaymentMethodId();
        request.merchantId = OPERATOR_MERCHANT_ID;
        if (eula) {
            // The call repeats with eula false, so the second pass rebuilds the request and goes
            // straight to buyPackage.
            call("approveEula", request, BaseResponse.class, response -> buy(msisdn, item, false));
            return;
        }
        call("buyPackage", request, BaseResponse.class, response -> {
            getView().hideLoading();
            // The success screen gets the line and the package in that order.
            getView().navigate(ScreenType.RECHARGE_SUCCESS, msisdn, item);
        });
    }
}
