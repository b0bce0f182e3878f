package com.sysabex.paycell.widgets.models;

/** One bullet of a tutorial sheet: an icon, an optional title and a text. */
public class TutorialBullet {
    private final int iconRes;
    private final String title;
    private final String text;

    public TutorialBullet(int iconRes, String text) {
        this(iconRes, null, text);
    }

    public TutorialBullet(int iconRes, String title, String text) {
        this.iconRes = iconRes;
        this.title = title;
        this.text = text;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
