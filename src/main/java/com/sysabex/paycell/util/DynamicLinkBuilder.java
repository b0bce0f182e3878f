package com.sysabex.paycell.util;

import android.net.Uri;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.util.Map;

/** A dynamic link to the app's page: the deep link (scheme, host, path and query parameters) under the app's link domain. */
public final class DynamicLinkBuilder {
    private DynamicLinkBuilder() {
    }

    public static DynamicLink.Builder newBuilder(String scheme, String host, String path, Map<String, String> params) {
        Uri.Builder link = new Uri.Builder().scheme(scheme).authority(host).path(path);
        for (Map.Entry<String, String> param : params.entrySet()) {
            link.appendQueryParameter(param.getKey(), param.getValue());
        }
        return FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(link.build())
                .setDomainUriPrefix("https://" + host + "/link")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.sysabex.paycell").build());
    }
}
