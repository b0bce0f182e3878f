package com.sysabex.paycell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

/**
 * The backend's profile and identity-check operations, part of the BackendServer stand-in: per
 * user the identity number, the check's status ("4" not started, "2" identity card done, "3" bill
 * or address done, "1" verified), uploaded documents, saved address, face comparison and
 * video-call session. A step is accepted only when the steps before it are done.
 */
public class ProfileRoutes {
    public static final String STEP_NOT_ALLOWED = "3101";
    public static final String NO_ADDRESS = "3102";
    public static final String BAD_DOCUMENT = "3103";
    public static final String NO_MAIL = "3104";
    public static final String BAD_VALUE = "3105";
    public static final String BAD_CODE = "3106";
    /** Texts the server has in Turkish; any other key is served in its English text. */
    static final Map<String, String> TURKISH = Map.of(
            "profile_referral_invite_menu_title", "Arkadaşını davet et",
            "paycell_manage_account_choose_language_text", "Dil seçimi",
            "paycell_help_and_support_contact_text", "Bize ulaşın");
    static final double MIN_MATCH = 0.8;

    /** One user's identity-check state. */
    public static class Profile {
        String tckn = "10000000146";
        boolean identityVerified = true;
        String kycStatus = "4";
        String savedAddress = "Ataturk Cd. 1, Cankaya, Ankara";
        boolean addressConfirmed;
        boolean faceMatched;
        String callSession;
        String mail = "ayse.yilmaz@example.com";
        boolean mailVerified = true;
        String address = "";
        int resetMails;
        int verificationMails;
        String language = "tr";
        String referrer;
        String billAddress;
        boolean eulaAccepted;
        String touchIdKey;
        boolean kvkkPermission, etkPermission;
        byte[] photo;
        /** The registered face ("ACTIVE", none before) and fast checkout by face with its method. */
        String faceStatus, fastCheckout = "NOT_FOUND", fastCheckoutMethod;
        /** The population registry's record of the user's identity number. */
        String registryName = "AYSE", registrySurname = "YILMAZ", registryBirthDate = "01.02.1990";
        final Map<String, JsonObject> documents = new LinkedHashMap<>();
        final JsonArray documentList = new JsonArray();
    }

    private final Map<String, Profile> profiles = new HashMap<>();
    private final BackendServer server;

    ProfileRoutes(BackendServer server) {
        this.server = server;
    }
    /** The banks that take transfers to the user's wallet: bank, IBAN and account name. */
    public final java.util.List<String[]> kycBanks = new java.util.ArrayList<>(java.util.List.of(
            new String[]{"Ziraat", "TR330006100519786457841326", "Paycell Odeme Hizmetleri A.S."},
            new String[]{"Garanti", "TR320006200000000006295001", "Paycell Odeme Hizmetleri A.S."}));
    /** The identity check's last step: "ONLINE" (selfie) or "AGENT" (video call). */
    String kycLastStep = "ONLINE";
    /** The call platform's guest session for a new video call. */
    Supplier<String> callSessions = () -> UUID.randomUUID().toString();

    Profile profile(BackendServer.Account account) {
        return profiles.computeIfAbsent(account.msisdn, m -> new Profile());
    }

    void register(Map<String, BackendServer.Route> routes) {
        BackendServer.Route init = routes.get("init");
        routes.put("init", (account, request) -> {
            JsonObject answer = init.answer(account, request);
            JsonObject kyc = new JsonObject();
            kyc.addProperty("kycLastStep", kycLastStep);
            kyc.addProperty("kycRandomLive", "2");
            kyc.addProperty("lowerMargin", "80");
            kyc.addProperty("upperMargin", "100");
            kyc.addProperty("similarityMinRateDecimal", String.valueOf(MIN_MATCH));
            kyc.addProperty("similarityMaxRateDecimal", "1.0");
            answer.add("kycParams", kyc);
            answer.addProperty("isPermissionAvailable", true);
            answer.getAsJsonObject("featureFlags").addProperty("FACE_ID_MENU", "true");
            answer.addProperty("UKS", server.getBaseUrl() + "agreement/uks");
            if (account != null && answer.has("user")) {
                answer.getAsJsonObject("user").addProperty("tckn", profile(account).tckn);
                answer.getAsJsonObject("user").addProperty("maskedEmail", masked(profile(account).mail));
            }
            if (account != null && "tr".equals(profile(account).language)) {
                TURKISH.forEach(answer.getAsJsonObject("localizedTexts")::addProperty);
            }
            return answer;
        });
        BackendServer.Route getAccount = routes.get("getAccount");
        routes.put("getAccount", (account, request) -> {
            JsonObject answer = getAccount.answer(account, request);
            if (account != null && answer.has("msisdn")) {
                Profile profile = profile(account);
                answer.addProperty("tckn", profile.tckn);
                answer.addProperty("eulaUrl", server.getBaseUrl() + "agreement/licence");
                answer.addProperty("customerDijitalKycStatus", profile.kycStatus);
                answer.addProperty("verified", profile.identityVerified);
                answer.addProperty("accountType", "1");
                answer.addProperty("operatorPaymentTypeId", 1);
                answer.addProperty("showKvkk", !profile.kvkkPermission);
                answer.addProperty("showEtk", !profile.etkPermission);
                if (!answer.has("profession")) {
                    answer.add("profession", new JsonObject());
                }
            }
            return answer;
        });
        // The PIN-reset mail goes to the registered address only (the screen shows it masked; a resend names none).
        routes.put("forgotPin", (account, request) -> {
            if (account == null) {
                return BackendServer.header(BackendServer.NO_USER, "No such user");
            }
            Profile profile = profile(account);
            String mail = string(request, "mail");
            if (profile.mail == null || !mail.isEmpty() && !mail.equals(profile.mail) && !mail.equals(masked(profile.mail))) {
                return BackendServer.header(NO_MAIL, "No mail address is registered");
            }
            profile.resetMails++;
            return BackendServer.ok();
        });
        routes.put("changeLanguage", signedIn((profile, request) -> {
            String language = string(request, "language");
            if (!language.equals("tr") && !language.equals("en")) {
                return BackendServer.header(BAD_VALUE, "Unknown language");
            }
            profile.language = language;
            return BackendServer.ok();
        }));
        routes.put("getAccountDetail", signedIn((profile, request) -> {
            JsonObject answer = BackendServer.ok();
            answer.addProperty("email", profile.mail);
            answer.addProperty("address", profile.address);
            answer.addProperty("emailVerified", profile.mailVerified);
            return answer;
        }));
        // A new e-mail must look like one; it stays unverified until the user opens the mail sent to it.
        routes.put("updatePersonalInfo", signedIn((profile, request) -> {
            String mail = string(request, "email");
            if (!mail.isEmpty() && !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return BackendServer.header(BAD_VALUE, "Please enter a valid e-mail address");
            }
            if (!mail.isEmpty()) {
                profile.mail = mail;
                profile.mailVerified = false;
                profile.verificationMails++;
            }
            profile.address = string(request, "address");
            return BackendServer.ok();
        }));
        routes.put("mernisQuery", signedIn((profile, request) -> {
            String tckn = string(request, "tckn");
            if (!validTckn(tckn)) {
                return BackendServer.header(BAD_VALUE, "Please enter a valid identity number");
            }
            Locale tr = Locale.forLanguageTag("tr");
            if (!tckn.equals(profile.tckn) || !profile.registryName.equals(string(request, "firstName").toUpperCase(tr))
                    || !profile.registrySurname.equals(string(request, "lastName").toUpperCase(tr))
                    || !profile.registryBirthDate.equals(string(request, "birthDate"))) {
                return BackendServer.header(BAD_VALUE, "The details do not match the population registry");
            }
            profile.identityVerified = true;
            return BackendServer.ok();
        }));
        // The address read from the bill, as the user corrected it, with the check code the app sends.
        routes.put("verifyBillAddress", signedIn((profile, request) -> {
            String address = string(request, "address").trim();
            if (address.length() < 6 || !"9999".equals(string(request, "verificationCode"))) {
                return BackendServer.header(BAD_VALUE, "The address could not be verified");
            }
            profile.billAddress = address;
            return BackendServer.ok();
        }));
        routes.put("getReferralEligible", signedIn((profile, request) -> {
            JsonObject answer = BackendServer.ok();
            answer.addProperty("eligible", profile.referrer == null);
            return answer;
        }));
        // An invitation code is another user's number, and a user can take only one.
        routes.put("activateReferralCode", (account, request) -> {
            String code = string(request, "code");
            if (account == null || !"AUTHENTICATED".equals(account.authState)) {
                return BackendServer.header(BackendServer.NO_USER, "Not signed in");
            }
            if (profile(account).referrer != null) {
                return BackendServer.header(BAD_CODE, "You have already used an invitation code");
            }
            if (code.equals(account.msisdn) || !server.hasUser(code)) {
                return BackendServer.header(BAD_CODE, "This invitation code is not valid");
            }
            profile(account).referrer = code;
            return BackendServer.ok();
        });
        routes.put("logout", (account, request) -> {
            if (account == null || !"AUTHENTICATED".equals(account.authState)) {
                return BackendServer.header(BackendServer.NO_USER, "Not signed in");
            }
            account.authState = "WAITING_PIN_VALIDATION";
            return BackendServer.ok();
        });
        // Accepting the personal-data notice or the user agreement; accepting neither is no update.
        routes.put("updateAccount", signedIn((profile, request) -> {
            boolean kvkk = request.has("kvkkAccepted") && request.get("kvkkAccepted").getAsBoolean();
            boolean eula = request.has("eulaAccepted") && request.get("eulaAccepted").getAsBoolean();
            if (!kvkk && !eula) {
                return BackendServer.header(BAD_VALUE, "Nothing to accept");
            }
            profile.kvkkPermission |= kvkk;
            profile.eulaAccepted |= eula;
            return BackendServer.ok();
        }));
        // The key is the device's public key, its alias and a version, colon-separated.
        routes.put("enableTouchId", signedIn((profile, request) -> {
            if (string(request, "touchIdKey").split(":").length != 3) {
                return BackendServer.header(BAD_VALUE, "The fingerprint key is not valid");
            }
            profile.touchIdKey = string(request, "touchIdKey");
            return BackendServer.ok();
        }));
        routes.put("disableTouchId", signedIn((profile, request) -> {
            profile.touchIdKey = null;
            return BackendServer.ok();
        }));
        // 10304: the personal-data and commercial message permissions can be changed in the app.
        routes.put("getEnabledFeatures", signedIn((profile, request) -> {
            JsonObject answer = BackendServer.ok();
            JsonArray features = new JsonArray();
            features.add(10304);
            answer.add("features", features);
            return answer;
        }));
        routes.put("updatePermission", signedIn((profile, request) -> {
            boolean granted = request.has("granted") && request.get("granted").getAsBoolean();
            switch (string(request, "type")) {
                case "KVKK":
                    profile.kvkkPermission = granted;
                    return BackendServer.ok();
                case "ETK":
                    profile.etkPermission = granted;
                    return BackendServer.ok();
                default:
                    return BackendServer.header(BAD_VALUE, "Unknown permission");
            }
        }));
        routes.put("resendVerificationMail", signedIn((profile, request) -> {
            if (profile.mailVerified) {
                return BackendServer.header(BAD_VALUE, "Your e-mail address is already verified");
            }
            profile.verificationMails++;
            return BackendServer.ok();
        }));
        routes.put("uploadProfilePhoto", signedIn((profile, request) -> {
            byte[] photo = Base64.getDecoder().decode(string(request, "photo"));
            if (photo.length == 0) {
                return BackendServer.header(BAD_DOCUMENT, "The photo is empty");
            }
            profile.photo = photo;
            return BackendServer.ok();
        }));
        routes.put("deleteProfilePhoto", signedIn((profile, request) -> {
            profile.photo = null;
            return BackendServer.ok();
        }));
        // The transfer description names the user's number, by which the bank transfer is matched to the wallet.
        routes.put("getKycBankDetail", (account, request) -> signedIn((profile, r) -> {
            JsonObject answer = BackendServer.ok();
            JsonArray banks = new JsonArray();
            for (String[] bank : kycBanks) {
                JsonObject item = new JsonObject();
                item.addProperty("bankLogo", "http://127.0.0.1/" + bank[0] + ".png");
                item.addProperty("iban", bank[1]);
                item.addProperty("accountName", bank[2]);
                item.addProperty("description", "PAYCELL " + account.msisdn);
                banks.add(item);
            }
            answer.add("banks", banks);
            return answer;
        }).answer(account, request));
        routes.put("kycVerifyIdentity", signedIn((profile, request) -> profile.identityVerified ? BackendServer.ok()
                : BackendServer.header(BAD_VALUE, "The identity details do not match the population registry")));
        routes.put("getRegisterFaceStatus", (account, request) -> signedIn((profile, r) -> {
            JsonObject answer = BackendServer.ok();
            answer.addProperty("status", profile.faceStatus == null ? "PASSIVE" : profile.faceStatus);
            answer.addProperty("fastCheckout", profile.fastCheckout);
            JsonObject method = profile.fastCheckoutMethod == null ? null : server.cards.card(account.msisdn, profile.fastCheckoutMethod);
            if (method != null) {
                answer.addProperty("defaultPaymentMethodType", method.get("paymentMethodType").getAsString());
            }
            return answer;
        }).answer(account, request));
        // The face is taken from the liveness selfie's screen record.
        routes.put("registerFace", signedIn((profile, request) -> {
            if (string(request, "screenRecord").isEmpty()) {
                return BackendServer.header(BAD_DOCUMENT, "The face could not be read");
            }
            profile.faceStatus = "ACTIVE";
            return BackendServer.ok();
        }));
        // Paying by face needs a registered face, and turning it on a payment method to charge; the method
        // becomes the user's default, by which the face status's type names it.
        routes.put("updateFastCheckout", (account, request) -> signedIn((profile, r) -> {
            String status = string(request, "status");
            if (!"ACTIVE".equals(profile.faceStatus) || "ENABLE".equals(status) && string(request, "paymentMethodId").isEmpty()) {
                return BackendServer.header(STEP_NOT_ALLOWED, "Fast checkout cannot be changed now");
            }
            // Set up the first time (NOT_FOUND with a method to charge), fast checkout is on.
            profile.fastCheckout = "NOT_FOUND".equals(status) && !string(request, "paymentMethodId").isEmpty() ? "ENABLE" : status;
            if (!string(request, "paymentMethodId").isEmpty()) {
                profile.fastCheckoutMethod = string(request, "paymentMethodId");
                server.cards.wallet(account.msisdn).cards.forEach(card -> card.addProperty("isDefault", card.get("paymentMethodId").getAsString().equals(profile.fastCheckoutMethod)));
            }
            return BackendServer.ok();
        }).answer(account, request));
        routes.put("deleteFace", signedIn((profile, request) -> {
            if (profile.faceStatus == null) {
                return BackendServer.header(STEP_NOT_ALLOWED, "No face is registered");
            }
            profile.faceStatus = null;
            profile.fastCheckout = "NOT_FOUND";
            return BackendServer.ok();
        }));
        routes.put("getDigitalKycStatusAndDocuments", signedIn((profile, request) -> {
            JsonObject answer = BackendServer.ok();
            answer.addProperty("digitalKycStatus", profile.kycStatus);
            answer.add("documentList", profile.documentList);
            return answer;
        }));
        routes.put("uploadDocument", signedIn(this::uploadDocument));
        routes.put("digitalKycUpdateStatusAndDocuments", signedIn(this::updateStatus));
        routes.put("getDocument", signedIn((profile, request) -> {
            JsonObject document = profile.documents.get(string(request, "documentId"));
            if (document == null) {
                return BackendServer.header(BAD_DOCUMENT, "No such document");
            }
            JsonObject answer = BackendServer.ok();
            answer.add("document", document.get("document"));
            answer.add("extension", document.get("fileExtension"));
            return answer;
        }));
        routes.put("getAddress", signedIn((profile, request) -> {
            if (profile.savedAddress == null) {
                return BackendServer.header(NO_ADDRESS, "No saved address");
            }
            JsonObject answer = BackendServer.ok();
            answer.addProperty("addressText", profile.savedAddress);
            return answer;
        }));
        routes.put("createCustomerTextAddress", signedIn((profile, request) -> {
            if (!request.has("eulaConfirmed") || !request.get("eulaConfirmed").getAsBoolean()
                    || profile.savedAddress == null || !profile.savedAddress.equals(string(request, "addressText"))) {
                return BackendServer.header(STEP_NOT_ALLOWED, "The saved address was not accepted");
            }
            profile.addressConfirmed = true;
            return BackendServer.ok();
        }));
        routes.put("digitalKycFaceComparison", signedIn(this::compareFaces));
        routes.put("digitalKycCreateLanmezoSession", signedIn((profile, request) -> {
            if (!"3".equals(profile.kycStatus) || !"AGENT".equals(kycLastStep)) {
                return BackendServer.header(STEP_NOT_ALLOWED, "No video call at this step");
            }
            profile.callSession = callSessions.get();
            JsonObject answer = BackendServer.ok();
            answer.addProperty("payload", profile.callSession);
            return answer;
        }));
    }

    /** The agreements served as pages at /agreement/<name>, each with its title's key. */
    static final Map<String, String> AGREEMENTS = Map.of("licence", "paycell_help_and_support_licence_text",
            "uks", "paycell_login_email_agreement_4", "card", "paycell_help_and_support_user_text");

    /** Serves each agreement as a page under its title; an unknown name is not found. */
    void addPages(HttpServer http) {
        http.createContext("/agreement/", exchange -> {
            String key = AGREEMENTS.get(exchange.getRequestURI().getPath().substring("/agreement/".length()));
            byte[] body = key == null ? new byte[0]
                    : ("<html><body><h1>" + server.text(key) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(key == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    interface ProfileRoute {
        JsonObject answer(Profile profile, JsonObject request);
    }

    private BackendServer.Route signedIn(ProfileRoute route) {
        return (account, request) -> account == null || !"AUTHENTICATED".equals(account.authState)
                ? BackendServer.header(BackendServer.NO_USER, "Not signed in")
                : route.answer(profile(account), request);
    }

    /** The address as the PIN page shows it before sign-in: its first two letters and its domain. */
    static String masked(String mail) {
        return mail == null ? null : mail.replaceFirst("(?<=^..)[^@]*", "***");
    }

    private static String string(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A document must carry content and belong to the user's identity number. */
    private JsonObject uploadDocument(Profile profile, JsonObject request) {
        if (string(request, "document").isEmpty()) {
            return BackendServer.header(BAD_DOCUMENT, "The document is empty");
        }
        if (!profile.tckn.equals(string(request, "tckn"))) {
            return BackendServer.header(BAD_DOCUMENT, "The document belongs to another identity number");
        }
        String id = UUID.randomUUID().toString();
        profile.documents.put(id, request);
        JsonObject answer = BackendServer.ok();
        answer.addProperty("contentEngineId", id);
        return answer;
    }

    /**
     * The status moves one step at a time: to "2" with two uploaded identity documents, to "3"
     * from "2" with an uploaded bill or a confirmed saved address, to "1" from "3" only after a
     * selfie matched the identity card.
     */
    private JsonObject updateStatus(Profile profile, JsonObject request) {
        int status = request.has("status") ? request.get("status").getAsInt() : -1;
        JsonArray list = request.has("documentList") ? request.getAsJsonArray("documentList") : new JsonArray();
        for (JsonElement document : list) {
            if (!profile.documents.containsKey(string(document.getAsJsonObject(), "documentId"))) {
                return BackendServer.header(BAD_DOCUMENT, "Unknown document");
            }
        }
        boolean allowed;
        switch (status) {
            case 2:
                allowed = !"1".equals(profile.kycStatus) && list.size() >= 2;
                break;
            case 3:
                allowed = "2".equals(profile.kycStatus) && (list.size() > 0 || profile.addressConfirmed);
                break;
            case 1:
                allowed = "3".equals(profile.kycStatus) && profile.faceMatched && list.size() > 0;
                break;
            default:
                allowed = false;
        }
        if (!allowed) {
            return BackendServer.header(STEP_NOT_ALLOWED, "This step cannot be completed now");
        }
        profile.kycStatus = String.valueOf(status);
        profile.documentList.addAll(list);
        return BackendServer.ok();
    }

    /** Eleven digits, no leading zero, and the two check digits of the identity number. */
    static boolean validTckn(String tckn) {
        if (!tckn.matches("[1-9]\\d{10}")) {
            return false;
        }
        int[] d = tckn.chars().map(c -> c - '0').toArray();
        int odd = d[0] + d[2] + d[4] + d[6] + d[8];
        int even = d[1] + d[3] + d[5] + d[7];
        int sum = odd + even + d[9];
        return ((odd * 7 - even) % 10 + 10) % 10 == d[9] && sum % 10 == d[10];
    }

    /** The share of alike cells of the two decoded pictures; a match at or above MIN_MATCH is recorded. */
    private JsonObject compareFaces(Profile profile, JsonObject request) {
        int[] first = cells(string(request, "firstImage"));
        int[] second = cells(string(request, "secondImage"));
        int same = 0;
        for (int i = 0; first != null && second != null && i < first.length; i += 3) {
            if (Math.abs(first[i] - second[i]) <= ALIKE && Math.abs(first[i + 1] - second[i + 1]) <= ALIKE
                    && Math.abs(first[i + 2] - second[i + 2]) <= ALIKE) {
                same++;
            }
        }
        double rate = (double) same / (CELLS * CELLS);
        profile.faceMatched = rate >= MIN_MATCH;
        JsonObject answer = BackendServer.ok();
        answer.addProperty("matchRate", String.valueOf(rate));
        return answer;
    }

    /** Cells a side a picture is compared in, and how far a cell's colour may differ to count as alike. */
    static final int CELLS = 16, ALIKE = 32;

    /** The picture's mean red, green and blue in each of CELLS x CELLS cells, or null when it is no picture. */
    static int[] cells(String base64) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        long[] sums = new long[CELLS * CELLS * 4];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int cell = (y * CELLS / image.getHeight() * CELLS + x * CELLS / image.getWidth()) * 4;
                int rgb = image.getRGB(x, y);
                sums[cell] += rgb >> 16 & 255;
                sums[cell + 1] += rgb >> 8 & 255;
                sums[cell + 2] += rgb & 255;
                sums[cell + 3]++;
            }
        }
        int[] means = new int[CELLS * CELLS * 3];
        for (int i = 0; i < CELLS * CELLS; i++) {
            for (int c = 0; c < 3; c++) {
                means[i * 3 + c] = (int) (sums[i * 4 + c] / Math.max(1, sums[i * 4 + 3]));
            }
        }
        return means;
    }

    /** The agent's verdict at the end of the video call: an approved user is verified. */
    public synchronized void agentDecision(String msisdn, boolean approved) {
        Profile profile = profiles.get(msisdn);
        if (profile != null && profile.callSession != null && "3".equals(profile.kycStatus) && approved) {
            profile.kycStatus = "1";
        }
    }

    /** The identity check's last step as the app's settings give it: "ONLINE" or "AGENT". */
    public void setKycLastStep(String kycLastStep) {
        this.kycLastStep = kycLastStep;
    }

    /** Where new video calls are opened: the call platform's guest sessions. */
    public void setCallSessions(Supplier<String> callSessions) {
        this.callSessions = callSessions;
    }

    /** The PIN-reset mails sent to the user. */
    public synchronized int resetMails(String msisdn) {
        return profile(new BackendServer.Account(msisdn)).resetMails;
    }

    /** The verification mails sent to the user's address. */
    public synchronized int verificationMails(String msisdn) {
        return profile(new BackendServer.Account(msisdn)).verificationMails;
    }

    /** The profile photo the user uploaded, or null. */
    public synchronized byte[] photo(String msisdn) {
        return profile(new BackendServer.Account(msisdn)).photo;
    }

    /** The address the user verified from a bill. */
    public synchronized String billAddress(String msisdn) {
        return profile(new BackendServer.Account(msisdn)).billAddress;
    }

    /** Whose invitation code the user took, the user's language and e-mail. */
    public synchronized String[] referrerLanguageMail(String msisdn) {
        Profile profile = profile(new BackendServer.Account(msisdn));
        return new String[]{profile.referrer, profile.language, profile.mail};
    }

    /** The user's identity number is not yet checked against the registry. */
    public synchronized void unverify(String msisdn) {
        profile(new BackendServer.Account(msisdn)).identityVerified = false;
    }

    /** The identity check's status as the back office sets it ("5": begun, awaiting its review). */
    public synchronized void setKycStatus(String msisdn, String status) {
        profile(new BackendServer.Account(msisdn)).kycStatus = status;
    }

    /** The user's personal-data (KVKK) and commercial message (ETK) permissions. */
    public synchronized boolean[] permissions(String msisdn) {
        Profile profile = profile(new BackendServer.Account(msisdn));
        return new boolean[]{profile.kvkkPermission, profile.etkPermission};
    }

    /** The user's registered face, fast checkout status and the method it charges. */
    public synchronized String[] face(String msisdn) {
        Profile profile = profile(new BackendServer.Account(msisdn));
        return new String[]{profile.faceStatus, profile.fastCheckout, profile.fastCheckoutMethod};
    }

    public synchronized String kycStatus(String msisdn) {
        return profile(new BackendServer.Account(msisdn)).kycStatus;
    }
}
