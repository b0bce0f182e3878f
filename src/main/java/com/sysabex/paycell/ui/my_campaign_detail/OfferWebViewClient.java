package com.sysabex.paycell.ui.my_campaign_detail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the offer's own page in the web view and opens each link of it outside the app. */
class OfferWebViewClient extends WebViewClient {
    private final CampaignDetailFragment fragment;
    private final String contentUrl;

    OfferWebViewClient(CampaignDetailFragment fragment, String contentUrl) {
        this.fragment = fragment;
        this.contentUrl = contentUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.equals(contentUrl)) {
            return false;
        }
        fragment.openUrl(url);
        return true;
    }
}
