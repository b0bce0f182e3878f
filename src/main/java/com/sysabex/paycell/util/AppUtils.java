package com.sysabex.paycell.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Patterns;

import com.sysabex.paycell.base.BaseActivity;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Small checks and conversions shared by the screens.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** True for null, an empty text, collection or map, and an empty array. */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        } else if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        } else if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        } else if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        return value.getClass().isArray() && Array.getLength(value) == 0;
    }

    /** True when the value (or, for a collection, one of its items) reads as one of the codes. */
    public static boolean matchesAny(Object value, int[] codes) {
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                if (matchesAny(item, codes)) {
                    return true;
                }
            }
            return false;
        }
        for (int code : codes) {
            if (isEqual(value, code)) {
                return true;
            }
        }
        return false;
    }

    /** True when the two read as the same text; null equals only null. */
    public static boolean isEqual(Object first, Object second) {
        if (first == null || second == null) {
            return first == second;
        }
        return String.valueOf(first).equals(String.valueOf(second));
    }

    public static boolean equalsAny(Object value, Object[] candidates) {
        for (Object candidate : candidates) {
            if (isEqual(value, candidate)) {
                return true;
            }
        }
        return false;
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float pxToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    /** The text cut to at most max characters, with "..." where it was cut. */
    public static String truncate(String text, int max) {
        return text == null || text.length() <= max ? text : text.substring(0, max) + "...";
    }

    /** A mobile number: ten digits starting with 5. */
    public static boolean isValidMsisdn(String msisdn) {
        return msisdn != null && msisdn.matches("5\\d{9}");
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A page without input: the keyboard a previous page left open is hidden. */
    public static void configureActivity(Activity activity) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    public static void hideProgress(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity<?, ?>) activity).hideLoading();
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** An identity number in groups of three: "123 456 789 01". */
    public static String formatIdentityNo(String identityNo) {
        return identityNo == null ? "" : identityNo.replaceAll("(\\d{3})(?=\\d)", "$1 ");
    }

    /** An identity number with all but its first two and last two digits hidden. */
    public static String maskTckn(String tckn) {
        if (tckn == null || tckn.length() < 5) {
            return tckn;
        }
        return tckn.substring(0, 2) + "*".repeat(tckn.length() - 4) + tckn.substring(tckn.length() - 2);
    }

    /** The text with its first occurrence of the clickable part made clickable. */
    public static SpannableString makeClickableText(String text, String clickablePart, ClickableSpan span) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(clickablePart);
        if (start >= 0) {
            spannable.setSpan(span, start, start + clickablePart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** The same, with a click listener run when the clickable part is tapped. */
    public static SpannableString makeClickableText(String text, String clickablePart, android.view.View.OnClickListener listener) {
        return makeClickableText(text, clickablePart, new ClickableSpan() {
            @Override
            public void onClick(android.view.View widget) {
                listener.onClick(widget);
            }
        });
    }

    /** True when there is no answer or it lists no holdings. */
    public static boolean isHoldingsEmpty(com.sysabex.paycell.data.models.response.GetHoldingsResponse response) {
        return response == null || isEmpty(response.getHoldingList());
    }
}
