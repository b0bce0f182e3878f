/*
 * Serves JSON over HTTP on 127.0.0.1. handle takes the operation name from the URL path and looks
 * up its Route. Under the instance lock it records the Checksum header, then calls the Route with
 * the Account of the Msisdn header, which is null when the header is absent or the number unknown.
 * The constructor puts the sign-in routes first, then lets each routes object add or wrap its own,
 * so a later entry with the same name replaces an earlier one. An unknown operation gets
 * responseCode 404 inside a 200 reply. An account moves from WAITING_OTP_VALIDATION through
 * sendOtp and validateOtp to PIN creation or PIN validation, and then to AUTHENTICATED, which
 * getAccount requires. Wrong OTPs and PINs count down from three tries. Only getAccount replies
 * carry a Checksum header, the MD5 of the body. The texts load from a properties file at a fixed
 * relative path when an instance is built.
 */
package com.sysabex.paycell.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Stands in for the Paycell backend: a small HTTP server on 127.0.0.1 that keeps each user's
 * state in memory (account, OTP, PIN and try counts) and computes every answer from it. Requests
 * are JSON posts to "/operation"; the caller's msisdn comes in the "Msisdn" header.
 */
public class BackendServer {
    public static final int OTP_TRIES = 3;
    public static final int PIN_TRIES = 3;
    public static final String WRONG_OTP = "3027";
    public static final String OTP_BLOCKED = "3024";
    public static final String WRONG_PIN = "3011";
    public static final String PIN_BLOCKED = "3012";
    public static final String NO_USER = "3001";

    /** One user's state. */
    public static class Account {
        final String msisdn;
        String authState = "WAITING_OTP_VALIDATION";
        String pin;
        String otp;
        String referenceCode;
        int otpTries = OTP_TRIES;
        int pinTries = PIN_TRIES;
        String firstName = "Ayse";
        String lastName = "Yılmaz";
        /** The id partner sites (the market place) know the user by. */
        final String externalId = UUID.randomUUID().toString();

        Account(String msisdn) {
            this.msisdn = msisdn;
        }
    }

    interface Route {
        JsonObject answer(Account account, JsonObject request);
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> texts = loadTexts();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final Map<String, String> forwardIds = new HashMap<>();
    /** Saved bills, bills due and bill payments. */
    public final BillRoutes bills = new BillRoutes(this);
    private HttpServer server;
    /** The "Checksum" header of the request being answered. */
    String requestChecksum;
    public final TransferRoutes transfers = new TransferRoutes(this);
    public final HomeRoutes home = new HomeRoutes(this);
    public final CardsRoutes cards = new CardsRoutes(this);
    final LoyaltyRoutes loyalty = new LoyaltyRoutes();
    private String simMsisdn;
    /** The profile and identity-check operations and their state. */
    public final ProfileRoutes profile = new ProfileRoutes(this);
    /** Merchant payments, licences and 3-D Secure sessions. */
    public final PaymentRoutes payments = new PaymentRoutes(this);
    /** The credit operations and their state. */
    public final CreditRoutes credit = new CreditRoutes(this);

    public BackendServer() {
        routes.put("init", this::init);
        routes.put("sendOtp", this::sendOtp);
        routes.put("validateOtp", this::validateOtp);
        routes.put("createPin", (account, request) -> setPin(account, request, "WAITING_PIN_CREATION"));
        routes.put("changePin", (account, request) -> setPin(account, request, "AUTHENTICATED"));
        routes.put("validatePin", this::validatePin);
        routes.put("getAccount", this::getAccount);
        routes.put("forwardMsisdn", this::forwardMsisdn);
        routes.put("getMsisdnByForwardId", this::getMsisdnByForwardId);
        home.addTo(routes);
        cards.register(routes);
        // The verification mail again, as the personal-info page's resend asks for it.
        routes.put("sendMail", (account, request) -> routes.get("resendVerificationMail").answer(account, request));
        bills.register(routes);
        transfers.register(routes);
        loyalty.register(routes);
        profile.register(routes);
        payments.register(routes);
        credit.register(routes);
    }

    /** Starts on 127.0.0.1 at the port (0: any free port). */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        payments.addPages(server);
        profile.addPages(server);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The code of the last SMS sent to the msisdn, as the phone would receive it. */
    public synchronized String lastOtp(String msisdn) {
        Account account = accounts.get(msisdn);
        return account != null ? account.otp : null;
    }

    /** The number of the SIM the app connects with, as the operator's header would tell it (none: Wi-Fi). */
    public synchronized void setSimMsisdn(String msisdn) {
        simMsisdn = msisdn;
    }

    /** The user's sign-in state, or null for an unknown number. */
    public synchronized String authState(String msisdn) {
        Account account = accounts.get(msisdn);
        return account != null ? account.authState : null;
    }

    /** The texts of the init answer, kept in texts.properties beside this file (UTF-8). */
    private static Map<String, String> loadTexts() {
        Properties properties = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/com/sysabex/paycell/stubs/texts.properties"))) {
            properties.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, String> texts = new HashMap<>();
        properties.stringPropertyNames().forEach(key -> texts.put(key, properties.getProperty(key)));
        return texts;
    }

    /** The text of the key, or the key itself when there is none. */
    String text(String key) {
        return texts.getOrDefault(key, key);
    }

    synchronized boolean hasUser(String msisdn) {
        return accounts.containsKey(msisdn);
    }

    /** A user who has already signed up with this PIN. */
    public synchronized void addUser(String msisdn, String pin) {
        Account account = new Account(msisdn);
        account.pin = pin;
        account.authState = "WAITING_PIN_VALIDATION";
        accounts.put(msisdn, account);
    }

    /** A bill the user has saved before. */
    public synchronized void addSavedBill(String msisdn, long corpCode, String subscriberNo, String recordName) {
        bills.addSavedBill(msisdn, corpCode, subscriberNo, recordName);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String operation = exchange.getRequestURI().getPath().substring(1);
        JsonObject request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject answer;
        synchronized (this) {
            Route route = routes.get(operation);
            String msisdn = exchange.getRequestHeaders().getFirst("Msisdn");
            requestChecksum = exchange.getRequestHeaders().getFirst("Checksum");
            answer = route == null ? header("404", "Unknown operation " + operation)
                    : route.answer(msisdn != null ? accounts.get(msisdn) : null, request != null ? request : new JsonObject());
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        if (operation.equals("getAccount")) {
            exchange.getResponseHeaders().add("Checksum", md5(new String(body, StandardCharsets.UTF_8)));
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject header(String code, String description) {
        JsonObject header = new JsonObject();
        header.addProperty("responseCode", code);
        header.addProperty("responseDescription", description);
        JsonObject answer = new JsonObject();
        answer.add("responseHeader", header);
        return answer;
    }

    static JsonObject ok() {
        return header("0", "");
    }

    private JsonObject init(Account account, JsonObject request) {
        JsonObject answer = ok();
        answer.add("localizedTexts", gson.toJsonTree(texts));
        JsonObject flags = new JsonObject();
        flags.addProperty("AUTOFILL_OTP_KEY_LOGIN", "Paycell");
        answer.add("featureFlags", flags);
        // A caller the server does not know yet has its number to validate; a new start of the app asks a signed-in user's PIN again.
        if (account != null && "AUTHENTICATED".equals(account.authState)) {
            account.authState = "WAITING_PIN_VALIDATION";
        }
        JsonObject user = new JsonObject();
        user.addProperty("authState", account != null ? account.authState : "WAITING_OTP_VALIDATION");
        if (account != null) {
            user.addProperty("msisdn", account.msisdn);
            user.addProperty("firstName", account.firstName);
            user.addProperty("lastName", account.lastName);
        }
        answer.add("user", user);
        return answer;
    }

    private JsonObject forwardMsisdn(Account account, JsonObject request) {
        if (simMsisdn == null) {
            return header("3002", "The number cannot be detected on this connection");
        }
        String forwardId = UUID.randomUUID().toString();
        forwardIds.put(forwardId, simMsisdn);
        JsonObject answer = ok();
        answer.addProperty("forwardId", forwardId);
        return answer;
    }

    private JsonObject getMsisdnByForwardId(Account account, JsonObject request) {
        String msisdn = request.has("forwardId") ? forwardIds.remove(request.get("forwardId").getAsString()) : null;
        if (msisdn == null) {
            return header("3003", "Unknown forward id");
        }
        JsonObject answer = ok();
        answer.addProperty("msisdn", msisdn);
        return answer;
    }

    private JsonObject sendOtp(Account account, JsonObject request) {
        String msisdn = request.has("msisdn") ? request.get("msisdn").getAsString() : null;
        if (msisdn == null || !msisdn.matches("5\\d{9}")) {
            return header("3000", "Invalid phone number");
        }
        Account target = accounts.computeIfAbsent(msisdn, Account::new);
        target.otp = String.format("%04d", random.nextInt(10000));
        target.referenceCode = UUID.randomUUID().toString();
        target.otpTries = OTP_TRIES;
        JsonObject answer = ok();
        answer.addProperty("referenceCode", target.referenceCode);
        answer.addProperty("timeout", 180000);
        return answer;
    }

    private JsonObject validateOtp(Account account, JsonObject request) {
        if (account == null || account.otp == null) {
            return header(NO_USER, "No code was sent");
        }
        if (account.otpTries == 0) {
            return header(OTP_BLOCKED, "Too many wrong codes");
        }
        String otp = request.has("otp") ? request.get("otp").getAsString() : "";
        String reference = request.has("referenceCode") ? request.get("referenceCode").getAsString() : "";
        if (!account.otp.equals(otp) || !account.referenceCode.equals(reference)) {
            account.otpTries--;
            JsonObject answer = account.otpTries == 0 ? header(OTP_BLOCKED, "Too many wrong codes") : header(WRONG_OTP, "Wrong code, " + account.otpTries + " tries left");
            answer.addProperty("remainingTryCount", account.otpTries);
            return answer;
        }
        account.otp = null;
        account.authState = account.pin == null ? "WAITING_PIN_CREATION" : "WAITING_PIN_VALIDATION";
        JsonObject answer = ok();
        answer.addProperty("authState", account.authState);
        answer.addProperty("remainingTryCount", account.otpTries);
        return answer;
    }

    /** Sets the PIN of an account in the state: a new account's first PIN, or a signed-in user's new one. */
    private JsonObject setPin(Account account, JsonObject request, String state) {
        if (account == null || !state.equals(account.authState)) {
            return header(NO_USER, "No PIN can be set now");
        }
        String pin = request.has("pin") ? request.get("pin").getAsString() : "";
        if (!pin.matches("\\d{6}")) {
            return header("3013", "The PIN must have six digits");
        }
        account.pin = pin;
        account.authState = "AUTHENTICATED";
        JsonObject answer = ok();
        answer.addProperty("authState", account.authState);
        return answer;
    }

    private JsonObject validatePin(Account account, JsonObject request) {
        if (account == null || account.pin == null) {
            return header(NO_USER, "No such user");
        }
        if (account.pinTries == 0) {
            return header(PIN_BLOCKED, "PIN blocked");
        }
        String pin = request.has("pin") ? request.get("pin").getAsString() : "";
        if (!account.pin.equals(pin)) {
            account.pinTries--;
            JsonObject answer = account.pinTries == 0 ? header(PIN_BLOCKED, "PIN blocked") : header(WRONG_PIN, "Wrong PIN, " + account.pinTries + " tries left");
            answer.addProperty("remainingTryCount", String.valueOf(account.pinTries));
            return answer;
        }
        account.pinTries = PIN_TRIES;
        account.authState = "AUTHENTICATED";
        JsonObject answer = ok();
        answer.addProperty("pinValidationId", UUID.randomUUID().toString());
        answer.addProperty("remainingTryCount", String.valueOf(account.pinTries));
        return answer;
    }

    private JsonObject getAccount(Account account, JsonObject request) {
        if (account == null || !"AUTHENTICATED".equals(account.authState)) {
            return header(NO_USER, "Not signed in");
        }
        JsonObject answer = ok();
        answer.addProperty("msisdn", account.msisdn);
        answer.addProperty("firstName", account.firstName);
        answer.addProperty("lastName", account.lastName);
        answer.addProperty("externalId", account.externalId);
        return answer;
    }
}
