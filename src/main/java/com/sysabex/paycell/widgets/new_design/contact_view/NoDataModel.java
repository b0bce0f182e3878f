package com.sysabex.paycell.widgets.new_design.contact_view;

/** What a contact card shows instead of contacts: an icon, a title, three lines and a button. */
public class NoDataModel {
    final int iconRes;
    final String title, desc1, desc2, desc3;
    final int buttonIconRes;
    final String buttonText;

    public NoDataModel(int iconRes, String title, String desc1, String desc2, String desc3, int buttonIconRes, String buttonText) {
        this.iconRes = iconRes;
        this.title = title;
        this.desc1 = desc1;
        this.desc2 = desc2;
        this.desc3 = desc3;
        this.buttonIconRes = buttonIconRes;
        this.buttonText = buttonText;
    }
}
