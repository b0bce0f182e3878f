package com.sysabex.paycell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cards part of the backend stand-in: each user's delivery addresses, checked against a small
 * place tree (city, county, neighborhood, street).
 */
public class CardsRoutes {
    static final String NOT_SIGNED_IN = "3001";
    static final String INVALID = "4001";

    /** One user's cards-area state. */
    static class Wallet {
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> cards = new CopyOnWriteArrayList<>();
        final List<JsonObject> transitLoads = new ArrayList<>();
        /** 3-D Secure orders of checked cards not added yet, by order id. */
        final Map<String, JsonObject> cardOrders = new HashMap<>();
        final java.util.Set<String> cardNumbers = new java.util.HashSet<>();
        /** The card application: its step and whether the card is printed without a name. */
        JsonObject application;
        JsonObject virtualCard;
        final List<JsonObject> transitCards = new ArrayList<>();
        /** Movements of the wallet account, oldest first. */
        final List<JsonObject> movements = new ArrayList<>();
        /** The user's mobile line, the method every user pays with, and its remaining limit. */
        final JsonObject line = new JsonObject();
    }

    /** The wallet account's operations, by kind: transit cards, card application, Paye card, my cards, top-up. */
    static final String[] OPERATIONS = {"Istanbulkart", "Card application", "Paye card", "My cards", "Top up"};

    /** A movement of the user's wallet account: money in or out, in kuruş; the account's balance moves with it. */
    public synchronized void addAccountMovement(String msisdn, String type, String date, long kurus, boolean incoming) {
        JsonObject movement = new JsonObject();
        movement.addProperty("transactionType", type);
        movement.addProperty("transactionDate", date);
        movement.addProperty("transactionAmount", String.format(java.util.Locale.US, "%d.%02d", kurus / 100, kurus % 100));
        movement.addProperty("transactionAmountType", incoming ? "1" : "0");
        wallet(msisdn).movements.add(movement);
        JsonObject emoney = emoney(msisdn);
        if (emoney != null) {
            emoney.addProperty("remainingLimit", balance(emoney).add(java.math.BigDecimal.valueOf(incoming ? kurus : -kurus, 2)).toPlainString());
        }
    }

    /** The wallet account: the user's first e-money card; its remaining limit is the balance payments and transfers use. */
    JsonObject emoney(String msisdn) {
        return wallet(msisdn).cards.stream().filter(card -> "EMONEY".equals(card.get("paymentMethodType").getAsString())).findFirst().orElse(null);
    }

    /** An amount as the app writes it for the user ("1.150,40"), for texts the app shows as they come. */
    static String written(java.math.BigDecimal amount) {
        return new java.text.DecimalFormat("#,##0.00", java.text.DecimalFormatSymbols.getInstance(new java.util.Locale("tr", "TR"))).format(amount);
    }

    private static java.math.BigDecimal balance(JsonObject card) {
        return new java.math.BigDecimal(card.has("remainingLimit") ? text(card, "remainingLimit").replace(',', '.') : "0.00").setScale(2);
    }

    private boolean hasAccount(BackendServer.Account account) {
        return signedIn(account) && wallet(account.msisdn).cards.stream().anyMatch(card -> "EMONEY".equals(card.get("paymentMethodType").getAsString()));
    }

    /** The wallet account: its balance, the operations; with no card application, a notice to apply. */
    private synchronized JsonObject walletAccount(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("hasAccount", hasAccount(account));
        if (!hasAccount(account)) {
            return answer;
        }
        Wallet wallet = wallet(account.msisdn);
        answer.addProperty("balance", written(balance(emoney(account.msisdn))));
        JsonArray operations = new JsonArray();
        for (int i = 0; i < OPERATIONS.length; i++) {
            JsonObject operation = new JsonObject();
            operation.addProperty("type", i + 1);
            operation.addProperty("title", OPERATIONS[i]);
            operations.add(operation);
        }
        answer.add("transactions", operations);
        JsonArray directives = new JsonArray();
        if (!applied(wallet)) {
            JsonObject directive = new JsonObject();
            directive.addProperty("type", 2);
            directive.addProperty("title", "Apply for your Paycell Card");
            directive.addProperty("buttonText", "Apply");
            directives.add(directive);
        }
        answer.add("directives", directives);
        return answer;
    }

    static final long MIN_TOP_UP = 1000, MAX_TOP_UP = 500000;

    /** Money from one of the user's credit cards (out of its limit) onto the wallet account, 10 to 5.000 TL. */
    private synchronized JsonObject topUp(BackendServer.Account account, JsonObject request) {
        if (!hasAccount(account)) {
            return BackendServer.header(INVALID, "You have no wallet account");
        }
        JsonObject card = card(account.msisdn, text(request, "paymentMethodId"));
        if (card == null || !"CREDIT_CARD".equals(card.get("paymentMethodType").getAsString())) {
            return BackendServer.header(INVALID, "Top up from one of your credit cards");
        }
        long kurus = text(request, "amount").matches("\\d{1,9}") ? Long.parseLong(text(request, "amount")) : 0;
        if (kurus < MIN_TOP_UP || kurus > MAX_TOP_UP) {
            return BackendServer.header(INVALID, "Top up 10 to 5.000 TL");
        }
        if (java.math.BigDecimal.valueOf(kurus, 2).compareTo(balance(card)) > 0) {
            return BackendServer.header(INVALID, "The amount is over the card's limit");
        }
        addAccountMovement(account.msisdn, "Top-up", java.time.LocalDate.now().toString(), kurus, true);
        card.addProperty("remainingLimit", balance(card).subtract(java.math.BigDecimal.valueOf(kurus, 2)).toPlainString());
        return BackendServer.ok();
    }

    /** The wallet account's movements, newest first. */
    private synchronized JsonObject walletHistory(BackendServer.Account account, JsonObject request) {
        if (!hasAccount(account)) {
            return BackendServer.header(INVALID, "You have no wallet account");
        }
        JsonArray history = new JsonArray();
        List<JsonObject> movements = wallet(account.msisdn).movements;
        for (int i = movements.size() - 1; i >= 0; i--) {
            history.add(movements.get(i));
        }
        JsonObject answer = BackendServer.ok();
        answer.add("history", history);
        return answer;
    }

    /** The steps of a card application, in order. */
    static final String[] APPLICATION_STEPS = {"RECEIVED", "PRINTED", "SHIPPED", "DELIVERED"};
    static final String[] STEP_TITLES = {"We received your application", "Your card is printed", "Your card is on its way",
            "Your card is delivered"};

    /** Moves the user's card application one step on, as the card maker and the courier do. */
    public synchronized void advanceCardApplication(String msisdn) {
        JsonObject application = wallet(msisdn).application;
        int step = java.util.Arrays.asList(APPLICATION_STEPS).indexOf(application.get("status").getAsString());
        application.addProperty("status", APPLICATION_STEPS[Math.min(step + 1, APPLICATION_STEPS.length - 1)]);
    }

    private synchronized JsonObject cardApplication(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        JsonObject application = applied(wallet(account.msisdn)) ? wallet(account.msisdn).application : null;
        JsonObject answer = BackendServer.ok();
        answer.addProperty("hasApplication", application != null);
        answer.addProperty("applicationFee", "25,00");
        if (application != null && "TRACK".equals(text(request, "menuType"))) {
            String status = application.get("status").getAsString();
            int step = java.util.Arrays.asList(APPLICATION_STEPS).indexOf(status);
            JsonObject track = new JsonObject();
            track.addProperty("analyticsName", "pca_track_" + status.toLowerCase(java.util.Locale.US));
            track.addProperty("toolbarTitle", "Card application");
            track.addProperty("title", STEP_TITLES[step]);
            track.addProperty("animationName", "pca_track.json");
            track.addProperty("body", "Applied on " + application.get("date").getAsString()
                    + (application.get("noNameCard").getAsBoolean() ? ", card without a name" : ""));
            track.addProperty("secondBody", "SHIPPED".equals(status) ? "The <b>courier</b> calls you before delivery" : "");
            track.addProperty("buttonText", "DELIVERED".equals(status) ? "Add the card to your wallet" : "");
            answer.addProperty("status", status);
            answer.add("trackData", track);
            return answer;
        }
        JsonObject overlay = new JsonObject();
        overlay.addProperty("toolbarTitle", "Card application");
        overlay.addProperty("body", application == null ? "You have no card application yet" : "You have applied for the card");
        overlay.addProperty("secondBody", application == null ? "Apply for your <b>Paycell Card</b> for 25,00 TL" : "");
        overlay.addProperty("buttonText", application == null ? "Apply" : "Follow the application");
        answer.add("overlayConfig", overlay);
        return answer;
    }

    /** One card application at a time; it waits as a draft until its summary is paid. */
    private synchronized JsonObject applyCard(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        Wallet wallet = wallet(account.msisdn);
        if (applied(wallet)) {
            return BackendServer.header(INVALID, "You have already applied for the card");
        }
        wallet.application = new JsonObject();
        wallet.application.addProperty("status", DRAFT);
        wallet.application.addProperty("date", java.time.LocalDate.now().toString());
        wallet.application.addProperty("noNameCard", request.has("noNameCard") && request.get("noNameCard").getAsBoolean());
        return BackendServer.ok();
    }

    static final String DRAFT = "DRAFT";

    /** A card application waiting for its summary, as the application page leaves it. */
    public synchronized void startCardApplication(String msisdn) {
        JsonObject draft = new JsonObject();
        draft.addProperty("status", DRAFT);
        draft.addProperty("date", java.time.LocalDate.now().toString());
        draft.addProperty("noNameCard", false);
        wallet(msisdn).application = draft;
    }

    private static boolean applied(Wallet wallet) {
        return wallet.application != null && !DRAFT.equals(wallet.application.get("status").getAsString());
    }

    /** The draft application's fee and card, with the user's cards that can pay and the saved addresses. */
    private synchronized JsonObject applicationSummary(BackendServer.Account account, JsonObject request) {
        Wallet wallet = signedIn(account) ? wallet(account.msisdn) : null;
        if (wallet == null || wallet.application == null || applied(wallet)) {
            return BackendServer.header(INVALID, "No card application to complete");
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("applicationFee", "25,00");
        answer.add("noNameCard", wallet.application.get("noNameCard"));
        answer.addProperty("accountEula", "I accept the Paycell Card agreement");
        JsonArray methods = new JsonArray();
        wallet.cards.stream().filter(card -> "CREDIT_CARD".equals(card.get("paymentMethodType").getAsString())).forEach(methods::add);
        answer.add("paymentMethods", methods);
        JsonArray addresses = new JsonArray();
        wallet.addresses.forEach(addresses::add);
        answer.add("addresses", addresses);
        return answer;
    }

    /** Pays the fee with one of the user's credit cards, with the agreement, and sends the card to a saved address. */
    private synchronized JsonObject completeApplication(BackendServer.Account account, JsonObject request) {
        Wallet wallet = signedIn(account) ? wallet(account.msisdn) : null;
        if (wallet == null || wallet.application == null || applied(wallet)) {
            return BackendServer.header(INVALID, "No card application to complete");
        }
        JsonObject card = card(account.msisdn, text(request, "paymentMethodId"));
        if (card == null || !"CREDIT_CARD".equals(card.get("paymentMethodType").getAsString())) {
            return BackendServer.header(INVALID, "Choose one of your credit cards");
        }
        String addressId = text(request, "addressId");
        if (wallet.addresses.stream().noneMatch(address -> address.get("addressId").getAsString().equals(addressId))) {
            return BackendServer.header(INVALID, "Choose a delivery address");
        }
        if (!(request.has("eulaAccepted") && request.get("eulaAccepted").getAsBoolean())) {
            return BackendServer.header(INVALID, "Accept the card agreement");
        }
        wallet.application.addProperty("status", APPLICATION_STEPS[0]);
        wallet.application.addProperty("addressId", addressId);
        return BackendServer.ok();
    }

    /** A saved delivery address of the user; returns its id. */
    public synchronized String addAddress(String msisdn, String alias, String description) {
        JsonObject address = new JsonObject();
        List<JsonObject> addresses = wallet(msisdn).addresses;
        address.addProperty("addressId", String.valueOf(addresses.size() + 1));
        address.addProperty("alias", alias);
        address.addProperty("description", description);
        addresses.add(address);
        return address.get("addressId").getAsString();
    }

    /** The user's card application, for checks (null before one is made). */
    public synchronized JsonObject cardApplication(String msisdn) {
        return wallet(msisdn).application;
    }


    static final String CARD_EULA_ID = "CARD-EULA-3";
    private int orders;

    /** Place code to name; a code's parent is the code up to its last dash. */
    private final Map<String, String> places = new LinkedHashMap<>();
    private final Map<String, Wallet> wallets = new ConcurrentHashMap<>();

    private final BackendServer server;

    CardsRoutes(BackendServer server) {
        this.server = server;
        String[] tree = {"34", "Istanbul", "34-1", "Besiktas", "34-1-1", "Levent", "34-1-1-1", "Buyukdere Cad.",
                "34-1-1-2", "Lale Sok.", "34-2", "Kadikoy", "34-2-1", "Moda", "34-2-1-1", "Bahariye Cad.",
                "38", "Kayseri", "38-1", "Melikgazi", "38-1-1", "Gesi", "38-1-1-1", "Papatya Sok."};
        for (int i = 0; i < tree.length; i += 2) {
            places.put(tree[i], tree[i + 1]);
        }
    }

    void register(Map<String, BackendServer.Route> routes) {
        routes.put("getAddressList", (account, request) -> addressList(request));
        routes.put("saveAddress", this::saveAddress);
        routes.put("getPaymentMethods", this::paymentMethods);
        routes.put("updateCardAlias", this::updateCardAlias);
        routes.put("getIstanbulkartPaymentHistory", this::transitHistory);
        routes.put("checkCard", this::checkCard);
        routes.put("getPayeCard", this::payeCard);
        routes.put("getIstanbulkartList", this::transitCards);
        routes.put("addIstanbulkart", this::addTransitCardRoute);
        routes.put("getIstanbulkartLoadOptions", (account, request) -> transitLoad(account, request, false));
        routes.put("loadIstanbulkart", (account, request) -> transitLoad(account, request, true));
        routes.put("initGenerateCard", this::initGenerateCard);
        routes.put("getCardProducts", (account, request) -> signedIn(account) ? BackendServer.ok() : BackendServer.header(NOT_SIGNED_IN, "Not signed in"));
        routes.put("generateVirtualCard", this::generateVirtualCard);
        routes.put("activatePrepaidCard", this::activatePrepaidCard);
        routes.put("getCardApplication", this::cardApplication);
        routes.put("applyCardApplication", this::applyCard);
        routes.put("addCard", this::addCardWithOrder);
        routes.put("getWalletAccount", this::walletAccount);
        routes.put("topUpWalletAccount", this::topUp);
        routes.put("payIstanbulkartLoad", this::payTransitLoad);
        routes.put("writeIstanbulkartLoads", this::writeTransitLoads);
        routes.put("addPayeCard", this::addPayeCardRoute);
        routes.put("getCardApplicationSummary", this::applicationSummary);
        routes.put("completeCardApplication", this::completeApplication);
        routes.put("getWalletAccountHistory", this::walletHistory);
        BackendServer.Route init = routes.get("init");
        routes.put("init", (account, request) -> {
            JsonObject answer = init.answer(account, request);
            JsonObject eula = new JsonObject();
            eula.addProperty("eulaId", CARD_EULA_ID);
            eula.addProperty("cardEulaUrl", server.getBaseUrl() + "agreement/card");
            answer.add("eula", eula);
            return answer;
        });
    }

    /** A balance load of a transit card: state 0 ordered, 1 done, 2 paid and waiting for the card write, 3 declined. */
    public synchronized void addTransitLoad(String msisdn, String cardNumber, String date, long kurus, int state) {
        JsonObject load = new JsonObject();
        load.addProperty("name", cardNumber);
        load.addProperty("date", date);
        load.addProperty("value", String.format(java.util.Locale.US, "%d,%02d", kurus / 100, kurus % 100));
        load.addProperty("currency", "TL");
        load.addProperty("state", state);
        wallet(msisdn).transitLoads.add(load);
    }

    /** A transit card registered to the user. */
    public synchronized void addTransitCard(String msisdn, String cardNumber, String alias) {
        JsonObject card = new JsonObject();
        card.addProperty("cardNumber", cardNumber);
        card.addProperty("alias", alias);
        wallet(msisdn).transitCards.add(card);
    }

    /** A transit card number is 16 digits; a card is added once. */
    private synchronized JsonObject addTransitCardRoute(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        String number = text(request, "cardNumber").replace(" ", "");
        if (!number.matches("\\d{16}")) {
            return BackendServer.header(INVALID, "The card number has 16 digits");
        }
        if (wallet(account.msisdn).transitCards.stream().anyMatch(card -> card.get("cardNumber").getAsString().equals(number))) {
            return BackendServer.header(INVALID, "This card is already in your list");
        }
        addTransitCard(account.msisdn, number, "Istanbulkart");
        return BackendServer.ok();
    }

    /** The user's transit cards; a card's balance is the sum of its completed loads. */
    private synchronized JsonObject transitCards(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        Wallet wallet = wallet(account.msisdn);
        JsonArray cards = new JsonArray();
        for (JsonObject card : wallet.transitCards) {
            long kurus = 0;
            for (JsonObject load : wallet.transitLoads) {
                if (load.get("name").getAsString().equals(card.get("cardNumber").getAsString()) && load.get("state").getAsInt() == 1) {
                    kurus += Long.parseLong(load.get("value").getAsString().replace(",", ""));
                }
            }
            JsonObject item = card.deepCopy();
            item.addProperty("balance", written(java.math.BigDecimal.valueOf(kurus, 2)) + " TL");
            cards.add(item);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("cards", cards);
        return answer;
    }

    static final int MIN_LOAD = 5;
    static final int MAX_LOAD = 500;

    /**
     * The load options of one of the user's transit cards, or a load of an amount in range, which
     * waits (state 2) until the card is held to the phone.
     */
    private synchronized JsonObject transitLoad(BackendServer.Account account, JsonObject request, boolean load) {
        if (!signedIn(account)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        String number = text(request, "cardNumber");
        // A card read from the phone need not be saved yet; its number then has 16 digits.
        if (!number.matches("\\d{16}") && wallet(account.msisdn).transitCards.stream().noneMatch(card -> card.get("cardNumber").getAsString().equals(number))) {
            return BackendServer.header(INVALID, "No such transit card");
        }
        JsonObject answer = BackendServer.ok();
        if (!load) {
            JsonArray amounts = new JsonArray();
            for (int amount : new int[]{20, 50, 100}) {
                amounts.add(amount);
            }
            answer.add("amounts", amounts);
            answer.addProperty("minAmount", MIN_LOAD);
            answer.addProperty("maxAmount", MAX_LOAD);
            return answer;
        }
        double amount = request.has("amount") && !request.get("amount").isJsonNull() ? request.get("amount").getAsDouble() : 0;
        if (amount < MIN_LOAD || amount > MAX_LOAD) {
            return BackendServer.header(INVALID, "Choose an amount from " + MIN_LOAD + " to " + MAX_LOAD + " TL");
        }
        addTransitLoad(account.msisdn, number, java.time.LocalDate.now().toString(), Math.round(amount * 100), 0);
        List<JsonObject> loads = wallet(account.msisdn).transitLoads;
        String orderId = "LOAD" + loads.size();
        loads.get(loads.size() - 1).addProperty("orderId", orderId);
        answer.addProperty("orderId", orderId);
        return answer;
    }

    /** Writes the card's paid loads onto the card held to the phone; the answer is what was written. */
    private synchronized JsonObject writeTransitLoads(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        long kurus = 0;
        for (JsonObject load : wallet(account.msisdn).transitLoads) {
            if (load.get("name").getAsString().equals(text(request, "cardNumber")) && load.get("state").getAsInt() == 2) {
                load.addProperty("state", 1);
                kurus += Long.parseLong(load.get("value").getAsString().replace(",", ""));
            }
        }
        if (kurus == 0) {
            return BackendServer.header(INVALID, "No paid load waits for this card");
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("amount", String.format(java.util.Locale.US, "%d,%02d", kurus / 100, kurus % 100));
        return answer;
    }

    /** Pays an ordered load with one of the user's credit cards, the agreement accepted; the load then waits for the card. */
    private synchronized JsonObject payTransitLoad(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        JsonObject load = wallet(account.msisdn).transitLoads.stream()
                .filter(each -> each.has("orderId") && each.get("orderId").getAsString().equals(text(request, "orderId"))).findFirst().orElse(null);
        if (load == null || load.get("state").getAsInt() != 0) {
            return BackendServer.header(INVALID, "No such load to pay");
        }
        JsonObject card = card(account.msisdn, text(request, "paymentMethodId"));
        if (card == null || !"CREDIT_CARD".equals(card.get("paymentMethodType").getAsString())) {
            return BackendServer.header(INVALID, "Pay with one of your credit cards");
        }
        if (!(request.has("agreementAccepted") && request.get("agreementAccepted").getAsBoolean())) {
            return BackendServer.header(INVALID, "Accept the agreement");
        }
        load.addProperty("state", 2);
        return BackendServer.ok();
    }

    private JsonObject transitHistory(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        JsonArray items = new JsonArray();
        List<JsonObject> loads = wallet(account.msisdn).transitLoads;
        for (int i = loads.size() - 1; i >= 0; i--) {
            // An ordered load not paid yet is no movement of the card.
            if (loads.get(i).get("state").getAsInt() != 0) {
                items.add(loads.get(i));
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.add("items", items);
        return answer;
    }

    /**
     * A card to add: a valid number (Luhn) not already in the wallet, and a month and two-digit year
     * not past; the answer opens its 3-D Secure order.
     */
    private synchronized JsonObject checkCard(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        String number = text(request, "cardNumber");
        if (!luhn(number)) {
            return BackendServer.header(INVALID, "The card number is not valid");
        }
        String month = text(request, "expireMonth");
        String year = text(request, "expireYear");
        java.time.YearMonth now = java.time.YearMonth.now();
        if (!month.matches("0[1-9]|1[0-2]") || !year.matches("\\d{2}")
                || java.time.YearMonth.of(2000 + Integer.parseInt(year), Integer.parseInt(month)).isBefore(now)) {
            return BackendServer.header(INVALID, "The card has expired");
        }
        if (request.has("tckn") && !text(request, "tckn").equals(server.profile.profile(account).tckn)) {
            return BackendServer.header(INVALID, "The identity number is not the card owner's");
        }
        Wallet wallet = wallet(account.msisdn);
        if (wallet.cardNumbers.contains(number)) {
            return BackendServer.header(INVALID, "This card is already in your wallet");
        }
        JsonObject order = new JsonObject();
        order.addProperty("cardNumber", number);
        order.addProperty("expiry", month + "/" + year);
        String orderId = "ORD" + (++orders);
        wallet.cardOrders.put(orderId, order);
        JsonObject answer = BackendServer.ok();
        answer.addProperty("maskedPan", number.substring(0, 6) + "******" + number.substring(number.length() - 4));
        answer.addProperty("status", "WAITING_3D");
        answer.addProperty("transactionId", "TX" + orders);
        answer.addProperty("orderId", orderId);
        answer.addProperty("threeDSessionId", "3DS" + orders);
        return answer;
    }

    /** Adds the card of a 3-D Secure order: the same card, its holder's name and the card agreement accepted. */
    private synchronized JsonObject addCardWithOrder(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        Wallet wallet = wallet(account.msisdn);
        JsonObject order = wallet.cardOrders.get(text(request, "orderId"));
        String number = text(request, "cardNumber");
        if (order == null || !order.get("cardNumber").getAsString().equals(number)
                || !order.get("expiry").getAsString().equals(text(request, "expireMonth") + "/" + text(request, "expireYear"))) {
            return BackendServer.header(INVALID, "Check the card first");
        }
        String holder = text(request, "cardHolderName");
        if (!holder.matches("[\\p{L} .]{2,40}")) {
            return BackendServer.header(INVALID, "Enter the name on the card");
        }
        if (!CARD_EULA_ID.equals(text(request, "eulaId"))) {
            return BackendServer.header(INVALID, "Accept the card agreement");
        }
        wallet.cardOrders.remove(text(request, "orderId"));
        JsonObject card = card(account.msisdn, addCard(account.msisdn, "CREDIT_CARD", number, holder));
        wallet.cardNumbers.add(number);
        JsonObject answer = BackendServer.ok();
        answer.addProperty("maskedPan", card.get("paymentMethodNumber").getAsString());
        answer.addProperty("ownerName", holder);
        return answer;
    }

    /** A virtual card is offered while the user has none. */
    private synchronized JsonObject initGenerateCard(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        return wallet(account.msisdn).virtualCard == null ? BackendServer.ok() : BackendServer.header(INVALID, "You already have a virtual card");
    }

    /** A virtual card under a name of letters and digits, with the card agreement; one per user. */
    private synchronized JsonObject generateVirtualCard(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        String name = text(request, "cardName");
        if (!name.matches("[\\p{L}\\p{N} ]{1,20}")) {
            return BackendServer.header(INVALID, "The card name has up to 20 letters and digits");
        }
        if (!(request.has("eulaAccepted") && request.get("eulaAccepted").getAsBoolean())) {
            return BackendServer.header(INVALID, "Accept the card agreement");
        }
        Wallet wallet = wallet(account.msisdn);
        if (wallet.virtualCard != null) {
            return BackendServer.header(INVALID, "You already have a virtual card");
        }
        String number = rangeNumber("535429", account.msisdn);
        java.time.YearMonth expiry = java.time.YearMonth.now().plusYears(3);
        JsonObject card = new JsonObject();
        card.addProperty("cardNumber", number);
        card.addProperty("cvv", String.format(java.util.Locale.US, "%03d", Math.abs(number.hashCode()) % 1000));
        card.addProperty("expireMonth", String.valueOf(expiry.getMonthValue()));
        card.addProperty("expireYear", String.valueOf(expiry.getYear() % 100));
        wallet.virtualCard = card;
        addCard(account.msisdn, "CREDIT_CARD", number, name);
        wallet.cardNumbers.add(number);
        JsonObject answer = BackendServer.ok();
        answer.add("virtualCard", card);
        return answer;
    }

    /** A Mastercard number of the app's range for the user, whose last digit makes it pass the Luhn check. */
    static String rangeNumber(String prefix, String msisdn) {
        String number = prefix + String.format(java.util.Locale.US, "%09d", Math.abs(msisdn.hashCode()) % 1000000000L);
        for (int digit = 0; ; digit++) {
            if (luhn(number + digit)) {
                return number + digit;
            }
        }
    }

    /**
     * Activates the delivered card of the application: its number and an expiry not past must be
     * given; it becomes the user's wallet card (shared when asked), once.
     */
    private synchronized JsonObject activatePrepaidCard(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        JsonObject application = wallet(account.msisdn).application;
        if (application == null || !"DELIVERED".equals(application.get("status").getAsString()) || application.has("activated")) {
            return BackendServer.header(INVALID, "You have no delivered card to activate");
        }
        String number = text(request, "cardNumber");
        if (!number.equals(deliveredCardNumber(account.msisdn))) {
            return BackendServer.header("4002", "This is not the card delivered to you");
        }
        String[] expiry = text(request, "expiryDate").split("/");
        if (expiry.length != 2 || java.time.YearMonth.of(2000 + Integer.parseInt(expiry[1]), Integer.parseInt(expiry[0])).isBefore(java.time.YearMonth.now())) {
            return BackendServer.header(INVALID, "The card has expired");
        }
        application.addProperty("activated", true);
        addCard(account.msisdn, request.has("share") && request.get("share").getAsBoolean() ? "SHARED_CARD" : "EMONEY", number, "Paycell Card");
        return BackendServer.ok();
    }

    /** The number of the card delivered for the user's application. */
    public String deliveredCardNumber(String msisdn) {
        return rangeNumber("535430", msisdn);
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    private static boolean signedIn(BackendServer.Account account) {
        return account != null && "AUTHENTICATED".equals(account.authState);
    }

    /** The limit a credit card is added with. */
    static final String CREDIT_LIMIT = "20000.00";

    /** A payment method of the user, shown with the last four digits of its number (a credit card with its limit); returns its id. */
    public synchronized String addCard(String msisdn, String type, String number, String alias) {
        Wallet wallet = wallet(msisdn);
        JsonObject card = new JsonObject();
        card.addProperty("paymentMethodId", String.valueOf(100 + wallet.cards.size()));
        card.addProperty("paymentMethodType", type);
        card.addProperty("paymentMethodNumber", "**** **** **** " + number.substring(number.length() - 4));
        card.addProperty("alias", alias);
        card.addProperty("isDefault", wallet.cards.isEmpty());
        if ("CREDIT_CARD".equals(type)) {
            card.addProperty("remainingLimit", CREDIT_LIMIT);
        }
        wallet.cards.add(card);
        return card.get("paymentMethodId").getAsString();
    }

    /** A Paye card joined to a transit card (its alias is the transit card's number). */
    public synchronized String addPayeCard(String msisdn, String number, String transitCardNumber) {
        String id = addCard(msisdn, "PAYE_CARD", number, "Paye");
        JsonObject paye = new JsonObject();
        paye.addProperty("payeCardNumber", number);
        paye.addProperty("cardAlias", transitCardNumber);
        paye.addProperty("balance", "0,00");
        card(msisdn, id).add("payeCard", paye);
        return id;
    }

    /** Users whose employer gives them a Paye card, with the permissions it asks for. */
    private final java.util.Set<String> payeEmployees = new java.util.HashSet<>();

    /** The user's employer has registered the user for a Paye card. */
    public synchronized void enrolPaye(String msisdn) {
        payeEmployees.add(msisdn);
    }

    /** A registered user's Paye card: a valid card number, a 14-digit transit card and the agreement. */
    private synchronized JsonObject addPayeCardRoute(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account) || !payeEmployees.contains(account.msisdn)) {
            return BackendServer.header(INVALID, "You are not registered for a Paye card");
        }
        String number = text(request, "cardNumber");
        if (!luhn(number)) {
            return BackendServer.header(INVALID, "The card number is not valid");
        }
        String transit = text(request, "istCardNumber");
        if (!transit.matches("\\d{14}")) {
            return BackendServer.header(INVALID, "The Istanbulkart number has 14 digits");
        }
        if (!(request.has("eulaAccepted") && request.get("eulaAccepted").getAsBoolean())) {
            return BackendServer.header(INVALID, "Accept the Paye card agreement");
        }
        if (wallet(account.msisdn).cards.stream().anyMatch(card -> card.has("payeCard")
                && card.getAsJsonObject("payeCard").get("payeCardNumber").getAsString().equals(number))) {
            return BackendServer.header(INVALID, "This card is already in your wallet");
        }
        addPayeCard(account.msisdn, number, transit);
        return BackendServer.ok();
    }

    /** The Paye card of the payment method, with its holder; another type of card is refused. With no card given, the terms of a new card. */
    private synchronized JsonObject payeCard(BackendServer.Account account, JsonObject request) {
        if (signedIn(account) && text(request, "paymentMethodId").isEmpty()) {
            if (!payeEmployees.contains(account.msisdn)) {
                return BackendServer.header(INVALID, "You are not registered for a Paye card");
            }
            JsonObject terms = BackendServer.ok();
            terms.addProperty("name", account.firstName);
            terms.addProperty("surname", account.lastName);
            terms.addProperty("contractUrl", "http://127.0.0.1/paye-contract");
            terms.addProperty("permissionKvkk", "N");
            terms.addProperty("permissionEtk", "N");
            terms.add("payecardWalletCard", new JsonArray());
            return terms;
        }
        JsonObject card = signedIn(account) ? card(account.msisdn, text(request, "paymentMethodId")) : null;
        if (card == null || !card.has("payeCard")) {
            return BackendServer.header(INVALID, "No such Paye card");
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("name", account.firstName);
        answer.addProperty("surname", account.lastName);
        answer.addProperty("sicilNumber", "P" + card.get("paymentMethodId").getAsString());
        JsonArray cards = new JsonArray();
        cards.add(card.get("payeCard"));
        answer.add("payecardWalletCard", cards);
        return answer;
    }

    public synchronized JsonObject card(String msisdn, String id) {
        if (wallet(msisdn).line.get("paymentMethodId").getAsString().equals(id)) {
            return wallet(msisdn).line;
        }
        for (JsonObject card : wallet(msisdn).cards) {
            if (card.get("paymentMethodId").getAsString().equals(id)) {
                return card;
            }
        }
        return null;
    }

    private JsonObject paymentMethods(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        JsonArray methods = new JsonArray();
        methods.add(wallet(account.msisdn).line);
        wallet(account.msisdn).cards.forEach(methods::add);
        // Each method carries the id by which a payment order names its card.
        methods.forEach(method -> method.getAsJsonObject().add("ccpoPaymentMethodId", method.getAsJsonObject().get("paymentMethodId")));
        JsonObject answer = BackendServer.ok();
        answer.add("paymentMethod", methods);
        return answer;
    }

    /** The alias is letters and digits, at most 20; a credit card's new name needs the card agreement. */
    private JsonObject updateCardAlias(BackendServer.Account account, JsonObject request) {
        JsonObject card = signedIn(account) ? card(account.msisdn, text(request, "paymentMethodId")) : null;
        if (card == null) {
            return BackendServer.header(INVALID, "No such card");
        }
        String alias = text(request, "alias");
        if (!alias.matches("[\\p{L}\\p{N} ]{1,20}")) {
            return BackendServer.header(INVALID, "The card name has up to 20 letters and digits");
        }
        if ("CREDIT_CARD".equals(card.get("paymentMethodType").getAsString())
                && !(request.has("eulaAccepted") && request.get("eulaAccepted").getAsBoolean())) {
            return BackendServer.header(INVALID, "Accept the card agreement");
        }
        card.addProperty("alias", alias);
        JsonObject answer = BackendServer.ok();
        answer.addProperty("responseType", 9999);
        return answer;
    }

    Wallet wallet(String msisdn) {
        return wallets.computeIfAbsent(msisdn, m -> {
            Wallet wallet = new Wallet();
            wallet.line.addProperty("paymentMethodId", "DCB-" + m);
            wallet.line.addProperty("paymentMethodNumber", m);
            wallet.line.addProperty("paymentMethodType", "DCB");
            wallet.line.addProperty("alias", "Mobile line");
            wallet.line.addProperty("remainingLimit", "750.00");
            return wallet;
        });
    }

    private static String text(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString().trim() : "";
    }

    private static int level(String code) {
        return code.split("-").length - 1;
    }

    private JsonObject addressList(JsonObject request) {
        String[] types = {"CITY", "COUNTY", "NEIGHBORHOOD", "STREET"};
        int level = java.util.Arrays.asList(types).indexOf(text(request, "type"));
        String parent = text(request, "parentId");
        if (level < 0 || (level > 0) == parent.isEmpty()) {
            return BackendServer.header(INVALID, "Unknown address level");
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<String, String> place : places.entrySet()) {
            String code = place.getKey();
            if (level(code) == level && (level == 0 || code.startsWith(parent + "-"))) {
                JsonObject item = new JsonObject();
                item.addProperty("code", code);
                item.addProperty("name", place.getValue());
                items.add(item);
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.add("items", items);
        return answer;
    }

    private JsonObject saveAddress(BackendServer.Account account, JsonObject request) {
        if (account == null || !"AUTHENTICATED".equals(account.authState)) {
            return BackendServer.header(NOT_SIGNED_IN, "Not signed in");
        }
        for (String field : new String[]{"name", "surname", "alias", "buildingNumber", "detail"}) {
            if (text(request, field).isEmpty()) {
                return BackendServer.header(INVALID, "Missing " + field);
            }
        }
        // Each level must be a known place inside the level above it.
        String street = text(request, "streetCode");
        String[] levels = {text(request, "cityCode"), text(request, "countyCode"), text(request, "neighborhoodCode"), street};
        for (int i = 0; i < levels.length; i++) {
            if (!places.containsKey(levels[i]) || level(levels[i]) != i || (i > 0 && !levels[i].startsWith(levels[i - 1] + "-"))) {
                return BackendServer.header(INVALID, "Choose the city, county, neighborhood and street");
            }
        }
        String postCode = text(request, "postCode");
        if (!postCode.isEmpty() && !postCode.matches("\\d{5}")) {
            return BackendServer.header(INVALID, "The post code has five digits");
        }
        Wallet wallet = wallet(account.msisdn);
        String alias = text(request, "alias");
        for (JsonObject saved : wallet.addresses) {
            if (saved.get("alias").getAsString().equalsIgnoreCase(alias)) {
                return BackendServer.header(INVALID, "An address named " + alias + " exists");
            }
        }
        JsonObject address = new JsonObject();
        address.addProperty("addressId", String.valueOf(wallet.addresses.size() + 1));
        address.addProperty("alias", alias);
        address.addProperty("description", text(request, "name") + " " + text(request, "surname") + " / " + places.get(levels[3])
                + " No:" + text(request, "buildingNumber") + " " + text(request, "detail") + " " + places.get(levels[2]) + " "
                + places.get(levels[1]) + " / " + places.get(levels[0]) + (postCode.isEmpty() ? "" : " " + postCode));
        wallet.addresses.add(address);
        JsonObject answer = BackendServer.ok();
        answer.add("address", address);
        return answer;
    }

    /** The user's transit cards, for checks. */
    public synchronized List<JsonObject> transitCards(String msisdn) {
        return new ArrayList<>(wallet(msisdn).transitCards);
    }

    /** The user's saved addresses, for checks. */
    public List<JsonObject> addresses(String msisdn) {
        return new ArrayList<>(wallet(msisdn).addresses);
    }
}
