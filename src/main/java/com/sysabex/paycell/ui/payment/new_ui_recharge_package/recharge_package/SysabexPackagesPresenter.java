/*
 * Fetches the packages a line can get and hands them to the view; it also defines the package,
 * request and response models that the payment presenter shares. loadPackages sends only the line
 * number, under getPackages. Success goes to showPackages and failure to showMessage, each only
 * while a view is attached, so a reply that arrives after the screen is gone is dropped.
 */
package com.sysabex.paycell.ui.payment.new_ui_recharge_package.recharge_package;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

import javax.inject.Inject;

/** The operator's packages that a line can be given. */
public class SysabexPackagesPresenter extends BasePresenter<SysabexPackagesView> {
    private final ApiClient apiClient;

    /** One package: id, name and price. */
    public static class SysabexPackage implements Serializable {
        public String packageId;
        public String name;
        public String amount;
    }

    /** Names a line; buying also a package and the method it is paid from. */
    public static class PackageRequest extends BaseRequest {
        public String msisdn;
        public String packageId;
        public String paymentMethodId;
        public Long merchantId;
    }

    static class PackagesResponse extends BaseResponse {
        /**
         * Starts as an empty list rather than null.
         */
        ArrayList<SysabexPackage> packages = new ArrayList<>();
    }

    @Inject
    public SysabexPackagesPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadPackages(String msisdn) {
        PackageRequest request = new PackageRequest();
        request.msisdn = msisdn;
        apiClient.call("getPackages", request, PackagesResponse.class, new ApiClient.ResponseCallback<PackagesResponse>() {
            @Override
            public void onSuccess(PackagesResponse response) {
                if (isViewAttached()) {
                    getView().showPackages(response.packages);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}
