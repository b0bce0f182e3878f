/*
 * Immutable holder for one profile menu row: the constructor stores every argument as given, and
 * each field has only a getter.
 */
package com.sysabex.paycell.ui.my_profile;

import com.sysabex.paycell.ui.my_profile.adapter.MyProfileItemType;

/** One row of the profile menu: its kind, action id, texts and icons. */
public class MyProfileItem {
    private final MyProfileItemType itemType;
    private final int id;
    private final String title;
    private final int icon;
    private final int arrowIcon;
    private final int notificationCount;
    /**
     * Fixed at construction; a row whose switch state changes has to be rebuilt as a new item.
     */
    private final boolean checked;
    private final int verificationStatusIcon;

    /**
     * No argument is checked: a null title or item type stays null, and the int values are kept
     * exactly as passed.
     */
    public MyProfileItem(MyProfileItemType itemType, int id, String title, int icon, int arrowIcon, int notificationCount,
                         boolean checked, int verificationStatusIcon) {
        this.itemType = itemType;
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.arrowIcon = arrowIcon;
        this.notificationCount = notificationCount;
        this.checked = checked;
        this.verificationStatusIcon = verificationStatusIcon;
    }

    public MyProfileItemType getItemType() {
        return itemType;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getArrowIcon() {
        return arrowIcon;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getVerificationStatusIcon() {
        return verificationStatusIcon;
    }
}
