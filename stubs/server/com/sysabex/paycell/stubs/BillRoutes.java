package com.sysabex.paycell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The backend stand-in's bill operations: each user's saved bills (corporation code, subscriber
 * numbers, alias, notification), listed, renamed and deleted.
 */
class BillRoutes {
    private final Map<String, JsonArray> savedBills = new HashMap<>();

    void register(Map<String, BackendServer.Route> routes) {
        routes.put("getInvoiceList", this::getInvoiceList);
        routes.put("deleteSavedInvoice", this::deleteSavedInvoice);
        routes.put("updateSavedInvoice", this::updateSavedInvoice);
        routes.put("getCorporations", this::getCorporations);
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
}
