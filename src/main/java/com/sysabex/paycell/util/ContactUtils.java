package com.sysabex.paycell.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.sysabex.paycell.App;
import com.sysabex.paycell.util.contact.Contact;
import com.sysabex.paycell.util.contact.ContactPhone;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The device's contacts (the contacts provider; needs READ_CONTACTS) and their phone numbers. */
public final class ContactUtils {
    private ContactUtils() {
    }

    /**
     * The contacts with a phone number, each number also in its international form: a number
     * written with the local prefix (e.g. "05") gets the country prefix (e.g. "+90") in its place.
     */
    public static List<Contact> getContacts(String countryPrefix, String localPrefix) {
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        Map<Long, String[]> names = new LinkedHashMap<>();
        ContentResolver resolver = App.getInstance().getContentResolver();
        try (Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.CONTACT_ID,
                        ContactsContract.Data.MIMETYPE, ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.PHOTO_URI,
                        ContactsContract.Data.DATA1, ContactsContract.Data.DATA2, ContactsContract.Data.DATA3, ContactsContract.Data.DATA5},
                ContactsContract.Data.MIMETYPE + " IN (?, ?)", new String[]{Phone.CONTENT_ITEM_TYPE, StructuredName.CONTENT_ITEM_TYPE}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                if (StructuredName.CONTENT_ITEM_TYPE.equals(cursor.getString(1))) {
                    // DATA2/DATA5/DATA3 are the given, middle and family names.
                    names.put(id, new String[]{cursor.getString(5), cursor.getString(7), cursor.getString(6)});
                    continue;
                }
                Contact contact = contacts.get(id);
                if (contact == null) {
                    contact = new Contact(cursor.getString(2), cursor.getString(3));
                    contacts.put(id, contact);
                }
                String number = cursor.getString(4).replaceAll("[^+\\d]", "");
                String normalized = number.startsWith(localPrefix) ? countryPrefix + number.substring(localPrefix.length() - 1) : number;
                contact.getNumbers().add(new ContactPhone(number, normalized));
            }
        }
        for (Map.Entry<Long, Contact> entry : contacts.entrySet()) {
            String[] name = names.get(entry.getKey());
            if (name != null) {
                entry.getValue().setNames(name[0], name[1], name[2]);
            }
        }
        return new ArrayList<>(contacts.values());
    }

    /** The contacts with the number (ten digits, without 0 or +90). */
    public static List<Contact> findContactsByNumber(String number) {
        List<Contact> found = new ArrayList<>();
        for (Contact contact : getContacts("+90", "05")) {
            for (ContactPhone phone : contact.getNumbers()) {
                if (phone.getNormalizedNumber().endsWith(number) && !found.contains(contact)) {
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
        return contact.getNumbers().isEmpty() ? "" : contact.getNumbers().get(0).getNumber();
    }

    /** The number as a msisdn: its last ten digits (without +90 or 0). */
    public static String formatPhoneNumber(String phoneNumber) {
        String digits = phoneNumber.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }
}
