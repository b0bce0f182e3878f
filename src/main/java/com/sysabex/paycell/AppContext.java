package com.sysabex.paycell;

import com.sysabex.paycell.data.Session;
import com.sysabex.paycell.data.models.common.ThreeDErrorEvent;
import com.sysabex.paycell.data.models.common.User;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.GetMerchantLicenceResponse;
import com.sysabex.paycell.data.models.response.InitResponse;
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
    private static AppComponent appComponent;
    private ScreenType currentScreen;
    private InitResponse config;
    private ArrayList<AppMerchant> merchants = new ArrayList<>();
    private GetMerchantLicenceResponse merchantLicence;
    private ThreeDErrorEvent threeDErrorEvent;
    private final CorporationStore corporationStore = new CorporationStore();
    private final MerchantStore merchantStore = new MerchantStore();
    private final SectorManager sectorManager = new SectorManager();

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

    public void setConfig(InitResponse config) {
        this.config = config;
        getSession().setUser(config != null ? config.getUser() : null);
    }

    /** Loyalty is open unless the server's LOYALTY_ENABLED flag says "false". */
    public boolean isLoyaltyEnabled() {
        return config == null || config.getFeatureFlags() == null || !"false".equals(config.getFeatureFlags().get("LOYALTY_ENABLED"));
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
    public void setMerchants(ArrayList<AppMerchant> merchants) {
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

    public AppMerchant getMerchantById(int id) {
        for (AppMerchant merchant : merchants) {
            if (merchant.getId() == id) {
                return merchant;
            }
        }
        return null;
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
