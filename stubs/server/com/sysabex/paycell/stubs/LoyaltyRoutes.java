package com.sysabex.paycell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The loyalty operations of the backend stand-in: each user's bonus points, the shake gift (then held
 * as the user's benefit) and the point packages
 * of the catalog that can be shared; sharing a package moves its points from the sender to the
 * receiver.
 */
class LoyaltyRoutes {
    static final String NOT_ENOUGH_POINTS = "5001";
    static final String INVALID_RECEIVER = "5002";
    static final String NO_PACKAGE = "5003";
    static final String ALREADY_WON = "5004";
    static final int START_POINTS = 1000;
    /** The shake campaign running now and the points one win gives. */
    static final String SHAKE_CAMPAIGN = "SHAKE2026";
    static final int SHAKE_WIN = 50;

    /** Code and price of each shareable package. */
    private static final Object[][] PACKAGES = {{"SP100", 100}, {"SP250", 250}, {"SP500", 500}};
    /** The rewards catalog: group, code, title, currency, price in points, donation. */
    static final Object[][] CATALOG = {{0, "MB1", "1 GB internet", "MB", 300, false}, {0, "MB5", "5 GB internet", "MB", 1200, false},
            {1, "DON50", "Donate 50 points", "MB", 50, true}};
    private final Map<String, Integer> points = new HashMap<>();
    /** Who has won the shake campaign (campaign and msisdn). */
    private final Set<String> shakeWins = new HashSet<>();
    final CampaignRoutes campaigns = new CampaignRoutes();

    void register(Map<String, BackendServer.Route> routes) {
        campaigns.register(routes);
        routes.put("getBonus", this::bonus);
        routes.put("getEligibleCatalog", this::catalog);
        routes.put("sharePoints", this::share);
        routes.put("getLoyaltyRewards", this::rewards);
        routes.put("redeemCatalog", this::redeem);
        routes.put("activateBenefit", this::activateBenefit);
        routes.put("getBenefit", this::benefit);
    }

    /** The user's points (a new user starts with START_POINTS). */
    synchronized int pointsOf(String msisdn) {
        return points.computeIfAbsent(msisdn, m -> START_POINTS);
    }

    private static boolean signedIn(BackendServer.Account account) {
        return account != null && "AUTHENTICATED".equals(account.authState);
    }

    private JsonObject bonus(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        JsonObject bonus = new JsonObject();
        bonus.addProperty("remainingAmount", pointsOf(account.msisdn));
        bonus.addProperty("expiryAmount", 0);
        JsonObject answer = BackendServer.ok();
        answer.add("bonus", bonus);
        return answer;
    }

    private JsonObject catalog(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        JsonArray catalogs = new JsonArray();
        for (Object[] item : PACKAGES) {
            JsonObject catalog = new JsonObject();
            catalog.addProperty("catalogCode", (String) item[0]);
            catalog.addProperty("catalogName", item[1] + " points");
            catalog.addProperty("currency", "POINT");
            catalog.addProperty("price", (Integer) item[1]);
            catalog.addProperty("eligible", (Integer) item[1] <= pointsOf(account.msisdn));
            catalogs.add(catalog);
        }
        JsonObject category = new JsonObject();
        category.add("catalogs", catalogs);
        JsonObject answer = BackendServer.ok();
        answer.add("category", category);
        return answer;
    }

    private JsonObject share(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        String receiver = request.has("msisdn") ? request.get("msisdn").getAsString() : "";
        if (!receiver.matches("\\d{10,12}") || receiver.endsWith(account.msisdn) || account.msisdn.endsWith(receiver)) {
            return BackendServer.header(INVALID_RECEIVER, "Points cannot be sent to this number");
        }
        String code = request.has("catalogCode") ? request.get("catalogCode").getAsString() : "";
        Integer price = null;
        for (Object[] item : PACKAGES) {
            if (item[0].equals(code)) {
                price = (Integer) item[1];
            }
        }
        if (price == null || !request.has("points") || request.get("points").getAsInt() != price) {
            return BackendServer.header(NO_PACKAGE, "No such point package");
        }
        int left = pointsOf(account.msisdn) - price;
        if (left < 0) {
            return BackendServer.header(NOT_ENOUGH_POINTS, "Not enough points");
        }
        points.put(account.msisdn, left);
        points.put(receiver, pointsOf(receiver) + price);
        return BackendServer.ok();
    }

    static JsonObject catalogItem(Object[] item, int points) {
        JsonObject catalog = new JsonObject();
        catalog.addProperty("catalogCode", (String) item[1]);
        catalog.addProperty("titleForUi", (String) item[2]);
        catalog.addProperty("currency", (String) item[3]);
        catalog.addProperty("price", (Integer) item[4]);
        catalog.addProperty("donationCategory", (Boolean) item[5]);
        boolean eligible = (Integer) item[4] <= points;
        catalog.addProperty("eligible", eligible);
        if (!eligible) {
            catalog.addProperty("eligibilityFriendlyDescription", "You need " + item[4] + " points");
        }
        return catalog;
    }

    /** The catalog in its groups, each item eligible while the user has its price in points, the menus' group, and one highlight. */
    private JsonObject rewards(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        JsonArray categories = new JsonArray();
        for (Object[] item : CATALOG) {
            int group = (Integer) item[0];
            if (categories.size() <= group) {
                JsonObject category = new JsonObject();
                category.add("catalogs", new JsonArray());
                categories.add(category);
            }
            categories.get(group).getAsJsonObject().getAsJsonArray("catalogs").add(catalogItem(item, pointsOf(account.msisdn)));
        }
        // The merchants' menus for members, at their market and discounted prices.
        JsonArray menus = new JsonArray();
        for (String[] row : PaymentRoutes.MENUS) {
            JsonObject menu = new JsonObject();
            menu.addProperty("catalogCode", row[0]);
            menu.addProperty("catalogName", row[4]);
            menu.addProperty("titleForUi", row[4]);
            menu.addProperty("currency", "TL");
            menu.addProperty("marketPrice", new java.math.BigDecimal(row[5]));
            menu.addProperty("totalMarketDiscountedPrice", new java.math.BigDecimal(row[3]));
            menu.addProperty("eligible", true);
            menu.add("images", new JsonArray());
            menus.add(menu);
        }
        JsonObject menuGroup = new JsonObject();
        menuGroup.add("catalogs", menus);
        categories.add(menuGroup);
        JsonObject highlight = new JsonObject();
        highlight.addProperty("catalogCode", (String) CATALOG[0][1]);
        JsonArray highlights = new JsonArray();
        highlights.add(highlight);
        JsonObject answer = BackendServer.ok();
        answer.add("categories", categories);
        answer.add("highlights", highlights);
        return answer;
    }

    /** Takes a catalog item (or a donation) for its price in points. */
    private JsonObject redeem(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        String code = request.has("catalogCode") ? request.get("catalogCode").getAsString() : "";
        for (Object[] item : CATALOG) {
            if (item[1].equals(code)) {
                int left = pointsOf(account.msisdn) - (Integer) item[4];
                if (left < 0) {
                    return BackendServer.header(NOT_ENOUGH_POINTS, "Not enough points");
                }
                points.put(account.msisdn, left);
                return BackendServer.ok();
            }
        }
        return BackendServer.header(NO_PACKAGE, "No such reward");
    }

    /** Home's benefit button: the shake campaign's gift, still to be won (status 2) or won and waiting (0). */
    private JsonObject benefit(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("benefitCode", SHAKE_CAMPAIGN);
        answer.addProperty("status", shakeWins.contains(SHAKE_CAMPAIGN + "/" + account.msisdn) ? 0 : 2);
        return answer;
    }

    /** A shake wins the campaign's points once per user. */
    private JsonObject activateBenefit(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        if (!shakeWins.add(SHAKE_CAMPAIGN + "/" + account.msisdn)) {
            return BackendServer.header(ALREADY_WON, "You have already won this gift");
        }
        points.put(account.msisdn, pointsOf(account.msisdn) + SHAKE_WIN);
        JsonObject answer = BackendServer.ok();
        answer.addProperty("activationAmount", SHAKE_WIN);
        answer.addProperty("description", "<b>" + SHAKE_WIN + " points</b> were added to your bonus");
        return answer;
    }
}
