package com.sysabex.paycell.ui.manage_account.change_password.model;

import java.io.Serializable;

/** What the passcode change page is opened with. */
public class ChangePasswordViewModel implements Serializable {
}
