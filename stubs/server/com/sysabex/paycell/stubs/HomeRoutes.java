package com.sysabex.paycell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The home page's operations of the backend stand-in: the operations and merchants the app
 * offers, the banners, and each user's identity record (the sheet the home page asks them to
 * fill until their identity number is verified or they skip it), face status and merchant tokens.
 */
public class HomeRoutes {
    static final String INVALID_IDENTITY = "4101";

    /** One user's identity record. */
    static class Profile {
        String tckn;
        String professionId;
        Long salary;
        boolean skipped;
        final Map<Integer, String> merchantTokens = new HashMap<>();
        /** The quick payment code, when it runs out, and the payment a merchant took with it. */
        String quickCode;
        long quickCodeEnd;
        String paidMerchant;
        String paidAmount;
    }

    static final int QUICK_CODE_SECONDS = 60;

    /** The operations: id, name, the page it opens, where home shows it (top row, fast grid, or the full list only). */
    private static final String[][] CATEGORIES = {{"1", "Paycell World", "PAYCELL_WORLD", "top"},
            {"18", "Send Money", "MONEY_TRANSFER_SELECTION", "top"}, {"19", "Bills", "TRANSACTION_AND_TICKETS", "top"},
            {"41", "Market Place", "MARKET_PLACE", "top"},
            {"61", "Payment orders", "INVOICE_PAYMENT_ORDERS", "all"},
            {"63", "SGK premiums", "CORPORATION_TYPE", "all"}, {"64", "Mobile top-up", "CHOOSE_ACCOUNT", "fast"},
            {"65", "Fuel", "PLATE_LIST", "all"}, {"66", "Netflix", "NETFLIX", "all"}, {"67", "Lottery", "LOTTERY_TICKET", "all"},
            {"68", "My wallet", "MY_WALLET_PAYCELL_ACCOUNT", "fast"},
            {"70", "Add a Paycell card", "ADD_PAYCELL_CARD", "all"}, {"71", "Add an Istanbulkart", "ISTANBULKART_CARD_REGISTRATION", "all"},
            {"72", "Transfer to a friend", "PAYCELL_SEND_MONEY", "fast"}, {"73", "Request money", "NEW_UX_CONTACTS", "all"},
            {"74", "Allowance card", "ALLOWENCE_CARD_CONTACTS", "all"}, {"75", "Gift", "SEND_GIFT", "all"},
            {"76", "Financell", "FINANCELL_SELECTION", "fast"}, {"77", "Digital assets", "PAGE_DIGITAL_ASSETS", "all"},
            {"78", "Language", "CHANGE_LANGUAGE", "all"}, {"79", "SIM check", "SIM_CONTROL", "all"}, {"80", "My IBANs", "MY_WALLET_IBANS", "all"},
            {"81", "Istanbulkart by NFC", "ISTANBULKART_NFC_INFORMATIONS", "all"},
            {"85", "Add a card or IBAN", "PAYCELL_CARD_TYPE", "all"}, {"88", "Add money", "RECHARGE_MENU", "fast"}};
    /**
     * The merchants: id, name, payment-gateway corporation code, their categories (a bill company's own kind first,
     * 1: bills with a payment history, then the operation that lists them), a site's host and path after.
     */
    private static final String[][] MERCHANTS = {{"201", "Sysabex Mobile", "1", "1,19"}, {"202", "Istanbul Water", "2", "1,19"},
            {"203", "Bosphorus Power", "3", "1,19"}, {"30", "Money request", "", "73"}, {"7", "Financell", "", "76"}, {"348", "Other", "", "76"},
            {"379", "Credit or debit card", "", "85"}, {"380", "Bank account (IBAN)", "", "85"},
            {"501", "Paycell Market", "", "41", "market.paycell.example", "/tr/market"},
            {"401", "Transfer from my account", "", "19"}, {"402", "Transfer from another account", "", "19"}};
    /** What a merchant's row says under its name, where that is more than the name: add money's two ways. */
    private static final Map<String, String> DESCRIPTIONS = Map.of("401", "From a bank account in your name",
            "402", "From someone else's bank account");
    private static final String[][] PROFESSIONS = {{"1", "Engineer"}, {"2", "Teacher"}, {"3", "Doctor"}};
    private final Map<String, Profile> profiles = new HashMap<>();
    private final BackendServer server;

    HomeRoutes(BackendServer server) {
        this.server = server;
    }

    void addTo(Map<String, BackendServer.Route> routes) {
        routes.put("generateQuickCode", this::generateQuickCode);
        routes.put("queryQrTransaction", this::queryQrTransaction);
        BackendServer.Route init = routes.get("init");
        routes.put("init", (account, request) -> {
            JsonObject answer = init.answer(account, request);
            if (account != null) {
                answer.getAsJsonObject("user").addProperty("accountId", "PC" + account.msisdn);
            }
            return answer;
        });
        routes.put("getCategories", (account, request) -> categories());
        routes.put("getOffers", (account, request) -> offers());
        routes.put("getAppMerchants", (account, request) -> merchants());
        routes.put("getMernisStatus", this::mernisStatus);
        routes.put("updateCustomer", this::updateCustomer);
        routes.put("skipMernis", (account, request) -> signedIn(account, profile -> profile.skipped = true));
        routes.put("getRegisterFaceStatus", (account, request) -> signedIn(account, profile -> { }));
        routes.put("getMerchantToken", this::merchantToken);
        routes.put("resolveQr", this::resolveQr);
        BackendServer.Route getAccount = routes.get("getAccount");
        routes.put("getAccount", (account, request) -> {
            JsonObject answer = getAccount.answer(account, request);
            if (answer.has("msisdn")) {
                answer.addProperty("customerKycStatus", profile(account).tckn != null);
            }
            return answer;
        });
    }

    private Profile profile(BackendServer.Account account) {
        return profiles.computeIfAbsent(account.msisdn, msisdn -> new Profile());
    }

    private JsonObject signedIn(BackendServer.Account account, java.util.function.Consumer<Profile> change) {
        if (account == null || !"AUTHENTICATED".equals(account.authState)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        change.accept(profile(account));
        JsonObject answer = BackendServer.header("0", "");
        answer.addProperty("status", "NOT_REGISTERED");
        return answer;
    }

    private static JsonObject categories() {
        JsonArray all = new JsonArray();
        JsonArray top = new JsonArray();
        JsonArray fast = new JsonArray();
        JsonArray market = new JsonArray();
        for (String[] category : CATEGORIES) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Integer.parseInt(category[0]));
            item.addProperty("name", category[1]);
            item.addProperty("screen", category[2]);
            all.add(item);
            (category[3].equals("top") ? top : category[3].equals("fast") ? fast : new JsonArray()).add(item);
            if (category[2].equals("MARKET_PLACE")) {
                market.add(item);
            }
        }
        JsonObject answer = BackendServer.header("0", "");
        answer.add("categories", all);
        answer.add("topCategories", top);
        answer.add("fastCategories", fast);
        answer.add("marketPlaceCategories", market);
        return answer;
    }

    private static JsonObject offers() {
        JsonArray offers = new JsonArray();
        JsonObject offer = new JsonObject();
        offer.addProperty("imageUrl", "http://127.0.0.1/offer.png");
        offer.addProperty("operationId", 1);
        offers.add(offer);
        JsonObject answer = BackendServer.header("0", "");
        answer.add("offers", offers);
        return answer;
    }

    private static JsonObject merchants() {
        JsonArray merchants = new JsonArray();
        for (String[] row : MERCHANTS) {
            JsonObject merchant = new JsonObject();
            merchant.addProperty("id", Integer.parseInt(row[0]));
            merchant.addProperty("name", row[1]);
            merchant.addProperty("description", DESCRIPTIONS.getOrDefault(row[0], row[1]));
            merchant.addProperty("cpgwCorpCode", row[2]);
            JsonArray categories = new JsonArray();
            for (String category : row[3].split(",")) {
                categories.add(Integer.parseInt(category));
            }
            merchant.add("categoryIdList", categories);
            if (row.length > 4) {
                JsonObject urls = new JsonObject();
                urls.addProperty("BASE", row[4]);
                urls.addProperty("BASE_PATH", row[5]);
                merchant.add("urls", urls);
            }
            JsonArray logos = new JsonArray();
            JsonObject logo = new JsonObject();
            logo.addProperty("imgUrl", "http://127.0.0.1/merchant.png");
            logos.add(logo);
            merchant.add("logos", logos);
            merchants.add(merchant);
        }
        JsonObject answer = BackendServer.header("0", "");
        answer.add("appMerchants", merchants);
        return answer;
    }

    /** 7: the identity is missing; 11: the profession and income are missing; 0: nothing to ask. */
    private JsonObject mernisStatus(BackendServer.Account account, JsonObject request) {
        JsonObject answer = signedIn(account, profile -> { });
        if (!"0".equals(answer.getAsJsonObject("responseHeader").get("responseCode").getAsString())) {
            return answer;
        }
        Profile profile = profile(account);
        int sheet = profile.skipped ? 0 : profile.tckn == null ? 7 : profile.professionId == null ? 11 : 0;
        answer.addProperty("sheetType", sheet);
        JsonArray professions = new JsonArray();
        for (String[] profession : PROFESSIONS) {
            JsonObject item = new JsonObject();
            item.addProperty("id", profession[0]);
            item.addProperty("title", profession[1]);
            professions.add(item);
        }
        answer.add("professions", professions);
        return answer;
    }

    /** The identity number must pass the national check digits; the names must be given. */
    private JsonObject updateCustomer(BackendServer.Account account, JsonObject request) {
        JsonObject answer = signedIn(account, profile -> { });
        if (!"0".equals(answer.getAsJsonObject("responseHeader").get("responseCode").getAsString())) {
            return answer;
        }
        Profile profile = profile(account);
        String tckn = text(request, "identityNo");
        if (tckn != null) {
            if (!validTckn(tckn) || text(request, "firstName") == null || text(request, "lastName") == null) {
                return BackendServer.header(INVALID_IDENTITY, "The identity details could not be verified");
            }
            profile.tckn = tckn;
            account.firstName = text(request, "firstName");
            account.lastName = text(request, "lastName");
        }
        if (request.has("professionId") && request.get("professionId").getAsLong() > 0) {
            profile.professionId = request.get("professionId").getAsString();
        }
        if (request.has("salary") && !request.get("salary").isJsonNull()) {
            profile.salary = request.get("salary").getAsLong();
        }
        JsonObject result = BackendServer.header("0", "");
        result.addProperty("msisdn", account.msisdn);
        result.addProperty("firstName", account.firstName);
        result.addProperty("lastName", account.lastName);
        result.addProperty("tckn", profile.tckn);
        result.addProperty("customerKycStatus", profile.tckn != null);
        return result;
    }

    /** A person's QR reads "PAYCELL:" and their number; it must name another signed-up user. */
    private JsonObject resolveQr(BackendServer.Account account, JsonObject request) {
        JsonObject answer = signedIn(account, profile -> { });
        if (!"0".equals(answer.getAsJsonObject("responseHeader").get("responseCode").getAsString())) {
            return answer;
        }
        String text = text(request, "qrText");
        String msisdn = text != null && text.startsWith("PAYCELL:") ? text.substring(8) : null;
        if (msisdn == null || !server.hasUser(msisdn)) {
            return BackendServer.header("4201", "This QR code is not a Paycell code");
        }
        if (msisdn.equals(account.msisdn)) {
            return BackendServer.header("4202", "This is your own QR code");
        }
        answer.addProperty("msisdn", msisdn);
        return answer;
    }

    /** A new code replaces the last; only a user whose identity is verified gets one. */
    private JsonObject generateQuickCode(BackendServer.Account account, JsonObject request) {
        JsonObject answer = signedIn(account, profile -> { });
        if (!"0".equals(answer.getAsJsonObject("responseHeader").get("responseCode").getAsString())) {
            return answer;
        }
        Profile profile = profile(account);
        if (profile.tckn == null) {
            return BackendServer.header("4203", "Verify your identity to pay with a QR code");
        }
        profile.quickCode = String.format("%09d", Math.floorMod(UUID.randomUUID().getLeastSignificantBits(), 1_000_000_000L));
        profile.quickCodeEnd = System.currentTimeMillis() + QUICK_CODE_SECONDS * 1000L;
        profile.paidMerchant = null;
        answer.addProperty("paymentCode", profile.quickCode);
        answer.addProperty("expireDuration", QUICK_CODE_SECONDS);
        return answer;
    }

    /** WAITING until a merchant took a payment with the user's code; the paid code is used up. */
    private JsonObject queryQrTransaction(BackendServer.Account account, JsonObject request) {
        JsonObject answer = signedIn(account, profile -> { });
        if (!"0".equals(answer.getAsJsonObject("responseHeader").get("responseCode").getAsString())) {
            return answer;
        }
        Profile profile = profile(account);
        String code = text(request, "paymentCode");
        if (code == null || !code.equals(profile.quickCode)) {
            return BackendServer.header("4204", "Unknown payment code");
        }
        answer.addProperty("status", profile.paidMerchant != null ? "PAID" : "WAITING");
        if (profile.paidMerchant != null) {
            answer.addProperty("merchantName", profile.paidMerchant);
            answer.addProperty("amount", profile.paidAmount);
            profile.quickCode = null;
        }
        return answer;
    }

    /**
     * A merchant's till takes a payment with a user's quick code from the user's default payment method (the card
     * flagged default, else the mobile line): false for an unknown or expired code or an amount over the method's balance.
     */
    public boolean payWithQuickCode(String code, String merchantName, String amount) {
        synchronized (server) {
            for (Map.Entry<String, Profile> user : profiles.entrySet()) {
                Profile profile = user.getValue();
                if (code.equals(profile.quickCode) && profile.paidMerchant == null && System.currentTimeMillis() < profile.quickCodeEnd) {
                    CardsRoutes.Wallet wallet = server.cards.wallet(user.getKey());
                    String method = wallet.cards.stream().filter(card -> card.get("isDefault").getAsBoolean()).findFirst().orElse(wallet.line)
                            .get("paymentMethodId").getAsString();
                    BigDecimal balance = server.transfers.balance(user.getKey(), method);
                    if (new BigDecimal(amount).compareTo(balance) > 0) {
                        return false;
                    }
                    server.transfers.setBalance(user.getKey(), method, balance.subtract(new BigDecimal(amount)), "Payment");
                    profile.paidMerchant = merchantName;
                    profile.paidAmount = amount;
                    return true;
                }
            }
            return false;
        }
    }

    /** The registry has checked the user's identity (as the identity form does). */
    public void verifyIdentity(String msisdn, String tckn) {
        synchronized (server) {
            profiles.computeIfAbsent(msisdn, key -> new Profile()).tckn = tckn;
        }
    }

    private JsonObject merchantToken(BackendServer.Account account, JsonObject request) {
        JsonObject answer = signedIn(account, profile -> { });
        if (!"0".equals(answer.getAsJsonObject("responseHeader").get("responseCode").getAsString())) {
            return answer;
        }
        String token = UUID.randomUUID().toString();
        profile(account).merchantTokens.put(request.has("id") ? request.get("id").getAsInt() : 0, token);
        answer.addProperty("token", token);
        return answer;
    }

    private static String text(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() && !request.get(name).getAsString().isEmpty() ? request.get(name).getAsString() : null;
    }

    /** Eleven digits, no leading zero; digit 10 and 11 are the national check digits. */
    static boolean validTckn(String tckn) {
        if (!tckn.matches("[1-9]\\d{10}")) {
            return false;
        }
        int[] d = tckn.chars().map(c -> c - '0').toArray();
        int odd = d[0] + d[2] + d[4] + d[6] + d[8];
        int even = d[1] + d[3] + d[5] + d[7];
        int tenth = ((odd * 7 - even) % 10 + 10) % 10;
        int eleventh = (odd + even + d[9]) % 10;
        return d[9] == tenth && d[10] == eleventh;
    }
}
