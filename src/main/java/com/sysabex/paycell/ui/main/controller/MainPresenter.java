/*
 * start first restores the saved number into the session. Without any number it asks the server
 * for the SIM's msisdn through two chained calls, and each path, success or failure, ends in init.
 * The init answer is stored app-wide as config, texts and flags even if the activity has gone;
 * only with a view attached do the welcome flag and the user's auth state pick a page through the
 * to* methods. An init failure goes to onError, whose dialog retries by calling start again.
 * handleMoneyRequest works apart from this flow, starting the dialog activity from the application
 * context.
 */
package com.sysabex.paycell.ui.main.controller;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.AppState;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.base.MoneyRequestPresenter;
import com.sysabex.paycell.data.Session;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.contracts.AuthStateContract;
import com.sysabex.paycell.data.contracts.ForwardMsisdnCallback;
import com.sysabex.paycell.data.contracts.InitCallback;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.common.User;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.request.GetMsisdnByForwardIdRequest;
import com.sysabex.paycell.data.models.response.ForwardMsisdnResponse;
import com.sysabex.paycell.data.models.response.GetMsisdnByForwardIdResponse;
import com.sysabex.paycell.data.models.response.InitResponse;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.config.remote.FeatureFlags;

import javax.inject.Inject;

/**
 * Starts the app: asks the server's init answer (texts, flags, the user), then chooses the first
 * screen: the welcome pages on the first launch, else the step of sign-in the user is at.
 */
public class MainPresenter extends BasePresenter<MainView> implements InitCallback, ForwardMsisdnCallback, AuthStateContract, MoneyRequestPresenter {
    /**
     * Used for the preferences file and to start an activity outside any activity in
     * handleMoneyRequest.
     */
    private final Application application;
    private final ApiClient apiClient;
    /**
     * Holds the msisdn that start, the forward lookup and toOtp share.
     */
    private final Session session;

    @Inject
    public MainPresenter(Application application, ApiClient apiClient, Session session) {
        this.application = application;
        this.apiClient = apiClient;
        this.session = session;
    }

    /**
     * Launch state lives in the private preferences file paycell_app: the saved phone and the
     * isWelcomeShowed flag.
     */
    private SharedPreferences preferences() {
        return application.getSharedPreferences("paycell_app", Context.MODE_PRIVATE);
    }

    public void start() {
        // The number entered last time is kept without its leading 5.
        String phone = preferences().getString("phone", null);
        // A number already in the session wins over the saved one; e.g. a saved 321 becomes 5321.
        if (session.getMsisdn() == null && phone != null) {
            session.setMsisdn("5" + phone);
        }
        // Still no number, so the operator lookup is tried before init.
        if (session.getMsisdn() == null) {
            requestForwardMsisdn();
        } else {
            init();
        }
    }

    /**
     * On mobile data the operator tells whose SIM this is: the server gives a forward id for the
     * connection, then the msisdn for that id.
     */
    private void requestForwardMsisdn() {
        // The second call runs only inside the first call's success, since it needs the forward
        // id.
        apiClient.call("forwardMsisdn", new BaseRequest(), ForwardMsisdnResponse.class, new ApiClient.ResponseCallback<ForwardMsisdnResponse>() {
            @Override
            public void onSuccess(ForwardMsisdnResponse response) {
                GetMsisdnByForwardIdRequest request = new GetMsisdnByForwardIdRequest();
                request.setForwardId(response.getForwardId());
                apiClient.call("getMsisdnByForwardId", request, GetMsisdnByForwardIdResponse.class, new ApiClient.ResponseCallback<GetMsisdnByForwardIdResponse>() {
                    @Override
                    public void onSuccess(GetMsisdnByForwardIdResponse answer) {
                        onForwardMsisdnSuccess(answer.getMsisdn());
                    }

                    @Override
                    public void onError(String code, String message) {
                        // A failed lookup is not fatal: init still runs with no msisdn in the
                        // session.
                        init();
                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                init();
            }
        });
    }

    @Override
    public void onForwardMsisdnSuccess(String forwardMsisdn) {
        // Stored before init so toOtp can later send the code to this number.
        session.setMsisdn(forwardMsisdn);
        init();
    }

    private void init() {
        apiClient.call("init", new BaseRequest(), InitResponse.class, new ApiClient.ResponseCallback<InitResponse>() {
            @Override
            public void onSuccess(InitResponse response) {
                onInitSuccess(response);
            }

            @Override
            public void onError(String code, String message) {
                MainPresenter.this.onError(message);
            }
        });
    }

    @Override
    public void onInitSuccess(InitResponse initResponse) {
        // Config, texts and flags are set before the attach check, so they are in place even when
        // no page will be opened.
        AppContext.getInstance().setConfig(initResponse);
        LocalizedStrings.setTexts(initResponse.getLocalizedTexts());
        FeatureFlags.setAll(initResponse.getFeatureFlags());
        if (!isViewAttached()) {
            return;
        }
        User user = initResponse.getUser();
        // The welcome check comes first: until isWelcomeShowed is true, every launch opens the
        // welcome pages whatever the auth state.
        if (!preferences().getBoolean("isWelcomeShowed", false)) {
            getView().openPage(ScreenType.WELCOME_LAUNCH_PAGE);
        } else if (user == null || user.getAuthState() == null) {
            getView().openPage(ScreenType.PHONE_NUMBER_WITH_NO_BACK_STACK);
        } else {
            // Each waiting state maps to one step; e.g. WAITING_PIN_CREATION calls toPin(true),
            // which opens CHOOSE_PASSCODE_2, and any state not listed goes to home.
            switch (user.getAuthState()) {
                case WAITING_OTP_VALIDATION:
                    toOtp(false);
                    break;
                case WAITING_CARD_VALIDATION:
                    toCard(false);
                    break;
                case WAITING_PIN_CREATION:
                    toPin(true);
                    break;
                case WAITING_PIN_VALIDATION:
                    toPin(false);
                    break;
                default:
                    toMain(false);
                    break;
            }
        }
    }

    @Override
    public void onError(String message) {
        // The error dialog is shown only while the activity is attached.
        if (isViewAttached()) {
            getView().showInitError(message);
        }
    }

    /** The code goes to the known number; without one the user enters it first. */
    @Override
    public void toOtp(boolean startWithRegister) {
        if (session.getMsisdn() != null) {
            getView().openPage(ScreenType.OTP_VALIDATION, session.getMsisdn());
        } else {
            getView().openPage(ScreenType.PHONE_NUMBER_WITH_NO_BACK_STACK);
        }
    }

    /** No screen validates a card in sign-up, so the user starts again from the phone number. */
    @Override
    public void toCard(boolean fromSignupFlow) {
        getView().openPage(ScreenType.PHONE_NUMBER_WITH_NO_BACK_STACK);
    }

    @Override
    public void toPin(boolean createForLater) {
        // createForLater true opens passcode creation, false the passcode login.
        getView().openPage(createForLater ? ScreenType.CHOOSE_PASSCODE_2 : ScreenType.LOGIN_PASSCODE);
    }

    @Override
    public void toMain(boolean firstTime) {
        // Home is TRANSACTIONS_MAIN_2 whether or not it is the first time.
        getView().openPage(ScreenType.TRANSACTIONS_MAIN_2);
    }

    /**
     * Keeps the request as a money-transfer push keeps it (type 13 with its amount and ids) and
     * opens its payment: the fuel merchant 13's page, whose OIL payment carries the request's ids.
     */
    @Override
    public void handleMoneyRequest(String amount, String rid, String tid) {
        // The same amount and ids go both into AppState and into the model built below.
        AppState.setPushType(13);
        AppState.setAmount(amount);
        AppState.setTid(tid);
        AppState.setRid(rid);
        // The model is built as JSON and turned into a TransferModel by Gson, so these property
        // names must match TransferModel's field names.
        JsonObject request = new JsonObject();
        request.addProperty("amount", amount);
        request.addProperty("rid", rid);
        request.addProperty("tid", tid);
        JsonObject merchant = new JsonObject();
        merchant.addProperty("id", 13);
        JsonObject model = new JsonObject();
        model.add("appMerchant", merchant);
        model.add("appPaymentFlowItem", request);
        model.addProperty("paymentType", "OIL");
        model.addProperty("page", ScreenType.PAYMENT_OPTIONS.name());
        // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an activity,
        // starts the dialog activity.
        application.startActivity(DialogActivity.newIntent(application, new Gson().fromJson(model, TransferModel.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
