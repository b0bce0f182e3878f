/*
 * Describes a saved favourite with its IBAN, names and record id, plus two UI flags; only
 * selectable and selected can be changed through setters.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class FavouriteModel implements Serializable {
    private String ibanRecordId;
    private String favouriteName;
    private String alias;
    private String name;
    private String surname;
    private String fullName;
    private String iban;
    /**
     * Both flags are primitive and start false. Nothing here stops selected from being true while
     * selectable is false, so callers must enforce that pairing.
     */
    private boolean selectable;
    private boolean selected;

    public String getIbanRecordId() {
        return ibanRecordId;
    }

    public String getFavouriteName() {
        return favouriteName;
    }

    public String getAlias() {
        return alias;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getFullName() {
        return fullName;
    }

    public String getIban() {
        return iban;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
