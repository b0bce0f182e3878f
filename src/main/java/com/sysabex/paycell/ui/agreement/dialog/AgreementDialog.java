package com.sysabex.paycell.ui.agreement.dialog;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysabex.paycell.R;

/**
 * Shows an agreement page under its title with a close icon and an accept text; the caller wires
 * iv_close and fragment_agreement_dialog_accept_tv. Without a url the given html is shown.
 */
public class AgreementDialog extends Dialog {

    public AgreementDialog(Context context, String url, String html, String title) {
        super(context);
        setContentView(R.layout.fragment_agreement_dialog);
        ((TextView) findViewById(R.id.fragment_agreement_dialog_title_tv)).setText(title);
        WebView webView = findViewById(R.id.fragment_agreement_dialog_wv);
        if (url != null) {
            webView.loadUrl(url);
        } else if (html != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }
}
