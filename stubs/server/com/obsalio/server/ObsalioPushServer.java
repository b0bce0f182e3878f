package com.obsalio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Obsalio push server, on 127.0.0.1: registers device tokens (one pushId per token,
 * one appCode per app), keeps each device's inbox with statuses (1 read, 2 unread, 4 deleted) and
 * records push events. send(...) plays the campaign side: it files a message in a device's inbox
 * and returns the data an FCM delivery of it carries.
 */
public class ObsalioPushServer {
    private final HttpServer server;
    private final Map<String, String> pushIdByToken = new HashMap<>();
    private final Map<String, String> appCodes = new HashMap<>();
    private final Map<String, List<JsonObject>> inboxes = new HashMap<>();
    public final List<String> events = java.util.Collections.synchronizedList(new ArrayList<>());
    private int nextPiid = 1;

    public ObsalioPushServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String pushIdOf(String token) {
        return pushIdByToken.get(token);
    }

    /** Files a message (unread) in the device's inbox; returns the FCM data of its delivery. */
    public synchronized Map<String, String> send(String pushId, String pid, int actionType, String text) {
        JsonObject act = new JsonObject();
        act.addProperty("at", actionType);
        JsonObject item = new JsonObject();
        item.addProperty("pid", pid);
        item.addProperty("piid", "piid-" + nextPiid++);
        item.add("act", act);
        item.addProperty("sendDate", System.currentTimeMillis());
        item.addProperty("inboxStatus", 2);
        JsonObject style = new JsonObject();
        style.addProperty("contentText", text);
        item.add("pushStyle", style);
        inboxes.computeIfAbsent(pushId, k -> new ArrayList<>()).add(item);
        JsonObject nm = new JsonObject();
        for (String key : new String[]{"pid", "piid", "act"}) {
            nm.add(key, item.get(key));
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("_nm", nm.toString());
        data.put("obsalio_push_data", text);
        return data;
    }

    /** As send, with the custom JSON the app reads from the message (a money request's msisdn, amount and message). */
    public synchronized Map<String, String> send(String pushId, String pid, int actionType, String text, JsonObject custom) {
        Map<String, String> data = send(pushId, pid, actionType, text);
        List<JsonObject> inbox = inboxes.get(pushId);
        inbox.get(inbox.size() - 1).add("customJson", custom);
        return data;
    }

    private synchronized JsonElement answer(String method, String path, String query, JsonObject body) {
        if (method.equals("POST") && path.equals("/register")) {
            String token = body.get("token").getAsString();
            pushIdByToken.computeIfAbsent(token, t -> "P" + (pushIdByToken.size() + 1));
            appCodes.computeIfAbsent(body.get("app").getAsString(), a -> "A" + (appCodes.size() + 1));
            JsonObject out = new JsonObject();
            out.addProperty("pushId", pushIdByToken.get(token));
            out.addProperty("appCode", appCodes.get(body.get("app").getAsString()));
            return out;
        }
        if (method.equals("POST") && path.equals("/event")) {
            events.add(body.get("type").getAsString() + ":" + body.get("piid").getAsString());
            return new JsonObject();
        }
        if (method.equals("GET") && path.equals("/inbox") && query != null && query.startsWith("pushId=")) {
            JsonArray items = new JsonArray();
            for (JsonObject item : inboxes.getOrDefault(query.substring(7), new ArrayList<>())) {
                if (item.get("inboxStatus").getAsInt() != 4) {
                    items.add(item);
                }
            }
            JsonObject out = new JsonObject();
            out.add("items", items);
            return out;
        }
        if (method.equals("POST") && path.equals("/inbox/status")) {
            List<JsonObject> inbox = inboxes.getOrDefault(body.get("pushId").getAsString(), new ArrayList<>());
            for (JsonElement piid : body.getAsJsonArray("piids")) {
                for (JsonObject item : inbox) {
                    if (item.get("piid").equals(piid)) {
                        item.add("inboxStatus", body.get("status"));
                    }
                }
            }
            return new JsonObject();
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement out;
        try {
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            out = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), exchange.getRequestURI().getQuery(), body);
        } catch (RuntimeException e) {
            out = null;
        }
        byte[] bytes = (out == null ? "{}" : out.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(out == null ? 400 : 200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new ObsalioPushServer(args.length > 0 ? Integer.parseInt(args[0]) : 8092).baseUrl());
    }
}
