package com.sysabex.paycell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The credit and payment-services part of the backend stand-in: each user's credit limit, the
 * personal-data consent it needs, the credits with their installments, and how smart-card payments
 * are approved. Paying an installment (or the whole rest) marks
 * it paid and frees that part of the principal in the limit.
 */
public class CreditRoutes {
    static final String NO_CREDIT = "6001";
    static final String WRONG_TCKN = "6002";
    static final String INVALID_MAIL = "6003";
    static final String INVALID_METHOD = "6004";
    static final String NO_ASSET = "6005";
    static final String BAD_AMOUNT = "6006";
    static final String NO_BALANCE = "6007";
    static final String PRICE_EXPIRED = "5301";
    static final String CORPORATION = "Financell";

    /** One credit: its principal in kurus, monthly interest in percent and installments. */
    static class Credit {
        String noblg;
        /** The mobile line the credit was taken on. */
        String gsmNo;
        long amount;
        double monthlyRate;
        int count;
        int paid;
        long start;

        long installment() {
            return Math.round(amount * (1 + monthlyRate / 100 * count) / count);
        }
    }

    /** One user's credit state. */
    static class Line {
        long limit = 500000;
        boolean consentPending = true;
        final List<Credit> credits = new ArrayList<>();
        final List<String> mails = new ArrayList<>();
        String approvalMethod = "PAYCELL";
        /** Digital assets held: units and what they cost, by code. */
        final Map<String, BigDecimal[]> holdings = new LinkedHashMap<>();
        boolean tcknChecked;
        /** The credit whose installment the user set out to pay. */
        String chosen;
    }

    /** The market: code, name and the price of one unit in TL. */
    static final String[][] MARKET = {{"XAU", "Gold (gram)", "2500.00"}, {"XAG", "Silver (gram)", "30.00"}, {"XPT", "Platinum (gram)", "1200.00"}};

    private final Map<String, Line> lines = new HashMap<>();
    private final BackendServer server;

    CreditRoutes(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, BackendServer.Route> routes) {
        BackendServer.Route getAccount = routes.get("getAccount");
        routes.put("getAccount", (account, request) -> {
            JsonObject answer = getAccount.answer(account, request);
            if (answer.has("msisdn")) {
                answer.addProperty("showFinancellKvkk", line(account).consentPending);
                // Turkcell's own lines start with 53.
                answer.addProperty("operatorId", account.msisdn.startsWith("53") ? 1 : 2);
            }
            return answer;
        });
        BackendServer.Route init = routes.get("init");
        routes.put("init", (account, request) -> {
            JsonObject answer = init.answer(account, request);
            // How many holdings and market rows the digital-assets overview shows.
            answer.getAsJsonObject("featureFlags").addProperty("HOLDINGS_COUNT", "3");
            answer.getAsJsonObject("featureFlags").addProperty("MARKET_OVERVIEW_COUNT", "3");
            answer.getAsJsonObject("featureFlags").addProperty("WALLET_SINGLE_ACCOUNT_NO_DATA", "file:///android_asset/no_data.png");
            // The digital-assets user agreement, a web page.
            answer.getAsJsonObject("featureFlags").addProperty("COINY_USER_AGGREMENT", server.getBaseUrl() + "coiny-agreement.html");
            return answer;
        });
        routes.put("getAvailableLimit", signedIn((line, request) -> {
            JsonObject answer = BackendServer.ok();
            answer.addProperty("availableLimit", money(line.limit));
            // What the whole limit costs a month over 12 months at 2% a month.
            answer.addProperty("monthlyInstallmentAmount", money(Math.round(line.limit * 1.24 / 12)));
            return answer;
        }));
        routes.put("getCreditsInDetail", signedIn((line, request) -> credits(line)));
        routes.put("approvePersonalDataEula", signedIn((line, request) -> {
            line.consentPending = false;
            return BackendServer.ok();
        }));
        routes.put("getOilPaymentApprovalMethods", signedIn((line, request) -> approvalMethods(line)));
        routes.put("updateOilPaymentApprovalMethod", signedIn((line, request) -> {
            String method = string(request, "paymentApprovalMethod");
            if (!method.equals("PAYCELL") && !method.equals("ZUBIZU")) {
                return BackendServer.header(INVALID_METHOD, "Unknown approval method");
            }
            line.approvalMethod = method;
            return BackendServer.ok();
        }));
        routes.put("getFinancellCorporations", signedIn((line, request) -> {
            line.chosen = string(request, "noblg");
            JsonObject corporation = new JsonObject();
            corporation.addProperty("corpName", CORPORATION);
            JsonArray types = new JsonArray();
            types.add("PAYMENT");
            types.add("PRE_PAYMENT");
            corporation.add("invoiceTypes", types);
            JsonArray corporations = new JsonArray();
            corporations.add(corporation);
            JsonObject answer = BackendServer.ok();
            answer.add("corporationInfos", corporations);
            return answer;
        }));
        routes.put("financellDebtInquiry", (account, request) -> debt(account, request, false));
        routes.put("payFinancellDebt", (account, request) -> debt(account, request, true));
        routes.put("getPaymentPlan", signedIn((line, request) -> {
            Credit credit = credit(line, string(request, "noblg"));
            if (credit == null) {
                return BackendServer.header(NO_CREDIT, "No such credit");
            }
            JsonObject answer = BackendServer.ok();
            answer.addProperty("document", Base64.getEncoder().encodeToString(plan(credit)));
            return answer;
        }));
        routes.put("getMarketOverview", signedIn((line, request) -> {
            JsonArray market = new JsonArray();
            for (String[] asset : MARKET) {
                market.add(holding(asset, null));
            }
            JsonObject answer = BackendServer.ok();
            answer.add("marketOverview", market);
            return answer;
        }));
        routes.put("getHoldings", (account, request) -> signedIn((line, r) -> holdings(account, line)).answer(account, request));
        routes.put("getHoldingInfo", signedIn((line, request) -> {
            JsonArray infos = new JsonArray();
            for (String asset : new String[]{"Gold", "Silver"}) {
                JsonObject info = new JsonObject();
                info.addProperty("title", "What is digital " + asset.toLowerCase() + "?");
                info.addProperty("description", asset + " you buy here is kept in your name at the market price; you can sell it any time.");
                infos.add(info);
            }
            JsonObject answer = BackendServer.ok();
            answer.add("holdingInfoList", infos);
            return answer;
        }));
        routes.put("getHoldingDetail", signedIn((line, request) -> {
            String[] asset = asset(string(request, "code"));
            if (asset == null) {
                return BackendServer.header(NO_ASSET, "No such holding");
            }
            BigDecimal[] held = line.holdings.get(asset[0]);
            JsonObject answer = holding(asset, held);
            answer.add("responseHeader", BackendServer.ok().get("responseHeader"));
            answer.addProperty("description", asset[1] + " (" + asset[0] + ") is bought and sold at the market price.");
            answer.addProperty("price", asset[2]);
            answer.addProperty("hasHolding", held != null);
            if (held != null) {
                answer.addProperty("totalBalance", held[0].toPlainString());
                answer.addProperty("totalAmount", answer.get("amount").getAsString());
                answer.addProperty("totalProfit", answer.get("profitAmount").getAsString());
                answer.addProperty("totalPercentage", answer.get("percentage").getAsString());
                answer.addProperty("isProfit", answer.get("profit").getAsBoolean());
            }
            return answer;
        }));
        routes.put("buyHolding", (account, request) -> signedIn((line, r) -> trade(account, line, r, false)).answer(account, request));
        routes.put("sellHolding", (account, request) -> signedIn((line, r) -> trade(account, line, r, true)).answer(account, request));
        // The typed TCKN confirms an identity the population registry verified.
        routes.put("updateTcknChecked", (account, request) -> signedIn((line, r) -> {
            if (!server.profile.profile(account).identityVerified) {
                return BackendServer.header(WRONG_TCKN, "The identity is not verified");
            }
            line.tcknChecked = true;
            return BackendServer.ok();
        }).answer(account, request));
        routes.put("sendPaymentPlanMail", signedIn((line, request) -> {
            String email = string(request, "email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
                return BackendServer.header(INVALID_MAIL, "Invalid e-mail address");
            }
            if ("PAYMENT_PLAN".equals(string(request, "documentType")) && credit(line, string(request, "noBlg")) == null) {
                return BackendServer.header(NO_CREDIT, "No such credit");
            }
            line.mails.add(email + " " + string(request, "noBlg"));
            return BackendServer.ok();
        }));
    }

    private static String[] asset(String code) {
        for (String[] asset : MARKET) {
            if (asset[0].equals(code)) {
                return asset;
            }
        }
        return null;
    }

    /**
     * Buys (amount in TL, debited from the chosen method) or sells (amount in units, the TL less a 1% fee
     * credited to it) at the market price, which must be the price the user was quoted.
     */
    private JsonObject trade(BackendServer.Account account, Line line, JsonObject request, boolean sell) {
        String[] asset = asset(string(request, "code"));
        if (asset == null) {
            return BackendServer.header(NO_ASSET, "No such holding");
        }
        BigDecimal price = new BigDecimal(asset[2]);
        if (!request.has("price") || price.compareTo(new BigDecimal(string(request, "price"))) != 0) {
            return BackendServer.header(PRICE_EXPIRED, "The price has changed");
        }
        String method = string(request, "paymentMethodId");
        BigDecimal balance = server.transfers.balance(account.msisdn, method);
        BigDecimal amount = new BigDecimal(string(request, "amount"));
        BigDecimal[] held = line.holdings.get(asset[0]);
        if (balance == null || amount.signum() <= 0 || sell && (held == null || amount.compareTo(held[0]) > 0)) {
            return BackendServer.header(BAD_AMOUNT, "Invalid amount");
        }
        BigDecimal units = sell ? amount : amount.divide(price, 4, RoundingMode.DOWN);
        BigDecimal value = sell ? units.multiply(price).setScale(2, RoundingMode.HALF_UP) : amount;
        BigDecimal fee = sell ? value.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        if (!sell && balance.compareTo(value) < 0) {
            return BackendServer.header(NO_BALANCE, "Your balance is not enough");
        }
        server.transfers.setBalance(account.msisdn, method, sell ? balance.add(value.subtract(fee)) : balance.subtract(value), "Digital assets");
        if (held == null) {
            held = new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO};
        }
        BigDecimal left = sell ? held[0].subtract(units) : held[0].add(units);
        BigDecimal cost = sell ? held[1].multiply(left).divide(held[0], 2, RoundingMode.HALF_UP) : held[1].add(value);
        if (left.signum() == 0) {
            line.holdings.remove(asset[0]);
        } else {
            line.holdings.put(asset[0], new BigDecimal[]{left, cost});
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("units", units.toPlainString());
        answer.addProperty("amount", value.toPlainString());
        answer.addProperty("fee", fee.toPlainString());
        answer.addProperty("total", value.subtract(fee).toPlainString());
        answer.addProperty("balance", left.toPlainString());
        answer.addProperty("dueDate", new java.text.SimpleDateFormat("dd.MM.yyyy", java.util.Locale.US).format(new java.util.Date()));
        return answer;
    }

    /** Units of the holding the user has, or null. */
    public synchronized BigDecimal held(String msisdn, String code) {
        BigDecimal[] held = line(msisdn).holdings.get(code);
        return held == null ? null : held[0];
    }

    /** A market row, or with units held, the row of the user's holding valued at today's price. */
    private static JsonObject holding(String[] asset, BigDecimal[] held) {
        JsonObject row = new JsonObject();
        row.addProperty("code", asset[0]);
        row.addProperty("name", asset[1]);
        BigDecimal price = new BigDecimal(asset[2]);
        if (held == null) {
            row.addProperty("amount", asset[2]);
            row.addProperty("percentage", "0.00");
            return row;
        }
        BigDecimal value = price.multiply(held[0]).setScale(2, RoundingMode.HALF_UP);
        BigDecimal profit = value.subtract(held[1]);
        row.addProperty("balance", held[0].toPlainString());
        row.addProperty("amount", value.toPlainString());
        row.addProperty("profitAmount", profit.abs().toPlainString());
        row.addProperty("percentage", profit.abs().multiply(new BigDecimal(100)).divide(held[1], 2, RoundingMode.HALF_UP).toPlainString());
        row.addProperty("profit", profit.signum() >= 0);
        return row;
    }

    /** The user's holdings with their totals; an unverified user is asked to verify first. */
    private JsonObject holdings(BackendServer.Account account, Line line) {
        JsonArray list = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal cost = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal[]> held : line.holdings.entrySet()) {
            JsonObject row = holding(asset(held.getKey()), held.getValue());
            list.add(row);
            total = total.add(row.get("amount").getAsBigDecimal());
            cost = cost.add(held.getValue()[1]);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("holdingList", list);
        answer.addProperty("hasHolding", list.size() > 0);
        answer.addProperty("hasContractSign", line.tcknChecked);
        answer.addProperty("showVerifyMernis", !server.profile.profile(account).identityVerified || !line.tcknChecked);
        answer.addProperty("totalAmount", total.toPlainString());
        answer.addProperty("totalProfit", total.subtract(cost).abs().toPlainString());
        answer.addProperty("totalPercentage", cost.signum() == 0 ? "0.00"
                : total.subtract(cost).abs().multiply(new BigDecimal(100)).divide(cost, 2, RoundingMode.HALF_UP).toPlainString());
        answer.addProperty("isProfit", total.compareTo(cost) >= 0);
        return answer;
    }

    /** How a smart-card (fuel) payment is approved: in the Paycell app or in the Zubizu app. */
    private static JsonObject approvalMethods(Line line) {
        JsonArray methods = new JsonArray();
        for (String[] method : new String[][]{{"PAYCELL", "Paycell"}, {"ZUBIZU", "Zubizu"}}) {
            JsonObject item = new JsonObject();
            item.addProperty("name", method[0]);
            item.addProperty("displayText", method[1]);
            methods.add(item);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("paymentApprovalMethods", methods);
        answer.addProperty("paymentApprovalMethod", line.approvalMethod);
        return answer;
    }

    public synchronized String approvalMethod(String msisdn) {
        return line(msisdn).approvalMethod;
    }

    /** A credit the user took: principal in kurus, monthly interest in percent, installments and how many are paid. */
    public synchronized void addCredit(String msisdn, String noblg, long amount, double monthlyRate, int count, int paid) {
        Credit credit = new Credit();
        credit.noblg = noblg;
        credit.gsmNo = msisdn;
        credit.amount = amount;
        credit.monthlyRate = monthlyRate;
        credit.count = count;
        credit.paid = paid;
        credit.start = System.currentTimeMillis();
        lines.computeIfAbsent(msisdn, m -> new Line()).credits.add(credit);
        line(msisdn).limit -= amount * (count - paid) / count;
    }

    /** Units of a digital asset the user holds and what they cost in TL; the user verified for trading. */
    public synchronized void addHolding(String msisdn, String code, String units, String cost) {
        line(msisdn).holdings.put(code, new BigDecimal[]{new BigDecimal(units), new BigDecimal(cost)});
        line(msisdn).tcknChecked = true;
    }

    public synchronized boolean tradingVerified(String msisdn) {
        return line(msisdn).tcknChecked;
    }

    public synchronized int paidInstallments(String msisdn, String noblg) {
        return credit(line(msisdn), noblg).paid;
    }

    public synchronized boolean consentPending(String msisdn) {
        return line(msisdn).consentPending;
    }

    public synchronized List<String> sentMails(String msisdn) {
        return new ArrayList<>(line(msisdn).mails);
    }

    private Line line(String msisdn) {
        return lines.computeIfAbsent(msisdn, m -> new Line());
    }

    private Line line(BackendServer.Account account) {
        return line(account.msisdn);
    }

    interface LineRoute {
        JsonObject answer(Line line, JsonObject request);
    }

    private BackendServer.Route signedIn(LineRoute route) {
        return (account, request) -> account == null || !"AUTHENTICATED".equals(account.authState)
                ? BackendServer.header(BackendServer.NO_USER, "Not signed in") : route.answer(line(account), request);
    }

    private static String string(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : "";
    }

    private static String money(long kurus) {
        return String.format(Locale.US, "%d.%02d", kurus / 100, kurus % 100);
    }

    private static Credit credit(Line line, String noblg) {
        for (Credit credit : line.credits) {
            if (credit.noblg.equals(noblg)) {
                return credit;
            }
        }
        return null;
    }

    private static double monthAfter(long start, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }

    private JsonObject credits(Line line) {
        JsonArray credits = new JsonArray();
        for (Credit credit : line.credits) {
            long installment = credit.installment();
            JsonObject item = new JsonObject();
            item.addProperty("noblg", credit.noblg);
            item.addProperty("gsmNo", credit.gsmNo);
            item.addProperty("creditAmount", money(credit.amount));
            item.addProperty("interestRate", String.valueOf(credit.monthlyRate));
            item.addProperty("insuranceFlag", "0");
            item.addProperty("insuranceAmount", "0.00");
            item.addProperty("totalInstallmentAmount", money(installment * credit.count));
            item.addProperty("totalCreditBalance", money(installment * (credit.count - credit.paid)));
            item.addProperty("nextInstallmentAmount", money(credit.paid < credit.count ? installment : 0));
            item.addProperty("nextInstallmentDate", monthAfter(credit.start, credit.paid + 1));
            item.addProperty("toCreditDate", (double) credit.start);
            item.addProperty("totalInstallmentCount", String.valueOf(credit.count));
            item.addProperty("unpaidInstallmentCount", String.valueOf(credit.count - credit.paid));
            credits.add(item);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("credits", credits);
        return answer;
    }

    /**
     * What the identity number owes on the credit the user chose: the next installment (PAYMENT)
     * or all that is left (PRE_PAYMENT); paying marks it paid.
     */
    private JsonObject debt(BackendServer.Account account, JsonObject request, boolean pay) {
        if (account == null || !"AUTHENTICATED".equals(account.authState)) {
            return BackendServer.header(BackendServer.NO_USER, "Not signed in");
        }
        if (!server.profile.profile(account).tckn.equals(string(request, "tckn"))) {
            return BackendServer.header(WRONG_TCKN, "No credit is registered to this identity number");
        }
        Line line = line(account);
        String type = string(request, "invoiceType");
        for (Credit credit : line.credits) {
            if (credit.noblg.equals(line.chosen) && credit.paid < credit.count && CORPORATION.equals(string(request, "corporation"))) {
                int installments = "PRE_PAYMENT".equals(type) ? credit.count - credit.paid : "PAYMENT".equals(type) ? 1 : 0;
                if (installments == 0) {
                    break;
                }
                if (pay) {
                    credit.paid += installments;
                    line.limit += credit.amount * installments / credit.count;
                }
                JsonObject answer = BackendServer.ok();
                answer.addProperty("amount", money(credit.installment() * installments));
                answer.addProperty("installmentCount", installments);
                return answer;
            }
        }
        return BackendServer.header(NO_CREDIT, "Nothing is due");
    }

    /** A PDF with one page per installment, each naming its number, date and amount. */
    private static byte[] plan(Credit credit) {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < credit.count; i++) {
            int page = 3 + 2 * i;
            kids.append(page).append(" 0 R ");
            String text = String.format(Locale.US, "(%s %d/%d %tF %s TL)", credit.noblg, i + 1, credit.count,
                    (long) monthAfter(credit.start, i + 1), money(credit.installment()));
            String content = "BT /F1 12 Tf 72 720 Td " + text + " Tj ET";
            pdf.append(page).append(" 0 obj << /Type /Page /Parent 2 0 R /Contents ").append(page + 1).append(" 0 R >> endobj\n")
                    .append(page + 1).append(" 0 obj << /Length ").append(content.length()).append(" >> stream\n")
                    .append(content).append("\nendstream endobj\n");
        }
        pdf.append("2 0 obj << /Type /Pages /Count ").append(credit.count).append(" /Kids [").append(kids).append("] >> endobj\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
