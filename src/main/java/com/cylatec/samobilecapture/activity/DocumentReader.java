/*
 * Pulls structured fields out of the plain text read from a document, using regular expressions
 * and line scans. readIdentity writes what it finds straight into ReadIdentityCache and maps the
 * classification item to an identity type. readBill returns an SAReadDocumentResult and also
 * copies each value into BillReadCache. Bill matching rests on similarity, a normalised edit
 * distance against the expected name, and on isRecent, which counts whole days back from the given
 * date of today.
 */
package com.cylatec.samobilecapture.activity;

import com.cylatec.samobilecapture.define.SADefineClassification.SAClassificationItem;
import com.cylatec.samobilecapture.define.SADefineIdentity.SAIdentityType;
import com.cylatec.samobilecapture.utility.SADate;
import com.cylatec.samobilecapture.utility.SAReadDocumentParams;
import com.cylatec.samobilecapture.utility.SAReadDocumentResult;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the fields of an identity document or a bill out of the text read from it.
 */
class DocumentReader {

    /**
     * The Turkish locale makes case mapping handle dotted and dotless i, e.g. "i" upper-cases to
     * "İ" rather than "I".
     */
    private static final Locale TR = new Locale("tr", "TR");
    /**
     * Eleven digits that do not start with 0, bounded by word breaks; the first such run in the
     * text wins.
     */
    private static final Pattern IDENTITY_NUMBER = Pattern.compile("\\b[1-9]\\d{10}\\b");
    /**
     * An upper-case letter, two digits, a letter and five digits, e.g. A12B34567.
     */
    private static final Pattern DOCUMENT_NUMBER = Pattern.compile("\\b[A-Z]\\d{2}[A-Z]\\d{5}\\b");
    /**
     * Matches dd.mm.yyyy or dd/mm/yyyy, even with mixed separators; only the shape is checked, not
     * whether the date exists.
     */
    private static final Pattern DATE = Pattern.compile("\\b\\d{2}[./]\\d{2}[./]\\d{4}\\b");

    private static String find(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        // Gives null when nothing matches, and the callers store that as is.
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * Fills ReadIdentityCache: the numbers and the date of birth by their form, the names from the
     * line under their labels ("Soyadı / Surname", "Adı / Given Name(s)").
     */
    static void readIdentity(String text, SAClassificationItem item) {
        ReadIdentityCache.identityNumber = find(IDENTITY_NUMBER, text);
        ReadIdentityCache.documentNumber = find(DOCUMENT_NUMBER, text);
        ReadIdentityCache.dateOfBirth = find(DATE, text);
        String[] lines = text.split("\\R");
        // Stops one short of the end because each label's value is read from the next line; a
        // later label overwrites an earlier one.
        for (int i = 0; i + 1 < lines.length; i++) {
            String label = lines[i].toLowerCase(TR);
            // Surname is tested first because "surname" also contains "name" and would otherwise
            // fill the given name.
            if (label.contains("soyad") || label.contains("surname")) {
                ReadIdentityCache.surname = lines[i + 1].trim();
            } else if (label.contains("adı") || label.contains("name")) {
                ReadIdentityCache.name = lines[i + 1].trim();
            }
        }
        ReadIdentityCache.identityType = identityType(item);
    }

    private static SAIdentityType identityType(SAClassificationItem item) {
        switch (item) {
            case NewIdentityCardFront:
            case NewIdentityCardBack:
                return SAIdentityType.NewIdentityCard;
            case OldIdentityCardFront:
            case OldIdentityCardBack:
                return SAIdentityType.OldIdentityCard;
            case NewDrivingLicenseFront:
            case NewDrivingLicenseBack:
                return SAIdentityType.NewDrivingLicense;
            case OldDrivingLicenseFront:
            case OldDrivingLicenseBack:
                return SAIdentityType.OldDrivingLicense;
            case PassportFront:
            case PassportBack:
                return SAIdentityType.Passport;
            default:
                return SAIdentityType.Default;
        }
    }

    /**
     * Reads a bill: the line most like "first last" gives the names and the similarity score, the
     * text after "Adres" the address, the first date the payment date. The read succeeds when the
     * score reaches the threshold and the payment is at most maxDayCount days before today.
     */
    static SAReadDocumentResult readBill(String text, SAReadDocumentParams params) {
        // Upper-cased with the Turkish locale like the lines it is compared with, so letter case
        // does not add to the distance.
        String expected = (params.getFirstName() + " " + params.getLastName()).toUpperCase(TR);
        String bestLine = null;
        double bestScore = 0;
        String address = null;
        for (String line : text.split("\\R")) {
            String upper = line.trim().toUpperCase(TR);
            double score = similarity(expected, upper);
            // Strictly greater keeps the first of equally scored lines; if every line scores 0,
            // bestLine stays null.
            if (score > bestScore) {
                bestScore = score;
                bestLine = line.trim();
            }
            if (upper.startsWith("ADRES")) {
                // Drops the five letters of the label and any spaces or colons after them, e.g.
                // "Adres: Main St 5" gives "Main St 5"; the last such line wins.
                address = line.trim().substring(5).replaceFirst("^[\\s:]+", "");
            }
        }
        String firstName = null;
        String lastName = null;
        if (bestLine != null && bestLine.contains(" ")) {
            // The last space splits the names, e.g. "Ab Cd Ef" gives "Ab Cd" and "Ef"; a best line
            // without a space leaves both null.
            firstName = bestLine.substring(0, bestLine.lastIndexOf(' '));
            lastName = bestLine.substring(bestLine.lastIndexOf(' ') + 1);
        }
        // Only the first date-shaped text in the whole bill is used, and null is passed when there
        // is none.
        SADate paymentDate = SADate.parse(find(DATE, text));
        // Both tests must pass, e.g. a score of 0.85 against a threshold of 0.8 still fails if the
        // payment is older than maxDayCount days.
        boolean success = bestScore >= params.getSimilarityThreshold() && isRecent(paymentDate, params);
        SAReadDocumentResult result = new SAReadDocumentResult(success, firstName, lastName, address, bestScore);
        result.setPaymentDate(paymentDate);
        BillReadCache.readSuccess = success;
        BillReadCache.readFirstName = firstName;
        BillReadCache.readLastName = lastName;
        BillReadCache.readAddress = address;
        BillReadCache.readScore = bestScore;
        BillReadCache.readPaymentDate = paymentDate;
        return result;
    }

    private static boolean isRecent(SADate date, SAReadDocumentParams params) {
        SADate today = params.getDateOfToday();
        // Without a date of today, or with a non-positive maxDayCount, the age test is skipped and
        // passes.
        if (today == null || params.getMaxDayCount() <= 0) {
            return true;
        }
        if (date == null) {
            return false;
        }
        // Whole days between the two dates, truncated; a payment dated after today gives a
        // negative count and fails.
        long days = (millis(today) - millis(date)) / (24L * 60 * 60 * 1000);
        return days >= 0 && days <= params.getMaxDayCount();
    }

    private static long millis(SADate date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are zero-based, hence month - 1; clear() first removes the current
        // time's fields so that only this date at noon remains.
        calendar.set(date.getYear(), date.getMonth() - 1, date.getDay(), 12, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 1 - Damerau-Levenshtein distance / longer length (optimal string alignment).
     */
    static double similarity(String a, String b) {
        // d[i][j] holds the distance between the first i characters of a and the first j of b; row
        // and column 0 are the costs of deleting or inserting them all.
        int[][] d = new int[a.length() + 1][b.length() + 1];
        for (int i = 0; i <= a.length(); i++) {
            d[i][0] = i;
        }
        for (int j = 0; j <= b.length(); j++) {
            d[0][j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
                // An adjacent swap counts as one edit, e.g. "AB" to "BA" costs 1 rather than 2.
                if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) {
                    d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + cost);
                }
            }
        }
        int length = Math.max(a.length(), b.length());
        // Two empty strings give 0, not 1; e.g. "KAYA" against "KAJA" has a distance of 1 over a
        // length of 4, so the score is 0.75.
        return length == 0 ? 0 : 1 - d[a.length()][b.length()] / (double) length;
    }
}
