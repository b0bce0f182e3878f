package com.sysabex.paycell.util.contact;

import java.util.ArrayList;
import java.util.List;

/** A contact of the device's address book: its names, photo and phone numbers. */
public class Contact {
    private final String displayName;
    private String firstName;
    private String middleName;
    private String lastName;
    private final String photoUri;
    private final List<ContactPhone> numbers = new ArrayList<>();

    public Contact(String displayName, String photoUri) {
        this.displayName = displayName;
        this.photoUri = photoUri;
    }

    public void setNames(String firstName, String middleName, String lastName) {
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public List<ContactPhone> getNumbers() {
        return numbers;
    }
}
