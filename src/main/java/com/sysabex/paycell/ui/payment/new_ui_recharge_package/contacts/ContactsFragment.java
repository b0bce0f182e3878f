/*
 * Lets the user pick the line to top up from a child contact picker and, for a number of the right
 * form, opens that line's package list. The picker is looked up in the contact_fr container and
 * added there only when it is absent. Its selection listener checks the number before it
 * navigates.
 */
package com.sysabex.paycell.ui.payment.new_ui_recharge_package.contacts;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.ui.payment.new_ui_recharge_package.contact.ContactFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.SingleHeaderView;

/** Top-up for another line: the line is picked from the contacts, then its packages open. */
public class ContactsFragment extends BaseFragment<Object, BasePresenter<Object>> {
    TextView toolbarTitleTv;
    SingleHeaderView shv;
    Toolbar toolbar;

    public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.RECHARGE_CONTACTS;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        toolbarTitleTv.setText(getText("paycell_contacts_title"));
        shv.setSingleHeader(getText("paycell_contacts_header"));
        // The picker is looked up first so that a rebuilt view that already has the child restored
        // reuses it, instead of stacking a second one in the same container.
        ContactFragment contacts = (ContactFragment) getChildFragmentManager().findFragmentById(R.id.contact_fr);
        if (contacts == null) {
            contacts = new ContactFragment();
            // commitNow runs the add at once, so the listener below is attached to a picker that
            // is already in place.
            getChildFragmentManager().beginTransaction().add(R.id.contact_fr, contacts).commitNow();
        }
        contacts.setOnContactSelectedListener((contact, msisdn, view, fromList) -> {
            // Only an exact ten-digit string starting with 5 passes. For example, 5321234567 opens
            // the packages, while 05321234567 (eleven digits) or a number with a leading +90 gets
            // the invalid-number message.
            if (msisdn.matches("5\\d{9}")) {
                navigate(ScreenType.SYSABEX_PACKAGES, msisdn);
            } else {
                showMessage(getText("paycell_contact_invalid_number"), null, false);
            }
        });
    }

    void doDialogBack() {
        navigateBack();
    }
}
