package com.sysabex.paycell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The campaign operations of the backend stand-in: the campaigns with their tags, who joined which,
 * the lottery codes and the forms sent for them; the gift products of the card-bonus campaign,
 * bought with the user's card bonus (TL).
 */
class CampaignRoutes {
    static final String NO_CAMPAIGN = "5101";
    static final String ALREADY_JOINED = "5102";
    static final String BAD_FORM = "5103";
    static final String NOT_ENOUGH_BONUS = "5104";
    static final BigDecimal START_CARD_BONUS = new BigDecimal("100.00");
    /** id, item id, title, offer type, tag, needs joining, needs a form, days left, link. */
    static final Object[][] CAMPAIGNS = {
            {101L, "CMP101", "20% off coffee", "CAMPAIGN", "Food", true, false, 20, "https://merchant.example/coffee"},
            {102L, "CMP102", "Win a car", "CAMPAIGN", "Lottery", true, true, 2, null},
            {103L, "CMP103", "Gift card with your bonus", "PCARD_BONUS", "Shopping", false, false, 30, null}};
    /** Category id and name, then the products: category, name, price, period. */
    static final Object[][] CATEGORIES = {{1, "Music"}, {2, "Video"}};
    static final Object[][] PRODUCTS = {{1, "Music Premium", "30.00", "month"}, {1, "Music Family", "150.00", "month"},
            {2, "Video Basic", "45.00", "month"}};
    private final Set<String> joined = new HashSet<>();
    /** Lottery code to "msisdn/campaign id". */
    private final Map<String, String> lotteryCodes = new HashMap<>();
    private final Set<String> formsSent = new HashSet<>();
    private final Map<String, BigDecimal> cardBonus = new HashMap<>();

    void register(Map<String, BackendServer.Route> routes) {
        routes.put("getCampaigns", signedIn(this::campaigns));
        routes.put("enrollCampaign", signedIn(this::enroll));
        routes.put("getCampaignForm", signedIn(this::form));
        routes.put("getCampaignDetail", signedIn(this::detail));
        routes.put("submitCampaignForm", signedIn(this::submitForm));
        routes.put("getPaycellProducts", signedIn(this::products));
        routes.put("payWithBonus", signedIn(this::payWithBonus));
    }

    private static BackendServer.Route signedIn(BackendServer.Route route) {
        return (account, request) -> account == null || !"AUTHENTICATED".equals(account.authState)
                ? BackendServer.header(BackendServer.NO_USER, "Not signed in") : route.answer(account, request);
    }

    private static Object[] find(JsonObject request) {
        for (Object[] campaign : CAMPAIGNS) {
            if (request.has("campaignId") && campaign[0].equals(request.get("campaignId").getAsLong())) {
                return campaign;
            }
        }
        return null;
    }

    private synchronized JsonObject campaign(Object[] c, String msisdn) {
        JsonObject campaign = new JsonObject();
        campaign.addProperty("campaignId", (Long) c[0]);
        campaign.addProperty("itemId", (String) c[1]);
        campaign.addProperty("title", (String) c[2]);
        campaign.addProperty("offerType", (String) c[3]);
        campaign.addProperty("requiredEnrollment", (Boolean) c[5]);
        campaign.addProperty("requiredForm", (Boolean) c[6]);
        campaign.addProperty("customerEnrolled", joined.contains(msisdn + "/" + c[0]));
        campaign.addProperty("eligible", true);
        campaign.addProperty("lastDayCounter", (Integer) c[7]);
        campaign.addProperty("endDate", new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US)
                .format(System.currentTimeMillis() + (Integer) c[7] * 86_400_000L));
        campaign.addProperty("shareUrl", (String) c[8]);
        return campaign;
    }

    /** All campaigns or the joined ones, of the chosen tags when any is chosen, and every tag. */
    private JsonObject campaigns(BackendServer.Account account, JsonObject request) {
        boolean mine = request.has("enrolledOnly") && request.get("enrolledOnly").getAsBoolean();
        Set<String> chosen = new HashSet<>();
        if (request.has("tags")) {
            for (JsonElement tag : request.getAsJsonArray("tags")) {
                chosen.add(tag.getAsString());
            }
        }
        JsonArray campaigns = new JsonArray();
        JsonArray tags = new JsonArray();
        for (Object[] c : CAMPAIGNS) {
            tags.add((String) c[4]);
            JsonObject campaign = campaign(c, account.msisdn);
            if ((!mine || campaign.get("customerEnrolled").getAsBoolean()) && (chosen.isEmpty() || chosen.contains(c[4]))) {
                campaigns.add(campaign);
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.add("campaigns", campaigns);
        answer.add("tags", tags);
        return answer;
    }

    /** The campaign with whether its form is still to be sent and the user's lottery code for it. */
    private synchronized JsonObject withForm(Object[] c, String msisdn) {
        JsonObject answer = BackendServer.ok();
        answer.add("campaign", campaign(c, msisdn));
        if ((Boolean) c[6]) {
            String code = null;
            for (Map.Entry<String, String> entry : lotteryCodes.entrySet()) {
                if (entry.getValue().equals(msisdn + "/" + c[0])) {
                    code = entry.getKey();
                }
            }
            if (code == null) {
                code = UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.US);
                lotteryCodes.put(code, msisdn + "/" + c[0]);
            }
            answer.addProperty("lotteryCode", code);
            answer.addProperty("formRequired", !formsSent.contains(code));
        }
        return answer;
    }

    private synchronized JsonObject enroll(BackendServer.Account account, JsonObject request) {
        Object[] c = find(request);
        if (c == null || !(Boolean) c[5]) {
            return BackendServer.header(NO_CAMPAIGN, "This campaign cannot be joined");
        }
        if (!joined.add(account.msisdn + "/" + c[0])) {
            return BackendServer.header(ALREADY_JOINED, "You have already joined this campaign");
        }
        return withForm(c, account.msisdn);
    }

    private JsonObject form(BackendServer.Account account, JsonObject request) {
        Object[] c = find(request);
        return c == null || !(Boolean) c[6] ? BackendServer.header(NO_CAMPAIGN, "This campaign has no form") : withForm(c, account.msisdn);
    }

    private JsonObject detail(BackendServer.Account account, JsonObject request) {
        Object[] c = find(request);
        if (c == null) {
            return BackendServer.header(NO_CAMPAIGN, "No such campaign");
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("content", "<html><body><h1>" + c[2] + "</h1><p>Valid for " + c[7] + " more days.</p></body></html>");
        return answer;
    }

    /** The lottery form: the user's own code of a joined campaign, once, with a name, a surname and a city. */
    private synchronized JsonObject submitForm(BackendServer.Account account, JsonObject request) {
        String code = request.has("lotteryCode") ? request.get("lotteryCode").getAsString() : "";
        String owner = lotteryCodes.get(code);
        if (owner == null || !owner.startsWith(account.msisdn + "/") || !joined.contains(owner)) {
            return BackendServer.header(BAD_FORM, "Join the campaign first");
        }
        for (String field : new String[]{"name", "surname"}) {
            String value = request.has(field) ? request.get(field).getAsString() : "";
            if (!value.matches("\\p{L}[\\p{L} ]{0,29}")) {
                return BackendServer.header(BAD_FORM, "Please check the " + field);
            }
        }
        if (!request.has("cityCode") || !request.get("cityCode").getAsString().matches("\\d{1,2}")) {
            return BackendServer.header(BAD_FORM, "Please choose a city");
        }
        if (!formsSent.add(code)) {
            return BackendServer.header(BAD_FORM, "The form was already sent");
        }
        return BackendServer.ok();
    }

    synchronized BigDecimal cardBonusOf(String msisdn) {
        return cardBonus.computeIfAbsent(msisdn, m -> START_CARD_BONUS);
    }

    private static JsonArray logo(String url) {
        JsonObject logo = new JsonObject();
        logo.addProperty("imgName", "MAIN");
        logo.addProperty("imgUrl", url);
        JsonArray logos = new JsonArray();
        logos.add(logo);
        return logos;
    }

    /** The gift products of the card-bonus campaign and the user's card bonus. */
    private JsonObject products(BackendServer.Account account, JsonObject request) {
        Object[] c = find(request);
        if (c == null || !"PCARD_BONUS".equals(c[3])) {
            return BackendServer.header(NO_CAMPAIGN, "This campaign has no gifts");
        }
        JsonArray categories = new JsonArray();
        for (Object[] category : CATEGORIES) {
            JsonObject item = new JsonObject();
            item.addProperty("categoryId", (Integer) category[0]);
            item.addProperty("categoryName", (String) category[1]);
            item.add("categoryLogos", logo("http://127.0.0.1/logo/" + category[0]));
            categories.add(item);
        }
        JsonArray products = new JsonArray();
        for (Object[] product : PRODUCTS) {
            JsonObject item = new JsonObject();
            item.addProperty("categoryId", (Integer) product[0]);
            item.addProperty("productName", (String) product[1]);
            item.addProperty("price", (String) product[2]);
            item.addProperty("currency", "TL");
            item.addProperty("periodType", (String) product[3]);
            item.add("productLogos", logo("http://127.0.0.1/logo/p"));
            products.add(item);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("categories", categories);
        answer.add("paycellProducts", products);
        answer.addProperty("bonusAmount", cardBonusOf(account.msisdn).toPlainString());
        return answer;
    }

    /** Buys the gift product with the card bonus, which must be more than its price. */
    private synchronized JsonObject payWithBonus(BackendServer.Account account, JsonObject request) {
        Object[] c = find(request);
        String name = request.has("productName") ? request.get("productName").getAsString() : "";
        for (Object[] product : PRODUCTS) {
            if (c != null && "PCARD_BONUS".equals(c[3]) && product[1].equals(name)) {
                BigDecimal price = new BigDecimal((String) product[2]);
                if (cardBonusOf(account.msisdn).compareTo(price) <= 0) {
                    return BackendServer.header(NOT_ENOUGH_BONUS, "Your bonus is not enough for this gift");
                }
                cardBonus.put(account.msisdn, cardBonusOf(account.msisdn).subtract(price));
                JsonObject answer = BackendServer.ok();
                answer.addProperty("successMessage", name + " is yours. Bonus left: " + CardsRoutes.written(cardBonusOf(account.msisdn)) + " TL");
                return answer;
            }
        }
        return BackendServer.header(NO_CAMPAIGN, "No such gift");
    }
}
