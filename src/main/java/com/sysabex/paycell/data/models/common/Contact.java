/*
 * Keeps a fixed display name and photo URI, a growable list of ContactPhone entries, and name
 * parts cut from the display name.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A contact of the device's address book with its numbers. */
public class Contact implements Serializable {
    private final String displayName;
    private final String photoUri;
    /**
     * Starts empty, and getNumbers returns this list itself, so callers add numbers through it.
     */
    private final List<ContactPhone> numbers = new ArrayList<>();

    public Contact(String displayName, String photoUri) {
        this.displayName = displayName;
        this.photoUri = photoUri;
    }

    public List<ContactPhone> getNumbers() {
        return numbers;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the text before the first space: "Ali Veli Can" gives "Ali", and a name with no
     * space gives itself.
     */
    public String getFirstName() {
        return displayName == null ? null : displayName.split(" ")[0];
    }

    public String getLastName() {
        // Returns the text after the last space, or null when there is no space: "Ali Veli Can"
        // gives "Can" and "Ali" gives null.
        return displayName == null || !displayName.contains(" ") ? null : displayName.substring(displayName.lastIndexOf(' ') + 1);
    }

    public String getMiddleName() {
        return null;
    }

    public String getNickname() {
        return null;
    }

    public String getPhotoUri() {
        return photoUri;
    }
}
