package com.sysabex.paycell.util.data.helpers;

import android.text.TextUtils;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.GetAccountResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a market place merchant: a site opened with the user's token, or a deep link.
 */
public final class MerchantImageHelper {
    private MerchantImageHelper() {
    }

    public static String getUrl(AppMerchant merchant, UrlKey key) {
        return merchant != null && merchant.getUrls() != null ? merchant.getUrls().get(key.name()) : null;
    }

    public static boolean hasTokenPage(AppMerchant merchant) {
        return !TextUtils.isEmpty(getUrl(merchant, UrlKey.BASE));
    }

    public static boolean hasUrlPage(AppMerchant merchant) {
        return !TextUtils.isEmpty(getUrl(merchant, UrlKey.DEEPLINK));
    }

    public static String getDeeplinkUrl(AppMerchant merchant) {
        return getUrl(merchant, UrlKey.DEEPLINK);
    }

    /** The non-empty segments of the path. */
    public static List<String> splitPath(String path) {
        List<String> segments = new ArrayList<>();
        if (path != null) {
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) {
                    segments.add(segment);
                }
            }
        }
        return segments;
    }

    /** "true" when the user pays with other methods than the mobile line. */
    public static String getOtherPaymentsOpen() {
        GetAccountResponse account = AppContext.getInstance().getAccount();
        return String.valueOf(account != null && !account.isDcbUser());
    }
}
