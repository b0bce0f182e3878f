/*
 * Drives the Netflix screen with a help dialog, an in-app web page whose title and content come
 * from localized keys, and two chained backend calls. openDcbAccount first calls "openDcb", and
 * only after that succeeds does it call "getNetflixStatus" and hand the status to the view. Both
 * calls go through the private call helper, which sends an empty BaseRequest and passes a success
 * or a failure on only while the view is attached.
 */
package com.sysabex.paycell.ui.netflix;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.GetNetflixStatusResponse;
import com.sysabex.paycell.error.ServiceException;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.function.Consumer;

import javax.inject.Inject;

/** Netflix paid by the mobile bill: the line's mobile payment opened, then the subscription's status. */
public class NetflixPresenter extends BasePresenter<NetflixView> {
    private final ApiClient apiClient;

    @Inject
    public NetflixPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void showHelp() {
        getView().navigate(ScreenType.DIALOG, DialogBuilder.create().setType("INFO")
                .setMessage(LocalizedStrings.getString("paycell_netflix_help")).setSingleButton(true)
                .setPositiveButtonText(LocalizedStrings.getString("paycell_ok")));
    }

    /** The application or password page, as the texts give it, in the app's web page. */
    public void openPage(String key) {
        TransferModel model = new TransferModel();
        // The key is lowercased into the text keys, so "PASSWORD" gives paycell_password_title and
        // paycell_password_content.
        model.setToolbarTitle(LocalizedStrings.getString("paycell_" + key.toLowerCase() + "_title"));
        model.setContent(LocalizedStrings.getString("paycell_" + key.toLowerCase() + "_content"));
        getView().navigate(ScreenType.INAPP_WEBVIEW, model);
    }

    public void openDcbAccount() {
        // The openDcb reply is not read, so any success starts the status call. A failure of
        // either call ends the chain at onError.
        call("openDcb", BaseResponse.class, opened -> call("getNetflixStatus", GetNetflixStatusResponse.class,
                status -> getView().onNetflixStatusLoaded(status)));
    }

    private <T extends BaseResponse> void call(String operation, Class<T> type, Consumer<T> onSuccess) {
        apiClient.call(operation, new BaseRequest(), type, new ApiClient.ResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                if (isViewAttached()) {
                    onSuccess.accept(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    // Only the server message is wrapped in the exception, and the error code is
                    // dropped.
                    getView().onError(new ServiceException(message));
                }
            }
        });
    }
}
