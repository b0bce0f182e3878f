/*
 * Each server action goes through the private call helper. It shows loading and hides it on any
 * answer; on success it runs the given code and on error it shows the server's message, both only
 * while the view is attached. init must run before the methods that use the stored context:
 * sendSupportMail, changeLanguage and logout. Several actions chain steps: startVerification may
 * update the account first, loadFaceStatus fetches payment methods only for an ACTIVE or WAITING
 * face, and changeLanguage and logout restart MainActivity once the server agrees. The plain
 * navigation methods only pass a screen type to the view.
 */
package com.sysabex.paycell.ui.my_profile;

import android.content.Context;
import android.content.Intent;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.request.DisableTouchIdRequest;
import com.sysabex.paycell.data.models.request.EnableTouchIdRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.GetAccountDetailResponse;
import com.sysabex.paycell.data.models.response.GetRegisterFaceStatusResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.data.models.response.ReferralEligibleResponse;
import com.sysabex.paycell.data.models.response.UpdateAccountResponse;
import com.sysabex.paycell.ui.common_success.CreateFaceDataSuccessViewModel;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.new_ux_qr.model.QrViewModel;
import com.sysabex.paycell.ui_new_design.nd_qr_page.NdQrPageBuilder;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.function.Consumer;

import javax.inject.Inject;

/**
 * The profile menu's actions against the server: referral eligibility, agreements, biometric
 * sign-in, saved IBANs (after the registry check), the face definition, language and sign-out.
 */
public class MyProfilePresenter extends BasePresenter<MyProfileView> {
    private final ApiClient apiClient;
    private Context context;

    /**
     * Body of updateAccount: which agreements are accepted and the EULA id they refer to.
     */
    static class UpdateAccountRequest extends BaseRequest {
        boolean kvkkAccepted;
        boolean eulaAccepted;
        String eulaId;
    }

    static class LanguageRequest extends BaseRequest {
        String language;
    }

    @Inject
    public MyProfilePresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** Runs the answer only while the page is shown; an error is shown as a message. */
    private <T extends BaseResponse> void call(String operation, BaseRequest request, Class<T> type, Consumer<T> answer) {
        // Loading is shown at once, so a view must be attached when call is made.
        getView().showLoading();
        apiClient.call(operation, request, type, new ApiClient.ResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                // An answer that arrives after the page closed is dropped, and nothing else runs.
                if (isViewAttached()) {
                    getView().hideLoading();
                    answer.accept(response);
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

    public void init(Context context) {
        this.context = context;
        // The avatar refreshes at once, without waiting for the network.
        getView().refreshAvatar();
        call("getReferralEligible", new BaseRequest(), ReferralEligibleResponse.class, response -> {
            AppContext.getInstance().setReferralEligibility(response);
            // onViewReady runs only when the eligibility call succeeds; on an error only the
            // message appears.
            getView().onViewReady();
        });
    }

    /** With accept the shown agreements are accepted first; the identity check opens after. */
    public void startVerification(Context context, boolean accept, boolean showEula) {
        if (!accept) {
            getView().navigateProfileVerification();
            return;
        }
        UpdateAccountRequest request = new UpdateAccountRequest();
        // kvkkAccepted takes the account's showKvkk flag, and eulaAccepted the caller's showEula.
        request.kvkkAccepted = AppContext.getInstance().getAccount().isShowKvkk();
        request.eulaAccepted = showEula;
        request.eulaId = AppContext.getInstance().getAccount().getEulaId();
        // getView() is evaluated now, so the reference is bound to the view attached at this
        // moment; the helper still drops the answer if the page closed.
        call("updateAccount", request, UpdateAccountResponse.class, getView()::onAccountUpdated);
    }

    public void openQr() {
        // A new QR model in QR_SHOW mode is handed to the view; nothing is fetched from the
        // server.
        TransferModel model = new TransferModel();
        model.setQrCodeViewModel(new QrViewModel());
        model.setPage(ScreenType.ND_QR);
        model.setNdQrPageBuilder(new NdQrPageBuilder(NdQrPageBuilder.NdQrPageMode.QR_SHOW, true));
        getView().navigate(model);
    }

    public void sendSupportMail() {
        // The message/rfc822 type asks for mail apps, and the body is the account's MSISDN.
        Intent mail = new Intent(Intent.ACTION_SEND).setType("message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, new String[]{LocalizedStrings.getString("paycell_help_and_support_contact_mail")})
                .putExtra(Intent.EXTRA_TEXT, AppContext.getInstance().getAccount().getMsisdn());
        // FLAG_ACTIVITY_NEW_TASK lets the stored context start the chooser even when it is not an
        // activity.
        context.startActivity(Intent.createChooser(mail, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openHelp() {
        getView().navigate(ScreenType.HELP_AND_SUPPORT);
    }

    public void openFaq() {
        // Goes to the same help and support screen as openHelp.
        getView().navigate(ScreenType.HELP_AND_SUPPORT);
    }

    public void enableTouchId(String signatureData) {
        EnableTouchIdRequest request = new EnableTouchIdRequest();
        request.setTouchIdKey(signatureData);
        // The service hash field is filled with the account's MSISDN.
        request.setServiceHash(AppContext.getInstance().getAccount().getMsisdn());
        call("enableTouchId", request, BaseResponse.class, response -> getView().onTouchIdEnabled());
    }

    public void disableTouchId() {
        call("disableTouchId", new DisableTouchIdRequest(), BaseResponse.class, response -> getView().onTouchIdDisabled());
    }

    /** A user whose identity number the registry has not confirmed goes through that check first. */
    public void loadSavedIbans() {
        call("moneyTransferGetFavourites", new BaseRequest(), MoneyTransferGetFavouritesResponse.class, response -> {
            // The favourites are fetched even for an unverified account and handed to the failure
            // view.
            if (!AppContext.getInstance().getAccount().isVerified()) {
                getView().showMernisVerifyFail(response);
                return;
            }
            TransferModel model = new TransferModel();
            model.setMoneyTransferGetFavouritesResponse(response);
            getView().navigate(ScreenType.MY_PROFILE_SAVED_IBANS, model);
        });
    }

    /** A registered face opens its settings with the payment method it pays by (the default of the status's type, as the success page finds it); otherwise the definition starts. */
    public void loadFaceStatus() {
        call("getRegisterFaceStatus", new BaseRequest(), GetRegisterFaceStatusResponse.class, status -> {
            // Any status other than ACTIVE or WAITING, null included, goes straight to the view
            // with no further call.
            if (!"ACTIVE".equals(status.getStatus()) && !"WAITING".equals(status.getStatus())) {
                getView().onFaceStatus(status);
                return;
            }
            call("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, methods -> {
                // Example: with methods [A, B] where B is the default of the status's type, B is
                // chosen; if none matches, A is chosen; an empty list gives null.
                PaymentMethod chosen = methods.getPaymentMethod().isEmpty() ? null : methods.getPaymentMethod().get(0);
                for (PaymentMethod method : methods.getPaymentMethod()) {
                    if (CreateFaceDataSuccessViewModel.isDefaultOfType(method, status.getDefaultPaymentMethodType())) {
                        chosen = method;
                        break;
                    }
                }
                getView().onPaymentMethodsLoaded(methods, chosen, status);
            });
        });
    }

    public void openPersonalInfo() {
        // Account details are fetched each time and passed to the personal info screen.
        call("getAccountDetail", new BaseRequest(), GetAccountDetailResponse.class,
                detail -> getView().navigate(ScreenType.MY_PERSONAL_INFO, detail));
    }

    public void openManageAccount() {
        // Same fetch as openPersonalInfo, but it opens the PERSONAL_INFO screen.
        call("getAccountDetail", new BaseRequest(), GetAccountDetailResponse.class,
                detail -> getView().navigate(ScreenType.PERSONAL_INFO, detail));
    }

    public void openStatement() {
        getView().navigate(ScreenType.TRANSACTION_AND_TICKETS);
    }

    public void openLimits() {
        getView().navigate(ScreenType.MANAGE_SERVICES);
    }

    public void openGateways() {
        getView().navigate(ScreenType.MY_WALLET_CARDS);
    }

    /** The texts come in the chosen language when the app starts again. */
    public void changeLanguage(String language) {
        LanguageRequest request = new LanguageRequest();
        request.language = language;
        call("changeLanguage", request, BaseResponse.class, response -> {
            // The language is saved only after the server accepted it, and apply writes it in the
            // background before the restart.
            context.getSharedPreferences("paycell_app", Context.MODE_PRIVATE).edit().putString("selectedLanguage", language).apply();
            restart();
        });
    }

    public void logout() {
        // The app restarts only after the server confirms the logout; on an error only the message
        // appears.
        call("logout", new BaseRequest(), BaseResponse.class, response -> restart());
    }

    private void restart() {
        // NEW_TASK together with CLEAR_TASK removes the existing task, so MainActivity starts as
        // the only activity.
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
