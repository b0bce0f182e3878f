/*
 * init stores the context and has the view fill its texts and animation. copyCode and shareCode
 * then use that context for the clipboard and the share chooser, so init must come first.
 */
package com.sysabex.paycell.ui.manage_account.invite_friend;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.util.LocalizedStrings;

import javax.inject.Inject;

/** The user's invite code (the number) copied or shared with the invitation text. */
public class InviteFriendPresenter extends BasePresenter<InviteFriendView> {
    private Context context;

    @Inject
    public InviteFriendPresenter() {
    }

    public void init(Context context) {
        this.context = context;
        getView().setTexts();
        getView().loadInviteGif();
    }

    /**
     * Replaces the clipboard's content with the code as plain text labelled "code".
     */
    public void copyCode(String code) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("code", code));
    }

    public void shareCode(String code) {
        // Example: for code "ABC123" the shared text is the invite text, one space, then "ABC123".
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, LocalizedStrings.getString("referral_invite_share_text") + " " + code);
        // A null title leaves the chooser's title to the system.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openHelp() {
        getView().showMessage(LocalizedStrings.getString("referral_invite_help_text"), null, false);
    }
}
