/*
 * Adds the bill operations to the server's route map and wraps the init route already there so
 * that its featureFlags carry PREVIOUS_PAYMENTS; register must therefore run after init is in the
 * map. Each bill operation first requires an AUTHENTICATED account. Saved bills are kept per
 * msisdn and matched by corpCode plus both subscriber numbers, with a missing or null number
 * counting as an empty string. Due bills are keyed "corpCode/subscriberNo1" and filled through
 * addDueBill. payInvoice hands the corporation code, payment method and amount to the server's
 * payments.pay. Only when that returns code "0" does it drop the bill from the due list and add a
 * copy, with the corporation name and subscriber number, to the user's last payments. Lists go out
 * as deep copies.
 */
package com.sysabex.paycell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The backend stand-in's bill operations: each user's saved bills (corporation code, subscriber
 * numbers, alias, notification), listed, saved, renamed and deleted; the bills due for each
 * subscriber, paid from a payment method, and each user's last bill payments.
 */
public class BillRoutes {
    private final BackendServer server;
    private final Map<String, JsonArray> savedBills = new HashMap<>();
    /** The bills due by corporation code and subscriber number ("2/1234567"). */
    private final Map<String, JsonArray> dueBills = new HashMap<>();
    private final Map<String, JsonArray> lastPayments = new HashMap<>();
    private int nextBill = 1;

    BillRoutes(BackendServer server) {
        this.server = server;
    }

    /** A bill the company issued for the subscriber, to be paid. */
    public synchronized void addDueBill(long corpCode, String subscriberNo, String amount) {
        JsonObject bill = new JsonObject();
        bill.addProperty("invoiceId", String.valueOf(nextBill++));
        bill.addProperty("invoiceAmount", amount);
        dueBills.computeIfAbsent(corpCode + "/" + subscriberNo, k -> new JsonArray()).add(bill);
    }

    void register(Map<String, BackendServer.Route> routes) {
        routes.put("getInvoiceList", this::getInvoiceList);
        routes.put("deleteSavedInvoice", this::deleteSavedInvoice);
        routes.put("updateSavedInvoice", this::updateSavedInvoice);
        routes.put("getCorporations", this::getCorporations);
        routes.put("saveInvoice", this::saveInvoice);
        routes.put("getInvoices", this::getInvoices);
        routes.put("payInvoice", this::payInvoice);
        routes.put("getLastPayments", (account, request) -> list(account, "lastPayments", lastPayments));
        BackendServer.Route init = routes.get("init");
        routes.put("init", (account, request) -> {
            JsonObject answer = init.answer(account, request);
            // The saved-bills page offers the last payments.
            answer.getAsJsonObject("featureFlags").addProperty("PREVIOUS_PAYMENTS", "true");
            return answer;
        });
    }

    /** The bill companies: code, name and sector. */
    private static final String[][] CORPORATIONS = {{"1", "Sysabex Mobile", "Phone"}, {"2", "Istanbul Water", "Water"},
            {"3", "Bosphorus Power", "Electricity"}};

    private JsonObject getCorporations(BackendServer.Account account, JsonObject request) {
        if (account == null || !"AUTHENTICATED".equals(account.authState)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        JsonArray corporations = new JsonArray();
        for (String[] row : CORPORATIONS) {
            JsonObject corporation = new JsonObject();
            corporation.addProperty("corpCode", Integer.parseInt(row[0]));
            corporation.addProperty("corpName", row[1]);
            JsonObject sector = new JsonObject();
            sector.addProperty("sector", row[2]);
            corporation.add("sectorInfo", sector);
            JsonObject field = new JsonObject();
            field.addProperty("label", "Subscriber number");
            field.addProperty("valueType", "N");
            field.addProperty("maxLength", 10);
            field.addProperty("minLength", "7");
            field.addProperty("required", true);
            JsonArray fields = new JsonArray();
            fields.add(field);
            corporation.add("requiredFields", fields);
            corporations.add(corporation);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("corporationInfos", corporations);
        return answer;
    }

    void addSavedBill(String msisdn, long corpCode, String subscriberNo, String recordName) {
        JsonObject bill = new JsonObject();
        bill.addProperty("corpCode", corpCode);
        bill.addProperty("subscriberNo1", subscriberNo);
        bill.addProperty("recordName", recordName);
        bill.addProperty("notification", false);
        bills(msisdn).add(bill);
    }

    private JsonArray bills(String msisdn) {
        return savedBills.computeIfAbsent(msisdn, m -> new JsonArray());
    }

    private static String text(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : "";
    }

    /** The index of the user's bill with the request's corporation and subscriber numbers, or -1. */
    private int find(JsonArray bills, JsonObject request) {
        for (int i = 0; i < bills.size(); i++) {
            JsonObject bill = bills.get(i).getAsJsonObject();
            if (bill.get("corpCode").getAsLong() == request.get("corpCode").getAsLong()
                    && text(bill, "subscriberNo1").equals(text(request, "subscriberNo1"))
                    && text(bill, "subscriberNo2").equals(text(request, "subscriberNo2"))) {
                return i;
            }
        }
        return -1;
    }

    private JsonObject getInvoiceList(BackendServer.Account account, JsonObject request) {
        if (account == null || !"AUTHENTICATED".equals(account.authState)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        JsonObject answer = BackendServer.ok();
        answer.add("registeredInvoice", bills(account.msisdn).deepCopy());
        return answer;
    }

    private JsonObject deleteSavedInvoice(BackendServer.Account account, JsonObject request) {
        if (account == null || !"AUTHENTICATED".equals(account.authState)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        int index = request.has("corpCode") ? find(bills(account.msisdn), request) : -1;
        if (index < 0) {
            return BackendServer.header("4201", "No such saved bill");
        }
        bills(account.msisdn).remove(index);
        return BackendServer.ok();
    }

    private JsonObject updateSavedInvoice(BackendServer.Account account, JsonObject request) {
        if (account == null || !"AUTHENTICATED".equals(account.authState)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        int index = request.has("corpCode") ? find(bills(account.msisdn), request) : -1;
        if (index < 0) {
            return BackendServer.header("4201", "No such saved bill");
        }
        String name = text(request, "recordName").trim();
        if (name.isEmpty()) {
            return BackendServer.header("4202", "The bill needs a name");
        }
        JsonObject bill = bills(account.msisdn).get(index).getAsJsonObject();
        bill.addProperty("recordName", name);
        bill.addProperty("notification", request.has("notification") && request.get("notification").getAsBoolean());
        return BackendServer.ok();
    }

    private static String corpName(long corpCode) {
        for (String[] row : CORPORATIONS) {
            if (Long.parseLong(row[0]) == corpCode) {
                return row[1];
            }
        }
        return null;
    }

    private JsonObject list(BackendServer.Account account, String name, Map<String, JsonArray> lists) {
        if (account == null || !"AUTHENTICATED".equals(account.authState)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        JsonObject answer = BackendServer.ok();
        answer.add(name, lists.computeIfAbsent(account.msisdn, m -> new JsonArray()).deepCopy());
        return answer;
    }

    /** Saves a bill of a known company, once. */
    private JsonObject saveInvoice(BackendServer.Account account, JsonObject request) {
        if (account == null || !"AUTHENTICATED".equals(account.authState)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        if (!request.has("corpCode") || corpName(request.get("corpCode").getAsLong()) == null || text(request, "subscriberNo1").isEmpty()) {
            return BackendServer.header("4203", "No such bill company or subscriber");
        }
        if (find(bills(account.msisdn), request) >= 0) {
            return BackendServer.header("4204", "The bill is saved already");
        }
        addSavedBill(account.msisdn, request.get("corpCode").getAsLong(), text(request, "subscriberNo1"), text(request, "recordName"));
        return BackendServer.ok();
    }

    /** The subscriber's unpaid bills at the company, and whether the user has saved the bill. */
    private JsonObject getInvoices(BackendServer.Account account, JsonObject request) {
        if (account == null || !"AUTHENTICATED".equals(account.authState)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        if (!request.has("corpCode") || corpName(request.get("corpCode").getAsLong()) == null || text(request, "subscriberNo1").isEmpty()) {
            return BackendServer.header("4203", "No such bill company or subscriber");
        }
        JsonObject answer = BackendServer.ok();
        answer.add("invoices", dueBills.getOrDefault(request.get("corpCode").getAsLong() + "/" + text(request, "subscriberNo1"), new JsonArray()).deepCopy());
        answer.addProperty("saved", find(bills(account.msisdn), request) >= 0);
        return answer;
    }

    /** Pays the named unpaid bills of the subscriber from the method: it leaves the bills due and joins the user's last payments. */
    private JsonObject payInvoice(BackendServer.Account account, JsonObject request) {
        if (account == null || !"AUTHENTICATED".equals(account.authState)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        long corpCode = request.has("corpCode") ? request.get("corpCode").getAsLong() : 0;
        JsonArray due = dueBills.getOrDefault(corpCode + "/" + text(request, "subscriberNo1"), new JsonArray());
        JsonObject bill = null;
        for (int i = 0; i < due.size(); i++) {
            if (text(due.get(i).getAsJsonObject(), "invoiceId").equals(text(request, "invoiceId"))) {
                bill = due.get(i).getAsJsonObject();
            }
        }
        if (bill == null) {
            return BackendServer.header("4205", "The bill is not due");
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("merchantId", corpCode);
        payment.addProperty("paymentMethodId", text(request, "paymentMethodId"));
        payment.addProperty("amount", text(bill, "invoiceAmount"));
        JsonObject answer = server.payments.pay(account, payment);
        if (!"0".equals(answer.getAsJsonObject("responseHeader").get("responseCode").getAsString())) {
            return answer;
        }
        due.remove(bill);
        JsonObject paid = bill.deepCopy();
        paid.addProperty("corpCode", corpCode);
        paid.addProperty("corpName", corpName(corpCode));
        paid.addProperty("subscriberNo1", text(request, "subscriberNo1"));
        lastPayments.computeIfAbsent(account.msisdn, m -> new JsonArray()).add(paid);
        answer.addProperty("commissionAmount", "0");
        return answer;
    }
}
