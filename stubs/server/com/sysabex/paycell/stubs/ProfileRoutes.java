package com.sysabex.paycell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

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
    /** The identity check's last step: "ONLINE" (selfie) or "AGENT" (video call). */
    String kycLastStep = "ONLINE";
    /** The call platform's guest session for a new video call. */
    Supplier<String> callSessions = () -> UUID.randomUUID().toString();

    Profile profile(BackendServer.Account account) {
        return profiles.computeIfAbsent(account.msisdn, m -> new Profile());
    }

    void register(Map<String, BackendServer.Route> routes, Map<String, String> texts) {
        texts.put("paycell_kyc_kimlik_id", "1");
        texts.put("paycell_kyc_kimlik_foto_id", "2");
        texts.put("paycell_kyc_address_id", "3");
        texts.put("paycell_kyc_selfie_id", "4");
        texts.put("paycell_kyc_verification_id", "5");
        texts.put("paycell_kyc_voice_video_id", "6");
        texts.put("paycell_kyc_voice_record_id", "7");
        texts.put("paycell_kyc_kimlik_id_crm_new", "1");
        texts.put("paycell_kyc_kimlik_id_crm_old", "2");
        texts.put("paycell_kyc_kimlik_id_crm_new_dl", "3");
        texts.put("paycell_kyc_kimlik_id_crm_old_dl", "4");
        texts.put("paycell_kyc_kimlik_id_crm_passport", "5");
        texts.put("paycell_kyc_new_identity_id", "1");
        texts.put("paycell_kyc_old_identity_id", "2");
        texts.put("paycell_kyc_driver_licence_id", "3");
        texts.put("paycell_kyc_passport_id", "4");
        texts.put("paycell_kyc_address_id_crm", "6");
        texts.put("paycell_kyc_selfie_id_crm", "7");
        texts.put("paycell_kyc_verification_id_crm", "8");
        texts.put("paycell_kyc_voice_video_id_crm", "9");
        texts.put("paycell_kyc_voice_record_id_crm", "10");
        texts.put("paycell_kyc_parse_bill_data_on_capture", "true");
        texts.put("paycell_kyc_enable_sysabex_address", "true");
        texts.put("paycell_kyc_lanmezo_timeout_second", "120");
        texts.put("paycell_kyc_lanmezo_url", "https://universal.lanmezo.com/guest/");
        texts.put("paycell_kyc_step_id_card_title", "Identity card");
        texts.put("paycell_kyc_step_id_card_desc", "Take a photo of both sides of your identity card");
        texts.put("paycell_kyc_step_id_card_button", "Take photo");
        texts.put("paycell_kyc_step_bill_title", "Address");
        texts.put("paycell_kyc_step_bill_desc", "Take a photo of a bill in your name");
        texts.put("paycell_kyc_step_bill_button", "Take photo");
        texts.put("paycell_kyc_step_selfie_title", "Selfie");
        texts.put("paycell_kyc_step_selfie_desc", "Follow the steps on the screen");
        texts.put("paycell_kyc_step_selfie_button", "Start");
        texts.put("paycell_kyc_step_video_call_title", "Video call");
        texts.put("paycell_kyc_step_video_call_desc", "Talk to one of our agents");
        texts.put("paycell_kyc_step_video_call_button", "Call");
        texts.put("profile_referral_invite_menu_title", "Invite a friend");
        texts.put("paycell_manage_account_choose_language_text", "Language");
        texts.put("paycell_help_and_support_contact_text", "Contact us");
        texts.put("paycell_help_and_support_contact_mail", "support@paycell.example");
        texts.put("referral_invite_share_text", "Join me on Paycell with my invitation code");
        texts.put("referral_activate_code_empty", "Please enter an invitation code");
        texts.put("referral_activate_success", "Your invitation code is activated");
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
                answer.addProperty("customerDijitalKycStatus", profile.kycStatus);
                answer.addProperty("verified", profile.identityVerified);
                answer.addProperty("accountType", "1");
                answer.addProperty("operatorPaymentTypeId", 1);
            }
            return answer;
        });
        // The PIN-reset mail goes to the registered address only (the screen shows it; a resend names none).
        routes.put("forgotPin", (account, request) -> {
            if (account == null) {
                return BackendServer.header(BackendServer.NO_USER, "No such user");
            }
            Profile profile = profile(account);
            String mail = string(request, "mail");
            if (profile.mail == null || !mail.isEmpty() && !mail.equals(profile.mail)) {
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

    interface ProfileRoute {
        JsonObject answer(Profile profile, JsonObject request);
    }

    private BackendServer.Route signedIn(ProfileRoute route) {
        return (account, request) -> account == null || !"AUTHENTICATED".equals(account.authState)
                ? BackendServer.header(BackendServer.NO_USER, "Not signed in")
                : route.answer(profile(account), request);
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

    /** The share of equal bytes of the two images; a match at or above MIN_MATCH is recorded. */
    private JsonObject compareFaces(Profile profile, JsonObject request) {
        byte[] first = Base64.getMimeDecoder().decode(string(request, "firstImage"));
        byte[] second = Base64.getMimeDecoder().decode(string(request, "secondImage"));
        int length = Math.max(first.length, second.length);
        int same = 0;
        for (int i = 0; i < Math.min(first.length, second.length); i++) {
            if (first[i] == second[i]) {
                same++;
            }
        }
        double rate = length == 0 ? 0 : (double) same / length;
        profile.faceMatched = rate >= MIN_MATCH;
        JsonObject answer = BackendServer.ok();
        answer.addProperty("matchRate", String.valueOf(rate));
        return answer;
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

    /** Whose invitation code the user took, the user's language and e-mail. */
    public synchronized String[] referrerLanguageMail(String msisdn) {
        Profile profile = profile(new BackendServer.Account(msisdn));
        return new String[]{profile.referrer, profile.language, profile.mail};
    }

    /** The user's identity number is not yet checked against the registry. */
    public synchronized void unverify(String msisdn) {
        profile(new BackendServer.Account(msisdn)).identityVerified = false;
    }

    public synchronized String kycStatus(String msisdn) {
        return profile(new BackendServer.Account(msisdn)).kycStatus;
    }
}
