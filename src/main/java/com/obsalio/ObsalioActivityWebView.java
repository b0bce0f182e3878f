/*
 * Activity that fills its screen with a single WebView and loads the address from the launching
 * intent's "url" extra. The graph is injected first only if Obsalio.init has built it; otherwise
 * the fields stay null.
 */
package com.obsalio;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import javax.inject.Inject;

/** Shows the page of a push action (extra "url"). */
public class ObsalioActivityWebView extends Activity {
    @Inject
    StateManager stateManager;
    @Inject
    RequestSender requestSender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ObsalioDaggerComponent component = Obsalio.getObsalioComponent();
        if (component != null) {
            component.inject(this);
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        // String.valueOf turns a missing extra into the text "null", so loadUrl always gets a
        // non-null string.
        webView.loadUrl(String.valueOf(getIntent().getStringExtra("url")));
    }
}
