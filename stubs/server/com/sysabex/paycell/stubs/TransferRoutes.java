/*
 * Answers money-transfer requests for a test backend: register puts each handler into the shared
 * route map and wraps the existing init route so that its answer gains two feature flags. Balances
 * are not held here but on the payment-method records of server.cards; balance reads them, and
 * setBalance changes them, recording an account movement of the change for the e-money account
 * instead of writing its remainingLimit. A transfer takes two calls. fee checks an MD5 checksum
 * against server.requestChecksum, then the amount, the limit, the receiver and the balance, and
 * stores a Quote under a random token. complete must repeat that token with the same sender,
 * receiver, type and amount; it then debits the amount plus the fee and, except for IBAN
 * transfers, credits a card. Each user's Wallet holds saved IBANs, which the favourite routes
 * edit, and money requests, which requestMoney adds to the receiver's wallet and a matching
 * EXTERNAL transfer removes.
 */
package com.sysabex.paycell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Money-transfer operations of the Paycell backend stand-in: transfers between the users' payment methods (the
 * cards routes'), the kinds of transfer, fees and limits, transfer tokens (a
 * fee quote comes before the complete) and saved IBANs. A transfer moves money between users.
 * Fee and complete calls must carry the checksum that the app's ChecksumInterceptor computes.
 */
public class TransferRoutes {
    static final String BAD_CHECKSUM = "5001";
    static final String OVER_LIMIT = "5002";
    static final String NO_BALANCE = "5003";
    static final String NO_RECEIVER = "5004";
    static final String BAD_TOKEN = "5005";
    static final String BAD_AMOUNT = "5006";
    static final String BAD_IBAN = "5007";
    /** The most one transfer may move. */
    static final BigDecimal TRANSFER_LIMIT = new BigDecimal("5000");
    /** Paid on each transfer to an IBAN. */
    static final BigDecimal IBAN_FEE = new BigDecimal("2.50");
    /** Paid on credit-card transfers, in percent of the amount. */
    static final BigDecimal CARD_FEE_PERCENT = new BigDecimal("1.5");

    /** One user's saved IBANs; the balances are those of the user's payment methods, kept by the cards routes. */
    static class Wallet {
        final List<JsonObject> savedIbans = new ArrayList<>();
        /** Money other users asked this user for. */
        final List<JsonObject> moneyRequests = new ArrayList<>();
    }

    /** A fee quote: what the complete must repeat. */
    static class Quote {
        String msisdn;
        String card;
        String receiver;
        String type;
        BigDecimal amount;
        BigDecimal fee;
    }

    private int nextRecord = 1;
    private final BackendServer server;
    private final Map<String, Wallet> wallets = new HashMap<>();
    private final Map<String, Quote> quotes = new HashMap<>();

    TransferRoutes(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, BackendServer.Route> routes) {
        routes.put("requestMoney", this::requestMoney);
        routes.put("createAllowanceCard", this::createAllowanceCard);
        routes.put("moneyTransferGetMerchants", this::merchants);
        routes.put("moneyTransferInit", this::init);
        routes.put("moneyTransferGetPaymentMethods", this::paymentMethods);
        routes.put("moneyTransferFee", this::fee);
        routes.put("moneyTransferComplete", this::complete);
        routes.put("moneyTransferCalculateFee", this::fee);
        routes.put("moneyTransferOperationsComplete", this::complete);
        routes.put("moneyTransferGetFavourites", this::favourites);
        routes.put("moneyTransferAddFavourite", this::addFavourite);
        routes.put("moneyTransferUpdateFavourite", this::updateFavourite);
        routes.put("moneyTransferDeleteFavourite", this::deleteFavourite);
        BackendServer.Route init = routes.get("init");
        routes.put("init", (account, request) -> {
            JsonObject answer = init.answer(account, request);
            // The wallet's IBAN tab loads its icons from these addresses.
            answer.getAsJsonObject("featureFlags").addProperty("WALLET_IBAN_NO_DATA_ICON", "file:///android_asset/no_data.png");
            answer.getAsJsonObject("featureFlags").addProperty("WALLET_LOADING_ICON", "file:///android_asset/loading.gif");
            return answer;
        });
    }

    /** The user's saved IBANs and money requests; the user's payment methods are the cards routes' (no read makes one). */
    synchronized Wallet wallet(String msisdn) {
        return wallets.computeIfAbsent(msisdn, m -> new Wallet());
    }

    /** A user who opened a Paycell account (1.000 TL on it) and added a credit card (20.000 TL limit) before, for tests. */
    public synchronized void openWallet(String msisdn) {
        server.cards.card(msisdn, server.cards.addCard(msisdn, "EMONEY", msisdn, "Paycell")).addProperty("remainingLimit", "1000.00");
        server.cards.addCard(msisdn, "CREDIT_CARD", CardsRoutes.rangeNumber("540061", msisdn), "Kredi");
    }

    /** The balance (remaining limit) of the user's payment method, nothing when none is kept; null for no method of the user's. */
    synchronized BigDecimal balance(String msisdn, String id) {
        JsonObject card = server.cards.card(msisdn, id);
        return card == null ? null : new BigDecimal(card.has("remainingLimit") ? text(card, "remainingLimit").replace(',', '.') : "0.00");
    }

    /** Sets the method's balance; the wallet account's moves with a movement of its history, of the type. */
    synchronized void setBalance(String msisdn, String id, BigDecimal balance, String type) {
        JsonObject card = server.cards.card(msisdn, id);
        BigDecimal change = balance.subtract(balance(msisdn, id));
        if (card == server.cards.emoney(msisdn)) {
            server.cards.addAccountMovement(msisdn, type, java.time.LocalDate.now().toString(), change.abs().movePointRight(2).longValueExact(), change.signum() > 0);
        } else {
            card.addProperty("remainingLimit", balance.toPlainString());
        }
    }

    private String typeOf(String msisdn, String id) {
        JsonObject card = server.cards.card(msisdn, id);
        return card == null ? "" : card.get("paymentMethodType").getAsString();
    }

    private static String text(JsonObject object, String... path) {
        JsonObject at = object;
        for (int i = 0; i < path.length - 1; i++) {
            if (at == null || !at.has(path[i]) || !at.get(path[i]).isJsonObject()) {
                return "";
            }
            at = at.getAsJsonObject(path[i]);
        }
        String last = path[path.length - 1];
        return at != null && at.has(last) && !at.get(last).isJsonNull() ? at.get(last).getAsString() : "";
    }

    private JsonObject merchants(BackendServer.Account account, JsonObject request) {
        JsonArray list = new JsonArray();
        String[][] kinds = {{"SEND_MONEY", "paycell_money_transfer_send_money"},
                {"MONEY_TRANSFER_TO_IBAN", "paycell_money_transfer_to_iban"},
                {"MONEY_TRANSFER_BETWEEN_MY_CARDS", "paycell_money_transfer_between_my_cards"}};
        for (int i = 0; i < kinds.length; i++) {
            JsonObject merchant = new JsonObject();
            merchant.addProperty("id", i + 1);
            merchant.addProperty("cpgwCorpCode", kinds[i][0]);
            merchant.addProperty("name", server.text(kinds[i][1]));
            list.add(merchant);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("appMerchants", list);
        return answer;
    }

    /** The user's cards for an IBAN transfer, as payment methods. */
    private JsonObject paymentMethods(BackendServer.Account account, JsonObject request) {
        JsonObject answer = init(account, request);
        if (answer.has("cards")) {
            answer.add("paymentMethod", answer.remove("cards"));
        }
        return answer;
    }

    private JsonObject init(BackendServer.Account account, JsonObject request) {
        if (account == null) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        JsonArray cards = new JsonArray();
        boolean first = true;
        for (JsonObject card : server.cards.wallet(account.msisdn).cards) {
            JsonObject item = card.deepCopy();
            item.addProperty("remainingLimit", balance(account.msisdn, text(card, "paymentMethodId")).toPlainString());
            item.addProperty("isDefault", first);
            first = false;
            cards.add(item);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("cards", cards);
        return answer;
    }

    /** The receiver as the checksum names it: a phone number, a card id of the user's own, or an IBAN. */
    private static String receiverOf(JsonObject request, String type) {
        if ("EXTERNAL".equals(type)) {
            return text(request, "receiverInfo", "msisdn");
        }
        if ("SEND_TO_IBAN".equals(type)) {
            return text(request, "receiverInfo", "iban");
        }
        return "INTERNAL".equals(type) ? text(request, "receiverInfo", "paymentMethodId") : "";
    }

    /** The amount, given as text or (IBAN calls) as an amount with its currency. */
    private static String amountOf(JsonObject request) {
        return request.has("transferAmount") && request.get("transferAmount").isJsonObject()
                ? text(request, "transferAmount", "amount") : text(request, "transferAmount");
    }

    private static JsonObject amount(BigDecimal value) {
        JsonObject amount = new JsonObject();
        amount.addProperty("amount", value.toPlainString());
        amount.addProperty("currency", "TRY");
        return amount;
    }

    private JsonObject fee(BackendServer.Account account, JsonObject request) {
        if (account == null) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        String type = text(request, "moneyTransferType");
        String card = text(request, "senderInfo", "paymentMethodId");
        String receiver = receiverOf(request, type);
        String amountText = amountOf(request);
        String expected = BackendServer.md5(text(request, "requestHeader", "transactionInfo", "transactionId") + card + receiver + amountText);
        if (!expected.equals(server.requestChecksum)) {
            return BackendServer.header(BAD_CHECKSUM, "Checksum does not match");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountText);
        } catch (NumberFormatException e) {
            return BackendServer.header(BAD_AMOUNT, server.text("paycell_money_transfer_invalid_amount"));
        }
        if (amount.signum() <= 0 || balance(account.msisdn, card) == null) {
            return BackendServer.header(BAD_AMOUNT, server.text("paycell_money_transfer_invalid_amount"));
        }
        if (amount.compareTo(TRANSFER_LIMIT) > 0) {
            return BackendServer.header(OVER_LIMIT, server.text("paycell_money_transfer_over_limit"));
        }
        boolean iban = "SEND_TO_IBAN".equals(type);
        if (iban && !isValidIban(receiver)) {
            return BackendServer.header(BAD_IBAN, server.text("paycell_mt_iban_money_transfer_iban_validation_error_message"));
        }
        // Money sent to another user reaches their first Paycell card; a user with none cannot take it.
        if (!iban && ("EXTERNAL".equals(type) ? receiver.equals(account.msisdn) || !server.hasUser(receiver)
                || server.cards.wallet(receiver).cards.isEmpty() : balance(account.msisdn, receiver) == null || receiver.equals(card))) {
            return BackendServer.header(NO_RECEIVER, server.text("paycell_money_transfer_no_receiver"));
        }
        BigDecimal fee = iban ? IBAN_FEE : "CREDIT_CARD".equals(typeOf(account.msisdn, card))
                ? amount.multiply(CARD_FEE_PERCENT).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP) : BigDecimal.ZERO.setScale(2);
        if (balance(account.msisdn, card).compareTo(amount.add(fee)) < 0) {
            return BackendServer.header(NO_BALANCE, server.text("paycell_money_transfer_no_balance"));
        }
        Quote quote = new Quote();
        quote.msisdn = account.msisdn;
        quote.card = card;
        quote.receiver = receiver;
        quote.type = type;
        quote.amount = amount;
        quote.fee = fee;
        String token = UUID.randomUUID().toString();
        quotes.put(token, quote);
        JsonObject answer = BackendServer.ok();
        answer.addProperty("transferToken", token);
        if (iban) {
            answer.add("transferAmount", amount(amount));
            answer.add("transactionFee", amount(fee));
            answer.add("transactionAmount", amount(amount.add(fee)));
        } else {
            answer.addProperty("transferFee", fee.toPlainString());
            answer.addProperty("transferAmount", amount.toPlainString());
        }
        return answer;
    }

    private JsonObject complete(BackendServer.Account account, JsonObject request) {
        if (account == null) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        String type = text(request, "moneyTransferType");
        String card = text(request, "senderInfo", "paymentMethodId");
        String receiver = receiverOf(request, type);
        String amountText = amountOf(request);
        String token = text(request, "transferToken");
        if (request.has("password") && !text(request, "password").equals(account.pin)) {
            return BackendServer.header(BackendServer.WRONG_PIN, "Wrong password");
        }
        String expected = BackendServer.md5(text(request, "requestHeader", "transactionInfo", "transactionId") + card + receiver + amountText + token);
        if (!expected.equals(server.requestChecksum)) {
            return BackendServer.header(BAD_CHECKSUM, "Checksum does not match");
        }
        Quote quote = quotes.get(token);
        if (quote == null || !quote.msisdn.equals(account.msisdn) || !quote.card.equals(card) || !quote.receiver.equals(receiver)
                || !quote.type.equals(type) || quote.amount.compareTo(new BigDecimal(amountText.isEmpty() ? "0" : amountText)) != 0) {
            return BackendServer.header(BAD_TOKEN, server.text("paycell_money_transfer_fee_first"));
        }
        Wallet wallet = wallet(account.msisdn);
        BigDecimal debit = quote.amount.add(quote.fee);
        if (balance(account.msisdn, card).compareTo(debit) < 0) {
            return BackendServer.header(NO_BALANCE, server.text("paycell_money_transfer_no_balance"));
        }
        quotes.remove(token);
        setBalance(account.msisdn, card, balance(account.msisdn, card).subtract(debit), "Transfer");
        // Money sent to an IBAN leaves Paycell; other transfers reach a Paycell card.
        if (!"SEND_TO_IBAN".equals(type)) {
            String owner = "EXTERNAL".equals(type) ? receiver : account.msisdn;
            String targetCard = "EXTERNAL".equals(type) ? text(server.cards.wallet(receiver).cards.get(0), "paymentMethodId") : receiver;
            setBalance(owner, targetCard, balance(owner, targetCard).add(quote.amount), "Transfer");
        }
        // Sending a user the amount the user asked for settles that request.
        if ("EXTERNAL".equals(type)) {
            wallet.moneyRequests.removeIf(asked -> asked.get("msisdn").getAsString().equals(receiver)
                    && new BigDecimal(asked.get("amount").getAsString()).compareTo(quote.amount) == 0);
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("transferToken", token);
        return answer;
    }

    /** A shared card for another user (an allowance card), under a name of 1 to 20 letters. */
    private JsonObject createAllowanceCard(BackendServer.Account account, JsonObject request) {
        if (account == null) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        String receiver = text(request, "msisdn").replaceAll("\\D", "");
        receiver = receiver.substring(Math.max(0, receiver.length() - 10));
        String alias = text(request, "alias").trim();
        if (receiver.equals(account.msisdn) || !server.hasUser(receiver)) {
            return BackendServer.header(NO_RECEIVER, server.text("paycell_request_money_no_user"));
        }
        if (alias.isEmpty() || alias.length() > 20) {
            return BackendServer.header(BAD_AMOUNT, server.text("paycell_allowence_card_bad_alias"));
        }
        server.cards.addCard(receiver, "SHARED_CARD", "5401" + receiver.substring(Math.max(0, receiver.length() - 12)), alias);
        return BackendServer.ok();
    }

    /** A request for money to another user, within the amounts the texts give (in kurus). */
    private JsonObject requestMoney(BackendServer.Account account, JsonObject request) {
        if (account == null) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        String receiver = text(request, "receiverMsisdn").replaceAll("\\D", "");
        receiver = receiver.substring(Math.max(0, receiver.length() - 10));
        if (receiver.equals(account.msisdn) || !server.hasUser(receiver)) {
            return BackendServer.header(NO_RECEIVER, server.text("paycell_request_money_no_user"));
        }
        BigDecimal kurus;
        try {
            kurus = new BigDecimal(text(request, "amount").replace(',', '.')).movePointRight(2);
        } catch (NumberFormatException e) {
            return BackendServer.header(BAD_AMOUNT, server.text("paycell_money_transfer_invalid_amount"));
        }
        if (kurus.compareTo(new BigDecimal(server.text("paycell_request_money_enter_amount_min"))) < 0
                || kurus.compareTo(new BigDecimal(server.text("paycell_request_money_enter_amount_max"))) > 0) {
            return BackendServer.header(BAD_AMOUNT, server.text("paycell_money_transfer_invalid_amount"));
        }
        JsonObject asked = new JsonObject();
        asked.addProperty("msisdn", account.msisdn);
        asked.addProperty("amount", kurus.movePointLeft(2).toPlainString());
        asked.addProperty("message", text(request, "message"));
        asked.addProperty("notificationKey", text(request, "notificationKey"));
        asked.addProperty("source", text(request, "source"));
        wallet(receiver).moneyRequests.add(asked);
        return BackendServer.ok();
    }

    /** The balances of the user's payment methods, in the order they were made, for checks. */
    public synchronized List<BigDecimal> balances(String msisdn) {
        List<BigDecimal> balances = new ArrayList<>();
        // The list as the cards routes hold it (a request's route may add to it meanwhile).
        synchronized (server.cards) {
            server.cards.wallet(msisdn).cards.forEach(card -> balances.add(balance(msisdn, text(card, "paymentMethodId"))));
        }
        return balances;
    }

    /** The money others asked the user for, for checks. */
    public synchronized List<JsonObject> moneyRequests(String msisdn) {
        return new ArrayList<>(wallet(msisdn).moneyRequests);
    }

    /** The user's saved IBAN records, for checks. */
    public synchronized List<JsonObject> savedIbans(String msisdn) {
        return new ArrayList<>(wallet(msisdn).savedIbans);
    }

    /** A Turkish IBAN: "TR", two check digits and 22 more, whose mod-97 check gives 1. */
    static boolean isValidIban(String iban) {
        if (iban == null || !iban.matches("TR\\d{24}")) {
            return false;
        }
        String moved = iban.substring(4) + "2927" + iban.substring(2, 4);
        return new BigInteger(moved).mod(BigInteger.valueOf(97)).intValue() == 1;
    }

    private JsonObject favouritesAnswer(Wallet wallet) {
        JsonArray list = new JsonArray();
        wallet.savedIbans.forEach(list::add);
        JsonObject answer = BackendServer.ok();
        answer.add("favourites", list);
        return answer;
    }

    private JsonObject favourites(BackendServer.Account account, JsonObject request) {
        if (account == null) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        return favouritesAnswer(wallet(account.msisdn));
    }

    private JsonObject findFavourite(Wallet wallet, String id) {
        for (JsonObject favourite : wallet.savedIbans) {
            if (favourite.get("ibanRecordId").getAsString().equals(id)) {
                return favourite;
            }
        }
        return null;
    }

    /** Fills the record from the request; null when the IBAN or the holder's name is not valid. */
    private JsonObject fill(BackendServer.Account account, JsonObject favourite, JsonObject request) {
        String iban = text(request, "iban").replace(" ", "").toUpperCase();
        // The app's IBAN field may hand in the digits without the "TR" it shows before them.
        iban = iban.matches("\\d{24}") ? "TR" + iban : iban;
        String name = text(request, "name").trim();
        String surname = text(request, "surname").trim();
        if (!isValidIban(iban) || name.isEmpty() || surname.isEmpty()) {
            return null;
        }
        favourite.addProperty("alias", text(request, "alias"));
        favourite.addProperty("favouriteName", text(request, "alias"));
        favourite.addProperty("iban", iban);
        favourite.addProperty("name", name);
        favourite.addProperty("surname", surname);
        favourite.addProperty("fullName", name + " " + surname);
        return favourite;
    }

    private JsonObject addFavourite(BackendServer.Account account, JsonObject request) {
        if (account == null) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        JsonObject favourite = new JsonObject();
        favourite.addProperty("ibanRecordId", String.valueOf(nextRecord++));
        if (fill(account, favourite, request) == null) {
            return BackendServer.header(BAD_IBAN, server.text("paycell_mt_iban_money_transfer_iban_validation_error_message"));
        }
        Wallet wallet = wallet(account.msisdn);
        wallet.savedIbans.add(favourite);
        return favouritesAnswer(wallet);
    }

    private JsonObject updateFavourite(BackendServer.Account account, JsonObject request) {
        if (account == null) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        Wallet wallet = wallet(account.msisdn);
        JsonObject favourite = findFavourite(wallet, text(request, "ibanRecordId"));
        if (favourite == null) {
            return BackendServer.header(BAD_IBAN, server.text("paycell_money_transfer_iban_not_found"));
        }
        if (fill(account, favourite.deepCopy(), request) == null) {
            return BackendServer.header(BAD_IBAN, server.text("paycell_mt_iban_money_transfer_iban_validation_error_message"));
        }
        fill(account, favourite, request);
        return favouritesAnswer(wallet);
    }

    private JsonObject deleteFavourite(BackendServer.Account account, JsonObject request) {
        if (account == null) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        Wallet wallet = wallet(account.msisdn);
        JsonObject favourite = findFavourite(wallet, text(request, "ibanRecordId"));
        if (favourite == null) {
            return BackendServer.header(BAD_IBAN, server.text("paycell_money_transfer_iban_not_found"));
        }
        wallet.savedIbans.remove(favourite);
        return favouritesAnswer(wallet);
    }
}
