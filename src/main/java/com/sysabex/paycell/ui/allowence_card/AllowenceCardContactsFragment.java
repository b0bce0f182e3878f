/*
 * Shows the contact picker as the first step of giving an allowance card. It fills the title and
 * header with localized texts and embeds a ContactFragment in the contact_fr container. When a
 * contact is chosen, it navigates to the alias screen with the picked number and the contact's
 * display name, or null when the pick carries no contact object.
 */
package com.sysabex.paycell.ui.allowence_card;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.ui.payment.new_ui_recharge_package.contact.ContactFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.SingleHeaderView;

/** The first page of giving a contact an allowance card: the contact who gets it. */
public class AllowenceCardContactsFragment extends BaseFragment<Object, BasePresenter<Object>> {
    TextView tittleTv;
    SingleHeaderView singleHeaderView;
    Toolbar toolbar;

    /**
     * The arguments are ignored because this page needs none.
     */
    public static AllowenceCardContactsFragment newInstance(Object... args) {
        return new AllowenceCardContactsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_allowence_card_contacts;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ALLOWENCE_CARD_CONTACTS;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        tittleTv.setText(getText("paycell_allowence_card_title"));
        singleHeaderView.setSingleHeader(getText("paycell_allowence_card_contacts_header"));
        ContactFragment picker = new ContactFragment();
        picker.setOnContactSelectedListener((contact, msisdn, view, fromList) ->
                navigate(ScreenType.ALLOWENCE_CARD_ENTRY_ALIAS, msisdn, contact != null ? contact.getDisplayName() : null));
        // commitAllowingStateLoss lets the picker be attached even after the host's state was
        // saved, at the cost of that transaction not being part of the saved state.
        getChildFragmentManager().beginTransaction().replace(R.id.contact_fr, picker).commitAllowingStateLoss();
    }

    public void backClicked() {
        navigateBack();
    }
}
