package com.sysabex.paycell.util;

import android.text.Html;
import android.text.SpannableStringBuilder;

/** Turns the HTML of server texts into styled text. */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    public static SpannableStringBuilder fromHtml(CharSequence html) {
        return new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html.toString(), Html.FROM_HTML_MODE_LEGACY));
    }
}
