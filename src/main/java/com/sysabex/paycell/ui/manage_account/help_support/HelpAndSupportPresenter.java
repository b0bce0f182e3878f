/*
 * Builds a view intent and a mail intent from localized strings and starts them with the context
 * that init stored, so init must come first.
 */
package com.sysabex.paycell.ui.manage_account.help_support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.util.LocalizedStrings;

import javax.inject.Inject;

/** Opens the help pages and a mail to support, at the addresses the server's texts give. */
public class HelpAndSupportPresenter extends BasePresenter<HelpAndSupportView> {
    private Context context;

    @Inject
    public HelpAndSupportPresenter() {
    }

    public void init(Context context) {
        this.context = context;
    }

    public void openHelp() {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(LocalizedStrings.getString("paycell_help_and_support_help_url"))));
    }

    public void openContact() {
        // ACTION_SENDTO with a mailto URI is offered only to apps that handle mail.
        start(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + LocalizedStrings.getString("paycell_help_and_support_contact_mail"))));
    }

    private void start(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start one.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
