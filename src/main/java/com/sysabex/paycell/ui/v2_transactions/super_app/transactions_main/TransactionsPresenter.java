/*
 * Drives the home page through ApiClient calls whose callbacks update AppContext and then the view
 * if it is still attached. loadHomeData fetches the account first, then starts the benefit and
 * category loads. Categories wait for the merchant list, and both are stored together before the
 * view shows them and any pending push is opened. Every call except updateCustomer uses the shared
 * Answer callback for errors. Clicks on operations, offers and merchants are routed to screens
 * using state kept across calls: a push's bill code, the benefit click count and the market-place
 * merchant being opened. The static operationArgs and merchantsOf let other pages open an
 * operation the same way home does.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main;

import android.app.Application;
import android.content.Context;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.Session;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.CmmUpdateCustomerRequest;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.Category;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.GetAppMerchantsResponse;
import com.sysabex.paycell.data.models.response.GetBenefitResponse;
import com.sysabex.paycell.data.models.response.GetCardProductsResponse;
import com.sysabex.paycell.data.models.response.GetRegisterFaceStatusResponse;
import com.sysabex.paycell.data.models.response.InitGenerateCardResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.data.models.response.WithImage;
import com.sysabex.paycell.ui.new_ux_qr.model.QRCodeSource;
import com.sysabex.paycell.ui.notifications.PushDataHandler;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The home page's work: the account, the operations and offers it shows, the identity sheet the
 * server asks for, and where each operation, merchant and offer leads.
 */
public class TransactionsPresenter extends BasePresenter<TransactionsView> {
    /** The operation of the "all operations" tile. */
    public static final int ALL_OPERATIONS = -1;
    /**
     * The arguments of an operation's page: the merchants the server lists under the operation, and
     * the first one's id, in a transfer model (none when it lists none).
     */
    public static Object[] operationArgs(Category category) {
        // Merchants come from the list AppContext holds, so an operation with no matching merchant
        // gets an empty argument array and its page opens without a transfer model.
        ArrayList<AppMerchant> merchants = merchantsOf(category.getId());
        if (merchants.isEmpty()) {
            return new Object[0];
        }
        // The same list goes both on the model and inside a GetAppMerchantsResponse, so a page
        // reading either field sees it. The first merchant is preselected: for an operation
        // listing merchants 401 and 402, appMerchantId becomes 401.
        TransferModel model = new TransferModel();
        model.setAppMerchants(merchants);
        GetAppMerchantsResponse response = new GetAppMerchantsResponse();
        response.setAppMerchants(merchants);
        model.setGetAppMerchantsResponse(response);
        model.setAppMerchantId(merchants.get(0).getId());
        return new Object[]{model};
    }

    /** The merchants home loaded that the server lists under the operation. */
    public static ArrayList<AppMerchant> merchantsOf(int operationId) {
        ArrayList<AppMerchant> merchants = new ArrayList<>();
        // May be null before merchants are stored; the loop then walks an empty list, so the
        // result is empty but never null.
        ArrayList<AppMerchant> all = AppContext.getInstance().getAppData().getAppMerchants();
        for (AppMerchant merchant : all != null ? all : new ArrayList<AppMerchant>()) {
            // Merchants with no category list are skipped, and order follows the stored list, so
            // the first match here is the one operationArgs preselects.
            if (merchant.getCategoryIdList() != null && merchant.getCategoryIdList().contains(operationId)) {
                merchants.add(merchant);
            }
        }
        return merchants;
    }

    private final ApiClient apiClient;
    private final Session session;
    private final PushDataHandler pushHandler;
    /**
     * Holds the market-place merchant chosen in onCategoryClicked while its token is fetched.
     */
    public final MarketPlace marketPlace = new MarketPlace();
    /**
     * A bill reference from a push, kept until the next bill-payment click uses it once.
     */
    private String pushBillRefCode;
    /**
     * Counts benefit clicks seen by this presenter instance; any count above zero makes
     * getBenefitStatus return 1.
     */
    private int benefitClicks;

    @Inject
    public TransactionsPresenter(Application application, ApiClient apiClient, Session session) {
        this.apiClient = apiClient;
        this.session = session;
        pushHandler = new PushDataHandler(application);
    }

    public PushDataHandler getPushHandler() {
        return pushHandler;
    }

    /** The merchants of the market place and the one whose page is being opened. */
    public static class MarketPlace {
        /**
         * Set before the token request and left in place after the page opens, until another
         * market-place click replaces it.
         */
        public AppMerchant selectedMerchant;

        /** The merchants of the category, as catalog entries named after them. */
        public ArrayList<com.sysabex.paycell.data.models.response.LoyaltyCatalog> getCatalogs(ArrayList<AppMerchant> merchants, int categoryId) {
            // Each matching merchant becomes a catalog whose code is its id as text and whose name
            // is its name. Merchants with no category list are skipped. Example: a merchant with
            // id 401 listed under category 9 gives code "401" when categoryId is 9, and nothing
            // for any other id.
            ArrayList<com.sysabex.paycell.data.models.response.LoyaltyCatalog> catalogs = new ArrayList<>();
            for (AppMerchant merchant : merchants) {
                if (merchant.getCategoryIdList() != null && merchant.getCategoryIdList().contains(categoryId)) {
                    com.sysabex.paycell.data.models.response.LoyaltyCatalog catalog = new com.sysabex.paycell.data.models.response.LoyaltyCatalog();
                    catalog.setCatalogCode(String.valueOf(merchant.getId()));
                    catalog.setCatalogName(merchant.getName());
                    catalogs.add(catalog);
                }
            }
            return catalogs;
        }
    }

    /**
     * Shared error handling: if a view is attached, progress is hidden and the server's message
     * shown. Subclasses supply only onSuccess, and as an inner class it reaches the presenter's
     * view methods.
     */
    private abstract class Answer<T extends BaseResponse> implements ApiClient.ResponseCallback<T> {
        @Override
        public void onError(String code, String message) {
            if (isViewAttached()) {
                getView().hideProgress();
                getView().showMessage(message, null, false);
            }
        }
    }

    /** The account, then the benefit, the operations and merchants; a pending push or deep link is opened after. */
    public void loadHomeData(Context context) {
        // The account must arrive first. The benefit and category loads start only from its
        // success, so a failed account call loads neither, and Answer shows its message.
        apiClient.call("getAccount", new BaseRequest(), GetAccountResponse.class, new Answer<GetAccountResponse>() {
            @Override
            public void onSuccess(GetAccountResponse account) {
                // Stored in AppContext and in the session before the follow-up calls start.
                AppContext.getInstance().setAccount(account);
                session.setCustomer(account);
                // The two follow-up calls run independently, and their answers can come back in
                // either order.
                loadBenefit();
                loadCategories();
            }
        });
    }

    /** A benefit the user holds shows the benefit button, which opens it. */
    private void loadBenefit() {
        apiClient.call("getBenefit", new BaseRequest(), GetBenefitResponse.class, new Answer<GetBenefitResponse>() {
            @Override
            public void onSuccess(GetBenefitResponse benefit) {
                // Stored even when the view is gone, so a later getBenefitStatus still sees it.
                AppContext.getInstance().setBenefit(benefit);
                if (isViewAttached()) {
                    getView().updateBenefitView();
                }
            }
        });
    }

    private void loadCategories() {
        apiClient.call("getCategories", new BaseRequest(), HomeResponses.Categories.class, new Answer<HomeResponses.Categories>() {
            @Override
            public void onSuccess(HomeResponses.Categories response) {
                // Merchants are fetched only after categories succeed, so if the merchant call
                // fails neither list is stored.
                apiClient.call("getAppMerchants", new BaseRequest(), GetAppMerchantsResponse.class, new Answer<GetAppMerchantsResponse>() {
                    @Override
                    public void onSuccess(GetAppMerchantsResponse merchants) {
                        // Stored together: home shows its operations' market place from the merchants.
                        AppContext.getInstance().setMarketPlace(merchants);
                        // All four lists come from one response and are stored after the merchant
                        // data; only then is the view told to show categories.
                        AppContext.getInstance().setCategories(response.categories, response.topCategories, response.fastCategories, response.marketPlaceCategories);
                        if (isViewAttached()) {
                            getView().showCategories();
                        }
                        // Runs after the categories are shown, so a deep link can point at an
                        // operation that is now loaded; it does its own attach check.
                        openPendingPush();
                    }
                });
            }
        });
    }

    /** The record a push or deep link left is opened once. */
    public void openPendingPush() {
        // Marked handled before the view is asked, so the record opens once even if this runs
        // again. With no view attached it stays pending for a later call.
        if (isViewAttached() && PaycellManagerHub.pushData.isPending()) {
            PaycellManagerHub.pushData.setHandled();
            getView().handlePendingDeeplink();
        }
    }

    /**
     * Not part of loadHomeData; the view starts the offers load separately.
     */
    public void loadOffers() {
        apiClient.call("getOffers", new BaseRequest(), HomeResponses.Offers.class, new Answer<HomeResponses.Offers>() {
            @Override
            public void onSuccess(HomeResponses.Offers response) {
                if (!isViewAttached()) {
                    return;
                }
                // A null list and an empty list both hide the offers area.
                if (response.offers == null || response.offers.isEmpty()) {
                    getView().hideOffersArea();
                } else {
                    getView().showOffersArea();
                    // Widened to a WithImage list for the view; onOfferClicked casts items back to
                    // Offer.
                    getView().showOffers(new ArrayList<WithImage>(response.offers));
                }
            }
        });
    }

    /**
     * Calls getView without an attach check, so this must run while the view is attached.
     */
    public void onCategoryClicked(Category category) {
        // The all-operations tile is recognised by its id of -1 before its screen is looked at.
        if (category.getId() == ALL_OPERATIONS) {
            getView().navigate(ScreenType.NEW_UX_ALL_OPERATIONS_2);
            return;
        }
        ScreenType screen = category.getScreen();
        // Bills open with a waiting push code or an empty code, and the code is cleared so it is
        // used once. Example: after handlePushRefCode("A1"), two bill clicks pass "A1" and then
        // "".
        if (screen == ScreenType.TRANSACTION_AND_TICKETS) {
            getView().navigate(screen, "BILL_PAYMENT", pushBillRefCode != null ? pushBillRefCode : "");
            pushBillRefCode = null;
        } else if (screen == ScreenType.MARKET_PLACE && !merchantsOf(category.getId()).isEmpty()) {
            // The market place is the site of the merchant listed under it, opened with the user's token.
            marketPlace.selectedMerchant = merchantsOf(category.getId()).get(0);
            loadMerchantToken(marketPlace.selectedMerchant.getId());
        } else if (screen != null) {
            getView().navigate(screen, operationArgs(category));
        } else {
            getView().navigate(ScreenType.NEW_UX_ALL_OPERATIONS_2);
        }
    }

    public void onOfferClicked(WithImage offer) {
        // Only Offer items carry an operation id; any other WithImage item is ignored.
        if (offer instanceof HomeResponses.Offer) {
            getView().openOperation(((HomeResponses.Offer) offer).operationId);
        }
    }

    /**
     * The dialog gets only the merchant id.
     */
    public void onMerchantClicked(AppMerchant merchant) {
        getView().showMarketPlaceInfoDialog(merchant.getId());
    }

    /** The page of a merchant that needs the user's token opens once the server gave the token. */
    public void loadMerchantToken(int merchantId) {
        // Wraps the merchant id in a request object for the token call.
        BaseRequestWithId request = new BaseRequestWithId(merchantId);
        apiClient.call("getMerchantToken", request, HomeResponses.MerchantToken.class, new Answer<HomeResponses.MerchantToken>() {
            @Override
            public void onSuccess(HomeResponses.MerchantToken response) {
                // The page opens with one flag, which is true only when an account is stored and
                // isDcbUser is set.
                if (isViewAttached()) {
                    GetAccountResponse account = AppContext.getInstance().getAccount();
                    getView().openMarketPlace(account != null && account.isDcbUser());
                }
            }
        });
    }

    /** A request naming one item (a merchant) by its id. */
    static class BaseRequestWithId extends BaseRequest {
        /**
         * The merchant id named by the request.
         */
        final int id;

        BaseRequestWithId(int id) {
            this.id = id;
        }
    }

    public void checkMernisStatus() {
        apiClient.call("getMernisStatus", new BaseRequest(), HomeResponses.MernisStatus.class, new Answer<HomeResponses.MernisStatus>() {
            @Override
            public void onSuccess(HomeResponses.MernisStatus response) {
                // A sheetType of 0 means no sheet; any other value is passed on as the sheet to
                // show.
                if (isViewAttached() && response.sheetType != 0) {
                    getView().showMernisBottomSheet(response.sheetType);
                }
            }
        });
    }

    public void loadProfessions() {
        // Same endpoint as checkMernisStatus, read here for its professions; the sheet is shown
        // even if that list is null.
        apiClient.call("getMernisStatus", new BaseRequest(), HomeResponses.MernisStatus.class, new Answer<HomeResponses.MernisStatus>() {
            @Override
            public void onSuccess(HomeResponses.MernisStatus response) {
                if (isViewAttached()) {
                    getView().showProfessionBottomSheet(response.professions);
                }
            }
        });
    }

    /** A failed identity check shows the fail popup; a passed one closes the sheet with the account updated. */
    public void updateCustomer(CmmUpdateCustomerRequest request, int type) {
        // Uses its own callback instead of Answer, so any error closes the sheet and shows the
        // fail popup rather than the server message.
        apiClient.call("updateCustomer", request, GetAccountResponse.class, new ApiClient.ResponseCallback<GetAccountResponse>() {
            @Override
            public void onSuccess(GetAccountResponse account) {
                // The returned account replaces the one in AppContext even if the view is gone.
                AppContext.getInstance().setAccount(account);
                if (isViewAttached()) {
                    getView().dismissMernisBottomSheet();
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().dismissMernisBottomSheet();
                    getView().showMernisFailPopup();
                }
            }
        });
    }

    public void skipMernis() {
        // Success is ignored; errors still reach the view through Answer.
        apiClient.call("skipMernis", new BaseRequest(), BaseResponse.class, new Answer<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }
        });
    }

    public void openMyProfile(boolean visibleBalance) {
        getView().showMyProfile(visibleBalance);
    }

    /** The profile opens with the face menu when a face is registered. */
    public void checkFaceIdStatus() {
        apiClient.call("getRegisterFaceStatus", new BaseRequest(), GetRegisterFaceStatusResponse.class, new Answer<GetRegisterFaceStatusResponse>() {
            @Override
            public void onSuccess(GetRegisterFaceStatusResponse response) {
                if (isViewAttached()) {
                    // Any status other than exactly "REGISTERED", including null, opens the
                    // profile without the face menu.
                    getView().showMyProfile("REGISTERED".equals(response.getStatus()));
                }
            }
        });
    }

    public void openVirtualCard() {
        // Card products are requested only after the init call succeeds, and the view gets both
        // answers together.
        apiClient.call("initGenerateCard", new BaseRequest(), InitGenerateCardResponse.class, new Answer<InitGenerateCardResponse>() {
            @Override
            public void onSuccess(InitGenerateCardResponse init) {
                apiClient.call("getCardProducts", new BaseRequest(), GetCardProductsResponse.class, new Answer<GetCardProductsResponse>() {
                    @Override
                    public void onSuccess(GetCardProductsResponse products) {
                        if (isViewAttached()) {
                            getView().openAddVirtualCard(init, products);
                        }
                    }
                });
            }
        });
    }

    public void openQrShow() {
        getView().showQrShowPage();
    }

    public void openQrScan() {
        // Each scan starts with a new QRCodeSource.
        getView().showQrScanPage(new QRCodeSource());
    }

    /** A deactivated account is reopened when the user passes the identity check. */
    public void handleAccountStatus(String accountStatus) {
        // A case-insensitive match; 7 is the identity-only sheet type, the same code the server
        // sends. Any other status, including null, does nothing.
        if ("DEACTIVE".equalsIgnoreCase(accountStatus)) {
            getView().showMernisBottomSheet(7);
        }
    }

    /** A saved IBAN's send money (the wallet's screen 38) opens the IBAN transfer to it. */
    public void openSavedIbanTransfer(String ibanRecordId) {
        // Payment methods and then favourites are fetched in order, and both end up on the
        // transfer model.
        apiClient.call("moneyTransferGetPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, new Answer<PaymentMethodsResponse>() {
            @Override
            public void onSuccess(PaymentMethodsResponse methods) {
                apiClient.call("moneyTransferGetFavourites", new BaseRequest(), MoneyTransferGetFavouritesResponse.class, new Answer<MoneyTransferGetFavouritesResponse>() {
                    @Override
                    public void onSuccess(MoneyTransferGetFavouritesResponse favourites) {
                        TransferModel model = new TransferModel();
                        model.setPaymentMethodsResponse(methods);
                        model.setMoneyTransferGetFavouritesResponse(favourites);
                        // Every favourite whose IBAN record id matches is set in turn, so the last
                        // match wins; if none matches, the model carries no favourite.
                        for (FavouriteModel favourite : favourites.getFavourites()) {
                            if (favourite.getIbanRecordId().equals(ibanRecordId)) {
                                model.setFavouriteModel(favourite);
                            }
                        }
                        if (isViewAttached()) {
                            getView().navigate(ScreenType.MONEY_TRANSFER_TO_IBAN, model);
                        }
                    }
                });
            }
        });
    }

    /** The bill of a push is opened with its reference code the next time bills open. */
    public void handlePushRefCode(String billRefCode) {
        // Overwrites any earlier code, and passing null clears it.
        pushBillRefCode = billRefCode;
    }

    /** 0: a won benefit waits to be used; 1: it was used; 2: no benefit won yet, the shake page opens. */
    public int getBenefitStatus() {
        GetBenefitResponse benefit = AppContext.getInstance().getBenefit();
        // No stored benefit, no benefit code or a server status of 2 all mean nothing has been won
        // yet.
        if (benefit == null || benefit.getBenefitCode() == null || benefit.getStatus() == 2) {
            return 2;
        }
        // Example: a stored code with status 1 and no clicks gives 0; after one trackBenefitClick
        // it gives 1.
        return benefitClicks == 0 ? 0 : 1;
    }

    public void openBenefit() {
        // Passes the benefit stored in AppContext, which is null if the benefit has not loaded.
        getView().navigate(ScreenType.MY_OFFERS, AppContext.getInstance().getBenefit());
    }

    public void trackBenefitClick() {
        // Counted per presenter instance, so a new presenter starts again at zero and
        // getBenefitStatus reports 0.
        benefitClicks++;
    }
}
