/*
 * Carries what one screen hands to the next: a target page, ids, flags, entered values and whole
 * server responses, each set or read through its own accessor. A caller fills only the fields the
 * next screen reads. Unset references stay null, ints and longs 0, and booleans false, so a reader
 * cannot tell an unset value from a real zero or false. The page is given either directly as a
 * ScreenType or as a string resource id. Because the class is Serializable, Java serialization of
 * it succeeds only if every non-null field it holds is itself serializable.
 */
package com.sysabex.paycell.data.models.common;

import com.sysabex.paycell.data.models.request.CardInfo;
import com.sysabex.paycell.data.models.response.ActivateBenefitResponse;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.AppPaymentFlowItem;
import com.sysabex.paycell.data.models.response.CheckLimitResponse;
import com.sysabex.paycell.data.models.response.GetAppMerchantsResponse;
import com.sysabex.paycell.data.models.response.GetCardProductsResponse;
import com.sysabex.paycell.data.models.response.GetCorporationsResponse;
import com.sysabex.paycell.data.models.response.GetOilPaymentApprovalMethodsResponse;
import com.sysabex.paycell.data.models.response.GetPaycellProductsResponse;
import com.sysabex.paycell.data.models.response.GetRegisterFaceStatusResponse;
import com.sysabex.paycell.data.models.response.InitGenerateCardResponse;
import com.sysabex.paycell.data.models.response.InvoiceListResponse;
import com.sysabex.paycell.data.models.response.LoyaltyCampaign;
import com.sysabex.paycell.data.models.response.LoyaltyCatalog;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferInitResponse;
import com.sysabex.paycell.data.models.response.PayeCardGetPayecardResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.ui.share_points.select_points_share_points.SelectPointsModel;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.data.model.AllListMenuType;
import com.sysabex.paycell.ui.mernis_query.MernisQueryRequest;

import java.io.Serializable;
import java.util.ArrayList;

public class TransferModel implements Serializable {
    /**
     * Written by both setPage overloads, so whichever runs last decides the page; it is null until
     * one of them runs.
     */
    private ScreenType page;
    private AllListMenuType allListMenuType;
    /**
     * Like every field here that has a getter but no setter, such as amount, logoUrl and active,
     * this stays null, 0 or false unless deserialization or reflection assigns it.
     */
    private String pageName;
    private String toolbarTitle;
    private String content;
    /**
     * The amount is text, so any arithmetic needs the caller to parse it; a null amount stays
     * null.
     */
    private String amount;
    private String msisdn;
    /**
     * Set apart from tcknInitiate; nothing here ties the number to that flag.
     */
    private String tckn;
    /**
     * 0 by default, so an unset request code cannot be told from a real code of 0; the same holds
     * for categoryId and appMerchantId.
     */
    private int requestCode;
    private int categoryId;
    /**
     * Independent of appMerchant and appMerchants; setting one leaves the others unchanged.
     */
    private long appMerchantId;
    private String logoUrl;
    private String clipboardText;
    /**
     * A String, not a boolean, so callers compare its text.
     */
    private String isSysabexProvider;
    /**
     * Both transfer type fields are plain strings with no check on their values here.
     */
    private String moneyTransferType;
    private String moneyTransferListType;
    private String paymentApprovalMethod;
    private String paymentReferenceNumber;
    private String paymentType;
    private String ccpoOrderNumberFromSuccess;
    /**
     * These flags are primitive, so each reads false until its setter runs; active and
     * hideAddIbanMenu have no setter at all.
     */
    private boolean active;
    private boolean closePageOnActivityResult;
    private boolean hideAddIbanMenu;
    private boolean showSuccessPage;
    private boolean tcknInitiate;
    private boolean popBackStackOutOfSuccess;
    private boolean shouldOpenDirectlyPrevious;
    /**
     * A nested NavigateModel with its own page and arguments, kept apart from the page field
     * above.
     */
    private NavigateModel navigateModel;
    /**
     * Holds a MernisQueryRequest; the getter and setter pass that same object in and out.
     */
    private MernisQueryRequest mernisQueryViewModel;
    private AppMerchant appMerchant;
    private ArrayList<AppMerchant> appMerchants;
    private AppPaymentFlowItem appPaymentFlowItem;
    /**
     * Shared by reference, so a setSelected call on this PaymentMethod is seen by every holder of
     * the same object.
     */
    private PaymentMethod paymentMethod;
    /**
     * Response objects are stored by reference, so later changes to a stored response by any
     * holder show here too.
     */
    private PaymentMethodsResponse paymentMethodsResponse;
    private ActivateBenefitResponse activateBenefitResponse;
    private LoyaltyCampaign campaign;
    private LoyaltyCatalog catalog;
    /**
     * cardContact, contactUser and favouriteModel are three separate ways to carry a chosen
     * person, and any number of them may be set at once.
     */
    private CardContact cardContact;
    private ContactUser contactUser;
    private FavouriteModel favouriteModel;
    /**
     * A CcpoOrder has its own paymentMethod and corporationInfo, separate from this model's fields
     * of the same types, and nothing here keeps them in sync.
     */
    private CcpoOrder ccpoOrder;
    private CorporationInfo corporationInfo;
    /**
     * Getter only; its merchant id is separate from appMerchantId above.
     */
    private CorpAndSubscriberInfo corpAndSubscriberInfo;
    private InvoiceInfo invoiceInfo;
    private InvoiceListResponse invoiceListResponse;
    private CardInfo cardInfo;
    private CheckLimitResponse checkLimitResponse;
    private GetCardProductsResponse cardProductsResponse;
    private InitGenerateCardResponse initGenerateCardResponse;
    private GetAppMerchantsResponse getAppMerchantsResponse;
    private GetCorporationsResponse getCorporationsResponse;
    private GetOilPaymentApprovalMethodsResponse getOilPaymentApprovalMethodsResponse;
    private GetPaycellProductsResponse getPaycellProductsResponse;
    private GetRegisterFaceStatusResponse getRegisterFaceStatusResponse;
    private MoneyTransferGetFavouritesResponse moneyTransferGetFavouritesResponse;
    private MoneyTransferInitResponse moneyTransferInitResponse;
    private PayeCardGetPayecardResponse payeCardGetPayecardResponse;
    private SelectPointsModel sharePointsSelectedUserInfo;

    /**
     * This field and the others declared with full package names count toward serializability like
     * any other field.
     */
    private com.sysabex.paycell.ui_new_design.nd_qr_page.NdQrPageBuilder ndQrPageBuilder;
    private com.sysabex.paycell.ui.new_ux_qr.model.QrViewModel qrCodeViewModel;

    public com.sysabex.paycell.ui_new_design.nd_qr_page.NdQrPageBuilder getNdQrPageBuilder() {
        return ndQrPageBuilder;
    }

    public void setNdQrPageBuilder(com.sysabex.paycell.ui_new_design.nd_qr_page.NdQrPageBuilder ndQrPageBuilder) {
        this.ndQrPageBuilder = ndQrPageBuilder;
    }

    public com.sysabex.paycell.ui.new_ux_qr.model.QrViewModel getQrCodeViewModel() {
        return qrCodeViewModel;
    }

    public void setQrCodeViewModel(com.sysabex.paycell.ui.new_ux_qr.model.QrViewModel qrCodeViewModel) {
        this.qrCodeViewModel = qrCodeViewModel;
    }

    /**
     * Stored and returned as the same instance, so edits made through one holder of this model
     * show to any other holder of it.
     */
    private com.sysabex.paycell.ui.manage_account.change_password.model.ChangePasswordViewModel changePasswordViewModel;

    public void setChangePasswordViewModel(com.sysabex.paycell.ui.manage_account.change_password.model.ChangePasswordViewModel changePasswordViewModel) {
        this.changePasswordViewModel = changePasswordViewModel;
    }

    public com.sysabex.paycell.ui.manage_account.change_password.model.ChangePasswordViewModel getChangePasswordViewModel() {
        return changePasswordViewModel;
    }

    public ScreenType getPage() {
        return page;
    }

    /**
     * Sets the page directly; the int overload below reaches the same field through a resource
     * name.
     */
    public void setPage(ScreenType page) {
        this.page = page;
    }

    /** The page named by its R.string.PAGE_* id: the screen of the same name. */
    public void setPage(int pageNameResId) {
        // Example: an id whose entry name is PAGE_HOME yields ScreenType.PAGE_HOME if that
        // constant exists, and the match is exact and case-sensitive. An unknown id throws
        // Resources.NotFoundException, and a name with no matching constant throws
        // IllegalArgumentException. App.getContext() must return a usable context when this runs.
        this.page = ScreenType.valueOf(com.sysabex.paycell.App.getContext().getResources().getResourceEntryName(pageNameResId));
    }

    public AllListMenuType getAllListMenuType() {
        return allListMenuType;
    }

    public void setAllListMenuType(AllListMenuType allListMenuType) {
        this.allListMenuType = allListMenuType;
    }

    public String getPageName() {
        return pageName;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public String getAmount() {
        return amount;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getTckn() {
        return tckn;
    }

    /**
     * Stores the code as given with no range check, so a negative value is kept as it is.
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public long getAppMerchantId() {
        return appMerchantId;
    }

    /**
     * Sets only this long; appMerchant and the merchant ids inside corporationInfo and
     * corpAndSubscriberInfo keep their own values.
     */
    public void setAppMerchantId(long appMerchantId) {
        this.appMerchantId = appMerchantId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getClipboardText() {
        return clipboardText;
    }

    public String getIsSysabexProvider() {
        return isSysabexProvider;
    }

    public String getMoneyTransferType() {
        return moneyTransferType;
    }

    public String getMoneyTransferListType() {
        return moneyTransferListType;
    }

    public String getPaymentApprovalMethod() {
        return paymentApprovalMethod;
    }

    public String getPaymentReferenceNumber() {
        return paymentReferenceNumber;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getCcpoOrderNumberFromSuccess() {
        return ccpoOrderNumberFromSuccess;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isClosePageOnActivityResult() {
        return closePageOnActivityResult;
    }

    public void setClosePageOnActivityResult(boolean closePageOnActivityResult) {
        this.closePageOnActivityResult = closePageOnActivityResult;
    }

    public boolean isHideAddIbanMenu() {
        return hideAddIbanMenu;
    }

    public boolean isShowSuccessPage() {
        return showSuccessPage;
    }

    public void setShowSuccessPage(boolean showSuccessPage) {
        this.showSuccessPage = showSuccessPage;
    }

    public boolean isTcknInitiate() {
        return tcknInitiate;
    }

    public void setPopBackStackOutOfSuccess(boolean popBackStackOutOfSuccess) {
        this.popBackStackOutOfSuccess = popBackStackOutOfSuccess;
    }

    public void setShouldOpenDirectlyPrevious(boolean shouldOpenDirectlyPrevious) {
        this.shouldOpenDirectlyPrevious = shouldOpenDirectlyPrevious;
    }

    public NavigateModel getNavigateModel() {
        return navigateModel;
    }

    /**
     * Replaces the whole nested model; its firstFlowPage can still be changed later through the
     * NavigateModel itself.
     */
    public void setNavigateModel(NavigateModel navigateModel) {
        this.navigateModel = navigateModel;
    }

    public AppMerchant getAppMerchant() {
        return appMerchant;
    }

    public ArrayList<AppMerchant> getAppMerchants() {
        return appMerchants;
    }

    /**
     * Stores the caller's list, not a copy, so items the caller adds or removes later show here;
     * null is accepted.
     */
    public void setAppMerchants(ArrayList<AppMerchant> appMerchants) {
        this.appMerchants = appMerchants;
    }

    public AppPaymentFlowItem getAppPaymentFlowItem() {
        return appPaymentFlowItem;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Replaces only the reference; the previous PaymentMethod object is left as it was, including
     * its selected flag.
     */
    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public PaymentMethodsResponse getPaymentMethodsResponse() {
        return paymentMethodsResponse;
    }

    public void setPaymentMethodsResponse(PaymentMethodsResponse paymentMethodsResponse) {
        this.paymentMethodsResponse = paymentMethodsResponse;
    }

    public void setActivateBenefitResponse(ActivateBenefitResponse activateBenefitResponse) {
        this.activateBenefitResponse = activateBenefitResponse;
    }

    public ActivateBenefitResponse getActivateBenefitResponse() {
        return activateBenefitResponse;
    }

    public LoyaltyCampaign getCampaign() {
        return campaign;
    }

    public void setCampaign(LoyaltyCampaign campaign) {
        this.campaign = campaign;
    }

    public LoyaltyCatalog getCatalog() {
        return catalog;
    }

    public void setCatalog(LoyaltyCatalog catalog) {
        this.catalog = catalog;
    }

    public CardContact getCardContact() {
        return cardContact;
    }

    /**
     * Sets cardContact alone; contactUser and favouriteModel are left as they were.
     */
    public void setCardContact(CardContact cardContact) {
        this.cardContact = cardContact;
    }

    public ContactUser getContactUser() {
        return contactUser;
    }

    /**
     * Sets contactUser alone; it does not clear cardContact or favouriteModel.
     */
    public void setContactUser(ContactUser contactUser) {
        this.contactUser = contactUser;
    }

    public FavouriteModel getFavouriteModel() {
        return favouriteModel;
    }

    /**
     * Stores the favourite itself, so its selected and selectable flags stay shared with anyone
     * else who holds it.
     */
    public void setFavouriteModel(FavouriteModel favouriteModel) {
        this.favouriteModel = favouriteModel;
    }

    public CcpoOrder getCcpoOrder() {
        return ccpoOrder;
    }

    public CorporationInfo getCorporationInfo() {
        return corporationInfo;
    }

    public CorpAndSubscriberInfo getCorpAndSubscriberInfo() {
        return corpAndSubscriberInfo;
    }

    public InvoiceInfo getInvoiceInfo() {
        return invoiceInfo;
    }

    public InvoiceListResponse getInvoiceListResponse() {
        return invoiceListResponse;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setCheckLimitResponse(CheckLimitResponse checkLimitResponse) {
        this.checkLimitResponse = checkLimitResponse;
    }

    public GetCardProductsResponse getCardProductsResponse() {
        return cardProductsResponse;
    }

    public InitGenerateCardResponse getInitGenerateCardResponse() {
        return initGenerateCardResponse;
    }

    /**
     * Replaces the stored card products response; initGenerateCardResponse is set separately.
     */
    public void setCardProductsResponse(GetCardProductsResponse cardProductsResponse) {
        this.cardProductsResponse = cardProductsResponse;
    }

    public void setInitGenerateCardResponse(InitGenerateCardResponse initGenerateCardResponse) {
        this.initGenerateCardResponse = initGenerateCardResponse;
    }

    public GetAppMerchantsResponse getGetAppMerchantsResponse() {
        return getAppMerchantsResponse;
    }

    /**
     * Stores the number as given; its format and length are not checked here.
     */
    public void setTckn(String tckn) {
        this.tckn = tckn;
    }

    /**
     * Sets only the flag; tckn keeps whatever setTckn stored, or null.
     */
    public void setTcknInitiate(boolean tcknInitiate) {
        this.tcknInitiate = tcknInitiate;
    }

    public void setGetCorporationsResponse(GetCorporationsResponse getCorporationsResponse) {
        this.getCorporationsResponse = getCorporationsResponse;
    }

    public GetCorporationsResponse getGetCorporationsResponse() {
        return getCorporationsResponse;
    }

    public GetOilPaymentApprovalMethodsResponse getGetOilPaymentApprovalMethodsResponse() {
        return getOilPaymentApprovalMethodsResponse;
    }

    public GetPaycellProductsResponse getGetPaycellProductsResponse() {
        return getPaycellProductsResponse;
    }

    public void setGetPaycellProductsResponse(GetPaycellProductsResponse getPaycellProductsResponse) {
        this.getPaycellProductsResponse = getPaycellProductsResponse;
    }

    public GetRegisterFaceStatusResponse getGetRegisterFaceStatusResponse() {
        return getRegisterFaceStatusResponse;
    }

    public void setGetRegisterFaceStatusResponse(GetRegisterFaceStatusResponse getRegisterFaceStatusResponse) {
        this.getRegisterFaceStatusResponse = getRegisterFaceStatusResponse;
    }

    public MoneyTransferGetFavouritesResponse getMoneyTransferGetFavouritesResponse() {
        return moneyTransferGetFavouritesResponse;
    }

    public void setMoneyTransferGetFavouritesResponse(MoneyTransferGetFavouritesResponse moneyTransferGetFavouritesResponse) {
        this.moneyTransferGetFavouritesResponse = moneyTransferGetFavouritesResponse;
    }

    public void setMoneyTransferInitResponse(MoneyTransferInitResponse moneyTransferInitResponse) {
        this.moneyTransferInitResponse = moneyTransferInitResponse;
    }

    public MoneyTransferInitResponse getMoneyTransferInitResponse() {
        return moneyTransferInitResponse;
    }

    public PayeCardGetPayecardResponse getPayeCardGetPayecardResponse() {
        return payeCardGetPayecardResponse;
    }

    public SelectPointsModel getSharePointsSelectedUserInfo() {
        return sharePointsSelectedUserInfo;
    }

    public void setSharePointsSelectedUserInfo(SelectPointsModel sharePointsSelectedUserInfo) {
        this.sharePointsSelectedUserInfo = sharePointsSelectedUserInfo;
    }

    public MernisQueryRequest getMernisQueryViewModel() {
        return mernisQueryViewModel;
    }

    public void setMernisQueryViewModel(MernisQueryRequest mernisQueryViewModel) {
        this.mernisQueryViewModel = mernisQueryViewModel;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Sets only this model's corporationInfo; a CcpoOrder held in ccpoOrder keeps its own.
     */
    public void setCorporationInfo(CorporationInfo corporationInfo) {
        this.corporationInfo = corporationInfo;
    }

    public void setInvoiceListResponse(InvoiceListResponse invoiceListResponse) {
        this.invoiceListResponse = invoiceListResponse;
    }

    /**
     * A list of WalletTransaction that is null until setTransactions runs; serializing the model
     * needs each element to be serializable too.
     */
    private ArrayList<com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter.WalletTransaction> transactions;

    public ArrayList<com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter.WalletTransaction> getTransactions() {
        return transactions;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show here.
     */
    public void setTransactions(ArrayList<com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter.WalletTransaction> transactions) {
        this.transactions = transactions;
    }

    public void setPayeCardGetPayecardResponse(PayeCardGetPayecardResponse payeCardGetPayecardResponse) {
        this.payeCardGetPayecardResponse = payeCardGetPayecardResponse;
    }

    /**
     * Stores the response as given and replaces any earlier one; like the other setters, it
     * accepts null.
     */
    public void setGetAppMerchantsResponse(GetAppMerchantsResponse getAppMerchantsResponse) {
        this.getAppMerchantsResponse = getAppMerchantsResponse;
    }
}
