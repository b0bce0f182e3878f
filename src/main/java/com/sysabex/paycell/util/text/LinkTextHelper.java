package com.sysabex.paycell.util.text;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/** Shows a text with HTML links that open when tapped. */
public final class LinkTextHelper {
    private LinkTextHelper() {
    }

    public static void setLinkText(TextView view, String html) {
        view.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
