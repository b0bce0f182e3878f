/*
 * Page contract for personal info: saving, the verification dialog, messages and going back.
 */
package com.sysabex.paycell.ui.manage_account.personal_info;

public interface PersonalInformationView {
    void goBack();

    void saveChanges();

    void showMailVerificationDialog(String email);

    void showMessage(String message, String title, boolean full);
}
