/*
 * Runs the choice of transfer type. Merchants come from a TransferModel handed in or from the
 * server; they are kept here and in AppContext and then shown. Choosing one maps its corporate
 * code to a ScreenType by enum name and asks the server for transfer init. Other types go straight
 * to their screen with that answer. The IBAN type stores the answer first, then fetches payment
 * methods and favourites in turn, and opens the saved-IBAN list or, when there are none, a
 * new-IBAN transfer. pendingMerchantId keeps the last choice, so continueAfterVerification can
 * repeat it.
 */
package com.sysabex.paycell.ui.money_transfers.money_transfer_selection;

import android.content.Context;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.GetAppMerchantsResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferInitResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.managers.MoneyTransferManager;
import com.sysabex.paycell.ui_new_design.scan_qr.ScanQrData;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Lists the kinds of transfer (each merchant's code names the screen of its flow) and starts the
 * chosen one with the user's cards from the server's transfer init.
 */
public class MoneyTransferSelectionPresenter extends BasePresenter<MoneyTransferSelectionView> {
    private final ApiClient apiClient;
    private ArrayList<AppMerchant> merchants = new ArrayList<>();
    /**
     * Id of the last merchant whose init was requested; it stays -1 until then, which
     * continueAfterVerification treats as nothing to repeat.
     */
    private int pendingMerchantId = -1;

    @Inject
    public MoneyTransferSelectionPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void setTransferModel(Context context, TransferModel transferModel) {
        // Merchants carried in the model skip the network; a null model, or a model with a null
        // list, loads them from the server.
        if (transferModel != null && transferModel.getAppMerchants() != null) {
            showMerchants(transferModel.getAppMerchants());
        } else {
            loadMerchants();
        }
    }

    private void loadMerchants() {
        getView().showLoading();
        apiClient.call("moneyTransferGetMerchants", new BaseRequest(), GetAppMerchantsResponse.class, new ApiClient.ResponseCallback<GetAppMerchantsResponse>() {
            @Override
            public void onSuccess(GetAppMerchantsResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    showMerchants(response.getAppMerchants());
                }
            }

            @Override
            public void onError(String code, String message) {
                showError(message);
            }
        });
    }

    private void showMerchants(ArrayList<AppMerchant> list) {
        // A null list becomes empty, so findMerchant, getOrderCount and startQrTransfer can loop
        // over it without a null check.
        merchants = list != null ? list : new ArrayList<>();
        // The same list is also stored on the AppContext singleton.
        AppContext.getInstance().setMerchants(merchants);
        getView().showMerchants(merchants);
        // The view handles pending input only after the list is in place, since findMerchant and
        // startQrTransfer search these merchants.
        getView().continueTransfer();
    }

    private void showError(String message) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showMessage(message, null, false);
        }
    }

    public void selectMerchant(int id) {
        AppMerchant merchant = findMerchant(id);
        // Unknown ids, and merchants whose code matches no ScreenType name, are ignored with no
        // request and no message.
        if (merchant == null || screenOf(merchant) == null) {
            return;
        }
        // This is stored before the call, so a return from verification repeats this choice even
        // when the init fails.
        pendingMerchantId = id;
        getView().showLoading();
        apiClient.call("moneyTransferInit", new BaseRequest(), MoneyTransferInitResponse.class, new ApiClient.ResponseCallback<MoneyTransferInitResponse>() {
            @Override
            public void onSuccess(MoneyTransferInitResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                // The merchant captured when the request started decides the branch, whatever the
                // list holds by now.
                if (screenOf(merchant) == ScreenType.MONEY_TRANSFER_TO_IBAN) {
                    MoneyTransferManager.getInstance().setInitResponse(response);
                    // Loading stays on here; the payment-method and favourites chain hides it when
                    // the favourites arrive or when an error is shown.
                    openIbanTransfer();
                } else {
                    getView().hideLoading();
                    open(screenOf(merchant), response);
                }
            }

            @Override
            public void onError(String code, String message) {
                showError(message);
            }
        });
    }

    private AppMerchant findMerchant(int id) {
        for (AppMerchant merchant : merchants) {
            if (merchant.getId() == id) {
                return merchant;
            }
        }
        return null;
    }

    /**
     * The match is on the exact, case-sensitive enum name. Example: the code
     * MONEY_TRANSFER_TO_IBAN maps to that type, while the same text in lower case, or with a
     * trailing space, maps to null.
     */
    private static ScreenType screenOf(AppMerchant merchant) {
        for (ScreenType type : ScreenType.values()) {
            if (type.name().equals(merchant.getCpgwCorpCode())) {
                return type;
            }
        }
        return null;
    }

    private void open(ScreenType screenType, MoneyTransferInitResponse initResponse) {
        // The init answer and the type name go to the MoneyTransferManager singleton as well as
        // into the model passed on.
        MoneyTransferManager.getInstance().setInitResponse(initResponse);
        MoneyTransferManager.getInstance().setSelectedTransferType(screenType.name());
        TransferModel transferModel = new TransferModel();
        transferModel.setMoneyTransferInitResponse(initResponse);
        getView().navigate(screenType, transferModel);
    }

    /** An IBAN transfer starts from the saved IBANs when there are some, else with a new one. */
    private void openIbanTransfer() {
        // The model is filled in two steps: payment methods in this call, favourites in the next
        // one.
        TransferModel transferModel = new TransferModel();
        apiClient.call("moneyTransferGetPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, new ApiClient.ResponseCallback<PaymentMethodsResponse>() {
            @Override
            public void onSuccess(PaymentMethodsResponse paymentMethods) {
                transferModel.setPaymentMethodsResponse(paymentMethods);
                openIbanTransfer(transferModel);
            }

            @Override
            public void onError(String code, String message) {
                showError(message);
            }
        });
    }

    private void openIbanTransfer(TransferModel transferModel) {
        apiClient.call("moneyTransferGetFavourites", new BaseRequest(), MoneyTransferGetFavouritesResponse.class,
                new ApiClient.ResponseCallback<MoneyTransferGetFavouritesResponse>() {
                    @Override
                    public void onSuccess(MoneyTransferGetFavouritesResponse favourites) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        // The type is recorded only once the favourites have arrived, just before
                        // navigating.
                        MoneyTransferManager.getInstance().setSelectedTransferType(ScreenType.MONEY_TRANSFER_TO_IBAN.name());
                        transferModel.setMoneyTransferGetFavouritesResponse(favourites);
                        // Example: null or empty favourites open MONEY_TRANSFER_TO_IBAN directly;
                        // one or more open SAVED_IBANS; both get the same model.
                        getView().navigate(favourites.getFavourites() == null || favourites.getFavourites().isEmpty()
                                ? ScreenType.MONEY_TRANSFER_TO_IBAN : ScreenType.SAVED_IBANS, transferModel);
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(message);
                    }
                });
    }

    /** The user came back verified: the flow that asked for it starts again. */
    public void continueAfterVerification() {
        // Nothing is repeated while no merchant has been chosen.
        if (pendingMerchantId >= 0) {
            selectMerchant(pendingMerchantId);
        }
    }

    public void onActivityResultOk() {
        // Reloads from the server even when the merchants came with the model, and
        // continueTransfer runs again afterwards.
        loadMerchants();
    }

    /** A scanned QR holds a phone number: the send-money flow takes it from there. */
    public void startQrTransfer(ScanQrData scanQrData) {
        // The first merchant that maps to SEND_MONEY is chosen; with none, or with an empty list,
        // nothing happens.
        for (AppMerchant merchant : merchants) {
            if (screenOf(merchant) == ScreenType.SEND_MONEY) {
                selectMerchant(merchant.getId());
                return;
            }
        }
    }

    public int getOrderCount() {
        // This is 0 before any list arrives, and also after an empty or null list.
        return merchants.size();
    }

    /** Resumes a card transfer with the stored init answer, the chosen card first selected. */
    public void startTransfer(MoneyTransferInitResponse initResponse, int code, int orderCount) {
        // Nothing happens without an init answer or when orderCount is 0.
        if (initResponse == null || orderCount == 0) {
            return;
        }
        // code is an index into the cards, and values out of range, negatives included, select
        // nothing. Example: with 3 cards, code 2 selects the last and code 3 selects none. Cards
        // selected earlier stay selected.
        if (code >= 0 && code < initResponse.getCards().size()) {
            initResponse.getCards().get(code).setSelected(true);
        }
        // Always opens the send-money screen, whatever merchant was chosen before.
        open(ScreenType.SEND_MONEY, initResponse);
    }
}
