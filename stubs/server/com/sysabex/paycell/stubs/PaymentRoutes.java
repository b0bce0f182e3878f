package com.sysabex.paycell.stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The backend stand-in's merchant payments: merchants' licences and who accepted them, 3-D Secure
 * sessions with the bank's page that confirms them, and payments that debit the chosen method.
 */
public class PaymentRoutes {
    static final String REFUSED = "4301";
    private final BackendServer server;
    private final Map<Integer, String> licences = new HashMap<>();
    private final Set<String> accepted = new HashSet<>();
    /** 3-D Secure sessions by id: msisdn, paymentMethodId, state (STARTED, CONFIRMED, COMPLETED). */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** Payments made, in order. */
    public final List<JsonObject> payments = new ArrayList<>();

    PaymentRoutes(BackendServer server) {
        this.server = server;
    }

    /** A merchant whose licence each user accepts before the first payment. */
    public synchronized void addLicence(int merchantId, String eulaUrl) {
        licences.put(merchantId, eulaUrl);
    }

    void register(Map<String, BackendServer.Route> routes) {
        routes.put("getMerchantLicence", this::getMerchantLicence);
        routes.put("approveEula", this::approveEula);
        routes.put("start3D", this::start3D);
        routes.put("completeThreeD", this::completeThreeD);
        routes.put("payMerchant", this::pay);
        routes.put("payForOil", this::pay);
        routes.put("checkPaymentOrder", this::checkPaymentOrder);
        routes.put("createPaymentOrder", this::savePaymentOrder);
        routes.put("updatePaymentOrder", this::savePaymentOrder);
        routes.put("getPaymentOrders", this::getPaymentOrders);
        routes.put("getPackages", this::getPackages);
        routes.put("buyPackage", this::buyPackage);
        routes.put("getPlates", this::getPlates);
        routes.put("openDcb", this::openDcb);
        routes.put("getNetflixStatus", (account, request) -> {
            JsonObject answer = signedIn(account) ? BackendServer.ok() : BackendServer.header(BackendServer.NO_USER, "Not signed in");
            answer.addProperty("active", signedIn(account) && netflix.contains(account.msisdn));
            return answer;
        });
        BackendServer.Route account = routes.get("getAccount");
        routes.put("getAccount", (user, request) -> {
            JsonObject answer = account.answer(user, request);
            if (user != null && lines.containsKey(user.msisdn) && answer.has("msisdn")) {
                lines.get(user.msisdn).entrySet().forEach(field -> answer.add(field.getKey(), field.getValue()));
            }
            return answer;
        });
        BackendServer.Route init = routes.get("init");
        routes.put("init", (user, request) -> {
            JsonObject answer = init.answer(user, request);
            answer.getAsJsonObject("featureFlags").addProperty("NETFLIX_LOGO", server.getBaseUrl() + "netflix.png");
            return answer;
        });
        routes.put("getCatalogMerchant", this::getCatalogMerchant);
        routes.put("buyCatalogItem", this::buyCatalogItem);
        routes.put("savePlate", this::savePlate);
        routes.put("getLotteryTicket", (user, request) -> lotteryTicket(routes, user));
    }

    /** Each user's standing payment orders by subscriber number: name, card, whether an operator bill, the company. */
    private final Map<String, Map<String, JsonObject>> orders = new HashMap<>();

    public synchronized Map<String, JsonObject> orders(String msisdn) {
        return orders.computeIfAbsent(msisdn, m -> new HashMap<>());
    }

    private JsonObject checkPaymentOrder(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("orderExists", orders(account.msisdn).containsKey(text(request, "subscriberNo")));
        answer.addProperty("sysabexLine", text(request, "subscriberNo").matches("5\\d{9}"));
        return answer;
    }

    /** The user's orders: name, subscriber number, the card they are paid from, and the company they were made for. */
    private JsonObject getPaymentOrders(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (Map.Entry<String, JsonObject> entry : orders(account.msisdn).entrySet()) {
            JsonObject order = new JsonObject();
            order.addProperty("orderName", text(entry.getValue(), "orderName"));
            JsonObject detail = new JsonObject();
            detail.addProperty("orderNumber", entry.getKey());
            com.google.gson.JsonArray details = new com.google.gson.JsonArray();
            details.add(detail);
            order.add("orderDetails", details);
            order.add("paymentMethod", server.cards.card(account.msisdn, text(entry.getValue(), "paymentMethodId")));
            order.add("corporationInfo", entry.getValue().get("corporationInfo"));
            list.add(order);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("orders", list);
        return answer;
    }

    /** A new order needs a subscriber with none yet; an update an existing one. Both need a name and the user's card. */
    private JsonObject savePaymentOrder(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        String subscriber = text(request, "subscriberNo");
        boolean update = !request.has("sysabexBill");
        if (subscriber.isEmpty() || orders(account.msisdn).containsKey(subscriber) != update) {
            return BackendServer.header(REFUSED, update ? "No such payment order" : "The bill already has a payment order");
        }
        if (text(request, "orderName").trim().length() < 3) {
            return BackendServer.header(REFUSED, "The order needs a name of three letters or more");
        }
        if (server.cards.card(account.msisdn, text(request, "paymentMethodId")) == null) {
            return BackendServer.header(REFUSED, "No such payment method");
        }
        JsonObject order = update ? orders(account.msisdn).get(subscriber) : new JsonObject();
        order.addProperty("orderName", text(request, "orderName"));
        order.addProperty("paymentMethodId", text(request, "paymentMethodId"));
        if (!update) {
            order.addProperty("sysabexBill", request.get("sysabexBill").getAsBoolean());
            order.add("corporationInfo", request.get("corporationInfo"));
        }
        orders(account.msisdn).put(subscriber, order);
        return BackendServer.ok();
    }

    /** The bank's 3-D Secure page: the posted session is confirmed and the browser goes on to the callback. */
    void addPages(HttpServer http) {
        http.createContext("/threeD", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String id = "";
            for (String pair : form.split("&")) {
                if (pair.startsWith("threeDSessionId=")) {
                    id = URLDecoder.decode(pair.substring(16), StandardCharsets.UTF_8);
                }
            }
            synchronized (server) {
                JsonObject session = sessions.get(id);
                if (session != null && "STARTED".equals(session.get("state").getAsString())) {
                    session.addProperty("state", "CONFIRMED");
                }
            }
            exchange.getResponseHeaders().add("Location", server.getBaseUrl() + "threeDCallback");
            page(exchange, 302, "");
        });
        http.createContext("/threeDCallback", exchange -> page(exchange, 200, "<html><body>OK</body></html>"));
    }

    private static void page(HttpExchange exchange, int status, String html) throws IOException {
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : "";
    }

    private static boolean signedIn(BackendServer.Account account) {
        return account != null && "AUTHENTICATED".equals(account.authState);
    }

    private JsonObject getMerchantLicence(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        int merchantId = request.has("merchantId") ? request.get("merchantId").getAsInt() : 0;
        JsonObject answer = BackendServer.ok();
        answer.addProperty("showEula", licences.containsKey(merchantId) && !accepted.contains(account.msisdn + "/" + merchantId));
        answer.addProperty("eulaUrl", licences.get(merchantId));
        return answer;
    }

    private JsonObject approveEula(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        accepted.add(account.msisdn + "/" + text(request, "merchantId"));
        return BackendServer.ok();
    }

    private JsonObject start3D(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account) || server.cards.card(account.msisdn, text(request, "paymentMethodId")) == null) {
            return BackendServer.header(REFUSED, "No such payment method");
        }
        String id = UUID.randomUUID().toString();
        JsonObject session = new JsonObject();
        session.addProperty("msisdn", account.msisdn);
        session.addProperty("paymentMethodId", text(request, "paymentMethodId"));
        session.addProperty("state", "STARTED");
        sessions.put(id, session);
        JsonObject answer = BackendServer.ok();
        answer.addProperty("threeDSessionId", id);
        answer.addProperty("threeDUrl", server.getBaseUrl() + "threeD");
        answer.addProperty("threeDCallbackUrl", server.getBaseUrl() + "threeDCallback");
        return answer;
    }

    private JsonObject completeThreeD(BackendServer.Account account, JsonObject request) {
        JsonObject session = sessions.get(text(request, "threeDSessionId"));
        if (!signedIn(account) || session == null || !account.msisdn.equals(session.get("msisdn").getAsString())
                || !"CONFIRMED".equals(session.get("state").getAsString())) {
            return BackendServer.header(REFUSED, "The card could not be verified");
        }
        session.addProperty("state", "COMPLETED");
        return BackendServer.ok();
    }

    /** Takes the user's completed, unused 3-D Secure session of the method, if any. */
    private boolean useSession(String msisdn, String methodId) {
        for (JsonObject session : sessions.values()) {
            if (msisdn.equals(session.get("msisdn").getAsString()) && methodId.equals(session.get("paymentMethodId").getAsString())
                    && "COMPLETED".equals(session.get("state").getAsString())) {
                session.addProperty("state", "USED");
                return true;
            }
        }
        return false;
    }

    /** A merchant or fuel payment: the method must be the user's, valid, verified where it asks for it, and cover the amount. */
    JsonObject pay(BackendServer.Account account, JsonObject request) {
        JsonObject method = signedIn(account) ? server.cards.card(account.msisdn, text(request, "paymentMethodId")) : null;
        if (method == null) {
            return BackendServer.header(REFUSED, "No such payment method");
        }
        if (method.has("expired") && method.get("expired").getAsBoolean()) {
            return BackendServer.header(REFUSED, "The card has expired");
        }
        String merchantId = text(request, "merchantId");
        if (licences.containsKey(Integer.valueOf(merchantId)) && !accepted.contains(account.msisdn + "/" + merchantId)) {
            return BackendServer.header(REFUSED, "Accept the merchant's licence first");
        }
        if (request.has("rid") && (text(request, "rid").isEmpty() || text(request, "tid").isEmpty())) {
            return BackendServer.header(REFUSED, "No such fuel pump");
        }
        BigDecimal amount = new BigDecimal(text(request, "amount").replace(',', '.'));
        BigDecimal limit = server.transfers.balance(account.msisdn, text(method, "paymentMethodId"));
        if (amount.signum() <= 0 || amount.compareTo(limit) > 0) {
            return BackendServer.header(REFUSED, "The amount is over the method's limit");
        }
        if (method.has("do3DValidation") && !useSession(account.msisdn, text(method, "paymentMethodId"))) {
            return BackendServer.header(REFUSED, "The card needs 3-D Secure");
        }
        server.transfers.setBalance(account.msisdn, text(method, "paymentMethodId"), limit.subtract(amount), "Payment");
        JsonObject payment = request.deepCopy();
        payment.remove("requestHeader");
        payment.addProperty("msisdn", account.msisdn);
        payments.add(payment);
        JsonObject answer = BackendServer.ok();
        answer.addProperty("paymentReference", request.has("paymentReferenceNumber") ? text(request, "paymentReferenceNumber") : UUID.randomUUID().toString());
        answer.addProperty("paymentToken", UUID.randomUUID().toString());
        answer.addProperty("message", "Paid " + amount.toPlainString() + " TL");
        return answer;
    }

    /** The operator's packages: id, name, price; sold to its own lines only, from merchant 1. */
    private static final String[][] PACKAGES = {{"P1", "1 GB", "50.00"}, {"P5", "5 GB", "120.00"}};
    /** The packages each line holds. */
    public final Map<String, Set<String>> linePackages = new HashMap<>();

    private JsonObject getPackages(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        com.google.gson.JsonArray packages = new com.google.gson.JsonArray();
        for (String[] row : text(request, "msisdn").matches("5\\d{9}") ? PACKAGES : new String[0][]) {
            JsonObject item = new JsonObject();
            item.addProperty("packageId", row[0]);
            item.addProperty("name", row[1]);
            item.addProperty("amount", row[2]);
            packages.add(item);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("packages", packages);
        return answer;
    }

    /** A package for a line that does not hold it yet, paid from the method. */
    private JsonObject buyPackage(BackendServer.Account account, JsonObject request) {
        String line = text(request, "msisdn");
        String[] bought = null;
        for (String[] row : PACKAGES) {
            bought = row[0].equals(text(request, "packageId")) ? row : bought;
        }
        if (!signedIn(account) || bought == null || !line.matches("5\\d{9}")) {
            return BackendServer.header(REFUSED, "No such package for the line");
        }
        if (linePackages.computeIfAbsent(line, l -> new HashSet<>()).contains(bought[0])) {
            return BackendServer.header(REFUSED, "The line has this package already");
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("merchantId", 1);
        payment.addProperty("paymentMethodId", text(request, "paymentMethodId"));
        payment.addProperty("amount", bought[2]);
        JsonObject answer = pay(account, payment);
        if ("0".equals(answer.getAsJsonObject("responseHeader").get("responseCode").getAsString())) {
            linePackages.get(line).add(bought[0]);
        }
        return answer;
    }

    /** Each user's plate for fuel: plate, smart-club card. */
    private final Map<String, JsonObject> plates = new HashMap<>();
    /** The fuel each user may buy in a month, in TL. */
    static final BigDecimal MONTHLY_FUEL_LIMIT = new BigDecimal("3000.00");

    private JsonObject getPlates(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        BigDecimal left = MONTHLY_FUEL_LIMIT;
        for (JsonObject payment : payments) {
            if (payment.has("rid") && account.msisdn.equals(text(payment, "msisdn"))) {
                left = left.subtract(new BigDecimal(text(payment, "amount").replace(',', '.')));
            }
        }
        JsonObject answer = BackendServer.ok();
        if (plates.containsKey(account.msisdn)) {
            answer = plates.get(account.msisdn).deepCopy();
            answer.add("responseHeader", BackendServer.ok().get("responseHeader"));
        }
        answer.addProperty("monthlyAvailableLimit", left.toPlainString());
        return answer;
    }

    /** A Turkish plate (province 01-81, letters, number) and, if given, a smart-club card of 16 digits; the agreement accepted. */
    private JsonObject savePlate(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        String plate = text(request, "plate").replace(" ", "");
        if (!plate.matches("(0[1-9]|[1-7]\\d|8[01])[A-Z]{1,3}\\d{2,4}")) {
            return BackendServer.header(REFUSED, "Not a valid plate");
        }
        if (!text(request, "smartClubCard").isEmpty() && !text(request, "smartClubCard").matches("\\d{16}")) {
            return BackendServer.header(REFUSED, "Not a valid smart-club card");
        }
        if (!request.has("eula") || !request.get("eula").getAsBoolean()) {
            return BackendServer.header(REFUSED, "Accept the fuel agreement first");
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("plate", plate);
        if (!text(request, "smartClubCard").isEmpty()) {
            saved.addProperty("smartClubCard", text(request, "smartClubCard"));
        }
        plates.put(account.msisdn, saved);
        return BackendServer.ok();
    }

    /** The menus sold at a discount for loyalty members: catalog code, merchant id and name, discounted price, menu name, market price. */
    static final String[][] MENUS = {{"BK-WHOPPER", "42", "Burger King", "89.90", "Whopper menu", "120"}};
    /** Each user's bought menus: item id and coupon code. */
    public final Map<String, List<JsonObject>> menus = new HashMap<>();

    private static String[] menu(JsonObject request) {
        for (String[] row : MENUS) {
            if (row[0].equals(text(request, "catalogCode"))) {
                return row;
            }
        }
        return null;
    }

    private JsonObject getCatalogMerchant(BackendServer.Account account, JsonObject request) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        JsonObject answer = BackendServer.ok();
        if (menu(request) != null) {
            JsonObject merchant = new JsonObject();
            merchant.addProperty("id", Integer.parseInt(menu(request)[1]));
            merchant.addProperty("name", menu(request)[2]);
            answer.add("appMerchant", merchant);
        }
        return answer;
    }

    /** One menu a user, paid at its discounted price: a coupon to show at the merchant. */
    private JsonObject buyCatalogItem(BackendServer.Account account, JsonObject request) {
        String[] row = signedIn(account) ? menu(request) : null;
        if (row == null) {
            return BackendServer.header(REFUSED, "No such menu");
        }
        if (menus.containsKey(account.msisdn)) {
            return BackendServer.header(REFUSED, "The menu is sold once to each member");
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("merchantId", row[1]);
        payment.addProperty("paymentMethodId", text(request, "paymentMethodId"));
        payment.addProperty("amount", row[3]);
        JsonObject answer = pay(account, payment);
        if ("0".equals(answer.getAsJsonObject("responseHeader").get("responseCode").getAsString())) {
            JsonObject item = new JsonObject();
            item.addProperty("itemId", UUID.randomUUID().toString());
            item.addProperty("couponCode", UUID.randomUUID().toString().substring(0, 8).toUpperCase());
            menus.computeIfAbsent(account.msisdn, m -> new ArrayList<>()).add(item);
            answer.add("itemId", item.get("itemId"));
            answer.add("couponCode", item.get("couponCode"));
        }
        return answer;
    }

    /** The operator's record of each user's line: operator, account and payment type, mobile payment open. */
    private final Map<String, JsonObject> lines = new HashMap<>();
    /** The users whose Netflix subscription is paid by the mobile bill. */
    public final Set<String> netflix = new HashSet<>();

    /** The user's line: operator 1 is this operator; account type "1" a person, "2" a company; payment type 1 postpaid, 2 prepaid. */
    public synchronized void setLine(String msisdn, int operatorId, String accountType, int paymentTypeId) {
        JsonObject line = new JsonObject();
        line.addProperty("operatorId", operatorId);
        line.addProperty("accountType", accountType);
        line.addProperty("operatorPaymentTypeId", paymentTypeId);
        line.addProperty("dcbUser", false);
        lines.put(msisdn, line);
    }

    /** Mobile payment opens for a person's postpaid line of this operator. */
    private JsonObject openDcb(BackendServer.Account account, JsonObject request) {
        JsonObject line = signedIn(account) ? lines.get(account.msisdn) : null;
        if (line == null || line.get("operatorId").getAsInt() != 1 || !"1".equals(text(line, "accountType"))
                || line.get("operatorPaymentTypeId").getAsInt() != 1) {
            return BackendServer.header(REFUSED, "Mobile payment cannot be opened for this line");
        }
        line.addProperty("dcbUser", true);
        return BackendServer.ok();
    }

    static final int PUNCHCARD_SIZE = 5;
    static final long LOTTERY_CAMPAIGN = 102L;

    /**
     * The lottery page: each payment of the user punches the card; a full card joins the lottery
     * campaign and gives its code for the form, until the form is sent.
     */
    private JsonObject lotteryTicket(Map<String, BackendServer.Route> routes, BackendServer.Account account) {
        if (!signedIn(account)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        int punched;
        synchronized (this) {
            punched = (int) Math.min(PUNCHCARD_SIZE, payments.stream().filter(p -> account.msisdn.equals(text(p, "msisdn"))).count());
        }
        JsonObject content = new JsonObject();
        content.addProperty("title", "Paycell lottery");
        content.addProperty("description", "Every payment punches your card. A full card is a ticket for the draw.");
        content.addProperty("infoLinkText", "How does it work?");
        content.addProperty("infoSheetText", "Pay " + PUNCHCARD_SIZE + " times with Paycell, then send the form to get your ticket.");
        JsonObject card = new JsonObject();
        card.addProperty("size", PUNCHCARD_SIZE);
        card.addProperty("punched", punched);
        content.add("punchcardData", card);
        content.addProperty("punchcardBottomText", punched + " of " + PUNCHCARD_SIZE + " payments");
        content.addProperty("infoText1", "Payments of any amount count.");
        content.addProperty("buttonText", "Get my ticket");
        if (punched == PUNCHCARD_SIZE) {
            JsonObject campaign = new JsonObject();
            campaign.addProperty("campaignId", LOTTERY_CAMPAIGN);
            routes.get("enrollCampaign").answer(account, campaign);
            JsonObject form = routes.get("getCampaignForm").answer(account, campaign);
            if (form.get("formRequired").getAsBoolean()) {
                content.add("campaignData", form.get("lotteryCode"));
            } else {
                content.addProperty("infoText2", "Your ticket " + form.get("lotteryCode").getAsString() + " is in the draw.");
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.add("content", content);
        return answer;
    }
}
