/*
 * A serializable row model for the card request's address list. Title, description and row type
 * are fixed, and a selection flag changes as the user picks a row.
 */
package com.sysabex.paycell.ui.card_request.address_select;

import java.io.Serializable;

/**
 * One row of the card request's address list: a saved address (type 0) or the add-address row.
 */
public class AddressItem implements Serializable {
    private final String title;
    private final String description;
    private final int type;
    /**
     * The only mutable field, so the same list of items can be reselected in place.
     */
    private boolean selected;

    public AddressItem(String title, String description, int type, boolean selected) {
        this.title = title;
        this.description = description;
        this.type = type;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
