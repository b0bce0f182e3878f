package com.lanmezo.universal.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the video-call SDK's platform (com.lanmezo.universal's JSON:API server) on
 * 127.0.0.1: it keeps usecases, pincodes (the guests' sessions), temporary tokens, calls with their
 * queue, case reports and propositions in memory and answers from them.
 */
public final class PlatformServer {

    /** A guest's session: its pincode, usecase and case report. */
    static final class Pincode {
        final String id;
        final String usecaseId;
        final String caseReportId;
        final String reference;
        boolean connected;

        Pincode(String id, String usecaseId, String caseReportId, String reference) {
            this.id = id;
            this.usecaseId = usecaseId;
            this.caseReportId = caseReportId;
            this.reference = reference;
        }
    }

    private final HttpServer http;
    final Map<String, JSONObject> usecases = new LinkedHashMap<>();
    final Map<String, Pincode> pincodes = new LinkedHashMap<>();
    final Map<String, JSONObject> tokens = new LinkedHashMap<>();
    final Map<String, List<JSONObject>> caseReports = new LinkedHashMap<>();
    final Map<String, String> propositions = new LinkedHashMap<>();
    /** Guests waiting for an agent, oldest first. */
    final List<String> queue = new ArrayList<>();
    /** Agents free to take a call. */
    int freeAgents = 1;
    private int nextId = 1;

    public PlatformServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void setFreeAgents(int count) {
        freeAgents = count;
    }

    /** Pictures the SDK uploaded: file name to its metadata. */
    public final Map<String, JSONObject> uploads = new LinkedHashMap<>();

    /** Events the SDK sent to a case report, by state. */
    public synchronized List<String> caseReportStates(String caseReportId) {
        final List<String> states = new ArrayList<>();
        for (JSONObject event : caseReports.getOrDefault(caseReportId, new ArrayList<>())) {
            states.add(event.optJSONObject("case-report").optString("state"));
        }
        return states;
    }

    /**
     * A usecase as its settings model (guest-side JSON); returns its id.
     */
    public synchronized String addUsecase(JSONObject model) {
        final String id = String.valueOf(nextId++);
        usecases.put(id, model);
        return id;
    }

    /**
     * Creates a guest's pincode for a usecase, with its case report; returns the pincode, which is
     * the payload of the guest's call URL.
     */
    public synchronized String createPincode(String usecaseId) {
        final String pincode = String.format("%06d", 100000 + nextId++);
        final String caseReport = String.valueOf(nextId++);
        pincodes.put(pincode, new Pincode(pincode, usecaseId, caseReport, UUID.randomUUID().toString()));
        caseReports.put(caseReport, new ArrayList<>());
        return pincode;
    }

    public synchronized String getCaseReportId(String pincode) {
        return pincodes.get(pincode).caseReportId;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            final String[] path = exchange.getRequestURI().getPath().replaceAll("^/+", "").split("/");
            final String method = exchange.getRequestMethod();
            final String input = read(exchange.getRequestBody());
            synchronized (this) {
                body = route(method, path, input.startsWith("{") ? new JSONObject(input) : null);
            }
            if (body == null) {
                code = 404;
                body = error("not found");
            }
        } catch (JSONException | RuntimeException e) {
            code = 400;
            body = error(String.valueOf(e.getMessage()));
        }
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.api+json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String route(String method, String[] path, JSONObject input) throws JSONException {
        final String resource = path[0];
        if (method.equals("GET") && resource.equals("guest-sessions") && path.length == 2) {
            return guestSession(path[1]);
        }
        if (method.equals("GET") && resource.equals("usecases") && path.length == 2) {
            final JSONObject model = usecases.get(path[1]);
            return model == null ? null : document(path[1], "usecases", model).toString();
        }
        if (method.equals("POST") && resource.equals("calls")) {
            return calls(input.getJSONObject("data").getJSONObject("attributes"));
        }
        if (method.equals("POST") && resource.equals("case-reports") && path.length == 3 && path[2].equals("events")) {
            final List<JSONObject> events = caseReports.get(path[1]);
            if (events == null) {
                return null;
            }
            events.add(input);
            // The call's end gives its agent back.
            if ("call-terminated".equals(input.getJSONObject("case-report").optString("state"))) {
                freeAgents++;
            }
            return "{}";
        }
        if (method.equals("POST") && resource.equals("pincodes")) {
            final JSONObject data = input.getJSONObject("data");
            final String usecase = data.getJSONObject("relationships").getJSONObject("usecase").getJSONObject("data").getString("id");
            if (!usecases.containsKey(usecase)) {
                return null;
            }
            final String pincode = createPincode(usecase);
            return document(pincode, "pincodes", data.optJSONObject("attributes")).toString();
        }
        if (method.equals("POST") && resource.equals("temporary-tokens")) {
            final String id = UUID.randomUUID().toString();
            tokens.put(id, input.getJSONObject("data").optJSONObject("attributes"));
            return document(id, "temporary-tokens", tokens.get(id)).toString();
        }
        if (method.equals("POST") && resource.equals("uploads")) {
            final JSONObject attributes = input.getJSONObject("data").getJSONObject("attributes");
            uploads.put(attributes.getString("filename"), attributes.getJSONObject("metadata"));
            return "{}";
        }
        if (method.equals("POST") && resource.equals("propositions") && path.length == 3) {
            return proposition(path[1], path[2]);
        }
        return null;
    }

    private String guestSession(String pincodeId) throws JSONException {
        final Pincode pincode = pincodes.get(pincodeId);
        if (pincode == null) {
            return null;
        }
        final JSONObject attributes = new JSONObject()
                .put("pincode", pincode.id)
                .put("app-id", "universal")
                .put("token", UUID.randomUUID().toString())
                .put("reference", pincode.reference)
                .put("case-report-id", pincode.caseReportId)
                .put("reconnect-timeout", 30)
                .put("usecase", usecases.get(pincode.usecaseId));
        return document(pincode.id, "guest-sessions", attributes).toString();
    }

    /**
     * A guest says it is connected: it gets "call" when an agent is free (the agent is then busy
     * with it), else "wait" with its place in the queue.
     */
    private String calls(JSONObject attributes) throws JSONException {
        final Pincode pincode = pincodes.get(attributes.optString("pincode"));
        if (pincode == null || !"connected".equals(attributes.optString("state"))) {
            return null;
        }
        pincode.connected = true;
        if (!queue.contains(pincode.id)) {
            queue.add(pincode.id);
        }
        final int position = queue.indexOf(pincode.id);
        final boolean call = position < freeAgents;
        if (call) {
            queue.remove(pincode.id);
            freeAgents--;
        }
        final JSONObject out = new JSONObject()
                .put("uid", pincode.id)
                .put("state", "connected")
                .put("pincode", pincode.id)
                .put("next-action", call ? "call" : "wait");
        final JSONObject doc = document(pincode.id, "calls", out);
        if (!call) {
            doc.put("meta", new JSONObject().put("request-id", pincode.id).put("status", "waiting_time")
                    .put("estimated-time", 60 * (position - freeAgents + 1)));
        }
        return doc.toString();
    }

    /** created → accepted → signed, or denied. */
    private String proposition(String id, String action) throws JSONException {
        final String state = propositions.getOrDefault(id, "created");
        final String next;
        if (action.equals("accept") && state.equals("created")) {
            next = "accepted";
        } else if (action.equals("sign") && state.equals("accepted")) {
            next = "signed";
        } else if (action.equals("deny") && !state.equals("signed")) {
            next = "canceled";
        } else {
            return null;
        }
        propositions.put(id, next);
        return document(id, "propositions", new JSONObject().put("state", next)).toString();
    }

    public synchronized void addProposition(String id) {
        propositions.put(id, "created");
    }

    public synchronized String propositionState(String id) {
        return propositions.get(id);
    }

    private static JSONObject document(String id, String type, JSONObject attributes) throws JSONException {
        return new JSONObject().put("data", new JSONObject().put("id", id).put("type", type)
                .put("attributes", attributes != null ? attributes : new JSONObject()));
    }

    private static String error(String detail) {
        return "{\"errors\":[{\"detail\":" + JSONObject.quote(detail) + "}]}";
    }

    private static String read(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
