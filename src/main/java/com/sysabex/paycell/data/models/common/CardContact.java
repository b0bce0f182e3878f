/*
 * Holds one contact chosen for a card flow: name parts, full name, phone, image URI and a
 * pass-number flag, set through setters or the five-argument constructor.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class CardContact implements Serializable {
    private String name;
    private String surname;
    private String fullName;
    private String phone;
    private String imageUri;
    /**
     * Primitive, so false unless setIsPassNumber is called; neither constructor sets it.
     */
    private boolean isPassNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public boolean getIsPassNumber() {
        return isPassNumber;
    }

    public void setIsPassNumber(boolean isPassNumber) {
        this.isPassNumber = isPassNumber;
    }

    /**
     * Leaves every field null and isPassNumber false; fill it with the setters.
     */
    public CardContact() {
    }
    
    /**
     * fullName is stored as given, not built from name and surname, so the three can disagree.
     */
    public CardContact(String name, String surname, String fullName, String phone, String imageUri) {
        this.name = name;
        this.surname = surname;
        this.fullName = fullName;
        this.phone = phone;
        this.imageUri = imageUri;
    }
}
