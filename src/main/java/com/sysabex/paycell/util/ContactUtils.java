/*
 * Reads phone rows from the contacts provider and merges them into one Contact per contact id. The
 * number lookups build on that list: one rewrites numbers with a country prefix, and one finds
 * contacts by a ten-digit number. Each call queries the provider again through the App instance.
 * Without READ_CONTACTS every call gets an empty list.
 */
package com.sysabex.paycell.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import androidx.core.content.ContextCompat;

import com.sysabex.paycell.App;
import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.data.models.common.ContactPhone;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The device's contacts (from its contacts provider) and their phone numbers. */
public final class ContactUtils {
    private ContactUtils() {
    }

    /** A Turkish mobile number as its last ten digits ("5XXXXXXXXX"). */
    public static String normalizePhoneNumber(String number) {
        // Non-digits are dropped and only the last ten digits are kept, so "+90 532 123 45 67"
        // becomes "905321234567" and then "5321234567". Shorter input comes back as it is, and
        // null gives "".
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    public static boolean canReadContacts(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /** The contacts with phone numbers, by name; none without the permission. */
    public static List<Contact> getContacts(Context context) {
        // Insertion order keeps each contact where its first row came, which is the query's name
        // order, while rows with the same id merge into one entry.
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        if (!canReadContacts(context)) {
            return new ArrayList<>();
        }
        // The cursor is closed by the try block. Its columns by index are 0 contact id, 1 name, 2
        // number and 3 photo URI. A null cursor yields no contacts.
        try (Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI}, null, null, Phone.DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Each row is one number. The first row of an id fixes the name and photo, and
                // later rows only add numbers.
                Contact contact = contacts.get(cursor.getLong(0));
                if (contact == null) {
                    contact = new Contact(cursor.getString(1), cursor.getString(3));
                    contacts.put(cursor.getLong(0), contact);
                }
                // The number is stored as written, with no email, and duplicate numbers are kept.
                contact.getNumbers().add(new ContactPhone(cursor.getString(2), null));
            }
        }
        return new ArrayList<>(contacts.values());
    }

    /** The contacts, each number written with the country prefix in place of the local one ("05..." as "+905..."). */
    public static List<Contact> getContacts(String countryPrefix, String localPrefix) {
        List<Contact> contacts = new ArrayList<>();
        for (Contact contact : getContacts(App.getInstance())) {
            Contact written = new Contact(contact.getDisplayName(), contact.getPhotoUri());
            for (ContactPhone phone : contact.getNumbers()) {
                // Only digits and '+' stay: "0532 123 45 67" becomes "05321234567".
                String number = phone.getPhone().replaceAll("[^+\\d]", "");
                // Cutting at localPrefix.length() - 1 keeps the prefix's last character. With
                // local "05" and country "+90", "05321234567" becomes "+90" + "5321234567". The
                // local prefix needs at least one character.
                written.getNumbers().add(new ContactPhone(number.startsWith(localPrefix)
                        ? countryPrefix + number.substring(localPrefix.length() - 1) : number, phone.getEmail()));
            }
            contacts.add(written);
        }
        return contacts;
    }

    /** The contacts with the number (ten digits, without 0 or +90). */
    public static List<Contact> findContactsByNumber(String number) {
        List<Contact> found = new ArrayList<>();
        for (Contact contact : getContacts(App.getInstance())) {
            for (ContactPhone phone : contact.getNumbers()) {
                // Numbers are compared after normalizing, so the argument must already be ten
                // digits. The contains check keeps a contact from being listed twice when several
                // of its numbers match.
                if (normalizePhoneNumber(phone.getPhone()).equals(number) && !found.contains(contact)) {
                    found.add(contact);
                }
            }
        }
        return found;
    }

    public static int getPhoneNumberCount(Contact contact) {
        return contact.getNumbers().size();
    }

    public static String getPhoneNumber(Contact contact) {
        // Gives the first stored number, or "" for a contact without numbers.
        return contact.getNumbers().isEmpty() ? "" : contact.getNumbers().get(0).getPhone();
    }
}
