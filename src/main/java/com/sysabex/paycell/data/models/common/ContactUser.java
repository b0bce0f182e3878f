/*
 * Holds a contact's name, photo URI, one phone number and a list of ContactNumber entries, all set
 * and read through plain accessors.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactUser implements Serializable {
    private String contactName;
    private String photoUri;
    /**
     * Set separately from contactNumberList; nothing here keeps this single number in that list.
     */
    private String singlePhoneNumber;
    private ArrayList<ContactNumber> contactNumberList;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getSinglePhoneNumber() {
        return singlePhoneNumber;
    }

    public void setSinglePhoneNumber(String singlePhoneNumber) {
        this.singlePhoneNumber = singlePhoneNumber;
    }

    public ArrayList<ContactNumber> getContactNumberList() {
        return contactNumberList;
    }

    /**
     * Stores the caller's list itself, not a copy, and accepts null.
     */
    public void setContactNumberList(ArrayList<ContactNumber> contactNumberList) {
        this.contactNumberList = contactNumberList;
    }
}
