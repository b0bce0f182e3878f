package com.sysabex.paycell.ui.my_personal_info;

import com.sysabex.paycell.ui.my_personal_info.adapter.RowType;

/** One row of the personal information list: its kind, id, title, icon and switch state. */
public class PersonalInfoItem {
    private final RowType rowType;
    private final int id;
    private final CharSequence title;
    private final int iconResId;
    private boolean checked;

    /** The two texts and two numbers besides the icon are not shown by any row kind. */
    public PersonalInfoItem(RowType rowType, int id, CharSequence title, String subtitle, String value, int order,
                            int iconResId, int badge, boolean checked) {
        this.rowType = rowType;
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
        this.checked = checked;
    }

    public RowType getRowType() {
        return rowType;
    }

    public int getId() {
        return id;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
