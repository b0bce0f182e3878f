/*
 * Calls the invite presenter makes: fill texts, load the animation, show help.
 */
package com.sysabex.paycell.ui.manage_account.invite_friend;

public interface InviteFriendView {
    void setTexts();

    void loadInviteGif();

    void showMessage(String message, String title, boolean full);
}
