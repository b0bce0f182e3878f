/*
 * Keeps process-wide state in one eagerly created object plus a static AppComponent: the screen in
 * front, the server's init answer, merchant and category lists, the market place, benefit,
 * licence, 3-D Secure error and referral eligibility. The user and account are not kept here but
 * in the component's Session, and setConfig copies the init answer's user into it. The component
 * must be set, as App's onCreate does, before getSession or anything that reaches the Session
 * (setConfig, getUser, getAccount, setAccount) runs. Getters return the stored objects and lists
 * themselves, so changes a caller makes show to every other reader.
 */
package com.sysabex.paycell;

import com.sysabex.paycell.data.Session;
import com.sysabex.paycell.data.models.common.StackViewItem;
import com.sysabex.paycell.data.models.common.ThreeDErrorEvent;
import com.sysabex.paycell.data.models.common.User;
import com.sysabex.paycell.data.models.common.Eula;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.Category;
import com.sysabex.paycell.data.models.response.GetAppMerchantsResponse;
import com.sysabex.paycell.data.models.response.GetBenefitResponse;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.GetMerchantLicenceResponse;
import com.sysabex.paycell.data.models.response.InitResponse;
import com.sysabex.paycell.data.models.response.ReferralEligibleResponse;
import com.sysabex.paycell.managers.CorporationStore;
import com.sysabex.paycell.managers.MerchantStore;
import com.sysabex.paycell.managers.SectorManager;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;

/**
 * Process-wide session store: the app's Dagger component and what the server told the app.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    /**
     * Static and apart from the instance, it stays null until setAppComponent is called.
     */
    private static AppComponent appComponent;
    private ScreenType currentScreen;
    private InitResponse config;
    /**
     * Starts as an empty list, so getMerchantById on a fresh context scans nothing and answers
     * null.
     */
    private ArrayList<AppMerchant> merchants = new ArrayList<>();
    private ArrayList<Category> categories = new ArrayList<>();
    private ArrayList<Category> topCategories = new ArrayList<>();
    private ArrayList<Category> fastCategories = new ArrayList<>();
    private ArrayList<Category> marketPlaceCategories = new ArrayList<>();
    private GetAppMerchantsResponse marketPlace;
    private GetBenefitResponse benefit;
    /**
     * False until set, and the server data never changes it.
     */
    private boolean benefitShown;
    private GetMerchantLicenceResponse merchantLicence;
    private ThreeDErrorEvent threeDErrorEvent;
    /**
     * Created with the context and never replaced, so each getter always returns the same store.
     */
    private final CorporationStore corporationStore = new CorporationStore();
    private final MerchantStore merchantStore = new MerchantStore();
    private final SectorManager sectorManager = new SectorManager();
    private String corporationName;
    private ReferralEligibleResponse referralEligibility;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    static void setAppComponent(AppComponent component) {
        appComponent = component;
    }

    public static Session getSession() {
        // Needs setAppComponent to have run, because a null component here throws
        // NullPointerException.
        return appComponent.getSession();
    }

    public ScreenType getCurrentScreen() {
        return currentScreen;
    }

    public void setCurrentScreen(ScreenType screenType) {
        currentScreen = screenType;
    }

    /** The server's init answer: texts, flags, settings and the user. */
    public InitResponse getConfig() {
        return config;
    }

    /** The card agreement of the init answer. */
    public Eula getEulaInfo() {
        // Null before any init answer is stored.
        return config != null ? config.getEula() : null;
    }

    public void setConfig(InitResponse config) {
        this.config = config;
        // Keeps the Session's user in step with the init answer, so setting null also clears the
        // Session's user.
        getSession().setUser(config != null ? config.getUser() : null);
    }

    /** Loyalty is open unless the server's LOYALTY_ENABLED flag says "false". */
    public boolean isLoyaltyEnabled() {
        // Only the exact text "false" turns loyalty off: no config, no flag map, a missing key
        // (get gives null) or "FALSE" all answer true.
        return config == null || config.getFeatureFlags() == null || !"false".equals(config.getFeatureFlags().get("LOYALTY_ENABLED"));
    }

    /** Whether the user may still take a friend's invitation code, as the server last said. */
    public ReferralEligibleResponse getReferralEligibility() {
        return referralEligibility;
    }

    public void setReferralEligibility(ReferralEligibleResponse referralEligibility) {
        this.referralEligibility = referralEligibility;
    }

    public AppData getAppData() {
        return AppData.getInstance();
    }

    public User getUser() {
        return getSession().getUser();
    }

    public GetAccountResponse getAccount() {
        return getSession().getCustomer();
    }

    public void setAccount(GetAccountResponse account) {
        getSession().setCustomer(account);
    }

    /** The merchants the server last listed (the kinds of money transfer). */
    /** The corporation whose bill is being paid. */
    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public void setMerchants(ArrayList<AppMerchant> merchants) {
        // Stored as given, without a copy, and getMerchantById searches this list.
        this.merchants = merchants;
    }

    public ArrayList<AppMerchant> getMerchants() {
        return merchants;
    }

    public CorporationStore getCorporationStore() {
        return corporationStore;
    }

    public MerchantStore getMerchantStore() {
        return merchantStore;
    }

    public SectorManager getSectorManager() {
        return sectorManager;
    }

    /**
     * Scans the list from setMerchants and returns the first merchant with the id, or null. This
     * differs from getMerchant, which searches the market place list.
     */
    public AppMerchant getMerchantById(int id) {
        for (AppMerchant merchant : merchants) {
            if (merchant.getId() == id) {
                return merchant;
            }
        }
        return null;
    }

    /** Every operation, and those the home page shows on top, in its fast grid and in the market place. */
    public void setCategories(ArrayList<Category> categories, ArrayList<Category> topCategories,
                              ArrayList<Category> fastCategories, ArrayList<Category> marketPlaceCategories) {
        // A null argument becomes a new empty list, so the four getters never return null, and
        // each list is replaced on its own.
        this.categories = categories != null ? categories : new ArrayList<>();
        this.topCategories = topCategories != null ? topCategories : new ArrayList<>();
        this.fastCategories = fastCategories != null ? fastCategories : new ArrayList<>();
        this.marketPlaceCategories = marketPlaceCategories != null ? marketPlaceCategories : new ArrayList<>();
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public ArrayList<Category> getTopCategories() {
        return topCategories;
    }

    public ArrayList<Category> getFastCategories() {
        return fastCategories;
    }

    public ArrayList<Category> getMarketPlaceCategories() {
        return marketPlaceCategories;
    }

    public GetAppMerchantsResponse getMarketPlace() {
        return marketPlace;
    }

    public void setMarketPlace(GetAppMerchantsResponse marketPlace) {
        this.marketPlace = marketPlace;
    }

    /** The market place merchant with the id, or null. */
    public AppMerchant getMerchant(int id) {
        // Guards both the market place and its merchant list, so before setMarketPlace this
        // answers null rather than throwing.
        if (marketPlace != null && marketPlace.getAppMerchants() != null) {
            for (AppMerchant merchant : marketPlace.getAppMerchants()) {
                if (merchant.getId() == id) {
                    return merchant;
                }
            }
        }
        return null;
    }

    public GetBenefitResponse getBenefit() {
        return benefit;
    }

    public void setBenefit(GetBenefitResponse benefit) {
        this.benefit = benefit;
    }

    public boolean isBenefitShown() {
        return benefitShown;
    }

    public void setBenefitShown(boolean benefitShown) {
        this.benefitShown = benefitShown;
    }

    /** The home page's directive cards show when the server defined any. */
    public boolean isDirectiveAreaEnabled() {
        // False for no config, a null list or an empty list, and true only when at least one
        // definition exists.
        return config != null && config.getDirectiveAreaDefinitions() != null && !config.getDirectiveAreaDefinitions().isEmpty();
    }

    /** The push ids of the directive cards, comma separated. */
    public String getDirectiveNames(ArrayList<StackViewItem> items) {
        // Two items with push ids "a1" and "b2" give "a1,b2", and an empty list gives "". Neither
        // items nor any item's push object may be null.
        StringBuilder names = new StringBuilder();
        for (StackViewItem item : items) {
            // The comma goes in only before the second and later ids, so no comma leads or trails.
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(item.getObsalioPushObject().getPushId());
        }
        return names.toString();
    }

    /** The licence of the merchant being paid, as the server last told it. */
    public GetMerchantLicenceResponse getMerchantLicence() {
        return merchantLicence;
    }

    public void setMerchantLicence(GetMerchantLicenceResponse merchantLicence) {
        this.merchantLicence = merchantLicence;
    }

    /** The failure of the last 3-D Secure session, until the payment page has shown it. */
    public ThreeDErrorEvent getThreeDErrorEvent() {
        return threeDErrorEvent;
    }

    public void setThreeDErrorEvent(ThreeDErrorEvent threeDErrorEvent) {
        this.threeDErrorEvent = threeDErrorEvent;
    }
}
