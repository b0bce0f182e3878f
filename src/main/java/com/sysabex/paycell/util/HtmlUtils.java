package com.sysabex.paycell.util;

import android.text.Html;
import android.text.SpannableStringBuilder;

/** Server texts with simple HTML markup, as styled text. */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    public static SpannableStringBuilder fromHtml(String html) {
        return new SpannableStringBuilder(Html.fromHtml(html != null ? html : "", Html.FROM_HTML_MODE_LEGACY));
    }
}
