/*
 * Reads and saves the fuel plate through two server operations that share one callback helper. The
 * plate list and add-plate screens both use this presenter, and each screen acts only on the
 * result it needs.
 */
package com.sysabex.paycell.ui.payment.fuel_payment.plate_list;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;

import java.util.function.Consumer;

import javax.inject.Inject;

/** The vehicle plate that fuel is paid for, its smart-club card and what is left of the month's fuel limit. */
public class PlateListPresenter extends BasePresenter<PlateListView> {
    private final ApiClient apiClient;

    /**
     * A null field means that item is absent; the list screen hides the matching row.
     */
    public static class PlatesResponse extends BaseResponse {
        public String plate;
        public String smartClubCard;
        public String monthlyAvailableLimit;
    }

    static class PlateRequest extends BaseRequest {
        String plate;
        String smartClubCard;
        /**
         * The add-plate screen sets this true only after its agreement box is ticked.
         */
        boolean eula;
    }

    @Inject
    public PlateListPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadPlates() {
        call("getPlates", new BaseRequest(), PlatesResponse.class, response -> getView().showPlates(response));
    }

    public void savePlate(String plate, String smartClubCard, boolean eula) {
        PlateRequest request = new PlateRequest();
        request.plate = plate;
        request.smartClubCard = smartClubCard;
        request.eula = eula;
        call("savePlate", request, BaseResponse.class, response -> getView().onPlateSaved());
    }

    /**
     * Both outcomes act only while a view is attached, so an answer that arrives after the screen
     * closes is dropped. Loading is hidden before the success consumer runs or before the server's
     * message is shown as is.
     */
    private <T extends BaseResponse> void call(String operation, BaseRequest request, Class<T> type, Consumer<T> onSuccess) {
        apiClient.call(operation, request, type, new ApiClient.ResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                if (isViewAttached()) {
                    getView().hideLoading();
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
